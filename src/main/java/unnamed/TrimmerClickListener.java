/*
 * Click handler for the two actions of a video TrimmerLayout: kind 1 delegates to
 * TrimmerLayout.onActionClick, and kind 0 cancels by pausing playback and then calling the
 * TrimmerEvents listener's onCancel. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.jawab.chat.util.helpers.videotrimmer.TrimmerLayout;

import app.image.trimmer.listener.TrimmerEvents;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import kotlin.jvm.internal.Intrinsics;

public final class TrimmerClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs
    public final int kind;
    public final Object target;

    public TrimmerClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                TrimmerLayout.onActionClick((TrimmerLayout) this.target);
                return;
            }
            throw null;
        } else {
            TrimmerLayout trimmerLayout = (TrimmerLayout) this.target;
            ExoPlayerViewHelper controller = trimmerLayout.videoPlayer;
            // Playback is paused before onCancel is called; a missing player or listener is
            // skipped.
            if (controller != null) {
                controller.pause();
            }
            TrimmerEvents trimmerEvents = trimmerLayout.listener;
            if (trimmerEvents != null) {
                Intrinsics.checkNotNull(trimmerEvents);
                trimmerEvents.onCancel();
            }
        }
    }
}
