/*
 * Shows a paged list of users, tied to a post, where each row can open that user's profile or
 * follow or unfollow them. The first time a view is created, setupUserList builds the
 * FollowUserAdapter, attaches it to the RecyclerView with retry header and footer adapters, and
 * starts observing account, user and suggestion data. If the view is created again while the
 * fragment still holds the adapter, the same adapter is reattached and the scroll state that
 * onPause saved is restored. onCreate reads post_id before any view exists. Follow clicks from
 * anonymous users go to registration, and all other follow clicks post a state event to
 * communityViewModel.
 */
package app.jawab.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.model.Account
import app.jawab.chat.ui.community.following.UserListingViewModel
import app.activities.adapter.EnterTransitionPreDrawListener
import app.following.listing.RetryFunction
import app.following.listing.RetryFunctionAlt
import app.jawab.chat.observers.HiltScopedFragment
import app.jawab.chat.observers.UserAccountStateObserver
import app.jawab.chat.observers.UserDataObserver
import app.jawab.chat.observers.UserFollowObserver
import app.jawab.core.UserLikeLoadStateListener
import app.jawab.chat.observers.UserLikeLoadingObserver
import app.jawab.chat.ui2.PostEditState
import app.feed.adapter.RetryFooterAdapter
import app.following.listing.FollowUserAdapter
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible

/**
 * The fragment is its own TextWatcher, so setupUserList can register it on the search field
 * without a separate object.
 */
class UserLikeFragment : HiltScopedFragment(R.layout.fragment_users_likes), TextWatcher {
    val viewModel: UserListingViewModel by viewModels()
    /**
     * The adapter outlives the view. In onViewCreated, a non-null adapter marks a returning view
     * rather than a first one.
     */
    @JvmField var adapter: FollowUserAdapter? = null
    /**
     * onPause writes this and onViewCreated reads it. It holds the layout manager state under
     * KEY_RECYCLER_STATE, and that value is null when no RecyclerView or layout manager was found.
     */
    private var savedState: Bundle? = null
    /**
     * Filled in onCreate from the "post_id" argument; it stays null when there are no arguments or
     * no such key.
     */
    @JvmField var postId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("UserLikesScreen")
        // A null adapter means the list was never built for this fragment instance. In that case
        // the loading layout is shown, while the else branch hides it because the adapter already
        // holds data.
        if (adapter == null) {
            setupUserList()
            requireView().findViewById<RelativeLayout?>(R.id.pb_loading_layout)?.makeVisible() // show pb while loading users
            userViewModel.accountSuccessState.observe(viewLifecycleOwner, UserAccountStateObserver<Any>(this))
            userViewModel.userState.observe(viewLifecycleOwner, UserDataObserver<Any>(this))
        } else {
            // savedState is non-null only after onPause has run at least once.
            if (savedState != null) {
                requireView().findViewById<RecyclerView?>(R.id.recycler_view_users)?.let { recyclerView ->
                    recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    recyclerView.layoutManager?.onRestoreInstanceState(savedState?.getParcelable("KEY_RECYCLER_STATE"))
                    // The enter transition is held back, and the pre-draw listener added next
                    // receives this fragment.
                    postponeEnterTransition()
                    recyclerView.viewTreeObserver.addOnPreDrawListener(
                        EnterTransitionPreDrawListener(this)
                    )
                    adapter?.apply {
                        // withLoadStateHeaderAndFooter returns a ConcatAdapter that wraps the kept
                        // adapter between two retry rows.
                        recyclerView.adapter = this.withLoadStateHeaderAndFooter(
                            header = RetryFooterAdapter(requireActivity(), RetryFunction(this)),
                            footer = RetryFooterAdapter(requireActivity(), RetryFunctionAlt(this)),
                        )
                    }
                }
            }
            requireView().findViewById<RelativeLayout?>(R.id.pb_loading_layout)?.makeGone()
        }
        // This is observed in both branches because observers bound to viewLifecycleOwner end with
        // each view.
        communityViewModel.accountUpdates.observe(
            viewLifecycleOwner,
            UserFollowObserver<Any>(this)
        )

