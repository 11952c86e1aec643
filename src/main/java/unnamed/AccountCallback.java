/*
 * Reacts to Event values carrying a PostData by updating the PostAdapter of an AccountFragment;
 * the kind fixed at construction picks the reaction. Kind 0 marks the post as selected and redraws
 * its row. Kind 2 stores the post id as sourceId and redraws the whole list. Kind 1 removes the
 * post's row, or does what kind 2 does when the event's handled flag is set. Every branch does
 * nothing while the fragment's pagingAdapter is null.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.feed.adapter.PostAdapter;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.coroutines.Event;
import kotlin.jvm.internal.Intrinsics;

public final class AccountCallback<T> implements Observer {
    /**
     * Only 0, 1 and 2 are handled; any other value makes onChanged reach throw null, which raises
     * NullPointerException.
     */
    public final int kind;
    /**
     * Held as Object and cast to AccountFragment inside each branch, so another type fails with
     * ClassCastException when a change arrives.
     */
    public final Object fragment;

    @Override
    public final void onChanged(Object data) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }
                PostData postData = (PostData) ((Event) data).content;
                PostAdapter postAdapter = ((AccountFragment) fragment).pagingAdapter;
                if (postAdapter != null) {
                    postAdapter.sourceId = postData.getId();
                    postAdapter.notifyDataSetChanged();
                }
            } else {
                Event event = (Event) data;
                PostData postData = (PostData) event.content;
                // Reads the handled flag as a plain field, leaving it unchanged.
                if (!event.handled) {
                    PostAdapter postAdapter = ((AccountFragment) fragment).pagingAdapter;
                    if (postAdapter != null) {
                        postAdapter.removePost(postData.getPositionAdapter());
                    }
                } else {
                    PostAdapter postAdapter = ((AccountFragment) fragment).pagingAdapter;
                    if (postAdapter != null) {
                        postAdapter.sourceId = postData.getId();
                        postAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            PostData postData = (PostData) ((Event) data).content;
            PostAdapter postAdapter = ((AccountFragment) fragment).pagingAdapter;
            if (postAdapter != null) {
                Intrinsics.checkNotNullParameter(postData, "postData");
                postAdapter.selectedPost = postData;
                // Passes the post as the change payload, so the adapter can rebind only the row at
                // getPositionAdapter().
                postAdapter.notifyItemChanged(postData.getPositionAdapter(), postData);
            }
        }
    }

    public AccountCallback(int i, Object fragment) {
        this.kind = i;
        this.fragment = fragment;
    }
}
