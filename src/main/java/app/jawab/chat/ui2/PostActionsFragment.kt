/*
 * A base fragment for screens that list posts. It handles the post callbacks by navigating to the
 * image preview, comments, account, full-screen video and like-users destinations, and by turning
 * bottom-sheet choices into state events on the shared CommunityViewModel. For anonymous users,
 * the actions tagged "follow", "block" and "like_post" are queued with postEvent and then lead to
 * registration. Signed-in users send the same events straight away with setStateEvent.
 * onViewCreated requests the report items when they are missing, and it attaches the view-model
 * observers only after a completed-login flag arrives through the saved-state handle.
 */
package app.jawab.chat.ui2

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.di.BaseDeepLinkFragment
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostRelated
import app.jawab.chat.model.network.RemoteSettingsNetwork

import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.ui.community.CommunityViewModel
import app.jawab.chat.ui.community.account.AccountFragment
import app.jawab.chat.ui.community.account.AccountViewModel
import app.jawab.chat.ui.community.callback.PostRelatedCallback
import app.jawab.chat.ui.community.dialogs.OptionBottomDialogFragment
import app.jawab.chat.ui.community.dialogs.PostMoreOptionsBottomDialogFragment
import app.jawab.chat.ui.community.hashtag.HashTagViewModel
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.util.Result
import app.jawab.chat.utils.retryPost
import app.post.links.copyToClipboard
import app.post.links.handlePostLinkClickable
import app.sheet.options.SheetEvent
import app.text.link.LinkMode

abstract class PostActionsFragment(layoutId: Int) : BaseDeepLinkFragment(layoutId), PostRelatedCallback {

    /**
     * The three view models are scoped to the activity, so every fragment in the same activity
     * shares them, along with any report items already loaded.
     */
    val communityViewModel by activityViewModels<CommunityViewModel>()

    val accountViewModel by activityViewModels<AccountViewModel>()

    val hashTagViewModel by activityViewModels<HashTagViewModel>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Holds the observer currently waiting for report items, so that a repeated showReportOptions
     * call can remove it before adding a new one.
     */
    private var reportItemsObserver: Observer<Event<Result<ArrayList<RemoteSettingsNetwork.ReportItem>>>>? = null

    /**
     * Reads the integer preference ADMOB_START_INDEX and returns 3 when it is unset.
     */
    fun getAdmobStartIndex(): Int {
        return appPreferences.getInteger("ADMOB_START_INDEX", 3)
    }

    override fun loadComments(index: Int, list: ArrayList<PostRelated>, extras: FragmentNavigator.Extras?) {
        // The transition name is taken from the first element, so an empty list returns without
        // navigating.
        if (list.isEmpty()) {
            return
        }
        val bundle = Bundle()
        bundle.putInt("index", index)
        bundle.putParcelableArrayList("images", list)
        // transitionId is used when present; otherwise the id is used as text, so an id of 42
        // gives "42".
        bundle.putString("transitionName", list[0].transitionId ?: "${list[0].id}")
        // popUpTo keeps the previous entry (not inclusive) and removes the entries above it, so
        // the preview replaces this screen. trendsFragment is used when there is no previous
        // entry, and single-top prevents a duplicate on top.
        findNavController().navigate(
            R.id.action_to_image_preview,
            bundle,
            NavOptions.Builder()
                .setPopUpTo(findNavController().previousBackStackEntry?.destination?.id ?: R.id.trendsFragment, false)
                .setLaunchSingleTop(true)
                .build(),
            extras
        )
    }

    override fun openComments(
        postData: PostData,
        extras: FragmentNavigator.Extras?,
    ) {
        val bundle = Bundle()
        bundle.putParcelable("postData", postData)
        // Only AccountFragment subclasses add accountId, and a null account_id becomes 0.
        if (this is AccountFragment) {
            bundle.putInt("accountId", postData.account_id ?: 0)
        }
        findNavController().navigate(
            R.id.action_to_nav_post,
            bundle,
            null,
            extras
        )
    }

