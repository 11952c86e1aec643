/*
 * Pages feed posts into a RecyclerView and picks a row layout for each from the post's type and
 * its related media. getItemViewType turns a post into a numeric code, onCreateViewHolder turns
 * that code into a holder and layout, and the two onBindViewHolder methods hand the holder the
 * post together with the shared sourceTag, sourceId and account and an ad flag worked out from the
 * position. loadState is set from outside and makes getItemCount report ten placeholder rows while
 * loading or after an error. getKeyForOrder and getOrderForKey map positions to "post"-plus-id
 * keys and back for the CacheManager interface.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.paging.LoadState;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.ui.community.callback.PostRelatedCallback;
import app.feed.viewholder.FeedPostViewHolder;
import app.feed.viewholder.FeedPostViewHolder.CarouselViewHolder;
import app.feed.viewholder.FeedPostViewHolder.GalleryViewHolder;
import app.feed.viewholder.FeedPostViewHolder.SingleImageEarlyViewHolder;
import app.feed.viewholder.FeedPostViewHolder.SingleImageLateViewHolder;
import app.feed.viewholder.FeedPostViewHolder.SingleImageOnlyViewHolder;
import app.feed.viewholder.FeedPostViewHolder.TextOnlyViewHolder;
import app.feed.viewholder.FeedPostViewHolder.VideoViewHolder;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.model.PostRelated;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.RequestManager;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.CacheManager;
import com.google.android.gms.ads.AdSize;

public final class PostAdapter extends PagingDataAdapter<PostData, RecyclerView.ViewHolder> implements CacheManager {
    public static VolumeInfo volumeInfo = new VolumeInfo(true, 1.0f);
    public final FragmentActivity context;
    public final PostRelatedCallback callback;
    public final RequestManager glide;
    public final boolean showAds;
    public final int adInterval;
    public final String adUnitId;
    /**
     * sourceTag, sourceId and account are read only at bind time, so a new value reaches rows
     * bound afterwards; assigning these public fields does not by itself rebind rows already on
     * screen.
     */
    public String sourceTag = "";
    public Integer sourceId = 0;
    public Account account;
    /**
     * When set, a row whose post has the same id is bound from this object instead of the paged
     * copy, but only in the payload variant of onBindViewHolder.
     */
    public PostData selectedPost;
    /**
     * Starts as NotLoading, so getItemCount reports the paged data; assigning a new state does not
     * notify the RecyclerView by itself.
     */
    public LoadState loadState = new LoadState.NotLoading(false);
    /**
     * Reused buffers written in onViewAttachedToWindow; they hold the on-screen bounds of
     * whichever row was attached last.
     */
    public final Rect visibleRect = new Rect();
    public final Point visibleOffset = new Point();

    public PostAdapter(FragmentActivity context, PostRelatedCallback callback, RequestManager glide,
            DiffUtil.ItemCallback<PostData> diffCallback, boolean showAds, int adInterval, String adUnitId) {
        super(diffCallback);
        // The Intrinsics checks throw at once on a null context, callback, glide, diffCallback or
        // adUnitId, so the failure shows at construction instead of at bind time.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        this.context = context;
        this.callback = callback;
        this.glide = glide;
        this.showAds = showAds;
        this.adInterval = adInterval;
        this.adUnitId = adUnitId;
    }

    @Override
    public int getItemCount() {
        // Example: with 3 posts loaded and loadState Loading, the count is 10, not 3; getItem
        // yields no post for the extra positions, so getItemViewType gives them code 124 and they
        // get the placeholder layout.
        int i;
        LoadState loadState2 = this.loadState;
        if ((loadState2 instanceof LoadState.Loading) || (loadState2 instanceof LoadState.Error)) {
            i = 1;
        } else {
            i = 0;
        }
        // Placeholder rows while loading or after an error.
        if (i != 0) {
            return 10;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int i) {
        // relatedType defaults to "text", so a related entry with a null type falls through to
        // code 1; viewType 124 is the code for anything unrecognised, and onCreateViewHolder sends
        // it to the placeholder layout.
        String relatedType = "text";
        int viewType = 124;
        PostData item;
        int textViewType;
        // Codes: a text post with no related media is 1; text with an image or gif first in
        // related is 2 for one entry and 3 for more; text with a video first is 9; text with any
        // other first type is 1; image is 4 or 5 and gif is 6 or 7, by whether related is empty;
        // video is 8; a null item, another type or an exception gives 124.
        try {
            item = getItem(i);
            String type = item != null ? item.getType() : null;
            textViewType = 1;
            if (!Intrinsics.areEqual((Object) type, (Object) "text")) {
                if (Intrinsics.areEqual((Object) type, (Object) "image")) {
                    // A null related list counts as none, as it does for a text post.
                    return item.getRelated() != null && item.getRelated().size() >= 1 ? 5 : 4;
                }
                if (Intrinsics.areEqual((Object) type, (Object) "gif")) {
                    return item.getRelated() != null && item.getRelated().size() > 0 ? 7 : 6;
                }
                if (Intrinsics.areEqual((Object) type, (Object) "video")) {
                    viewType = 8;
                }
                return viewType;
            }
            Collection related = item.getRelated();
            if (related == null || related.isEmpty()) {
                return 1;
            }
        } catch (Exception unused) {
            return viewType;
        }
        try {
            // Only the first related entry decides the type; for example, related [image, video]
            // gives 3, because the first entry is an image and there are two entries.
            PostRelated postRelated = item.getRelated().get(0);
            if (postRelated != null) {
                String type = postRelated.getType();
                if (type != null) {
                    relatedType = type;
                }
            }
            if (Intrinsics.areEqual((Object) relatedType, (Object) "image") || Intrinsics.areEqual((Object) relatedType, (Object) "gif")) {
                textViewType = item.getRelated().size() > 1 ? 3 : 2;
            } else if (Intrinsics.areEqual((Object) relatedType, (Object) "video")) {
                textViewType = 9;
            }
        } catch (Exception unused) {
        }
        return textViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            PostData item = getItem(i);
            if (item != null) {
                FeedPostViewHolder postViewHolder = (FeedPostViewHolder) holder;
                // Only a holder with no post yet is bound here; one that already has a post is
                // handled by the payload overload, which calls this method first through super.
                if (postViewHolder.postData == null) {
                    item.setPositionAdapter(i);
                    postViewHolder.view.setTransitionName(Intrinsics.stringPlus("post", item.getId()));
                    FeedPostViewHolder boundHolder = (FeedPostViewHolder) holder;
                    String tag = this.sourceTag;
                    Integer id = this.sourceId;
                    Account currentAccount = this.account;
                    // Every adInterval-th position, starting at adInterval, gets the flag.
                    boolean z = true;
                    // The double modulo is a non-negative remainder, so for a non-negative
                    // position it is zero exactly when i % adInterval is; with adInterval 5,
                    // positions 5, 10 and 15 get the flag and position 0 does not.
                    if (!this.showAds || i < this.adInterval
                            || ((i % this.adInterval) + this.adInterval) % this.adInterval != 0) {
                        z = false;
                    }
                    boundHolder.bindPost(item, tag, id, currentAccount, z, this.adUnitId, AdSize.MEDIUM_RECTANGLE);
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // RecyclerView's default payload overload calls the two-argument onBindViewHolder, so that
        // method runs before the logic below.
        super.onBindViewHolder(holder, i, payloads);
        try {
            PostData item = getItem(i);
            if (item != null) {
                item.setPositionAdapter(i);
                Integer id = item.getId();
                PostData postData = this.selectedPost;
                // If selectedPost has this post's id, it replaces the paged item for this bind, so
                // the held copy is shown rather than the paged one.
                if (Intrinsics.areEqual((Object) id, (Object) (postData != null ? postData.getId() : null))) {
                    item = this.selectedPost;
                }
                PostData postData2 = item;
                if (postData2 != null) {
                    FeedPostViewHolder postViewHolder = (FeedPostViewHolder) holder;
                    boolean z = true;
                    // Empty payloads mean a full rebind, as from notifyItemChanged with no payload
                    // in removePost; otherwise, when the holder already has a post, only the
                    // footer is rebound through bindFooter.
                    if (payloads.isEmpty() || postViewHolder.postData == null) {
                        postViewHolder.view.setTransitionName(Intrinsics.stringPlus("post", postData2.getId()));
                        FeedPostViewHolder boundHolder = (FeedPostViewHolder) holder;
                        String tag = this.sourceTag;
                        Integer sourceId = this.sourceId;
                        Account currentAccount = this.account;
                        if (!this.showAds || i < this.adInterval
                                || ((i % this.adInterval) + this.adInterval) % this.adInterval != 0) {
                            z = false;
                        }
                        boundHolder.bindPost(postData2, tag, sourceId, currentAccount, z, this.adUnitId, AdSize.MEDIUM_RECTANGLE);
                        return;
                    }
                    FeedPostViewHolder reboundHolder = (FeedPostViewHolder) holder;
                    if (!this.showAds || i < this.adInterval
                            || ((i % this.adInterval) + this.adInterval) % this.adInterval != 0) {
                        z = false;
                    }
                    reboundHolder.bindFooter(postData2, z, this.adUnitId, AdSize.MEDIUM_RECTANGLE);
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        FeedPostViewHolder holder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Codes from getItemViewType map as follows: 1, 2 and 4/6 use text_post with different
        // holders, 3 and 5/7 use multi_images_post, 8 and 9 use video_post, and every other code,
        // including 124, gets the placeholder holder, which takes no glide or callback.
        if (i == 1) {
            View view = getView(parent, R.layout.text_post);
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            holder = new SingleImageEarlyViewHolder(context, view, this.glide, this.callback);
        } else if (i == 2) {
            View view = getView(parent, R.layout.text_post);
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            holder = new SingleImageLateViewHolder(context, view, this.glide, this.callback);
        } else if (i == 4 || i == 6) {
            View view = getView(parent, R.layout.text_post);
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            holder = new SingleImageOnlyViewHolder(context, view, this.glide, this.callback);
        } else if (i == 3) {
            View view = getView(parent, R.layout.multi_images_post);
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            holder = new GalleryViewHolder(context, view, this.glide, this.callback);
        } else if (i == 5 || i == 7) {
            View view = getView(parent, R.layout.multi_images_post);
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            holder = new CarouselViewHolder(context, view, this.glide, this.callback);
        } else if (i == 8 || i == 9) {
            View view = getView(parent, R.layout.video_post);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.video_container);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "view.video_container");
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            Intrinsics.checkNotNullExpressionValue(layoutParams, "view.video_container.layoutParams");
            Resources resources = this.context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            // The container spans the full width (-1 is MATCH_PARENT) and gets a 16:9 height from
            // the screen width; for example, a 1080-pixel-wide screen gives 1080*9/16 = 607 after
            // integer division.
            layoutParams.height = (resources.getDisplayMetrics().widthPixels * 9) / 16;
            layoutParams.width = -1;
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            holder = new VideoViewHolder(context, view, this.glide, this.callback);
        } else {
            View view = getView(parent, R.layout.post_place_holder);
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            holder = new TextOnlyViewHolder(context, view);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // Reset first because the same two objects serve every row that is attached.
        this.visibleRect.setEmpty();
        this.visibleOffset.set(0, 0);
        holder.itemView.getGlobalVisibleRect(this.visibleRect, this.visibleOffset);
    }

    public final View getView(ViewGroup parent, int layout) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…te(layout, parent, false)");
        return view;
    }

    public final void removePost(int i) {
        // A position outside the paged data, such as one from another list, is ignored. The
        // post stays in the paged data and is only marked hidden, so the row is bound again and
        // collapses; the count is unchanged.
        if (i >= 0 && i < super.getItemCount()) {
            PostData item = getItem(i);
            if (item != null) {
                item.setHidden(true);
            }
            notifyItemChanged(i);
        }
    }

    /**
     * The key is "post" plus the post id. It is the position instead when the position is past the
     * loaded posts (such as a placeholder row while loading) or the id is null.
     */
    @Override
    public Object getKeyForOrder(int i) {
        if (i > super.getItemCount() - 1) {
            return Integer.valueOf(i);
        }
        PostData item = getItem(i);
        Integer id = item != null ? item.getId() : null;
        if (id == null) {
            return Integer.valueOf(i);
        }
        // For example, id 42 gives "post42", the same string that getOrderForKey builds when it
        // searches.
        return "post" + id;
    }

    /**
     * Inverse of getKeyForOrder: a positional key is returned as is; a post key gives the position
     * of the loaded post with that id, or null when no loaded post has it.
     */
    @Override
    public Integer getOrderForKey(Object key) {
        if (key instanceof Integer) {
            return (Integer) key;
        }
        // snapshot() covers only the loaded posts, so the search is linear in their number and a
        // post that is not loaded gives null.
        List<PostData> posts = snapshot();
        for (int i = 0; i < posts.size(); i++) {
            PostData post = posts.get(i);
            // A post with a null id builds "postnull" here, which never matches a key from
            // getKeyForOrder, since that method gives such posts a positional key.
            if (post != null && key.equals("post" + post.getId())) {
                return i;
            }
        }
        return null;
    }
}
