/*
 * Pairs a row view with the list position captured when the holder was built.
 */
package app.following.listing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PositionViewHolder extends RecyclerView.ViewHolder {
    public final int position;

    public PositionViewHolder(View itemView, int position) {
        super(itemView);
        this.position = position;
    }
}
