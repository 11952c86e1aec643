/*
 * Binds one feed post into a RecyclerView row. The base bindPost first checks whether the post
 * should be hidden. If so, it collapses the row to zero size and returns. Otherwise it fills the
 * header (avatar, name, slug and time, linked post text) and then calls bindFooter for counts,
 * click routing and an AdMob banner. Subclasses set postData and add their media: VideoViewHolder
 * drives playback through a Toro ExoPlayerViewHelper, GalleryViewHolder and CarouselViewHolder
 * fill a ViewPager2 through bindCarousel, and the single-image holders call bindSingleImage before
 * or after the base bind. Every VideoViewHolder reads and writes the volume state held in
 * PostAdapter.volumeInfo.
 */
package app.feed.viewholder

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager2.widget.ViewPager2
import app.feed.adapter.PostAdapter
import app.feed.adapter.PostImageAdapter
import app.jawab.chat.R
import app.jawab.chat.customview.expandtv.PostTextView
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostRelated
import app.jawab.chat.ui.community.callback.PostRelatedCallback
import app.jawab.chat.utils.formatPostTime
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import app.jawab.chat.utils.show
import app.text.link.LinkMode
import com.chahinem.pageindicator.JawabPageIndicator
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.DecodeFormat
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import im.ene.toro.widget.Container
import kotlin.jvm.internal.Ref
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.exoplayer.Playable
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.media.VolumeInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.metadata.Metadata

/**
 * Base holder for every post row type. glide and callback may be null, and each use of them goes
 * through a safe call, so with null values image loads are skipped and taps reach no callback.
 */
abstract class FeedPostViewHolder(@JvmField val context: Context, @JvmField val view: View, @JvmField val glide: RequestManager?, @JvmField val callback: PostRelatedCallback?): RecyclerView.ViewHolder(view) {

    /**
     * TextOnlyViewHolder uses this constructor. For that holder no avatar is loaded and none of
     * the click handlers set in bindPost or bindFooter reach a callback.
     */
    constructor(context: Context, view: View): this(context, view, null, null)

    /**
     * Each subclass assigns this before calling super.bindPost. The base bindPost never sets it.
     * VideoViewHolder's fullscreen click and playback listeners read it later, so it must hold the
     * post of the current bind.
     */
    @JvmField var postData: PostData? = null

    /**
     * bindPost calls rowSize.keep before the row is shrunk to zero and calls rowSize.restore at
     * the start of every normal bind, because a recycled holder may arrive still collapsed from an
     * earlier post.
     */
    private val rowSize = RowSize()
    /**
     * The holder keeps this callback so that bindCarousel can unregister the one from the previous
     * bind. Otherwise a reused holder would keep adding callbacks that write page counts for older
     * related lists.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * initialize hands this listener to the ExoPlayerViewHelper when it creates the helper.
     */
    val listener: Playable.EventListener = PlayerStateListener(this)

