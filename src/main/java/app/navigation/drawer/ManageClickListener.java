/*
 * Runs the navigation account item's onManageClick when the manage text is tapped. The callback is
 * read from the item at click time, so replacing that field changes later clicks.
 */
package app.navigation.drawer;

import android.view.View;

public final class ManageClickListener implements View.OnClickListener {
    public final NavigationAccountAdapter adapter;

    public ManageClickListener(NavigationAccountAdapter navigationAccountAdapter) {
        this.adapter = navigationAccountAdapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.onManageClick.invoke();
    }
}
