package app.activities.adapter;

import android.view.ViewTreeObserver;

import app.jawab.chat.ui.activities.ActivitiesFragment;

public final class EnterTransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ActivitiesFragment fragment;

    public EnterTransitionPreDrawListener(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns true so the pending frame still draws, and the postponed transition starts just
     * before it.
     */
    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }
}
