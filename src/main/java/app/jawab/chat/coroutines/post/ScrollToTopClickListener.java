/*
 * Click listener that calls setMediaType(0) on the post details fragment; the clicked view is not
 * used.
 */
package app.jawab.chat.coroutines.post;

import android.view.View;

import app.jawab.chat.ui.community.post.PostDetailsFragment;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final PostDetailsFragment fragment;

    public ScrollToTopClickListener(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setMediaType(0);
    }
}
