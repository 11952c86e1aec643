/*
 * Glide request listener that sizes a feed video holder's container from its preview image. On
 * success the container spans the full width, with a height that keeps the image's aspect ratio.
 * On failure it falls back to a 16:9 box at screen width. Both callbacks return false, so Glide
 * carries on with its usual handling.
 */
package app.feed.viewholder;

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

public final class VideoAspectListener implements RequestListener {
    public final FeedPostViewHolder.VideoViewHolder holder;

    public VideoAspectListener(FeedPostViewHolder.VideoViewHolder videoViewHolder) {
        this.holder = videoViewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        FrameLayout frameLayout = (FrameLayout) this.holder.view.findViewById(R.id.video_container);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "view.video_container");
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "view.video_container.layoutParams");
        Resources resources = this.holder.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // The fallback uses integer division: a 720 px wide screen gives 720*9/16 = 405 px.
        layoutParams.height = (resources.getDisplayMetrics().widthPixels * 9) / 16;
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        layoutParams.width = -1;
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        View view = this.holder.itemView;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.video_container);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "itemView.video_container");
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Boxing an int never yields null, so these checks pass exactly when drawable is non-null.
        if ((drawable != null ? Integer.valueOf(drawable.getIntrinsicWidth()) : null) != null) {
            if ((drawable != null ? Integer.valueOf(drawable.getIntrinsicHeight()) : null) != null) {
                layoutParams.width = -1;
                Resources resources = this.holder.context.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                int widthPixels = resources.getDisplayMetrics().widthPixels;
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // Multiplying before dividing keeps precision in integer maths: a 1280x720 image
                // on a 1080 px screen gives 720*1080/1280 = 607 px.
                layoutParams.height = (intrinsicHeight * widthPixels) / drawable.getIntrinsicWidth();
            }
        }
        return false;
    }
}
