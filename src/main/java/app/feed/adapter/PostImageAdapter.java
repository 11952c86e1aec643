/*
 * Shows the related images of one post as RecyclerView rows, one row per entry of the caller's
 * list, which is held by reference rather than copied. onCreateViewHolder inflates
 * post_image_layout and gives each holder a Glide RequestManager. onBindViewHolder sizes the
 * singleImage view from the entry's extra_info dimensions and the screen width, then loads the
 * image and a thumbnail through Glide behind a spinning placeholder that DrawableStopListener
 * stops. It also attaches a SingleImageClickListener, which rebuilds the transition name set on
 * the image the same way, so the two must stay in step.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.ui.community.callback.PostRelatedCallback;
import app.jawab.chat.R;
import app.jawab.chat.model.ExtraInfo;
import app.jawab.chat.model.PostRelated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class PostImageAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<PostRelated> items;
    public final PostRelatedCallback listener;

    /**
     * Holds what a bind needs; glide and callback may be null, and the bind and the click listener
     * check them before use.
     */
    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final RequestManager glide;
        public final PostRelatedCallback callback;
        public final View view;

        public ImageHolder(Context context, View view, RequestManager glide, PostRelatedCallback callback) {
            super(view);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            this.context = context;
            this.view = view;
            this.glide = glide;
            this.callback = callback;
        }
    }

    public PostImageAdapter(Context context, ArrayList<PostRelated> list, PostRelatedCallback postRelatedCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.context = context;
        this.items = list;
        this.listener = postRelatedCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageHolder imageHolder = (ImageHolder) viewHolder;
        Intrinsics.checkNotNullParameter(imageHolder, "holder");
        boolean multiple = false;
        // With more than one entry, every row becomes a square, center-cropped tile; a single
        // entry keeps its own aspect ratio.
        if (this.items.size() > 1) {
            multiple = true;
        }
        PostRelated related = this.items.get(i);
        ArrayList<PostRelated> list = this.items;
        Intrinsics.checkNotNullParameter(list, "list");
        Resources resources = imageHolder.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        int widthPixels = resources.getDisplayMetrics().widthPixels;
        ExtraInfo heightInfo;
        Integer height;
        int imageHeight;
        // A missing or zero size (the server sends 0 when it does not know it) counts as missing: the
        // height falls back to 1 and the width to the height, so the ratio below never divides by zero.
        if (related != null && (heightInfo = related.getExtra_info()) != null
                && (height = heightInfo.getHeight()) != null && height > 0) {
            imageHeight = height;
        } else {
            imageHeight = 1;
        }
        ExtraInfo widthInfo;
        Integer width;
        int imageWidth;
        if (related != null && (widthInfo = related.getExtra_info()) != null
                && (width = widthInfo.getWidth()) != null && width > 0) {
            imageWidth = width;
        } else {
            imageWidth = imageHeight > 0 ? imageHeight : 1;
        }
        // Image height scaled to the screen width, keeping the aspect ratio.
        Ref.IntRef scaledHeight = new Ref.IntRef();
        // Example: an image 800 wide and 600 high on a 1080-pixel screen gives 600*1080/800 = 810.
        // With both sizes missing, both fall back to 1, which gives the full screen width and so a
        // square.
        scaledHeight.element = imageHeight * widthPixels / imageWidth;
        ImageView singleImage = (AppCompatImageView) imageHolder.view.findViewById(R.id.singleImage);
        Intrinsics.checkNotNullExpressionValue(singleImage, "view.singleImage");
        ViewGroup.LayoutParams layoutParams = singleImage.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "view.singleImage.layoutParams");
        ImageView scaledImage;
        ImageView.ScaleType scaleType;
        if (multiple) {
            layoutParams.height = widthPixels;
            scaledImage = (AppCompatImageView) imageHolder.view.findViewById(R.id.singleImage);
            Intrinsics.checkNotNullExpressionValue(scaledImage, "view.singleImage");
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else {
            int scaled = scaledHeight.element;
            // A result of exactly 1 falls back to WRAP_CONTENT (-2); for example, a missing height
            // (1) with width 1080 on a 1080-pixel screen gives 1*1080/1080 = 1.
            layoutParams.height = scaled == 1 ? -2 : scaled;
            scaledImage = (AppCompatImageView) imageHolder.view.findViewById(R.id.singleImage);
            Intrinsics.checkNotNullExpressionValue(scaledImage, "view.singleImage");
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        scaledImage.setScaleType(scaleType);
        // -1 is MATCH_PARENT, so the image spans the row in both the single and the multi-image
        // case.
        layoutParams.width = -1;
        // An entry with no content gets no load, no placeholder and no click listener.
        if (related != null && related.getContent() != null) {
            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(imageHolder.context);
            progressDrawable.setStrokeWidth(3.0F);
            progressDrawable.setCenterRadius(70.0F);
            // setColorFilter with a PorterDuff mode is the route below API 29, where
            // BlendModeColorFilter does not exist; both branches tint the spinner with
            // colorAccent.
            if (Build.VERSION.SDK_INT < 29) {
                progressDrawable.setColorFilter(ContextCompat.getColor(imageHolder.context, R.color.colorAccent),
                        PorterDuff.Mode.SRC_IN);
            } else {
                BlendModeColorFilter filter = new BlendModeColorFilter(
                        ContextCompat.getColor(imageHolder.context, R.color.colorAccent), BlendMode.SRC_IN);
                progressDrawable.setColorFilter(filter);
                progressDrawable.invalidateSelf();
            }
            // Alpha 65 of 255 makes the spinner about a quarter opaque; it starts turning now, and
            // DrawableStopListener stops it when the load succeeds or fails.
            progressDrawable.setAlpha(65);
            progressDrawable.start();
            BaseRequestOptions centered = ((RequestOptions) new RequestOptions().placeholder(progressDrawable)).centerCrop();
            Intrinsics.checkNotNullExpressionValue(centered, "RequestOptions()\n       …essDrawable).centerCrop()");
            RequestOptions options = (RequestOptions) centered;
            RequestManager glide = imageHolder.glide;
            if (glide != null) {
                BaseRequestOptions request = glide.load(related.getContent());
                if (request != null) {
                    // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency, so
                    // decoded bitmaps take about half the memory.
                    DecodeFormat format = DecodeFormat.PREFER_RGB_565;
                    RequestBuilder formatted = (RequestBuilder) request.format(format);
                    if (formatted != null) {
                        RequestBuilder withOptions = formatted.apply(options);
                        if (withOptions != null) {
                            RequestManager thumbnailGlide = imageHolder.glide;
                            ExtraInfo thumbnailInfo = related.getExtra_info();
                            String thumbnail;
                            // The thumbnail comes from extra_info when that has one; otherwise the
                            // full image URL is used for the thumbnail too.
                            if (thumbnailInfo == null || (thumbnail = thumbnailInfo.getThumbnail()) == null) {
                                thumbnail = related.getContent();
                            }
                            String thumbnailUrl = thumbnail == null ? "" : thumbnail;
                            BaseRequestOptions thumbnailRequest = thumbnailGlide.asDrawable().load(thumbnailUrl);
                            RequestBuilder withThumbnail = withOptions.thumbnail(
                                    thumbnailRequest != null ? (RequestBuilder) thumbnailRequest.format(format) : null);
                            if (withThumbnail != null) {
                                BaseRequestOptions withThumbnailOptions = withThumbnail.apply(options);
                                if (withThumbnailOptions != null) {
                                    // Glide decodes to the screen width by the scaled height
                                    // computed above; in the multi-image case that follows the
                                    // image's own ratio, not the square tile's.
                                    RequestBuilder resized = (RequestBuilder) withThumbnailOptions.override(widthPixels,
                                            scaledHeight.element);
                                    if (resized != null) {
                                        BaseRequestOptions listened = resized.listener(new DrawableStopListener(progressDrawable));
                                        if (listened != null) {
                                            // ALL keeps both the original data and the resized
                                            // result on disk, and skipMemoryCache(false) leaves
                                            // the memory cache in use, so a later bind of the same
                                            // entry can be served from cache.
                                            BaseRequestOptions cached = (RequestBuilder) listened.diskCacheStrategy(DiskCacheStrategy.ALL);
                                            if (cached != null) {
                                                RequestBuilder finalRequest = (RequestBuilder) cached.skipMemoryCache(false);
                                                if (finalRequest != null) {
                                                    finalRequest.into((AppCompatImageView) imageHolder.view
                                                            .findViewById(R.id.singleImage));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ImageView clickableImage = (AppCompatImageView) imageHolder.view.findViewById(R.id.singleImage);
            if (clickableImage != null) {
                // i and list are captured at bind time, so the click reports the position this row
                // had when it was bound.
                clickableImage.setTransitionName("singleImage" + related.getId());
                clickableImage.setOnClickListener(
                        new SingleImageClickListener(imageHolder, related, widthPixels, scaledHeight, i, list));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_image_layout, viewGroup, false);
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // Glide.with ties the RequestManager's requests to the lifecycle of the given context.
        RequestManager glide = Glide.with(this.context);
        return new ImageHolder(context, view, glide, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
