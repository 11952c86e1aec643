/*
 * Starts the hashtag listing's postponed enter transition on pre-draw. The restore path registers
 * it after reattaching the list.
 */
package app.following.listing;

import android.view.ViewTreeObserver;

public final class ListPreDrawListenerSecond implements ViewTreeObserver.OnPreDrawListener {
    public final FollowerListFragment fragment;

    public ListPreDrawListenerSecond(FollowerListFragment followerListFragment) {
        this.fragment = followerListFragment;
    }

    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }
}
