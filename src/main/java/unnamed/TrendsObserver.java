/*
 * Observes PostData events for TrendsFragment and updates its PostAdapter; every branch does
 * nothing while pagingAdapter is null. Kind 0 marks a post as selected and redraws its row. Kind 1
 * removes the post's row, or for an event already handled sets sourceId and redraws the list. Kind
 * 2 always sets sourceId and redraws.
 */
package unnamed;

import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.trends.TrendsFragment;

import app.jawab.chat.ui.coroutines.Event;
import app.feed.adapter.PostAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class TrendsObserver<T> implements Observer {
    // Selects which of the merged observer bodies runs
    public final int kind;
    public final Object target;

    public TrendsObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                Event event = (Event) obj;
                PostData postData = (PostData) event.content;
                // The handled flag is read directly and not consumed: an unhandled event removes
                // the row at the post's adapter position, while a handled one only updates
                // sourceId.
                if (!event.handled) {
                    PostAdapter postAdapter = ((TrendsFragment) this.target).pagingAdapter;
                    if (postAdapter != null) {
                        postAdapter.removePost(postData.getPositionAdapter());
                    }
                } else {
                    PostAdapter postAdapter = ((TrendsFragment) this.target).pagingAdapter;
                    if (postAdapter != null) {
                        postAdapter.sourceId = postData.getId();
                        // notifyDataSetChanged redraws every row, so the new sourceId reaches all
                        // of them.
                        postAdapter.notifyDataSetChanged();
                    }
                }
            } else if (i == 2) {
                PostData postData = (PostData) ((Event) obj).content;
                PostAdapter postAdapter = ((TrendsFragment) this.target).pagingAdapter;
                if (postAdapter != null) {
                    postAdapter.sourceId = postData.getId();
                    postAdapter.notifyDataSetChanged();
                }
            } else {
                throw null;
            }
        } else {
            PostData postData = (PostData) ((Event) obj).content;
            PostAdapter postAdapter = ((TrendsFragment) this.target).pagingAdapter;
            if (postAdapter != null) {
                Intrinsics.checkNotNullParameter(postData, "postData");
                postAdapter.selectedPost = postData;
                // The post is passed as the change payload for the row at getPositionAdapter, so
                // that row is rebound with it.
                postAdapter.notifyItemChanged(postData.getPositionAdapter(), postData);
            }
        }
    }
}
