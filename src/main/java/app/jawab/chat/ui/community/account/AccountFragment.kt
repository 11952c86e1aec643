/*
 * Shows a profile account's header (name, avatar, follower, following and post counts, follow
 * button) above a paged list of its posts. The profile comes from the fragment arguments as an
 * account object, a slug or a deep-link string, or from the activity's intent data, which is
 * resolved as a dynamic link when the arguments carry neither an account nor a slug. A slug ends
 * in fetchAccount, which posts a request to accountViewModel, and the answer comes back through
 * the LiveData observers that onViewCreated registers. The paging adapter and the saved
 * layout-manager state are kept on the fragment, so a re-created view reuses the adapter and
 * restores the scroll position that onPause saved. For the user's own profile, a post-status
 * broadcast receiver is registered in onViewCreated, unregistered in onPause and registered again
 * in onResume, and onAttach takes over back presses to pick between popping and opening the trends
 * screen.
 */
package app.jawab.chat.ui.community.account

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.AccountCallback
import app.account.state.AccountDeletedObserver
import app.account.state.AccountFragmentBase
import app.account.state.AccountObserver
import app.account.state.AccountState
import app.account.state.AccountUpdateObserver
import app.account.state.PostStatusBroadcastListener
import app.account.state.RetryFunctionRef
import app.account.state.RetryFunctionRefAlt
import app.analytics.events.AnalyticsEvent
import app.chat.adapter.ChatState
import app.feed.adapter.PostAdapter
import app.feed.adapter.PostDiffCallback
import app.feed.adapter.RetryFooterAdapter
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.utils.gone
import app.jawab.chat.utils.invisible
import app.jawab.chat.utils.show
import app.jawab.chat.model.Account
import app.jawab.chat.model.deeplink.DeepLinkModel
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostRelated
import app.jawab.chat.receivers.PostsBroadCastReceiver
import app.jawab.chat.ui.boarding.SplashFragment
import app.jawab.chat.ui.boarding.interests.InterestsFragment
import app.jawab.chat.ui.boarding.welcome.BoardingFragment
import app.jawab.chat.ui2.PostEditState
import app.jawab.chat.utils.PendingNotification
import app.jawab.chat.utils.formatCount
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import im.ene.toro.widget.Container

/**
 * Serves as the one click listener for the header; onClick tells the views apart by comparing the
 * clicked view with each view looked up by id.
 */
class AccountFragment : AccountFragmentBase(R.layout.fragment_account), View.OnClickListener {

    /**
     * Created only in onViewCreated, and only when the profile is the current account; the flag
     * beside it stops onResume from registering it while it is still registered.
     */
    private var postsReceiver: PostsBroadCastReceiver?= null
    private var postsReceiverRegistered = false
    /**
     * Slug of the profile to fetch, taken from the arguments or from the slug query parameter of a
     * resolved deep link; onDestroy sets it back to null.
     */
    @JvmField var slug: String? = null
    /**
     * The profile on screen; when it comes in the arguments, the header is bound before any fetch
     * returns.
     */
    @JvmField var profileAccount: Account? = null
    /**
     * Layout-manager state that onPause stores under KEY_RECYCLER_STATE; onViewCreated restores it
     * only when the adapter already exists.
     */
    private var recyclerState: Bundle? = null
    /**
     * Outlives the view: onViewCreated builds a new adapter only while this is null, and otherwise
     * reattaches this one.
     */
    @JvmField var pagingAdapter: PostAdapter?=null
    // The collector of the latest posts flow; a newer flow cancels it.
    @JvmField var postsJob: kotlinx.coroutines.Job? = null
    // True until the first post-status update; only that one scrolls the list to the top.
    @JvmField var isFirstTimeGetPost = true
    /**
     * Set right after the adapter is first built; the load-state listener then scrolls to the top
     * once, as soon as the list holds 1 to 10 items.
     */
    private var scrollPending = false