    /**
     * Subclasses override this and call it with their own arguments. The defaults only matter for
     * direct callers. Media binding happens in the subclasses, while this method handles the
     * shared header and then the footer.
     */
    open fun bindPost(postData: PostData, currentAccount : String? = "", blockedAccount : Int? = 0, userDetail: Account? = null, showAdds: Boolean?, adUnitId: String, adSize: AdSize? = AdSize.MEDIUM_RECTANGLE) {
        // The row is collapsed when any of these holds. Example: currentAccount "42" and a post
        // whose account_id is 42 gives a match, so the row is collapsed. blockedAccount is
        // compared with the post's id, not with its account id.
        if (postData.isHidden || (currentAccount == postData.account_id.toString() || (blockedAccount == postData.id) || postData.account.account_is_blocked == true)) {
            // The row stays in the adapter but takes no space: the view is hidden and its
            // RecyclerView.LayoutParams width and height are set to 0. The early return skips the
            // header, listeners, footer and ads.
            itemView.layoutParams.apply {
                rowSize.keep(itemView)
                view.isVisible = false
                (this as RecyclerView.LayoutParams).height = 0
                (this as RecyclerView.LayoutParams).width = 0
            }
            return
        }
        rowSize.restore(itemView)
        view.isVisible = true
        // When the post's author is the user passed in as userDetail, the post object itself is
        // updated to carry that Account. Later binds of the same PostData therefore use it too.
        if(userDetail != null && postData.account.id == userDetail.id)
            postData.account = userDetail

        // The post text is shown for the early and late single-image holders, the gallery holder,
        // and videos that have related items. It is hidden for the carousel, single-image-only and
        // text-only holders, and for videos without related items.
        val toShow =
            this is SingleImageEarlyViewHolder || this is SingleImageLateViewHolder || this is GalleryViewHolder || (this is VideoViewHolder && !postData.related.isNullOrEmpty())

        // The safe call lets layouts without post_text_tv skip this block.
        itemView.findViewById<PostTextView>(R.id.post_text_tv)?.let {
            it.isVisible = toShow
            if(toShow) {
                it.addAutoLinkModes(
                    LinkMode.MODE_HASHTAG,
                    LinkMode.MODE_MENTION,
                    LinkMode.MODE_EMAIL,
                    LinkMode.MODE_URL,
                    LinkMode.MODE_PHONE
                )
                // When content is null, the text and both listeners are left as an earlier bind
                // set them.
                postData.content?.let { content ->
                    // Expanded state shared by both text listeners
                    val isExpanded = Ref.BooleanRef()
                    isExpanded.element = false
                    it.setAutoLinkText(content)
                    itemView.findViewById<PostTextView>(R.id.post_text_tv)
                        .setAutoLinkOnClickListener(CommentAutoLinkListener(isExpanded, it, this, toShow, postData))
                    it.setOnClickListener(CommentClickListener(isExpanded, it, this, toShow, postData))
                }
            }
        }

        // Unlike most lookups here this one has no safe call, so every layout bound by this class
        // needs a textLayout view or the call throws.
        itemView.findViewById<ConstraintLayout>(R.id.textLayout).setOnClickListener(CommentDetailClickListener(this, postData))

        // The back button is hidden on every bind with a no-op action. Code that wants the button
        // visible must call setBackButton after bindPost.
        setBackButton(false,{})

        // RGB_565 stores two bytes per pixel instead of four, at the cost of transparency. That is
        // acceptable here because circleCrop produces the round shape.
        glide?.asDrawable()?.load(postData.account.avatar?.original?:"")
            ?.format(DecodeFormat.PREFER_RGB_565)
            ?.placeholder(ContextCompat.getDrawable(context, R.drawable.ic_profile_avatar))
            ?.circleCrop()
            ?.into(itemView.findViewById<AppCompatImageView>(R.id.account_image))

        // The transition name joins the post id and account id. Example: post 7 by account 3 gives
        // "account_image73".
        itemView.findViewById<AppCompatImageView>(R.id.account_image)?.transitionName = "account_image${postData.id}${postData.account.id}"
        itemView.findViewById<AppCompatTextView>(R.id.account_name)?.text = postData.account.nickname?:""
        // When created_at is null, the let yields null and an empty time is shown instead.
        itemView.findViewById<AppCompatTextView>(R.id.slug_name)?.text = "${postData.account.slug ?: ""}" + " - " + (postData.created_at?.let {
            it.formatPostTime(context)
        } ?: "")
        // Each lambda captures the postData of this bind, so a recycled row reports the post it
        // currently shows.
        itemView.findViewById<AppCompatImageView>(R.id.moreBtn)?.setOnClickListener {
            callback?.onPostCopied(postData)
        }

        itemView.findViewById<AppCompatImageView>(R.id.account_image)?.setOnClickListener {
            callback?.openPost(postData,null)
        }

        itemView.findViewById<AppCompatTextView>(R.id.account_name)?.setOnClickListener {
            callback?.openPost(postData,null)
        }


        // Only rows that are not collapsed reach the footer, so a hidden post never creates or
        // shows an ad.
        bindFooter(postData,showAdds,adUnitId, adSize)
    }

    /**
     * Each holder keeps one ad. It is built on the first bind with ads on and kept across rebinds,
     * so the size and unit id of that first bind stay in effect.
     */
    var adView: AdView? = null
    var adRequest: AdRequest? = null

    /**
     * Sets the count row, the like state, the footer click routes and the ad area. It is called at
     * the end of bindPost, and subclasses may override it.
     */
    open fun bindFooter(postData: PostData, showAdds: Boolean?, adUnitId: String, adSize: AdSize? = AdSize.MEDIUM_RECTANGLE) {
        (postData.interactions?.vote_up ?: 0).let {
            if(it > 0){
                itemView.findViewById<AppCompatTextView>(R.id.like_count_tv)?.text = "$it ${ context.getString(R.string.like)}"
                itemView.findViewById<AppCompatTextView>(R.id.like_count_tv)?.isVisible = true
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.like_count_tv)?.isVisible = false
            }
        }

