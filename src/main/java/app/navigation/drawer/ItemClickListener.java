/*
 * Holds the adapter position of the row it belongs to; PreferenceListAdapter sets a new one on
 * each row's item view at every bind.
 */
package app.navigation.drawer;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int position;

    public ItemClickListener(int i) {
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
    }
}
