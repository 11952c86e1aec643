/*
 * Turns actions from the post screens, given as PostEditState values, into repository calls and
 * one-shot LiveData events that the screens observe. setStateEvent picks a branch by the state's
 * subtype inside viewModelScope. Most branches change the local copy first, post it as an Event,
 * and then call the repository. Several branches read their inputs from the state types themselves
 * (DraftPost.draftData, FooterUpdate.index, PostComment.account, PostGroup.groupName), not from
 * the passed instance, so these must be set before the call. getPostOptionItems separately builds
 * the rows of a post's options sheet.
 */
package app.jawab.chat.ui.community

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.model.network.RemoteSettingsNetwork
import app.jawab.chat.model.network.SearchResponse
import app.jawab.chat.repository.AccountRepository
import app.jawab.chat.repository.CommonRepository
import app.jawab.chat.repository.trends.TrendsRepository
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.R
import app.jawab.chat.ui2.MoreOption
import app.jawab.chat.ui2.PostEditState
import app.sheet.options.SheetEvent
import app.jawab.chat.ui2.PostEditState.DraftPost
import app.jawab.chat.ui2.PostEditState.PostAvatar
import app.jawab.chat.ui2.PostEditState.PostBanner
import app.jawab.chat.ui2.PostEditState.PostComment
import app.jawab.chat.ui2.PostEditState.PostDivider
import app.jawab.chat.ui2.PostEditState.FooterUpdate
import app.jawab.chat.ui2.PostEditState.PostGroup
import app.jawab.chat.ui2.PostEditState.PostHeader
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CommunityViewModel(
    private val repository: TrendsRepository,
    private val commonRepository: CommonRepository,
    private val accountRepository: AccountRepository,
    private val appPreferences: AppPreferences,
    savedStateHandle: SavedStateHandle,
    ) : ViewModel() {

    /**
     * Filled only by postEvent and savePendingEvent; setStateEvent never writes to it.
     */
    val events = MutableLiveData<Event<PostEditState>>()

    /**
     * Gets the draft post once its vote fields have been changed locally, before the server call
     * finishes.
     */
    @JvmField val votedPost = MutableLiveData<Event<PostData>>()
    /**
     * Gets a reported post, and only when FooterUpdate.index was set.
     */
    @JvmField val postUpdates = MutableLiveData<Event<PostData>>()

    /**
     * Gets a post just before it is deleted, so observers can drop it from their lists.
     */
    @JvmField val postSelection = MutableLiveData<Event<PostData>>()

    /**
     * Gets an account whose follow state and follower count were toggled locally.
     */
    @JvmField val accountUpdates = MutableLiveData<Event<Account>>()
    /**
     * Gets the id of a user who was just blocked.
     */
    @JvmField val userAccountIds = MutableLiveData<Event<String>>()

    /**
     * Gets each emission of the report list, cast without a check to a list of report items.
     */
    val reportItems = MutableLiveData<Event<Result<ArrayList<RemoteSettingsNetwork.ReportItem>>>>()

    /**
     * Set with postValue from the PostGroup branch; a null value means the search tag was empty.
     */
    @JvmField val searchResults = MutableLiveData<SearchResponse>()
    @JvmField val loading = MutableLiveData<Boolean>()

    fun postEvent(event: PostEditState) {
        events.value = Event(event)
    }

    /**
     * The when has no subject, so the first matching is-check wins; a state of any other subtype
     * launches a coroutine that does nothing.
     */
    fun setStateEvent(stateEvent: PostEditState) {
        viewModelScope.launch {

            when {

                // draftEnabled picks the direction: true sets "vote_down" and removes one up-vote,
                // false sets "vote_up" and adds one. For example, vote_up 5 with draftEnabled
                // false becomes 6.
                stateEvent is DraftPost -> {
                    val postData = DraftPost.draftData
                    postData?.let {
                        it.account_interaction = if (DraftPost.draftEnabled) "vote_down" else "vote_up"
                    }
                    postData?.interactions?.let {
                        it.vote_up += if (DraftPost.draftEnabled) -1 else 1
                    }
                    postData?.let {
                        repository.updatePost(it)
                        votedPost.value = Event(it)
                    }
                    // Runs even when draftData is null, so the server still gets the vote. The
                    // type sent is always "vote_up", and draftEnabled is passed as a separate
                    // flag.
                    repository.votePost(
                        appPreferences.uuid,
                        DraftPost.draftText,
                        stateEvent.postIndex.toString(),
                        "vote_up",
                        DraftPost.draftEnabled,
                        includeComment = false,
                        commentId = ""
                    )
                }

                // Records a view by sending likePost the "viewed" vote type and the post index as
                // the account id.
                stateEvent is PostHeader -> {
                    repository.likePost(
                        mAccountId = appPreferences.uuid,
                        postId = PostHeader.headerText,
                        accountId = stateEvent.postIndex.toString(),
                        voteType = "viewed",
                        isRemove = false
                    )
                }

                stateEvent is PostDivider -> {
                    // collectLatest keeps this coroutine suspended for as long as the flow emits,
                    // and each emission replaces the reportItems value.
                    commonRepository.getReportList().collectLatest {
                        @Suppress("UNCHECKED_CAST")
                        reportItems.value = Event(it as Result<ArrayList<RemoteSettingsNetwork.ReportItem>>)

                    }
                }

                stateEvent is FooterUpdate -> {
                    // A null index skips both the report and the postUpdates event.
                    FooterUpdate.index?.let {
                        repository.reportPost(
                            appPreferences.uuid,
                            stateEvent.postData,
                            stateEvent.postIndex,
                            it
                        )
                        postUpdates.value = Event(stateEvent.postData)
                    }
                }

                stateEvent is PostAvatar -> {
                    // The block request is made first, and the blocked id is posted only after
                    // this call returns.
                    repository.blockUser(
                        appPreferences.uuid,
                        stateEvent.postIndex.toString(),
                        stateEvent.userAccountId
                    )
                    userAccountIds.value = Event(stateEvent.userAccountId)
                }

                stateEvent is PostComment -> {
                    // The follow sent under the senders' other names (targetAccount,
                    // followerAccount and their ids, ownAccountId or currentAccountId) is read
                    // when account and userId are not set; all of them are used once and cleared.
                    val account = PostComment.account ?: PostComment.targetAccount ?: PostComment.followerAccount
                    val userId = PostComment.userId ?: PostComment.targetAccountId ?: PostComment.followerId
                    // Takes the first non-zero id in order: postIndex, ownAccountId,
                    // currentAccountId, falling back to 0. For example, postIndex 0 and
                    // ownAccountId 42 give 42.
                    val ownId = listOf(stateEvent.postIndex, PostComment.INSTANCE.ownAccountId, PostComment.INSTANCE.currentAccountId).firstOrNull { it != 0 } ?: 0
                    // The values are already held in locals, so clearing them here stops a later
                    // event from reusing a stale account or id.
                    PostComment.account = null; PostComment.targetAccount = null; PostComment.followerAccount = null
                    PostComment.userId = null; PostComment.targetAccountId = null; PostComment.followerId = null
                    viewModelScope.launch {
                        // Toggle the follow state locally before notifying the server
                        account?.let {
                            // A null follow state is taken as false, as isUnFollow below does.
                            it.account_following = !(it.account_following ?: false)
                            // A null count is taken as 0. For example, 10 followers with a new
                            // state of following gives 11; with a new state of not following it
                            // gives 9.
                            val count = it.followers_count ?: 0
                            it.followers_count =
                                if (it.account_following == true) count + 1 else count - 1
                            accountUpdates.value = Event(it)
                        }
                        // isUnFollow is true only when the toggled state is false, meaning the
                        // account was followed before this tap. A missing account or a null state
                        // passes false.
                        accountRepository.followUnFollow(
                            ownId.toString(),
                            userId ?: "",
                            isUnFollow = (account?.account_following == false),
                            entry = PostComment.screenName,
                        )
                    }
                }

                stateEvent is PostGroup -> {
                    // A null group name is treated as empty.
                    val searchTag = PostGroup.groupName ?: ""

                    // An empty tag clears the results and the loading flag without calling the
                    // network.
                    if (searchTag.isEmpty()) {
                        loading.postValue(false)
                        searchResults.postValue(null)
                    } else {
                        // Loading is set to true before the search and back to false after its
                        // result is posted; postValue keeps these updates valid from any thread.
                        loading.postValue(true)
                        val searchSocket = repository.communityApiService.search(searchTag)
                        searchResults.postValue(searchSocket)
                        loading.postValue(false)
                    }
                }

                stateEvent is PostBanner -> {
                    // A post without an id gets neither the selection event nor the delete call.
                    // The event is posted before deletePost runs.
                    stateEvent.postData.id?.let {
                        postSelection.value = Event(stateEvent.postData)
                        repository.deletePost(it)
                    }
                }
            }
        }
    }

    /**
     * The post screens' names for setStateEvent (launchStateEvent) and for queueing an action a
     * guest takes until the sign-in (savePendingEvent, as postEvent).
     */
    fun launchStateEvent(stateEvent: PostEditState) = setStateEvent(stateEvent)

    fun savePendingEvent(event: PostEditState) = postEvent(event)

    /**
     * The rows of a post's options sheet: the author's own post can be copied or deleted; another
     * author's post can be opened at the profile, copied, reported or its author blocked. A post
     * with a link (deepLink) can have its link copied too.
     */
    fun getPostOptionItems(context: Context, postAccountId: Int, ownAccountId: Int?, deepLink: String?): ArrayList<MoreOption> =
        (if (ownAccountId != null && ownAccountId == postAccountId) arrayListOf(
            MoreOption(1, context.getString(R.string.copy), false, SheetEvent.Select.INSTANCE),
            MoreOption(2, context.getString(R.string.delete), true, SheetEvent.Refresh.INSTANCE)
        ) else arrayListOf(
            MoreOption(1, context.getString(R.string.view_profile), false, SheetEvent.Close.INSTANCE),
            MoreOption(2, context.getString(R.string.copy), false, SheetEvent.Select.INSTANCE),
            MoreOption(3, context.getString(R.string.report_reply_option), true, SheetEvent.Reset.INSTANCE),
            MoreOption(4, context.getString(R.string.block_user_option), true, SheetEvent.Submit.INSTANCE)
        )).apply {
            // The copy-link row (id 0) goes directly after the Copy row, found by its Select
            // action. Both lists contain that row, so the index is never -1. For example, the
            // author's list becomes Copy, Copy link, Delete, and another author's list gets the
            // new row at position 2.
            if (!deepLink.isNullOrEmpty()) add(indexOfFirst { it.action == SheetEvent.Select.INSTANCE } + 1,
                MoreOption(0, context.getString(R.string.copy_link_option), false, SheetEvent.Clear.INSTANCE))
        }
}
