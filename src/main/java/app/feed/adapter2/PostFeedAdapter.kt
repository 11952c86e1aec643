/*
 * Shows a mixed feed of posts, accounts and tags in a RecyclerView. getItemViewType turns each
 * entry of items into a numeric view type, based on its class and, for posts, on the post type and
 * its related media. onCreateViewHolder maps that number to a layout and holder class, and the
 * bind methods cast the entry back and pass it to the holder. Posts also receive the shared fields
 * accountToRemoveId, selectedIndex and account, plus a flag that places an ad at every
 * adInterval-th position when ads are enabled.
 */
package app.feed.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.following.listing.TagViewHolder
import app.feed.viewholder.FeedPostViewHolder
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostRelated
import app.jawab.chat.model.network.TagItem
import app.jawab.chat.ui.community.callback.AccountCallback
import app.jawab.chat.ui.community.callback.PostRelatedCallback
import com.bumptech.glide.RequestManager

class PostFeedAdapter(
    private val context: FragmentActivity,
    val callback: PostRelatedCallback,
    val accountCallback: AccountCallback,
    private val glide: RequestManager,
    val adsEnabled: Boolean,
    val adInterval: Int,
    private val accountExtra: Int?,
    @JvmField val spanCount: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are read by class at each position: PostData, Account and TagItem each get their own
     * row kind, and anything else falls back to the no-result row.
     */
    @JvmField val items = ArrayList<Any>()
    /**
     * When set, the three-argument bind draws this post in place of the list entry with the same
     * id, so a refreshed copy shows without replacing the entry in items.
     */
    var updatedPost: PostData? = null
    @JvmField var accountToRemoveId: String = ""
    var selectedIndex: Int? = 0
    @JvmField var account: Account? = null

    /**
     * Example: a text post whose first related item is an image gets 3 with two or more related
     * entries and 2 with one. If related is empty, the index throws and the post falls back to 1.
     * Unknown post types, and failures while reading the post, give 124, which has no branch of
     * its own in onCreateViewHolder and gets the no-result layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position] is PostData) {
            val item = items[position] as PostData
            try {
                when (item.type) {
                    "text" -> {
                        return try {
                            val data = item.related[0] as PostRelated

                            // A null first entry fails the cast and lands in the catch, so the
                            // post gets 1 as if it were plain text.
                            when (data?.type ?: "text") {
                                "image", "gif" -> {
                                    if (item.related.size > 1) 3 else 2
                                }
                                "video" -> 9
                                else -> 1
                            }

                        } catch (e: Exception) {
                            1
                        }

                    }
                    "image" -> return if (((item as PostData).related?.size ?: 0) > 1) 5 else 4
                    "gif" -> return if (!item.related.isNullOrEmpty()) 7 else 6
                    "video" -> return 8
                    else -> return 124
                }
            } catch (e: Exception) { return 124 }

        } else if (items[position] is Account) {
            return 20
        } else if (items[position] is TagItem) {
            return 21
        } else if (items[position] is String) {
        }
        // String entries get 22 like any other unrecognized class, and 22 is drawn with the
        // no-result layout.
        return  22
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val rt: RecyclerView.ViewHolder =
            if (viewType == 1) {
                FeedPostViewHolder.SingleImageEarlyViewHolder(
                    parent.context,
                    getView(parent, R.layout.text_post),
                    glide,
                    callback
                )
            } else if (viewType == 2) {
                FeedPostViewHolder.SingleImageLateViewHolder(
                    parent.context,
                    getView(parent, R.layout.text_post),
                    glide,
                    callback
                )
            } else if (viewType == 4 || viewType == 6) {
                FeedPostViewHolder.SingleImageOnlyViewHolder(
                    parent.context,
                    getView(parent, R.layout.text_post),
                    glide,
                    callback
                )
            } else if (viewType == 3) {
                FeedPostViewHolder.GalleryViewHolder(
                    parent.context,
                    getView(parent, R.layout.multi_images_post),
                    glide,
                    callback
                )
            } else if (viewType == 5 || viewType == 7) {
                FeedPostViewHolder.CarouselViewHolder(
                    parent.context,
                    getView(parent, R.layout.multi_images_post),
                    glide,
                    callback
                )
            } else if (viewType == 8 || viewType == 9) {
                getView(parent, R.layout.video_post).also {
                    // Video container keeps a 16:9 ratio over the full screen width
                    val params = it.findViewById<FrameLayout>(R.id.video_container).layoutParams
                    // Integer math truncates: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607
                    // pixels.
                    params.height = context.resources.displayMetrics.widthPixels * 9 / 16
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT

                }.let {
                    FeedPostViewHolder.VideoViewHolder(parent.context, it, glide, callback)
                }
            } else if (viewType == 20) {
                getView(parent, R.layout.list_item_follow_user).let {
                    AccountViewHolder(it, 0, accountCallback)
                }
            } else if (viewType == 21) {
                getView(parent, R.layout.hashtag_list_item).let {
                    TagViewHolder(it, accountCallback)
                }
            }else{
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_no_search_result, parent, false).let {
                       SimpleViewHolder(it)
                    }
            }
            return rt
    }

    fun getView(parent: ViewGroup, layout: Int): View {
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The post branch binds only when the holder has no post yet, so a holder that already shows a
     * post keeps it here; the three-argument overload is what rebinds it. Any exception, such as a
     * cast failing because the entry does not match the holder's type, ends binding without
     * effect.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is FeedPostViewHolder) {
                val item: PostData = items[position] as PostData

                if (holder.postData == null) {
                    item.positionAdapter = position
                    holder.view.transitionName = "post" + item.id
                    // The ad flag is true at positions that are whole multiples of adInterval,
                    // starting from adInterval itself: with adInterval 5, positions 5, 10 and 15
                    // get an ad, and 0 to 4 do not.
                    holder.bindPost(
                        item,
                        accountToRemoveId,
                        selectedIndex,
                        account,
                        adsEnabled && (position >= adInterval && (position % adInterval + adInterval) % adInterval == 0),
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                    )
                }

            }else if (holder is AccountViewHolder) {
                holder.bindAccount(items[position] as Account, accountExtra)
            }else if (holder is TagViewHolder) {
                holder.bind(items[position] as TagItem)
            }
        }catch (e:Exception){}
    }



    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default implementation forwards to the two-argument onBindViewHolder, so that bind
        // runs first and this method then binds again under the payload rules below.
        super.onBindViewHolder(holder, position, payloads)

        try {
            if (holder is FeedPostViewHolder) {
                var item = items[position] as PostData

                item.positionAdapter = position

                // Matching is by id only; the entry stored in items stays unchanged.
                if (updatedPost != null && item.id == updatedPost?.id) {
                    item = updatedPost!!
                }
                // A full bind happens for an unbound holder or a rebind without payload; a change
                // notified with a payload on a bound holder only refreshes the footer and its ad
                // slot.
                if (payloads.isEmpty() || holder.postData == null) {
                    holder.view.transitionName = "post" + item.id
                    holder.bindPost(
                        item,
                        accountToRemoveId,
                        selectedIndex,
                        account,
                        adsEnabled && (position >= adInterval && (position % adInterval + adInterval) % adInterval == 0),
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                    )
                } else {
                    holder.bindFooter(
                        item,
                        adsEnabled && (position >= adInterval && (position % adInterval + adInterval) % adInterval == 0),
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                    )
                }


            }else if (holder is AccountViewHolder) {
                holder.bindAccount(items[position] as Account, accountExtra)
            }else if (holder is TagViewHolder) {
                holder.bind(items[position] as TagItem)
            }
        }catch (e:Exception){}
    }
}
