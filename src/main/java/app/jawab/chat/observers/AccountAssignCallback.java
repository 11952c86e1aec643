package app.jawab.chat.observers;

import androidx.paging.DataSource;

import app.jawab.chat.model.Account;
import app.feed.adapter.TrendsAdapter;

/**
 * Callback attached to UsersType by HashTagAccountObserver. When the source it listens on is
 * invalidated, it hands the captured account to the adapter and rebinds all rows. Without an
 * adapter it does nothing.
 */
public final class AccountAssignCallback implements DataSource.InvalidatedCallback {
    public final Account $account;
    public final HashTagAccountObserver this$0;

    public AccountAssignCallback(Account $captured_local_variable$0, HashTagAccountObserver $receiver) {
        this.$account = $captured_local_variable$0;
        this.this$0 = $receiver;
    }

    @Override
    public void onInvalidated() {
        TrendsAdapter adapter = this.this$0.this$0.pagingAdapter;
        if (adapter != null) {
            Account account = this.$account;
            adapter.account = account;
            adapter.notifyDataSetChanged();
        }
    }
}
