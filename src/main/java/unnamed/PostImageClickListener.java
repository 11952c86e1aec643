/*
 * Handles clicks on a feed post held by a FeedPostViewHolder and forwards them to the holder's
 * PostRelatedCallback. Kinds 1 and 2 pair the holder's account image view with a transition name
 * built from the post and account ids. They wrap that pair in FragmentNavigator.Extras and pass it
 * to openPost for a shared-element transition. Nothing is sent while the holder has no callback.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.feed.viewholder.FeedPostViewHolder;
import app.jawab.chat.R;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.callback.PostRelatedCallback;

import kotlin.Pair;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

/**
 * Kind 0 reports a copied post, and kinds 1 and 2 open it the same way. fragment must be a
 * FeedPostViewHolder and post a PostData.
 */
public final class PostImageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;
    /**
     * Must be a PostData; kinds 1 and 2 also need getAccount() to return non-null, since its id is
     * read.
     */
    public final Object post;

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Kinds outside 0 to 2 throw NullPointerException.
                    throw null;
                }
                Pair[] pairs = new Pair[1];
                AppCompatImageView account_image = (AppCompatImageView) ((FeedPostViewHolder) fragment).view.findViewById(R.id.account_image);
                StringBuilder sb = new StringBuilder();
                // The name is "account_image", then the post id, then the account id, with no
                // separator: post id 42 and account id 7 give "account_image427".
                sb.append("account_image");
                sb.append(((PostData) post).getId());
                sb.append(((PostData) post).getAccount().getId());
                pairs[0] = new Pair<>(account_image, sb.toString());
                // The extras are built before the callback is checked, so a null callback simply
                // discards them.
                FragmentNavigator.Extras options = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(pairs);
                PostRelatedCallback postRelatedCallback = ((FeedPostViewHolder) fragment).callback;
                if (postRelatedCallback != null) {
                    postRelatedCallback.openPost((PostData) post, options);
                }
                return;
            }
            Pair[] pairs = new Pair[1];
            AppCompatImageView account_image = (AppCompatImageView) ((FeedPostViewHolder) fragment).view.findViewById(R.id.account_image);
            StringBuilder sb = new StringBuilder();
            sb.append("account_image");
            sb.append(((PostData) post).getId());
            sb.append(((PostData) post).getAccount().getId());
            pairs[0] = new Pair<>(account_image, sb.toString());
            FragmentNavigator.Extras options = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(pairs);
            PostRelatedCallback postRelatedCallback = ((FeedPostViewHolder) fragment).callback;
            if (postRelatedCallback != null) {
                postRelatedCallback.openPost((PostData) post, options);
            }
        } else {
            PostRelatedCallback postRelatedCallback = ((FeedPostViewHolder) fragment).callback;
            if (postRelatedCallback != null) {
                postRelatedCallback.onPostCopied((PostData) post);
            }
        }
    }

    public PostImageClickListener(int i, Object fragment, Object post) {
        this.kind = i;
        this.fragment = fragment;
        this.post = post;
    }
}
