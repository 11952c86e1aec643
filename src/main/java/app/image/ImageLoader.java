/*
 * Implements the Matisse image-engine callbacks with Glide, so the picker's full images, gifs and
 * grid thumbnails load into its ImageViews. Full loads are decoded at the given width and height,
 * fitted inside the view with fitCenter and run at high priority. Thumbnail loads decode a bitmap
 * cropped to a size-by-size square and show the placeholder while loading.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;
import com.bumptech.glide.Priority;

public class ImageLoader implements ImageEngine {
    @Override
    public void loadImage(Context context, int width, int height, ImageView imageView, Uri fileUri) {
        // asDrawable lets Glide choose the decoder for the uri, and override fixes the decode size
        // to width by height instead of the view's measured size.
        Glide.with(context).asDrawable().load(fileUri).apply(((RequestOptions) new RequestOptions()
                .override(width, height).priority(Priority.HIGH)).fitCenter()).into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int width, int height, ImageView imageView, Uri fileUri) {
        // Same sizing and priority as loadImage, but it decodes the uri as a gif.
        Glide.with(context).asGif().load(fileUri).apply(((RequestOptions) new RequestOptions()
                .override(width, height).priority(Priority.HIGH))
                .fitCenter()).into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri fileUri) {
        // Both thumbnail loaders are identical: a square size-by-size bitmap with the placeholder.
        Glide.with(context).asBitmap().load(fileUri).apply(((RequestOptions) new RequestOptions()
                .override(size, size).placeholder(placeholder)).centerCrop()).into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri fileUri) {
        // asBitmap decodes a single still frame, so a gif thumbnail shows no animation, which is
        // why this body matches loadThumbnail.
        Glide.with(context).asBitmap().load(fileUri).apply(((RequestOptions) new RequestOptions()
                .override(size, size).placeholder(placeholder)).centerCrop()).into(imageView);
    }
}
