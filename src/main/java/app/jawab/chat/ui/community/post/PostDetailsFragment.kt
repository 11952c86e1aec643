/*
 * Shows one post with its comments and lets the user reply, react and open related screens.
 * onCreate takes the post, its id ("hash") or a link from the arguments, or resolves the
 * activity's link through Firebase Dynamic Links, and then loads the post through postViewModel by
 * id when it was not passed in. onViewCreated binds the post into a view holder chosen from its
 * type and related media, attaches the paged comment list, and subscribes observers from the
 * community, post and user view models, each given this fragment. The comment bar sends text plus
 * at most one picked image or gif, held in pendingImagePath or pendingGifPath between the picker
 * result, onResume and send. PostCallback overrides turn taps into view-model state events, and
 * anonymous users are sent to registration.
 */
package app.jawab.chat.ui.community.post

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.image.ImageLoader
import app.jawab.chat.helpers.tools.DeepLinkConfig
import app.post.links.copyToClipboard
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostRelated
import app.jawab.chat.receivers.PostsBroadCastReceiver
import app.jawab.chat.ui.boarding.SplashFragment
import app.jawab.chat.ui.boarding.interests.InterestsFragment
import app.jawab.chat.ui.boarding.welcome.BoardingFragment
import app.jawab.chat.ui2.PostEditState
import app.jawab.chat.ui2.MoreOption
import app.jawab.chat.ui.community.dialogs.PostMoreOptionsBottomDialogFragment
import app.sheet.options.SheetEvent
import app.feed.adapter.CommentAdapter
import app.jawab.chat.coroutines.post.AccountRemovedObserver
import app.jawab.chat.coroutines.post.AccountStateObserver
import app.jawab.chat.coroutines.post.AccountUpdateObserver
import app.jawab.chat.coroutines.post.EmojiAdapter
import app.jawab.chat.coroutines.post.EmojiInsertCallback
import app.jawab.chat.coroutines.post.EmptyObserver
import app.jawab.chat.coroutines.post.PostDataObserver
import app.jawab.chat.coroutines.post.PostDetailsFragmentBase
import app.jawab.chat.coroutines.post.PostStateObserver
import app.jawab.chat.coroutines.post.ReportDialogObserver
import app.jawab.chat.coroutines.post.ViewStateObserver
import unnamed.PostDetailsObserver
import unnamed.SendClickListener
import app.feed.adapter.PostInteractionsDiffCallback
import app.feed.adapter.RetryFooterAdapter
import app.jawab.chat.ui.community.callback.PostCallback
import app.feed.viewholder.FeedPostViewHolder
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import app.jawab.chat.utils.reveal
import app.jawab.chat.utils.sharePost
import app.jawab.chat.utils.shouldShowStoragePermissionRationale
import app.jawab.chat.utils.show
import app.text.link.LinkMode
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdSize
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import im.ene.toro.widget.Container
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.EnumSet
import app.jawab.chat.coroutines.post.PostEvent

class PostDetailsFragment : PostDetailsFragmentBase(R.layout.fragment_post_details), PostCallback, TextWatcher {

    /**
     * Fragment-scoped view model: its state events fetch the post and send interactions, and its
     * LiveData results are observed for each view in onViewCreated.
     */
    val postViewModel: PostDetailsViewModel by viewModels()

    /**
     * Holder of the bound post, replaced on every bindPostView; a video holder is played or paused
     * by scrolling, by binding and by onPause.
     */
    @JvmField var postHolder: FeedPostViewHolder? = null
    /**
     * Unregistered in onPause, with any failure from that call ignored.
     */
    var broadcastReceiver: PostsBroadCastReceiver? = null
    /**
     * Image path for the next comment; onActivityResult sets at most one of this and
     * pendingGifPath, and the remove button and setMediaType clear both.
     */
    var pendingImagePath: String? = null
    var pendingGifPath: String? = null
    /**
     * Set to 2 when an image is picked and to 5 when a gif is picked, or to any value through
     * setMediaType.
     */
    @JvmField var mediaType: Int = 0
    /**
     * Rebuilt on every onPause with the comment list's layout manager state under
     * "KEY_RECYCLER_STATE", and read back when a new view reuses the existing adapter.
     */
    private var savedListState: Bundle? = null

    private lateinit var glide: RequestManager

    /**
     * Taken from the "accountId" argument; openPost does nothing for posts whose account_id equals
     * it.
     */
    private var accountId: Int? = 0

    private lateinit var parentView: View

    /**
     * Post on screen; while it is null, loadPostIfNeeded fetches it by hash.
     */
    @JvmField var postData: PostData? = null

    /**
     * Link from the "deeplink" argument, resolved in onCreate only when the activity intent
     * carries no data.
     */
    private var deepLink: String? = ""
    /**
     * Id used to fetch the post; handleDeepLink sets it to the link's "hash" query parameter, or
     * to an empty string when there is none.
     */
    @JvmField var hash: String? = ""

    /**
     * Survives view recreation: onViewCreated creates it only while it is null and later just
     * reattaches it to the new list.
     */
    @JvmField var commentsAdapter: CommentAdapter? = null
    /**
     * Post that the next comment answers: the shown post's id after binding, a reply's
     * parent_post_id after onPostLiked, a tapped post's id after onPostPinned, and the shown
     * post's id again once the text is emptied.
     */
    var currentPostId: String? = null
    /**
     * Observer of reportItems for the latest reply report; a new report removes the previous one
     * first, so at most one is waiting.
     */
    private var replyReportObserver: ReportDialogObserver<Any>? = null

