/*
 * Gives LongPressSpan spans in a TextView separate tap and long-press handling. A down touch over
 * a span selects the span's text and schedules its onLongPress. A release cancels that schedule
 * and calls onClick only if the long press has not already fired. The delayed Runnable and the
 * next up event share the longPressed flag. Touches that hit no LongPressSpan, and every action
 * other than down and up, go on to LinkMovementMethod.
 */
package app.activities.adapter;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ActivityLinkMovementMethod extends LinkMovementMethod {
    public static ActivityLinkMovementMethod instance;
    /**
     * Must be non-null before a down touch lands on a LongPressSpan, because the long press is
     * posted to it; the cancel paths tolerate null.
     */
    public Handler handler;
    /**
     * Set by the delayed Runnable; the up event reads it to suppress the click and then clears it.
     */
    public boolean longPressed = false;

    @Override // android.text.method.LinkMovementMethod, android.text.method.BaseMovementMethod
    public boolean onTouchEvent(TextView widget, final Spannable buffer, MotionEvent event) {
        int action2 = event.getAction();
        // ACTION_DOWN (0) starts a new gesture with the flag cleared.
        if (action2 == 0) {
            this.longPressed = false;
        }
        // ACTION_CANCEL (3) and ACTION_UP (1) drop any pending long-press callback.
        if (action2 == 3 || action2 == 1) {
            Handler handler2 = this.handler;
            if (handler2 != null) {
                handler2.removeCallbacksAndMessages(null);
            }
        }
        if (action2 == 1 || action2 == 0) {
            // Maps the touch into layout coordinates by subtracting total padding and adding
            // scroll: a touch at x=120 with 16 px left padding and scrollX 0 lands at layout x
            // 104, which then gives the line and the character offset.
            int x = (int) event.getX();
            int y = (int) event.getY();
            int x2 = x - widget.getTotalPaddingLeft();
            int y2 = y - widget.getTotalPaddingTop();
            int x3 = x2 + widget.getScrollX();
            int y3 = y2 + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y3), (float) x3);
            // With equal start and end, getSpans returns the spans covering that character; only
            // the first is used.
            final LongPressSpan[] action3 = (LongPressSpan[]) buffer.getSpans(offset, offset, LongPressSpan.class);
            if (action3.length != 0) {
                if (action2 == 1) {
                    Handler handler3 = this.handler;
                    if (handler3 != null) {
                        handler3.removeCallbacksAndMessages(null);
                    }
                    if (!this.longPressed) {
                        action3[0].onClick(widget);
                    }
                    this.longPressed = false;
                } else {
                    // Highlights the whole span while the finger stays down.
                    Selection.setSelection(buffer, buffer.getSpanStart(action3[0]), buffer.getSpanEnd(action3[0]));
                    // Reports a long press unless the touch is released within 500 ms.
                    this.handler.postDelayed(new Runnable() {
                        public void run() {
                            action3[0].onLongPress(widget);
                            ActivityLinkMovementMethod.this.longPressed = true;
                        }
                    }, (long) 500);
                }
                // Consumes the event so LinkMovementMethod does not treat it as a link click as
                // well.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
