/*
 * ViewHolder that only keeps its item view in holderView and does no binding of its own.
 */
package app.feed.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public final View holderView;

    public SimpleViewHolder(View view) {
        super(view);
        this.holderView = view;
    }
}
