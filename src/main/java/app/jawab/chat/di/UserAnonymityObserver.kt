package app.jawab.chat.di

import androidx.lifecycle.Observer
import app.jawab.chat.model.User
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.util.Result

/**
 * Watches the signed-in user for HomeActivity. Once the user is known, the drawer flag follows the
 * user's anonymity (HomeActivity unlocks the drawer only while drawerEnabled is false, that is for
 * a registered user) and Branch results are let through.
 */
class UserAnonymityObserver(private val activity: HomeActivity) : Observer<Result<User>> {
    override fun onChanged(result: Result<User>?) {
        if (result is Result.Success) {
            activity.drawerEnabled = result.data.isAnonymous()
            activity.branchReady = true
        }
    }
}
