/*
 * Pushes the account carried by each LiveData Event into the fragment's paging adapter and redraws
 * every row; events arriving while the adapter is null are dropped.
 */
package app.jawab.chat.ui.community.trends.helpers;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.trends.TrendsFragment;

import app.jawab.chat.ui.coroutines.Event;
import app.feed.adapter.PostAdapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class AccountChangedObserver<T> implements Observer {
    public final TrendsFragment fragment;

    public AccountChangedObserver(TrendsFragment trendsFragment) {
        this.fragment = trendsFragment;
    }

    @Override
    public void onChanged(Object o) {
        Account account = (Account) ((Event) o).content;
        PostAdapter pagingAdapter = this.fragment.pagingAdapter;
        if (pagingAdapter != null) {
            // A null account throws here, but only once an adapter exists, because with a null
            // adapter this check is never reached.
            Intrinsics.checkNotNullParameter(account, "account");
            pagingAdapter.account = account;
            pagingAdapter.notifyDataSetChanged();
        }
    }
}
