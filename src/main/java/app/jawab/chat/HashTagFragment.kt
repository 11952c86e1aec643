/*
 * Shows the posts and header for one hashtag, and can also be opened by a dynamic link instead of
 * a hashtag argument. In onCreate the fragment reads its arguments. It then either hands an
 * incoming link to FirebaseDynamicLinks or calls refreshContent, which sends ListingType state
 * events to hashTagViewModel. The results come back through the LiveData observers registered in
 * onViewCreated. The paging adapter and the saved scroll state outlive the view, so a recreated
 * view reattaches the same adapter and restores its position. A back-press callback picks the next
 * destination from the previous back-stack entry and from whether a deep link was handled.
 */
package app.jawab.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.adapter.PostListItemDiffCallback
import app.feed.adapter.RetryFooterAdapter
import app.feed.adapter.TrendsAdapter
import app.post.links.formatCount
import app.jawab.chat.model.PostData
import app.jawab.chat.model.network.hashtag.HashTagInfo
import app.jawab.chat.observers.AccountRemovedObserver
import app.jawab.chat.observers.DeepLinkSuccessListener
import app.jawab.chat.observers.HashTagAccountObserver
import app.jawab.chat.observers.HashTagAccountStateObserver
import app.jawab.chat.observers.HashTagFragmentBase
import app.jawab.chat.observers.HashTagInfoObserver
import app.jawab.chat.observers.HashTagLoadingObserver
import app.jawab.chat.observers.HashTagRefreshListener
import app.jawab.chat.observers.HashTagStateObserver
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.ui.boarding.SplashFragment
import app.jawab.chat.ui.boarding.interests.InterestsFragment
import app.jawab.chat.ui.boarding.welcome.BoardingFragment
import app.jawab.chat.utils.makeVisible
import app.text.link.LinkMode
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import im.ene.toro.widget.Container
import listing.ListingType
import unnamed.IndexedObserver
import app.jawab.chat.CommonViewModel
import app.jawab.chat.helpers.tools.DeepLinkConfig