    /**
     * Deep-link text from the arguments, replaced by the resolved link in handleDeepLink;
     * loadAccount resolves it only when neither an account nor a slug was given.
     */
    private var deepLink: String = ""
    /**
     * Prefix for the avatar's shared-element transition name, read from the arguments.
     */
    private var transitionName = ""
    private var isActive = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Report a pending notification open, then clear its payload
        if (!PendingNotification.notificationId.isNullOrEmpty()
            || !PendingNotification.campaignId.isNullOrEmpty()
            || !PendingNotification.messageId.isNullOrEmpty()
        ) {
            val event = CommonViewModel.StateEvent.NotificationOpened
            event.setTitle(PendingNotification.title ?: "")
            event.setLink(PendingNotification.link ?: "")
            event.setCampaignId(PendingNotification.campaignId ?: "")
            event.setMessageId(PendingNotification.messageId ?: "")
            event.setBody(PendingNotification.body ?: "")
            event.setSource("")
            commonViewModel.setStateEvent(event)
            // Every field the check above reads is cleared here, so a later onCreate does not
            // report the same notification open again.
            PendingNotification.title = null
            PendingNotification.body = null
            PendingNotification.campaignId = null
            PendingNotification.messageId = null
            PendingNotification.imageUrl = null
            PendingNotification.type = null
            PendingNotification.notificationId = null
            PendingNotification.link = null
        }

        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY marks an activity opened from the recent-tasks list;
        // in that case its intent data is not taken as a new deep link.
        var fromNotification = false
        this.getActivity()?.let{
            if (it.intent != null)
                fromNotification =  it.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0
        }

        arguments?.let{
            profileAccount = it.getParcelable("account")
            slug = it.getString("slug")
            transitionName = it.getString("transitionName") ?: ""
            deepLink = it.getString("deeplink") ?: ""
        }

