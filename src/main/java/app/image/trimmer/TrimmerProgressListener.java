/*
 * Passes progress ticks to the trimmer layout; only the position is forwarded, while total and
 * percentage are dropped.
 */
package app.image.trimmer;

import app.jawab.chat.util.helpers.videotrimmer.TrimmerLayout;

import app.image.trimmer.listener.OnProgressListener;

public final class TrimmerProgressListener implements OnProgressListener {
   public final TrimmerLayout layout;

   public TrimmerProgressListener(TrimmerLayout trimmerLayout) {
      this.layout = trimmerLayout;
   }

   @Override
   public final void onProgress(int position, int total, float percentage) {
      TrimmerLayout.onProgressUpdate(this.layout, position);
   }
}