class HashTagFragment: HashTagFragmentBase(R.layout.fragment_hash_tag), View.OnClickListener {
    /**
     * Set to true only in onCreate when an incoming link is passed to dynamic-link resolution. The
     * back handler then goes to the trends screen instead of simply popping.
     */
    var hashTagDeepLinkHandled = false
    @JvmField var hashTag: String? = null
    /**
     * Written on every onPause with the layout manager state under "KEY_RECYCLER_STATE". It is
     * read back only when onViewCreated reuses an existing adapter.
     */
    var recyclerState: Bundle? = null
    /**
     * Kept across view destruction. Null means onViewCreated builds a new adapter; non-null means
     * it rebinds this one to the new RecyclerView.
     */
    @JvmField var pagingAdapter: TrendsAdapter? = null
    @JvmField var hashTagInfo: HashTagInfo? = null
    /**
     * Starts as "" and may be replaced by the "deeplink" argument. isNullOrEmpty treats "" and
     * null alike, so neither starts link handling.
     */
    @JvmField var deepLink: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            hashTag = getString("hash_tag")
            deepLink = getString("deeplink")
        }

        // Skip deep link handling when the activity was relaunched from history
        val launchedFromRecent: Int = activity?.intent?.let {
            it.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        } ?: 0

        if (launchedFromRecent == 0) {
            // Only handle deep links when no hashtag argument was passed
            if (arguments?.getString("hash_tag") == null) {
                // check if this execution came from deep linking
                val isDeepLink = requireActivity().intent?.data != null
                // The activity's intent data wins over the "deeplink" argument. For example, with
                // intent data present and the argument also set, only the intent URI is resolved.
                if (isDeepLink) {
                    hashTagDeepLinkHandled = true
                    // The raw link is stored before resolution starts. The back handler later
                    // resets this key to "".
                    appPreferences.setString("NEW_DEEP_LINK", (requireActivity().intent?.data).toString())
                    FirebaseDynamicLinks.getInstance().getDynamicLink(requireActivity().intent?.data!!)
                        .addOnSuccessListener(requireActivity(), DeepLinkSuccessListener<Any>(this, requireActivity().intent?.data!!))
                    // Returning here skips refreshContent, so neither hashtag events nor header
                    // binding happen in onCreate on this path.
                    return
                } else if (!deepLink.isNullOrEmpty()) {
                    hashTagDeepLinkHandled = true
                    appPreferences.setString("NEW_DEEP_LINK", deepLink)
                    FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(deepLink))
                        .addOnSuccessListener(requireActivity(), DeepLinkSuccessListener<Any>(this, Uri.parse(deepLink)))
                    return
                }
            }
        }

        // Reached when launched from history, when a "hash_tag" argument exists, or when there is
        // no link from either source.
        refreshContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        jawabEventLogger.logScreenView("HashTagScreen")
        // Runs on every view creation. A campaign is reported at most once because the check
        // clears DeepLinkConfig after sending.
        checkCampaignNotificationState()
        super.onViewCreated(view, savedInstanceState)

        // The first view creation builds the adapter. Later ones, such as returning from the back
        // stack, reuse it so paged data is not reloaded.
        if (pagingAdapter == null)
            setupAdapter()
        else {
            requireView().findViewById<Container>(R.id.recyclerView)?.let {
                // A new view brings a new RecyclerView, so it needs its own layout manager before
                // the saved state can be applied to it.
                it.layoutManager = LinearLayoutManager(activity)
                it.setPlayerDispatcher(PlayerDelayProvider)
                it.setCacheManager(pagingAdapter!!)
            }
            // restore the scroll position
            if (recyclerState != null) requireView().findViewById<Container>(R.id.recyclerView)?.layoutManager?.onRestoreInstanceState(
                recyclerState?.getParcelable("KEY_RECYCLER_STATE")
            )

            requireView().findViewById<Container>(R.id.recyclerView)?.apply {
                // The footer's retry is bound to the adapter's retry, so a failed append can be
                // retried from the list's last row.
                setAdapter(pagingAdapter?.withLoadStateFooter(
                    footer = RetryFooterAdapter(requireActivity(), pagingAdapter!!::retry)
                ))
            }

            // On this reuse path, swipe-to-refresh goes through HashTagRefreshListener.
            // setupAdapter instead installs a lambda that calls pagingAdapter.refresh().
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.setOnRefreshListener(
                HashTagRefreshListener(this)
            )
        }

        // All observers are bound to viewLifecycleOwner. They detach in onDestroyView and are
        // registered again on the next onViewCreated, so they do not pile up.
        communityViewModel.userAccountIds.observe(viewLifecycleOwner,
            AccountRemovedObserver<Any>(this)
        )

        // One IndexedObserver type serves three community streams. The indices 0, 1 and 2 tell
        // them apart for the same fragment.
        communityViewModel.votedPost.observe(viewLifecycleOwner, IndexedObserver(0, this))
        communityViewModel.postUpdates.observe(viewLifecycleOwner, IndexedObserver(1, this))
        communityViewModel.postSelection.observe(viewLifecycleOwner, IndexedObserver(2, this))
        communityViewModel.accountUpdates.observe(viewLifecycleOwner, HashTagAccountObserver<Any>(this))
        hashTagViewModel.followLiveData.observe(viewLifecycleOwner, HashTagInfoObserver<Any>(this))
        userViewModel.accountSuccessState.observe(viewLifecycleOwner, HashTagAccountStateObserver<Any>(this))
        hashTagViewModel.hashTagLiveData.observe(viewLifecycleOwner, HashTagStateObserver<Any>(this))
        hashTagViewModel.postsLiveData.observe(viewLifecycleOwner, HashTagLoadingObserver<Any>(this))
    }

    override fun onPostMuted(postData: PostData) {
    }

    /**
     * The callback is tied to this fragment's lifecycle and starts enabled, so it takes back
     * presses only while the fragment is at least started.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val inclusiveBuilder = NavOptions.Builder()

                    // Every back press clears the stored deep link, whichever branch runs
                    // afterwards.
                    appPreferences.setString("NEW_DEEP_LINK", "")
                    // With no current destination, the trends screen opens and everything up to
                    // and including nav_home is popped.
                    if (findNavController().currentBackStackEntry?.destination == null) {
                        val options: NavOptions = NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setPopUpTo(R.id.nav_home, true)
                            .build()

                        findNavController().navigate(R.id.trendsFragment, null, options)
                        return
                    }
                    // The previous destination is read as a fragment destination; any other type,
                    // or no previous entry, gives a null class name.
                    val className = ((findNavController().previousBackStackEntry
                        ?.destination) as? FragmentNavigator.Destination)?.className

                    // The class name decides the case. Onboarding screens and another hashtag
                    // screen always lead to trends. Any other previous screen, or none, falls to
                    // the else branch.
                    when (className) {
                        SplashFragment::class.java.name, // Splash screen
                        BoardingFragment::class.java.name, // Welcome screen
                        InterestsFragment::class.java.name -> { // Boarding interests screen
                            // inclusiveBuilder is shared across branches, but only one branch
                            // builds from it per back press.
                            val options = inclusiveBuilder
                                .setLaunchSingleTop(true)
                                .setPopUpTo(-1, false)
                                .build()

                            findNavController().navigate(R.id.trendsFragment, null, options)
                        }
                        // The previous entry is another HashTagFragment, for example after tapping
                        // a hashtag inside a post. This goes to trends and pops back to nav_home
                        // while keeping nav_home itself.
                        this@HashTagFragment.javaClass.name -> {
                            val options = inclusiveBuilder
                                .setLaunchSingleTop(true)
                                .setPopUpTo(R.id.nav_home, false)
                                .build()
                            findNavController().navigate(R.id.trendsFragment, null, options)
                        }
                        else -> {
                            // A normal in-app arrival just pops. An arrival by deep link has no
                            // useful previous screen, so it goes to trends instead.
                            if (!hashTagDeepLinkHandled) {
                                findNavController().popBackStack()
                            } else {
                                val options = inclusiveBuilder
                                    .setLaunchSingleTop(true)
                                    .setPopUpTo(-1, false)
                                    .build()
                                findNavController().navigate(R.id.trendsFragment, null, options)
                            }
                        }
                    }
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Each pause replaces the bundle. listState stays null when the RecyclerView or its layout
        // manager is missing.
        recyclerState = Bundle()
        val recyclerView = requireView().findViewById<Container>(R.id.recyclerView)
        val listState: Parcelable? =
            recyclerView?.let {
                recyclerView.layoutManager?.let {
                    it.onSaveInstanceState()
                }
            }

        recyclerState?.putParcelable("KEY_RECYCLER_STATE", listState)
    }

    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)
    }

    /**
     * Needs the view to exist, because it calls requireView, so it can only run after
     * onCreateView. onViewCreated calls it only while pagingAdapter is null.
     */
    fun setupAdapter(){
       pagingAdapter = TrendsAdapter(
            this,
            this,
            glide = Glide.with(requireActivity()),
            diffCallback = PostListItemDiffCallback.INSTANCE,
            interleaveAds = false,
            adInterval = getAdmobStartIndex(),
           adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )

        // The adapter outlives the view, so the view is looked up with view? each time. Swipe is
        // disabled while a refresh loads, and the spinner stops and swipe is re-enabled once the
        // refresh ends with data or an error.
        pagingAdapter?.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.NotLoading) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isEnabled = true
            }

            if (loadState.source.refresh is LoadState.Error) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isEnabled = true
            }

            if (loadState.source.refresh is LoadState.Loading)
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isEnabled = false
        }

        requireView().findViewById<Container>(R.id.recyclerView)?.let {
            it.layoutManager = LinearLayoutManager(activity)
        }

        requireView().findViewById<Container>(R.id.recyclerView)!!.setPlayerDispatcher(
            PlayerDelayProvider
        )
        pagingAdapter?.let { requireView().findViewById<Container>(R.id.recyclerView)!!.setCacheManager(it) }
        requireView().findViewById<Container>(R.id.recyclerView)?.apply {
            setAdapter(pagingAdapter?.withLoadStateFooter(
                footer = RetryFooterAdapter(requireActivity(), pagingAdapter!!::retry)
            ))
        }

        // A swipe refreshes the paged source. The load-state listener above then turns the spinner
        // off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.setOnRefreshListener {
            pagingAdapter?.refresh()
        }

    }

    /**
     * Called from onCreate before the view exists, so the view? lookups do nothing then. For
     * example, with hashTag "news" and no hashTagInfo, a FollowersType event is sent if an account
     * exists, then a FollowingType event is always sent. With hashTagInfo set, the header is
     * bound. With neither, handleDeepLink runs.
     */
    fun refreshContent(){
        view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)?.makeVisible()
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(false)
        if ((hashTagInfo == null || hashTagInfo == null) && !hashTag.isNullOrEmpty()) {
            if (account != null) {
                hashTagViewModel.setStateEvent(
                    ListingType.FollowersType.INSTANCE.apply {
                        ListingType.FollowersType.text = this@HashTagFragment.hashTag ?: ""
                    }
                )
            }

            hashTag?.let {
                hashTagViewModel.setStateEvent(
                    ListingType.FollowingType.INSTANCE.apply {
                        // With no account, account?.id.toString() gives the string "null" as the
                        // label.
                        label = account?.id.toString()

                        ListingType.FollowingType.text = it
                    }
                )
            }
        } else if (hashTagInfo != null || hashTagInfo != null) {
            bindHashTagInfo()
        } else {
            handleDeepLink()
        }
    }

    /**
     * Fills the header from hashTagInfo and writes the hashtag into the HomeActivity title view.
     * The cast throws if the host activity is of any other type.
     */
    fun bindHashTagInfo() {
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(true)
        val chatActivity = requireActivity() as HomeActivity

        val personName = hashTagInfo?.hashTag ?: ""

        chatActivity.findViewById<TextView>(R.id.titleFragment)?.text = personName

        // share hashtag
        view?.findViewById<AppCompatButton>(R.id.shareBtn)?.setOnClickListener(this)
        view?.findViewById<AppCompatButton>(R.id.followBtn)?.apply {

            // A null accountFollowing counts as not following. When following, the button is
            // selected, shows R.string.following and turns grey; otherwise it shows
            // R.string.follow in white.
            this.isSelected = hashTagInfo?.accountFollowing == true
            this.text = if (this.isSelected) resources.getString(R.string.unfollow)
            else resources.getString(R.string.follow)
            this.text = resources.getString(
                if (this.isSelected) R.string.following
                else R.string.follow
            )

            // chang the text color
            this.setTextColor(
                if (this.isSelected)
                    ContextCompat.getColor(requireContext(), R.color.grey) else ContextCompat.getColor(requireContext(), R.color.white)
            )
            this.setOnClickListener(this@HashTagFragment)

        }

        // followers_count_tv
        view?.findViewById<AppCompatTextView>(R.id.followers_count_tv)?.apply {
            // A missing count shows as 0. The Long is narrowed to Int before formatCount.
            text = formatCount((hashTagInfo?.followersCount ?: 0L).toInt())
        }

        // posts_count_tv
        view?.findViewById<AppCompatTextView>(R.id.posts_count_tv)?.apply {
            text = formatCount((hashTagInfo?.postsCount ?: 0L).toInt())
        }
    }

    override fun onClick(view: View) {
        // Views are matched by identity against the buttons looked up now, so a click from any
        // other view does nothing.
        when (view) {
            requireView().findViewById<AppCompatButton>(R.id.shareBtn) -> {
                // Sharing happens only when the header has a deep link. It passes the hashtag id,
                // the link and the type "hash_tag".
                hashTagInfo?.deepLink?.let { link ->
                    shareContent(hashTagInfo?.hashTagID.toString(), link, "hash_tag")
                }
            }
            requireView().findViewById<AppCompatButton>(R.id.followBtn) -> {
                // Anonymous users still send the follow event when an account exists. They are
                // then sent to registration with "follow", and the return stops the signed-in path
                // below.
                if (currentUser != null && currentUser?.isAnonymous() == true) {
                    if (account != null) {
                        account?.id
                        hashTagViewModel.setStateEvent(ListingType.HashtagType.INSTANCE.apply {
                            label = account?.id.toString()

                            ListingType.HashtagType.hashTag = hashTagInfo
                            ListingType.HashtagType.tag = this@HashTagFragment::class.java.simpleName
                        })
                    }
                    navigateToRegistration("follow")
                    return
                }

                // The same event goes out whether the button shows follow or following. The view
                // model receives the current hashTagInfo and this class's simple name as tag.
                hashTagViewModel.setStateEvent(ListingType.HashtagType.INSTANCE.apply {
                    label = account?.id.toString()

                    ListingType.HashtagType.hashTag = hashTagInfo
                    ListingType.HashtagType.tag = this@HashTagFragment::class.java.simpleName
                })
            }
        }
    }

    /**
     * Handles taps on links inside posts. A hashtag equal to the one shown does nothing. Another
     * one replaces hashTag and, only with an account, sends a FollowersType event for it. Other
     * link modes go to the base class.
     */
    override fun reportPost(autoLinkMode: LinkMode, matchedText: String) {
        when (autoLinkMode) {
            LinkMode.MODE_HASHTAG -> {
                if (hashTagInfo?.hashTag == matchedText)
                    return // prevent further executions, user will be on the same hashtag
                else {
                    hashTag = matchedText
                    account?.let {
                        hashTagViewModel.setStateEvent(
                            ListingType.FollowersType.INSTANCE.apply {
                                ListingType.FollowersType.text = matchedText
                            }
                        )
                    }
                }
            }

            else -> super.reportPost(autoLinkMode, matchedText)
        }
    }

    /**
     * Reports, once, the campaign notification whose tap opened the app on this screen, then
     * clears it so later screens do not report it again. Nothing happens without a campaign id.
     */
    private fun checkCampaignNotificationState() {
        val campaignId = DeepLinkConfig.campaignId
        if (campaignId.isNullOrEmpty()) return
        commonViewModel.setStateEvent(CommonViewModel.StateEvent.OpenCampaignNotification.apply {
            provider = DeepLinkConfig.provider ?: ""
            sender_user_id = ""
            campaign_id = campaignId
            campaign_type = DeepLinkConfig.campaignType ?: ""
            notification_id = DeepLinkConfig.notificationId ?: ""
            interaction = ""
        })
        // Clearing every field, not just the id, stops stale provider or type values from mixing
        // into a later campaign.
        DeepLinkConfig.campaignId = null
        DeepLinkConfig.campaignType = null
        DeepLinkConfig.notificationId = null
        DeepLinkConfig.provider = null
    }

    companion object {
        /** The flag value the screen's Java observers read before they act: no flags. */
        const val defaultFlag = 0
    }
}
