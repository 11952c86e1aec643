/*
 * Makes clickable spans in a TextView respond to touch. A press highlights the span under the
 * finger by selecting its range, and a release on a span fires its onClick. Touches elsewhere
 * clear the selection and are not consumed.
 */
package app.text.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanTouchMovement extends BaseMovementMethod {
	public static SpanTouchMovement instance;

	@Override
	public boolean canSelectArbitrarily() {
		return false;
	}

	@Override
	public void initialize(TextView widget, Spannable text) {
		// Each text starts with no selection, so no span shows as highlighted.
		Selection.removeSelection(text);
	}

	@Override
	public boolean onTouchEvent(TextView widget, final Spannable buffer, MotionEvent event) {
		final int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			// The touch point is moved into layout coordinates by removing padding and adding
			// scroll, then mapped to a line and a character offset.
			final int xPos = (int) event.getX() - widget.getTotalPaddingLeft();
			final int yPos = (int) event.getY() - widget.getTotalPaddingTop();
			final int scrollXPos = xPos + widget.getScrollX();
			final int scrollYPos = yPos + widget.getScrollY();
			final Layout layout = widget.getLayout();
			final int line = layout.getLineForVertical(scrollYPos);
			final int offset = layout.getOffsetForHorizontal(line, scrollXPos);

			// Finds the spans covering that offset. When several overlap, only the first is used.
			final ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
			if (spans.length > 0) {
				if (action == MotionEvent.ACTION_UP) {
					spans[0].onClick(widget);
				} else {
					// On a press the span's range is selected as visual feedback. The click fires
					// only on release.
					Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
				}
				return true;
			} else {
				// Returning false for touches that miss every span leaves them to other handlers.
				Selection.removeSelection(buffer);
			}
		}
		return false;
	}
}