        requireView().findViewById<AppCompatImageView?>(R.id.backBtn)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    requireActivity().onBackPressed()
                }
            })
    }

    fun setupUserList() {
        adapter = FollowUserAdapter(
            currentUserId = account?.id,
            viewMode = 1,
            onUserItemClicked = { account, extras ->
                if (account != null) {
                    // The transition name passed along is the string "1".
                    navigateToProfile(account, 1.toString(), extras)
                }
            },
            onFollowUnfollowClicked = { followerAccount ->
                currentUser.let { user ->
                    if (user?.isAnonymous() == true) {
                        navigateToRegistration()
                    } else {
                        communityViewModel.setStateEvent(PostEditState.PostComment.instance.apply {
                            // postIndex falls back to NO_FLAGS (0) when the fragment's account or
                            // its id is null.
                            postIndex = this@UserLikeFragment.account?.id ?: NO_FLAGS
                            // The account id wins over the follower id. For example, with a null
                            // account and a follower id of 42, targetUserId becomes "42".
                            targetUserId = (followerAccount?.account?.id?.toString() ?: followerAccount?.follower?.id?.toString())
                            targetAccount = followerAccount?.account ?: followerAccount?.follower
                            setScreenName(UserLikeFragment::class.java.simpleName)
                        })
                    }
                }
            }
        )
        // Load state changes from the adapter are passed to UserLikeLoadStateListener together
        // with this fragment.
        adapter?.addLoadStateListener(UserLikeLoadStateListener(this))
        val manager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView?>(R.id.recycler_view_users)?.let { recyclerView ->
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
            postponeEnterTransition()
            // The postponed enter transition starts on the RecyclerView's first pre-draw, and
            // returning true lets that frame draw.
            recyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    startPostponedEnterTransition()
                    return true
                }
            })
            // This replaces the plain adapter set above with one wrapped in header and footer
            // retry rows. Both rows call the adapter's retry.
            recyclerView.adapter = adapter?.withLoadStateHeaderAndFooter(
                header = RetryFooterAdapter(requireActivity(), adapter!!::retry),
                footer = RetryFooterAdapter(requireActivity(), adapter!!::retry),
            )
        }
        requireView().findViewById<AppCompatEditText?>(R.id.edit_text_search)?.addTextChangedListener(this)
        // Suggested listings are handed to UserLikeLoadingObserver with this fragment for the life
        // of the view.
        viewModel._suggestedListings.observe(viewLifecycleOwner, UserLikeLoadingObserver<Any>(this))
    }

    private fun navigateToProfile(account: Account, transitionName: String, extras: FragmentNavigator.Extras?) {
        val bundle = Bundle()
        bundle.putParcelable("account", account)
        bundle.putString("transitionName", transitionName)
        // pop back to the current graph (or trends when there is none) so the profile isn't stacked twice
        val navOptions = NavOptions.Builder()
            .setPopUpTo(findNavController().currentDestination?.parent?.id ?: R.id.trendsFragment, false)
            .setLaunchSingleTop(true)
            .build()
        // extras carries the FragmentNavigator extras from the clicked row into the navigation
        // call.
        findNavController().navigate(R.id.action_to_nav_account, bundle, navOptions, extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            postId = getString("post_id")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Each pause makes a new Bundle, so only the latest scroll state is kept.
        savedState = Bundle()
        val recyclerView = requireView().findViewById<RecyclerView?>(R.id.recycler_view_users)
        val layoutManager = recyclerView?.layoutManager
        savedState?.putParcelable("KEY_RECYCLER_STATE",
            if (recyclerView == null || layoutManager == null) {
                null
            } else {
                layoutManager.onSaveInstanceState()
            }
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(s: Editable?) {
        // no-op
    }

    companion object {
        /**
         * Used as the fallback postIndex when no account id is available.
         */
        const val NO_FLAGS = 0

        /**
         * If the fragment's view is not created yet, view is null and nothing is hidden. The same
         * fragment is returned so calls can be chained.
         */
        fun hideSearchBar(fragment: UserLikeFragment): UserLikeFragment {
            fragment.apply {
                view?.findViewById<AppCompatEditText?>(R.id.edit_text_search)?.let {
                    it.isVisible = false
                }
            }
            return fragment
        }
    }
}
