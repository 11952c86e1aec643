package app.feed.adapter2;

import app.jawab.chat.ui.coroutines.Event;

import h0.s.w;

/**
 * Stores the id from an account-removed event on the adapter and redraws the whole list.
 */
public final class AccountRemovedObserver<T> implements w {
    public final SearchResultFragment searchFragment;

    public AccountRemovedObserver(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // h0.s.w
    public void a(Object obj) {
        String str = (String) ((Event) obj).content;
        // A null id or a missing adapter leaves the list untouched.
        if (str != null) {
            PostFeedAdapter postFeedAdapter = this.searchFragment.adapter;
            if (postFeedAdapter != null) {
                g0.y.c.k.e(str, "accountToRemoveId");
                postFeedAdapter.accountToRemoveId = str;
                postFeedAdapter.notifyDataSetChanged();
            }
        }
    }
}
