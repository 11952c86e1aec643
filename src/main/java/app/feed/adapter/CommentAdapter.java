/*
 * Pages post data into a RecyclerView of comments. Every row is a PostViewHolder inflated from one
 * comment layout and given its own nested ReplyAdapter. getItemViewType turns each post's type and
 * related media into a code that is passed into the holder. The two bind methods either bind a row
 * in full or apply a partial update. Reply events from the nested adapters reach this adapter's
 * callback through a ForwardingCallback. The public loadState, highlightId and selectedPosition
 * fields are set from outside; loadState decides whether fixed placeholder rows are counted, and
 * the other two go to every full bind.
 */
package app.feed.adapter;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.LoadState;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.ui.community.callback.PostCallback;
import app.feed.viewholder.PostViewHolder;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.model.PostRelated;
import app.jawab.chat.ui.community.post.PostDetailsViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

public final class CommentAdapter extends PagingDataAdapter<PostData, RecyclerView.ViewHolder> {
    public final FragmentActivity context;
    public final Account account;
    public final PostCallback callback;
    public final RequestManager glide;
    public final PostDetailsViewModel viewModel;
    public String highlightId = "";
    public Integer selectedPosition = 0;
    /**
     * Starts as not loading, so the paged count is used until a Loading or Error state is assigned
     * here.
     */
    public LoadState loadState = new LoadState.NotLoading(false);
    /**
     * Shared by all rows and overwritten on each attach, so it holds the visible bounds of the row
     * attached last, with visibleOffset holding that row's global offset.
     */
    public final Rect visibleRect;
    public final Point visibleOffset;

    @Override
    public int getItemCount() {
        // a fixed row count is shown while loading or after a failed load
        LoadState state = this.loadState;
        // For rows beyond the loaded data, getItemViewType turns any exception from getItem into
        // 124, and both bind methods catch and ignore it.
        boolean placeholders = state instanceof LoadState.Loading || state instanceof LoadState.Error;

        // For example, while Loading the count is 10 even if 3 posts are loaded; NotLoading gives
        // the real paged count.
        return placeholders ? 10 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // 124 marks a post type without its own layout
        PostData item;
        try {
            item = this.getItem(position);
            String type;
            // A null item leaves type null, which matches no type below and so yields 124.
            if (item != null) {
                type = item.getType();
            } else {
                type = null;
            }

            if (!Intrinsics.areEqual(type, "text")) {
                if (Intrinsics.areEqual(type, "image")) {
                    // An image post with 2 related entries gives 5; with 1 or none it gives 4.
                    return item.getRelated() != null && item.getRelated().size() > 1 ? 5 : 4;
                }
                if (Intrinsics.areEqual(type, "gif")) {
                    return item.getRelated() != null && item.getRelated().size() > 0 ? 7 : 6;
                }
                return Intrinsics.areEqual(type, "video") ? 8 : 124;
            }

            // Only text posts reach here; with no related entries they use code 1.
            Collection<?> relatedList = item.getRelated();
            if (relatedList == null || relatedList.isEmpty()) {
                return 1;
            }
        } catch (Exception exception) {
            return 124;
        }

        // Kept for text posts whose first related entry is none of image, gif or video, and also
        // when reading it throws, since the catch ignores the error.
        int viewType = 1;
        try {
            PostRelated related = (PostRelated) item.getRelated().get(0);
            String relatedType = "text";
            if (related != null && related.getType() != null) {
                relatedType = related.getType();
            }

            if (Intrinsics.areEqual(relatedType, "image") || Intrinsics.areEqual(relatedType, "gif")) {
                // A text post with related [image, image] gives 3; with [gif] it gives 2.
                viewType = item.getRelated().size() > 1 ? 3 : 2;
            } else if (Intrinsics.areEqual(relatedType, "video")) {
                viewType = 9;
            }
        } catch (Exception ignored) {
        }
        return viewType;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every view type inflates the same comment layout; viewType is handed to PostViewHolder
        // rather than choosing a layout here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_comment, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…te(layout, parent, false)");
        FragmentActivity context = this.context;
        RequestManager glide = this.glide;
        PostCallback callback = this.callback;

        PostDetailsViewModel viewModel = this.viewModel;
        // Reply events from this row's ReplyAdapter are routed through ForwardingCallback back to
        // this adapter's callback.
        ForwardingCallback replyCallback = new ForwardingCallback(this);
        // Replies load images through a RequestManager tied to the activity, not the glide
        // instance given to this adapter.
        RequestManager replyGlide = Glide.with(context);
        Intrinsics.checkNotNullExpressionValue(replyGlide, "Glide.with(context)");
        // Ads are off for replies, so ReplyAdapter never divides by this interval of 0.
        ReplyAdapter replyAdapter = new ReplyAdapter(context, replyCallback, replyGlide, false, 0, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        return new PostViewHolder(context, view, glide, callback, viewModel, replyAdapter, viewType, this.account);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            PostData item = this.getItem(position);
            // Binds only holders whose post is still null, so this version never rebinds a holder
            // that already holds a post.
            if (item != null && ((PostViewHolder) holder).post == null) {
                item.setPositionAdapter(position);
                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
                // Post id 42 gives the transition name post42, one name per post for
                // shared-element transitions.
                itemView.setTransitionName("post" + item.getId());
                ((PostViewHolder) holder).bind(item, this.highlightId , this.selectedPosition, null, null, null);
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // The default super implementation calls the two-argument version first, so a holder with
        // no post is bound before the logic below runs.
        super.onBindViewHolder(holder, position, payloads);
        try {
            PostData item = this.getItem(position);
            if (item != null) {
                item.setPositionAdapter(position);
                // A post without an id is skipped entirely.
                if (Intrinsics.areEqual(item.getId(), null)) {
                    item = null;
                }
                if (item != null) {
                    // A non-empty payload on a holder that already has a post only refreshes it
                    // through updatePost; otherwise the row is rebound in full.
                    if (!payloads.isEmpty() && ((PostViewHolder) holder).post != null) {
                        ((PostViewHolder) holder).updatePost(item);
                    } else {
                        View itemView = ((PostViewHolder) holder).itemView;
                        Intrinsics.checkNotNullExpressionValue(itemView, "(holder as CommentViewHolder).itemView");
                        itemView.setTransitionName("post" + item.getId());
                        ((PostViewHolder) holder).bind(item, this.highlightId, this.selectedPosition, null, null, null);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // Reset before measuring so both shared fields start empty for this row.
        this.visibleRect.setEmpty();
        this.visibleOffset.set(0, 0);
        holder.itemView.getGlobalVisibleRect(this.visibleRect, this.visibleOffset);
    }

    /**
     * Creates visibleRect and visibleOffset once; every attach reuses them instead of allocating.
     */
    public CommentAdapter(FragmentActivity context, Account account, PostCallback callback, RequestManager glide, DiffUtil.ItemCallback<PostData> diffCallback, boolean adsEnabled, int adInterval, String adUnitId, PostDetailsViewModel viewModel) {
        super(diffCallback);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(account, "mAccount");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.context = context;
        this.account = account;
        this.callback = callback;
        this.glide = glide;
        this.viewModel = viewModel;
        Rect rect = new Rect();
        this.visibleRect = rect;
        Point point = new Point();
        this.visibleOffset = point;
    }
}
