/*
 * Watches user results for the edit-profile fragment. On Success it stores the carried User as the
 * fragment's current user. When that user is non-null and not anonymous, it writes the user's id
 * into the shared AgeSession singleton and sends that session to the user view model as a state
 * event. Error, Loading and other results change nothing.
 */
package app.jawab.chat.ui.singup.listeners;

import app.jawab.chat.model.User;
import app.jawab.chat.ui.UserViewModel;
import app.jawab.chat.ui.coroutines.SessionState;
import app.jawab.chat.ui.singup.LoginEditProfileFragment;
import app.jawab.chat.util.Result;

import androidx.lifecycle.Observer;

public final class LoginUserObserver implements Observer {
    public final LoginEditProfileFragment fragment;

    public LoginUserObserver(LoginEditProfileFragment loginEditProfileFragment) {
        this.fragment = loginEditProfileFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            LoginEditProfileFragment loginEditProfileFragment = this.fragment;
            // The cast assumes that Success data is a User or null; any other type throws
            // ClassCastException.
            User user = (User) ((Result.Success) result).data;
            loginEditProfileFragment.setCurrentUser(user);
            // A null or anonymous user is still stored above but triggers no age-session event.
            if (user != null && !user.isAnonymous()) {
                UserViewModel userViewModel = this.fragment.getUserViewModel();
                SessionState.AgeSession ageSession = SessionState.AgeSession.INSTANCE;
                User user3 = this.fragment.getCurrentUser();
                // The id is read back from the current user just set above and written to a static
                // field before setStateEvent, so the event carries it; a later emission overwrites
                // it.
                SessionState.AgeSession.userId = user3 != null ? Integer.valueOf(user3.getId()) : null;
                userViewModel.setStateEvent(ageSession);
            }
        } else if (!(result instanceof Result.Error)) {
            boolean isLoading = result instanceof Result.Loading;
        }
    }
}
