package app.following.listing;

import androidx.lifecycle.Observer;

import app.jawab.chat.model.User;
import app.jawab.chat.ui.UserViewModel;
import app.jawab.chat.ui.coroutines.SessionState;
import app.jawab.chat.util.Result;

// Stores the current user on the hashtag listing fragment and, while no account
// is loaded yet, asks the view model for it with the user's id.
public final class UserSelectionObserver<T> implements Observer<T> {
    public final FollowerListFragment this$0;

    public UserSelectionObserver(FollowerListFragment hashTagListingFragment) {
        this.this$0 = hashTagListingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(T t) {
        Result result = (Result) t;
        if (result instanceof Result.Success) {
            FollowerListFragment fragment = this.this$0;
            // The user is stored first so the id below is read from this same result.
            fragment.currentUser = (User) ((Result.Success) result).data;
            // With an account already loaded, a new user result only updates currentUser.
            if (fragment.account == null) {
                UserViewModel userViewModel = fragment.getUserViewModel();
                SessionState.AgeSession event = SessionState.AgeSession.INSTANCE;
                User currentUser = this.this$0.currentUser;
                // userId is static on the singleton AgeSession, so every holder of the event sees
                // this value. A null user sends a null id.
                SessionState.AgeSession.userId = currentUser != null ? Integer.valueOf(currentUser.getId()) : null;
                userViewModel.setStateEvent(event);
            }
        } else if (!(result instanceof Result.Error) && (result instanceof Result.Loading)) {
        }
    }
}
