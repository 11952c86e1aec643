/*
 * Binds feed rows for posts into a RecyclerView. The abstract base holder fills the shared header:
 * text with links, avatar, nickname, time, the menu buttons and the action buttons. Nested
 * subclasses add a single image, a swipeable carousel or an autoplaying video. Each subclass bind
 * stores the post in `post`, then runs its image or carousel step either before or after the base
 * bind. Hidden, own or blocked posts collapse the row to zero size, and a later visible bind
 * restores it through the same RowSize instance. The video holder is driven by a Toro Container
 * through initialize, play, pause and release, while every video row reads and writes the one mute
 * state in PostAdapter.volumeInfo.
 */
package app.feed.adapter

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager2.widget.ViewPager2

import app.jawab.chat.R
import app.jawab.chat.customview.expandtv.PostTextView
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostRelated
import app.jawab.chat.ui.community.callback.PostCallback
import app.jawab.chat.utils.formatPostTime
import app.text.link.LinkMode
import im.ene.toro.ToroUtil

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chahinem.pageindicator.JawabPageIndicator
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.ads.AdSize

import im.ene.toro.ToroPlayer
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.exoplayer.Playable
import app.feed.viewholder.ExpandToggleListener
import app.feed.viewholder.RowSize
import unnamed.PostMenuClickListener
import unnamed.PostActionClickListener
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.media.VolumeInfo
import im.ene.toro.widget.Container

import java.util.ArrayList

import kotlin.jvm.internal.Ref

/**
 * Base for every feed row holder. glide and callback may be null, as PlainPostHolder passes null
 * for both. The safe calls on glide then skip every avatar and image load.
 */
