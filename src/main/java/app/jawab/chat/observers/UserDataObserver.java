/*
 * Handles the current-user load on the like-list screen. It stores the user and, while no account
 * is known yet, asks the user ViewModel for an AgeSession for that user.
 */
package app.jawab.chat.observers;

import app.jawab.chat.UserLikeFragment;
import app.jawab.chat.model.User;
import app.jawab.chat.util.Result;
import app.jawab.chat.ui.UserViewModel;
import app.jawab.chat.ui.coroutines.SessionState.AgeSession;

public final class UserDataObserver<T> implements androidx.lifecycle.Observer {
    public final UserLikeFragment this$0;

    public UserDataObserver(UserLikeFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void onChanged(Object o) {
        Result dataState = (Result) o;
        if (dataState instanceof Result.Success) {
            UserLikeFragment userLikeFragment = this.this$0;
            User user = (User) ((Result.Success) dataState).data;
            int flag = UserLikeFragment.NO_FLAGS;
            userLikeFragment.currentUser = user;
            // The request is made only when account is still null. Once UserAccountStateObserver
            // stores an account, later user updates only replace currentUser.
            if (userLikeFragment.account == null) {
                UserViewModel userViewModel = userLikeFragment.getUserViewModel();
                AgeSession ageSession = AgeSession.INSTANCE;
                User currentUser = this.this$0.currentUser;
                // userId is static on AgeSession and is set before posting. It is the id boxed, or
                // null when the user is null.
                AgeSession.userId = currentUser != null ? Integer.valueOf(currentUser.getId()) : null;
                userViewModel.setStateEvent(ageSession);
            }
        } else if (!(dataState instanceof Result.Error)) {
            boolean isLoading = dataState instanceof Result.Loading;
        }
    }
}
