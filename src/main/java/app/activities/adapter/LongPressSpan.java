/*
 * A clickable text span that must also handle a long press, which ActivityLinkMovementMethod calls
 * after a held touch.
 */
package app.activities.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class LongPressSpan extends ClickableSpan {
    public abstract void onLongPress(View view);
}
