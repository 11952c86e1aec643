package app.feed.viewholder;

import android.view.View;

import app.jawab.chat.customview.expandtv.PostTextView;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.callback.PostRelatedCallback;

import kotlin.jvm.internal.Ref;

/**
 * Opens the post on a tap unless a link listener sharing linkClicked has set the flag. This class
 * only reads the flag and never clears it.
 */
public final class CommentClickListener implements View.OnClickListener {
    public final Ref.BooleanRef linkClicked;
    public final FeedPostViewHolder holder;
    public final PostData post;

    public CommentClickListener(Ref.BooleanRef booleanRef, PostTextView postTextView, FeedPostViewHolder postViewHolder2, boolean z, PostData postData) {
        this.linkClicked = booleanRef;
        this.holder = postViewHolder2;
        this.post = postData;
    }

    @Override
    public final void onClick(View view) {
        // a click that already opened a link does not open the post
        if (!this.linkClicked.element) {
            PostRelatedCallback postRelatedCallback = this.holder.callback;
            if (postRelatedCallback != null) {
                // A text tap opens the post itself (no shared element).
                postRelatedCallback.openComments(this.post, null);
            }
        }
    }
}
