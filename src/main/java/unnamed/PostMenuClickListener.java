/*
 * Click listener for a post row in the adapter's PostViewHolder that routes to the holder's
 * PostCallback. Kind 0 reports the post as not bookmarked. Kind 1 opens the post, using the
 * account image found under rootView as a shared element. A null callback turns either click into
 * a no-op.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.feed.adapter.PostViewHolder;
import app.jawab.chat.R;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.callback.PostCallback;
import kotlin.Pair;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

public final class PostMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object post;

    public PostMenuClickListener(int i, Object holder2, Object post2) {
        this.kind = i;
        this.holder = holder2;
        this.post = post2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // The extras are built before the callback null check. The transition name is
                // account_image followed directly by the post id and then the account id, so post
                // 5 with account 31 gives account_image531.
                FragmentNavigator.Extras options = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(new Pair[]{new Pair<>((AppCompatImageView) ((PostViewHolder) this.holder).rootView.findViewById(R.id.account_image), "account_image" + ((PostData) this.post).getId() + ((PostData) this.post).getAccount().getId())});
                PostCallback callback = ((PostViewHolder) this.holder).callback;
                if (callback != null) {
                    callback.openPost((PostData) this.post, options);
                }
            } else {
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
            }
        } else {
            PostCallback callback2 = ((PostViewHolder) this.holder).callback;
            if (callback2 != null) {
                callback2.onPostBookmarked((PostData) this.post, Boolean.FALSE);
            }
        }
    }
}
