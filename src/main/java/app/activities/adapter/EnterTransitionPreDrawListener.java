/*
 * Starts the fragment's postponed enter transition just before the next draw, then returns true so
 * that frame is drawn.
 */
package app.activities.adapter;

import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

public final class EnterTransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Fragment fragment;

    public EnterTransitionPreDrawListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }
}
