/*
 * Reacts to an event that carries an account id as a string. If the id matches the author of the
 * fragment's current post, the activity goes back. For any non-null content, the comment adapter
 * then gets the id as highlightId and redraws every row. For example, author id 42 becomes "42"
 * and matches the content "42". With no post or no account, the id becomes the text "null", which
 * matches only the content "null".
 */
package app.jawab.chat.coroutines.post;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;

import app.feed.adapter.CommentAdapter;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.post.PostDetailsFragment;
import app.jawab.chat.ui.coroutines.Event;

import kotlin.jvm.internal.Intrinsics;

public final class AccountRemovedObserver<T> implements Observer {
    public final PostDetailsFragment fragment;

    public AccountRemovedObserver(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public void onChanged(Object obj) {
        String str = (String) ((Event) obj).content;
        if (str != null) {
            PostData postData = this.fragment.postData;
            Account account;
            Integer accountId;
            if (postData != null && (account = postData.getAccount()) != null) {
                accountId = account.getId();
            } else {
                accountId = null;
            }
            if (Intrinsics.areEqual(String.valueOf(accountId), str)) {
                ComponentActivity lifecycleActivity = this.fragment.getActivity();
                if (lifecycleActivity != null) {
                    lifecycleActivity.onBackPressed();
                }
            }
            CommentAdapter commentAdapter = this.fragment.commentsAdapter;
            if (commentAdapter != null) {
                Intrinsics.checkNotNullParameter(str, "accountToRemoveId");
                commentAdapter.highlightId = str;
                commentAdapter.notifyDataSetChanged();
            }
        }
    }
}
