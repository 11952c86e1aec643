/*
 * Sets the id carried by each LiveData Event as the paging adapter's sourceTag and redraws every
 * row; null ids and a null adapter are both ignored.
 */
package app.jawab.chat.ui.community.trends.helpers;

import app.jawab.chat.ui.community.trends.TrendsFragment;

import app.jawab.chat.ui.coroutines.Event;
import app.feed.adapter.PostAdapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class AccountRemovedObserver<T> implements Observer {
    public final TrendsFragment fragment;

    public AccountRemovedObserver(TrendsFragment trendsFragment) {
        this.fragment = trendsFragment;
    }

    @Override
    public void onChanged(Object o) {
        String str = (String) ((Event) o).content;
        // Null is filtered here, so the non-null check below can never throw.
        if (str != null) {
            PostAdapter pagingAdapter = this.fragment.pagingAdapter;
            if (pagingAdapter != null) {
                Intrinsics.checkNotNullParameter(str, "accountToRemoveId");
                pagingAdapter.sourceTag = str;
                pagingAdapter.notifyDataSetChanged();
            }
        }
    }
}
