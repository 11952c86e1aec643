/*
 * Pre-draw listener that starts ChatListFragment's postponed enter transition and returns true so
 * the pending frame is still drawn.
 */
package app.chat.adapter;

import android.view.ViewTreeObserver;

import app.jawab.chat.ui.chat.ChatListFragment;

public final class ChatListPostponedEnterTransitionListener implements ViewTreeObserver.OnPreDrawListener {
    public final ChatListFragment fragment;

    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }

    public ChatListPostponedEnterTransitionListener(ChatListFragment cl) {
        this.fragment = cl;
    }
}
