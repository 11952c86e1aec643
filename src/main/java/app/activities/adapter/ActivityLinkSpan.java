/*
 * Makes a span of text open a user activity: a tap passes the stored UserActivityEntity to
 * clickHandler with null as the second argument, a long press does nothing, and the link is drawn
 * without an underline.
 */
package app.activities.adapter;

import android.text.TextPaint;
import android.view.View;

import app.jawab.chat.database.activities.UserActivityEntity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLinkSpan extends LongPressSpan {
    public final UserActivityEntity activity;
    public final Function2 clickHandler;

    public void onLongPress(View view) {
    }

    public ActivityLinkSpan(UserActivityEntity activity2, Function2 clickHandler2) {
        this.activity = activity2;
        this.clickHandler = clickHandler2;
    }

    public void onClick(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        UserActivityEntity userActivityEntity = this.activity;
        // A null activity makes a tap a no-op, so the handler never gets null as its first
        // argument.
        if (userActivityEntity != null) {
            this.clickHandler.invoke(userActivityEntity, null);
        }
    }

    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // super applies ClickableSpan's link colour; only the underline is then turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
