/*
 * Handles the account load on the like-list screen. Success stores the account. If it is non-null,
 * it sets up the user list and posts EmptyState carrying the post id.
 */
package app.jawab.chat.observers;

import app.jawab.chat.UserLikeFragment;
import app.jawab.chat.model.Account;
import app.jawab.chat.util.Result;
import app.jawab.chat.ui.community.following.UserListingViewModel;

import app.following.listing.ListingFilter;

public final class UserAccountStateObserver<T> implements androidx.lifecycle.Observer {
    public final UserLikeFragment this$0;

    public UserAccountStateObserver(UserLikeFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void onChanged(Object o) {
        Result dataState = (Result) o;
        if (dataState instanceof Result.Success) {
            UserLikeFragment userLikeFragment = this.this$0;
            Account account = (Account) ((Result.Success) dataState).data;
            int flag = UserLikeFragment.NO_FLAGS;
            // A null account is stored as well. It clears any earlier one, and nothing is posted.
            userLikeFragment.account = account;
            if (account != null) {
                userLikeFragment.setupUserList();
                UserLikeFragment fragment = this.this$0;
                UserListingViewModel viewModel = fragment.getViewModel();
                ListingFilter.EmptyState reason = ListingFilter.EmptyState.INSTANCE;
                String postId = String.valueOf(fragment.postId);
                // reason is static on EmptyState and is set to the post id as text before the
                // shared INSTANCE is posted.
                ListingFilter.EmptyState.reason = postId;
                viewModel.setStateEvent(reason);
            }
        } else if (!(dataState instanceof Result.Error)) {
            boolean isLoading = dataState instanceof Result.Loading;
        }
    }
}