    // Views of fragment_post_details, looked up in the current view; null while there is none.
    private val button_remove_image: AppCompatImageView? get() = view?.findViewById(R.id.button_remove_image)
    private val comment_account_image: AppCompatImageView? get() = view?.findViewById(R.id.comment_account_image)
    private val comment_bottom_bar: LinearLayout? get() = view?.findViewById(R.id.comment_bottom_bar)
    private val commentsRecyclerView: RecyclerView? get() = view?.findViewById(R.id.commentsRecyclerView)
    private val container_image_view: FrameLayout? get() = view?.findViewById(R.id.container_image_view)
    private val editMessage: EmojiconEditText? get() = view?.findViewById(R.id.editMessage)
    private val emoji_recyclerview: RecyclerView? get() = view?.findViewById(R.id.emoji_recyclerview)
    private val error_layout: ConstraintLayout? get() = view?.findViewById(R.id.error_layout)
    private val imagePicker: AppCompatImageView? get() = view?.findViewById(R.id.imagePicker)
    private val nestedScroll: NestedScrollView? get() = view?.findViewById(R.id.nestedScroll)
    private val pb_loading_layout: RelativeLayout? get() = view?.findViewById(R.id.pb_loading_layout)
    private val post_view_layout: FrameLayout? get() = view?.findViewById(R.id.post_view_layout)
    private val posting_progress: ProgressBar? get() = view?.findViewById(R.id.posting_progress)
    private val selectedImageView: AppCompatImageView? get() = view?.findViewById(R.id.selectedImageView)
    private val sendComment_image: AppCompatImageView? get() = view?.findViewById(R.id.sendComment_image)

