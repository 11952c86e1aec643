// Stand-in for Toro's ExoPlayerViewHelper (im.ene.toro.exoplayer, not served by any registry):
// plays one Uri in the ToroPlayer's PlayerView with an ExoPlayer 2.14 SimpleExoPlayer.
package im.ene.toro.exoplayer;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

import java.util.concurrent.CopyOnWriteArraySet;

public class ExoPlayerViewHelper {

    private final ToroPlayer player;
    private final Uri uri;
    private final CopyOnWriteArraySet<Playable.EventListener> eventListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ToroPlayer.EventListener> playerEventListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ToroPlayer.OnVolumeChangeListener> volumeChangeListeners = new CopyOnWriteArraySet<>();
    private PlaybackInfo playbackInfo = new PlaybackInfo();
    private SimpleExoPlayer exoPlayer;
    private PlayerView playerView;

    /** Turns ExoPlayer state changes into the ToroPlayer.EventListener callbacks. */
    private final Player.Listener stateListener = new Player.Listener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            for (ToroPlayer.EventListener listener : playerEventListeners) {
                if (playbackState == Player.STATE_BUFFERING) {
                    listener.onBuffering();
                } else if (playbackState == Player.STATE_READY) {
                    if (playWhenReady) listener.onPlaying(); else listener.onPaused();
                } else if (playbackState == Player.STATE_ENDED) {
                    listener.onCompleted();
                }
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            for (ToroPlayer.EventListener listener : playerEventListeners) {
                listener.onFirstFrameRendered();
            }
        }
    };

    public ExoPlayerViewHelper(ToroPlayer player, Uri uri) {
        this.player = player;
        this.uri = uri;
    }

    public void addEventListener(Playable.EventListener listener) {
        if (listener != null && eventListeners.add(listener) && exoPlayer != null) {
            exoPlayer.addListener(listener);
        }
    }

    public void addPlayerEventListener(ToroPlayer.EventListener listener) {
        if (listener != null) playerEventListeners.add(listener);
    }

    public void addOnVolumeChangeListener(ToroPlayer.OnVolumeChangeListener listener) {
        if (listener != null) volumeChangeListeners.add(listener);
    }

    /** Builds and prepares the player on first call; then moves it to the given position and volume. */
    public void initialize(Container container, PlaybackInfo playbackInfo) {
        if (exoPlayer == null) {
            View view = player.getPlayerView();
            exoPlayer = new SimpleExoPlayer.Builder(view.getContext()).build();
            exoPlayer.addListener(stateListener);
            for (Playable.EventListener listener : eventListeners) {
                exoPlayer.addListener(listener);
            }
            if (view instanceof PlayerView) {
                playerView = (PlayerView) view;
                playerView.setPlayer(exoPlayer);
            }
            exoPlayer.setMediaItem(MediaItem.fromUri(uri));
            exoPlayer.prepare();
        }
        if (playbackInfo != null) {
            if (playbackInfo.getResumeWindow() != C.INDEX_UNSET) {
                exoPlayer.seekTo(playbackInfo.getResumeWindow(), Math.max(0, playbackInfo.getResumePosition()));
            }
            if (playbackInfo.getVolumeInfo() != null) {
                applyVolume(playbackInfo.getVolumeInfo());
            }
        }
    }

    public void play() {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    public void setVolumeInfo(VolumeInfo volumeInfo) {
        applyVolume(volumeInfo);
        for (ToroPlayer.OnVolumeChangeListener listener : volumeChangeListeners) {
            listener.onVolumeChanged(volumeInfo);
        }
    }

    /** Where the player is now (or was when released), with the volume last applied. */
    public PlaybackInfo getLatestPlaybackInfo() {
        if (exoPlayer != null) {
            playbackInfo = new PlaybackInfo(exoPlayer.getCurrentWindowIndex(),
                    Math.max(0, exoPlayer.getCurrentPosition()), playbackInfo.getVolumeInfo());
        }
        VolumeInfo volume = playbackInfo.getVolumeInfo();
        return new PlaybackInfo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition(),
                new VolumeInfo(volume.isMute(), volume.getVolume()));
    }

    public void release() {
        if (exoPlayer != null) {
            getLatestPlaybackInfo();
            if (playerView != null && playerView.getPlayer() == exoPlayer) {
                playerView.setPlayer(null);
            }
            playerView = null;
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    private void applyVolume(VolumeInfo volumeInfo) {
        playbackInfo.setVolumeInfo(new VolumeInfo(volumeInfo.isMute(), volumeInfo.getVolume()));
        if (exoPlayer != null) {
            exoPlayer.setVolume(volumeInfo.isMute() ? 0f : volumeInfo.getVolume());
        }
    }
}
