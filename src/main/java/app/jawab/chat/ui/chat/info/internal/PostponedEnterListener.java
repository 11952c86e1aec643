/*
 * Pre-draw listener that starts ChatInfoFragment's postponed enter transition just before the next
 * frame is drawn. Returning true lets that frame draw.
 */
package app.jawab.chat.ui.chat.info.internal;

import android.view.ViewTreeObserver;

import app.jawab.chat.ui.chat.info.ChatInfoFragment;

public final class PostponedEnterListener implements ViewTreeObserver.OnPreDrawListener {
    public final ChatInfoFragment fragment;

    public PostponedEnterListener(ChatInfoFragment chatInfoFragment) {
        this.fragment = chatInfoFragment;
    }

    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }
}
