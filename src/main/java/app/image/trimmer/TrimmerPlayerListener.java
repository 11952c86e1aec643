/*
 * Listens to the video player and forwards two events to the trimmer layout: each new video size,
 * and any state change while playback is set to run.
 */
package app.image.trimmer;

import app.jawab.chat.util.helpers.videotrimmer.TrimmerLayout;

import im.ene.toro.exoplayer.Playable;

public final class TrimmerPlayerListener extends Playable.DefaultEventListener {
    public final TrimmerLayout layout;

    @Override
    public void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelRatio) {
        TrimmerLayout.updateVideoSize(this.layout, width, height);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Every playback state is forwarded while playWhenReady is true, so onPlaybackReady can
        // run several times during one playback; when paused, nothing is sent.
        if (playWhenReady) {
            TrimmerLayout.onPlaybackReady(this.layout);
        }
    }

    public TrimmerPlayerListener(TrimmerLayout trimmerLayout) {
        this.layout = trimmerLayout;
    }
}