    override fun openPost(postData: PostData, extras: FragmentNavigator.Extras?) {
        val fromPage = javaClass.simpleName
        // ViewProfile is a shared object that is mutated before it is sent, so it carries whatever
        // the last caller set. fromPage is the concrete subclass name, for example
        // "AccountFragment".
        commonViewModel.setStateEvent(CommonViewModel.StateEvent.ViewProfile.also {
            it.accountId = "${postData.account_id}"
            it.fromPage = fromPage
        })
        val bundle = Bundle()
        bundle.putParcelable("account", postData.account)
        bundle.putString("transitionName", "${postData.id}")

        // Uses the same back-stack handling as loadComments: this screen is popped back to the
        // previous destination, or to trendsFragment.
        findNavController().navigate(
            R.id.action_to_nav_account,
            bundle,
            NavOptions.Builder()
                .setPopUpTo(findNavController().previousBackStackEntry?.destination?.id ?: R.id.trendsFragment, false)
                .setLaunchSingleTop(true)
                .build(),
            extras
        )
    }

    override fun onPostCopied(postData: PostData) {
        val mCallerName = javaClass.simpleName
        val mId = account?.id
        val mAccount = postData.account
        // The option list is built from the post author's id, the signed-in account id (which may
        // be null) and the post's deep link.
        val items = communityViewModel.getPostOptionItems(requireActivity(), postData.account.id, account?.id, postData.deep_link)
        // The callback compares each SheetEvent against the known singletons; any other event does
        // nothing.
        PostMoreOptionsBottomDialogFragment(
            mId,
            mAccount,
            items,
            { action ->
                if (action == SheetEvent.Close.INSTANCE) {
                    // Close opens the author's profile through openPost, but does nothing inside
                    // AccountFragment.
                    if (this !is AccountFragment) {
                        openPost(postData, null)
                    }
                } else if (action == SheetEvent.Cancel.INSTANCE) {
                    // Cancel builds a PostComment for the post author. Anonymous users get it
                    // queued with postEvent and are then sent to registration under "follow".
                    // Signed-in users send it directly. With a null account, no event is built,
                    // although anonymous users are still routed to registration.
                    val currentUser = currentUser
                    if (currentUser != null && currentUser.isAnonymous()) {
                        account?.let {
                            communityViewModel.postEvent(
                                PostEditState.PostComment.INSTANCE.also { postComment ->
                                    postComment.mId = account?.id ?: 0
                                    postComment.mCommentSetId = "${postData.account.id}"
                                    postComment.mAccount = postData.account
                                    postComment.setPostData(postData)
                                    postComment.setCallerName(mCallerName)
                                }
                            )
                        }
                        navigateToRegistration("follow")
                    } else {
                        account?.let {
                            communityViewModel.setStateEvent(
                                PostEditState.PostComment.INSTANCE.also { postComment ->
                                    postComment.mId = account?.id ?: 0
                                    postComment.mCommentSetId = "${postData.account.id}"
                                    postComment.mAccount = postData.account
                                    postComment.setPostData(postData)
                                    postComment.setCallerName(mCallerName)
                                }
                            )
                        }
                    }
                } else if (action == SheetEvent.Select.INSTANCE) {
                    // Select copies the post content and Clear copies the deep link; a null value
                    // copies nothing.
                    postData.content?.let {
                        requireActivity().copyToClipboard(it)
                    }
                } else if (action == SheetEvent.Clear.INSTANCE) {
                    postData.deep_link?.let {
                        requireActivity().copyToClipboard(it)
                    }
                } else if (action == SheetEvent.Retry.INSTANCE) {
                    retryPost(this, postData)
                } else if (action == SheetEvent.Reset.INSTANCE) {
                    // Reset opens the report reasons for this post.
                    showReportOptions(postData)
                } else if (action == SheetEvent.Submit.INSTANCE) {
                    // Submit follows the same anonymous versus signed-in split as Cancel, using
                    // the PostAvatar built by prepareAccountAction and the "block" tag.
                    val currentUser = currentUser
                    if (currentUser != null && currentUser.isAnonymous()) {
                        account?.let {
                            communityViewModel.postEvent(prepareAccountAction(it, postData))
                        }
                        navigateToRegistration("block")
                    } else {
                        account?.let {
                            communityViewModel.setStateEvent(prepareAccountAction(it, postData))
                        }
                    }
                } else if (action == SheetEvent.Refresh.INSTANCE) {
                    // Refresh sends a PostBanner for the post without checking whether the user is
                    // anonymous; only a null account skips it.
                    account?.let {
                        communityViewModel.setStateEvent(
                            PostEditState.PostBanner.INSTANCE.also { postBanner ->
                                postBanner.mId = account?.id ?: 0
                                postBanner.setPostData(postData)
                            }
                        )
                    }
                }
            }
        ).show(requireActivity().supportFragmentManager, "post_bottom_dialog")
    }

