package app.jawab.chat.ui.community.trends.helpers;

import app.jawab.chat.ui.community.trends.TrendsFragment;

import app.jawab.chat.ui.coroutines.Event;
import app.feed.adapter.PostAdapter;

import g0.y.c.k;

import h0.s.w;

public final class AccountRemovedObserver<T> implements w {
    public final TrendsFragment fragment;

    public AccountRemovedObserver(TrendsFragment trendsFragment) {
        this.fragment = trendsFragment;
    }

    @Override
    public void a(Object o) {
        // The cast throws ClassCastException unless the value is an Event with String or null
        // content.
        String str = (String) ((Event) o).content;
        // A null id is ignored. The event is also dropped if the fragment has no adapter yet.
        if (str != null) {
            PostAdapter pagingAdapter = this.fragment.pagingAdapter;
            if (pagingAdapter != null) {
                k.e(str, "accountToRemoveId");
                pagingAdapter.sourceTag = str;
                // Every row is redrawn so that each one picks up the new sourceTag.
                pagingAdapter.notifyDataSetChanged();
            }
        }
    }
}
