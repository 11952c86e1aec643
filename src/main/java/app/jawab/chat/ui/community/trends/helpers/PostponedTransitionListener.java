/*
 * Starts the fragment's postponed enter transition when its view tree is about to draw, and keeps
 * firing on each pre-draw while it stays registered.
 */
package app.jawab.chat.ui.community.trends.helpers;

import android.view.ViewTreeObserver;

import app.jawab.chat.ui.community.trends.TrendsFragment;

public final class PostponedTransitionListener implements ViewTreeObserver.OnPreDrawListener {
    public final TrendsFragment fragment;

    public PostponedTransitionListener(TrendsFragment trendsFragment) {
        this.fragment = trendsFragment;
    }

    public final boolean onPreDraw() {
        fragment.startPostponedEnterTransition();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