    override fun onPostVoted(postData: PostData, currentDuration: Long?, extras: FragmentNavigator.Extras?) {
        val bundle = Bundle()
        bundle.putParcelable("postData", postData)
        // A null duration is passed as 0L.
        bundle.putLong("currentDuration", currentDuration ?: 0L)

        findNavController().navigate(
            R.id.videoFullScreenFragment,
            bundle,
            null,
            extras
        )
    }

    override fun onPostEdited(postData: PostData) {
        val bundle = Bundle()
        // The like-users screen receives only the post id, as text under "post_id".
        bundle.putString("post_id", "${postData.id}")
        findNavController().navigate(R.id.action_to_like_users_preview, bundle, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Request the report options when they have not been loaded yet.
        if (communityViewModel.reportItems.value == null) {
            // Because reportItems lives in the activity-scoped view model, a value loaded by
            // another fragment prevents a second request here.
            communityViewModel.setStateEvent(PostEditState.PostDivider.INSTANCE)
        }

        // Once the login has been completed, start observing the view model events.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            // The login result is read from this screen's own entry, where LoginEditProfileFragment
            // writes it (to its previous entry). The view model observers attach only
            // after a true value arrives and the user is no longer anonymous.
            getLiveData<Boolean>("COMPLETE_LOGIN").observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isLoginCompleted: Boolean) {
                    if (isLoginCompleted) {
                        val currentUser = currentUser
                        if (currentUser != null && !currentUser.isAnonymous()) {
                            // These observers are tied to viewLifecycleOwner, so they stop when
                            // this view is destroyed.
                            communityViewModel.events.observe(viewLifecycleOwner, PostLikeObserver<Any>(this@PostActionsFragment))
                            accountViewModel.stateEventLiveData.observe(viewLifecycleOwner, AccountObserver<Any>(this@PostActionsFragment))
                            hashTagViewModel.stateLiveData.observe(viewLifecycleOwner, HashTagObserver<Any>(this@PostActionsFragment))
                        }
                    }
                }
            })
        }
    }

    /**
     * Fills the shared PostAvatar object: mId is the acting account, and mCommentSetId is the
     * author's account_id as text. An account_id of 7 gives "7", and null gives "null".
     */
    fun prepareAccountAction(mAccount: Account, postData: PostData): PostEditState.PostAvatar {
        return PostEditState.PostAvatar.INSTANCE.also { postAvatar ->
            postAvatar.mId = mAccount.id
            postAvatar.mCommentSetId = "${postData.account_id}"
        }
    }

    /**
     * Sends the vote event from prepareLikeAction: anonymous users queue it and go to registration
     * under "like_post", while signed-in users send it at once. A null account sends nothing.
     */
    override fun onPostReposted(postData: PostData) {
        val currentUser = currentUser
        if (currentUser != null && currentUser.isAnonymous()) {
            account?.let {
                communityViewModel.apply {
                    postEvent(prepareLikeAction(postData, it.id))
                }
            }
            navigateToRegistration(
                "like_post"
            )
        } else {
            account?.let {
                communityViewModel.apply {
                    setStateEvent(prepareLikeAction(postData, it.id))
                }
            }
        }
    }

    fun prepareLikeAction(postData: PostData, loginUserId: Int): PostEditState.DraftPost {
        // draftData, draftText and draftEnabled are set on the DraftPost type itself, so every
        // DraftPost user sees them; only mId is set on the instance.
        return PostEditState.DraftPost.INSTANCE.also { draftPost ->
            PostEditState.DraftPost.draftData = postData
            PostEditState.DraftPost.draftText = "${postData.id}"
            draftPost.mId = loginUserId
            // draftEnabled (voted up now) is true only when account_interaction is exactly "vote_up". A null
            // interaction falls back to "vote_down", so a post with no recorded vote gives false,
            // and so does any other value.
            PostEditState.DraftPost.draftEnabled = (postData.account_interaction ?: "vote_down") == "vote_up"
        }
    }

    fun navigateToRegistration() {
        // The return destination is passed as a popUpTo argument: the previous entry's
        // destination, or trendsFragment. No NavOptions are applied here.
        findNavController().navigate(R.id.action_to_registration, Bundle().apply {
            putInt("popUpTo", findNavController().previousBackStackEntry?.destination?.id ?: R.id.trendsFragment)
        }, null, null)
    }

    override fun onPostMuted(postData: PostData) {
        account?.let {
            // Sends a PostHeader whose headerText is the post id as text; a null account sends
            // nothing.
            communityViewModel.setStateEvent(PostEditState.PostHeader.INSTANCE.also { postHeader ->
                PostEditState.PostHeader.headerText = "${postData.id}"
                postHeader.mId = it.id
            })
        }
    }

    open fun showReportOptions(postData: PostData) {
        // Removing the earlier observer first keeps a single observer waiting, so repeated taps
        // open one dialog.
        reportItemsObserver?.let { communityViewModel.reportItems.removeObserver(it) }
        val observer = object : Observer<Event<Result<ArrayList<RemoteSettingsNetwork.ReportItem>>>> {
            override fun onChanged(event: Event<Result<ArrayList<RemoteSettingsNetwork.ReportItem>>>) {
                // peekContent reads the result without consuming it, so items that another
                // observer already handled still open the dialog. LiveData delivers a value that
                // is already loaded at once.
                event.peekContent().let {
                    if (it is Result.Success) {
                        // The observer removes itself on the first Success, so the dialog opens
                        // once. Any other result keeps it waiting.
                        communityViewModel.reportItems.removeObserver(this)
                        // The reason list goes to the sheet, and the selected index is passed as
                        // an Int to a PostDataUpdater built from this fragment and the post.
                        OptionBottomDialogFragment(it.data, PostDataUpdater(this@PostActionsFragment, postData) as (Int) -> Unit).show(requireActivity().supportFragmentManager, "report_bottom_dialog")
                    }
                }
            }
        }
        reportItemsObserver = observer
        // Binding the observer to viewLifecycleOwner drops a still-waiting observer when the view
        // is destroyed.
        communityViewModel.reportItems.observe(viewLifecycleOwner, observer)
    }

    override fun reportPost(autoLinkMode: LinkMode, matchedText: String) {
        // Requires the host activity to be HomeActivity and R.id.root to be a LinearLayout;
        // otherwise the casts throw.
        handlePostLinkClickable(autoLinkMode, matchedText, (requireActivity() as HomeActivity).findViewCached(R.id.root) as LinearLayout)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPostSaved(postData: PostData) {
        // Shares the deep link together with the post id and the type "post"; a null deep link
        // shares nothing.
        postData.deep_link?.let { shareContent("${postData.id}", it, "post") }
    }
}
