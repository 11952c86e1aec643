/*
 * Hands the account carried by an event to the search results adapter and redraws every row. When
 * the adapter does not exist yet, the account is dropped.
 */
package app.feed.adapter2;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.coroutines.Event;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class CurrentAccountObserver<T> implements Observer {
    public final SearchResultFragment searchFragment;

    public CurrentAccountObserver(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // Observer
    public void onChanged(Object obj) {
        Account account = (Account) ((Event) obj).content;
        PostFeedAdapter postFeedAdapter = this.searchFragment.adapter;
        if (postFeedAdapter != null) {
            // A null account content fails here with an exception before the adapter is changed.
            Intrinsics.checkNotNullParameter(account, "account");
            postFeedAdapter.account = account;
            postFeedAdapter.notifyDataSetChanged();
        }
    }
}
