/*
 * Marks an account id on the search results adapter when an event carries one, then redraws every
 * row. Null ids are ignored, and so are events that arrive before the adapter exists.
 */
package app.feed.adapter2;

import app.jawab.chat.ui.coroutines.Event;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class AccountRemovedObserver<T> implements Observer {
    public final SearchResultFragment searchFragment;

    public AccountRemovedObserver(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // Observer
    public void onChanged(Object obj) {
        String str = (String) ((Event) obj).content;
        if (str != null) {
            PostFeedAdapter postFeedAdapter = this.searchFragment.adapter;
            if (postFeedAdapter != null) {
                // Records the id on the adapter and rebinds all rows, so any row for that account
                // is redrawn with the new value in place.
                Intrinsics.checkNotNullParameter(str, "accountToRemoveId");
                postFeedAdapter.accountToRemoveId = str;
                postFeedAdapter.notifyDataSetChanged();
            }
        }
    }
}
