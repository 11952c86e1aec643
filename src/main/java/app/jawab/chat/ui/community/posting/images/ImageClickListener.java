/*
 * Click handler that reports the image URL captured at bind time to the adapter's onImageClick
 * callback. A rebind sets a new listener carrying the new URL.
 */
package app.jawab.chat.ui.community.posting.images;

import android.view.View;

import app.jawab.chat.ui.community.posting.images.ImagePreviewAdapter.ImageViewHolder;

public final class ImageClickListener implements View.OnClickListener {
    public final /* synthetic */ ImageViewHolder $holder;
    public final /* synthetic */ String $url;

    public ImageClickListener(ImageViewHolder imageViewHolder, String str) {
        this.$holder = imageViewHolder;
        this.$url = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.$holder.adapter.onImageClick.invoke(this.$url);
    }
}
