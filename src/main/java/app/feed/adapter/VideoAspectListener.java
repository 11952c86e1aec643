/*
 * Glide request listener that sizes a video post's container from its preview image. When the
 * image loads, the container spans the full width and gets a height matching the image's aspect
 * ratio. When the load fails, it falls back to a 16:9 box at full screen width. Both callbacks
 * return false, so Glide still handles the result as usual.
 */
package app.feed.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.jawab.chat.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

public final class VideoAspectListener implements RequestListener<Drawable> {
    public final PostViewHolder.VideoPostHolder holder;

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        FrameLayout frameLayout = (FrameLayout) this.holder.itemView.findViewById(R.id.video_container);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "view.video_container");
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "view.video_container.layoutParams");
        Resources resources = this.holder.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // The fallback height comes from the screen width with integer division: a 1080 px wide
        // screen gives 1080*9/16 = 607 px.
        layoutParams.height = (resources.getDisplayMetrics().widthPixels * 9) / 16;
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        layoutParams.width = -1;
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        View view = this.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.video_container);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "itemView.video_container");
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Boxing an int never gives null, so these two checks pass exactly when drawable is
        // non-null.
        if ((drawable != null ? Integer.valueOf(drawable.getIntrinsicWidth()) : null) != null) {
            if ((drawable != null ? Integer.valueOf(drawable.getIntrinsicHeight()) : null) != null) {
                layoutParams.width = -1;
                Resources resources = this.holder.context.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                int widthPixels = resources.getDisplayMetrics().widthPixels;
                // The height scales the screen width by the image's height/width ratio: a 640x360
                // image on a 1080 px screen gives 1080*360/640 = 607 px.
                layoutParams.height = (widthPixels * (drawable != null ? Integer.valueOf(drawable.getIntrinsicHeight()) : null).intValue()) / (drawable != null ? Integer.valueOf(drawable.getIntrinsicWidth()) : null).intValue();
            }
        }
        return false;
    }

    public VideoAspectListener(PostViewHolder.VideoPostHolder videoPostHolder) {
        this.holder = videoPostHolder;
    }
}