        // The intent data is resolved only when this is not a launch from history, the arguments
        // carry neither an account nor a slug, and the intent has data; any other case goes to
        // loadAccount.
        if((!fromNotification && arguments?.getParcelable<Account>("account") == null
                    && arguments?.getString("slug") == null)
            && (requireActivity().intent != null && requireActivity().intent.data != null)
        ) {
            // Stored as NEW_DEEP_LINK; the back callback set up in onAttach clears it again.
            appPreferences.setString("NEW_DEEP_LINK", requireActivity().intent?.data.toString())
            handleDeepLink(requireActivity().intent?.data!!)
        } else {
            loadAccount()
        }
    }
    /**
     * Uses the first source it finds: a passed account is shown at once and then refetched by its
     * slug, a slug alone is fetched, a deep-link string is resolved, and with none of them the
     * error layout shows.
     */
    private fun loadAccount() {
        Log.d("ACCOUNT_INFO", "account_slug= ${this.account?.slug}")
        Log.d("ACCOUNT_INFO", "_slug= ${this.slug}")

        if (profileAccount != null) {
            view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)?.invisible()
            view?.findViewById<ConstraintLayout>(R.id.error_layout)?.gone()

            this.bindAccountViews()

            fetchAccount(this.profileAccount?.slug ?: "", true)

            profileAccount?.let{
                // Posts an AccountState.Last event labelled with the current account's id and
                // keyed by the profile's id.
                val event = AccountState.Last.instance
                event.setLabel(account?.id.toString())
                AccountState.Last.setAccountKey(it.id.toString())
                accountViewModel.setStateEvent(event)
            }
        } else if(!this.slug.isNullOrEmpty()) {
            fetchAccount(this.slug ?: "", true)
        } else if(deepLink.isNotEmpty()) {
            handleDeepLink(Uri.parse(deepLink))
        } else {
            handleNoData()
        }
    }

    /**
     * Fills the header from profileAccount, with empty text and zero counts when it is null, and
     * wires the header clicks to onClick; every lookup goes through view?, so it does nothing
     * while the fragment has no view.
     */
    fun bindAccountViews() {
        view?.findViewById<TextView>(R.id.account_name_tv)?.text = profileAccount?.nickname ?: ""

        view?.findViewById<Button>(R.id.shareBtn)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.backBtn)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.start_chat_image_view)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.following_count_layout)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.followers_count_layout)?.setOnClickListener(this)

        view?.findViewById<Button>(R.id.followBtn)?.let {
            it.transitionName = "followBtn" + (it.transitionName ?: "") + profileAccount?.id
            // Visible and enabled only when both accounts are known and their ids differ, so the
            // follow button never appears on the user's own profile.
            it.visibility = if (profileAccount != null && account != null && profileAccount?.id != account?.id) View.VISIBLE else View.INVISIBLE
            it.isEnabled = profileAccount != null && account != null && profileAccount?.id != account?.id
            // The selected state follows account_following and decides both the label and the text
            // colour below.
            it.isSelected = profileAccount?.account_following == true
            it.text = if (it.isSelected) it.resources.getString(R.string.following) else it.resources.getString(R.string.follow)
            it.setTextColor(ContextCompat.getColor(requireContext(), if (it.isSelected) R.color.grey else R.color.white))
            it.setOnClickListener(this)
        }

        view?.findViewById<ImageView>(R.id.account_image)
            ?.let{
                // With an empty transitionName and a profile id of 42 the name is
                // "account_image42"; with "feed" it is "account_imagefeed42".
                it.transitionName = "account_image" + if(transitionName.isEmpty()) profileAccount?.id else transitionName+profileAccount?.id
            }
        // Null counts show as 0, formatted by formatCount.
        view?.findViewById<TextView>(R.id.followers_count_tv)?.text = (profileAccount?.followers_count ?: 0).formatCount()
        view?.findViewById<TextView>(R.id.following_count_tv)?.text = (profileAccount?.following_count ?: 0).formatCount()
        view?.findViewById<TextView>(R.id.posts_count_tv)?.text = (profileAccount?.post_count ?: 0).formatCount()

        view?.findViewById<ImageView>(R.id.account_image)?.let{
            // Loads the avatar in RGB_565, cropped to a circle, and shows ic_profile_avatar when
            // loading fails.
            Glide.with(this).load(profileAccount?.avatar?.original ?: "").format(DecodeFormat.PREFER_RGB_565).error(R.drawable.ic_profile_avatar).circleCrop().into(it)
        }

        val avatars = profileAccount?.avatar?.original
        view?.findViewById<ImageView>(R.id.account_image)?.let{
           // Without an avatar URL the image takes no clicks; with one, a tap passes loadComments
           // index 0 and a one-item list whose only set field is that URL.
           if(avatars.isNullOrEmpty())
             it.setOnClickListener(null)
            else
             it.setOnClickListener{
                 val list : ArrayList<PostRelated> = arrayListOf()
                 list.add(PostRelated(null, null, profileAccount?.avatar?.original, null, null, null, null, null, null, null, null, null, null, null))
                 loadComments(0,list, null)
             }
        }
    }

    /**
     * Each branch looks its view up again by id, so a click matches only when v is that same view
     * object in the current layout.
     */
    override fun onClick(v: View) {
        when(v){
            view?.findViewById<ImageView>(R.id.start_chat_image_view) -> {
                // Starting a chat needs both accounts; on the user's own profile it navigates with
                // an ErrorEvent instead.
                if (profileAccount == null || account == null) return
                if(profileAccount?.id != account?.id) {
                    val event = ChatState.GroupCreated.INSTANCE
                    event.setParticipantCount(this.profileAccount?.id)
                    event.setCreator(account!!)
                    event.setActiveAccount(this.profileAccount)
                    // Once the chat is created, the loading layout shows, and for a non-empty
                    // topic a link carrying that topic and mode=start_chat goes to
                    // resolveDynamicLink.
                    event.setOnChatCreated { topic ->
                        view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)?.show()
                        if (!topic.isNullOrEmpty()) {
                            resolveDynamicLink(Uri.parse("https://chats.messenger.example?topic=$topic&mode=start_chat").toString())
                        }
                    }
                    chatViewModel.setStateEvent(event)
                }
                else
                    navigateTo(AnalyticsEvent.ErrorEvent.instance)
            }
            view?.findViewById<ImageView>(R.id.backBtn) -> {
                this.getActivity()?.onBackPressed()
            }
            view?.findViewById<Button>(R.id.shareBtn) -> {
                // Sharing happens only when the profile has a deep_link.
                profileAccount?.deep_link?.let { it1 -> shareContent(this.profileAccount?.id.toString(), it1,"profile") }
            }
            view?.findViewById<ConstraintLayout>(R.id.following_count_layout) -> {
                // Both count layouts open the same destination; the index passed, 2 here and 1 for
                // followers, is the only difference.
                findNavController().navigate(
                    R.id.action_account_to_followingFollowers,
                    bundleOf("account" to this.profileAccount, "index" to 2)
                )
            }
            view?.findViewById<ConstraintLayout>(R.id.followers_count_layout) -> {
                findNavController().navigate(
                    R.id.action_account_to_followingFollowers,
                    bundleOf("account" to this.profileAccount, "index" to 1)
                )
            }
            view?.findViewById<Button>(R.id.followBtn) -> {
                if(account == null || this.profileAccount == null) return
                // For an anonymous user the follow event is saved as pending and the user is sent
                // to registration; other users have the same event posted at once.
                if (currentUser?.isAnonymous() == true) {
                    account?.let {
                        val event = PostEditState.PostComment.INSTANCE
                        event.setAccountId(account?.id ?: 0)
                        event.setAccountIdText(this.profileAccount?.id.toString())
                        event.setAccount(this.profileAccount)
                        event.setScreenName("TrendsProfileScreen")
                        communityViewModel.savePendingEvent(event)
                    }
                    navigateToRegistration("follow")
                    return
                }
                val event = PostEditState.PostComment.INSTANCE
                event.setAccountId(account?.id ?: 0)
                event.setAccountIdText(this.profileAccount?.id.toString())
                event.setAccount(this.profileAccount)
                event.setScreenName("TrendsProfileScreen")
                communityViewModel.setStateEvent(event)
            }
        }
    }

    /**
     * Builds the adapter, attaches it to the recycler wrapped with retry header and footer, and
     * sets the layout manager, playback delays and cache manager; ads are turned on only when both
     * IS_ADMOB_ENABLED and IS_ADMOB_PROFILE_PAGE are true.
     */
    fun setupPagingAdapter() {
        val factory = PostDiffCallback.INSTANCE
        pagingAdapter = PostAdapter(requireActivity(), this, Glide.with(requireActivity()), factory, appPreferences.getBoolean(
            "IS_ADMOB_ENABLED", false) && appPreferences.getBoolean("IS_ADMOB_PROFILE_PAGE", false), getAdmobStartIndex(), "YOUR_AD_UNIT_ID")

        pagingAdapter?.addLoadStateListener { state: CombinedLoadStates ->
            if(scrollPending){
                // With a first page of 10 items the list scrolls to the top and scrollPending
                // clears; with 20 items or none it stays pending for the next load-state change.
                if(pagingAdapter?.itemCount != 0 && pagingAdapter?.let{ it.itemCount } ?: 0 < 11 ){
                    scrollPending = false
                    view?.findViewById<Container>(R.id.recyclerView)?.scrollToPosition(0)
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.let { it.isRefreshing = false }
                }
            }

            // Every load-state change stops the refresh spinner, which is how a swipe refresh
            // ends.
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
        }
        view?.findViewById<Container>(R.id.recyclerView)?.let {
            it.layoutManager = LinearLayoutManager(this.getActivity())
        }

        view?.findViewById<Container>(R.id.recyclerView)?.setPlayerDispatcher(PlaybackDelayPicker)
        // Unlike the lookups around it, this one needs the view to exist and throws without it.
        view?.findViewById<Container>(R.id.recyclerView)!!.setCacheManager(pagingAdapter)

        view?.findViewById<Container>(R.id.recyclerView)?.let { recycler ->
            recycler.adapter = pagingAdapter?.let { adapter ->
                adapter.withLoadStateHeaderAndFooter(
                    header = RetryFooterAdapter(requireActivity(), HeaderRetryAction(adapter)),
                    footer = RetryFooterAdapter(requireActivity(), FooterRetryAction(adapter))
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        setHasOptionsMenu(true)

        // Sets the back button's listener again, since the header may not have been bound yet.
        view?.findViewById<ImageView>(R.id.backBtn)?.setOnClickListener(this)

        // Registers the own-profile receiver again after onPause unregistered it.
        if (postsReceiver != null && !postsReceiverRegistered) {
            requireActivity().registerReceiver(postsReceiver, IntentFilter("posts.status.received"))
            postsReceiverRegistered = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jawabEventLogger.logScreen("TrendsProfileScreen")

        // A passed account fills the header before any fetch returns.
        if (profileAccount != null) {
            view.findViewById<RelativeLayout>(R.id.pb_loading_layout)?.invisible()
            view.findViewById<ConstraintLayout>(R.id.error_layout)?.gone()
            this.bindAccountViews()
        }

        // On the first view the adapter is built and a scroll to the top is queued; on a
        // re-created view with saved state the kept adapter is reattached and the scroll position
        // restored.
        if (pagingAdapter == null){
            setupPagingAdapter()
            scrollPending = true
        } else if (recyclerState != null){
            view.findViewById<Container>(R.id.recyclerView)?.let {
                it.layoutManager = LinearLayoutManager(this.getActivity())
                it.setPlayerDispatcher(PlaybackDelayPicker)
                it.setCacheManager(pagingAdapter)
            }
            view.findViewById<Container>(R.id.recyclerView)?.layoutManager?.onRestoreInstanceState(recyclerState?.getParcelable("KEY_RECYCLER_STATE"))
            view.findViewById<Container>(R.id.recyclerView)?.let { recycler ->
                recycler.adapter = pagingAdapter?.let { adapter ->
                    adapter.withLoadStateHeaderAndFooter(
                        header = RetryFooterAdapter(requireActivity(), RetryFunctionRef(adapter)),
                        footer = RetryFooterAdapter(requireActivity(), RetryFunctionRefAlt(adapter))
                    )
                }
            }
        }
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are added again
        // when it is re-created.
        accountViewModel.accountLiveData.observe(viewLifecycleOwner, AccountObserver<Any>(this))
        communityViewModel.votedPost.observe(viewLifecycleOwner, AccountCallback<Any>(0, this))
        communityViewModel.postUpdates.observe(viewLifecycleOwner, AccountCallback<Any>(1, this))
        communityViewModel.postSelection.observe(viewLifecycleOwner, AccountCallback<Any>(2, this))
        communityViewModel.accountUpdates.observe(viewLifecycleOwner, AccountUpdateObserver<Any>(this))
        communityViewModel.userAccountIds.observe(viewLifecycleOwner, AccountDeletedObserver<Any>(this))

        view.findViewById<ProgressBar>(R.id.posting_progress)?.gone()
        // The new-post button starts hidden; tapping it hides it again and scrolls the list to the
        // top.
        view.findViewById<Button>(R.id.buttonNewPost).visibility = View.GONE
        view.findViewById<Button>(R.id.buttonNewPost)?.setOnClickListener {
            view.findViewById<Button>(R.id.buttonNewPost).visibility = View.GONE
            view.findViewById<Container>(R.id.recyclerView)?.scrollToPosition(0)
        }

        // The post-status receiver is set up only when the profile and the current account have
        // the same id.
        if (profileAccount != null && account != null && profileAccount?.id == account?.id) {
            val postStatusFilter = IntentFilter("posts.status.received")
            postsReceiver = PostsBroadCastReceiver()
            postsReceiver?.setPostsListener(PostStatusBroadcastListener(this))
            postsReceiver?.let {
                requireActivity().registerReceiver(postsReceiver, postStatusFilter)
                postsReceiverRegistered = true
            }
        }

        // A swipe refetches the account without the loading layout and refreshes the paged list;
        // the load-state listener then stops the spinner.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.setOnRefreshListener {
            profileAccount?.let { fetchAccount(it.slug ?: "", false) }
            if (pagingAdapter != null) pagingAdapter?.refresh()
        }
    }

    /**
     * Saves the list's scroll state for the next onViewCreated, then unregisters the receiver.
     */
    override fun onPause() {
        super.onPause()
        recyclerState = Bundle()
        val listState = view?.findViewById<Container>(R.id.recyclerView)?.layoutManager?.onSaveInstanceState()
        recyclerState?.putParcelable("KEY_RECYCLER_STATE", listState)
        if (postsReceiver != null) {
            // unregisterReceiver throws when the receiver is not registered, so the exception is
            // swallowed and the flag cleared either way.
            try{
                this.requireActivity().unregisterReceiver(postsReceiver)
            } catch(e: Exception) {}
            postsReceiverRegistered = false
        }
    }

    /**
     * Requests the account by slug through accountViewModel, storing the slug with
     * setPrevAccountKey before the event is posted, and the result arrives through the observers;
     * showProgress false or null, as on swipe refresh, leaves the loading layout as it is.
     */
    fun fetchAccount(slug: String, showProgress: Boolean? = true) {
        if (showProgress == true)
            view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)?.show()
        view?.findViewById<ConstraintLayout>(R.id.error_layout)?.gone()
        val event = AccountState.Current.instance
        AccountState.Current.setPrevAccountKey(slug)
        accountViewModel.setStateEvent(event)
    }

    override fun openPost(postData: PostData, extras: FragmentNavigator.Extras?) {
        // A post whose account_id equals the shown profile's id does not open; any other post goes
        // to the base implementation.
        if (profileAccount?.id == postData.account_id) return
        super.openPost(postData, extras)
    }

    /**
     * Resolves a dynamic link. The listener is bound to the activity, and an exception inside it,
     * or a failed resolve, shows the error layout. A null result leaves the screen through back.
     */
    private fun handleDeepLink(b: Uri) {
        // Clears DEEP_LINK before the link is resolved.
        appPreferences.setString("DEEP_LINK", "")
        FirebaseDynamicLinks.getInstance().getDynamicLink(b)
            .addOnSuccessListener(requireActivity()) { pendingDynamicLinkData ->
                try {
                    if (pendingDynamicLinkData != null) {
                        // Reads the campaign medium, source and name, plus the link id, from the
                        // scionData extension bundle and stores them as UTMs.
                        val cmp = pendingDynamicLinkData.extensions.getBundle("scionData")?.getBundle("_cmp")
                        val medium = cmp?.getString("medium")
                        val source = cmp?.getString("source")
                        val campaign = cmp?.getString("campaign")
                        val canonical = pendingDynamicLinkData.extensions.getBundle("scionData")?.getBundle("dynamic_link_app_open")
                        val canonical_url = canonical?.getString("dynamic_link_link_id")
                        appPreferences.addUTMsOnly(source, medium, campaign, canonical_url)
                        deepLink = pendingDynamicLinkData?.link.toString()
                        // The ResolveDeeplink event is posted only when both the original and the
                        // resolved link text are non-empty.
                        if(b.toString().isNotEmpty() && pendingDynamicLinkData?.link.toString().isNotEmpty()) {
                            val event = CommonViewModel.StateEvent.ResolveDeeplink
                            event.link = b.toString()
                            event.deeplink = pendingDynamicLinkData?.link.toString()
                            commonViewModel.setStateEvent(event)
                        }
                        val deepLinkModel: DeepLinkModel? = pendingDynamicLinkData.link?.let { parseDeepLink(it) }
                        appPreferences.addUTMs(deepLinkModel?.app_source, deepLinkModel?.app_medium, deepLinkModel?.app_campaign, b.toString(), deepLinkModel?.mode, deepLinkModel?.web_uuid, deepLinkModel?.campaign_id)
                        // Until onboarding is done, the splash screen opens with the link's
                        // service_id and the current destination id.
                        if (!isOnboardingDone()) {
                            findNavController().navigate(R.id.splashFragment, bundleOf("service_id" to deepLinkModel?.service_id, "NAV_KEY" to findNavController().currentDestination?.id))
                        }

                        pendingDynamicLinkData.link?.let{
                            // A link without a slug falls back to the activity's intent data, or
                            // to the error layout when there is none; a slug is fetched with the
                            // loading layout shown.
                            slug = it.getQueryParameter("slug") ?: ""
                            if(slug.isNullOrEmpty()) {
                                if(getActivity()?.intent?.data!= null)
                                    resolveDynamicLink(getActivity()?.intent?.data.toString())
                                else
                                    handleNoData()
                            } else {
                                fetchAccount(slug!!)
                            }
                        }

                    } else {
                        requireActivity().onBackPressed()
                    }
                } catch (e: Exception) {
                    handleNoData()
                }
            }
            .addOnFailureListener(requireActivity()) { handleNoData() }
    }

    /**
     * Adds a back callback bound to this fragment's lifecycle, so it handles back presses only
     * while the fragment is at least started.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val callback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Clears the NEW_DEEP_LINK value that onCreate stored.
                appPreferences.setString("NEW_DEEP_LINK", "")
                val navBackStackEntry = findNavController().previousBackStackEntry
                // With no previous entry, back opens the trends screen and pops everything up to
                // and including nav_home.
                if(navBackStackEntry?.destination == null) {
                    val sourceNavOptions = NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(R.id.nav_home, true)
                        .build()
                    findNavController().navigate(R.id.trendsFragment, null, sourceNavOptions)
                } else {
                    // The cast needs the previous destination to be a fragment destination; its
                    // class name picks the route below.
                    val currentName = findNavController().previousBackStackEntry?.destination as FragmentNavigator.Destination
                    val absName = currentName.className
                    // Coming from splash, boarding or interests, back opens the trends screen
                    // instead of returning to onboarding.
                    if ((absName == SplashFragment::class.java.name
                                || absName == BoardingFragment::class.java.name
                                || absName == InterestsFragment::class.java.name)
                    ) {
                        val targetNavOptions = NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setPopUpTo(-1, false)
                            .build()
                        findNavController().navigate(R.id.trendsFragment, null, targetNavOptions)
                    }
                    else if (absName == this@AccountFragment.javaClass.name) {
                        val options = NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setPopUpTo(R.id.nav_home, false)
                            .build()
                        findNavController().navigate(R.id.trendsFragment, null, options)
                    }
                    else {
                        findNavController().popBackStack()
                    }
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the slug, so a later loadAccount on this instance does not fetch it again.
        slug = null
    }

    /**
     * Nothing identifies an account to show: the loading layout goes away and the error layout
     * takes its place.
     */
    private fun handleNoData() {
        view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)?.gone()
        view?.findViewById<ConstraintLayout>(R.id.error_layout)?.show()
    }
}
