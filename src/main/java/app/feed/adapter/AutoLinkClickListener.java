/*
 * Link listener for auto-detected links in a post's text. On a click it sets the BooleanRef to
 * true, then passes the link mode and the matched text to the holder's callback through
 * reportPost. Code holding the same BooleanRef can then tell that the tap landed on a link.
 */
package app.feed.adapter;

import app.jawab.chat.customview.expandtv.PostTextView;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.callback.PostCallback;
import app.text.link.LinkClickListener;
import app.text.link.LinkMode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AutoLinkClickListener implements LinkClickListener {
    public final Ref.BooleanRef linkClicked;
    public final PostViewHolder holder;

    public AutoLinkClickListener(Ref.BooleanRef booleanRef, PostTextView postTextView, PostViewHolder postViewHolder, boolean z, PostData postData) {
        this.linkClicked = booleanRef;
        this.holder = postViewHolder;
    }

    @Override
    public void onLinkClicked(LinkMode linkMode, String str) {
        Intrinsics.checkNotNullParameter(linkMode, "autoLinkMode");
        Intrinsics.checkNotNullParameter(str, "matchedText");
        this.linkClicked.element = true;
        PostCallback postCallback = this.holder.callback;
        // With no callback set, the click still marks the flag but nothing else happens.
        if (postCallback != null) {
            postCallback.reportPost(linkMode, str);
        }
    }
}
