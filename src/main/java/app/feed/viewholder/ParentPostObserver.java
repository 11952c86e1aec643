/*
 * LiveData observer that attaches a loaded page of replies to the post it belongs to. It peeks at
 * the event's content first and consumes it only when the first reply's parent id matches this
 * holder's post id, so holders of other posts leave the event for the right one. After showing the
 * replies it sets the post's child count from the reply adapter and redraws the footer.
 */
package app.feed.viewholder;

import android.util.Log;

import app.jawab.chat.model.PostData;
import app.jawab.chat.network.community.PostModel;
import app.jawab.chat.ui.coroutines.Event;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ParentPostObserver<T> implements Observer {
    public final PostViewHolder holder;

    public ParentPostObserver(PostViewHolder postViewHolder) {
        this.holder = postViewHolder;
    }

    @Override
    public void onChanged(Object obj) {
        Event event = (Event) obj;
        PostModel postModel = (PostModel) event.content;
        if (!postModel.getData().isEmpty()) {
            String parent_post_id = ((PostData) postModel.getData().get(0)).getParent_post_id();
            PostData postData = this.holder.post;
            // The ids are compared as text: a holder post with id 17 matches a parent id of "17".
            if (Intrinsics.areEqual(parent_post_id, String.valueOf(postData != null ? postData.getId() : null))) {
                // This returns null once another observer has handled the event, so the replies
                // are not added twice.
                PostModel postModel2 = (PostModel) event.getContentIfNotHandled();
                if (postModel2 != null) {
                    PostData postData2 = this.holder.post;
                    if (postData2 != null) {
                        Log.d("ADDDDD", "1");
                        this.holder.showReplies(postData2, postModel2);
                    }
                    PostViewHolder postViewHolder = this.holder;
                    PostData postData3 = postViewHolder.post;
                    if (postData3 != null) {
                        postData3.setChildren_count(postViewHolder.replyAdapter.getItemCount());
                        PostViewHolder postViewHolder2 = this.holder;
                        PostData postData4 = postViewHolder2.post;
                        Intrinsics.checkNotNull(postData4);
                        postViewHolder2.setPostFooter(postData4);
                    }
                }
            }
        }
    }
}
