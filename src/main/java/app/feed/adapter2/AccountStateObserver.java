/*
 * Reacts to account-loading results for the search screen. A successful result stores the account
 * on the fragment and, if no adapter exists yet, builds the results list. Error and Loading
 * results cause no change.
 */
package app.feed.adapter2;

import app.jawab.chat.model.Account;
import app.jawab.chat.util.Result;

import androidx.lifecycle.Observer;
import androidx.lifecycle.Observer;

public final class AccountStateObserver<T> implements Observer {
    public final SearchResultFragment searchFragment;

    public AccountStateObserver(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // Observer
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            this.searchFragment.account = (Account) ((Result.Success) result).data;
            // The list is set up only once. Later successes replace the account but leave the
            // existing adapter in place.
            if (this.searchFragment.adapter == null) {
                this.searchFragment.setupResultsList();
                return;
            }
            return;
        }
        if (!(result instanceof Result.Error)) {
            boolean isLoading = result instanceof Result.Loading;
        }
    }
}
