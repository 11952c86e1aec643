/*
 * Observes events carrying a PostData while the post details screen is open; kinds 0 and 1 run the
 * same body. If the event's post has the same id as the fragment's post, the screen closes through
 * the activity's onBackPressed; otherwise the comments adapter reloads. The content field is read
 * directly rather than through getContentIfNotHandled, so an event delivered again runs again.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.post.PostDetailsFragment;

import app.jawab.chat.ui.coroutines.Event;

import androidx.paging.PagingDataAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class PostDetailsObserver<T> implements Observer {
    // Selects which of the merged observer bodies runs
    public final int kind;
    public final Object target;

    public PostDetailsObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            PostData postData = (PostData) ((Event) obj).content;
            // A null current post compares as a null id, which matches only an event post whose id
            // is also null.
            PostData currentPost = ((PostDetailsFragment) this.target).postData;
            if (Intrinsics.areEqual(currentPost != null ? currentPost.getId() : null, postData.getId())) {
                ComponentActivity lifecycleActivity = ((PostDetailsFragment) this.target).getActivity();
                // Without an attached activity nothing happens, and the comments are not refreshed
                // either.
                if (lifecycleActivity != null) {
                    lifecycleActivity.onBackPressed();
                    return;
                }
                return;
            }
            PagingDataAdapter commentsAdapter = ((PostDetailsFragment) this.target).commentsAdapter;
            // refresh reloads the paged comments; a null adapter skips it.
            if (commentsAdapter != null) {
                commentsAdapter.refresh();
            }
            return;
        }
        PostData postData = (PostData) ((Event) obj).content;
        PostData currentPost = ((PostDetailsFragment) this.target).postData;
        // Same id check as kind 1.
        if (Intrinsics.areEqual(currentPost != null ? currentPost.getId() : null, postData.getId())) {
            ComponentActivity lifecycleActivity = ((PostDetailsFragment) this.target).getActivity();
            if (lifecycleActivity != null) {
                lifecycleActivity.onBackPressed();
                return;
            }
            return;
        }
        PagingDataAdapter commentsAdapter = ((PostDetailsFragment) this.target).commentsAdapter;
        if (commentsAdapter != null) {
            commentsAdapter.refresh();
        }
    }
}
