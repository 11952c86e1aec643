/*
 * Bridges Glide request events to the gallery's success callback: a ready resource calls
 * onSuccess, and a failed load calls nothing. Both methods return false, which under Glide's
 * listener contract leaves the event unhandled, so Glide still applies the resource, or its own
 * failure handling, to the target.
 */
package app.ui.loading;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;

public final class GlideRequestListener implements RequestListener {
    public final MediaLoader.SuccessCallback callback;

    public GlideRequestListener(MediaLoader.SuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean firstResource) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean firstResource) {
        // The cast throws if the resource is not a Drawable.
        Drawable drawable = (Drawable) resource;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        MediaLoader.SuccessCallback loadedCallback = this.callback;
        // A null callback is caught only here, when an image arrives, and not at construction.
        Intrinsics.checkNotNull(loadedCallback);
        loadedCallback.onSuccess();
        return false;
    }
}
