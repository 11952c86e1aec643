/*
 * Forwards every touch on a view to a GestureDetector, so gestures such as taps are recognised
 * there.
 */
package app.image.trimmer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.detector.onTouchEvent(event);
        // Returning true consumes every event, including ACTION_DOWN, which the detector must see
        // to follow the rest of the gesture.
        return true;
    }
}
