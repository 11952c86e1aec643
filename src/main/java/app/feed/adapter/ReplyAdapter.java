/*
 * Shows the replies to one parent post in a nested list. addReplies and removeReply maintain
 * repliesMap, keyed by reply id, and rebuild items from it. Only replies whose parent id string
 * matches parentPost are kept; they are sorted with PostIdComparator and the whole list is
 * refreshed. getItemViewType turns each reply's type and related media into a code,
 * onCreateViewHolder maps that code to a layout and holder class, and the bind methods fill the
 * holder and decide whether an ad slot is shown. As a Toro CacheManager it maps rows to keys built
 * from reply ids, so a key stays with its reply when rows are reordered.
 */
package app.feed.adapter;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.ui.community.callback.PostCallback;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.model.PostRelated;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdSize;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import im.ene.toro.CacheManager;

public final class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CacheManager {
    public final FragmentActivity context;
    public final PostCallback callback;
    public final RequestManager glide;
    /**
     * Ad settings fixed at construction; adInterval is used as a divisor only when adsEnabled is
     * true.
     */
    public final boolean adsEnabled;
    public final int adInterval;
    public final String adUnitId;
    public final Rect visibleRect;
    public final Point visibleOffset;
    public Account account;
    public String highlightId = "";
    public Integer selectedPosition = 0;
    /**
     * Replies are kept only if their parent_post_id equals String.valueOf of this post's id; while
     * this field is null, the compared string is "null".
     */
    public PostData parentPost;
    /**
     * When set, a row with a matching id is bound with this object instead of the list's copy in
     * the payload bind.
     */
    public PostData selectedPost;
    /**
     * Display order of the current parent's replies; replaced by a new list on each add or remove,
     * never edited in place.
     */
    public ArrayList<PostData> items = new ArrayList<>();
    /**
     * A reply added again with the same id replaces the stored one, so repeated pages don't
     * duplicate rows.
     */
    public HashMap<Integer, PostData> repliesMap = new HashMap<>();

