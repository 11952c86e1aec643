package app.jawab.chat.di

import androidx.lifecycle.Observer
import app.jawab.chat.ui.base.HomeActivity

/**
 * Watches connectivity for HomeActivity. When the network comes back, the MQTT connection work is
 * queued again so the chat session reconnects.
 */
class NetworkPopupObserver(private val activity: HomeActivity) : Observer<Boolean> {
    override fun onChanged(connected: Boolean?) {
        if (connected == true) {
            HomeActivity.enqueueMqttWork(activity)
        }
    }
}