    /**
     * Reads the arguments, then either resolves a link (and returns) or falls through to loading
     * the post by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        glide = Glide.with(requireActivity())
        arguments?.let { args ->
            args.getParcelable<PostData>("postData").also {
                postData = it
                if (it != null) {
                    hash = it.id.toString()
                }
            }
            accountId = args.getInt("accountId")
            // This runs after the post's id is copied, so hash keeps the "hash" argument, which is
            // null when that argument is absent.
            hash = args.getString("hash")
            deepLink = args.getString("deeplink")
            args.getBoolean("scrollToComments")
        }

        // Nonzero when the activity was reopened from recents; then the intent's data is not
        // resolved again and the arguments alone decide what loads.
        val launchedFromHistory =
            (activity?.intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY

        if (launchedFromHistory == 0) {
            // A post or a hash in the arguments counts as a direct open, so the intent data and
            // the "deeplink" argument are both ignored.
            val isDeeplinked =
                arguments?.getParcelable<PostData>("postData") != null ||
                    arguments?.getString("hash") != null

            if (!isDeeplinked) {
                val deepLinkIntent = requireActivity().intent
                // Intent data takes priority over the "deeplink" argument; it is stored under
                // NEW_DEEP_LINK, which the back handler clears.
                if (deepLinkIntent?.data != null) {
                    Log.d("Notif-FCM", "intent?.data = ${requireActivity().intent?.data}")
                    appPreferences.setString("NEW_DEEP_LINK", requireActivity().intent?.data.toString())
                    resolveDynamicLink(requireActivity().intent?.data!!)
                    // The link path loads the post itself through handleDeepLink, so
                    // loadPostIfNeeded is skipped.
                    return
                } else if (!deepLink.isNullOrEmpty()) {
                    val uri = Uri.parse(deepLink)
                    resolveDynamicLink(uri)
                    return
                }
            }
        }

        // Reached on direct opens, on launches from history, and when there is no link at all.
        loadPostIfNeeded()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start and registered with this fragment as lifecycle owner, so it is
        // removed together with the fragment.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                appPreferences.setString("NEW_DEEP_LINK", "")
                // No previous entry means this screen is the first one: back opens trends and pops
                // nav_home inclusively.
                if (findNavController().previousBackStackEntry?.destination == null) {
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.nav_home, true)
                        .setLaunchSingleTop(true)
                        .build()
                    findNavController().navigate(R.id.trendsFragment, null, navOptions)
                    return
                }
                // The cast requires the previous destination to be a fragment destination; any
                // other kind throws ClassCastException.
                val previousDestination =
                    findNavController().previousBackStackEntry?.destination as FragmentNavigator.Destination
                val className = previousDestination.className
                val startDestination = R.id.nav_home
                // Behind an onboarding screen, or behind another post details screen, back opens
                // trends instead of returning; in every other case it is a plain pop.
                val options = when {
                    className == SplashFragment::class.java.name ||
                        className == BoardingFragment::class.java.name ||
                        className == InterestsFragment::class.java.name -> {
                        val ops = NavOptions.Builder().setPopUpTo(-1, false).setLaunchSingleTop(true).build()
                        ops
                    }
                    className == this@PostDetailsFragment.javaClass.name -> {
                        val ops = NavOptions.Builder()
                            .setPopUpTo(startDestination, false)
                            .setLaunchSingleTop(true)
                            .build()
                        ops
                    }
                    else -> {
                        findNavController().popBackStack()
                        return
                    }
                }
                findNavController().navigate(R.id.trendsFragment, null, options)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        jawabEventLogger.logScreen("PostDetailsScreen")
        this.parentView = view
        super.onViewCreated(view, savedInstanceState)

        // A pending link click that carries campaign data is reported, then cleared
        val hasCampaignData = !DeepLinkConfig.deepLinkValue.isNullOrEmpty() ||
            !DeepLinkConfig.campaignId.isNullOrEmpty() ||
            !DeepLinkConfig.campaignType.isNullOrEmpty()

        // The click is reported once as DynamicLinkClicked, and then every DeepLinkConfig field,
        // including trackingId and channel, which are not reported, is nulled so the same click is
        // not reported again.
        if (hasCampaignData) {
            commonViewModel.setStateEvent(
                CommonViewModel.StateEvent.DynamicLinkClicked.apply {
                    deeplink = DeepLinkConfig.dynamicLink ?: ""
                    provider = DeepLinkConfig.provider ?: ""
                    campaignId = DeepLinkConfig.campaignId ?: ""
                    campaignType = DeepLinkConfig.campaignType ?: ""
                    notificationId = DeepLinkConfig.notificationId ?: ""
                    interaction = ""
                },
            )

            DeepLinkConfig.dynamicLink = null
            DeepLinkConfig.notificationId = null
            DeepLinkConfig.campaignId = null
            DeepLinkConfig.campaignType = null
            DeepLinkConfig.trackingId = null
            DeepLinkConfig.channel = null
            DeepLinkConfig.deepLinkValue = null
            DeepLinkConfig.provider = null
        }

        // The comment bar stays hidden and the loading layout stays shown until setupCommentBar
        // and the post observers change them.
        comment_bottom_bar?.makeGone()
        pb_loading_layout?.show()
        error_layout?.makeGone()
        // A post exists here when it was passed as an argument or loaded before the view was
        // recreated.
        if (postData != null) {
            bindPostView()
        }

        // The first view builds the adapter, but only once an account is known; later views reuse
        // the adapter and restore the scroll position saved in onPause.
        if (commentsAdapter == null) {
            account?.let { setupCommentsAdapter(it) }
        } else if (savedListState != null) {
            // The new view's list has no layout manager yet; it gets one before its state returns.
            commentsRecyclerView?.layoutManager = LinearLayoutManager(activity).apply { recycleChildrenOnDetach = true }
            commentsRecyclerView?.layoutManager?.onRestoreInstanceState(
                savedListState?.getParcelable("KEY_RECYCLER_STATE"),
            )
            commentsRecyclerView?.run {
                setHasFixedSize(true)
                postponeEnterTransition()
                // The enter transition postponed just above resumes when the list is about to
                // draw.
                viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            startPostponedEnterTransition()
                            return true
                        }
                    },
                )

                // Both the header and the footer retry through the same adapter's retry.
                adapter = commentsAdapter?.withLoadStateHeaderAndFooter(
                    header = RetryFooterAdapter(requireActivity(), commentsAdapter!!::retry),
                    footer = RetryFooterAdapter(requireActivity(), commentsAdapter!!::retry),
                )
            }
        }

        // All observers are bound to viewLifecycleOwner, so they detach with the view and are
        // added again for each new view; postUpdates and postSelection share one observer class,
        // told apart by its first argument.
        communityViewModel.userAccountIds.observe(viewLifecycleOwner, AccountRemovedObserver<Any>(this))
        communityViewModel.votedPost.observe(viewLifecycleOwner, PostDataObserver<Any>(this))
        communityViewModel.accountUpdates.observe(viewLifecycleOwner, AccountUpdateObserver<Any>(this))
        communityViewModel.postUpdates.observe(viewLifecycleOwner, PostDetailsObserver<Any>(0, this))
        communityViewModel.postSelection.observe(viewLifecycleOwner, PostDetailsObserver<Any>(1, this))
        // Observing with an observer that does nothing still keeps this LiveData active.
        postViewModel.postModelResult.observe(viewLifecycleOwner, EmptyObserver.INSTANCE)
        postViewModel.postDetailResult.observe(viewLifecycleOwner, PostStateObserver<Any>(this))
        postViewModel.postFlowResult.observe(viewLifecycleOwner, ViewStateObserver<Any>(this))
        postViewModel.accountResult.observe(viewLifecycleOwner, ToggleFollowStateObserver(this))
        userViewModel.accountSuccessState.observe(viewLifecycleOwner, AccountStateObserver<Any>(this))

        nestedScroll?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                post_view_layout?.let { postLayout ->
                    // Play the video only while the post is visible inside the scroll view
                    val rect = Rect()
                    // getLocalVisibleRect overwrites rect and returns whether any part of the post
                    // layout is on screen.
                    nestedScroll?.getHitRect(rect)
                    val isVisible = postLayout.getLocalVisibleRect(rect)
                    val holder = postHolder
                    if (holder is FeedPostViewHolder.VideoViewHolder) {
                        // Runs on every scroll event, so the video resumes as soon as any part of
                        // it scrolls back into view.
                        if (isVisible) holder.play() else holder.pause()
                    }
                }
            },
        )
    }

    /**
     * Builds the paged CommentAdapter for account with this fragment as its callback, so comment
     * taps reach the PostCallback overrides, then attaches it to the list with a new layout
     * manager and retry header and footer.
     */
    fun setupCommentsAdapter(account: Account) {
        commentsAdapter = CommentAdapter(
            requireActivity(),
            account,
            this,
            glide,
            PostInteractionsDiffCallback.INSTANCE,
            false,
            getAdmobStartIndex(),
            "",
            postViewModel,
        ).also {
            it.addLoadStateListener { }
        }

        val layoutManager = LinearLayoutManager(activity).apply {
            // Children are returned to the shared pool when the list is detached from the window.
            recycleChildrenOnDetach = true
        }
        commentsRecyclerView?.run {
            this.layoutManager = layoutManager
            postponeEnterTransition()
            viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        startPostponedEnterTransition()
                        return true
                    }
                },
            )
            adapter = commentsAdapter?.withLoadStateHeaderAndFooter(
                header = RetryFooterAdapter(requireActivity(), commentsAdapter!!::retry),
                footer = RetryFooterAdapter(requireActivity(), commentsAdapter!!::retry),
            )
        }
    }

    fun bindPostView() {
        (postData ?: return).run {
            // With an id, for example 42: currentPostId becomes "42", a post_view event logs the
            // viewer and owner ids, and two events carrying "42" go to postViewModel.
            id?.let {
                val intValue = it.toInt()
                currentPostId = intValue.toString()
                val logger = jawabEventLogger
                val postOwnerAccountId = postData?.account_id.toString()
                logger.logEvent(
                    "post_view",
                    Bundle().apply {
                        putString("post_id", intValue.toString())
                        putString("user_account_id", logger.activeAccountId)
                        putString("post_account_id", postOwnerAccountId)
                    },
                )
                postViewModel.setStateEvent(PostEvent.TextMessage.INSTANCE.apply { postId = intValue.toString() })
                postViewModel.setStateEvent(PostEvent.TextLoading.INSTANCE.apply { text = intValue.toString() })
            }

            // 1 text, 2/3 text with one/many images, 4-7 image or gif posts, 8/9 video, 124 unknown
            val postType = try {
                when (type) {
                    "text" -> {
                        if (related.isNullOrEmpty()) {
                            1
                        } else {
                            try {
                                // The first related item decides the type, and a missing type
                                // counts as text; for example, a text post with two related images
                                // gives 3, with one gif gives 2, and any exception here gives 1.
                                val relType = related[0]?.type ?: "text"
                                if (relType == "image" || relType == "gif") {
                                    if (related.size > 1) 3 else 2
                                } else if (relType == "video") {
                                    9
                                } else {
                                    1
                                }
                            } catch (e: Exception) {
                                1
                            }
                        }
                    }

                    "image" -> {
                        // For example, three related images give 5 and a single one gives 4.
                        if (related.size > 1) 5 else 4
                    }

                    "gif" -> {
                        // Any related item at all gives 7; an empty list gives 6.
                        if (related.size > 0) 7 else 6
                    }

                    "video" -> {
                        8
                    }

                    else -> {
                        124
                    }
                }
            } catch (e: Exception) {
                124
            }

            // binding holds the root view's context and becomes each holder's first argument.
            val parent = parentView
            val binding = parent.context
            // text_post serves types 1, 2, 4 and 6 with different holders, multi_images_post
            // serves 3 (gallery) and 5 or 7 (carousel), and video_post serves 8 and 9; anything
            // else gets the placeholder holder, built without glide or callback.
            when (postType) {
                1 -> {
                    parent.inflatePostView(R.layout.text_post).run {
                        postHolder =
                            FeedPostViewHolder.SingleImageEarlyViewHolder(binding, this, glide, this@PostDetailsFragment)
                    }
                }

                2 -> {
                    parent.inflatePostView(R.layout.text_post).run {
                        postHolder =
                            FeedPostViewHolder.SingleImageLateViewHolder(binding, this, glide, this@PostDetailsFragment)
                    }
                }

                4, 6 -> {
                    parent.inflatePostView(R.layout.text_post).run {
                        postHolder =
                            FeedPostViewHolder.SingleImageOnlyViewHolder(binding, this, glide, this@PostDetailsFragment)
                    }
                }

                3 -> {
                    parent.inflatePostView(R.layout.multi_images_post).run {
                        postHolder =
                            FeedPostViewHolder.GalleryViewHolder(binding, this, glide, this@PostDetailsFragment)
                    }
                }

                5, 7 -> {
                    parent.inflatePostView(R.layout.multi_images_post).run {
                        postHolder =
                            FeedPostViewHolder.CarouselViewHolder(binding, this, glide, this@PostDetailsFragment)
                    }
                }

                8, 9 -> {
                    parent.inflatePostView(R.layout.video_post).run {
                        // Video height is 9/16 of the screen width in integer math; for example, a
                        // width of 1080 px gives 9720 / 16 = 607 px.
                        val lp = findViewById<FrameLayout>(R.id.video_container).layoutParams
                        lp.height =
                            this@PostDetailsFragment.resources.displayMetrics.widthPixels *
                            9 / 16
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        postHolder = FeedPostViewHolder.VideoViewHolder(
                            binding,
                            this,
                            glide,
                            this@PostDetailsFragment,
                        )
                    }
                }

                else -> {
                    parent.inflatePostView(R.layout.post_place_holder).run {
                        postHolder = FeedPostViewHolder.TextOnlyViewHolder(binding, this)
                    }
                }
            }

            // The holder's view goes in only when the container is empty; a container that already
            // has a child keeps that child.
            if (post_view_layout?.childCount == 0 && postHolder != null) {
                post_view_layout?.addView(postHolder?.view)
            }
            // Binds an empty PostData when the post is gone; ads show only when both ad flags are
            // on, with no ad unit id and banner size.
            postHolder?.bindPost(
                postData ?: PostData(),
                showAdds = isAdMobEnabled(),
                adUnitId = "",
                adSize = AdSize.BANNER,
            )
            val holder = postHolder
            if (holder is FeedPostViewHolder.VideoViewHolder) {
                // The playback helper is created on the first bind, from a new Container and the
                // holder's saved playback info, and then playback starts.
                if (holder.helper == null) {
                    holder.initialize(Container(holder.context, null), holder.currentPlaybackInfo)
                }

                holder.helper?.play()
            }
            // The header's back button goes through the activity back press, and so through the
            // handler added in onAttach.
            postHolder?.setBackButton(true) { requireActivity().onBackPressed() }
        }
    }

    /**
     * Fetches only when no post is present, hash is non-empty and an account is known; otherwise
     * nothing happens and the loading layout stays as it is.
     */
    fun loadPostIfNeeded() {
        if (postData == null) {
            if (!hash.isNullOrEmpty() && account != null) {
                hash?.let { loadPostById(it) }
            }
        }
    }

    /**
     * Shows loading and sends TextUpdate with the id; the result comes back through the LiveData
     * observed in onViewCreated. An empty id is sent as is.
     */
    fun loadPostById(postId: String) {
        pb_loading_layout?.reveal()
        postViewModel.setStateEvent(PostEvent.TextUpdate.INSTANCE.apply { this.postId = postId })
    }

    /**
     * Shows the bar, loads the user's avatar as a circle, wires the picker and send buttons and
     * fills the emoji row; it is reached through the companion's static setupCommentBar.
     */
    fun setupCommentBar() {
        posting_progress?.makeGone()
        comment_bottom_bar?.makeVisible()
        // RGB_565 decoding uses two bytes per pixel instead of four; a missing avatar loads an
        // empty string and shows the placeholder.
        glide.asDrawable().load(account?.avatar?.original ?: "").format(DecodeFormat.PREFER_RGB_565)
            .placeholder(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_profile_avatar))
            .circleCrop()
            .into(comment_account_image!!)

        imagePicker?.setOnClickListener {
            // The answer arrives in onRequestPermissionsResult, which opens the picker when
            // permission is granted.
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 12)
        }

        sendComment_image?.setOnClickListener {
            // Sends only when the trimmed text is non-empty or media is pending; for example, "
            // " with no picked image does nothing.
            val content = editMessage?.text?.toString()?.trim().orEmpty()
            if (content.isNotEmpty() || pendingImagePath != null || pendingGifPath != null) {
                posting_progress?.makeVisible()
                addComment(content, currentPostId, pendingImagePath, pendingGifPath)
            }
        }
        val emojiResource: IntArray = this.resources.getIntArray(R.array.emojies)
        // Width is shared out after 70 px are held back, in integer math; for example, 1080 px and
        // 10 emojis give (1080 - 70) / 10 = 101 px each.
        val imageWidth = (resources.displayMetrics.widthPixels - 70) / emojiResource.size
        val activity = requireActivity()
        val emojiAdapter =
            EmojiAdapter(activity, emojiResource, imageWidth) { emoji: Int -> EmojiInsertCallback(this).invoke(emoji) }
        emoji_recyclerview?.run {
            layoutManager = LinearLayoutManager(this@PostDetailsFragment.activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = emojiAdapter
        }
    }

    /**
     * Sends the comment typed in the bar (with the picked image or gif, if any) as a reply to
     * currentPostId; the send listener reads these from the fragment.
     */
    fun addComment(content: String, postId: String?, imagePath: String?, gifPath: String?) {
        SendClickListener(0, this).onClick(view)
    }

    /**
     * Opens the Matisse gallery for one JPEG, PNG, BMP, WEBP or GIF, with no camera capture, in
     * portrait; the pick returns to onActivityResult with request code 12.
     */
    fun openMediaPicker() {
        Matisse.from(this)
            .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP, MimeType.GIF), false)
            .countable(true)
            .capture(false)
            .captureStrategy(CaptureStrategy(true, ""))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(ImageLoader())
            .showSingleMediaType(true)
            .originalEnable(false)
            .autoHideToolbarOnSingleTap(true)
            .maxSelectable(1)
            .forResult(12)
    }

    @SuppressLint("CheckResult")
    fun showSelectedImage(path: String) {
        container_image_view?.visibility = View.VISIBLE
        button_remove_image?.setOnClickListener {
            pendingImagePath = null
            pendingGifPath = null
            container_image_view?.visibility = View.GONE
        }
        val options = RequestOptions()
        options.centerCrop()
        Glide.with(this)
            .asDrawable()
            .load(path)
            .apply(options)
            .into(selectedImageView!!)
    }

    /**
     * Opens the account screen with the post in the bundle, popping back to the current
     * destination (kept) as single top; does nothing when the post's author is the accountId
     * argument.
     */
    override fun openPost(postData: PostData, extras: FragmentNavigator.Extras?) {
        if (accountId == postData.account_id) {
            return
        }
        val openDetails = Bundle()
        openDetails.putParcelable("postData", postData)
        val navOptions = NavOptions.Builder()
            .setPopUpTo(
                findNavController().currentBackStackEntry?.destination?.id
                    ?: R.id.trendsFragment,
                false,
            )
            .setLaunchSingleTop(true)
            .build()
        findNavController().navigate(R.id.action_to_nav_account, openDetails, navOptions, extras)
        super.openPost(postData, extras)
    }

    fun openPostDetails(postData: PostData, extras: FragmentNavigator.Extras?) {
    }

    /**
     * Opens the image preview at index, for example index 2 of three images, with the first
     * image's transitionId, or its id when there is none, as the shared transition name; an empty
     * list opens nothing.
     */
    override fun loadRelatedPosts(index: Int, images: ArrayList<PostRelated>, extras: FragmentNavigator.Extras?) {
        if (images.isEmpty()) {
            return
        }
        val bundle = Bundle().apply {
            putInt("index", index)
            putParcelableArrayList("images", images)
            putString("transitionName", images[0].transitionId ?: images[0].id.toString())
        }

        val navOptions = NavOptions.Builder()
            .setPopUpTo(
                findNavController().currentBackStackEntry?.destination?.id
                    ?: R.id.trendsFragment,
                false,
            )
            .setLaunchSingleTop(true)
            .build()
        findNavController().navigate(R.id.action_to_image_preview, bundle, navOptions, extras)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.getParcelableArrayListExtra<Parcelable>("SELECTED_PHOTOS")
        // Request code 14 is always treated as a gif; its path list is indexed without a size
        // check.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            mediaType = 5
            pendingGifPath = Matisse.obtainPathResult(data)[0]
            pendingImagePath = null
            MainScope().launch {
                showSelectedImage(Matisse.obtainPathResult(data)[0])
            }
        } else {
            // Only a successful result for code 12 with at least one path continues.
            if (requestCode != 12 || resultCode != Activity.RESULT_OK) return
            val result = Matisse.obtainPathResult(data)
            if (result == null || result.size <= 0) return
            mediaType = 2
            pendingGifPath = null
            pendingImagePath = result[0]
            // A path containing "gif" anywhere, for example "/sdcard/party.gif", moves the pick
            // from image to gif with mediaType 5.
            if (pendingImagePath != null && pendingImagePath!!.contains("gif")) {
                mediaType = 5
                pendingImagePath = null
                pendingGifPath = result[0]
            }
            // The preview is posted to the main dispatcher instead of being drawn inside the
            // result callback.
            MainScope().launch {
                showSelectedImage(result[0])
            }
        }
    }

    /**
     * Pauses a video holder, saves the comment list's state for the next view, and unregisters the
     * receiver.
     */
    override fun onPause() {
        super.onPause()
        with(postHolder) {
            if (this is FeedPostViewHolder.VideoViewHolder) {
                pause()
            }
        }
        savedListState = Bundle()
        val listState = commentsRecyclerView?.layoutManager?.onSaveInstanceState()
        savedListState?.run {
            putParcelable("KEY_RECYCLER_STATE", listState)
        }
        broadcastReceiver?.run {
            // Any failure from unregistering, such as a receiver that was never registered, is
            // swallowed.
            kotlin.runCatching {
                activity?.unregisterReceiver(this)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A granted first result for code 12 or 14 opens the picker; otherwise a rationale dialog
        // shows when shouldShowStoragePermissionRationale allows it, and nothing happens after
        // that.
        if ((requestCode == 14 || requestCode == 12) &&
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openMediaPicker()
        } else if (shouldShowStoragePermissionRationale(this)) {
            showPermissionDialog(R.string.media_permission)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the preview of media picked before the view was recreated or before the picker
        // returned.
        pendingImagePath?.let {
            showSelectedImage(it)
        }
        pendingGifPath?.let {
            showSelectedImage(it)
        }
        editMessage?.addTextChangedListener(this@PostDetailsFragment)
        setHasOptionsMenu(true)
    }

    override fun afterTextChanged(s: Editable?) {
        // An emptied field drops any reply target, so the next comment answers the shown post
        // again.
        if (s.isNullOrEmpty()) {
            editMessage?.text?.clear()

            postData?.id?.let {
                currentPostId = it.toInt().toString()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun reportPost(autoLinkMode: LinkMode, matchedText: String) {
        super.reportPost(autoLinkMode, matchedText)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onPostVoted(postData: PostData) {
        followAuthor(postData)
    }

    /**
     * Anonymous users get a like action sent to communityViewModel and are then sent to
     * registration; signed-in users send PostDataState to postViewModel.
     */
    override fun onPostUnliked(postData: PostData) {
        if (currentUser?.isAnonymous() == true) {
            account?.let { userJawabAccount ->
                val id = userJawabAccount.id
                communityViewModel.setStateEvent(prepareLikeAction(postData, id))
            }
            navigateToRegistration("like_comment")
        } else {
            account?.let { userJawabAccount ->
                postViewModel.setStateEvent(
                    PostEvent.PostDataState.INSTANCE.apply {
                        post = postData
                        postId = postData.id.toString()
                        // Only "vote_up" gives true; a null interaction counts as "vote_down", so
                        // it gives false.
                        isUpVoteFlow = (postData.account_interaction ?: "vote_down") == "vote_up"
                        accountId = userJawabAccount.id
                    },
                )
            }
        }
    }

    override fun onPostHidden(postData: PostData) {}

    override fun onPostLiked(postData: PostData) {
        // Only replies with a parent_post_id react: the comment targets that parent, and the
        // author's slug plus a space is appended to the field.
        postData.parent_post_id?.run {
            currentPostId = this
            editMessage?.text?.append(postData.account.slug + " ")

            editMessage?.requestFocus()
        }
    }

    /**
     * Builds the sheet for a post or reply. Copy is always offered, copy link only with a
     * deep_link, delete only for the user's own posts, and report and block only for others'
     * posts; with no known account, only the copy options appear.
     */
    override fun onPostBookmarked(postData: PostData, isReply: Boolean?) {
        val currentId = account?.id
        val postAccount = postData.account
        val activity = requireActivity()
        val postOwnerId = postData.account.id
        val myAccountId = account?.id
        val options = ArrayList<MoreOption>()
        options.add(
            MoreOption(0, activity.resources.getString(R.string.copy_reply_option), false, SheetEvent.Select.INSTANCE),
        )
        if (!postData.deep_link.isNullOrEmpty()) {
            options.add(
                MoreOption(0, activity.resources.getString(R.string.copy_link_option), false, SheetEvent.Clear.INSTANCE),
            )
        }
        if (myAccountId != null && myAccountId == postOwnerId) {
            options.add(
                MoreOption(0, activity.resources.getString(R.string.delete_reply_option), true, SheetEvent.Refresh.INSTANCE),
            )
        }
        if (myAccountId != null && myAccountId != postOwnerId) {
            options.add(
                MoreOption(0, activity.resources.getString(R.string.report_reply_option), true, SheetEvent.Reset.INSTANCE),
            )
            options.add(
                MoreOption(0, activity.resources.getString(R.string.block_user_option), true, SheetEvent.Submit.INSTANCE),
            )
        }

        val dialog = PostMoreOptionsBottomDialogFragment(currentId, postAccount, options) { action ->
            when (action) {
                SheetEvent.Close.INSTANCE -> {
                    openPost(postData, null)
                }

                SheetEvent.Cancel.INSTANCE -> {
                    followAuthor(postData)
                }

                SheetEvent.Retry.INSTANCE -> {
                }

                SheetEvent.Select.INSTANCE -> {
                    postData.content?.let {
                        requireActivity().copyToClipboard(it)
                    }
                }

                SheetEvent.Clear.INSTANCE -> {
                    postData.deep_link?.let {
                        requireActivity().copyToClipboard(it)
                    }
                }

                SheetEvent.Confirm.INSTANCE -> {
                    sharePost(postData)
                }

                SheetEvent.Reset.INSTANCE -> {
                    // For a reply, the report dialog waits for reportItems through a fresh
                    // observer; for a post, the report options open right away.
                    if (isReply == true) {
                        // The observer of an earlier tap that is still waiting for the items goes.
                        replyReportObserver?.let { communityViewModel.reportItems.removeObserver(it) }
                        replyReportObserver = ReportDialogObserver<Any>(this, postData)
                        communityViewModel.reportItems.observe(
                            viewLifecycleOwner,
                            replyReportObserver!!,
                        )
                    } else {
                        showReportOptions(postData)
                    }
                }

                SheetEvent.Submit.INSTANCE -> {
                    // Anonymous users send the block action only for posts and are always sent to
                    // registration; signed-in users block through communityViewModel for posts and
                    // through TextOnly for replies, where the author's account_id, for example 7,
                    // becomes "7".
                    if (currentUser?.isAnonymous() == true) {
                        val jawabAccount = account
                        if (jawabAccount != null && isReply != true) {
                            communityViewModel.setStateEvent(prepareAccountAction(jawabAccount, postData))
                        }
                        navigateToRegistration("block")
                    } else {
                        account?.let { jawabAccount ->
                            if (isReply != true) {
                                communityViewModel.setStateEvent(prepareAccountAction(jawabAccount, postData))
                            } else {
                                postViewModel.setStateEvent(
                                    PostEvent.TextOnly.INSTANCE.apply {
                                        accountId = jawabAccount.id
                                        blockedAccountId = postData.account_id.toString()
                                    },
                                )
                            }
                        }
                    }
                }

                // Delete goes to communityViewModel as PostBanner for posts and to postViewModel
                // as PostDataOnly for replies, and needs a known account.
                SheetEvent.Refresh.INSTANCE -> {
                    account?.let { jawabAccount ->
                        val id = jawabAccount.id
                        if (isReply != true) {
                            communityViewModel.setStateEvent(
                                PostEditState.PostBanner.INSTANCE.apply {
                                    accountId = id
                                    this.postData = postData
                                },
                            )
                        } else {
                            postViewModel.setStateEvent(
                                PostEvent.PostDataOnly.INSTANCE.apply {
                                    accountId = id
                                    post = postData
                                },
                            )
                        }
                    }
                }

                else -> {
                }
            }
        }
        dialog.show(requireActivity().supportFragmentManager, "post_bottom_dialog")
    }

    /**
     * The tapped post itself becomes the reply target, and its author's slug plus a space is
     * appended to the field.
     */
    override fun onPostPinned(postData: PostData) {
        postData.id?.let {
            currentPostId = it.toInt().toString()
            editMessage?.text?.append(postData.account.slug + " ")

            editMessage?.requestFocus()
        }
    }

    override fun onPostMuted(postData: PostData) {
        // A played video is recorded as a view of its post.
        account?.let { jawabAccount ->
            postViewModel.setStateEvent(
                PostEvent.TextMessage.INSTANCE.apply {
                    postId = postData.id.toString()
                    accountId = jawabAccount.id
                },
            )
        }
    }

    /**
     * Same flow as onPostUnliked, except that signed-in users send PostDataUpdate and anonymous
     * users go to registration with "like_post".
     */
    override fun onPostDeleted(postData: PostData) {
        if (currentUser?.isAnonymous() == true) {
            account?.let { jawabAccount ->
                val id = jawabAccount.id
                communityViewModel.setStateEvent(prepareLikeAction(postData, id))
            }
            navigateToRegistration("like_post")
        } else {
            account?.let { jawabAccount ->
                postViewModel.setStateEvent(
                    PostEvent.PostDataUpdate.INSTANCE.apply {
                        post = postData
                        postId = postData.id.toString()
                        isUpVoteFlow = (postData.account_interaction ?: "vote_down") == "vote_up"
                        accountId = jawabAccount.id
                    },
                )
            }
        }
    }

    /**
     * Anonymous users send PostComment to communityViewModel with the author's id as the target
     * and are then sent to registration; signed-in users send AccountState to postViewModel, where
     * accountSlug gets the author's id and not a slug.
     */
    private fun followAuthor(postData: PostData) {
        if (currentUser?.isAnonymous() == true) {
            account?.let { jawabAccount ->
                val id = jawabAccount.id
                val simpleName = PostDetailsFragment::class.java.simpleName
                communityViewModel.setStateEvent(
                    PostEditState.PostComment.INSTANCE.apply {
                        accountId = id
                        targetAccountId = postData.account.id.toString()
                        account = postData.account
                        this.postData = postData
                        screenName = simpleName
                    },
                )
            }
            navigateToRegistration("follow")
        } else {
            account?.let { jawabAccount ->
                postViewModel.setStateEvent(
                    PostEvent.AccountState.INSTANCE.apply {
                        accountId = jawabAccount.id
                        accountSlug = postData.account.id.toString()
                        account = postData.account
                        this.postData = postData
                        screenName = PostDetailsFragment::class.java.simpleName
                    },
                )
            }
        }
    }

    /**
     * Inflates into the receiver's parent without attaching, which is why bindPostView adds the
     * view to post_view_layout itself; the transition name is "post" plus the id, for example
     * "post42", or "postnull" when no post is set.
     */
    fun View.inflatePostView(layout: Int): View = LayoutInflater.from(context).inflate(
        layout,
        parent as ViewGroup,
        false,
    ).also { holder ->
        holder.transitionName = "post${postData?.id}"
    }

    /**
     * Takes the post id from the link's "hash" parameter; before onboarding is done it first opens
     * the splash screen with the link's service_id and the current destination, and in both cases
     * it starts loading, with "" when the parameter is missing.
     */
    fun handleDeepLink(uri: Uri) {
        val data = parseDeepLink(uri)
        hash = uri.getQueryParameter("hash") ?: ""
        if (!isOnboardingDone()) {
            findNavController().navigate(
                R.id.splashFragment,
                bundleOf(
                    "service_id" to data?.service_id,
                    "NAV_KEY" to findNavController().currentDestination?.id,
                ),
            )
        }

        loadPostById(uri.getQueryParameter("hash") ?: "")
    }

    /**
     * Clears DEEP_LINK and asks Firebase Dynamic Links to resolve the link; the success listener
     * is tied to the activity's lifecycle.
     */
    fun resolveDynamicLink(link: Uri) {
        appPreferences.setString("DEEP_LINK", "")
        FirebaseDynamicLinks.getInstance().getDynamicLink(link)
            .addOnSuccessListener(requireActivity()) { pendingDynamicLinkData ->
                try {
                    // A resolved link stores the UTM values and the link id, stores the parameters
                    // parsed from the resolved link together with the original link, reports
                    // ResolveDeeplink, and then loads from the resolved link; with no data, the
                    // original link is handled as is.
                    if (pendingDynamicLinkData != null) {
                        val scionData =
                            pendingDynamicLinkData.extensions.getBundle("scionData")
                        val utmInfo = scionData?.getBundle("")

                        val medium = utmInfo?.getString("medium")
                        val source = utmInfo?.getString("source")
                        val campaign = utmInfo?.getString("campaign")
                        val propertyId = pendingDynamicLinkData.extensions
                            .getBundle("scionData")
                            ?.getBundle("dynamic_link_app_open")
                            ?.getString("dynamic_link_link_id")

                        appPreferences.addUTMsOnly(
                            source,
                            medium,
                            campaign,
                            propertyId,
                        )
                        pendingDynamicLinkData.link?.let {
                            val model = parseDeepLink(it)
                            appPreferences.addUTMs(
                                model?.app_source,
                                model?.app_medium,
                                model?.app_campaign,
                                link.toString(),
                                model?.mode,
                                model?.web_uuid,
                                model?.campaign_id,
                            )
                            if (link.toString().isNotEmpty() && it.toString().isNotEmpty()) {
                                commonViewModel.setStateEvent(
                                    CommonViewModel.StateEvent.ResolveDeeplink.apply {
                                        this.link = link.toString()
                                        deeplink = it.toString()
                                    },
                                )
                            }
                            handleDeepLink(it)
                        }
                    } else {
                        handleDeepLink(link)
                    }
                } catch (e: Exception) {
                }
            }
    }

    /**
     * Sets the type and discards any pending image or gif along with its preview.
     */
    fun setMediaType(newType: Int) {
        mediaType = newType
        container_image_view?.visibility = View.GONE
        pendingImagePath = null
        pendingGifPath = null
    }

    /**
     * Both preferences must be true; each defaults to false.
     */
    fun isAdMobEnabled() =
        appPreferences.getBoolean("IS_ADMOB_ENABLED", false) &&
            appPreferences.getBoolean("IS_ADMOB_POST_DETAILS", false)

    companion object {
        /** No list position: the observers' marker for a post not taken from a list. */
        const val NO_INDEX = -1

        /** The comment bar set up from the screen's Java observers and coroutines. */
        @JvmStatic
        fun setupCommentBar(fragment: PostDetailsFragment) = fragment.setupCommentBar()
    }
}
