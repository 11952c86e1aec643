// Stand-in for ScrollGalleryView's MediaLoader (com.veinhorn.scrollgalleryview.loader, not served by
// any registry): loads one gallery item into an image view.
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {

    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);

    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);

    interface SuccessCallback {

        void onSuccess();
    }
}
