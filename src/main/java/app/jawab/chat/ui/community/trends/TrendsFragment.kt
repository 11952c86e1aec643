/*
 * Shows the paged trends feed in a video-capable list, with pull-to-refresh, retry rows, and
 * buttons to jump to the top or create a post. The post adapter is built once and kept in a field,
 * so it outlives each view. onViewCreated either builds the adapter or reattaches it to the new
 * list, restoring the scroll state that onPause saved. A post-status receiver is registered in
 * onResume and unregistered in onPause, and the feed reloads when the signed-in user changes.
 */
package app.jawab.chat.ui.community.trends

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.jawab.chat.R
import app.analytics.events.AnalyticsEvent
import app.jawab.chat.receivers.PostsBroadCastReceiver
import app.jawab.chat.ui.community.trends.helpers.AccountChangedObserver
import app.jawab.chat.ui.community.trends.helpers.AccountRemovedObserver
import app.jawab.chat.ui.community.trends.helpers.HiltTrendsFragmentBase
import app.jawab.chat.ui.community.trends.helpers.LoadStateObserver
import app.jawab.chat.ui.community.trends.helpers.PlayerDelayProvider
import app.jawab.chat.ui.community.trends.helpers.PostStatusListener
import app.jawab.chat.ui.community.trends.helpers.PostponedTransitionListener
import app.jawab.chat.ui.community.trends.helpers.RetryActionOne
import app.jawab.chat.ui.community.trends.helpers.RetryActionTwo
import app.jawab.chat.ui.community.trends.helpers.TrendsAdapterDataObserver
import app.jawab.chat.ui.community.trends.helpers.TrendsScrollListener
import app.feed.adapter.PostAdapter
import app.feed.adapter.PostInteractionsDiffCallback
import app.feed.adapter.RetryFooterAdapter
import app.jawab.chat.ui.community.trends.helpers.ListState
import app.jawab.chat.utils.makeGone
import app.jawab.chat.util.Result
import com.bumptech.glide.Glide
import androidx.paging.DataSource
import im.ene.toro.widget.Container
import unnamed.TrendsObserver