        (postData.children_count ?: 0).let {
            if(it > 0){
                itemView.findViewById<AppCompatTextView>(R.id.comment_count_tv)?.text = "$it ${ context.getString(R.string.comment)}"
                itemView.findViewById<AppCompatTextView>(R.id.comment_count_tv)?.isVisible = true
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.comment_count_tv)?.isVisible = false
            }
        }

        (postData.interactions?.viewed ?: 0).let { viewed ->
            if (viewed > 0 && (this is VideoViewHolder)) {
                itemView.findViewById<AppCompatTextView>(R.id.view_count_tv)?.apply {
                    // A count of 1 takes R.string.views_count and anything larger takes
                    // R.string.view_count. Example: 5 gives "5 " plus the view_count text.
                    text = "$viewed ${if (viewed > 1) context.getString(R.string.view_count) else context.getString(R.string.views_count)}"
                    isVisible = true
                }
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.view_count_tv)?.isVisible= false
            }
        }

        // isVisible = false sets GONE, so the counts row hides only when all three counts were
        // hidden above. A view missing from the layout gives null, which is not GONE, so the row
        // stays visible.
        if(itemView.findViewById<AppCompatTextView>(R.id.like_count_tv)?.visibility == View.GONE && itemView.findViewById<AppCompatTextView>(R.id.comment_count_tv)?.visibility == View.GONE && itemView.findViewById<AppCompatTextView>(R.id.view_count_tv)?.visibility == View.GONE)
            itemView.findViewById<ConstraintLayout>(R.id.counts_layout)?.isVisible = false
        else
            itemView.findViewById<ConstraintLayout>(R.id.counts_layout)?.isVisible = true

        itemView.findViewById<AppCompatTextView>(R.id.share_count_tv)?.isVisible = false

        // The like button is selected only when account_interaction is exactly "vote_up".
        itemView.findViewById<AppCompatImageView>(R.id.like_btn)?.isSelected = postData.account_interaction == "vote_up"

        // Tapping the like area calls onPostReposted, while tapping the like count calls
        // onPostEdited. Both comment views call openComments with a null second argument.
        itemView.findViewById<LinearLayout>(R.id.like_layout)?.setOnClickListener {
            callback?.onPostReposted(postData)
        }

        itemView.findViewById<LinearLayout>(R.id.comment_layout)?.setOnClickListener {
            callback?.openComments(postData,null)
        }

        itemView.findViewById<AppCompatTextView>(R.id.comment_count_tv)?.setOnClickListener{
            callback?.openComments(postData,null)
        }

        itemView.findViewById<AppCompatTextView>(R.id.like_count_tv)?.setOnClickListener {
            callback?.onPostEdited(postData)
        }

        itemView.findViewById<LinearLayout>(R.id.share_layout)?.setOnClickListener {
            callback?.onPostSaved(postData)
        }

        // This branch covers binds where both the AdView and its request already exist and ads are
        // wanted: the existing layout and separator are shown again, with no new load.
        if(adView != null && adRequest != null && showAdds == true) {
            itemView.findViewById<RelativeLayout>(R.id.adLayout).show()
            itemView.findViewById<View>(R.id.adsSeparator)?.makeVisible()
        }else {
            if(showAdds == true) {
                // Creates the AdView, sets its size and unit id, adds it to adLayout, then loads a
                // fresh request and attaches PostAdListener. This path does not change adLayout's
                // visibility. If adLayout is absent, the view is built but not added and adRequest
                // stays null.
                if(adView == null || adRequest == null) {
                    adView = AdView(context)
                    adView?.adSize = adSize
                    adView?.adUnitId = adUnitId
                    itemView.findViewById<RelativeLayout>(R.id.adLayout)?.let {
                        it.addView(adView)
                        adRequest = AdRequest.Builder().build()
                        adView?.loadAd(adRequest)
                        adView?.adListener = PostAdListener(this)
                    }
                }
                else {
                    itemView.findViewById<RelativeLayout>(R.id.adLayout).show()
                    itemView.findViewById<View>(R.id.adsSeparator)?.makeVisible()
                }
            }
            else {
                // When showAdds is false or null the ad area is hidden, but adView and adRequest
                // are kept. A later bind with ads on shows them again without reloading.
                itemView.findViewById<RelativeLayout>(R.id.adLayout).isVisible = false
                itemView.findViewById<View>(R.id.adsSeparator)?.makeGone()
            }
        }
    }

    /**
     * Sizes and loads the first entry of getRelatedList into singleImage at screen width. A tap
     * opens that list through loadComments. With no entries the image is hidden.
     */
    fun bindSingleImage(postData: PostData) {
        val related = getRelatedList(postData)
        itemView.findViewById<AppCompatImageView>(R.id.singleImage).isVisible = related.size > 0
        if(related.size > 0){
            itemView.findViewById<AppCompatImageView>(R.id.singleImage).isVisible = true
            val post = related[0]
            val width = context.resources.displayMetrics.widthPixels
            // Missing or zero dimensions (the server sends 0 for an unknown size) default to 1, and a
            // missing width to the height, giving a square image at screen width. Example:
            // screen 1080 px and an image 1200 wide by 1600 high gives 1080 * 1600 / 1200 = 1440.
            val imageHeight = post.extra_info?.height?.takeIf { it > 0 } ?: 1
            val height = width * imageHeight / (post.extra_info?.width?.takeIf { it > 0 } ?: imageHeight)
            itemView.findViewById<AppCompatImageView>(R.id.singleImage).layoutParams.apply {
                // A computed height of exactly 1 switches to wrap content. The width always fills
                // the parent.
                this.height = if(height == 1) ViewGroup.LayoutParams.WRAP_CONTENT else height
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // When the first entry has no content, the size is applied but no image is loaded and
            // no click listener is set.
            post.content?.let { path ->
                itemView.findViewById<AppCompatImageView>(R.id.singleImage)?.transitionName = "singleImage${post.id}"
                val circularProgressDrawable = CircularProgressDrawable(context).apply {
                    strokeWidth = 3f
                    centerRadius = 70f
                    // From API 29, setColorFilter(int, PorterDuff.Mode) is deprecated, so a
                    // BlendModeColorFilter with the same SRC_IN mode is used instead. Both paths
                    // tint the spinner with colorAccent.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
                    } else {
                        colorFilter = BlendModeColorFilter(
                            ContextCompat.getColor(context, R.color.colorAccent),
                            BlendMode.SRC_IN
                        )
                        invalidateSelf()
                    }
                    // Alpha runs from 0 to 255, so 65 draws the spinner at about a quarter opacity
                    // while the image loads.
                    alpha = 65
                    start()
                }
                val requestOptions = RequestOptions().apply {
                    placeholder(circularProgressDrawable)
                    centerCrop()
                }
                // The full image decodes at the computed size. A thumbnail request runs at the
                // same time, from extra_info.thumbnail or else the same path.
                // DiskCacheStrategy.ALL keeps both the source data and the resized result on disk.
                glide?.load(path)?.format(DecodeFormat.PREFER_RGB_565)
                    ?.thumbnail((glide?.asDrawable()?.load(post.extra_info?.thumbnail?: path)?.format(DecodeFormat.PREFER_RGB_565)))?.apply(requestOptions)?.override(width, height)?.format(DecodeFormat.PREFER_RGB_565)
                    ?.diskCacheStrategy(DiskCacheStrategy.ALL)?.skipMemoryCache(false)
                    ?.into(itemView.findViewById<AppCompatImageView>(R.id.singleImage))

                itemView.findViewById<AppCompatImageView>(R.id.singleImage)?.setOnClickListener {
                    // The image is paired with its own transition name, so the screen opened by
                    // loadComments can animate from it.
                    val sharedViews = FragmentNavigatorExtras(itemView.findViewById<AppCompatImageView>(R.id.singleImage) to "singleImage${post.id}")
                    callback?.loadComments(0,related,sharedViews)
                }
            }
        }else{
            itemView.findViewById<AppCompatImageView>(R.id.singleImage).isVisible = false
        }
    }

    /**
     * The click listener is set even when the button is hidden, so the latest lambda is the one
     * that runs if another caller shows the button.
     */
    fun setBackButton(isVisible: Boolean, onBackPressed: () -> Unit) {
        if(isVisible) itemView.findViewById<AppCompatImageView>(R.id.backBtn).makeVisible() else itemView.findViewById<AppCompatImageView>(R.id.backBtn).makeGone()
        itemView.findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener{
            onBackPressed()
        }
    }
    /**
     * Fills the pager with every entry of getRelatedList, attaches the page indicator and keeps
     * page_index_tv in step with the selected page. It runs after the base bind in both the
     * gallery and carousel holders.
     */
    fun bindCarousel(postData: PostData, callback: PostRelatedCallback?) {
        view.findViewById<ViewPager2>(R.id.view_pager).isVisible = postData.related.size > 0
        val related = getRelatedList(postData)
        if (related.size > 0) {
            // Each bind creates a new PostImageAdapter, so no pages from the previous post survive
            // on a recycled holder.
            view.findViewById<ViewPager2>(R.id.view_pager).adapter = PostImageAdapter(context,related, callback)
            view.findViewById<ViewPager2>(R.id.view_pager).clipToPadding = false
            view.findViewById<ViewPager2>(R.id.view_pager).clipChildren = false

            view.findViewById<JawabPageIndicator>(R.id.pageIndicator).isVisible = true
            view.findViewById<JawabPageIndicator>(R.id.pageIndicator).attachTo(view.findViewById<ViewPager2>(R.id.view_pager))
            // Example: three entries start at "1/3". Selecting position 1 shows "2/3", because
            // positions count from 0.
            view.findViewById<AppCompatTextView>(R.id.page_index_tv).text  = "1/${related.size}"

            pageCallback?.let { view.findViewById<ViewPager2>(R.id.view_pager).unregisterOnPageChangeCallback(it) }
            pageCallback = object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    view.findViewById<AppCompatTextView>(R.id.page_index_tv).text  = "${position + 1}/${related.size}"
                }
            }.also { view.findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(it) }
        }
    }

    /**
     * Returns a new list on each call. For CarouselViewHolder and SingleImageOnlyViewHolder, the
     * post itself is entry 0, followed by its related items. Other holders get only the related
     * items, so the list may be empty. A related list that the server sent as null adds nothing.
     */
    fun getRelatedList(postData: PostData): ArrayList<PostRelated> {
        val related: ArrayList<PostRelated> = arrayListOf()
        if (this is CarouselViewHolder || this is SingleImageOnlyViewHolder) {
            // The post's own content and extra_info become entry 0, with its id as both id and
            // parent_post_id. Example: post 12 with two related items gives [post 12, related 1,
            // related 2].
            PostRelated(content = postData.content, extra_info = postData.extra_info, parent_post_id = "${postData.id}", id = postData.id).apply {
                related.add(this)
            }
        }
        if (postData.related.isNullOrEmpty()){

        }
        postData.related?.let { related.addAll(it) }
        return related
    }


    /**
     * Toro's Container calls this holder through ToroPlayer. It asks for order, view, playback
     * info and whether the holder wants to play, and then calls initialize, play, pause and
     * release. Playback state lives in helper, which exists only between initialize and release.
     */
    class VideoViewHolder(context: Context, view: View, glide: RequestManager, callback: PostRelatedCallback): FeedPostViewHolder(context, view, glide, callback), Player.EventListener, ToroPlayer {
        /**
         * The helper is created in initialize, cleared in release, and may be null at any time in
         * between, so every use goes through a safe call.
         */
        var helper: ExoPlayerViewHelper? = null
        /**
         * bindPost sets this and initialize reads it. When it is null, initialize does nothing.
         */
        var videoUri: Uri? = null
        /**
         * This is stored only when a new helper is created. play checks it so that playback starts
         * only while the container is shown.
         */
        var container: Container? = null
        /**
         * The buffering spinner is rebuilt on each bind. setPlaying starts and stops it from the
         * player events.
         */
        var progressDrawable: CircularProgressDrawable? = null
        override fun bindPost(
            postData: PostData,
            currentAccount: String?,
            blockedAccount: Int?,
            userDetail: Account?,
            showAdds: Boolean?,
            adUnitId: String,
            adSize: AdSize?
        ) {
            progressDrawable = CircularProgressDrawable(context).apply {
                strokeWidth = 5f
                centerRadius = 60f

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    setColorFilter(ContextCompat.getColor(context, R.color.grey), PorterDuff.Mode.SRC_IN)
                } else {
                    colorFilter = BlendModeColorFilter(ContextCompat.getColor(context, R.color.grey), BlendMode.SRC_IN)
                    invalidateSelf()
                }
                start()
            }
            itemView.findViewById<AppCompatImageView>(R.id.buffering_progress)?.setImageDrawable(progressDrawable)
            this.postData = postData
            view.tag = this
            // The first related item's content is the default. A post of type "video" uses its own
            // content instead. Example: type "image" with related [a.mp4] plays a.mp4.
            var videoPath = this.postData?.let { if(!it.related.isNullOrEmpty()) it.related.get(0).content else "" } ?: ""
            if(this.postData?.type == "video"){
                videoPath = this.postData?.content ?: ""
            }
            videoUri = Uri.parse(videoPath)
            // The spinner runs from bind until a player event stops it.
            setPlaying(this)
            val thumbnail = itemView.findViewById<AppCompatImageView>(R.id.thumbnail).apply {
                isVisible = true
            }
            // applyDefaultRequestOptions changes the defaults of the whole RequestManager, not
            // just this request. Every later load through the same glide instance therefore uses
            // DATA disk caching unless it sets its own strategy.
            val requestOptions = RequestOptions()
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA)
            val videoWidth = postData.extra_info?.width
            val videoHeight = postData.extra_info?.height
            val videoThumbnail = postData.extra_info?.thumbnail
            if(videoHeight != null && videoWidth != null && videoThumbnail != null && videoHeight > 0 && videoWidth > 0) {
                val width = context.resources.displayMetrics.widthPixels
                // Example: a 1920 by 1080 video on a 1080 px screen gives 1080 * 1080 / 1920 = 607
                // after integer division.
                val height = videoHeight * width / videoWidth

                val viewLayoutParams = view.findViewById<FrameLayout>(R.id.video_container).layoutParams
                viewLayoutParams.height = if(height == 1) ViewGroup.LayoutParams.WRAP_CONTENT else height
                viewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                glide?.run {
                    applyDefaultRequestOptions(requestOptions)
                    asDrawable().load(videoThumbnail).format(DecodeFormat.PREFER_RGB_565)
                        .override(width, height)
                        .into(thumbnail)
                }

            } else {
                // Without positive dimensions and a thumbnail, Glide loads a frame from the video
                // path itself. The container keeps whatever size the last bind gave it.
                glide?.run {
                    applyDefaultRequestOptions(requestOptions)
                    asDrawable().load(videoPath).format(DecodeFormat.PREFER_RGB_565)
                        .addListener(object: RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning true marks the failure as handled, so Glide does not
                                // put an error drawable into the thumbnail view.
                                return true
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide set the loaded drawable on the
                                // thumbnail as usual.
                                return false
                            }
                        })
                        .into(thumbnail)
                }
            }

            val playerView = getPlayerView()
            playerView.transitionName = "video${postData.id}"
            itemView.findViewById<AppCompatImageView>(R.id.exo_fullscreen_icon)?.setOnClickListener {
                this.postData?.let {
                    // The player view is paired with the name "post" plus the id for the opened
                    // screen. The current playback position goes along and is null when the view
                    // has no player.
                    val sharedViews = FragmentNavigatorExtras(getPlayerView() to "post${postData.id}")
                    callback?.onPostVoted(it, itemView.findViewById<PlayerView>(R.id.fb_video_player).player?.currentPosition, sharedViews)
                }
            }
            // Runs after postData and the video fields are set, so the base header and footer bind
            // last.
            super.bindPost(postData, currentAccount, blockedAccount, userDetail, showAdds, adUnitId, adSize)
        }

        override fun getPlayerOrder(): Int {
            // Toro orders players by adapter position.
            return adapterPosition
        }

        override fun getPlayerView(): View {
            return itemView.findViewById<PlayerView>(R.id.fb_video_player).apply { setResizeMode(3) }
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // When no helper exists, a fresh PlaybackInfo is used. Either way the volume is
            // replaced by the shared PostAdapter.volumeInfo, so every video follows the same mute
            // state.
            return (helper?.let {
                it.latestPlaybackInfo
            } ?: PlaybackInfo())
                .apply {
                    volumeInfo = PostAdapter.volumeInfo
                }
        }

        override fun isPlaying(): Boolean {
            return helper?.let {
                if(it.isPlaying) true else false
            } ?: false
        }

        override fun wantsToPlay(): Boolean {
            // Playback is requested only when at least three quarters of the row is on screen.
            // Example: a 600 px row with 450 px showing gives 0.75, which passes.
            return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.75
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            videoUri?.let() {
                // A helper is built once per holder and reused until release. The container is
                // captured only at this point.
                if (helper == null) {
                    this.container = container
                    val newHelper =
                        ExoPlayerViewHelper(
                            this,
                            it
                        )
                    helper = newHelper
                    newHelper.addEventListener(listener)
                }
                val volumeInfo = PostAdapter.volumeInfo
                // The volume icons follow the shared mute flag, with volume_up shown when sound is
                // on and volume_off when muted.
                if (volumeInfo.isMute) {
                    itemView.findViewById<AppCompatImageView>(R.id.exo_volume_up).apply { isVisible = false }
                    itemView.findViewById<AppCompatImageView>(R.id.exo_volume_off).apply { isVisible = true }
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.exo_volume_up).apply { isVisible = true }
                    itemView.findViewById<AppCompatImageView>(R.id.exo_volume_off).apply { isVisible = false }
                }
                playbackInfo.volumeInfo = volumeInfo
                helper?.initialize(container, playbackInfo)
                // Volume changes from the player are copied back into PostAdapter.volumeInfo, so
                // the next video starts with the same setting.
                helper?.addOnVolumeChangeListener(VolumeStateListener)

                itemView.findViewById<AppCompatImageView>(R.id.exo_volume_up).setOnClickListener(VolumeToggleListener(holder = this))
                itemView.findViewById<AppCompatImageView>(R.id.exo_volume_off).setOnClickListener(VolumeToggleListener(holder = this))
                // Buffering starts the spinner and the other states stop it. Every state except
                // pause hides the thumbnail. onPlaying also reports the post through onPostMuted,
                // and onFirstFrameRendered calls play.
                helper?.addPlayerEventListener(object : Playable.EventListener, ToroPlayer.EventListener {
                    override fun onPaused() {
                        setPlaying(this@VideoViewHolder, false)
                    }

                    override fun onPlaying() {
                        setPlaying(this@VideoViewHolder, false)
                        itemView.findViewById<AppCompatImageView>(R.id.thumbnail).isVisible = false
                        this@VideoViewHolder.postData?.let {
                            this@VideoViewHolder.callback?.onPostMuted(it)
                        }

                    }

                    override fun onCompleted() {
                        setPlaying(this@VideoViewHolder, false)
                        itemView.findViewById<AppCompatImageView>(R.id.thumbnail).isVisible = false
                    }

                    override fun onFirstFrameRendered() {
                        setPlaying(this@VideoViewHolder, false)
                        itemView.findViewById<AppCompatImageView>(R.id.thumbnail).isVisible = false
                        this@VideoViewHolder.play()
                    }

                    override fun onBuffering() {
                        setPlaying(this@VideoViewHolder)
                        itemView.findViewById<AppCompatImageView>(R.id.thumbnail).isVisible = false
                    }

                    override fun onCues(cues: MutableList<Cue>) {}

                    override fun onMetadata(metadata: Metadata) {}
                })
            }
        }

        override fun play() {
            helper?.let { helper ->
                val groupCheck = container?.let { if (it.isShown) true else false }
                groupCheck?.takeIf { it }?.let { helper.play() }
            }
        }

        override fun pause() {
            helper?.pause()
        }

        /**
         * Clearing helper makes the next initialize build a new one. The thumbnail is shown again
         * to cover the empty player view.
         */
        override fun release() {
            helper?.let {
                it.release()
                helper = null
                itemView.findViewById<AppCompatImageView>(R.id.thumbnail).isVisible = true
            }
        }

        /**
         * A single instance shared by all video holders. It writes into PostAdapter.volumeInfo
         * rather than replacing it, so holders that read the object later see the change.
         */
        object VolumeStateListener : ToroPlayer.OnVolumeChangeListener {
            override fun onVolumeChanged(volumeInfo: VolumeInfo) {
                PostAdapter.volumeInfo.apply {
                    isMute = volumeInfo.isMute
                    volume = volumeInfo.volume
                }
            }
        }

        /**
         * Tapping volume_up mutes and tapping volume_off unmutes, each at volume 1. The shared
         * state, the helper and the icons all switch together. A null helper still updates the
         * shared state and the icons.
         */
        class VolumeToggleListener(private val holder: VideoViewHolder) : View.OnClickListener {
            override fun onClick(v: View) {
                when(v.id) {
                    R.id.exo_volume_up -> {
                        VolumeInfo(true, 1F).apply {
                            PostAdapter.volumeInfo.isMute = this.isMute
                            PostAdapter.volumeInfo.volume = this.volume

                            holder.helper?.setVolumeInfo(this)
                            v.isVisible = false
                            holder.itemView.findViewById<AppCompatImageView>(R.id.exo_volume_off).isVisible = true
                        }
                    }
                    R.id.exo_volume_off -> {
                        VolumeInfo(false, 1F).apply {
                            PostAdapter.volumeInfo.isMute = this.isMute
                            PostAdapter.volumeInfo.volume = this.volume

                            holder.helper?.setVolumeInfo(this)
                            v.isVisible = false
                            holder.itemView.findViewById<AppCompatImageView>(R.id.exo_volume_up).isVisible = true
                        }
                    }
                }
            }
        }

        companion object
        {
            // status true starts the spinner and false stops it. A holder without a spinner is
            // left unchanged.
            fun setPlaying(holder: VideoViewHolder, status: Boolean = true) {
                holder.apply {
                    progressDrawable.apply {
                        if(status) this?.run { start() }
                        else this?.run { stop() }
                    }
                }
            }
        }
    }

    /**
     * Uses only the base bind, with null glide and callback.
     */
    class TextOnlyViewHolder(context: Context, view: View) : FeedPostViewHolder(context, view)

    /**
     * Sets postData, runs the base bind, then fills the carousel. Unlike CarouselViewHolder, its
     * list holds only related items and its post text is shown.
     */
    class GalleryViewHolder(context: Context, view: View, glide: RequestManager, callback: PostRelatedCallback) : FeedPostViewHolder(context, view, glide, callback) {
        override fun bindPost(
            postData: PostData,
            currentAccount: String?,
            blockedAccount: Int?,
            userDetail: Account?,
            showAdds: Boolean?,
            adUnitId: String,
            adSize: AdSize?
        ) {
            this.postData = postData
            super.bindPost(postData, currentAccount, blockedAccount, userDetail, showAdds, adUnitId, adSize)
            bindCarousel(postData, this.callback)
        }

    }

    /**
     * Same order as the gallery holder, but getRelatedList puts the post itself first and the post
     * text is hidden.
     */
    class CarouselViewHolder(context: Context, view: View, glide: RequestManager, callback: PostRelatedCallback) : FeedPostViewHolder(context, view, glide, callback) {
        override fun bindPost(
            postData: PostData,
            currentAccount: String?,
            blockedAccount: Int?,
            userDetail: Account?,
            showAdds: Boolean?,
            adUnitId: String,
            adSize: AdSize?
        ) {
            this.postData = postData
            super.bindPost(postData, currentAccount, blockedAccount, userDetail, showAdds, adUnitId, adSize)
            bindCarousel(postData, this.callback)
        }
    }

    /**
     * Binds the image before the header and footer, and shows the post text. The list holds only
     * related items.
     */
    class SingleImageEarlyViewHolder(context: Context, view: View, glide: RequestManager, callback: PostRelatedCallback) : FeedPostViewHolder(context, view, glide, callback) {
        override fun bindPost(
            postData: PostData,
            currentAccount: String?,
            blockedAccount: Int?,
            userDetail: Account?,
            showAdds: Boolean?,
            adUnitId: String,
            adSize: AdSize?
        ) {
            this.postData = postData
            bindSingleImage(postData)
            super.bindPost(postData, currentAccount, blockedAccount, userDetail, showAdds, adUnitId, adSize)
        }
    }

    /**
     * Binds the image after the header and footer, so it also runs when the base bind has
     * collapsed the row.
     */
    class SingleImageLateViewHolder(context: Context, view: View, glide: RequestManager, callback: PostRelatedCallback) : FeedPostViewHolder(context, view, glide, callback) {
        override fun bindPost(
            postData: PostData,
            currentAccount: String?,
            blockedAccount: Int?,
            userDetail: Account?,
            showAdds: Boolean?,
            adUnitId: String,
            adSize: AdSize?
        ) {
            this.postData = postData
            super.bindPost(postData, currentAccount, blockedAccount, userDetail, showAdds, adUnitId, adSize)
            bindSingleImage(postData)
        }
    }

    /**
     * Binds the image before the header. getRelatedList puts the post itself first, so the image
     * shows the post's own content, and the post text is hidden.
     */
    class SingleImageOnlyViewHolder(context: Context, view: View, glide: RequestManager, callback: PostRelatedCallback) : FeedPostViewHolder(context, view, glide, callback) {
        override fun bindPost(
            postData: PostData,
            currentAccount: String?,
            blockedAccount: Int?,
            userDetail: Account?,
            showAdds: Boolean?,
            adUnitId: String,
            adSize: AdSize?
        ) {
            this.postData = postData
            bindSingleImage(postData)
            super.bindPost(postData, currentAccount, blockedAccount, userDetail, showAdds, adUnitId, adSize)
        }
    }

}
