/*
 * Link listener for auto-detected links in a feed post's text. A click sets the BooleanRef to true
 * and forwards the link mode and matched text to the holder's PostRelatedCallback.reportPost.
 * CommentClickListener checks a flag of the same kind and does not open comments once it is set,
 * so a tap on a link does not also open the post.
 */
package app.feed.viewholder;

import app.jawab.chat.customview.expandtv.PostTextView;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.callback.PostRelatedCallback;
import app.text.link.LinkClickListener;
import app.text.link.LinkMode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CommentAutoLinkListener implements LinkClickListener {
    public final Ref.BooleanRef linkClicked;
    public final FeedPostViewHolder holder;

    public CommentAutoLinkListener(Ref.BooleanRef booleanRef, PostTextView postTextView, FeedPostViewHolder postViewHolder2, boolean z, PostData postData) {
        this.linkClicked = booleanRef;
        this.holder = postViewHolder2;
    }

    @Override
    public void onLinkClicked(LinkMode linkMode, String str) {
        Intrinsics.checkNotNullParameter(linkMode, "autoLinkMode");
        Intrinsics.checkNotNullParameter(str, "matchedText");
        this.linkClicked.element = true;
        PostRelatedCallback postRelatedCallback = this.holder.callback;
        if (postRelatedCallback != null) {
            postRelatedCallback.reportPost(linkMode, str);
        }
    }
}
