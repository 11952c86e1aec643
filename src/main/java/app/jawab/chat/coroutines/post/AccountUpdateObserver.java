/*
 * Handles an updated-account event. When the account has the same id as the shown post's author,
 * the post's account is replaced and the post view holder is rebound with a back button. In every
 * case the account is then passed on to the post view model's account result and the comments list
 * is refreshed.
 */
package app.jawab.chat.coroutines.post;

import androidx.lifecycle.Observer;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.post.PostDetailsFragment;

import com.google.android.gms.ads.AdSize;

import androidx.paging.PagingDataAdapter;

import java.util.Objects;

import app.jawab.chat.ui.coroutines.Event;
import app.feed.viewholder.FeedPostViewHolder;

public final class AccountUpdateObserver<T> implements Observer<Event<? extends Account>> {
    public final PostDetailsFragment fragment;

    public AccountUpdateObserver(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public void onChanged(Event<? extends Account> event) {
        // Reads the content field directly, not through getContentIfNotHandled as
        // PostStateObserver does.
        Account account = (Account) event.content;
        PostData postData = this.fragment.postData;
        if (postData != null) {
            Account account2 = postData.getAccount();
            // Only the shown post's author matches. A post with no account skips the rebind but
            // still reaches the forwarding and refresh below.
            if (account2 != null && account2.getId() == account.getId()) {
                PostData postData2 = this.fragment.postData;
                if (postData2 != null) {
                    postData2.setAccount(account);
                }
                PostDetailsFragment postDetailsFragment = this.fragment;
                PostData postData3 = postDetailsFragment.postData;
                if (postData3 != null) {
                    FeedPostViewHolder postViewHolder2 = postDetailsFragment.postHolder;
                    if (postViewHolder2 != null) {
                        Boolean isAdMobEnabled = postDetailsFragment.isAdMobEnabled();
                        Objects.requireNonNull(this.fragment);
                        // Rebinds with an empty string, position 0 and a banner ad size, passing
                        // along the fragment's isAdMobEnabled value.
                        postViewHolder2.bindPost(postData3, "", 0, null, isAdMobEnabled, "ca-app-pub-0000000000000000/0000000000", AdSize.BANNER);
                    }
                    FeedPostViewHolder postViewHolder22 = this.fragment.postHolder;
                    if (postViewHolder22 != null) {
                        postViewHolder22.setBackButton(true, new BackPressAction(this));
                    }
                }
            }
        }
        // Runs even when the account does not match the post, so the view model receives every
        // updated account this observer gets.
        this.fragment.getPostViewModel().getAccountResult().setValue(new Event<>(account));
        PagingDataAdapter adapter = this.fragment.commentsAdapter;
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
