/*
 * Gives each list item no left, right or top offset and a bottom gap of spacing pixels, with five
 * times that gap under the last item.
 */
package app.feed.adapter2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SearchSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.top = 0;
        int position = parent.getChildAdapterPosition(view);
        // With spacing 12 and 10 items, positions 0 to 8 get 12 and position 9 gets 60.
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The last item gets extra bottom space
        outRect.bottom = position == adapter.getItemCount() - 1 ? this.spacing * 5 : this.spacing;
    }
}
