/*
 * Click handler that passes a fixed index to the PreferenceListAdapter's onItemClick through the
 * clicked view holder: kind 0 sends 1, kind 1 sends 2, and kind 2 sends 0. The kind never equals
 * the index it sends.
 */
package unnamed;

import android.view.View;

import app.navigation.drawer.PreferenceListAdapter.PreferenceViewHolder;

public final class TabClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs
    public final int kind;
    /**
     * The PreferenceViewHolder whose adapter holds onItemClick.
     */
    public final Object target;

    public TabClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((PreferenceViewHolder) this.target).adapter.onItemClick.invoke(2);
                return;
            } else if (i == 2) {
                ((PreferenceViewHolder) this.target).adapter.onItemClick.invoke(0);
                return;
            } else {
                throw null;
            }
        } else {
            ((PreferenceViewHolder) this.target).adapter.onItemClick.invoke(1);
        }
    }
}
