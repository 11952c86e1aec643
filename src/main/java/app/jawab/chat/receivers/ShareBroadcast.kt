/*
 * Receiver that runs the base handling, then logs the incoming intent's data URI, or an empty
 * string when there is none.
 */
package app.jawab.chat.receivers

import android.content.Context
import android.content.Intent
import android.util.Log
import app.receivers.injection.ShareReceiverBase

class ShareBroadcast : ShareReceiverBase() {
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        Log.d("SEND_RECEIVER", intent?.dataString ?: "")
    }

}
