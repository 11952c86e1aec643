/*
 * Click listener that keeps the link-clicked BooleanRef it is given; onClick only reads the flag's
 * current value into a local.
 */
package app.feed.viewholder;

import android.view.View;

import kotlin.jvm.internal.Ref;

public final class ExpandToggleListener implements View.OnClickListener {
    public final Ref.BooleanRef linkClicked;

    public ExpandToggleListener(Ref.BooleanRef booleanRef) {
        this.linkClicked = booleanRef;
    }

    @Override
    public final void onClick(View view) {
        boolean clicked = this.linkClicked.element;
    }
}