abstract class PostViewHolder(
    @JvmField val context: FragmentActivity,
    @JvmField val rootView: View,
    @JvmField val glide: RequestManager? = null,
    @JvmField val callback: PostCallback? = null,
    val loadReplies: (id: Int, next: String) -> Unit
) : RecyclerView.ViewHolder(rootView) {

    /**
     * Built once per holder with this holder as argument. VideoPostHolder adds it to its
     * ExoPlayerViewHelper when that helper is first created in initialize.
     */
    val listener: Playable.EventListener = PlayerStateListener(this)
    /**
     * Set by each subclass bind before anything else runs. PlainPostHolder does not override bind,
     * so for it this stays null.
     */
    @JvmField var post: PostData? = null

    /**
     * One instance per holder. The collapse path calls keep and the visible path calls restore, so
     * the pair brackets any bind that hid the row.
     */
    private val rowSize = RowSize()
    /**
     * Holds the carousel callback registered by the last setupCarousel. A rebind needs it to
     * unregister that callback before adding a new one, so recycled holders do not pile up
     * callbacks that write page labels with an old item count.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Read once at construction from the layout's transitionName. If the layout has no singleImage
     * view this is null, and the per-post name built from it then starts with the text "null".
     */
    private val singleImageBaseName = rootView.findViewById<AppCompatImageView>(R.id.singleImage)?.transitionName

    /**
     * Runs three phases: collapse or restore the row, fill the header views, then hand off to
     * bindActions. Example: myId "42" and account_id 42 give "${42}" == "42", so the row collapses
     * and nothing below the early return runs. The default arguments apply only to callers of this
     * signature.
     */
    open fun bind(
        postData: PostData,
        myId: String? = "",
        myPostId: Int? = 0,
        updatedAccount: Account? = null,
        rootOrigin: Boolean?
        , adUnitId: String,
        adSize: AdSize? = AdSize.MEDIUM_RECTANGLE
    ) {
        // Hidden, own or blocked posts collapse to an empty row.
        if (postData.isHidden || myId == "${postData.account_id}" || myPostId == postData.id || postData.account.account_is_blocked == true) {
            // The cast assumes itemView already carries RecyclerView.LayoutParams. A null value or
            // another type throws here.
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            // keep runs before width and height are zeroed, and GONE plus the 0×0 size remove the
            // row from the list visually.
            rowSize.keep(itemView)
            rootView.visibility = View.GONE
            lp.height = 0
            lp.width = 0
            return
        }
        // A recycled holder may have been collapsed for an earlier post, so visibility and size
        // are reset before anything is filled.
        rootView.visibility = View.VISIBLE
        rowSize.restore(itemView)

        // Assigns into the PostData that was passed in, so the caller's object carries the newer
        // account after this bind.
        if (updatedAccount != null && postData.account.id == updatedAccount.id) {
            postData.account = updatedAccount
        }

        // Decides whether the post text is shown at all. Example: a VideoPostHolder whose related
        // is null gets false, and comment_text_tv is set to GONE. Plain and Alt holders always get
        // false.
        val showTextLinks: Boolean = when (this) {
            is SingleImagePostHolder -> true
            is SingleImageLastPostHolder -> true
            is CarouselPostHolder -> true
            is VideoPostHolder -> !postData.related.isNullOrEmpty()
            else -> false
        }

        // Layouts without comment_text_tv skip this whole block.
        rootView.findViewById<PostTextView>(R.id.comment_text_tv)?.let { commentTv ->
            commentTv.visibility = if (showTextLinks) View.VISIBLE else View.GONE

            if (showTextLinks) {
                // These modes are registered on each visible bind, before setAutoLinkText receives
                // the content.
                commentTv.addAutoLinkModes(
                    LinkMode.MODE_HASHTAG, LinkMode.MODE_MENTION,
                    LinkMode.MODE_EMAIL, LinkMode.MODE_URL, LinkMode.MODE_PHONE
                )
                // With null content, nothing in this block is set, so the recycled view keeps the
                // text and listeners from its previous bind.
                postData.content?.let { content ->
                    // Shared between the link click and the text click handlers.
                    val isExpanded = Ref.BooleanRef()
                    commentTv.setAutoLinkText(
                        content
                    )
                    rootView.findViewById<PostTextView>(R.id.comment_text_tv)
                        .setAutoLinkOnClickListener(AutoLinkClickListener(isExpanded, commentTv, this, showTextLinks, postData))
                    commentTv.setOnClickListener(ExpandToggleListener(isExpanded))
                }
            }
        }


        // Every step is a safe call, so a holder built without glide loads no avatar. The
        // placeholder covers the image until the load finishes.
        glide?.asDrawable()
            ?.load(postData.account.avatar?.original ?: "")
            ?.format(DecodeFormat.PREFER_RGB_565)
            ?.placeholder(ContextCompat.getDrawable(this.context, R.drawable.ic_profile_avatar))
            ?.circleCrop()?.into(rootView.findViewById<AppCompatImageView>(R.id.account_image))


        // The name combines post id and account id so each row's avatar gets its own
        // shared-element name, e.g. post 7 and account 12 give "account_image712".
        rootView.findViewById<AppCompatImageView>(R.id.account_image)?.transitionName = "account_image${postData.id}${postData.account.id}"

        rootView.findViewById<AppCompatTextView>(R.id.account_name)?.text = postData.account.nickname ?: ""

        // If created_at is null, an empty time is shown.
        rootView.findViewById<AppCompatTextView>(R.id.slug_name)?.text = postData.created_at?.formatPostTime(this.context) ?: ""

        // The integer tells the shared listener class which view was tapped: 0 for the more
        // button, 1 for the avatar.
        rootView.findViewById<AppCompatImageView>(R.id.moreBtn)?.setOnClickListener(
            PostMenuClickListener(0 ,this, postData)
        )
        rootView.findViewById<AppCompatImageView>(R.id.account_image)?.setOnClickListener(
            PostMenuClickListener(1 ,this, postData)
        )


        // Runs last so an override can rely on the header being filled.
        bindActions(postData, adUnitId)
    }

    /**
     * Builds the image list shown by the carousel and single-image binders. Alt holders put the
     * post's own content and extra_info first, then append related. Example: an Alt holder with
     * two related items yields three entries, while a non-Alt holder with null related yields an
     * empty list.
     */
    private fun buildRelatedList(it: PostData) : ArrayList<PostRelated> {
        val output = ArrayList<PostRelated>()

        // Alt holders show the post's own content as the first image.
        if (this is CarouselAltPostHolder || this is SingleImageAltPostHolder) {
            output.add(PostRelated(content = it.content, extra_info = it.extra_info))
        }
        it.related.isNullOrEmpty()

        it.related?.let { related -> output.addAll(related) }
        return output
    }

    /**
     * Requires view_pager, pageIndicator and page_index_tv in the layout, because these lookups
     * are not null-checked. An empty item list hides the pager and registers no callback.
     */
    fun setupCarousel(postData: PostData) {
        val items = buildRelatedList(postData)

        rootView.findViewById<ViewPager2>(R.id.view_pager).visibility = if (items.size > 0) View.VISIBLE else View.GONE

        // The old callback is removed whether or not the new list is empty. That way a post
        // without images leaves no listener behind from the previous post.
        pageCallback?.let { rootView.findViewById<ViewPager2>(R.id.view_pager).unregisterOnPageChangeCallback(it) }
        pageCallback = null

        if (items.size > 0) {
            // A new adapter is created on each bind, built from this post's list.
            rootView.findViewById<ViewPager2>(R.id.view_pager).adapter = PostImageAdapter(context, items, null)

            // Turning off both clips lets neighbouring pages draw outside the pager's padding.
            rootView.findViewById<ViewPager2>(R.id.view_pager).clipToPadding = false
            rootView.findViewById<ViewPager2>(R.id.view_pager).clipChildren = false

            rootView.findViewById<JawabPageIndicator>(R.id.pageIndicator).visibility = View.VISIBLE
            rootView.findViewById<JawabPageIndicator>(R.id.pageIndicator).attachTo(rootView.findViewById<ViewPager2>(R.id.view_pager))

            // The label starts at the first page, e.g. "1/3" for three items.
            rootView.findViewById<AppCompatTextView>(R.id.page_index_tv)
                .text = "1/${items.size}"

            // The callback captures this bind's items. Selecting position 2 of three items shows
            // "3/3".
            val newCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        rootView.findViewById<AppCompatTextView>(R.id.page_index_tv)
                            .text = "${position + 1}/${items.size}"
                    }
                }
            pageCallback = newCallback
            rootView.findViewById<ViewPager2>(R.id.view_pager)
                .registerOnPageChangeCallback(newCallback)
        }
    }

    /**
     * Shows only the first built item, even if the list holds more. Both the rounded container and
     * the image are hidden when the list is empty.
     */
    fun bindSingleImage(postData: PostData) {
        val items = buildRelatedList(postData)
        rootView.findViewById<RoundRectView>(R.id.singleImage_container)
            ?.visibility = if (items.size > 0) View.VISIBLE else View.GONE

        rootView.findViewById<AppCompatImageView>(R.id.singleImage)
            ?.visibility = if (items.size > 0) View.VISIBLE else View.GONE

        if (items.size > 0) {
            rootView.findViewById<AppCompatImageView>(R.id.singleImage)?.visibility = View.VISIBLE

            items[0].content?.let { image ->
                rootView.findViewById<AppCompatImageView>(R.id.singleImage)?.apply {
                    // The name is the layout's base name followed by the post id, so each row's
                    // image is unique for shared-element transitions.
                    transitionName = "${singleImageBaseName}${postData.id}"
                }


                // A tinted spinner serves as the placeholder while the image loads.
                val progressDrawable = CircularProgressDrawable(context)
                progressDrawable.setStrokeWidth(3f)
                progressDrawable.setCenterRadius(70f)
                // BlendModeColorFilter exists only from API 29 (Q), so older devices use the
                // PorterDuff overload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    progressDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
                } else {
                    val ss = BlendModeColorFilter(ContextCompat.getColor(context, R.color.colorAccent), BlendMode.SRC_IN)
                    progressDrawable.colorFilter = ss
                }
                // An alpha of 65 out of 255 makes the spinner faint.
                progressDrawable.alpha = 65
                progressDrawable.start()

                val options = RequestOptions().placeholder(progressDrawable).centerCrop()
                // The thumbnail request loads extra_info.thumbnail, or the full image when no
                // thumbnail exists, and shows it until the full image arrives.
                // DiskCacheStrategy.ALL caches both source and decoded data, and
                // skipMemoryCache(false) keeps the memory cache in use.
                glide?.load(image)?.format(DecodeFormat.PREFER_RGB_565)?.thumbnail(
                    glide.asDrawable()
                        .load(items[0].extra_info?.thumbnail ?: image)?.format(
                            DecodeFormat.PREFER_RGB_565
                        )
                )?.apply(
                    options
                )?.format(DecodeFormat.PREFER_RGB_565)?.diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                    ?.skipMemoryCache(false)?.into(
                        rootView.findViewById<AppCompatImageView>(
                            R.id.singleImage
                        )
                    )
            }
        } else {
            rootView.findViewById<AppCompatImageView>(R.id.singleImage)?.visibility = View.GONE
        }
    }

    /**
     * The like button shows as selected only when account_interaction equals "vote_up" exactly.
     * The listener codes are 0 for the like button and 1 for the reply text.
     */
    open fun bindActions(postData: PostData, adUnitId: String) {
        rootView.findViewById<AppCompatImageView>(R.id.like_reply_btn)?.isSelected =
            postData.account_interaction == "vote_up"
        // Logs once per bind, tagged with the adapter position.
        Log.d(
            "post ${adapterPosition}", "interaction: ${postData.account_interaction}"
        )

        rootView.findViewById<AppCompatImageView>(R.id.like_reply_btn)
            ?.setOnClickListener(
                PostActionClickListener(0, this, postData)
            )
        rootView.findViewById<AppCompatTextView>(R.id.replyToReplyTV)
            ?.setOnClickListener(
                PostActionClickListener(1, this, postData)
            )
    }

    /**
     * Uses the base bind unchanged, with no glide and no callback.
     */
    class PlainPostHolder(
        context: FragmentActivity,
        view: View,
        loadReplies: (id: Int, next: String) -> Unit
    ) : PostViewHolder(context, view, null, null, loadReplies) {

    }

    /**
     * The base bind runs first and the image after it. The image step still runs when the base
     * bind has collapsed the row.
     */
    class SingleImageLastPostHolder(
        context: FragmentActivity,
        view: View,
        glide: RequestManager,
        callback: PostCallback,
        loadReplies: (id: Int, next: String) -> Unit
    ) : PostViewHolder(context, view, glide, callback, loadReplies) {

        override fun bind(
            postData: PostData,
            myId: String?,
            myPostId: Int?,
            updatedAccount: Account?,
            rootOrigin: Boolean?
            , adUnitId: String,
            adSize: AdSize?
        ) {
            post = postData


            super.bind(postData, myId, myPostId, updatedAccount, rootOrigin, adUnitId, adSize)
            bindSingleImage(postData)
        }

    }

    /**
     * The image is bound before the header, which is the reverse of SingleImageLastPostHolder. A
     * collapsed row still starts the image load.
     */
    class SingleImagePostHolder(
        context: FragmentActivity,
        view: View,
        glide: RequestManager,
        callback: PostCallback,
        loadReplies: (id: Int, next: String) -> Unit
    ) : PostViewHolder(context, view, glide, callback, loadReplies) {

        override fun bind(
            postData: PostData,
            myId: String?,
            myPostId: Int?,
            updatedAccount: Account?,
            rootOrigin: Boolean?
            , adUnitId: String,
            adSize: AdSize?
        ) {
            post = postData


            bindSingleImage(postData)
            super.bind(postData, myId, myPostId, updatedAccount, rootOrigin, adUnitId, adSize)

        }

    }

    /**
     * Through buildRelatedList, the carousel's first page is the post's own content, followed by
     * the related items.
     */
    class CarouselAltPostHolder(
        context: FragmentActivity,
        view: View,
        glide: RequestManager,
        callback: PostCallback,
        loadReplies: (id: Int, next: String) -> Unit
    ) : PostViewHolder(context, view, glide, callback, loadReplies) {

        override fun bind(
            postData: PostData,
            myId: String?,
            myPostId: Int?,
            updatedAccount: Account?,
            rootOrigin: Boolean?
            , adUnitId: String,
            adSize: AdSize?
        ) {
            post = postData


            super.bind(postData, myId, myPostId, updatedAccount, rootOrigin, adUnitId, adSize)
            setupCarousel(postData)
        }

    }

    /**
     * The single image comes from the post's own content, because buildRelatedList puts it first
     * for this class.
     */
    class SingleImageAltPostHolder(
        context: FragmentActivity,
        view: View,
        glide: RequestManager,
        callback: PostCallback,
        loadReplies: (id: Int, next: String) -> Unit
    ) : PostViewHolder(context, view, glide, callback, loadReplies) {

        override fun bind(
            postData: PostData,
            myId: String?,
            myPostId: Int?,
            updatedAccount: Account?,
            rootOrigin: Boolean?
            , adUnitId: String,
            adSize: AdSize?
        ) {
            post = postData


            bindSingleImage(postData)
            super.bind(postData, myId, myPostId, updatedAccount, rootOrigin, adUnitId, adSize)

        }

    }

    /**
     * Builds the carousel from related only, after the header is bound.
     */
    class CarouselPostHolder(
        context: FragmentActivity,
        view: View,
        glide: RequestManager,
        callback: PostCallback,
        loadReplies: (id: Int, next: String) -> Unit
    ) : PostViewHolder(context, view, glide, callback, loadReplies) {

        override fun bind(postData: PostData,
                          myId: String?,
                          myPostId: Int?,
                          updatedAccount: Account?,
                          rootOrigin: Boolean?,
                          adUnitId: String,
                          adSize: AdSize?
        ) {
            post = postData


            super.bind(postData, myId, myPostId, updatedAccount, rootOrigin, adUnitId, adSize)
            setupCarousel(postData)
        }

    }

    /**
     * Plays a post's video inside the feed. bind picks the URL and shows a sized thumbnail. Toro
     * then calls initialize to create the player, play and pause as visibility changes, and
     * release to drop the player.
     */
    class VideoPostHolder(
        context: FragmentActivity,
        view: View,
        glide: RequestManager,
        callback: PostCallback,
        loadReplies: (id: Int, next: String) -> Unit
    ) : PostViewHolder(context, view, glide, callback, loadReplies), Player.EventListener,
        ToroPlayer {
        /**
         * Set on each bind and animated by toggleBuffering. It stays null until the first bind.
         */
        var bufferingDrawable: CircularProgressDrawable? = null
        /**
         * Set on every bind, so it is null only before the first bind, and initialize does nothing
         * in that state.
         */
        var videoUri: Uri? = null
        /**
         * Created on the first initialize after a bind or release, and set back to null by
         * release.
         */
        var playbackHelper: ExoPlayerViewHelper? = null
        /**
         * Captured only when the helper is created. play checks it so playback starts only while
         * the container is shown.
         */
        var container: Container? = null

        /**
         * The adapter position sets Toro's play order. It is RecyclerView.NO_POSITION (-1) while
         * the holder has no position.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }

        /**
         * Falls back to a new PlaybackInfo when no helper exists. The shared volume is written
         * into it either way, so every row reports the same mute state.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return (playbackHelper?.latestPlaybackInfo ?: PlaybackInfo()).apply {
                volumeInfo = PostAdapter.volumeInfo
            }
        }

        /**
         * The resize mode is set on each call, so the video fills the player view regardless of
         * its aspect ratio.
         */
        override fun getPlayerView(): View {
            return itemView.findViewById<PlayerView>(R.id.fb_video_player).apply {
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }
        }

        /**
         * Acts only when a helper exists. The thumbnail is shown again, so the row keeps a still
         * image once the player is gone.
         */
        override fun release() {
            playbackHelper?.let {
                it.release()
                playbackHelper = null

                itemView.findViewById<AppCompatImageView>(R.id.thumbnail).visibility = View.VISIBLE
            }
        }

        /**
         * Asks to play only when at least 75% of the row is visible. At 0.6 visibility this
         * returns false.
         */
        override fun wantsToPlay(): Boolean {
            return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.75
        }

        override fun pause() {
            playbackHelper?.pause()

        }

        override fun isPlaying(): Boolean {
            return playbackHelper?.isPlaying == true
        }

        override fun play() {
            playbackHelper?.let {
                if (container?.isShown == true) {
                    it.play()
                }
            }
        }

        /**
         * The helper and `listener` are set up once per helper lifetime. The volume icons, the
         * volume listeners and the player event listener below are attached on every call. The
         * volume state is copied into playbackInfo before the helper is initialized, so playback
         * starts at the shared mute setting.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (videoUri == null) return
            if (playbackHelper == null) {
                this.container = container
                playbackHelper = ExoPlayerViewHelper(this, videoUri!!)
                playbackHelper!!.addEventListener(listener)
            }

            val volumeInfo = PostAdapter.volumeInfo
            // When muted, the volume_off icon is shown and volume_up is hidden, and the reverse
            // when not muted.
            if (volumeInfo.isMute) {
                itemView.findViewById<AppCompatImageView>(R.id.exo_volume_up).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.exo_volume_off).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.exo_volume_up).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.exo_volume_off).visibility = View.GONE
            }
            playbackInfo.volumeInfo = volumeInfo
            playbackHelper!!.initialize(container, playbackInfo)
            // Pushes volume changes made inside the player back into the shared
            // PostAdapter.volumeInfo.
            playbackHelper?.addOnVolumeChangeListener(VolumeInfoSyncer)

            // Code 0 mutes (tapping volume_up) and code 1 unmutes (tapping volume_off), as handled
            // in VolumeClickListener.
            itemView.findViewById<AppCompatImageView>(R.id.exo_volume_up)
                .setOnClickListener(VolumeClickListener(0, this))
            itemView.findViewById<AppCompatImageView>(R.id.exo_volume_off)
                .setOnClickListener(VolumeClickListener(1, this))

            // Every handler except onBuffering stops the spinner. All but onPaused() also hide the
            // thumbnail, and onFirstFrameRendered() additionally asks to play().
            playbackHelper?.addPlayerEventListener(object : Playable.EventListener, ToroPlayer.EventListener {
                override fun onCompleted() {
                    toggleBuffering(this@VideoPostHolder, false)
                    itemView.findViewById<AppCompatImageView>(R.id.thumbnail).visibility = View.GONE
                }

                override fun onFirstFrameRendered() {
                    toggleBuffering(this@VideoPostHolder, false)
                    itemView.findViewById<AppCompatImageView>(R.id.thumbnail).visibility = View.GONE
                    play()
                }

                override fun onPaused() {
                    toggleBuffering(this@VideoPostHolder, false)
                }

                override fun onPlaying() {
                    toggleBuffering(this@VideoPostHolder, false)
                    itemView.findViewById<AppCompatImageView>(R.id.thumbnail).visibility = View.GONE
                }

                override fun onBuffering() {
                    toggleBuffering(this@VideoPostHolder)
                    itemView.findViewById<AppCompatImageView>(R.id.thumbnail).visibility = View.GONE
                }

                // These two are empty because the listener interfaces require them.
                override fun onCues(cues: List<Cue>) {}

                override fun onMetadata(metadata: Metadata) {}
            })
        }

        /**
         * Sets up the buffering spinner, picks the video URL and sizes the thumbnail before the
         * base bind, which runs last and may still collapse the row.
         */
        override fun bind(
            postData: PostData,
            myId: String?,
            myPostId: Int?,
            updatedAccount: Account?,
            rootOrigin: Boolean?,
            adUnitId: String,
            adSize: AdSize?
        ) {
            val progressDrawable = CircularProgressDrawable(context)
            // Unlike the image spinner, this drawable is shown in buffering_progress rather than
            // used as a load placeholder.
            progressDrawable.setStrokeWidth(5f)
            progressDrawable.setCenterRadius(60f)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                progressDrawable.setColorFilter(ContextCompat.getColor(context, R.color.grey), PorterDuff.Mode.SRC_IN)
            } else {
                val ss = BlendModeColorFilter(ContextCompat.getColor(context, R.color.grey), BlendMode.SRC_IN)
                progressDrawable.colorFilter = ss
            }
            progressDrawable.start()

            itemView.findViewById<AppCompatImageView>(R.id.buffering_progress)
                ?.setImageDrawable(progressDrawable)
            bufferingDrawable = progressDrawable


            post = postData

            // The view's tag now refers to this holder.
            rootView.tag = this

            // URL choice: the first related item's content when related is non-empty. When type is
            // "video", the post's own content replaces that value, even if related items exist.
            var videoUrl = ""
            post?.related.takeIf { !it.isNullOrEmpty() }?.let {
                videoUrl = post?.related?.get(0)?.content ?: ""
            }

            if (post?.type == "video") videoUrl = post?.content ?: ""

            videoUri = Uri.parse(videoUrl)

            // The spinner animates from bind until a player event stops it.
            toggleBuffering(this)
            itemView.findViewById<AppCompatImageView>(R.id.thumbnail).apply {
                visibility = View.VISIBLE

            }.also { thumbnailView ->
                val requestOption = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)

                // The video container is sized against the full screen width in pixels.
                val screenWidth = context.resources.displayMetrics.widthPixels

                val thumbnail = postData.extra_info?.thumbnail
                val trueWidth = postData.extra_info?.width
                val trueHeight = postData.extra_info?.height

                // All three extra_info values must be present and the sizes positive, or the
                // thumbnail is taken from the video URL instead.
                if (trueHeight != null && trueWidth != null && thumbnail != null && trueWidth > 0 && trueHeight > 0) {

                    // Scale the container to the video's aspect ratio at full screen width.
                    val outH = screenWidth * trueHeight / trueWidth

                    // Height follows integer division. Example: screen width 1080 and a 1920×1080
                    // video give 1080*1080/1920 = 607. An outH of exactly 1 becomes WRAP_CONTENT,
                    // and any other value is used as pixels.
                    rootView.findViewById<FrameLayout>(R.id.video_container).apply {
                        layoutParams.height = if (outH == 1) ViewGroup.LayoutParams.WRAP_CONTENT else outH
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    // applyDefaultRequestOptions sets defaults on the whole RequestManager, so
                    // DATA disk caching also applies to its later requests. The lock serialises
                    // this with other code that synchronizes on the same manager.
                    glide?.let { manager ->
                        synchronized(manager) {
                            manager.applyDefaultRequestOptions(requestOption)
                        }
                        // The thumbnail is decoded at the computed container size.
                        manager.asDrawable().load(
                            thumbnail
                        )?.format(
                            DecodeFormat.PREFER_RGB_565
                        )?.override(screenWidth, outH)?.into(thumbnailView)
                    }
                } else {

                    // Without valid size data, the thumbnail is loaded from the video URL itself,
                    // with VideoAspectListener attached to the request.
                    glide?.let { manager ->
                        synchronized(manager) {
                            manager.applyDefaultRequestOptions(requestOption)
                        }
                        manager.asDrawable().load(
                            videoUrl
                        )?.format(
                            DecodeFormat.PREFER_RGB_565
                        )?.listener(
                            VideoAspectListener(
                                this
                            )
                        )?.into(thumbnailView)
                    }
                }
            }

            // The base bind runs after the video setup, so a collapsed row has still set up the
            // spinner and thumbnail.
            super.bind(postData, myId, myPostId, updatedAccount, rootOrigin, adUnitId, adSize)
        }

        companion object {
            /**
             * Only starts or stops the spinner's animation. It never changes the view's
             * visibility, and does nothing before the first bind sets the drawable.
             */
            fun toggleBuffering(holder: VideoPostHolder, show: Boolean = true) {
                if (show) {
                    holder.bufferingDrawable?.start()
                } else {
                    holder.bufferingDrawable?.stop()
                }
            }

        }

        /**
         * One instance is shared by every helper. It copies the fields into the existing
         * PostAdapter.volumeInfo object rather than replacing it.
         */
        object VolumeInfoSyncer : ToroPlayer.OnVolumeChangeListener {
            override fun onVolumeChanged(it: VolumeInfo) {
                PostAdapter.volumeInfo.apply {
                    isMute = it.isMute
                    volume = it.volume
                }
            }

        }

        /**
         * holder is cast to VideoPostHolder, so any other type throws ClassCastException. Case 0
         * stores muted at volume 1, and case 1 stores unmuted at volume 1. Each applies the value
         * to the helper, hides the tapped icon and shows the other one. Any other case does
         * nothing.
         */
        class VolumeClickListener(private val case: Int, private val holder: Any) :
            View.OnClickListener {
            override fun onClick(view: View?) {
                val set = VolumeInfo(true, 1f)
                when (case) {
                    0 -> {
                        PostAdapter.volumeInfo.apply {
                            isMute = set.isMute
                            volume = set.volume
                        }
                        (holder as VideoPostHolder).playbackHelper?.setVolumeInfo(set)
                        view?.visibility = View.GONE

                        (holder).itemView.findViewById<AppCompatImageView>(R.id.exo_volume_off)
                            .visibility = View.VISIBLE
                    }
                    1 -> {
                        val set = VolumeInfo(false, 1f)
                        PostAdapter.volumeInfo.apply {
                            isMute = set.isMute
                            volume = set.volume
                        }
                        (holder as VideoPostHolder).playbackHelper?.setVolumeInfo(set)
                        view?.visibility = View.GONE

                        (holder).itemView.findViewById<AppCompatImageView>(R.id.exo_volume_up)
                            .visibility = View.VISIBLE
                    }
                }
            }
        }

    }

}
