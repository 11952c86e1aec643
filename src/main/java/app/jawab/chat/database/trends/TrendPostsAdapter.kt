/*
 * Paging adapter for cached trend posts, where each row is a PostDataEntity whose postvalue JSON
 * is parsed again with Gson in getItemViewType, in both binds and in removePost. getItemViewType
 * picks a number from the post type and its related items, and onCreateViewHolder maps that number
 * to a layout and a FeedPostViewHolder subclass. A full bind happens only on the payload path and
 * only for holders that already have postData; in other cases a row only gets a transition name.
 */
package app.jawab.chat.database.trends

import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostDataEntity
import app.jawab.chat.model.PostRelated
import app.jawab.chat.ui.community.callback.PostRelatedCallback
import app.feed.viewholder.FeedPostViewHolder
import com.google.gson.Gson
import h0.o.c.m
import p0.d.a.i
import t0.a.a.a
import t0.a.a.g.b

class TrendPostsAdapter(
    val context: m,
    private val callback: PostRelatedCallback,
    val glide: i,
    diffCallback: DiffUtil.ItemCallback<PostDataEntity>
) : PagingDataAdapter<PostDataEntity, RecyclerView.ViewHolder>(diffCallback), a {
    private var accountChanged: Account? = null
    /**
     * When set, a payload bind of the row with the same id shows this object instead of the one
     * parsed from the cache.
     */
    private var postDataToRefresh: PostData? = null
    private var accountToRemoveId = ""
    private var postToRemoveId: Int? = 0
    /**
     * Reused by onViewAttachedToWindow, so an attach creates no new Rect or Point.
     */
    private val dummyRect = Rect()
    private val dummyPoint = Point()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any failure, such as bad JSON or a holder that is not a FeedPostViewHolder, is swallowed
        // and the row is left as it is.
        try {
            val gson = Gson()
            val postItem = getItem(position)
            // Gson returns null for a null postvalue, such as a row that is not loaded yet, and
            // then nothing is done.
            val postData = gson.fromJson<PostData>(postItem?.postvalue, PostData::class.java)
            if (postData != null) {
                val postViewHolder = holder as FeedPostViewHolder
                if (postViewHolder.postData == null) {
                    postData.positionAdapter = position
                    postViewHolder.view.transitionName = "post" + postData.id
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun getItemCount(): Int = super.getItemCount()

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default super implementation calls the two-argument onBindViewHolder, so that path
        // runs before the payload handling below.
        super.onBindViewHolder(holder, position, payloads)
        try {
            val gson = Gson()
            val postItem = getItem(position)
            val postData = gson.fromJson<PostData>(postItem?.postvalue, PostData::class.java)
            if (postData != null) {
                postData.positionAdapter = position
                // Uses postDataToRefresh when the ids match. If that field is unset and the parsed
                // post has a null id, the comparison is null == null, the result is null and let
                // is skipped.
                when {
                    postData.id == postDataToRefresh?.id -> {
                        postDataToRefresh
                    }
                    else -> {
                        postData
                    }
                }?.let {
                    val postViewHolder = holder as FeedPostViewHolder
                    when {
                        // Rebinding with bind(it, false, "") needs both a non-empty payload and a
                        // holder that already has postData; every other case only sets a name such
                        // as "post42".
                        payloads.isNotEmpty() -> {
                        when {
                            postViewHolder.postData != null -> {
                                postViewHolder.bind(
                                    it,
                                    false,
                                    ""
                                )
                            }
                            else -> {
                                holder.view.transitionName = "post" + it.id
                            }
                        }
                        }
                        else -> {
                            holder.view.transitionName = "post" + it.id
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when {
        // Types 1, 2, 4 and 6 inflate text_post with different holder classes, 3, 5 and 7 inflate
        // multi_images_post, and 8 and 9 inflate video_post; any other value, including 124, gets
        // post_place_holder with TextOnlyViewHolder.
        viewType == 1 -> {
            val view =
                getView(parent, R.layout.text_post)
            FeedPostViewHolder.SingleImageEarlyViewHolder(
                parent.context,
                view,
                glide,
                callback
            )
        }
        viewType == 2 -> {
            val view =
                getView(parent, R.layout.text_post)
            FeedPostViewHolder.SingleImageLateViewHolder(
                parent.context,
                view,
                glide,
                callback
            )
        }

        viewType == 4 || viewType == 6 -> {
            val view =
                getView(parent, R.layout.text_post)
            FeedPostViewHolder.SingleImageOnlyViewHolder(
                parent.context,
                view,
                glide,
                callback
            )
        }
        viewType == 3 -> {
            val view =
                getView(parent, R.layout.multi_images_post)
            FeedPostViewHolder.GalleryViewHolder(
                parent.context,
                view,
                glide,
                callback

            )
        }
        viewType == 5 || viewType == 7 -> {
            val view =
                getView(parent, R.layout.multi_images_post)
            FeedPostViewHolder.CarouselViewHolder(
                parent.context,
                view,
                glide,
                callback
            )
        }
        viewType == 8 || viewType == 9 -> {
            val view = getView(parent, R.layout.video_post)
            val videoContainer = view.findViewById<FrameLayout>(R.id.video_container)
            val params = videoContainer.layoutParams
            // Gives the video container a 16:9 box from the screen width in the context's
            // resources. For example, a width of 1080 px gives 9720 / 16 = 607 px high after
            // integer division.
            params.height =
                (context.resources.displayMetrics.widthPixels.times(9)) / 16
            params.width = MATCH_PARENT
            FeedPostViewHolder.VideoViewHolder(
                parent.context,
                view,
                glide,
                callback
            )

        }
        else -> {
            val view =
                getView(parent, R.layout.post_place_holder)
            FeedPostViewHolder.TextOnlyViewHolder(
                parent.context,
                view
            )
            }
    }

    override fun getItemViewType(position: Int): Int {

        return try {
            val gson = Gson()
            val postItem = getItem(position)
            var postData = gson.fromJson<PostData>(postItem?.postvalue, PostData::class.java)
            // Text with no related items is 1, and with related items getRelatedType decides.
            // Image is 5 with more than one related item and 4 otherwise, gif is 7 with any
            // related item and 6 otherwise, and video is 8. Any other or missing type is 124. So a
            // gif with no related items ends up in a SingleImageOnlyViewHolder.
            when (postData?.type) {
                "text" -> {
                    if (postData.related.isNullOrEmpty())
                        1
                    else
                        getRelatedType(postData)
                }
                "image" -> {
                    if (postData.related.size > 1)
                        5
                    else
                        4
                }
                "gif" -> {
                    if (postData.related.size > 0)
                        7
                    else
                        6
                }
                "video" -> {
                    8
                }
                else -> {
                    124
                }
            }
        } catch (e: Exception) {
            // Any exception, such as malformed JSON, also falls back to the placeholder type.
            124
        }
    }

    private fun getStateViewType(loadState: LoadState) = when {
        displayLoadStateAsItem(loadState) -> 0
        else -> 0
    }

    private fun getRelatedType(item: PostData): Int {
        return try {
            // Looks only at the first related item and treats a null item or type as "text". Image
            // or gif gives 3 with several related items and 2 otherwise, video gives 9 and
            // anything else 1, so a text post with two related images becomes a GalleryViewHolder.
            when ((item.related[0] as PostRelated?)?.type ?: "text") {
                "image", "gif" -> if (item.related.size > 1) 3 else 2
                "video"-> 9
                else -> 1
            }
        } catch (e: Exception) {
            // An empty list, a failed cast or any other exception counts as type 1.
            1
        }
    }

    private fun getView(parent: ViewGroup, layout: Int): View {
        return LayoutInflater.from(parent.context).inflate(
            layout,
            parent, false)
    }


    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

            // Clears the shared Rect and Point before getGlobalVisibleRect fills them with the
            // row's visible area and its global offset.
            dummyRect.setEmpty()
        dummyPoint.set(0, 0)
        holder.itemView.getGlobalVisibleRect(dummyRect, dummyPoint)
    }

    /**
     * True for Loading and Error, false for NotLoading.
     */
    private fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState is LoadState.Loading || loadState is LoadState.Error
    }

    /**
     * This and the setters below store their argument and rebind every row through
     * notifyDataSetChanged.
     */
    fun setItemToRefresh(postData: PostData) {
        this.postDataToRefresh = postData
        this.notifyDataSetChanged()
    }

    fun accountChanged(account: Account) {
        this.accountChanged = account
        this.notifyDataSetChanged()
    }

    fun removeAccount(accountToRemoveId: String) {
        this.accountToRemoveId = accountToRemoveId
        this.notifyDataSetChanged()
    }

    fun removePost(position: Int) {
        // Does nothing when the adapter is empty; otherwise it sets hidden on the post parsed from
        // that row and signals the removal at that position.
        if (itemCount > 0) {
            val gson = Gson()
            val postItem = getItem(position)
            val postData = gson.fromJson<PostData>(postItem?.postvalue, PostData::class.java)
            postData.hidden = true
            notifyItemRemoved(position)
        }
    }

    fun removePostById(id: Int?) {
        this.postToRemoveId = id
        this.notifyDataSetChanged()
    }

    override fun getKeyForOrder(order: Int): Any? {
        // An order past the last index is returned as is, so with 5 items order 7 gives 7;
        // otherwise the result is the entity id, or the order when the row is not loaded.
        if (order > itemCount - 1) return order
        val postItem = getItem(order)
        return postItem?.id ?: order
    }

    override fun getOrderForKey(key: Any): Int? {
        // A PostData key gives its id, which may be null; any other key gives 0.
        return when (key) {
            is PostData -> key.id
            else -> 0
        }
    }

    companion object {
        /**
         * Shared by all adapter instances, starting as b(true, 1.0f).
         */
        private var volumeInfo: b = b(
            true,
            1.0f
        )


        fun setVolumInfo(vInfo: b) {
            // Copies fields a and b into the existing object instead of replacing it, so
            // references already returned by getVolumeInfo see the new values.
            volumeInfo.a = vInfo.a
            volumeInfo.b = vInfo.b
        }

        fun getVolumeInfo() : b {
            return volumeInfo
        }
    }

}
