package app.jawab.chat.di

import androidx.lifecycle.Observer
import app.jawab.chat.model.User
import app.jawab.chat.util.Result

/**
 * Keeps BaseDeepLinkFragment.currentUser in step with the signed-in user.
 */
class UserChangeObserver(val owner: BaseDeepLinkFragment) : Observer<Result<User>> {
    override fun onChanged(result: Result<User>?) {
        if (result is Result.Success) {
            owner.currentUser = result.data
        }
    }
}
