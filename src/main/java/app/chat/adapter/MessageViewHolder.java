/*
 * Binds chat messages to RecyclerView rows. An abstract base holder fills the parts all rows
 * share, and nested holders each handle one kind of message: images, videos, audio, text, link
 * cards, subscription, premium and promotion cards. Each subclass bind stores the message in
 * currentMessage, sets up its own views and listeners, then calls the base bind last for the
 * avatar, time, reply preview, forwarded flag and read status. The base reads the avatar from
 * currentMessage, so that field must be set first. User actions go out through Kotlin function
 * callbacks passed to the constructors, and small listener classes map integer action codes to
 * those callbacks.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.jawab.chat.R;
import app.jawab.chat.customview.AudioAPILoading;
import app.jawab.chat.customview.ImageAPILoading;
import app.jawab.chat.customview.VideoAPILoading;
import app.jawab.chat.customview.expandtv.PostTextView;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.PostRelated;
import app.jawab.chat.model.chat.LinkableImage;
import app.jawab.chat.model.chat.SubscriptionDataModel;
import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.util.Logger;
import app.analytics.events.Phase;
import app.jawab.chat.util.analytics.AnalyticsTracker;
import app.text.link.LinkMode;
import app.text.link.LinkClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Keeps the row's view, context and image loader for the subclasses. Being abstract, it is only
 * instantiated through the nested holders. Views are looked up by id on every bind and are mostly
 * null-checked, so one holder can serve layouts that lack some of the views.
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Image loader given to the constructor. Subclasses test it for null and skip their image
     * loads when it is absent. The subscription holders use Glide.with(itemView) for the expert
     * avatar instead.
     */
    public final RequestManager glide;
    /**
     * The message bound last. Subclasses assign it at the start of bind, and listeners read it
     * when tapped. A tap on a recycled row therefore acts on the message the row shows now, not
     * the one it showed when the listener was created.
     */
    public ChatDao.MessageMinimal currentMessage;
    /**
     * Same view as itemView; the code uses both names for lookups.
     */
    public final View rootView;
    public final Context context;


    /**
     * onLinkClick is not stored here; each subclass that needs it keeps its own typed copy.
     */
    public MessageViewHolder(Context context
            , View view
            , RequestManager glide
            , Function2<? super LinkMode, ? super String, Unit> onLinkClick
    ) {
        super(view);
        this.context = context;
        rootView = view;
        this.glide = glide;

    }

    /**
     * Fills the views every message kind shares. showTime sets the avatar's visibility and
     * onBottom gates the read label. sameType is not read here; the subclasses use it for their
     * corner shapes. It runs after the subclass has set currentMessage.
     */
    public void bind(ChatDao.MessageMinimal message
            , boolean showTime
            , Phase sameType
            , boolean onBottom) {

        // When showTime is true the avatar becomes INVISIBLE rather than GONE, so it keeps its
        // space and the bubble stays aligned with rows that do show an avatar.
        if (rootView.findViewById(R.id.account_image) != null) {
            ((AppCompatImageView) rootView.findViewById(R.id.account_image)).setVisibility(
                    showTime ? View.INVISIBLE : View.VISIBLE);
        }

        // The image source comes from currentMessage, not the message parameter. A null account
        // image passes an empty string, and ic_profile_avatar goes to loadImage as its fallback
        // drawable.
        if (rootView.findViewById(R.id.account_image) != null) {
            JawabUtilsKt.loadImage(
                    (AppCompatImageView) rootView.findViewById(R.id.account_image)
                    , currentMessage != null && currentMessage.getAccountImage() != null ? currentMessage.getAccountImage() : "",
                    R.drawable.ic_profile_avatar);
        }

        // The time label is set to GONE on every bind. Its text below is still filled in, and the
        // subclass tap handlers set it to GONE as well.
        if (rootView.findViewById(R.id.message_time_tv) != null) {
            ((AppCompatTextView) rootView.findViewById(R.id.message_time_tv)).setVisibility(View.GONE);
        }

        final AppCompatTextView timeTv = (AppCompatTextView) rootView.findViewById(R.id.message_time_tv);
        if (timeTv != null) {
            // create_at goes through inMilliseconds before it becomes a Date; only that result is
            // taken as epoch milliseconds.
            final Long createAt = message.getCreate_at();
            String time;
            if (createAt != null) {
                // A new formatter is made on each bind because SimpleDateFormat keeps internal
                // state and is not thread-safe. The pattern gives a two-digit day and month, a
                // four-digit year, then the 24-hour hour and minute, in the device's default
                // locale.
                final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
                // Any exception from the conversion or the formatting is logged and leaves an
                // empty label, so the rest of the bind still runs.
                try {
                    time = format.format(new Date(JawabUtilsKt.inMilliseconds(createAt)));
                } catch (Exception e) {
                    Logger.log("Exception when parse date to time inside chatting screen");
                    time = "";
                }
            } else {
                // A null create_at passes null to setText, which TextView shows as empty text.
                time = null;
            }
            timeTv.setText(time);
        }


        /// REPLY
        {
            // The reply block is hidden first so a recycled row that showed a reply does not keep
            // it. It is shown again at the end of this block only when the message has a parent.
            final var replyLayout = (ConstraintLayout) itemView.findViewById(R.id.reply_item_layout);
            if (replyLayout != null) JawabUtilsKt.hide(replyLayout);

            // The quoted message; null when this message is not a reply.
            final var parent = message.getParentMessageItem();

            if (parent != null) {

                if (itemView.findViewById(R.id.reply_account_slug) != null) {
                    ((AppCompatTextView) itemView.findViewById(R.id.reply_account_slug)).setText(parent.getNickname());
                }

                if (itemView.findViewById(R.id.reply_contentMessage) != null) {
                    String replyText = "";
                    final String contentType = parent.getContentType();
                    // A switch on a null String throws NullPointerException, so null maps to the
                    // empty string and falls to default. Example: "video" shows the video label,
                    // "text" or null shows the parent's content, and a null content leaves the
                    // empty string.
                    switch (contentType != null ? contentType : "") {
                        case "image":
                            replyText = context.getString(R.string.photo);
                            break;
                        case "video":
                            replyText = context.getString(R.string.video);
                            break;
                        case "audio":
                            replyText = context.getString(R.string.audio);
                            break;
                        default: {
                            final String text = parent.getContent();
                            if (text != null) {
                                replyText = text;
                            }
                        }
                    }
                    ((AppCompatTextView) itemView.findViewById(R.id.reply_contentMessage)).setText(replyText);
                }


                // Hide thumb view in default
                if (itemView.findViewById(R.id.reply_container_content_thumb_view) != null) {
                    JawabUtilsKt.hide((RoundRectView) itemView.findViewById(R.id.reply_container_content_thumb_view));
                }


                // Only image and video parents get a thumbnail, which loadThumbnail builds from
                // the parent's content. Every other type leaves the thumbnail hidden.
                if ("video".equals(parent.getContentType())
                        || "image".equals(parent.getContentType())) {

                    // show thumb view
                    if (itemView.findViewById(R.id.reply_container_content_thumb_view) != null) {
                        JawabUtilsKt.show((RoundRectView) itemView.findViewById(R.id.reply_container_content_thumb_view));
                    }

                    if (itemView.findViewById(R.id.reply_content_thumbnail) != null) {
                        JawabUtilsKt.loadThumbnail((AppCompatImageView) itemView.findViewById(R.id.reply_content_thumbnail), parent.getContent());
                    }

                } else {

                    // hide thumb view
                    if (itemView.findViewById(R.id.reply_container_content_thumb_view) != null) {
                        JawabUtilsKt.hide((RoundRectView) itemView.findViewById(R.id.reply_container_content_thumb_view));
                    }

                }


                // Shown last, after every reply part is filled, and only when the parent is
                // non-null.
                if (itemView.findViewById(R.id.reply_item_layout) != null) {
                    JawabUtilsKt.show((ConstraintLayout) itemView.findViewById(R.id.reply_item_layout));
                }
            }
        }
        /// END OF REPLY


        // FORWARDED
        {
            // Forwarded marker, handled only when the layout contains one.
            final var fwd_flag = (LinearLayoutCompat) itemView.findViewById(R.id.forwarded_flag);
            if (fwd_flag != null) {
                // Boolean.TRUE.equals treats a null is_forwarded as not forwarded, so a null value
                // takes the hide branch.
                if (Boolean.TRUE.equals(message.is_forwarded())) {
                    JawabUtilsKt.show(fwd_flag);

                    // Color of the forward icon and label
                    int tintColor = R.color.message_forward_overlay_trans;

                    // Example: a text message gets a transparent background and the overlay color
                    // on its icon and label. An image message gets the overlay color as its
                    // background, and text_secondary_color on the icon and label.
                    if ("text".equals(message.getContentType())) {

                        fwd_flag.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(
                                fwd_flag.getContext(),
                                android.R.color.transparent
                        )));
                    } else {
                        fwd_flag.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(
                                fwd_flag.getContext(),
                                R.color.message_forward_overlay_trans
                        )));

                        tintColor = R.color.text_secondary_color;
                    }

                    ((AppCompatImageView) fwd_flag.findViewById(R.id.forwarded_img))
                            .setColorFilter(ContextCompat.getColor(
                                    fwd_flag.getContext(),
                                    tintColor
                            ));

                    ((AppCompatTextView) fwd_flag.findViewById(R.id.forwarded_tv))
                            .setTextColor(ContextCompat.getColor(
                                    fwd_flag.getContext(),
                                    tintColor
                            ));

                } else {
                    // Hidden explicitly so a recycled row that showed a forwarded message does not
                    // keep the flag.
                    JawabUtilsKt.hide(fwd_flag);
                }
            }
        }
        /// END OF FORWARDED

        // DELIVERY STATUS TV

        if (itemView.findViewById(R.id.deliveryStatusTV) != null) {
            final AppCompatTextView statusView = (AppCompatTextView) itemView.findViewById(R.id.deliveryStatusTV);

            // Shown only when the status is exactly "read" and onBottom is true. A read message
            // that is not at the bottom, or a delivered message at the bottom, hides the label.
            if ("read".equals(message.getStatus()) && onBottom) {
                JawabUtilsKt.show(statusView);
            } else {
                JawabUtilsKt.hide(statusView);
            }
        }
    }


    /**
     * Holder for sent image message
     */
    public static final class ImageMessageHolder extends MessageViewHolder {

        /**
         * Passed to ImageAPILoading.monitor while the message is not yet delivered, sent or read.
         */
        public final LifecycleOwner lifecycleOwner;

        /**
         * Called with a list of preview items and the shared-element extras built from the tapped
         * image.
         */
        public final Function2<ArrayList<PostRelated>, FragmentNavigator.Extras, Unit> previewImage;

        /**
         * Called on a long press. The image's handler in this holder passes TRUE as the second
         * argument; the received holders pass FALSE.
         */
        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        /**
         * Called with currentMessage when the forward button is tapped.
         */
        public final Function1<ChatDao.MessageMinimal, Unit> forwardMessage;


        /**
         * The wildcard callback types are cast to concrete ones. Generics are erased, so these
         * casts add no runtime check.
         */
        public ImageMessageHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final LifecycleOwner lifecycleOwner,
                  final Function2<? super ArrayList<PostRelated>, ? super FragmentNavigator.Extras, Unit> previewImage
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage
        ) {
            super(context, view, glide, onLinkClick);
            this.lifecycleOwner = lifecycleOwner;
            this.previewImage = (Function2<ArrayList<PostRelated>, FragmentNavigator.Extras, Unit>) (Function2) previewImage;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;
            this.forwardMessage = (Function1<ChatDao.MessageMinimal, Unit>) forwardMessage;
        }


        /**
         * Stops the placeholder spinner once Glide finishes, on success or on failure; bind starts
         * the spinner and only this listener stops it. Returning false in both callbacks lets
         * Glide go on and put the image or the error into the target itself.
         */
        public static final class SingleImageStopRequestListener implements RequestListener<Drawable> {

            private final CircularProgressDrawable drawable;

            public SingleImageStopRequestListener(CircularProgressDrawable drawable) {
                super();
                this.drawable = drawable;

            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                drawable.stop();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                drawable.stop();
                return false;
            }
        }


        /**
         * Maps an action code to a tap. Code 0 forwards currentMessage and code 1 opens the image
         * preview. Any other code reaches throw null, which raises NullPointerException.
         */
        public static final class SingleImageClickListener implements View.OnClickListener {

            private final ImageMessageHolder holder;
            private final int action;

            public SingleImageClickListener(int action, ImageMessageHolder imageMessageHolder) {
                this.action = action;
                this.holder = imageMessageHolder;
            }

            @Override
            public final void onClick(View view) {
                switch (this.action) {
                    case 0:
                        holder.forwardMessage.invoke(holder.currentMessage);
                        break;
                    case 1:
                        Function2<ArrayList<PostRelated>, FragmentNavigator.Extras, Unit> previewImage = holder.previewImage;
                        ArrayList<PostRelated> arrayList = new ArrayList<>();

                        // Java assertions are off unless enabled, so a null currentMessage
                        // normally fails on the next line instead.
                        assert holder.currentMessage != null;
                        ((AppCompatImageView) holder.rootView.findViewById(R.id.img)).setTransitionName("singleImage" + holder.currentMessage.getMessage_id());
                        String nickname = holder.currentMessage.getNickname();
                        String accountImage = holder.currentMessage.getAccountImage();
                        String content = holder.currentMessage.getContent();
                        // The preview gets a one-item list built from the current message: its
                        // content, under the transition name the image view carries.
                        arrayList.add(new PostRelated(null, null, content, null, null, null, "singleImage" + holder.currentMessage.getMessage_id(), null, null, null, null, null, null, null));
                        // The transition name read back equals the one just set and the one stored
                        // in the PostRelated, so the shared-element key matches the preview item.
                        AppCompatImageView appCompatImageView = (AppCompatImageView) holder.rootView.findViewById(R.id.img);
                        String transitionName = appCompatImageView.getTransitionName();
                        String messageId = holder.currentMessage.getMessage_id();
                        // A null message id throws here, before previewImage is called.
                        Objects.requireNonNull(messageId);
                        previewImage.invoke(arrayList, new FragmentNavigator.Extras.Builder().addSharedElement(appCompatImageView, transitionName).build());
                        break;
                    default:
                        throw null;
                }
            }
        }


        /**
         * Lays out a sent image. It sets the corner shape, then shows either the loaded image with
         * preview, long press and forward, or the upload view while the status is not delivered,
         * sent or read. The base bind runs last.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime, Phase sameType, boolean onBottom) {

            // Set first because the click listeners and the base bind read currentMessage rather
            // than the parameter.
            this.currentMessage = message;


            /// ROUND CORNER
            {

                // Only the Arabic language code counts as right-to-left here; other right-to-left
                // locales get the left-to-right shape.
                final boolean isRTL =
                        "ar".equals(Locale.getDefault().getLanguage());

                final RoundRectView container = (RoundRectView) itemView.findViewById(R.id.container_img_view);

                if (container != null) {
                    // Two shapes, chosen by Phase ordinal. Example in left-to-right: ordinal 0
                    // rounds both top corners and the bottom-left by 15 dp and leaves the
                    // bottom-right at 1 dp. Any other ordinal keeps both bottom corners at 15 dp
                    // and sets the top-right to 1 dp. Right-to-left swaps the sides.
                    if (sameType.ordinal() == 0) {
                        container.setTopLeftRadiusDp(15f);
                        container.setTopRightRadiusDp(15f);
                        container.setBottomLeftRadiusDp(isRTL ? 1f : 15f);
                        container.setBottomRightRadiusDp(isRTL ? 15f : 1f);
                    } else {
                        container.setTopLeftRadiusDp(isRTL ? 1f : 15f);
                        container.setTopRightRadiusDp(isRTL ? 15f : 1f);
                        container.setBottomLeftRadiusDp(15f);
                        container.setBottomRightRadiusDp(15f);
                    }
                }

            }
            /// END OF ROUND CORNER


            /// UPLOADING
            {

                // A status of delivered, sent or read loads the image directly. Any other status,
                // null included, shows the upload view instead.
                if ("delivered".equals(message.getStatus())
                        || "sent".equals(message.getStatus())
                        || "read".equals(message.getStatus())) {
                    // Spinner used as Glide's placeholder while the image loads. A new one is made
                    // on each bind because the listener stops this exact instance.
                    CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
                    circularProgressDrawable.setStrokeWidth(3f);
                    circularProgressDrawable.setCenterRadius(70f);
                    // BlendModeColorFilter exists only from API 29 (Q), so older devices use the
                    // PorterDuff overload. Both tint the spinner with colorAccent in SRC_IN mode.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        circularProgressDrawable.setColorFilter(ContextCompat
                                .getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                    } else {
                        final BlendModeColorFilter blendePorterduffColorFilter = new BlendModeColorFilter(
                                ContextCompat.getColor(context, R.color.colorAccent),
                                BlendMode.SRC_IN);
                        circularProgressDrawable.setColorFilter(blendePorterduffColorFilter);
                    }
                    // An alpha of 65 out of 255 is about a quarter of full opacity.
                    circularProgressDrawable.setAlpha(65);

                    // Started before Glide shows it; SingleImageStopRequestListener stops it when
                    // loading ends.
                    circularProgressDrawable.start();

                    BaseRequestOptions<?> requestOptions = new RequestOptions()
                            .placeholder(circularProgressDrawable);
                    // placeholder returns the RequestOptions itself, so this cast only narrows the
                    // static type.
                    RequestOptions requestOptionsF = (RequestOptions) requestOptions;

                    // The image view is named at bind time, so it already carries the transition
                    // name before any tap. The click listener sets the same name again.
                    if (itemView.findViewById(R.id.img) != null) {
                        ((AppCompatImageView) rootView.findViewById(R.id.img)).setTransitionName("singleImage" + (currentMessage != null ? currentMessage.getMessage_id() : null));
                    }
                    if (glide != null) {
                        // PREFER_RGB_565 decodes at 2 bytes per pixel instead of 4 when the image
                        // has no alpha. DiskCacheStrategy.ALL keeps both the source and the
                        // resized result on disk.
                        glide.load(currentMessage != null ? currentMessage.getContent() : null)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .apply(requestOptionsF)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .listener(new SingleImageStopRequestListener(circularProgressDrawable))
                                .into((AppCompatImageView) itemView
                                        .findViewById(R.id.img));
                    }

                    // A tap opens the preview through action 1. A long press reports the message
                    // with TRUE and returns true, which consumes the event so no tap follows it.
                    if (((AppCompatImageView) itemView
                            .findViewById(R.id.img)) != null) {
                        ((AppCompatImageView) itemView
                                .findViewById(R.id.img)).setOnClickListener(new SingleImageClickListener(1, this));


                        ((AppCompatImageView) itemView
                                .findViewById(R.id.img)).setOnLongClickListener((v) -> {

                            longClick.invoke(
                                    message
                                    , Boolean.TRUE
                            );

                            return true;
                        });
                    }

                    // Loading view
                    ImageAPILoading imageAPILoading = (ImageAPILoading) itemView.findViewById(R.id.imageUploadAPI);

                    // Hidden once the status is delivered, sent or read, so a recycled row that
                    // was uploading does not keep the upload view.
                    if (imageAPILoading != null) {
                        JawabUtilsKt.hide(imageAPILoading);
                    }



                    /// FORWARD SENT MESSAGE
                    {
                        final var forwardSentMsgBtn = (AppCompatImageButton) itemView.findViewById(R.id.forward_sent_img_btn);

                        if (forwardSentMsgBtn != null) {

                            // Made visible here because the other branch sets it to GONE and rows
                            // are reused across statuses. A tap uses action 0, which forwards the
                            // message.
                            forwardSentMsgBtn.setVisibility(View.VISIBLE);

                            forwardSentMsgBtn.setOnClickListener(new SingleImageClickListener(0, this));
                        }
                    }
                    /// END OF FORWARD SENT MESSAGE

                } else {

                    // Not yet delivered, sent or read: the forward button is set to GONE, and the
                    // upload view is shown and watches the upload.
                    if (itemView.findViewById(R.id.forward_sent_img_btn) != null) {
                        ((AppCompatImageButton) itemView.findViewById(R.id.forward_sent_img_btn)).setVisibility(View.GONE);
                    }


                    ImageAPILoading imageAPILoading = (ImageAPILoading) itemView.findViewById(R.id.imageUploadAPI);
                    if (imageAPILoading != null) {
                        JawabUtilsKt.show(imageAPILoading);
                    }


                    if (imageAPILoading != null) {
                        // The upload view gets the content, or an empty string when the content is
                        // null.
                        imageAPILoading.setImage(message.getContent() != null ? message.getContent() : "");
                    }



                    if (imageAPILoading != null) {

                        final String messageId = message.getMessage_id();
                        final String imageUrl = message.getContent() != null ? message.getContent() : "";

                        // monitor receives the message id, the content or an empty string, and the
                        // lifecycle owner. A null message id is passed on unchanged.
                        imageAPILoading.monitor(messageId,
                                imageUrl,
                                lifecycleOwner);
                    }


                    if (imageAPILoading != null) {
                        // loadingBar goes to hide without a null check, so the upload view's
                        // layout must contain that id. retry is shown for any status other than
                        // delivered, sent or read.
                        final FrameLayout loadingBar = (FrameLayout) imageAPILoading.findViewById(R.id.loadingBar);
                        JawabUtilsKt.hide(loadingBar);
                        final LinearLayout retry = (LinearLayout) imageAPILoading.findViewById(R.id.retry);
                        if ("delivered".equals(message.getStatus())
                                || "sent".equals(message.getStatus())
                                || "read".equals(message.getStatus())) {
                            JawabUtilsKt.hide(retry);
                        } else {
                            JawabUtilsKt.show(retry);
                        }
                    }

                    if (imageAPILoading != null) {
                        // Also hands the long-press callback to the upload view.
                        imageAPILoading.setLongClickCallback(this.longClick);
                    }
                }
            }
            /// END OF UPLOADING


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }

    /**
     * For received message with image
     */
    public static final class ReceivedImageHolder extends MessageViewHolder {

        public final LifecycleOwner lifecycleOwner;

        /**
         * Called on each bind while the message status is not "read".
         */
        public Function1<? super ChatDao.MessageMinimal, Unit> updateMessage;

        public final Function2<ArrayList<PostRelated>, FragmentNavigator.Extras, Unit> previewImage;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        public final Function1<ChatDao.MessageMinimal, Unit> forwardMessage;


        public ReceivedImageHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final LifecycleOwner lifecycleOwner
                , final Function1<? super ChatDao.MessageMinimal, Unit> updateMessage
                , final Function2<? super ArrayList<PostRelated>, ? super FragmentNavigator.Extras, Unit> previewImage
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage
        ) {
            super(context, view, glide, onLinkClick);
            this.lifecycleOwner = lifecycleOwner;
            this.updateMessage = updateMessage;
            this.previewImage = (Function2<ArrayList<PostRelated>, FragmentNavigator.Extras, Unit>) (Function2) previewImage;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;
            this.forwardMessage = (Function1<ChatDao.MessageMinimal, Unit>) forwardMessage;
        }


        /**
         * Uses the same action codes as SingleImageClickListener, but for the imgReceived view.
         * Code 0 forwards currentMessage and code 1 opens the preview; other codes throw
         * NullPointerException through throw null. A null callback throws before anything is
         * called.
         */
        public static final class PostMessageClickListener implements View.OnClickListener {

            private final ReceivedImageHolder holder;
            private final int action;

            public PostMessageClickListener(int action, ReceivedImageHolder receivedImageHolder) {
                this.action = action;
                this.holder = receivedImageHolder;
            }

            @Override
            public final void onClick(View view) {
                int i = this.action;
                if (i == 0) {
                    Function1<ChatDao.MessageMinimal, Unit> forwardMessage = this.holder.forwardMessage;
                    Objects.requireNonNull(forwardMessage);
                    forwardMessage.invoke(this.holder.currentMessage);
                } else if (i == 1) {
                    Function2<ArrayList<PostRelated>, FragmentNavigator.Extras, Unit> previewImage = this.holder.previewImage;
                    Objects.requireNonNull(previewImage);
                    ArrayList<PostRelated> arrayList = new ArrayList<>();

                    assert this.holder.currentMessage != null;
                    ((AppCompatImageView) this.holder.rootView.findViewById(R.id.imgReceived)).setTransitionName("singleImage" + this.holder.currentMessage.getMessage_id());
                    String nickname = this.holder.currentMessage.getNickname();
                    String accountImage = this.holder.currentMessage.getAccountImage();
                    String content = this.holder.currentMessage.getContent();
                    // One-item list holding the content under the transition name set just above,
                    // which matches the shared-element key passed with the extras.
                    arrayList.add(new PostRelated(null, null, content, null, null, null, "singleImage" + this.holder.currentMessage.getMessage_id(), null, null, null, null, null, null, null));
                    AppCompatImageView appCompatImageView = (AppCompatImageView) this.holder.rootView.findViewById(R.id.imgReceived);
                    String transitionName = appCompatImageView.getTransitionName();
                    String messageId = this.holder.currentMessage.getMessage_id();
                    Objects.requireNonNull(messageId);
                    previewImage.invoke(arrayList, new FragmentNavigator.Extras.Builder().addSharedElement(appCompatImageView, transitionName).build());
                } else {
                    throw null;
                }
            }
        }


        /**
         * Stops the placeholder spinner on both outcomes and returns false, so Glide still applies
         * the result to the view.
         */
        public static final class PostImageStopRequestListener implements RequestListener<Drawable> {

            private final CircularProgressDrawable drawable;

            public PostImageStopRequestListener(CircularProgressDrawable circularProgressDrawable) {
                super();
                this.drawable = circularProgressDrawable;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                drawable.stop();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                drawable.stop();
                return false;
            }
        }

        /**
         * Lays out a received image. It reports unread messages, sets the corner shape and loads
         * the image behind a spinner placeholder. It then wires preview, long press and forward
         * before the base bind.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            this.currentMessage = message;

            // Update message status
            if (!"read".equals(message.getStatus())) {
                // Runs on every bind, rebinds after scrolling included, as long as the bound
                // message's status is not "read". A null status counts as unread.
                updateMessage.invoke(message);
            }


            // round corner
            {
                final boolean isRTL =
                        "ar".equals(Locale.getDefault().getLanguage());

                final RoundRectView container = (RoundRectView) itemView.findViewById(R.id.container_received_img_view);
                // Three shapes, chosen by Phase ordinal. Example in left-to-right: ordinal 0
                // rounds every corner by 15 dp except the bottom-left at 0, and ordinal 2 rounds
                // every corner except the top-left. Any other ordinal sets both left corners to 0.
                // Right-to-left mirrors this onto the right corners.
                final int ordinal = sameType.ordinal();

                if (container != null) {
                    if (ordinal == 0) {
                        container.setTopLeftRadiusDp(15f);
                        container.setTopRightRadiusDp(15f);
                        container.setBottomLeftRadiusDp(isRTL ? 15f : 0f);
                        container.setBottomRightRadiusDp(isRTL ? 0f : 15f);
                    } else if (ordinal == 2) {
                        container.setTopLeftRadiusDp(isRTL ? 15f : 0f);
                        container.setTopRightRadiusDp(isRTL ? 0f : 15f);
                        container.setBottomLeftRadiusDp(15f);
                        container.setBottomRightRadiusDp(15f);
                    } else {
                        container.setTopLeftRadiusDp(isRTL ? 15f : 0f);
                        container.setTopRightRadiusDp(isRTL ? 0f : 15f);
                        container.setBottomLeftRadiusDp(isRTL ? 15f : 0f);
                        container.setBottomRightRadiusDp(isRTL ? 0f : 15f);
                    }
                }

            }
            // end of round corner

            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
            // Same spinner as the sent image: stroke width 3, center radius 70, colorAccent tint
            // and alpha 65. It is started here and stopped by PostImageStopRequestListener.
            circularProgressDrawable.setStrokeWidth(3f);
            circularProgressDrawable.setCenterRadius(70f);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                circularProgressDrawable.setColorFilter(ContextCompat
                        .getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            } else {
                final BlendModeColorFilter blendePorterduffColorFilter = new BlendModeColorFilter(
                        ContextCompat.getColor(context, R.color.colorAccent),
                        BlendMode.SRC_IN);
                circularProgressDrawable.setColorFilter(blendePorterduffColorFilter);
            }
            circularProgressDrawable.setAlpha(65);

            circularProgressDrawable.start();

            BaseRequestOptions<?> requestOptions = new RequestOptions()
                    .placeholder(circularProgressDrawable);
            RequestOptions requestOptionsF = (RequestOptions) requestOptions;


            // Loads the content of currentMessage, set at the top of bind, with the same format
            // and cache settings as the sent image.
            if (glide != null) {
                glide.load(currentMessage != null ? currentMessage.getContent() : null)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .apply(requestOptionsF)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .listener(new PostImageStopRequestListener(circularProgressDrawable))
                        .into((AppCompatImageView) rootView
                                .findViewById(R.id.imgReceived));
            }

            // A tap opens the preview through action 1.
            if (((AppCompatImageView) rootView
                    .findViewById(R.id.imgReceived)) != null) {
                ((AppCompatImageView) rootView
                        .findViewById(R.id.imgReceived)).setOnClickListener(new PostMessageClickListener(1, this));
            }

            // A long press reports the message with FALSE and consumes the event.
            if (((AppCompatImageView) rootView
                    .findViewById(R.id.imgReceived)) != null) {
                ((AppCompatImageView) rootView
                        .findViewById(R.id.imgReceived)).setOnLongClickListener((v) -> {

                    longClick.invoke(
                            message
                            , Boolean.FALSE
                    );

                    return true;
                });
            }

            /// Forward


            if (((AppCompatImageButton) itemView
                    .findViewById(R.id.forward_received_img_btn)) != null) {


                ((AppCompatImageButton) itemView
                        .findViewById(R.id.forward_received_img_btn)).setVisibility(View.VISIBLE);

                ((AppCompatImageButton) itemView
                        .findViewById(R.id.forward_received_img_btn)).setOnClickListener(new PostMessageClickListener(0, this));
            }

            /// End of Forward


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }


    /**
     * Holder for linkable image message
     */
    public static final class LinkableImageHolder extends MessageViewHolder {

        /**
         * Receives the deep link as a URL when the image is tapped.
         */
        public final Function2<LinkMode, String, Unit> linkClick;


        /**
         * Called on each bind while the status is not "read".
         */
        public Function1<? super ChatDao.MessageMinimal, Unit> updateMessage;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        public LinkableImageHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> updateMessage
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.updateMessage = updateMessage;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;

        }

        /**
         * The message content holds a LinkableImage as JSON. bind sizes the image view from its
         * width and height, loads its image and sends taps to its deep link.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            this.currentMessage = message;

            // Update message status
            if (!"read".equals(message.getStatus())) {
                updateMessage.invoke(message);
            }

            // A new Gson is made per bind. fromJson returns null for null content and throws
            // JsonSyntaxException for malformed JSON.
            Gson gson = new Gson();

            final LinkableImage linkableImage =
                    gson.fromJson(currentMessage != null ? currentMessage.getContent() : null, LinkableImage.class);


            // Handling the imageView size
            final Resources resources = context.getResources();
            // The image box is 60% of the screen width in pixels.
            final double maxWidth = resources.getDisplayMetrics().widthPixels * 0.6;

            // An absent size defaults to 1, so with no size data at all the ratio below yields a
            // square box.
            final int imageHeight = linkableImage != null && linkableImage.getHeight() != null ? linkableImage.getHeight() : 1;
            final int imageWidth = linkableImage != null && linkableImage.getWidth() != null ? linkableImage.getWidth() : 1;

            // Scales the height to keep the aspect ratio at the fixed width. Example: on a
            // 1080-pixel screen maxWidth is 648.0, and a 400 wide, 800 high image gives 800 × 648
            // / 400 = 1296. A width of 0 makes the double division infinite, and the int cast
            // turns that into Integer.MAX_VALUE.
            final double ratio = imageHeight * maxWidth / imageWidth;

            // Read without a null check, so the layout must contain imgReceived or getLayoutParams
            // throws NullPointerException.
            final var params = ((AppCompatImageView) rootView.findViewById(R.id.imgReceived)).getLayoutParams();
            final int targetHeight = (int) ratio;
            // A result of exactly 1, which comes from a ratio of 1.0 up to just under 2.0, falls
            // back to WRAP_CONTENT. Any other value, 0 included, is used as pixels.
            params.height = targetHeight == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : targetHeight;
            final int targetWidth = (int) maxWidth;
            // Likewise a width of 1 becomes MATCH_PARENT. Any screen at least 4 pixels wide gives
            // 2 or more, so the 60% width is used.
            params.width = targetWidth == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : targetWidth;


            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
            circularProgressDrawable.setStrokeWidth(3f);
            circularProgressDrawable.setCenterRadius(70f);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                circularProgressDrawable.setColorFilter(ContextCompat
                        .getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            } else {
                final BlendModeColorFilter blendePorterduffColorFilter = new BlendModeColorFilter(
                        ContextCompat.getColor(context, R.color.colorAccent),
                        BlendMode.SRC_IN);
                circularProgressDrawable.setColorFilter(blendePorterduffColorFilter);
            }
            circularProgressDrawable.setAlpha(65);

            circularProgressDrawable.start();


            // Unlike the chat images, this request adds centerCrop, so the picture fills the fixed
            // box and its edges are trimmed.
            BaseRequestOptions<?> requestOptions = ((RequestOptions) new RequestOptions()
                    .placeholder(circularProgressDrawable))
                    .centerCrop();

            RequestOptions requestOptionsF = (RequestOptions) requestOptions;


            if (glide != null) {
                // override decodes at the computed box size, and skipMemoryCache(true) keeps the
                // result out of the memory cache. A null LinkableImage passes null to Glide.
                glide.load(linkableImage != null ? linkableImage.getImage() : null)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .apply(requestOptionsF)
                        .skipMemoryCache(true)
                        .override(targetWidth, targetHeight)
                        .into((AppCompatImageView) rootView
                                .findViewById(R.id.imgReceived));
            }

            // Tap cases for the check below: a deep link present goes on with that link, and no
            // deep link with an image present returns at once. Neither a deep link nor an image
            // goes on with an empty string, and so does a null LinkableImage.
            if (((AppCompatImageView) rootView
                    .findViewById(R.id.imgReceived)) != null) {


                ((AppCompatImageView) rootView
                        .findViewById(R.id.imgReceived)).setOnClickListener((v) -> {

                    // Without a deep link only an image-less item goes on
                    if (linkableImage != null && (linkableImage.getDeep_link() == null || linkableImage.getDeep_link().isEmpty())
                            && !(linkableImage.getImage() == null || linkableImage.getImage().isEmpty()))
                        return;

                    // Handle deep link parsing
                    linkClick.invoke(LinkMode.MODE_URL, linkableImage != null && linkableImage.getDeep_link() != null ? linkableImage.getDeep_link() : "");

                    // Chat deep link btn pressed
                    if (((Object) context) instanceof BaseDeepLinkFragment) {
                        // Logged only when context is a BaseDeepLinkFragment. A null logger throws
                        // before anything is logged.
                        final AnalyticsTracker eventLogger = ((BaseDeepLinkFragment) (Object) context).getJawabEventLogger();
                        Objects.requireNonNull(eventLogger);
                        // The Bundle is empty; only the event name identifies the button.
                        eventLogger.logEvent("image_linkable_chat_btn_pressed", new Bundle());
                    }
                });
            }


            // Linkable images get no forward button, so it is hidden whenever the layout contains
            // one.
            if (((AppCompatImageButton) itemView
                    .findViewById(R.id.forward_received_img_btn)) != null) {


                JawabUtilsKt.hide((AppCompatImageButton) itemView
                        .findViewById(R.id.forward_received_img_btn));

            }


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }


    /**
     * Holder for Subscription message
     */

    public static final class SubscriptionReceivedHolder extends MessageViewHolder {

        /**
         * Receives the continue button's deep link as a URL.
         */
        public final Function2<LinkMode, String, Unit> linkClick;


        /**
         * Called on each bind while the status is not "read".
         */
        public Function1<? super ChatDao.MessageMinimal, Unit> updateMessage;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        public SubscriptionReceivedHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> updateMessage
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.updateMessage = updateMessage;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;

        }

        /**
         * Renders a card from JSON content: an optional expert header, an optional image, a
         * colored description and a continue button that opens the deep link. Colors come as
         * strings, and an empty or null one leaves the layout's color as it is.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            this.currentMessage = message;

            // Update message status
            if (!"read".equals(message.getStatus())) {
                updateMessage.invoke(message);
            }

            final var gson = new Gson();

            // The card needs non-null content holding SubscriptionDataModel JSON. With null
            // content fromJson returns null, and the first getter below throws.
            final var subscription = gson.fromJson(message.getContent(), SubscriptionDataModel.class);


            if (itemView.findViewById(R.id.container) != null) {
                ((LinearLayout) itemView.findViewById(R.id.container)).setOnClickListener((v) -> {

                    if (rootView.findViewById(R.id.message_time_tv) != null &&
                            ((AppCompatTextView) rootView.findViewById(R.id.message_time_tv)).getVisibility() == View.VISIBLE) {

                    }

                    // Tapping the card container sets the time label to GONE.
                    if (rootView.findViewById(R.id.message_time_tv) != null)
                        ((AppCompatTextView) rootView.findViewById(R.id.message_time_tv)).setVisibility(View.GONE);
                });
            }

            // With no expert header, the card body gets 25 pixels of top padding. setPadding takes
            // pixels, not dp, and sets the other three sides to 0.
            if (!subscription.getExpert_enabled()) {
                if (itemView.findViewById(R.id.cardBodyLayout) != null)
                    ((ConstraintLayout) itemView.findViewById(R.id.cardBodyLayout)).setPadding(0, 25, 0, 0);
            }


            // The expert image and the info block are shown together, and only when the expert is
            // enabled.
            final var expertImageView = itemView.findViewById(R.id.imgViewExpert);

            if (expertImageView != null)
                ((AppCompatImageView) expertImageView).setVisibility(subscription.getExpert_enabled() ? View.VISIBLE : View.GONE);

            final var expertInfoLayout = itemView.findViewById(R.id.expertInfoLayout);

            if (expertInfoLayout != null)
                ((LinearLayoutCompat) expertInfoLayout).setVisibility(subscription.getExpert_enabled() ? View.VISIBLE : View.GONE);

            // Uses Glide.with(itemView), which ties the request to the view's lifecycle, instead
            // of the loader from the constructor. The avatar is cropped to a circle with
            // ic_profile_avatar as its placeholder.
            if (subscription.getExpert_enabled()) {
                Glide.with(this.itemView)
                        .load(subscription.getExpert_image())
                        .apply((RequestOptions) new RequestOptions().placeholder(R.drawable.ic_profile_avatar))
                        .circleCrop()
                        .into((AppCompatImageView) itemView.findViewById(R.id.imgViewExpert));

                // Name
                if (itemView.findViewById(R.id.expertNameTV) != null) {

                    ((AppCompatTextView) itemView.findViewById(R.id.expertNameTV)).setText(subscription.getExpert_name());
                    ((AppCompatTextView) itemView.findViewById(R.id.expertNameTV)).setTypeface(null, subscription.getBold_expert() ? Typeface.BOLD : Typeface.NORMAL);

                    // A non-empty color string goes to Color.parseColor, which accepts forms such
                    // as #RRGGBB, #AARRGGBB or named colors and throws IllegalArgumentException on
                    // anything else.
                    if (!(subscription.getColor_text_expert() == null || subscription.getColor_text_expert().isEmpty())) {

                        ((AppCompatTextView) itemView.findViewById(R.id.expertNameTV)).setTextColor(Color.parseColor(subscription.getColor_text_expert()));
                    }
                }

                if (itemView.findViewById(R.id.expertNameTV) != null) {
                    ((AppCompatTextView) itemView.findViewById(R.id.expertNameTV))
                            .setText(subscription.getExpert_name());
                }


                // Category
                if (itemView.findViewById(R.id.txtViewExpertCategory) != null) {
                    ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertCategory))
                            .setText(subscription.getExpert_title());
                }

                // Rating
                if (itemView.findViewById(R.id.txtViewExpertRating) != null) {
                    ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertRating))
                            .setText(subscription.getExpert_subtitle());
                }

            }

            // Boolean.TRUE.equals treats a null image_enabled as false, so the image view is
            // hidden.
            if (Boolean.TRUE.equals(subscription.getImage_enabled())) {

                // img view
                if (itemView.findViewById(R.id.img_subscription_details) != null)
                    JawabUtilsKt.show((AppCompatImageView) itemView.findViewById(R.id.img_subscription_details));


                final Resources resources = context.getResources();
                final double maxImageWidth = resources.getDisplayMetrics().widthPixels * 0.6;

                // Height and width arrive as strings, and toIntOrNull turns a null or non-numeric
                // value into 1. Example: width "600" and height "300" on a 1080-pixel screen give
                // 300 × 648 / 600 = 324 pixels high and 648 wide. A width of "0" makes the ratio
                // infinite, and the int cast yields Integer.MAX_VALUE.
                final Integer heightValue = StringsKt.toIntOrNull(subscription.getHeight() == null ? "1" : subscription.getHeight());
                final int height = heightValue != null ? heightValue : 1;
                final Integer widthValue = StringsKt.toIntOrNull(subscription.getWidth() != null ? subscription.getWidth() : "1");

                final double ratio =
                        height * maxImageWidth / (widthValue != null ? widthValue : 1);


                // img_subscription_details must exist in the layout because its params are read
                // without a null check. As in LinkableImageHolder, a value of exactly 1 becomes
                // WRAP_CONTENT or MATCH_PARENT.
                final var params = ((AppCompatImageView) rootView.findViewById(R.id.img_subscription_details)).getLayoutParams();
                final int targetHeight = (int) ratio;
                params.height = targetHeight == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : targetHeight;
                final int targetWidth = (int) maxImageWidth;
                params.width = targetWidth == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : targetWidth;


                CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
                circularProgressDrawable.setStrokeWidth(3f);
                circularProgressDrawable.setCenterRadius(70f);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    circularProgressDrawable.setColorFilter(ContextCompat
                            .getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                } else {
                    final BlendModeColorFilter blendePorterduffColorFilter = new BlendModeColorFilter(
                            ContextCompat.getColor(context, R.color.colorAccent),
                            BlendMode.SRC_IN);
                    circularProgressDrawable.setColorFilter(blendePorterduffColorFilter);
                }
                circularProgressDrawable.setAlpha(65);

                circularProgressDrawable.start();


                BaseRequestOptions<?> requestOptions = ((RequestOptions) new RequestOptions()
                        .placeholder(circularProgressDrawable))
                        .centerCrop();

                RequestOptions requestOptionsF = (RequestOptions) requestOptions;


                // Loaded at the computed size with centerCrop and without the memory cache, like
                // the linkable image.
                if (glide != null) {
                    glide.load(subscription.getImage())
                            .format(DecodeFormat.PREFER_RGB_565)
                            .apply(requestOptionsF)
                            .skipMemoryCache(true)
                            .override(targetWidth, targetHeight)
                            .into((AppCompatImageView) rootView
                                    .findViewById(R.id.img_subscription_details));
                }

                // SubscriptionClickListener receives this holder and the parsed model.
                if (((AppCompatImageView) rootView
                        .findViewById(R.id.img_subscription_details)) != null) {


                    ((AppCompatImageView) rootView
                            .findViewById(R.id.img_subscription_details)).setOnClickListener(new SubscriptionClickListener(this, subscription));
                }

            } else if (itemView.findViewById(R.id.img_subscription_details) != null) {

                // Hidden when the image is disabled, since only the other branch shows it.
                JawabUtilsKt.hide((AppCompatImageView) itemView.findViewById(R.id.img_subscription_details));
            }

            // Color background
            if (!(subscription.getColor_background() == null ||
                    subscription.getColor_background().isEmpty())) {
                // The background color reaches the card as a tint through setBackgroundTintList.
                if (itemView.findViewById(R.id.card_backgroundLayout) != null)
                    ((CardView) itemView.findViewById(R.id.card_backgroundLayout))
                            .setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(subscription.getColor_background())));
            }

            // A null or empty description hides the reply text. Otherwise the text is shown with
            // the description's bold flag and its optional color.
            if (itemView.findViewById(R.id.txtViewExpertReply) != null) {
                if (subscription.getDescription() == null ||
                        subscription.getDescription().isEmpty()) {
                    JawabUtilsKt.hide((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply));
                } else {
                    JawabUtilsKt.show((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply));
                    ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply))
                            .setText(subscription.getDescription());
                    ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply))
                            .setTypeface(null, subscription.getBold_description() ?
                                    Typeface.BOLD : Typeface.NORMAL);


                    if (!(subscription.getColor_text_description() == null ||
                            subscription.getColor_text_description().isEmpty())) {

                        ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply))
                                .setTextColor(Color.parseColor(subscription.getColor_text_description()));
                    }
                }
            }

            // Continue Button
            final AppCompatButton continueBtn = (AppCompatButton) itemView.findViewById(R.id.btnContinue);
            // The button's text, text color, background tint and bold flag all come from the
            // model. Empty color strings keep the layout's colors.
            if (continueBtn != null) {

                // Text
                continueBtn.setText(subscription.getButton_title());


                // Text color
                if (!(subscription.getColor_text_button() == null || subscription.getColor_text_button().isEmpty()))
                    continueBtn.setTextColor(Color.parseColor(subscription.getColor_text_button()));


                // Color background
                if (!(subscription.getColor_button() == null || subscription.getColor_button().isEmpty()))
                    continueBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(subscription.getColor_button())));


                // Text Bold
                continueBtn.setTypeface(null, subscription.getBold_button() ? Typeface.BOLD : Typeface.NORMAL);


                // Add listener for handle deep link parsing
                continueBtn.setOnClickListener((v) -> {

                    // Without a deep link the tap does nothing and logs no event.
                    if (subscription.getDeep_link() == null || subscription.getDeep_link().isEmpty())
                        return;


                    // Handle deep link parsing
                    linkClick.invoke(LinkMode.MODE_URL, subscription.getDeep_link());

                    // Chat deep link btn pressed
                    if (((Object) context) instanceof BaseDeepLinkFragment) {
                        final AnalyticsTracker eventLogger = ((BaseDeepLinkFragment) (Object) context).getJawabEventLogger();
                        Objects.requireNonNull(eventLogger);
                        // Logged after the link callback, and only when context is a
                        // BaseDeepLinkFragment.
                        eventLogger.logEvent("subscription_chat_btn_pressed", new Bundle());
                    }

                });

            }


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }

    /**
     * Holder for Subscription message (sent)
     */

    public static final class SubscriptionSentHolder extends MessageViewHolder {

        /**
         * Receives the continue button's deep link as a URL.
         */
        public final Function2<LinkMode, String, Unit> linkClick;


        public Function1<? super ChatDao.MessageMinimal, Unit> updateMessage;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;


        public SubscriptionSentHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> updateMessage
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.updateMessage = updateMessage;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;

        }

        /**
         * Builds the same card as SubscriptionReceivedHolder, on the _sent view ids. Its image tap
         * uses SubscriptionLinkClickListener, and its continue button logs no analytics event.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            this.currentMessage = message;

            // Update message status
            if (!"read".equals(message.getStatus())) {
                updateMessage.invoke(message);
            }

            final var gson = new Gson();

            // Same precondition as the received card: the content must hold SubscriptionDataModel
            // JSON.
            final var subscription = gson.fromJson(message.getContent(), SubscriptionDataModel.class);


            // Tapping the card sets the time label to GONE.
            if (itemView.findViewById(R.id.container_sent) != null) {
                ((LinearLayout) itemView.findViewById(R.id.container_sent)).setOnClickListener((v) -> {

                    if (rootView.findViewById(R.id.message_time_tv) != null && ((AppCompatTextView) rootView.findViewById(R.id.message_time_tv)).getVisibility() == View.VISIBLE) {

                    }

                    if (rootView.findViewById(R.id.message_time_tv) != null)
                        ((AppCompatTextView) rootView.findViewById(R.id.message_time_tv)).setVisibility(View.GONE);
                });
            }

            // Adds 25 pixels of top padding when there is no expert header.
            if (!subscription.getExpert_enabled()) {
                if (itemView.findViewById(R.id.cardBodyLayout_sent) != null)
                    ((ConstraintLayout) itemView.findViewById(R.id.cardBodyLayout_sent)).setPadding(0, 25, 0, 0);
            }

            final var expertImageView = itemView.findViewById(R.id.imgViewExpert_sent);
            if (expertImageView != null)
                ((AppCompatImageView) expertImageView).setVisibility(subscription.getExpert_enabled() ? View.VISIBLE : View.GONE);

            final var expertInfoLayout = itemView.findViewById(R.id.expertInfoLayout_sent);
            if (expertInfoLayout != null)
                ((LinearLayoutCompat) expertInfoLayout).setVisibility(subscription.getExpert_enabled() ? View.VISIBLE : View.GONE);

            // Loads the expert avatar with Glide.with(itemView), cropped to a circle, with the
            // profile placeholder.
            if (subscription.getExpert_enabled()) {
                Glide.with(this.itemView)
                        .load(subscription.getExpert_image())
                        .apply((RequestOptions) new RequestOptions().placeholder(R.drawable.ic_profile_avatar))
                        .circleCrop()
                        .into((AppCompatImageView) itemView.findViewById(R.id.imgViewExpert_sent));

                // Name
                if (itemView.findViewById(R.id.expertNameTV_sent) != null) {
                    ((AppCompatTextView) itemView.findViewById(R.id.expertNameTV_sent)).setText(subscription.getExpert_name());
                    ((AppCompatTextView) itemView.findViewById(R.id.expertNameTV_sent)).setTypeface(null, subscription.getBold_expert() ? Typeface.BOLD : Typeface.NORMAL);
                    // Non-empty colors go through Color.parseColor, which throws on a string it
                    // cannot parse.
                    if (!(subscription.getColor_text_expert() == null || subscription.getColor_text_expert().isEmpty())) {
                        ((AppCompatTextView) itemView.findViewById(R.id.expertNameTV_sent)).setTextColor(Color.parseColor(subscription.getColor_text_expert()));
                    }
                }

                if (itemView.findViewById(R.id.expertNameTV_sent) != null)
                    ((AppCompatTextView) itemView.findViewById(R.id.expertNameTV_sent)).setText(subscription.getExpert_name());


                // Category
                if (itemView.findViewById(R.id.txtViewExpertCategory_sent) != null)
                    ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertCategory_sent)).setText(subscription.getExpert_title());


                // Rating
                if (itemView.findViewById(R.id.txtViewExpertRating_sent) != null)
                    ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertRating_sent)).setText(subscription.getExpert_subtitle());


            }


            // A null image_enabled counts as false.
            if (Boolean.TRUE.equals(subscription.getImage_enabled())) {

                // img view
                if (itemView.findViewById(R.id.img_subscription_details_sent) != null)
                    JawabUtilsKt.show((AppCompatImageView) itemView.findViewById(R.id.img_subscription_details_sent));


                final Resources resources = context.getResources();
                final double maxImageWidth = resources.getDisplayMetrics().widthPixels * 0.6;

                // Same sizing as the received card: null or non-numeric sizes become 1, and the
                // height is height × (60% of screen width) / width.
                final Integer heightValue = StringsKt.toIntOrNull(subscription.getHeight() == null ? "1" : subscription.getHeight());
                final int height = heightValue != null ? heightValue : 1;
                final Integer widthValue = StringsKt.toIntOrNull(subscription.getWidth() != null ? subscription.getWidth() : "1");

                final double ratio =
                        height * maxImageWidth / (widthValue != null ? widthValue : 1);


                // img_subscription_details_sent must exist in the layout, because its params are
                // read without a null check.
                final var params = ((AppCompatImageView) rootView.findViewById(R.id.img_subscription_details_sent)).getLayoutParams();
                final int targetHeight = (int) ratio;
                params.height = targetHeight == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : targetHeight;
                final int targetWidth = (int) maxImageWidth;
                params.width = targetWidth == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : targetWidth;


                CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
                circularProgressDrawable.setStrokeWidth(3f);
                circularProgressDrawable.setCenterRadius(70f);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    circularProgressDrawable.setColorFilter(ContextCompat
                            .getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                } else {
                    final BlendModeColorFilter blendePorterduffColorFilter = new BlendModeColorFilter(
                            ContextCompat.getColor(context, R.color.colorAccent),
                            BlendMode.SRC_IN);
                    circularProgressDrawable.setColorFilter(blendePorterduffColorFilter);
                }
                circularProgressDrawable.setAlpha(65);

                circularProgressDrawable.start();


                BaseRequestOptions<?> requestOptions = ((RequestOptions) new RequestOptions()
                        .placeholder(circularProgressDrawable))
                        .centerCrop();

                RequestOptions requestOptionsF = (RequestOptions) requestOptions;


                // Same request as the received card: centerCrop, a fixed size and no memory cache.
                if (glide != null) {
                    glide.load(subscription.getImage())
                            .format(DecodeFormat.PREFER_RGB_565)
                            .apply(requestOptionsF)
                            .skipMemoryCache(true)
                            .override(targetWidth, targetHeight)
                            .into((AppCompatImageView) rootView
                                    .findViewById(R.id.img_subscription_details_sent));
                }

                // SubscriptionLinkClickListener receives this holder and the parsed model.
                if (((AppCompatImageView) rootView
                        .findViewById(R.id.img_subscription_details_sent)) != null) {


                    ((AppCompatImageView) rootView
                            .findViewById(R.id.img_subscription_details_sent)).setOnClickListener(new SubscriptionLinkClickListener(this, subscription));
                }

            } else if (itemView.findViewById(R.id.img_subscription_details_sent) != null) {

                JawabUtilsKt.hide((AppCompatImageView) itemView.findViewById(R.id.img_subscription_details_sent));
            }

            // Color background
            if (!(subscription.getColor_background() == null || subscription.getColor_background().isEmpty())) {
                // The card's tint comes from color_background when that string is non-empty.
                if (itemView.findViewById(R.id.card_backgroundLayout_sent) != null)
                    ((CardView) itemView.findViewById(R.id.card_backgroundLayout_sent)).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(subscription.getColor_background())));
            }

            // Hidden for a null or empty description. Otherwise it is filled with the
            // description's text, bold flag and optional color.
            if (itemView.findViewById(R.id.txtViewExpertReply_sent) != null) {
                if (subscription.getDescription() == null || subscription.getDescription().isEmpty()) {
                    JawabUtilsKt.hide((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply_sent));
                } else {
                    JawabUtilsKt.show((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply_sent));
                    ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply_sent)).setText(subscription.getDescription());
                    ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply_sent)).setTypeface(null, subscription.getBold_description() ? Typeface.BOLD : Typeface.NORMAL);
                    if (!(subscription.getColor_text_description() == null || subscription.getColor_text_description().isEmpty())) {
                        ((AppCompatTextView) itemView.findViewById(R.id.txtViewExpertReply_sent)).setTextColor(Color.parseColor(subscription.getColor_text_description()));
                    }
                }
            }

            // Continue Button
            final AppCompatButton continueBtn = (AppCompatButton) itemView.findViewById(R.id.btnContinue_sent);
            // Same button setup as the received card, on btnContinue_sent.
            if (continueBtn != null) {

                // Text
                continueBtn.setText(subscription.getButton_title());


                // Text color
                if (!(subscription.getColor_text_button() == null || subscription.getColor_text_button().isEmpty()))
                    continueBtn.setTextColor(Color.parseColor(subscription.getColor_text_button()));


                // Color background
                if (!(subscription.getColor_button() == null || subscription.getColor_button().isEmpty()))
                    continueBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(subscription.getColor_button())));


                // Text Bold
                continueBtn.setTypeface(null, subscription.getBold_button() ? Typeface.BOLD : Typeface.NORMAL);


                // Add listener for handle deep link parsing
                continueBtn.setOnClickListener((v) -> {

                    // An empty or null deep link makes the tap do nothing. Otherwise the link goes
                    // to linkClick as a URL, with no analytics call.
                    if (subscription.getDeep_link() == null || subscription.getDeep_link().isEmpty())
                        return;


                    // Handle deep link parsing
                    linkClick.invoke(LinkMode.MODE_URL, subscription.getDeep_link());


                });

            }


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }

    /**
     * Holder for Premium message
     */

    public static final class PremiumHolder extends MessageViewHolder {

        /**
         * Receives the continue button's deep link as a URL.
         */
        public final Function2<LinkMode, String, Unit> linkClick;


        public Function1<? super ChatDao.MessageMinimal, Unit> updateMessage;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        public PremiumHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> updateMessage
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.updateMessage = updateMessage;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;

        }

        /**
         * Builds a premium card from SubscriptionDataModel JSON: the background, title, subtitle,
         * continue button and a list of feature lines shown through PromotionFeatureAdapter.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            // Update message status
            if (!"read".equals(message.getStatus())) {
                // Reported before currentMessage is set. The callback receives the parameter, so
                // this order does not change what it gets.
                updateMessage.invoke(message);
            }


            this.currentMessage = message;

            final var gson = new Gson();

            // The content must hold the JSON. premiumLayout, the two text views and btnContinue
            // are used without null checks, so the layout must contain all of them.
            final var subscription = gson.fromJson(message.getContent(), SubscriptionDataModel.class);


            // Card background
            if (!(subscription.getColor_background() == null || subscription.getColor_background().isEmpty())) {
                ((ConstraintLayout) itemView.findViewById(R.id.premiumLayout))
                        .setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(subscription.getColor_background())));
            }


            // Title TextView
            {
                var titleTV = (AppCompatTextView) itemView.findViewById(R.id.txtViewpromotionHeader);
                {
                    // Sets the title text. Its color applies only when color_text_title is
                    // non-empty.
                    titleTV.setText(subscription.getTitle());
                    if (!(subscription.getColor_text_title() == null || subscription.getColor_text_title().isEmpty())) {
                        titleTV.setTextColor(Color.parseColor(subscription.getColor_text_title()));
                    }

                    titleTV.setTypeface(null, subscription.getBold_subtitle() ? Typeface.BOLD : Typeface.NORMAL);
                }

            }


            // Description TextView
            {
                var descTV = (AppCompatTextView) itemView.findViewById(R.id.txtViewPromotionTitle);
                {
                    // Sets the subtitle text, with its own color and the bold flag.
                    descTV.setText(subscription.getSub_title());
                    if (!(subscription.getColor_text_subtitle() == null || subscription.getColor_text_subtitle().isEmpty())) {
                        descTV.setTextColor(Color.parseColor(subscription.getColor_text_subtitle()));
                    }

                    descTV.setTypeface(null, subscription.getBold_subtitle() ? Typeface.BOLD : Typeface.NORMAL);
                }
            }

            // Continue Button
            {
                var continueBtn = (AppCompatButton) itemView.findViewById(R.id.btnContinue);

                // The button's text, colors and bold flag come from the model, as on the
                // subscription cards.
                continueBtn.setText(subscription.getButton_title());
                if (!(subscription.getColor_text_button() == null || subscription.getColor_text_button().isEmpty()))
                    continueBtn.setTextColor(Color.parseColor(subscription.getColor_text_button()));

                if (!(subscription.getColor_button() == null || subscription.getColor_button().isEmpty()))
                    continueBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(subscription.getColor_button())));

                continueBtn.setTypeface(null, subscription.getBold_button() ? Typeface.BOLD : Typeface.NORMAL);



                // Add listener for handle deep link parsing
                continueBtn.setOnClickListener((v) -> {

                    // Handle deep link parsing
                    linkClick.invoke(LinkMode.MODE_URL, subscription.getDeep_link());

                    // Chat deep link btn pressed
                    if (((Object) context) instanceof BaseDeepLinkFragment) {
                        // Logged after the link callback, which receives getDeep_link as it is,
                        // with no empty check. The event is logged only when context is a
                        // BaseDeepLinkFragment.
                        final AnalyticsTracker eventLogger = ((BaseDeepLinkFragment) (Object) context).getJawabEventLogger();
                        Objects.requireNonNull(eventLogger);
                        eventLogger.logEvent("premium_chat_btn_pressed", new Bundle());
                    }

                });
            }


            // Set Feature
            {
                // A null details list throws NullPointerException here, before any adapter is
                // created.
                final ArrayList<String> details = subscription.getDetails();
                Objects.requireNonNull(details);
                // The adapter gets the detail strings together with their text color and bold
                // flag.
                var adapter = new PromotionFeatureAdapter(
                        details,
                        subscription.getColor_text_details(),
                        subscription.getBold_details()
                );
                var recycleView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                // A new adapter is set on every bind, replacing the one from the row's previous
                // message.
                if (recycleView != null) {
                    recycleView.setAdapter(adapter);
                }
            }


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }


    /**
     * Handle show promoted message
     */
    public static final class PromotionHolder extends MessageViewHolder {

        /**
         * Called from bind itself with the promotion's deep link.
         */
        public final Function2<LinkMode, String, Unit> linkClick;


        public Function1<? super ChatDao.MessageMinimal, Unit> updateMessage;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        /**
         * Called from bind with the message, right after linkClick.
         */
        public final Function1<ChatDao.MessageMinimal, Unit> deleteForMe;

        public PromotionHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> updateMessage,
                  final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick,
                  final Function1<? super ChatDao.MessageMinimal, Unit> deleteForMe
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.updateMessage = updateMessage;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;
            this.deleteForMe = (Function1<ChatDao.MessageMinimal, Unit>) deleteForMe;

        }

        /**
         * Binding this row does more than display it. After setting the header, it calls linkClick
         * with the deep link and then deleteForMe with the message, once on every bind.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            // Update message status
            if (!"read".equals(message.getStatus())) {
                updateMessage.invoke(message);
            }


            this.currentMessage = message;

            // Parsing the subscription data model
            final var gson = new Gson();

            // The content must hold SubscriptionDataModel JSON; only its title and deep link are
            // read.
            final var subscription = gson.fromJson(message.getContent(), SubscriptionDataModel.class);


            {

                // PROMOTION HEADER TV
                {
                    final var promotionHeaderTV = (AppCompatTextView) itemView.findViewById(R.id.txtViewpromotionHeader);

                    // The header shows the title when the layout contains the text view.
                    if (promotionHeaderTV != null) {
                        promotionHeaderTV.setText(subscription.getTitle());
                    }
                }

                // Runs during bind, not on a tap. A null deep link is passed as an empty string,
                // and deleteForMe follows with the same message.
                linkClick.invoke(LinkMode.MODE_URL, subscription.getDeep_link() != null ? subscription.getDeep_link() : "");

                // DELETE FOR USER
                deleteForMe.invoke(message);

            }

            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );

        }
    }


    /**
     * Sent text bubble: auto-linked content, tap and long-press listeners, and an error icon for
     * messages that have stayed unsent for more than five minutes.
     */
    public static final class SentTextHolder extends MessageViewHolder {

        public final Function2<LinkMode, String, Unit> linkClick;
        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;
        public final Function1<ChatDao.MessageMinimal, Unit> resendMessage;

        public SentTextHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> resendMessage
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;
            this.resendMessage = (Function1<ChatDao.MessageMinimal, Unit>) resendMessage;

        }

        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            // Set first because the listeners and the base bind read currentMessage.
            this.currentMessage = message;

            ///  ROUND CORNER
            {

                final boolean isRTL =
                        "ar".equals(Locale.getDefault().getLanguage());

                final RoundRectView container = (RoundRectView) itemView.findViewById(R.id.container_sent_text_view);
                final int ordinal = sameType.ordinal();

                if (container != null) {
                    // Three shapes, chosen by Phase ordinal, at 10 dp. Example in left-to-right:
                    // ordinal 0 leaves only the bottom-right square, ordinal 2 only the top-right,
                    // and any other ordinal squares both right corners. Right-to-left mirrors this
                    // onto the left corners.
                    if (ordinal == 0) {
                        container.setTopLeftRadiusDp(10f);
                        container.setTopRightRadiusDp(10f);
                        container.setBottomLeftRadiusDp(isRTL ? 0f : 10f);
                        container.setBottomRightRadiusDp(isRTL ? 10f : 0f);
                    } else if (ordinal == 2) {
                        container.setTopLeftRadiusDp(isRTL ? 0f : 10f);
                        container.setTopRightRadiusDp(isRTL ? 10f : 0f);
                        container.setBottomLeftRadiusDp(10f);
                        container.setBottomRightRadiusDp(10f);
                    } else {
                        container.setTopLeftRadiusDp(isRTL ? 0f : 10f);
                        container.setTopRightRadiusDp(isRTL ? 10f : 0f);
                        container.setBottomLeftRadiusDp(isRTL ? 0f : 10f);
                        container.setBottomRightRadiusDp(isRTL ? 10f : 0f);
                    }
                }
            }
            ///  END OF ROUND CORNER


            if (itemView.findViewById(R.id.container_sent_text_view) != null)
                ((RoundRectView) itemView.findViewById(R.id.container_sent_text_view)).setOnClickListener(new TextMessageClickListener(0, this));


            // The bubble's long press uses action code 1; the text view's long press below uses 0.
            if (itemView.findViewById(R.id.container_sent_text_view) != null)
                ((RoundRectView) itemView.findViewById(R.id.container_sent_text_view)).setOnLongClickListener(new TextMessageLongClickListener(1, this, message));


            // The message body view; all the text setup below is skipped when the layout lacks it.
            PostTextView postTextView = (PostTextView) rootView.findViewById(R.id.txtViewMessageBodyRec);
            if (postTextView != null) {
                // Plain text is set first, then the link modes, the listener and the auto-link
                // text. A null content becomes an empty string in both text calls.
                postTextView.setText(
                        currentMessage != null && currentMessage.getContent() != null
                                ? currentMessage.getContent() : ""
                );

                // Hashtags, mentions, e-mail addresses, URLs and phone numbers are all detected.
                postTextView.addAutoLinkModes(
                        LinkMode.MODE_HASHTAG,
                        LinkMode.MODE_MENTION,
                        LinkMode.MODE_EMAIL,
                        LinkMode.MODE_URL,
                        LinkMode.MODE_PHONE
                );

                postTextView.setAutoLinkOnClickListener(new LinkClickListener() {
                    @Override
                    public void onLinkClicked(LinkMode autoLinkMode, String matchedText) {
                        // Each match goes to linkClick with its mode and matched text.
                        linkClick.invoke(autoLinkMode, matchedText);
                    }
                });

                postTextView.setAutoLinkText(
                        currentMessage != null && currentMessage.getContent() != null
                                ? currentMessage.getContent() : ""
                );

                // The tap and long press on the text get listeners that hold this holder and the
                // message; the long press uses code 0.
                postTextView.setOnClickListener(new TextMessageTimeClickListener(this, message));

                postTextView.setOnLongClickListener(new TextMessageLongClickListener(0, this, message));
            }


            // SENT UNSENT
            {

                // Status icon; null when the status is missing, 0 when no icon applies
                final String status = message.getStatus();
                Integer tint;
                if (status != null) {
                    int icon = 0;
                    // Example: "unsent" and "unsentURL" pick the error drawable, "sent" picks the
                    // marker 1, and any other status such as "read" keeps 0. Only the two unsent
                    // statuses can pass the check below.
                    switch (status) {
                        case "unsent":
                        case "unsentURL":
                            icon = R.drawable.ic_unsent_message_error;
                            break;
                        case "sent":
                            icon = 1;
                            break;
                        default:
                            break;
                    }
                    tint = icon;
                } else {
                    tint = null;
                }


                // Show the error status once the message is older than five minutes
                if (tint != null && tint == R.drawable.ic_unsent_message_error &&

                        ((message.getCreate_at() != null ? message.getCreate_at() : 0L) > 0L &&
                                System.currentTimeMillis() -
                                        (message.getCreate_at() != null ? message.getCreate_at() : 0L) > 300000)) {


                    // This branch needs three things: the unsent error icon, a create_at above 0,
                    // and now minus create_at above 300000 ms (5 × 60 × 1000). A missing create_at
                    // counts as 0, so the error icon is never shown for it.
                    if (itemView.findViewById(R.id.unsent_image_status) != null) {
                        ((AppCompatImageView) itemView.findViewById(R.id.unsent_image_status)).setImageResource(R.drawable.ic_unsent_message_error);
                        JawabUtilsKt.show((AppCompatImageView) itemView.findViewById(R.id.unsent_image_status));
                    }


                    final var unsentImgStatus = (AppCompatImageView) itemView.findViewById(R.id.unsent_image_status);
                    if (unsentImgStatus != null) {
                        // A tap on the error icon uses TextMessageClickListener with action 1; a
                        // tap on the bubble uses action 0.
                        unsentImgStatus.setOnClickListener(new TextMessageClickListener(1, this));
                    }


                } else {

                    if (itemView.findViewById(R.id.unsent_image_status) != null) {
                        // Otherwise the icon is hidden and its listener cleared, so a recycled row
                        // does not keep a previous message's error state.
                        JawabUtilsKt.hide((AppCompatImageView) itemView.findViewById(R.id.unsent_image_status));
                    }

                    final var unsentImgStatus = (AppCompatImageView) itemView.findViewById(R.id.unsent_image_status);

                    if (unsentImgStatus != null) {
                        unsentImgStatus.setOnClickListener(null);
                    }

                }


            }
            // END OF SENT UNSENT


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );

        }
    }


    /**
     * Received text bubble. It reports unread messages, shapes the bubble, shows the sender's
     * nickname in groups, and renders auto-linked text or a deleted-message label.
     */
    public static final class ReceivedTextHolder extends MessageViewHolder {

        public final Function2<LinkMode, String, Unit> linkClick;


        /**
         * Called on each bind while the status is not "read".
         */
        public Function1<? super ChatDao.MessageMinimal, Unit> updateMessage;
        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        public ReceivedTextHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> updateMessage
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.updateMessage = updateMessage;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;

        }

        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            this.currentMessage = message;

            // Update message status
            if (!"read".equals(message.getStatus())) {
                updateMessage.invoke(message);
            }

            // round corner

            {

                final boolean isRTL =
                        "ar".equals(Locale.getDefault().getLanguage());

                final RoundRectView container = (RoundRectView) itemView.findViewById(R.id.container_received_text_view);
                final int ordinal = sameType.ordinal();

                if (container != null) {
                    // Same three shapes as the sent text, mirrored. In left-to-right, ordinal 0
                    // squares only the bottom-left, ordinal 2 only the top-left, and any other
                    // ordinal both left corners.
                    if (ordinal == 0) {
                        container.setTopLeftRadiusDp(10f);
                        container.setTopRightRadiusDp(10f);
                        container.setBottomLeftRadiusDp(isRTL ? 10f : 0f);
                        container.setBottomRightRadiusDp(isRTL ? 0f : 10f);
                    } else if (ordinal == 2) {
                        container.setTopLeftRadiusDp(isRTL ? 10f : 0f);
                        container.setTopRightRadiusDp(isRTL ? 0f : 10f);
                        container.setBottomLeftRadiusDp(10f);
                        container.setBottomRightRadiusDp(10f);
                    } else {
                        container.setTopLeftRadiusDp(isRTL ? 10f : 0f);
                        container.setTopRightRadiusDp(isRTL ? 0f : 10f);
                        container.setBottomLeftRadiusDp(isRTL ? 10f : 0f);
                        container.setBottomRightRadiusDp(isRTL ? 0f : 10f);
                    }
                }
            }
            // end of round corner


            if (itemView.findViewById(R.id.container_received_text_view) != null)
                ((RoundRectView) itemView.findViewById(R.id.container_received_text_view)).setOnLongClickListener(new FileMessageLongClickListener(1, this, message));


            // A tap on the text area sets the time label to GONE.
            if (rootView.findViewById(R.id.textLayoutCellMessage) != null)
                ((FlexboxLayout) rootView.findViewById(R.id.textLayoutCellMessage)).setOnClickListener((v) -> {

                    if (rootView.findViewById(R.id.message_time_tv) != null && ((AppCompatTextView) rootView.findViewById(R.id.message_time_tv)).getVisibility() == View.VISIBLE) {

                    }

                    if (rootView.findViewById(R.id.message_time_tv) != null)
                        ((AppCompatTextView) rootView.findViewById(R.id.message_time_tv)).setVisibility(View.GONE);
                });


            // The nickname flag is shown with the sender's nickname only for group messages; a
            // null isMessageGroup hides it.
            LinearLayoutCompat senderNicknameFlag = (LinearLayoutCompat) rootView.findViewById(R.id.sender_nickname_flag);
            if (senderNicknameFlag != null) {
                if (Boolean.TRUE.equals(message.isMessageGroup())) {
                    JawabUtilsKt.show(senderNicknameFlag);
                    final AppCompatTextView nicknameTv = (AppCompatTextView) senderNicknameFlag.findViewById(R.id.sender_nickname_tv);
                    if (nicknameTv != null) {
                        nicknameTv.setText(message.getNickname());
                    }

                } else {
                    JawabUtilsKt.hide(senderNicknameFlag);
                }
            }


            // Plain text is set first, then the link modes. For deleted messages the text is
            // replaced and no link handling is set up.
            PostTextView postTextView = (PostTextView) rootView.findViewById(R.id.txtViewMessageBodyRec);
            if (postTextView != null) {
                postTextView.setText(
                        currentMessage != null && currentMessage.getContent() != null
                                ? currentMessage.getContent() : ""
                );

                postTextView.addAutoLinkModes(
                        LinkMode.MODE_HASHTAG,
                        LinkMode.MODE_MENTION,
                        LinkMode.MODE_EMAIL,
                        LinkMode.MODE_URL,
                        LinkMode.MODE_PHONE
                );


                // Handle the delete message and other
                if (currentMessage != null
                        && "deleted".equals(currentMessage.getContentType())) {
                    // Example: content "Hi" has length 2, which is at most 10, so it becomes "Hi"
                    // plus a space and the deleted_message string. Content of 11 or more
                    // characters is shown alone.
                    final String content = currentMessage.getContent();
                    final int length = content != null ? content.length() : 0;
                    postTextView.setText(
                            content
                                    +
                                    (length <= 10
                                            ? " " + postTextView.getContext().getString(R.string.deleted_message)
                                            : ""));


                } else {

                    // Normal messages send link taps to linkClick and get a long press with action
                    // code 0; the bubble's long press uses 1.
                    postTextView.setAutoLinkOnClickListener(new LinkClickListener() {
                        @Override
                        public void onLinkClicked(LinkMode autoLinkMode, String matchedText) {
                            ReceivedTextHolder.this.linkClick.invoke(autoLinkMode, matchedText);
                        }
                    });

                    postTextView.setAutoLinkText(
                            currentMessage != null && currentMessage.getContent() != null
                                    ? currentMessage.getContent() : ""
                    );

                    postTextView.setOnLongClickListener(new FileMessageLongClickListener(0, this, message));
                }

            }


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );

        }
    }

    /**
     * Holder for received video message
     */

    public static final class VideoReceivedHolder extends MessageViewHolder {

        /**
         * Parsed from the content on each bind and read by the preview action.
         */
        public Uri mediaUri;

        public final Function2<LinkMode, String, Unit> linkClick;

        public final LifecycleOwner lifecycleOwner;

        public Function1<? super ChatDao.MessageMinimal, Unit> updateMessage;

        /**
         * Opens the video preview with the URI string and the shared-element extras.
         */
        public final Function2<String, FragmentNavigator.Extras, Unit> previewVideo;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        public final Function1<ChatDao.MessageMinimal, Unit> forwardMessage;

        public VideoReceivedHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final LifecycleOwner lifecycleOwner
                , final Function1<? super ChatDao.MessageMinimal, Unit> updateMessage
                , final Function2<? super String, ? super FragmentNavigator.Extras, Unit> previewVideo
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.lifecycleOwner = lifecycleOwner;
            this.updateMessage = updateMessage;
            this.previewVideo = (Function2<String, FragmentNavigator.Extras, Unit>) previewVideo;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;
            this.forwardMessage = (Function1<ChatDao.MessageMinimal, Unit>) forwardMessage;
        }


        /**
         * Action codes: 0 clicks the play button, whose own listener is action 1, so a tap on the
         * thumbnail also opens the preview. Code 1 opens the preview, and code 2 forwards
         * currentMessage. Any other code throws NullPointerException through throw null.
         */
        public static final class VideoReceivedClick implements View.OnClickListener {

            private final VideoReceivedHolder holder;
            private final int action;

            public VideoReceivedClick(int action, VideoReceivedHolder fileReceivedHolder) {
                this.action = action;
                this.holder = fileReceivedHolder;
            }

            @Override
            public final void onClick(View view) {
                int i = this.action;
                if (i == 0) {

                    ((AppCompatImageButton) holder.rootView.findViewById(R.id.playReceivedBtn)).callOnClick();

                } else if (i == 1) {

                    Function2<String, FragmentNavigator.Extras, Unit> previewVideo = holder.previewVideo;
                    Objects.requireNonNull(previewVideo);

                    assert holder.currentMessage != null;
                    ((AppCompatImageView) holder.rootView.findViewById(R.id.thumbnail_received)).setTransitionName("singleVideo" + holder.currentMessage.getMessage_id());
                    String messageId = holder.currentMessage.getMessage_id();
                    Objects.requireNonNull(messageId);

                    // mediaUri is set during bind; a null one throws before previewVideo is
                    // called.
                    Uri uri = holder.mediaUri;
                    Objects.requireNonNull(uri);
                    String uriString = uri.toString();
                    // The shared-element key is rebuilt from the message id and equals the
                    // transition name set just above.
                    previewVideo.invoke(uriString, new FragmentNavigator.Extras.Builder().addSharedElement(holder.rootView.findViewById(R.id.thumbnail_received), "singleVideo" + holder.currentMessage.getMessage_id()).build());
                } else if (i == 2) {

                    holder.forwardMessage.invoke(holder.currentMessage);

                } else {
                    throw null;
                }
            }
        }

        /**
         * Reports unread messages, tags the root view with this holder, shapes the bubble, loads a
         * thumbnail from the video URL, and wires play, preview, long press and forward.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            this.currentMessage = message;

            // Update message status
            if (!"read".equals(message.getStatus())) {
                updateMessage.invoke(message);
            }


            // The root view's tag points back at this holder, so code that holds only the view can
            // reach it.
            rootView.setTag(this);


            // round corner
            {
                final boolean isRTL =
                        "ar".equals(Locale.getDefault().getLanguage());

                final RoundRectView container = (RoundRectView) itemView.findViewById(R.id.container_received_video_view);
                final int ordinal = sameType.ordinal();

                if (container != null) {
                    // Received video corners at 15 dp, as for the received image. In
                    // left-to-right, ordinal 0 squares only the bottom-left, ordinal 2 only the
                    // top-left, and other ordinals both left corners.
                    if (ordinal == 0) {
                        container.setTopLeftRadiusDp(15f);
                        container.setTopRightRadiusDp(15f);
                        container.setBottomLeftRadiusDp(isRTL ? 15f : 0f);
                        container.setBottomRightRadiusDp(isRTL ? 0f : 15f);
                    } else if (ordinal == 2) {
                        container.setTopLeftRadiusDp(isRTL ? 15f : 0f);
                        container.setTopRightRadiusDp(isRTL ? 0f : 15f);
                        container.setBottomLeftRadiusDp(15f);
                        container.setBottomRightRadiusDp(15f);
                    } else {
                        container.setTopLeftRadiusDp(isRTL ? 15f : 0f);
                        container.setTopRightRadiusDp(isRTL ? 0f : 15f);
                        container.setBottomLeftRadiusDp(isRTL ? 15f : 0f);
                        container.setBottomRightRadiusDp(isRTL ? 0f : 15f);
                    }
                }
            }
            // end of round corner


            String videoUrl = "";
            // Either branch yields the content, or an empty string when the content is null.
            // Uri.parse of an empty string gives an empty URI, not null.
            if (currentMessage != null && currentMessage.getContent() != null && !currentMessage.getContent().isEmpty()) {
                videoUrl = currentMessage.getContent();
            }

            if (currentMessage != null && "video".equals(currentMessage.getType()))
                videoUrl = currentMessage.getContent() != null ? currentMessage.getContent() : "";

            mediaUri = Uri.parse(videoUrl);

            ((AppCompatImageView) (itemView.findViewById(R.id.thumbnail_received))).setVisibility(View.VISIBLE);

            // DiskCacheStrategy.DATA keeps the downloaded source on disk, and centerCrop makes the
            // frame fill the thumbnail view.
            BaseRequestOptions<?> requestOptions = ((RequestOptions) new RequestOptions().centerCrop()).diskCacheStrategy(DiskCacheStrategy.DATA);
            RequestOptions requestOptionsF = (RequestOptions) requestOptions;


            if (glide != null) {
                // The manager is shared between rows, so the options go on this request only.


                glide.asDrawable().load(videoUrl)
                        .apply(requestOptionsF)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into((AppCompatImageView) itemView.findViewById(R.id.thumbnail_received));
            }


            ((AppCompatImageView) (itemView.findViewById(R.id.thumbnail_received))).setOnClickListener(new VideoReceivedClick(0, this));



            // A long press reports the message with FALSE and consumes the event.
            if (((AppCompatImageView) itemView
                    .findViewById(R.id.thumbnail_received)) != null) {


                ((AppCompatImageView) itemView
                        .findViewById(R.id.thumbnail_received)).setOnLongClickListener((v) -> {

                    longClick.invoke(
                            message
                            , Boolean.FALSE
                    );
                    return true;
                });
            }


            // Handling custom video play
            ((AppCompatImageButton) (itemView.findViewById(R.id.playReceivedBtn))).setOnClickListener(new VideoReceivedClick(1, this));


            /// FORWARD

            {
                final var forwardBtn = ((AppCompatImageButton) (itemView.findViewById(R.id.forward_received_video_btn)));

                if (forwardBtn != null) {
                    // The forward button uses action 2 when the layout contains it.
                    forwardBtn.setOnClickListener(new VideoReceivedClick(2, this));
                }
            }
            /// END OF FORWARD


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }

    /**
     * Holder for sent video message
     */
    public static final class VideoSentHolder extends MessageViewHolder {

        /**
         * Set from the content on each bind and read by the preview action.
         */
        public Uri mediaUri;

        public final Function2<LinkMode, String, Unit> linkClick;

        public final LifecycleOwner lifecycleOwner;

        public final Function2<String, FragmentNavigator.Extras, Unit> previewVideo;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        public final Function1<ChatDao.MessageMinimal, Unit> forwardMessage;

        public VideoSentHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final LifecycleOwner lifecycleOwner
                , final Function2<? super String, ? super FragmentNavigator.Extras, Unit> previewVideo
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
                , final Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.lifecycleOwner = lifecycleOwner;
            this.previewVideo = (Function2<String, FragmentNavigator.Extras, Unit>) previewVideo;
            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;
            this.forwardMessage = (Function1<ChatDao.MessageMinimal, Unit>) forwardMessage;
        }

        /**
         * Codes 0 (thumbnail) and 1 (upload view) both report the message with TRUE; any other
         * code throws through throw null. Returning true consumes the press.
         */
        public static final class ImageMessageLongClickListener implements View.OnLongClickListener {

            private final VideoSentHolder holder;
            private final int action;
            private final ChatDao.MessageMinimal message;

            public ImageMessageLongClickListener(int action, VideoSentHolder fileSentHolder, ChatDao.MessageMinimal messageMinimal) {
                this.action = action;
                this.holder = fileSentHolder;
                this.message = messageMinimal;
            }

            @Override
            public final boolean onLongClick(View view) {
                int i = this.action;
                if (i == 0 || i == 1) {
                    holder.longClick.invoke(this.message, Boolean.TRUE);
                } else {
                    throw null;
                }
                return true;
            }
        }

        /**
         * Action codes: 0 forwards currentMessage, 1 clicks the play button, and 2 opens the
         * preview. The thumbnail uses 1 and the play button uses 2, so a tap on the thumbnail also
         * ends in the preview.
         */
        public static final class ImageMessageClickListener implements View.OnClickListener {

            private final VideoSentHolder holder;
            private final int action;

            public ImageMessageClickListener(int action, VideoSentHolder fileSentHolder) {
                this.action = action;
                this.holder = fileSentHolder;
            }

            @Override
            public final void onClick(View view) {
                int i = this.action;
                if (i == 0) {
                    Function1<ChatDao.MessageMinimal, Unit> forwardMessage = this.holder.forwardMessage;
                    Objects.requireNonNull(forwardMessage);
                    forwardMessage.invoke(this.holder.currentMessage);
                } else if (i == 1) {

                    ((AppCompatImageButton) this.holder.rootView.findViewById(R.id.playSentBtn)).callOnClick();

                } else if (i == 2) {
                    Function2<String, FragmentNavigator.Extras, Unit> previewVideo = this.holder.previewVideo;
                    Objects.requireNonNull(previewVideo);

                    assert this.holder.currentMessage != null;
                    ((AppCompatImageView) this.holder.rootView.findViewById(R.id.thumbnailSent)).setTransitionName("singleVideo" + this.holder.currentMessage.getMessage_id());
                    String messageId = this.holder.currentMessage.getMessage_id();
                    Objects.requireNonNull(messageId);

                    // A null mediaUri throws before previewVideo runs.
                    Uri uri = this.holder.mediaUri;
                    Objects.requireNonNull(uri);
                    String uriString = uri.toString();
                    previewVideo.invoke(uriString, new FragmentNavigator.Extras.Builder().addSharedElement(this.holder.rootView.findViewById(R.id.thumbnailSent), "singleVideo" + this.holder.currentMessage.getMessage_id()).build());
                } else {
                    throw null;
                }
            }
        }

        /**
         * Sent video. It sets two corner shapes, loads a thumbnail from the video URL and wires
         * play and long press. It then shows the forward button for delivered, sent or read
         * messages, or the upload view otherwise.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            this.currentMessage = message;


            // round corner
            {
                final boolean isRTL =
                        "ar".equals(Locale.getDefault().getLanguage());

                final RoundRectView container = (RoundRectView) itemView.findViewById(R.id.container_video_view);

                if (container != null) {
                    // Two shapes, as for the sent image. In left-to-right, ordinal 0 sets the
                    // bottom-right to 1 dp and any other ordinal sets the top-right to 1 dp; the
                    // other corners are 15 dp, and right-to-left mirrors this.
                    if (sameType.ordinal() == 0) {
                        container.setTopLeftRadiusDp(15f);
                        container.setTopRightRadiusDp(15f);
                        container.setBottomLeftRadiusDp(isRTL ? 1f : 15f);
                        container.setBottomRightRadiusDp(isRTL ? 15f : 1f);
                    } else {
                        container.setTopLeftRadiusDp(isRTL ? 1f : 15f);
                        container.setTopRightRadiusDp(isRTL ? 15f : 1f);
                        container.setBottomLeftRadiusDp(15f);
                        container.setBottomRightRadiusDp(15f);
                    }
                }
            }
            // end of round corner

            itemView.setTag(this);



            // Ends as the content, or an empty string when the content is null or empty.
            String videoUrl = "";
            if (currentMessage != null && currentMessage.getContent() != null && !currentMessage.getContent().isEmpty()) {
                videoUrl = currentMessage.getContent() != null ? currentMessage.getContent() : "";
            }

            if (currentMessage != null && "video".equals(currentMessage.getType()))
                videoUrl = currentMessage.getContent() != null ? currentMessage.getContent() : "";


            mediaUri = Uri.parse(videoUrl);


            ((AppCompatImageView) itemView.findViewById(R.id.thumbnailSent)).setVisibility(View.VISIBLE);

            // The source is kept in the disk cache and the thumbnail is center-cropped.
            BaseRequestOptions<?> requestOptions = ((RequestOptions) new RequestOptions().centerCrop()).diskCacheStrategy(DiskCacheStrategy.DATA);
            RequestOptions requestOptionsF = (RequestOptions) requestOptions;


            if (glide != null) {
                glide.asDrawable().load(videoUrl)
                        .apply(requestOptionsF)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into((AppCompatImageView) itemView.findViewById(R.id.thumbnailSent));
            }


            ((AppCompatImageView) (itemView.findViewById(R.id.thumbnailSent))).setOnClickListener(new ImageMessageClickListener(1, this));


            // A long press on the thumbnail uses code 0.
            if (((AppCompatImageView) itemView
                    .findViewById(R.id.thumbnailSent)) != null) {


                ((AppCompatImageView) itemView
                        .findViewById(R.id.thumbnailSent)).setOnLongClickListener(new ImageMessageLongClickListener(0, this, message));
            }


            // Handling custom video play
            ((AppCompatImageButton) (itemView.findViewById(R.id.playSentBtn))).setOnClickListener(new ImageMessageClickListener(2, this));


            // UPLOADING
            if ("delivered".equals(message.getStatus())
                    || "sent".equals(message.getStatus())
                    || "read".equals(message.getStatus())) {

                // For delivered, sent or read messages the upload view is hidden.
                VideoAPILoading loadingView = (VideoAPILoading) itemView.findViewById(R.id.videoUploadAPI);

                if (loadingView != null) {
                    JawabUtilsKt.hide(loadingView);
                }

                // Made visible here because the uploading branch sets it to GONE on reused rows. A
                // tap uses action 0, which forwards the message.
                final ImageButton forwardBtn = (AppCompatImageButton) itemView.findViewById(R.id.forward_sent_video_btn);

                if (forwardBtn != null) {
                    forwardBtn.setVisibility(View.VISIBLE);
                    forwardBtn.setOnClickListener(new ImageMessageClickListener(0, this));
                }


            } else {

                // While still uploading, the forward button is set to GONE.
                if (itemView.findViewById(R.id.forward_sent_video_btn) != null)

                    ((AppCompatImageButton) (itemView.findViewById(R.id.forward_sent_video_btn))).setVisibility(View.GONE);


                // videoUploadAPI is cast and used without a null check whenever content exists, so
                // layouts for this holder must contain it.
                if (message.getContent() != null)

                    ((VideoAPILoading) rootView.findViewById(R.id.videoUploadAPI)).setVideo(message.getContent());


                // Loading View
                VideoAPILoading loadingView = (VideoAPILoading) itemView.findViewById(R.id.videoUploadAPI);

                if (loadingView != null) {
                    JawabUtilsKt.show(loadingView);
                }


                if (loadingView != null) {

                    // monitor receives the message id, the content or an empty string, and the
                    // lifecycle owner.
                    final String messageId = message.getMessage_id();
                    final String videoContent = message.getContent() != null ? message.getContent() : "";
                    loadingView.monitor(messageId,
                            videoContent,
                            this.lifecycleOwner);
                }

                if (loadingView != null && ("delivered".equals(message.getStatus())
                        || "sent".equals(message.getStatus())
                        || "read".equals(message.getStatus()))) {
                    final FrameLayout loadingBar = (FrameLayout) loadingView.findViewById(R.id.loadingBar);
                    if (loadingBar != null) {
                        JawabUtilsKt.hide(loadingBar);
                    }
                    final LinearLayout retry = (LinearLayout) loadingView.findViewById(R.id.retry);
                    if (retry != null) {
                        JawabUtilsKt.hide(retry);
                    }
                }


                // A long press on the upload view uses code 1 and reports the message with TRUE.
                if (loadingView != null)

                    loadingView.setOnLongClickListener(new ImageMessageLongClickListener(1, this, message));
            }


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }


    /**
     * Holder for sent audio message
     */
    public static final class AudioSentHolder extends MessageViewHolder {

        /**
         * Parsed from the content on each bind and used to build the media source.
         */
        public Uri audioUri;

        public final Function2<LinkMode, String, Unit> linkClick;

        public final LifecycleOwner lifecycleOwner;

        /**
         * Player given to the constructor. Each bind prepares it with this row's audio and
         * attaches it to the player view.
         */
        public final SimpleExoPlayer player;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        public final Function1<Integer, Unit> playAudio;

        /**
         * The listener added on the last bind, kept so the next bind can remove it before adding a
         * new one.
         */
        private ReadyPositionListener readyPositionListener;

        public AudioSentHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final LifecycleOwner lifecycleOwner
                , final SimpleExoPlayer playerObj
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
                , final Function1<? super Integer, Unit> playAudio
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.lifecycleOwner = lifecycleOwner;
            this.player = playerObj;

            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;
            this.playAudio = (Function1<Integer, Unit>) playAudio;

        }

        /**
         * Sets the bubble and the long press, and prepares the player with the content's audio
         * without starting it. It attaches a position listener and shows the upload view until the
         * status is delivered, sent or read.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            this.currentMessage = message;

            // APPLY BG BUBBLE
            {
                if (itemView.findViewById(R.id.controller_layout) != null) {
                    ViewGroup controllerLayout = (LinearLayoutCompat) itemView.findViewById(R.id.controller_layout);
                    // The sent bubble drawable is applied on every bind; the received holder
                    // applies its own drawable to the same id.
                    controllerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.message_sent_audio_bubble));
                }
            }

            /// AUDIO LONG CLICK
            {
                if (itemView.findViewById(R.id.controller_layout) != null) {

                    ViewGroup controllerLayout = (LinearLayoutCompat) itemView.findViewById(R.id.controller_layout);
                    // A long press reports the message with TRUE and consumes the event.
                    controllerLayout.setOnLongClickListener((v) -> {

                        longClick.invoke(
                                message
                                , Boolean.TRUE
                        );
                        return true;

                    });
                }
            }



            rootView.setTag(this);


            // Ends as the content, or an empty string.
            String audioUrl = "";
            if (currentMessage != null && currentMessage.getContent() != null && !currentMessage.getContent().isEmpty()) {
                audioUrl = currentMessage.getContent() != null ? currentMessage.getContent() : "";
            }

            if (currentMessage != null && "audio".equals(currentMessage.getType()))
                audioUrl = currentMessage.getContent() != null ? currentMessage.getContent() : "";

            audioUri = Uri.parse(audioUrl);

            // Keep the player views prepared and visible when player is no longer playing media and during transitions between tracks
            if (rootView.findViewById(R.id.audioPlayer) != null)
                ((PlayerView) rootView.findViewById(R.id.audioPlayer)).setKeepContentOnPlayerReset(true);

            // Player Views will not hide, when user interacts with player
            if (rootView.findViewById(R.id.audioPlayer) != null)
                ((PlayerView) rootView.findViewById(R.id.audioPlayer)).setControllerHideOnTouch(false);

            // The controls are shown automatically when playback starts, pauses, ends or fails,
            // and touches do not hide them.
            if (rootView.findViewById(R.id.audioPlayer) != null)
                ((PlayerView) rootView.findViewById(R.id.audioPlayer)).setControllerAutoShow(true);


            Uri audioUriNull = this.audioUri;
            // audioUri comes from Uri.parse above; this check guards the media item built from it.
            Objects.requireNonNull(audioUriNull);
            // This is the MediaSource representing the media to be played.


            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ChatClient"));
            DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
            // A progressive source reads the file through the data source. The loader checks
            // whether to keep loading every 1024 × 1024 = 1,048,576 bytes, and load errors follow
            // the default retry policy.
            ProgressiveMediaSource media = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1024 * 1024).createMediaSource(MediaItem.fromUri(audioUriNull));

            if (player != null) {
                // Repeat is off. Player calls are skipped when no player was given.
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            }
            if (player != null) {
                // prepare with resetPosition and resetState both true starts the new source from
                // its beginning and drops the previous source's state.
                player.prepare(media, true, true);
            }
            if (player != null) {
                // playWhenReady false prepares the audio without starting playback.
                player.setPlayWhenReady(false);
            }

            if (rootView.findViewById(R.id.audioPlayer) != null)
                ((PlayerView) rootView.findViewById(R.id.audioPlayer)).setPlayer(player);

            // PLAYING BTN TRACK
            if (rootView.findViewById(R.id.audioPlayer) != null) {
                // Reads the player back from the view; it is null when the holder was given no
                // player.
                final Player playerInstance = ((PlayerView) rootView.findViewById(R.id.audioPlayer)).getPlayer();
                if (playerInstance != null) {
                    // The previous listener is removed first, so rebinding does not stack one more
                    // listener on the player with each bind.
                    if (readyPositionListener != null) {
                        playerInstance.removeListener(readyPositionListener);
                    }
                    readyPositionListener = new ReadyPositionListener(this);
                    playerInstance.addListener(readyPositionListener);
                }
            }
            /// END OF PLAYING BTN

            String content = message.getContent();

            // audioUploadAPI is cast and used without a null check whenever content exists.
            if (content != null) {
                ((AudioAPILoading) (itemView.findViewById(R.id.audioUploadAPI))).setAudio(content);
            }


            // UPLOADING
            if ("delivered".equals(message.getStatus())
                    || "sent".equals(message.getStatus())
                    || "read".equals(message.getStatus())) {

                // Loading View
                AudioAPILoading loadingView = (AudioAPILoading) itemView.findViewById(R.id.audioUploadAPI);

                // For delivered, sent or read messages the upload view is hidden.
                if (loadingView != null) {
                    JawabUtilsKt.hide(loadingView);
                }

            } else {


                // Loading View
                AudioAPILoading loadingView = (AudioAPILoading) itemView.findViewById(R.id.audioUploadAPI);

                // Any other status shows the upload view and starts monitor with the message id,
                // the content or an empty string, and the lifecycle owner.
                if (loadingView != null) {
                    JawabUtilsKt.show(loadingView);
                }

                if (loadingView != null) {

                    final String messageId = message.getMessage_id();
                    final String audioContent = message.getContent() != null ? message.getContent() : "";
                    loadingView.monitor(messageId
                            , audioContent
                            , lifecycleOwner);
                }

                if (loadingView != null && ("read".equals(message.getStatus())
                        || "delivered".equals(message.getStatus())
                        || "sent".equals(message.getStatus()))) {
                    JawabUtilsKt.hide(loadingView.loadingBar);
                    JawabUtilsKt.hide(loadingView.retryButton);
                }


            }


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }

    /**
     * Holder for received audio message
     */
    public static final class AudioReceivedHolder extends MessageViewHolder {

        /**
         * Parsed from the content on each bind.
         */
        public Uri audioUri;

        public final Function2<LinkMode, String, Unit> linkClick;

        public final LifecycleOwner lifecycleOwner;

        /**
         * Used without a null check in bind, so this holder needs a non-null player.
         */
        public final SimpleExoPlayer player;

        public final Function2<ChatDao.MessageMinimal, Boolean, Unit> longClick;

        public final Function1<Integer, Unit> playAudio;

        /**
         * The listener from the last bind, removed before the next one is added.
         */
        private ReceivedReadyPositionListener readyPositionListener;

        public AudioReceivedHolder(Context context
                , final View view, RequestManager glide
                , Function2<? super LinkMode, ? super String, Unit> onLinkClick
                , final LifecycleOwner lifecycleOwner
                , final SimpleExoPlayer playerObj
                , final Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick
                , final Function1<? super Integer, Unit> playAudio
        ) {
            super(context, view, glide, onLinkClick);
            this.linkClick = (Function2<LinkMode, String, Unit>) onLinkClick;
            this.lifecycleOwner = lifecycleOwner;
            this.player = playerObj;

            this.longClick = (Function2<ChatDao.MessageMinimal, Boolean, Unit>) longClick;
            this.playAudio = (Function1<Integer, Unit>) playAudio;

        }

        /**
         * Same player setup as AudioSentHolder, on the audioReceivedPlayer view, with the received
         * bubble, a long press that passes FALSE, and no upload view.
         */
        @Override
        public void bind(ChatDao.MessageMinimal message
                , boolean showTime
                , Phase sameType
                , boolean onBottom
        ) {

            this.currentMessage = message;



            // APPLY BG BUBBLE
            {
                if (itemView.findViewById(R.id.controller_layout) != null) {
                    ViewGroup controllerLayout = (LinearLayoutCompat) itemView.findViewById(R.id.controller_layout);
                    // The received bubble drawable is applied on every bind.
                    controllerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.message_received_audio_bubble));
                }
            }


            /// AUDIO LONG CLICK
            {
                if (itemView.findViewById(R.id.controller_layout) != null) {

                    ViewGroup controllerLayout = (LinearLayoutCompat) itemView.findViewById(R.id.controller_layout);
                    // A long press reports the message with FALSE and consumes the event.
                    controllerLayout.setOnLongClickListener((v) -> {

                        longClick.invoke(
                                message
                                , Boolean.FALSE
                        );

                        return true;

                    });
                }
            }



            rootView.setTag(this);


            // Ends as the content, or an empty string.
            String audioUrl = "";
            if (currentMessage != null && currentMessage.getContent() != null && !currentMessage.getContent().isEmpty()) {
                audioUrl = currentMessage.getContent() != null ? currentMessage.getContent() : "";
            }

            if (currentMessage != null && "audio".equals(currentMessage.getType()))
                audioUrl = currentMessage.getContent() != null ? currentMessage.getContent() : "";

            audioUri = Uri.parse(audioUrl);

            // Keep the player views prepared and visible when player is no longer playing media and during transitions between tracks
            if (rootView.findViewById(R.id.audioReceivedPlayer) != null)
                ((PlayerView) rootView.findViewById(R.id.audioReceivedPlayer)).setKeepContentOnPlayerReset(true);

            // Player Views will not hide, when user interacts with player
            if (rootView.findViewById(R.id.audioReceivedPlayer) != null)
                ((PlayerView) rootView.findViewById(R.id.audioReceivedPlayer)).setControllerHideOnTouch(false);

            if (rootView.findViewById(R.id.audioReceivedPlayer) != null)
                ((PlayerView) rootView.findViewById(R.id.audioReceivedPlayer)).setControllerAutoShow(true);


            Uri audioUriNull = this.audioUri;
            Objects.requireNonNull(audioUriNull);
            // This is the MediaSource representing the media to be played.


            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ChatClient"));
            DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
            // Same progressive source as the sent audio, checking whether to keep loading every
            // 1,048,576 bytes.
            ProgressiveMediaSource media = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1024 * 1024).createMediaSource(MediaItem.fromUri(audioUriNull));

            // The player is used directly: repeat is off, it is prepared from the start with a
            // fresh state, and it does not start playing on its own.
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            player.prepare(media, true, true);
            player.setPlayWhenReady(false);


            if (rootView.findViewById(R.id.audioReceivedPlayer) != null)
                ((PlayerView) rootView.findViewById(R.id.audioReceivedPlayer)).setPlayer(player);

            // PLAYING BTN TRACK
            if (rootView.findViewById(R.id.audioReceivedPlayer) != null) {
                final Player playerInstance = ((PlayerView) rootView.findViewById(R.id.audioReceivedPlayer)).getPlayer();
                if (playerInstance != null) {
                    // Removing the old listener first keeps one listener per holder on the player
                    // across rebinds.
                    if (readyPositionListener != null) {
                        playerInstance.removeListener(readyPositionListener);
                    }
                    readyPositionListener = new ReceivedReadyPositionListener(this);
                    playerInstance.addListener(readyPositionListener);
                }
            }
            /// END OF PLAYING BTN


            super.bind(
                    message
                    , showTime
                    , sameType
                    , onBottom
            );
        }
    }

}
