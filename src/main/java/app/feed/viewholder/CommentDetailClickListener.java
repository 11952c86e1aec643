/*
 * Click listener that opens a feed post's comments with a shared-element transition. It pairs the
 * holder's view with a transition name built from the post id, then wraps that pair as Navigation
 * fragment extras for the callback.
 */
package app.feed.viewholder;

import android.view.View;

import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.callback.PostRelatedCallback;

import kotlin.Pair;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

public final class CommentDetailClickListener implements View.OnClickListener {
    public final FeedPostViewHolder holder;
    public final PostData post;

    public CommentDetailClickListener(FeedPostViewHolder postViewHolder2, PostData postData) {
        this.holder = postViewHolder2;
        this.post = postData;
    }

    @Override
    public final void onClick(View view) {
        Pair[] pairs = new Pair[1];
        View sharedView = this.holder.view;
        // The name is "post" plus the id, so id 42 gives post42; the destination view needs the
        // same transition name for the shared element to match.
        String transitionName = new StringBuilder().append("post").append(this.post.getId()).toString();
        pairs[0] = new Pair<>(sharedView, transitionName);
        FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(pairs);
        PostRelatedCallback postRelatedCallback = this.holder.callback;
        if (postRelatedCallback != null) {
            postRelatedCallback.openComments(this.post, extras);
        }
    }
}
