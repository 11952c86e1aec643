/*
 * Click listener for a post row in PostViewHolder that forwards to the holder's PostCallback, with
 * kind choosing the action. Kind 0 reports the post as not bookmarked, while kinds 1 and 2 open
 * the post with a shared-element transition on the account image. Kinds 1 and 2 differ only in
 * whether the image is looked up under the holder's itemView or its view field. A null callback
 * makes the click do nothing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.feed.viewholder.PostViewHolder;
import app.jawab.chat.R;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.callback.PostCallback;
import kotlin.Pair;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

public final class CommentHeaderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object post;

    public CommentHeaderClickListener(int i, Object holder2, Object post2) {
        this.kind = i;
        this.holder = holder2;
        this.post = post2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // The transition name is account_image followed directly by the post id and then
                // the account id, with no separator, so post 12 with account 7 gives
                // account_image127.
                Pair accountImagePair = new Pair<>((AppCompatImageView) ((PostViewHolder) this.holder).itemView.findViewById(R.id.account_image), "account_image" + ((PostData) this.post).getId() + ((PostData) this.post).getAccount().getId());
                FragmentNavigator.Extras options = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(new Pair[]{accountImagePair});
                PostCallback actionListener = ((PostViewHolder) this.holder).actionListener;
                // The transition extras are built even when there is no callback to receive them.
                if (actionListener != null) {
                    actionListener.openPost((PostData) this.post, options);
                }
            } else if (i == 2) {
                // Same as kind 1, except the account image is searched under the holder's view
                // field rather than itemView.
                Pair accountImagePair = new Pair<>((AppCompatImageView) ((PostViewHolder) this.holder).view.findViewById(R.id.account_image), "account_image" + ((PostData) this.post).getId() + ((PostData) this.post).getAccount().getId());
                FragmentNavigator.Extras options2 = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(new Pair[]{accountImagePair});
                PostCallback actionListener2 = ((PostViewHolder) this.holder).actionListener;
                if (actionListener2 != null) {
                    actionListener2.openPost((PostData) this.post, options2);
                }
            } else {
                // Kinds other than 0 to 2 throw a NullPointerException.
                throw null;
            }
        } else {
            PostCallback actionListener3 = ((PostViewHolder) this.holder).actionListener;
            if (actionListener3 != null) {
                // Boolean.FALSE is passed on every click of kind 0; the listener never reads the
                // post's current bookmark state.
                actionListener3.onPostBookmarked((PostData) this.post, Boolean.FALSE);
            }
        }
    }
}
