package app.following.listing;

import androidx.lifecycle.Observer;

import app.jawab.chat.model.User;
import app.jawab.chat.ui.UserViewModel;
import app.jawab.chat.ui.coroutines.SessionState;
import app.jawab.chat.util.Result;

// Stores the current user on the user listing fragment and, while no account
// is loaded yet, asks the view model for it with the user's id.
public final class CurrentUserObserver<T> implements Observer<T> {
    public final UserListingFragment this$0;

    public CurrentUserObserver(UserListingFragment userListingFragment) {
        this.this$0 = userListingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(T t) {
        Result result = (Result) t;
        if (result instanceof Result.Success) {
            UserListingFragment fragment = this.this$0;
            // The user is stored first because the id read below comes from this field.
            fragment.currentUser = (User) ((Result.Success) result).data;
            // Once an account is set, later user results only refresh currentUser and send no
            // request.
            if (fragment.account == null) {
                UserViewModel userViewModel = fragment.getUserViewModel();
                SessionState.AgeSession event = SessionState.AgeSession.INSTANCE;
                User currentUser = this.this$0.currentUser;
                // userId is a static field on a shared singleton event, so it is set just before
                // dispatch. A null user sends a null id.
                SessionState.AgeSession.userId = currentUser != null ? Integer.valueOf(currentUser.getId()) : null;
                userViewModel.setStateEvent(event);
            }
        } else if (!(result instanceof Result.Error) && (result instanceof Result.Loading)) {
        }
    }
}
