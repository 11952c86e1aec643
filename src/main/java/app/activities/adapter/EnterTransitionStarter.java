/*
 * Pre-draw hook that resumes the activities fragment's postponed enter transition; returning true
 * lets the pending frame draw instead of skipping it.
 */
package app.activities.adapter;

import android.view.ViewTreeObserver;

import app.jawab.chat.ui.activities.ActivitiesFragment;

public final class EnterTransitionStarter implements ViewTreeObserver.OnPreDrawListener {
    public final ActivitiesFragment fragment;

    public EnterTransitionStarter(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }
}
