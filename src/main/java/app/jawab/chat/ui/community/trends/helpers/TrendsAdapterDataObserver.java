/*
 * Receives RecyclerView adapter change notifications and ignores them; every callback body is
 * empty, so registering it changes nothing in the list.
 */
package app.jawab.chat.ui.community.trends.helpers;

import androidx.recyclerview.widget.RecyclerView;

public final class TrendsAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    @Override
    public void onItemRangeChanged(int initialPosition, int itemCount) {

    }

    /**
     * The payload variant is overridden too, so partial-change notifications are also dropped.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

    }

    @Override
    public void onItemRangeInserted(int initialPosition, int itemCount) {

    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {

    }
}
