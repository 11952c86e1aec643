/*
 * LiveData observer that updates a post's author when an account change is published. It reads the
 * event's content directly without consuming it, so every holder observing the same event can
 * check it. Only the holder whose post author has the same id replaces the account and redraws the
 * footer.
 */
package app.feed.viewholder;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.coroutines.Event;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class AccountUpdateObserver<T> implements Observer {
    public final PostViewHolder holder;

    public AccountUpdateObserver(PostViewHolder postViewHolder) {
        this.holder = postViewHolder;
    }

    @Override
    public void onChanged(Object obj) {
        Account account = (Account) ((Event) obj).content;
        if (account != null) {
            String valueOf = String.valueOf(account.getId());
            PostData postData = this.holder.post;
            Account account2 = null;
            if (postData != null) {
                account2 = postData.getAccount();
            }
            // Both ids pass through String.valueOf, so they are compared as text.
            if (Intrinsics.areEqual(valueOf, String.valueOf(account2 != null ? account2.getId() : null))) {
                PostData postData2 = this.holder.post;
                if (postData2 != null) {
                    postData2.setAccount(account);
                }
                PostViewHolder postViewHolder = this.holder;
                PostData postData3 = postViewHolder.post;
                Intrinsics.checkNotNull(postData3);
                postViewHolder.setPostFooter(postData3);
            }
        }
    }
}
