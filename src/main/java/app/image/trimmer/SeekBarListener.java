package app.image.trimmer;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.jawab.chat.util.helpers.videotrimmer.TrimmerLayout;

import g0.y.c.k;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final TrimmerLayout layout;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      k.e(seekBar, "seekBar");
      // fromUser is forwarded so the layout gets both user and programmatic changes.
      TrimmerLayout.onSeekProgressChanged(this.layout, progress, fromUser);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      k.e(seekBar, "seekBar");
      TrimmerLayout trimmer = this.layout;
      if(trimmer.progressHandler.isRunning(trimmer.showProgressMessage)) {
         trimmer.progressHandler.stopProgress();
         Log.d("SHOW_PROGRESS", "remove: 3");
      }

      trimmer.pauseVideo();
      ImageView playButton = trimmer.playButton;
      k.c(playButton);
      playButton.setVisibility(View.VISIBLE);
      trimmer.setPlaying(false);
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      k.e(seekBar, "seekBar");
      TrimmerLayout.onSeekStopped(this.layout, seekBar);
   }

   public SeekBarListener(TrimmerLayout trimmerLayout) {
      this.layout = trimmerLayout;
   }
}
