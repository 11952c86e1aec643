/*
 * Applies the account result to the post details screen. On success it stores the account in the
 * fragment; with a non-null account it either loads the post by the fragment's hash (when no post
 * is held yet) or sets up the comment bar, then builds the comments adapter if none exists. An
 * error shows the error layout and loading hides it again.
 */
package app.jawab.chat.coroutines.post;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.post.PostDetailsFragment;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.util.Result;

public final class AccountStateObserver<T> implements Observer<Result<? extends Account>> {
    public final PostDetailsFragment fragment;

    public AccountStateObserver(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public void onChanged(Result<? extends Account> result) {
        Result<? extends Account> result2 = result;
        if (result2 instanceof Result.Success) {
            PostDetailsFragment postDetailsFragment = this.fragment;
            Account account = (Account) ((Result.Success) result2).data;
            int i = PostDetailsFragment.NO_INDEX;
            // The account is stored even when null, so a null success clears any earlier account,
            // and the steps below are then skipped.
            postDetailsFragment.account = account;
            if (account != null) {
                if (postDetailsFragment.postData == null) {
                    String hash = postDetailsFragment.hash;
                    if (hash != null) {
                        postDetailsFragment.loadPostById(hash);
                    }
                } else {
                    PostDetailsFragment.setupCommentBar(postDetailsFragment);
                }
                // Checked on every success, so later account updates reuse the existing adapter
                // instead of building another.
                if (this.fragment.commentsAdapter == null) {
                    this.fragment.setupCommentsAdapter(account);
                }
            }
        } else if (result2 instanceof Result.Error) {
            ConstraintLayout constraintLayout = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
            if (constraintLayout != null) {
                JawabUtilsKt.makeVisible(constraintLayout);
            }
        } else if (result2 instanceof Result.Loading) {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
            if (constraintLayout2 != null) {
                JawabUtilsKt.makeGone(constraintLayout2);
            }
        }
    }
}
