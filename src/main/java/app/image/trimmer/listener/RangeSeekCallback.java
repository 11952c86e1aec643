/*
 * Receives a range seek bar's thumb events (press, change, release and end), each with the bar,
 * the index of the thumb involved and its value.
 */
package app.image.trimmer.listener;

import app.jawab.chat.util.helpers.videotrimmer.view.RangeSeekBarView;

public interface RangeSeekCallback {
   void onRangeSeekEnded(RangeSeekBarView rangeSeekBarView, int thumbIndex, float value);

   void onRangeSeekPressed(RangeSeekBarView rangeSeekBarView, int thumbIndex, float value);

   void onRangeSeekReleased(RangeSeekBarView rangeSeekBarView, int thumbIndex, float value);

   void onRangeSeekChanged(RangeSeekBarView rangeSeekBarView, int thumbIndex, float value);
}
