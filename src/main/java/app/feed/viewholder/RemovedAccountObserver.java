/*
 * LiveData observer that reacts to a removed account by marking it in this post's reply list. The
 * event carries an account id. Only the holder whose post author has that id consumes it, stores
 * the id as the reply adapter's highlightId and rebinds all reply rows.
 */
package app.feed.viewholder;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.coroutines.Event;
import app.feed.adapter.ReplyAdapter;

import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RemovedAccountObserver<T> implements Observer {
    public final PostViewHolder holder;

    public RemovedAccountObserver(PostViewHolder postViewHolder) {
        this.holder = postViewHolder;
    }

    @Override
    public void onChanged(Object obj) {
        Event event = (Event) obj;
        String str = (String) event.content;
        PostData postData = this.holder.post;
        Account account = postData != null ? postData.getAccount() : null;
        // Peek at the content before consuming it, so holders for other authors leave the event
        // alone.
        if (Intrinsics.areEqual(str, String.valueOf(account != null ? account.getId() : null))) {
            String accountId = (String) event.getContentIfNotHandled();
            if (accountId != null) {
                ReplyAdapter replyAdapter = this.holder.replyAdapter;
                Objects.requireNonNull(replyAdapter);
                Intrinsics.checkNotNullParameter(accountId, "accountToRemoveId");
                replyAdapter.highlightId = accountId;
                replyAdapter.notifyDataSetChanged();
            }
        }
    }
}
