/*
 * Pre-draw hook that calls ChatInfoFragment's startPostponedEnterTransition on the coming frame,
 * then returns true so that drawing continues normally.
 */
package app.jawab.chat.ui.chat.info.internal;

import android.view.ViewTreeObserver;

import app.jawab.chat.ui.chat.info.ChatInfoFragment;

public final class PostponedEnterListener2 implements ViewTreeObserver.OnPreDrawListener {
    public final ChatInfoFragment fragment;

    public PostponedEnterListener2(ChatInfoFragment chatInfoFragment) {
        this.fragment = chatInfoFragment;
    }

    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }
}
