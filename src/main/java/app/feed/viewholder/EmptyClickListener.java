/*
 * A shared, stateless click listener whose onClick has an empty body.
 */
package app.feed.viewholder;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
