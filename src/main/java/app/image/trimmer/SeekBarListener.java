/*
 * Routes the playback seek bar's events to the trimmer layout. Progress changes and the end of a
 * drag go to static TrimmerLayout handlers. Starting a drag stops progress messages, pauses the
 * video, shows the play button and marks the layout as not playing.
 */
package app.image.trimmer;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.jawab.chat.util.helpers.videotrimmer.TrimmerLayout;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final TrimmerLayout layout;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      Intrinsics.checkNotNullParameter(seekBar, "seekBar");
      TrimmerLayout.onSeekProgressChanged(this.layout, progress, fromUser);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      Intrinsics.checkNotNullParameter(seekBar, "seekBar");
      TrimmerLayout trimmer = this.layout;
      if(trimmer.progressHandler.isRunning(trimmer.showProgressMessage)) {
         trimmer.progressHandler.stopProgress();
         Log.d("SHOW_PROGRESS", "remove: 3");
      }

      trimmer.pauseVideo();
      ImageView playButton = trimmer.playButton;
      // checkNotNull throws a NullPointerException if the play button is null, so a drag needs the
      // layout's views bound first.
      Intrinsics.checkNotNull(playButton);
      playButton.setVisibility(View.VISIBLE);
      // Clearing the playing flag means the next confirmed tap takes the play branch of the tap
      // listener.
      trimmer.setPlaying(false);
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      Intrinsics.checkNotNullParameter(seekBar, "seekBar");
      TrimmerLayout.onSeekStopped(this.layout, seekBar);
   }

   public SeekBarListener(TrimmerLayout trimmerLayout) {
      this.layout = trimmerLayout;
   }
}
