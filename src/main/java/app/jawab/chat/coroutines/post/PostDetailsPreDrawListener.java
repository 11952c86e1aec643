/*
 * Pre-draw hook that resumes the fragment's postponed enter transition and returns true so the
 * frame is drawn; it does not remove itself, so it runs on every pre-draw pass.
 */
package app.jawab.chat.coroutines.post;

import android.view.ViewTreeObserver;

import app.jawab.chat.ui.community.post.PostDetailsFragment;

public final class PostDetailsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PostDetailsFragment fragment;

    public PostDetailsPreDrawListener(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }
}