    public ReplyAdapter(
            FragmentActivity context,
            PostCallback callback,
            RequestManager glide,
            boolean adsEnabled,
            int adInterval,
            String adUnitId
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        this.context = context;
        this.callback = callback;
        this.glide = glide;
        this.adsEnabled = adsEnabled;
        this.adInterval = adInterval;
        this.adUnitId = adUnitId;
        this.visibleRect = new Rect();
        this.visibleOffset = new Point();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getKeyForOrder(int order) {
        // Orders past the last row have no reply, so the order itself is the key.
        if (order > getItemCount() - 1) {
            return order;
        }
        PostData post = items.get(order);
        if (post != null && post.getId() != null) {
            // Reply id 17 gives the key post17 at any row, the same string used as its transition
            // name.
            return "post" + post.getId();
        }
        // A row with no post or no id falls back to a positional Integer key, which getOrderForKey
        // returns unchanged.
        return order;
    }

    public final void addReplies(List<PostData> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        for (PostData post : data) {
            // Replies without an id are dropped, since the id is the map key.
            Integer id = post.getId();
            if (id != null) {
                Log.d("addReplies1", "77777" + (Intrinsics.areEqual(post.getParent_post_id(), String.valueOf(parentPost != null ? parentPost.getId() : null))));
                // With parentPost id 12, only replies whose parent_post_id is "12" are stored.
                if (Intrinsics.areEqual(post.getParent_post_id(), String.valueOf(parentPost != null ? parentPost.getId() : null))) {
                    repliesMap.put(id, post);
                }
            }
        }
        items = new ArrayList<>();

        // The filter runs again because the map can still hold replies stored under an earlier
        // parentPost; HashMap order is arbitrary, so the result is sorted afterwards.
        for (PostData reply : repliesMap.values()) {
            if (Intrinsics.areEqual(reply.getParent_post_id(), String.valueOf(parentPost != null ? parentPost.getId() : null))) {
                items.add(reply);
            }
        }
        Collections.sort(items, new PostIdComparator());
        // Refreshes every row, since the rebuilt list carries no per-row change information.
        notifyDataSetChanged();
    }

    public final void removeReply(int position) {
        // Records the argument as selectedPosition even when no reply is found.
        selectedPosition = position;
        // The argument is used as a reply id key, not as a row index: removeReply(42) removes the
        // reply with id 42 wherever it sits.
        PostData post = (PostData) repliesMap.get(position);

        // An unknown id leaves the map and list unchanged and sends no notification.
        if (post == null) return;

        repliesMap.remove(position);

        items = new ArrayList<>();

        for (PostData reply : repliesMap.values()) {
            if (Intrinsics.areEqual(reply.getParent_post_id(), String.valueOf(parentPost != null ? parentPost.getId() : null))) {
                items.add(reply);
            }
        }

        Collections.sort(items, new PostIdComparator());
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 124 marks a post type without its own layout
        PostData post;
        // Any failure while reading the row goes to 124; a null related list counts as none.
        // Mapping: text with no related is 1; text whose first related is image
        // or gif is 2, or 3 for several; text with related video is 9; image is 4, or 5 for
        // several; gif is 6, or 7 with related; video is 8.
        try {
            // An index out of range or a null post throws here, which yields 124.
            post = (PostData) items.get(position);

            String type = post.getType();

            if (!Intrinsics.areEqual(type, "text")) {
                if (Intrinsics.areEqual(type, "image")) {
                    return post.getRelated() != null && post.getRelated().size() > 1 ? 5 : 4;
                }
                if (Intrinsics.areEqual(type, "gif")) {
                    return post.getRelated() != null && post.getRelated().size() > 0 ? 7 : 6;
                }
                return Intrinsics.areEqual(type, "video") ? 8 : 124;
            }

            Collection<?> relatedList = post.getRelated();
            if (relatedList == null || relatedList.isEmpty()) {
                return 1;
            }
        } catch (Exception exception) {
            return 124;
        }

        // Reached only for text posts with at least one related entry.
        int viewType = 1;
        try {
            PostRelated related = ((PostRelated) post.getRelated().get(0));
            String relatedType = "text";
            // A null first entry or a null type counts as text and keeps code 1; a failing cast is
            // ignored the same way.
            if (related != null && related.getType() != null) {
                relatedType = related.getType();
            }
            if (Intrinsics.areEqual(relatedType, "image") || Intrinsics.areEqual(relatedType, "gif")) {
                // Related [gif, image] gives 3; [image] gives 2.
                viewType = post.getRelated().size() > 1 ? 3 : 2;
            } else if (Intrinsics.areEqual(relatedType, "video")) {
                viewType = 9;
            }
        } catch (Exception ignored) {
        }
        return viewType;
    }


    public final View getView(ViewGroup parent, int layout) {
        // Inflated with attachToRoot false, so the parent supplies layout parameters and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…te(layout, parent, false)");
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PostViewHolder post;
        View view;
        if (viewType == 1) {
            view = this.getView(parent, R.layout.text_reply);
            // Each holder kind receives its own ReplyAction as its two-argument handler.
            post = new PostViewHolder.SingleImagePostHolder(this.context, view, this.glide, this.callback, ReplyAction.ACTION_0);
        } else if (viewType == 2) {
            view = this.getView(parent, R.layout.text_reply);
            post = new PostViewHolder.SingleImageLastPostHolder(this.context, view, this.glide, this.callback, ReplyAction.ACTION_1);
        } else if (viewType != 4 && viewType != 6) {
            if (viewType == 3) {
                view = this.getView(parent, R.layout.multi_images_post);
                post = new PostViewHolder.CarouselPostHolder(this.context, view, this.glide, this.callback, ReplyAction.ACTION_5);
            } else if (viewType != 5 && viewType != 7) {
                // Video posts (8) and text posts with related video (9) share the video layout.
                if (viewType == 8 || viewType == 9 ) {
                    view = this.getView(parent, R.layout.video_post);

                    FrameLayout videoContainer = view.findViewById(R.id.video_container);
                    Intrinsics.checkNotNullExpressionValue(videoContainer, "view.video_container");
                    ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
                    Intrinsics.checkNotNullExpressionValue(layoutParams, "view.video_container.layoutParams");
                    Resources resources = this.context.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                    // Height is 9/16 of the screen width, not the parent's width: a
                    // 1080-pixel-wide screen gives 9720 / 16 = 607 after integer division.
                    layoutParams.height = resources.getDisplayMetrics().widthPixels * 9 / 16;
                    // -1 is MATCH_PARENT, so the container fills the row width.
                    layoutParams.width = -1;
                    post = new PostViewHolder.VideoPostHolder(this.context, view, this.glide, this.callback, ReplyAction.ACTION_7);
                } else {
                    // Any other code, 124 included, gets the placeholder layout and a holder with
                    // no glide or callback.
                    view = this.getView(parent, R.layout.post_place_holder);
                    post = new PostViewHolder.PlainPostHolder(this.context, view, ReplyAction.ACTION_8);
                }
            } else {
                view = this.getView(parent, R.layout.multi_images_post);
                post = new PostViewHolder.CarouselAltPostHolder(this.context, view, this.glide, this.callback, ReplyAction.ACTION_6);
            }
        } else {
            view = this.getView(parent, R.layout.text_reply);
            post = new PostViewHolder.SingleImageAltPostHolder(this.context, view, this.glide, this.callback, ReplyAction.ACTION_2);
        }

        return post;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // Shared by all rows: reset, then filled with the just-attached row's visible bounds and
        // global offset, so only the values of the last attached row remain.
        this.visibleRect.setEmpty();
        this.visibleOffset.set(0, 0);
        holder.itemView.getGlobalVisibleRect(this.visibleRect, this.visibleOffset);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            PostData post = (PostData) items.get(position);
            // Stores the row index on the post itself before binding.
            post.setPositionAdapter(position);
            ((PostViewHolder) holder).rootView.setTransitionName("post" + post.getId());
            boolean showAd;
            if (adsEnabled) {
                int interval = adInterval;
                // Ads go on every adInterval-th row but never the first: with interval 5, rows 5,
                // 10 and 15 show one and row 0 does not. The (a % b + b) % b form keeps the
                // remainder non-negative. With ads enabled and an interval of 0, the modulo throws
                // and the catch leaves the row unbound.
                showAd = position >= interval && (position % interval + interval) % interval == 0;
            } else {
                showAd = false;
            }

            ((PostViewHolder) holder).bind(post, highlightId , selectedPosition, account, showAd, adUnitId, AdSize.MEDIUM_RECTANGLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // The default super call runs the two-argument bind first, so the row is fully bound from
        // items before the code below runs.
        super.onBindViewHolder(holder, position, payloads);
        try {
            PostData post = (PostData) items.get(position);
            post.setPositionAdapter(position);
            // Matched by id, so selectedPost replaces the list's copy for this bind only; items
            // itself is not changed.
            if (selectedPost != null && Intrinsics.areEqual(post.getId(), selectedPost.getId())) {
                post = selectedPost;
            }

            // A non-empty payload on a holder that already has a post only refreshes its actions;
            // otherwise the row is rebound in full with the same ad rule as the two-argument bind.
            if (!payloads.isEmpty() && ((PostViewHolder) holder).post != null) {
                // the ad slot is computed but not used for a partial update
                if (adsEnabled) {
                    int interval = adInterval;
                    if (position >= interval) {
                        int adSlot = (position % interval + interval) % interval;
                    }
                }

                AdSize adSize = AdSize.MEDIUM_RECTANGLE;
                ((PostViewHolder) holder).bindActions(post, adUnitId);
            } else {
                ((PostViewHolder) holder).rootView.setTransitionName("post" + post.getId());
                boolean showAd;
                if (adsEnabled) {
                    int interval = adInterval;
                    showAd = position >= interval && (position % interval + interval) % interval == 0;
                } else {
                    showAd = false;
                }

                ((PostViewHolder) holder).bind(post, highlightId , selectedPosition, account, showAd, adUnitId, AdSize.MEDIUM_RECTANGLE);
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Inverse of getKeyForOrder: a positional key is returned as is; a reply key gives the row of
     * the reply with that id, or null when no row has it.
     */
    @Override
    public Integer getOrderForKey(Object key) {
        // Integer keys are the positional ones made by getKeyForOrder.
        if (key instanceof Integer) {
            return (Integer) key;
        }
        // Linear scan in which the first row whose built key matches wins, so the cost grows with
        // the number of replies.
        for (int i = 0; i < items.size(); i++) {
            PostData post = items.get(i);
            if (post != null && key.equals("post" + post.getId())) {
                return i;
            }
        }
        return null;
    }
}
