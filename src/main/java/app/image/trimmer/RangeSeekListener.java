/*
 * Bridges the range seek bar's thumb callbacks to the trimmer layout it holds. Moving a thumb
 * passes the thumb index and value to TrimmerLayout.onRangeChanged. When a drag ends, any pending
 * progress messages are stopped, the video is paused and the play button is shown, so playback
 * must be restarted by the user. Press and release only check their argument.
 */
package app.image.trimmer;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.jawab.chat.util.helpers.videotrimmer.TrimmerLayout;
import app.jawab.chat.util.helpers.videotrimmer.view.RangeSeekBarView;

import app.image.trimmer.listener.RangeSeekCallback;

import kotlin.jvm.internal.Intrinsics;

public final class RangeSeekListener implements RangeSeekCallback {
   public final TrimmerLayout layout;

   @Override
   public void onRangeSeekEnded(RangeSeekBarView rangeSeekBarView, int thumbIndex, float value) {
      Intrinsics.checkNotNullParameter(rangeSeekBarView, "rangeSeekBarView");
      TrimmerLayout trimmer = this.layout;
      // The handler is stopped only when a show-progress message is reported running, and the log
      // tag marks which listener stopped it.
      if(trimmer.progressHandler.isRunning(trimmer.showProgressMessage)) {
         trimmer.progressHandler.stopProgress();
         Log.d("SHOW_PROGRESS", "remove: 1");
      }

      trimmer.pauseVideo();
      ImageView playButton = trimmer.playButton;
      // Unlike the seek-bar and tap listeners, a null play button is skipped here instead of
      // causing a throw.
      if(playButton != null) {
         playButton.setVisibility(View.VISIBLE);
      }
   }

   public RangeSeekListener(TrimmerLayout trimmerLayout) {
      this.layout = trimmerLayout;
   }

   @Override
   public void onRangeSeekPressed(RangeSeekBarView rangeSeekBarView, int thumbIndex, float value) {
      Intrinsics.checkNotNullParameter(rangeSeekBarView, "rangeSeekBarView");
   }

   @Override
   public void onRangeSeekReleased(RangeSeekBarView rangeSeekBarView, int thumbIndex, float value) {
      Intrinsics.checkNotNullParameter(rangeSeekBarView, "rangeSeekBarView");
   }

   @Override
   public void onRangeSeekChanged(RangeSeekBarView rangeSeekBarView, int thumbIndex, float value) {
      Intrinsics.checkNotNullParameter(rangeSeekBarView, "rangeSeekBarView");
      TrimmerLayout.onRangeChanged(this.layout, thumbIndex, value);
   }
}
