/*
 * Loads gallery media with Glide from the URL given at construction into the supplied ImageView,
 * and reports success through the gallery callback once Glide has the resource.
 */
package app.ui.loading;

import android.content.Context;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;
import com.bumptech.glide.Glide;

public final class GlideImageLoader implements MediaLoader {

    /**
     * Set once by the constructor, which rejects null; loadMedia loads whatever value the field
     * holds when it is called.
     */
    public String imageUrl;

    public GlideImageLoader(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.imageUrl = url;
    }

    @Override
    public void loadThumbnail(Context context, ImageView imageView, MediaLoader.SuccessCallback callback) {
    }

    /**
     * The options are merged into the manager defaults before the request is built. The callback
     * goes to GlideRequestListener, which invokes it on resource ready.
     */
    @Override
    public void loadMedia(Context context, ImageView imageView, MediaLoader.SuccessCallback callback) {
        RequestOptions options = new RequestOptions();
        // Context and ImageView are both null-checked, so a null for either throws before the
        // image is put into the view.
        Intrinsics.checkNotNull(context);
        RequestManager requestManager = Glide.with(context);
        synchronized (requestManager) {
            synchronized (requestManager) {
                requestManager.applyDefaultRequestOptions(options);
            }
        }
        RequestBuilder request = requestManager.load(this.imageUrl).listener(new GlideRequestListener(callback));
        Intrinsics.checkNotNull(imageView);
        request.into(imageView);
    }
}
