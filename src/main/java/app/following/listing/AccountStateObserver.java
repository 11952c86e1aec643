/*
 * Reacts to account-load results for the user listing. On a successful, non-null account it stores
 * the account on the fragment, builds the user list, and then asks the listing view model to load
 * using the shared idle filter. Error and loading results are ignored.
 */
package app.following.listing;

import androidx.lifecycle.Observer;

import app.jawab.chat.util.Result;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.following.UserListingViewModel;

public final class AccountStateObserver<T> implements Observer {
    public final UserListingFragment fragment;

    public AccountStateObserver(UserListingFragment userListingFragment) {
        this.fragment = userListingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        Result result2 = (Result) value;
        // Only a success result with data acts. Error and Loading branches are empty.
        if (result2 instanceof Result.Success) {
            UserListingFragment userListingFragment = this.fragment;
            // Assigns first, then checks. A success carrying null leaves fragment.account null and
            // skips the setup.
            if ((userListingFragment.account = (Account) ((Result.Success) result2).data) != null) {
                // Builds the list before the state event, so the adapter exists when results
                // arrive.
                UserListingFragment.setUpUsersList(userListingFragment);
                UserListingFragment userListingFragment2 = this.fragment;
                UserListingViewModel viewModel = userListingFragment2.getListingViewModel();
                // IdleState is a singleton holding static fields. These writes replace values from
                // any earlier request.
                ListingFilter.IdleState filterState = ListingFilter.IdleState.INSTANCE;
                ListingFilter.IdleState.listingType = userListingFragment2.listingType;
                Account currentAccount = userListingFragment2.account;
                // The id is stored as text, for example 17 becomes "17".
                ListingFilter.IdleState.accountId = String.valueOf(currentAccount != null ? Integer.valueOf(currentAccount.getId()) : null);
                String listingLabel = userListingFragment2.listingLabel;
                // A null label keeps whatever label an earlier request left.
                if (listingLabel != null) {
                    ListingFilter.IdleState.listingLabel = listingLabel;
                }
                // Sent only after all the static fields are set, so the view model reads the
                // complete filter.
                viewModel.setStateEvent(filterState);
            }
        } else if (result2 instanceof Result.Error) {
        } else if (result2 instanceof Result.Loading) {
        }
    }
}
