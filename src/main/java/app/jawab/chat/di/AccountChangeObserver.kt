package app.jawab.chat.di

import androidx.lifecycle.Observer
import app.jawab.chat.model.Account
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.util.Result

/**
 * Watches the active account for HomeActivity. Each loaded account queues the MQTT connection
 * work, which connects (or reconnects with the new account's session) once the network is up.
 */
class AccountChangeObserver(private val activity: HomeActivity) : Observer<Result<Account>> {
    override fun onChanged(result: Result<Account>?) {
        if (result is Result.Success) {
            HomeActivity.enqueueMqttWork(activity)
        }
    }
}
