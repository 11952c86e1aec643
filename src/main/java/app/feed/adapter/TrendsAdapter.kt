/*
 * Adapts a paged list of feed items, posts and ad separators, to RecyclerView rows.
 * getItemViewType turns each post's type and its related attachments into a numeric view type, and
 * onCreateViewHolder maps that number to a holder. The bind methods fill the holder, passing the
 * shared sourceTag, categoryId and account to each bindPost. The caller must keep loadState
 * current, because getItemCount reads it. The CacheManager methods key each post by its id, so
 * cached state follows the post rather than its position.
 */
package app.feed.adapter

import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.ui.community.callback.PostRelatedCallback
import app.jawab.chat.ui.community.trends.helpers.ListItem
import app.feed.viewholder.FeedPostViewHolder
import com.bumptech.glide.RequestManager
import im.ene.toro.CacheManager

class TrendsAdapter(
    private val context: Fragment,
    private val callback: PostRelatedCallback,
    private val glide: RequestManager,
    diffCallback: DiffUtil.ItemCallback<ListItem>,
    private val interleaveAds: Boolean,
    private val adInterval: Int,
    private val adUnitId: String
) : PagingDataAdapter<ListItem, RecyclerView.ViewHolder>(diffCallback),CacheManager{

    /**
     * Read only by the payload bind, where a post with the same id is replaced by this instance
     * before its footer is refreshed.
     */
    var lastPost: PostData? = null
    @JvmField var account: Account? = null
    /**
     * Starts as not loading; while it is Loading or Error, the adapter reports a fixed row count.
     */
    var loadState: LoadState = LoadState.NotLoading(endOfPaginationReached = false)
    var sourceTag: String = ""
    var categoryId: Int? = 0
    /**
     * Scratch objects refilled on every attach; they hold the on-screen rectangle and offset of
     * the row attached most recently.
     */
    val visibleRect = Rect()
    val visibleOffset = Point()

    override fun getItemCount(): Int {
        // During Loading or Error exactly ten rows are reported, whatever was loaded; otherwise
        // the paged count is used.
        return if (loadState is LoadState.Error || loadState is LoadState.Loading){
           10
        }else{
           super.getItemCount()
        }
    }
    override fun getItemViewType(position: Int): Int {
        var itemViewType =1
        // Ad separators take type 0, checked before the cast to PostItem below.
        if (getItem(position) is ListItem.SeparatorAdsItem){
            return 0
        }
        // A null item makes the cast throw, and the catch maps it to 124, the placeholder type.
        return try {
            val post = (getItem(position) as ListItem.PostItem).item
            // Example: a text post whose first related item is an image gets 2, or 3 with two or
            // more related items; a text post with a related video gets 9; an image post with
            // related items gets 5.
            when (post.type) {
                "text" -> {
                    if (post.related.isNullOrEmpty()) {
                        itemViewType = 1
                    } else {
                        // Only the first related entry decides; a null entry or null type falls to
                        // 1.
                        itemViewType = when (post.related[0]?.type ?: "text") {
                            "image", "gif" -> {
                                if (post.related.size > 1) 3 else 2
                            }
                            "video" -> {
                                9
                            }
                            else -> 1
                        }
                    }
                }
                "image" -> {
                    itemViewType = if (!post.related.isNullOrEmpty()) 5 else 4
                }
                "gif" -> {
                    itemViewType = if (!post.related.isNullOrEmpty()) 7 else 6
                }
                "video" -> {
                    itemViewType = 8
                }
                else -> {
                    itemViewType = 124
                }
            }
            itemViewType
        }catch (e: Exception){
            124
        }
    }
    /**
     * Keys a post row as "post" plus its id, so id 42 gives "post42"; rows past the item count,
     * non-post rows and posts without an id use the position, which getOrderForKey returns
     * unchanged.
     */
    override fun getKeyForOrder(position: Int): Any {
        if (position > itemCount-1){
            return position
        }
        return if (getItem(position) is ListItem.PostItem){
             (getItem(position) as ListItem.PostItem).item.id?.let { "post$it" } ?: position
        }else{
           position
        }
    }

    /**
     * A post is bound only while its holder has no postData yet; any exception thrown during
     * binding is swallowed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val item = getItem(position)
            when (item) {
                is ListItem.PostItem -> {
                    if (item.item !== null){
                        if ((holder as FeedPostViewHolder).postData == null){

                            item.item.positionAdapter = position
                            holder.view.transitionName = "post" + item.item.id
                            // The fifth argument requests an inline ad on every adInterval-th row:
                            // with adInterval 5, positions 5, 10 and 15 qualify, while 0 to 4
                            // never do.
                            holder.bindPost(
                                item.item,
                                sourceTag,
                                categoryId,
                                account,
                                interleaveAds && position >= adInterval && ((position % adInterval) + adInterval) % adInterval == 0,
                                adUnitId
                            )
                        }
                    }
                }
                is ListItem.SeparatorAdsItem -> {
                    val index = item.position
                    if ((holder as AdViewHolder).position == null) {
                        holder.bindAd(position,adUnitId)
                    }
                }
            }
        }catch (e: Exception){
        }
    }

    /**
     * Handles partial updates: with an empty payload list or an unbound holder the post is fully
     * bound, otherwise only its footer is redrawn; non-post items are not bound here.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        try {
            val item = getItem(position)
            when (item) {
                is ListItem.PostItem -> {
                    var post = item.item
                    post.positionAdapter = position
                    // When ids match, the footer refresh uses the lastPost instance instead of the
                    // paged copy.
                    if (post.id == lastPost?.id) post = lastPost!!
                    when {
                        payloads.isEmpty() || (holder as FeedPostViewHolder).postData == null -> {
                            (holder as FeedPostViewHolder).view.transitionName = "post" + post.id
                            holder.bindPost(
                                item.item,
                                sourceTag,
                                categoryId,
                                account,
                                interleaveAds && position >= adInterval && ((position % adInterval) + adInterval) % adInterval == 0,
                                adUnitId
                            )
                        }
                        else -> {
                            holder.bindFooter(post, false,"")
                        }
                    }
                }
            }
        }catch (e: Exception){

        }
    }



    /**
     * Inflates against the parent for its layout params but does not attach, since RecyclerView
     * adds row views itself.
     */
    fun getView(parent: ViewGroup, layout: Int): View {
        return LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
    }


    /**
     * Type 0 gives an ad holder, 1 and 2 the two SingleImage holders on text_post, 3 a gallery, 4
     * and 6 image-only, 5 and 7 a carousel, 8 and 9 video, and anything else the placeholder
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){

            0 ->{
                    val context = parent.context
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.ad_mob_layout, parent, false)
                    return AdViewHolder(context, view)
                }
            1 ->{
                FeedPostViewHolder.SingleImageEarlyViewHolder(
                    parent.context,
                    getView(parent, R.layout.text_post),
                    glide,
                    callback
                )
            }
            2 ->{
                FeedPostViewHolder.SingleImageLateViewHolder(
                    parent.context,
                    getView(parent, R.layout.text_post),
                    glide,
                    callback
                )
            }
            3 ->{
                FeedPostViewHolder.GalleryViewHolder(
                    parent.context,
                    getView(parent, R.layout.multi_images_post),
                    glide,
                    callback
                )
            }
            4,6 ->{
                FeedPostViewHolder.SingleImageOnlyViewHolder(
                    parent.context,
                    getView(parent, R.layout.text_post),
                    glide,
                    callback
                )
            }
            5,7 ->{
                FeedPostViewHolder.CarouselViewHolder(
                    parent.context,
                    getView(parent, R.layout.multi_images_post),
                    glide,
                    callback
                )
            }
            8,9 ->{
                val view = getView(parent, R.layout.video_post)
                // Video container keeps a 16:9 ratio over the full screen width
                view.findViewById<FrameLayout>(R.id.video_container).layoutParams.apply {
                    // On a 1080-pixel-wide screen this is 1080 * 9 / 16 = 607 pixels in integer
                    // math; the width comes from the fragment's resources.
                    height = context.resources.displayMetrics.widthPixels * 9/16
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                FeedPostViewHolder.VideoViewHolder(
                    parent.context,
                    view,
                    glide,
                    callback
                )
            }
            else ->{
                FeedPostViewHolder.TextOnlyViewHolder(
                    parent.context,
                    getView(parent, R.layout.post_place_holder)
                )
            }
        }
    }

    /**
     * Records where the newly attached row sits on screen, clearing the shared rect and offset
     * first.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        visibleRect.setEmpty()
        visibleOffset.set(0, 0)
        holder.itemView.getGlobalVisibleRect(visibleRect,visibleOffset)
    }

    /**
     * Inverse of getKeyForOrder: a positional key is returned as is; a post key gives the position
     * of the loaded post with that id, or null when no loaded post has it.
     */
    override fun getOrderForKey(key: Any): Int? {
        if (key is Int) return key
        if (key !is String) return null
        // Searches only the items loaded so far; null placeholders never match.
        val index = snapshot().indexOfFirst { it is ListItem.PostItem && "post${it.item.id}" == key }
        return if (index >= 0) index else null
    }
}
