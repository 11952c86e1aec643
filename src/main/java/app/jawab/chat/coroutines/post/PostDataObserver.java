/*
 * Applies updated post data from an event only when its id equals the id of the post the fragment
 * shows; other posts are ignored, and so is the case where the fragment has no post yet. On a
 * match it replaces the fragment's post, rebinds the holder's footer as a banner using the
 * fragment's ad setting, reattaches the back action and refreshes the comments list.
 */
package app.jawab.chat.coroutines.post;

import androidx.lifecycle.Observer;
import androidx.paging.PagingDataAdapter;

import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.post.PostDetailsFragment;
import app.jawab.chat.ui.coroutines.Event;
import app.feed.viewholder.FeedPostViewHolder;

import com.google.android.gms.ads.AdSize;

import kotlin.jvm.internal.Intrinsics;

public final class PostDataObserver<T> implements Observer {
    public final PostDetailsFragment fragment;

    public PostDataObserver(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public void onChanged(Object obj) {
        PostData postData = (PostData) ((Event) obj).content;
        PostData currentPostData = this.fragment.postData;
        // areEqual counts two null ids as equal, so a post without an id matches a current post
        // without an id.
        if (currentPostData != null && Intrinsics.areEqual(currentPostData.getId(), postData.getId())) {
            PostDetailsFragment fragmentInv = this.fragment;
            fragmentInv.postData = postData;
            FeedPostViewHolder postViewHolder2 = fragmentInv.postHolder;
            if (postViewHolder2 != null) {
                Boolean adMobEnabled = fragmentInv.isAdMobEnabled();
                postViewHolder2.bindFooter(postData, adMobEnabled, "YOUR_AD_UNIT_ID", AdSize.BANNER);
            }
            FeedPostViewHolder postViewHolder22 = this.fragment.postHolder;
            if (postViewHolder22 != null) {
                postViewHolder22.setBackButton(true, new ActivityBackAction(this));
            }
            PagingDataAdapter adapter = this.fragment.commentsAdapter;
            if (adapter != null) {
                adapter.refresh();
            }
        }
    }
}
