/*
 * Broadcast receiver that runs the base receiver's own handling first, then tells an optional
 * listener to open the force-update flow.
 */
package app.jawab.chat.receivers

import android.content.Context
import android.content.Intent
import app.receivers.injection.ActionCallback
import app.receivers.injection.ForceUpdateReceiverBase

class ForceUpdateBroadCastReceiver : ForceUpdateReceiverBase() {

    var forceUpdateListener: ActionCallback? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A missing intent, extras bundle or flag counts as false, so the listener fires only on
        // an explicit true.
        val openForceUpdate = intent?.extras?.getBoolean("OPEN_FORCE_UPDATE", false) ?: false
        if (openForceUpdate) {
            forceUpdateListener?.onFinished()
        }
    }
}
