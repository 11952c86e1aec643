/*
 * Passes the String carried by an Event to the hashtag fragment's paging adapter through
 * setSourceTag, then rebinds every row. If the adapter does not exist yet, the event is dropped.
 */
package app.jawab.chat.observers;

import androidx.lifecycle.Observer;

import app.jawab.chat.HashTagFragment;
import app.feed.adapter.TrendsAdapter;
import app.jawab.chat.ui.coroutines.Event;

public final class AccountRemovedObserver<T> implements Observer {
    public final HashTagFragment this$0;

    public AccountRemovedObserver(HashTagFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void onChanged(Object o) {
        // The event content must be a String, or this cast throws ClassCastException.
        String accountToRemoveId = (String) ((Event) o).content;
        TrendsAdapter adapter = this.this$0.pagingAdapter;
        if (adapter != null) {
            adapter.setSourceTag(accountToRemoveId);
            adapter.notifyDataSetChanged();
        }
    }
}
