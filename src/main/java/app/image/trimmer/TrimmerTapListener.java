/*
 * Toggles trimmer playback on a confirmed single tap. While playing, it shows the play button,
 * stops pending progress messages and pauses. Otherwise it hides the button, applies any seek
 * requested while paused, queues a progress message and starts the player.
 */
package app.image.trimmer;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.jawab.chat.R;
import app.jawab.chat.util.helpers.videotrimmer.TrimmerLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.Player;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;

public final class TrimmerTapListener extends GestureDetector.SimpleOnGestureListener {
   public final TrimmerLayout layout;

   @Override
   public boolean onSingleTapConfirmed(MotionEvent e) {
      Intrinsics.checkNotNullParameter(e, "e");
      TrimmerLayout trimmer = this.layout;
      int playerState = TrimmerLayout.PLAYER_STATE;
      if(trimmer.isPlaying()) {
         ImageView playButton = trimmer.playButton;
         Intrinsics.checkNotNull(playButton);
         playButton.setVisibility(View.VISIBLE);
         if(trimmer.progressHandler.isRunning(trimmer.showProgressMessage)) {
            trimmer.progressHandler.stopProgress();
            Log.d("SHOW_PROGRESS", "remove: 2");
         }

         trimmer.pauseVideo();
      } else {
         ImageView playButton = trimmer.playButton;
         Intrinsics.checkNotNull(playButton);
         playButton.setVisibility(View.GONE);
         // A stored seek is applied only now, just before playback, and its flag is cleared first
         // so it runs once; if the player view or its player is null, the request is dropped.
         if(trimmer.seekRequested) {
            trimmer.seekRequested = false;
            PlayerView playerView = (PlayerView)trimmer.findCachedViewById(R.id.player_view);
            if(playerView != null) {
               Player player = playerView.getPlayer();
               if(player != null) {
                  player.seekTo(trimmer.seekPosition);
               }
            }
         }

         // Checking isRunning first keeps a second progress message from being queued, and
         // currentMessage records which message the handler was sent.
         if(!trimmer.progressHandler.isRunning(trimmer.showProgressMessage)) {
            Log.d("SHOW_PROGRESS", "send ---->");
            trimmer.progressHandler.sendEmptyMessage(trimmer.showProgressMessage);
            trimmer.progressHandler.currentMessage = trimmer.showProgressMessage;
         }

         ExoPlayerViewHelper videoPlayer = trimmer.videoPlayer;
         if(videoPlayer != null) {
            videoPlayer.play();
         }
      }

      // Returning true marks the tap as handled in both branches.
      return true;
   }

   public TrimmerTapListener(TrimmerLayout trimmerLayout) {
      this.layout = trimmerLayout;
   }
}
