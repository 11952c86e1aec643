package app.jawab.chat.service.base

import android.content.Context
import android.content.Intent
import androidx.annotation.CallSuper
import app.jawab.chat.service.notification.NotificationDismissBroadCast
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

/**
 * Injects the notification dismiss receiver from the application component on its first
 * broadcast; the receiver calls super.onReceive before reading its injected fields.
 */
abstract class DismissBroadcastReceiverBase : JawabBroadcastReceiver() {
    @Volatile
    private var injected = false
    private val lock = Any()

    @CallSuper
    override fun onReceive(context: Context?, intent: Intent?) {
        if (!injected) {
            synchronized(lock) {
                if (!injected) {
                    (BroadcastReceiverComponentManager.generatedComponent(context) as NotificationDismisser)
                        .injectNotificationDismissBroadCast(this as NotificationDismissBroadCast)
                    injected = true
                }
            }
        }
    }
}
