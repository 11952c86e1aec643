package app.chat.adapter;

import android.view.ViewTreeObserver;

import app.jawab.chat.ui.chat.ChatListFragment;

/**
 * Starts the postponed enter transition once the view is about to be drawn.
 */
public final class PostponedEnterTransitionListener implements ViewTreeObserver.OnPreDrawListener {
    public final ChatListFragment fragment;

    /**
     * Runs on every pre-draw pass while registered. Returning true lets the frame draw.
     */
    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }

    public PostponedEnterTransitionListener(ChatListFragment cl) {
        this.fragment = cl;
    }
}
