/*
 * Base for clickable spans drawn in a fixed colour, with an optional underline and no background.
 */
package app.text.link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import kotlin.jvm.internal.Intrinsics;

public abstract class StyledClickableSpan extends ClickableSpan {
    public final int color;

    public final int extraValue;

    public final boolean underline;

    public StyledClickableSpan(int color, int extraValue, boolean underline) {
        this.color = color;
        this.extraValue = extraValue;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        // The superclass call runs first, so the colour, background and underline set after it
        // replace its link defaults.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.color);
        textPaint.bgColor = 0;
        textPaint.setUnderlineText(this.underline);
    }
}
