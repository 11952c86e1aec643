/*
 * Listens to an ExoPlayer for a received audio row. When playback is running and the player
 * reports state 3, it hands the current message's stored position to the holder's playAudio
 * callback as an Integer. The listener keeps only a reference to its holder and reads
 * currentMessage when each event fires, so the message the holder shows at that moment decides the
 * position.
 */
package app.chat.adapter;

import app.jawab.chat.database.chat.ChatDao;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Player listener for a received audio row. It mirrors ReadyPositionListener, and every callback
 * except onPlayerStateChanged passes to the interface default.
 */
public final class ReceivedReadyPositionListener implements Player.EventListener {
    /**
     * Read on every state change rather than copied here, so rebinding the holder to another
     * message changes which position is sent.
     */
    public final MessageViewHolder.AudioReceivedHolder host;

    @Override // Player.EventListener
    public void onLoadingChanged(boolean value) {
        // Delegating to the interface default behaves the same as not overriding, and so do the
        // other pass-through callbacks below.
        Player.EventListener.super.onLoadingChanged(value);
    }

    @Override // Player.EventListener
    public void onPlaybackParametersChanged(PlaybackParameters value) {
        Player.EventListener.super.onPlaybackParametersChanged(value);
    }

    @Override // Player.EventListener
    public void onPlayerError(ExoPlaybackException value) {
        Player.EventListener.super.onPlayerError(value);
    }

    @Override // Player.EventListener
    public void onRepeatModeChanged(int value) {
        Player.EventListener.super.onRepeatModeChanged(value);
    }

    @Override // Player.EventListener
    public void onPositionDiscontinuity(int value) {
        Player.EventListener.super.onPositionDiscontinuity(value);
    }

    @Override // Player.EventListener
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override // Player.EventListener
    public void onShuffleModeEnabledChanged(boolean value) {
        Player.EventListener.super.onShuffleModeEnabledChanged(value);
    }

    @Override // Player.EventListener
    public void onTimelineChanged(Timeline source, Object data, int code) {
        Player.EventListener.super.onTimelineChanged(source, data, code);
    }

    @Override // Player.EventListener
    public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {
        Player.EventListener.super.onTracksChanged(groups, selections);
    }

    /**
     * A null holder goes unnoticed until the first event with playing true and state 3, which then
     * throws when host is read.
     */
    public ReceivedReadyPositionListener(MessageViewHolder.AudioReceivedHolder audioReceivedHolder) {
        this.host = audioReceivedHolder;
    }

    @Override // Player.EventListener
    public void onPlayerStateChanged(boolean playing, int state) {
        // Requires playing to be true, state to be 3, a current message and a non-null
        // positionAdapter. Anything missing means playAudio is not called. Number.intValue
        // truncates fractions.
        Number positionAdapter;
        ChatDao.MessageMinimal messageMinimal;
        // Each assignment runs only after the tests before it pass, so getPositionAdapter is never
        // called without a current message, and currentMessage is read just once.
        if (playing && state == 3 && (messageMinimal = this.host.currentMessage) != null && (positionAdapter = messageMinimal.getPositionAdapter()) != null) {
            // Example: a stored position of 12.9 is passed as 12, and -3.7 as -3, because the
            // conversion truncates toward zero.
            this.host.playAudio.invoke(Integer.valueOf(positionAdapter.intValue()));
        }
    }
}
