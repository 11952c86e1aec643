/*
 * Connects pull-to-refresh to the hashtag fragment's paging adapter.
 */
package app.jawab.chat.observers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jawab.chat.HashTagFragment;

import androidx.paging.PagingDataAdapter;

public final class HashTagRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HashTagFragment this$0;

    public HashTagRefreshListener(HashTagFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final void onRefresh() {
        PagingDataAdapter adapter = this.this$0.pagingAdapter;
        // With no adapter yet, a swipe does nothing. Otherwise PagingDataAdapter.refresh reloads
        // the data from the start.
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
