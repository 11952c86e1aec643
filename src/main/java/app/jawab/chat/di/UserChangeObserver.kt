package app.jawab.chat.di

import androidx.lifecycle.Observer
import app.jawab.chat.model.User
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.util.Result

/**
 * Keeps BaseDeepLinkFragment.currentUser in step with the signed-in user. While no account is
 * loaded in the activity yet, the first screen that knows the user asks the view model for that
 * user's account (as the listing screens' user observers do); the activity-wide account state
 * shows Loading meanwhile, so the screens after it wait for that answer instead of asking again.
 */
class UserChangeObserver(val owner: BaseDeepLinkFragment) : Observer<Result<User>> {
    override fun onChanged(result: Result<User>?) {
        if (result is Result.Success) {
            owner.currentUser = result.data
            if (owner.account == null && owner.userViewModel.accountSuccessState.value == null) {
                owner.userViewModel.accountSuccessState.value = Result.Loading
                SessionState.AgeSession.userId = result.data.id
                owner.userViewModel.setStateEvent(SessionState.AgeSession.INSTANCE)
            }
        }
    }
}
