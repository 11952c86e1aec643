/*
 * Receives playback progress as a position, a total and a percentage.
 */
package app.image.trimmer.listener;

public interface OnProgressListener {
   void onProgress(int position, int total, float percentage);
}
