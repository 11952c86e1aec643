/*
 * Click listener that hands the related-posts list given at construction to the holder's
 * actionListener through loadRelatedPosts, with 0 as the first argument and null as the third. If
 * no actionListener is set, the click does nothing.
 */
package app.feed.viewholder;

import android.view.View;

import app.jawab.chat.model.PostData;
import app.jawab.chat.model.PostRelated;
import app.jawab.chat.ui.community.callback.PostCallback;

import java.util.ArrayList;

public final class RelatedPostsClickListener implements View.OnClickListener {
    public final PostViewHolder holder;
    public final ArrayList relatedPosts;

    public RelatedPostsClickListener(PostViewHolder postViewHolder, PostData postData, PostRelated postRelated, ArrayList arrayList) {
        this.holder = postViewHolder;
        this.relatedPosts = arrayList;
    }

    @Override
    public final void onClick(View view) {
        PostCallback postCallback = this.holder.actionListener;
        if (postCallback != null) {
            postCallback.loadRelatedPosts(0, this.relatedPosts, null);
        }
    }
}
