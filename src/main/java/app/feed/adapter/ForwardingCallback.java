/*
 * Passes reply events from a nested ReplyAdapter on to the callback of the CommentAdapter that
 * owns it, so replies reach the same handlers as comments. Each method checks its non-null
 * arguments first, and most then forward them unchanged.
 */
package app.feed.adapter;

import app.jawab.chat.ui.community.callback.PostCallback;
import app.jawab.chat.model.PostData;
import app.jawab.chat.model.PostRelated;
import app.text.link.LinkMode;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import androidx.navigation.fragment.FragmentNavigator;

public final class ForwardingCallback implements PostCallback {
    public final CommentAdapter adapter;

    /**
     * The adapter's callback is read at every event, so the adapter must outlive this object.
     */
    public ForwardingCallback(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPostLiked(PostData postData) {
        Intrinsics.checkNotNullParameter(postData, "postData");
        this.adapter.callback.onPostLiked(postData);
    }

    @Override
    public void onPostUnliked(PostData postData) {
        Intrinsics.checkNotNullParameter(postData, "postData");
        this.adapter.callback.onPostUnliked(postData);
    }

    /**
     * Pin requests from a reply stop here after the null check; nothing is forwarded.
     */
    @Override
    public void onPostPinned(PostData postData) {
        Intrinsics.checkNotNullParameter(postData, "postData");
    }

    @Override
    public void onPostHidden(PostData postData) {
        // Hide requests are likewise not forwarded.
        Intrinsics.checkNotNullParameter(postData, "postData");
    }

    @Override
    public void onPostDeleted(PostData postData) {
        Intrinsics.checkNotNullParameter(postData, "postData");
        this.adapter.callback.onPostDeleted(postData);
    }

    @Override
    public void reportPost(LinkMode autoLinkMode, String matchedText) {
        Intrinsics.checkNotNullParameter(autoLinkMode, "autoLinkMode");
        Intrinsics.checkNotNullParameter(matchedText, "matchedText");
        this.adapter.callback.reportPost(autoLinkMode, matchedText);
    }

    @Override
    public void openPost(PostData postData, FragmentNavigator.Extras extras) {
        Intrinsics.checkNotNullParameter(postData, "postData");
        this.adapter.callback.openPost(postData, extras);
    }

    @Override
    public void onPostBookmarked(PostData postData, Boolean wasLiked) {
        Intrinsics.checkNotNullParameter(postData, "postData");
        // The wasLiked argument is not passed on: the outer callback always receives Boolean.TRUE.
        this.adapter.callback.onPostBookmarked(postData, Boolean.TRUE);
    }

    @Override
    public void loadRelatedPosts(int current, ArrayList<PostRelated> list, FragmentNavigator.Extras extras) {
        // Only list is checked, so extras is forwarded exactly as given, null included.
        Intrinsics.checkNotNullParameter(list, "list");
        this.adapter.callback.loadRelatedPosts(current, list, extras);
    }

    @Override
    public void onPostVoted(PostData postData) {
        Intrinsics.checkNotNullParameter(postData, "postData");
        this.adapter.callback.onPostVoted(postData);
    }
}
