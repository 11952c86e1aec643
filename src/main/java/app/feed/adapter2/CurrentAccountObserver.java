package app.feed.adapter2;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.coroutines.Event;

import h0.s.w;

/**
 * Hands the account from each event to the adapter and redraws every row.
 */
public final class CurrentAccountObserver<T> implements w {
    public final SearchResultFragment searchFragment;

    public CurrentAccountObserver(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // h0.s.w
    public void a(Object obj) {
        Account account = (Account) ((Event) obj).content;
        PostFeedAdapter postFeedAdapter = this.searchFragment.adapter;
        // Does nothing while the fragment has no adapter, and the account is not kept for later.
        if (postFeedAdapter != null) {
            g0.y.c.k.e(account, "account");
            postFeedAdapter.account = account;
            postFeedAdapter.notifyDataSetChanged();
        }
    }
}
