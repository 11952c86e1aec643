/*
 * Removes the tapped tile's URL from the adapter's items, reports whether the list became empty,
 * then tells the adapter which row went away.
 */
package app.jawab.chat.ui.community.posting.images;

import android.view.View;

import app.jawab.chat.ui.community.posting.images.ImagePreviewAdapter.ImageViewHolder;

public final class RemoveImageClickListener implements View.OnClickListener {
    public final /* synthetic */ ImageViewHolder $holder;

    public RemoveImageClickListener(ImageViewHolder imageViewHolder) {
        this.$holder = imageViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageViewHolder imageViewHolder = this.$holder;
        int position = imageViewHolder.getAdapterPosition();
        // A negative position (NO_POSITION) means the holder is not bound to a row, so the tap is
        // ignored. With items [a, b, c] and b tapped, index 1 is removed and false is reported.
        if (position < 0) {
            return;
        }
        imageViewHolder.adapter.items.remove(position);
        imageViewHolder.adapter.onListEmpty.invoke(Boolean.valueOf(imageViewHolder.adapter.items.isEmpty()));
        imageViewHolder.adapter.notifyItemRemoved(imageViewHolder.getAdapterPosition());
    }
}
