/*
 * Click handler for a post row that reports the post to the holder's PostCallback: kind 0 reports
 * a delete and kind 1 a like. The callback is read from the PostViewHolder at click time, so a
 * callback set or cleared after the listener is built is the one used.
 */
package unnamed;

import android.view.View;

import app.jawab.chat.model.PostData;

import app.feed.adapter.PostViewHolder;
import app.jawab.chat.ui.community.callback.PostCallback;

public final class PostActionClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs
    public final int kind;
    public final Object target;
    /**
     * The PostData handed to the callback.
     */
    public final Object argument;

    public PostActionClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                PostCallback postCallback = ((PostViewHolder) this.target).callback;
                // With no callback set, the click is ignored.
                if (postCallback != null) {
                    postCallback.onPostLiked((PostData) this.argument);
                    return;
                }
                return;
            }
            throw null;
        }
        PostCallback postCallback = ((PostViewHolder) this.target).callback;
        if (postCallback != null) {
            postCallback.onPostDeleted((PostData) this.argument);
        }
    }
}