class TrendsFragment :
    HiltTrendsFragmentBase(R.layout.fragment_trends),
    DataSource.InvalidatedCallback {

    companion object {
        var instance: TrendsFragment? = null
    }

    private val viewModel: TrendsViewModel by viewModels()
    /**
     * Created once by setupRecyclerView and kept across view recreation; a non-null value makes
     * onViewCreated reattach instead of rebuild.
     */
    @JvmField var pagingAdapter: PostAdapter? = null
    /**
     * Set before the first setup; cleared by the load-state listener once a first page of 1 to 10
     * items is shown.
     */
    @JvmField var scrollToTopPending: Boolean = false
    /**
     * Layout manager state saved in onPause under KEY_RECYCLER_STATE and restored in onViewCreated
     * when the adapter already exists.
     */
    private var savedRecyclerState: Bundle? = null
    /**
     * Created in onViewCreated, registered in onResume and unregistered in onPause.
     */
    private var postsReceiver: PostsBroadCastReceiver? = null
    /**
     * Registered on the adapter once per view and unregistered in onDestroyView, so observers do
     * not pile up on the long-lived adapter.
     */
    private var adapterDataObserver: TrendsAdapterDataObserver? = null
    private var active = true
    /**
     * Last user key seen, in the form id/isAnonymous; it stays null until the first successful
     * user state.
     */
    private var feedUser: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back presses finish the host activity; registering with this as owner removes the
        // callback with the fragment's lifecycle.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    fun setupRecyclerView() {
        // Timeline ads are on only when the IS_ADMOB_ENABLED and IS_ADMOB_TIMELINE preferences are
        // both true; both default to false.
        pagingAdapter = PostAdapter(
            this.requireActivity(),
            this,
            Glide.with(requireActivity()),
            PostInteractionsDiffCallback.INSTANCE,
            appPreferences.getBoolean("IS_ADMOB_ENABLED", false) && appPreferences.getBoolean(
                "IS_ADMOB_TIMELINE",
                false
            ),
            getAdmobStartIndex(),
            "ca-app-pub-0000000000000000/0000000000"
        )

        pagingAdapter?.let { adapter ->

            adapter.addLoadStateListener { loadState ->
                // After a fresh setup, jump back to the top once a short first page is shown
                if (scrollToTopPending) {
                    val currentAdapter = pagingAdapter
                    // The listener waits while the adapter is empty; a null adapter counts as 0
                    // items and passes. Example: a first page of 8 items scrolls to the top, stops
                    // the spinner and clears the flag, but a page of 20 leaves the flag set.
                    if (currentAdapter == null || currentAdapter.itemCount != 0) {
                        if ((pagingAdapter?.itemCount ?: 0) < 11) {
                            scrollToTopPending = false
                            (getCachedView(R.id.recyclerView) as Container?)?.scrollToPosition(0)
                            (getCachedView(R.id.swipe_refresh) as SwipeRefreshLayout?)?.isRefreshing = false
                        }
                    }
                }
                // All three branches turn the refresh spinner off, so it stops on every load-state
                // update.
                when (loadState.source.refresh) {

                    is LoadState.Loading -> {
                        (getCachedView(R.id.swipe_refresh) as SwipeRefreshLayout?)?.isRefreshing = false
                    }

                    is LoadState.Error -> {
                        (getCachedView(R.id.swipe_refresh) as SwipeRefreshLayout?)?.isRefreshing =
                            false
                    }

                    else -> {
                        (getCachedView(R.id.swipe_refresh) as SwipeRefreshLayout?)?.isRefreshing = false
                    }
                }
            }
        }

        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The recycler view hands its children back to the pool when it is detached from the
        // window.
        linearLayoutManager.recycleChildrenOnDetach = true
        val recyclerView = getCachedView(R.id.recyclerView) as Container?
        recyclerView?.let {
            it.layoutManager = linearLayoutManager
            it.setPlayerDispatcher(DelayByPlayerOrder.DEFAULT)
            it.setCacheManager(pagingAdapter)

            // The enter transition waits until the list is about to draw; the pre-draw listener
            // returns true so that frame still draws.
            postponeEnterTransition()
            it.viewTreeObserver.addOnPreDrawListener {
                startPostponedEnterTransition()
                true
            }
            // Wraps the adapter with load-state rows above and below the list, whose retry actions
            // call the adapter's retry.
            val concatAdapter = pagingAdapter?.withLoadStateHeaderAndFooter(
                header = RetryFooterAdapter(
                    this@TrendsFragment.requireActivity(),
                    HeaderRetryAction(pagingAdapter!!)
                ),
                footer = RetryFooterAdapter(
                    this@TrendsFragment.requireActivity(),
                    FooterRetryAction(pagingAdapter!!)
                )
            )
            it.setAdapter(concatAdapter)
        }
        // Observed with the view lifecycle owner, so updates stop when this view is destroyed.
        viewModel.postsLiveData
            .observe(viewLifecycleOwner, LoadStateObserver<Any>(this))

    }


    override fun onPause() {
        super.onPause()
        // A new bundle is made on each pause; recyclerState stays null when the list or its layout
        // manager is absent.
        savedRecyclerState = Bundle()
        val recyclerView = getCachedView(R.id.recyclerView) as Container?
        val recyclerState = if (null != recyclerView && null != recyclerView.layoutManager)
            recyclerView.layoutManager?.onSaveInstanceState()
        else
            null
        savedRecyclerState?.putParcelable("KEY_RECYCLER_STATE", recyclerState)
        postsReceiver?.let {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // catch keeps that from ending the pause.
            try {
                requireActivity().unregisterReceiver(it)
            } catch (e: Exception) {

            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreenView("TrendsScreen")
        account?.id.toString()
        // Resets the list state to empty before the feed is set up or reattached.
        viewModel.setStateEvent(ListState.EmptyState.INSTANCE)
        // Only the first view builds the adapter; later views reuse it along with its loaded
        // pages.
        if (pagingAdapter == null) {
            scrollToTopPending = true
            setupRecyclerView()
        } else {
            // Reattaching to the new list happens only when onPause saved a state.
            if (savedRecyclerState != null) {
                (getCachedView(R.id.recyclerView) as Container?)?.run {
                    this.layoutManager?.onRestoreInstanceState(savedRecyclerState?.getParcelable("KEY_RECYCLER_STATE"))
                }
                (getCachedView(R.id.recyclerView) as Container?)?.run {

                    // Reattached views use this dispatcher and these retry actions instead of the
                    // ones setupRecyclerView sets.
                    this.setPlayerDispatcher(PlayerDelayProvider.INSTANCE)
                    this.setCacheManager(pagingAdapter)
                    postponeEnterTransition()
                    this.viewTreeObserver.addOnPreDrawListener(PostponedTransitionListener(this@TrendsFragment))

                    val concatAdapter = pagingAdapter?.withLoadStateHeaderAndFooter(
                        header = RetryFooterAdapter(
                            this@TrendsFragment.requireActivity(),
                            RetryActionOne(pagingAdapter!!)
                        ),
                        footer = RetryFooterAdapter(
                            this@TrendsFragment.requireActivity(),
                            RetryActionTwo(pagingAdapter!!)
                        )
                    )
                    this.setAdapter(concatAdapter)
                }
            }
        }

        (getCachedView(R.id.recyclerView) as Container?)?.addOnScrollListener(TrendsScrollListener())
        adapterDataObserver = TrendsAdapterDataObserver().also { pagingAdapter?.registerAdapterDataObserver(it) }

        communityViewModel.userAccountIds
            .observe(this@TrendsFragment.viewLifecycleOwner, AccountRemovedObserver<Any>(this))
        communityViewModel.votedPost
            .observe(viewLifecycleOwner, TrendsObserver<Any>(0, this))
        communityViewModel.postUpdates
            .observe(viewLifecycleOwner, TrendsObserver<Any>(1, this))
        communityViewModel.postSelection
            .observe(viewLifecycleOwner, TrendsObserver<Any>(2, this))
        communityViewModel.accountUpdates
            .observe(this@TrendsFragment.viewLifecycleOwner, AccountChangedObserver<Any>(this))

        // A sign-in drops the guest's cached feed (RegisterRepository.getUser), so the signed-in user's feed is loaded anew.
        userViewModel.userState.observe(viewLifecycleOwner) { result ->
            if (result !is Result.Success) return@observe
            // Example: going from 42/true to 42/false refreshes the feed. The first success only
            // records the key, since feedUser is still null.
            val user = "${result.data.id}/${result.data.isAnonymous()}"
            if (feedUser != null && feedUser != user) pagingAdapter?.refresh()
            feedUser = user
        }

        (getCachedView(R.id.buttonNewPost) as AppCompatButton).visibility = View.GONE
        (getCachedView(R.id.buttonNewPost) as AppCompatButton?)?.setOnClickListener(ClickListener(0, this))

        (getCachedView(R.id.createPostImageView) as AppCompatImageView?)?.setOnClickListener(ClickListener(1, this))

        (getCachedView(R.id.swipe_refresh) as SwipeRefreshLayout?)?.setOnRefreshListener {
            account?.id.toString()
            // A pull to refresh resets the list state and reloads the adapter.
            viewModel.setStateEvent(ListState.EmptyState.INSTANCE)
            pagingAdapter?.refresh()
        }

        (getCachedView(R.id.posting_progress) as ProgressBar?)?.run {
            makeGone()
        }
        // The receiver gets its listener now but hears broadcasts only after onResume registers
        // it.
        postsReceiver = PostsBroadCastReceiver()
        postsReceiver?.setPostsListener(PostStatusListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.trends_menu_items, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_create_post -> {
                // The create-post item calls navigateTo with the error analytics event; every
                // selection is still passed to super.
                navigateTo(AnalyticsEvent.ErrorEvent.instance)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onInvalidated() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this view's observer from the long-lived adapter. Then clears cached views so
        // getCachedView never returns views of the destroyed layout.
        adapterDataObserver?.let { pagingAdapter?.unregisterAdapterDataObserver(it) }
        adapterDataObserver = null
        clearViewCache()

    }

    private var viewCache: HashMap<Int, View?>? = null

    @SuppressLint("UseSparseArrays")
    override fun getCachedView(resId: Int): View? {
        // The map is created lazily. A miss looks the id up in the current root view and stores
        // the result, and null is returned when there is no view. A stored null is looked up again
        // on the next call.
        if (null == viewCache) viewCache = HashMap()
        var v = viewCache!![resId]
        if (v == null) {
            if (view == null) return null
            v = requireView().findViewById(resId)
            viewCache!![resId] = v
        }
        return v
    }

    override fun clearViewCache() {
        if (null != viewCache) viewCache?.clear()
    }

    override fun onResume() {
        super.onResume()
        // The options menu is enabled on every resume; the receiver listens for
        // posts.status.received until onPause.
        setHasOptionsMenu(true)
        val filter: IntentFilter = IntentFilter("posts.status.received")
        if (postsReceiver != null) {
            requireActivity().registerReceiver(postsReceiver, filter)
        }
    }

}
