/*
 * Makes a span of text pass its stored text to a callback when tapped; a long press is ignored and
 * the link is drawn without an underline.
 */
package app.activities.adapter;

import android.text.TextPaint;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackLinkSpan extends LongPressSpan {
    public final Function1 callback;
    public final String text;

    public void onLongPress(View view) {
    }

    public CallbackLinkSpan(Function1 callback2, String text2) {
        this.callback = callback2;
        this.text = text2;
    }

    public void onClick(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The text is passed as stored, so a span built with null text calls the callback with
        // null.
        this.callback.invoke(this.text);
    }

    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
