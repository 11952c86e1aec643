package app.jawab.chat.ui.community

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
import app.jawab.chat.ui2.PostEditState
import app.jawab.chat.ui2.PostEditState.DraftPost
import app.jawab.chat.ui2.PostEditState.PostAvatar
import app.jawab.chat.ui2.PostEditState.PostBanner
import app.jawab.chat.ui2.PostEditState.PostComment
import app.jawab.chat.ui2.PostEditState.PostDivider
import app.jawab.chat.ui2.PostEditState.PostFooter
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

    val events = MutableLiveData<Event<PostEditState>>()

    val votedPost = MutableLiveData<Event<PostData>>()
    val postUpdates = MutableLiveData<Event<PostData>>()

    val postSelection = MutableLiveData<Event<PostData>>()

    val accountUpdates = MutableLiveData<Event<Account>>()
    val userAccountIds = MutableLiveData<Event<String>>()

    val reportItems = MutableLiveData<Event<Result<ArrayList<RemoteSettingsNetwork.ReportItem>>>>()

    val searchResults = MutableLiveData<SearchResponse>()
    val loading = MutableLiveData<Boolean>()

    fun postEvent(event: PostEditState) {
        events.value = Event(event)
    }

    fun setStateEvent(stateEvent: PostEditState) {
        viewModelScope.launch {

            when {

                stateEvent is DraftPost -> {
                    // The post, the vote direction and the post id are read from DraftPost itself;
                    // only postIndex comes from stateEvent.
                    val postData = DraftPost.postData
                    postData?.let {
                        it.account_interaction = if (DraftPost.voteDown) "vote_down" else "vote_up"
                    }
                    postData?.interactions?.let {
                        // A down vote lowers vote_up by one, so 5 becomes 4; an up vote makes it
                        // 6.
                        it.vote_up += if (DraftPost.voteDown) -1 else 1
                    }
                    postData?.let {
                        // The local copy is saved and emitted before votePost runs, so observers
                        // see the vote before the server call finishes.
                        repository.updatePost(it)
                        votedPost.value = Event(it)
                    }
                    repository.votePost(
                        appPreferences.uuid,
                        DraftPost.postId,
                        stateEvent.postIndex.toString(),
                        "vote_up",
                        DraftPost.voteDown,
                        blacklistUser = false,
                        blacklistId = ""
                    )
                }

                // PostHeader is matched by equality, not by type, unlike the other branches.
                stateEvent == PostHeader -> {
                    repository.likePost(
                        accountUuid = appPreferences.uuid,
                        postId = PostHeader.postId,
                        postIndex = stateEvent.postIndex.toString(),
                        type = "viewed",
                        isFriend = false
                    )
                }

                stateEvent is PostDivider -> {
                    // collectLatest keeps this coroutine suspended for as long as the flow emits,
                    // wrapping each result in a new Event.
                    commonRepository.getReportList().collectLatest {
                        reportItems.value = Event(it)
                    }
                }

                stateEvent is PostFooter -> {
                    // Nothing is reported or emitted when no reason is set.
                    PostFooter.reportReason?.let {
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
                    repository.blockUser(
                        appPreferences.uuid,
                        stateEvent.postIndex.toString(),
                        stateEvent.userAccountId
                    )
                    userAccountIds.value = Event(stateEvent.userAccountId)
                }

                stateEvent is PostComment -> {
                    viewModelScope.launch {
                        // Toggle the follow state locally before notifying the server
                        PostComment.account?.let {
                            // A null follow state stays null here, so the count below is
                            // decremented.
                            it.account_following = it.account_following?.not()
                            val count = it.followers_count ?: 0
                            // Example: not following with 10 followers becomes following with 11.
                            // A null count is treated as 0.
                            it.followers_count =
                                if (it.account_following == true) count + 1 else count - 1
                            accountUpdates.value = Event(it)
                        }
                        // isFollowing is true only when the toggled state is false, meaning the
                        // account was followed before this tap. A missing account or a null state
                        // passes false.
                        accountRepository.followUnFollow(
                            stateEvent.postIndex.toString(),
                            PostComment.userId ?: "",
                            isFollowing = (PostComment.account?.account_following == false),
                            userName = PostComment.screenName,
                        )
                    }
                }

                stateEvent is PostGroup -> {
                    val searchTag = PostGroup.query
                    // An empty query clears the results without calling search.
                    if (searchTag.isEmpty()) {
                        loading.postValue(false)
                        searchResults.postValue(null)
                    } else {
                        loading.postValue(true)
                        val searchSocket = repository.communityApiService.search(searchTag)
                        searchResults.postValue(searchSocket)
                        loading.postValue(false)
                    }
                }

                stateEvent is PostBanner -> {
                    // A post without an id is neither selected nor deleted. The selection is
                    // emitted before deletePost runs.
                    stateEvent.postData.id?.let {
                        postSelection.value = Event(stateEvent.postData)
                        repository.deletePost(it)
                    }
                }
            }
        }
    }
}
