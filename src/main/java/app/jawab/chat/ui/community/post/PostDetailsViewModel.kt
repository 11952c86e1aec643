/*
 * Turns each PostEvent sent by the posts screen into repository or API calls and publishes the
 * outcomes through the LiveData fields below. Every call to setStateEvent launches a coroutine on
 * viewModelScope, and some branches launch a nested one, so events are handled independently
 * rather than queued. Vote branches change the post object in place, save and publish it, and only
 * then send the vote request. Delete, report and block branches likewise publish the affected post
 * or id, with delete publishing before its repository call and report and block publishing after
 * theirs.
 */
package app.jawab.chat.ui.community.post

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.jawab.chat.coroutines.post.PostEvent
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.network.community.CommunityApiService
import app.jawab.chat.network.community.PostModel
import app.jawab.chat.repository.AccountRepository
import app.jawab.chat.repository.trends.TrendsRepository
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PostDetailsViewModel(
        private val repository: TrendsRepository,
        private val communityApiService: CommunityApiService,
        private val accountRepository: AccountRepository,
        private val appPreferences: AppPreferences,
        savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Holds the single-post load for TextUpdate: Loading first, then Success with the post, or
     * Error when the fetch returns null or throws.
     */
    private val _postDetailResult = MutableLiveData<Event<Result<PostData>>>()
    val postDetailResult: MutableLiveData<Event<Result<PostData>>> get() = _postDetailResult


    /**
     * Replaced by each emission of the comments flow collected for TextLoading.
     */
    private val _postFlowResult = MutableLiveData<Result<Flow<PagingData<PostData>>>>()
    val postFlowResult: MutableLiveData<Result<Flow<PagingData<PostData>>>> get() = _postFlowResult


    /**
     * Holds the replies page fetched for CounterState; a failed request leaves it unchanged.
     */
    private val _postModelResult = MutableLiveData<Event<PostModel>>()
    val postModelResult: MutableLiveData<Event<PostModel>> get() = _postModelResult


    /**
     * Published by PostDataState after the local vote change; PostDataUpdate runs the same steps
     * but publishes to upvotedPostResult instead.
     */
    private val _votedPostResult = MutableLiveData<Event<PostData>>()
    val votedPostResult: MutableLiveData<Event<PostData>> get() = _votedPostResult


    private val _upvotedPostResult = MutableLiveData<Event<PostData>>()
    val upvotedPostResult: MutableLiveData<Event<PostData>> get() = _upvotedPostResult


    /**
     * Receives the post before the repository delete runs, so observers see it even if the delete
     * then fails.
     */
    private val _deletedPostResult = MutableLiveData<Event<PostData>>()
    val deletedPostResult: MutableLiveData<Event<PostData>> get() = _deletedPostResult


    /**
     * Receives the reported post only after reportPost returns.
     */
    private val _postDataResult = MutableLiveData<Event<PostData>>()
    val postDataResult: MutableLiveData<Event<PostData>> get() = _postDataResult


    /**
     * Receives the post's own account object after a successful follow toggle, already changed in
     * place.
     */
    private val _accountResult = MutableLiveData<Event<Account>>()
    val accountResult: MutableLiveData<Event<Account>> get() = _accountResult


    private val _userAccountIdResult = MutableLiveData<Event<String>>()
    val userAccountIdResult: MutableLiveData<Event<String>> get() = _userAccountIdResult


    /**
     * The posts screen's name for setStateEvent.
     */
    fun handleEvent(stateEvent: PostEvent) = setStateEvent(stateEvent)

    /**
     * Each call starts its own coroutine, so a TextLoading collection that is still running does
     * not block later events.
     */
    fun setStateEvent(stateEvent: PostEvent) {

        viewModelScope.launch {
            when (stateEvent) {
                is PostEvent.TextUpdate -> {

                    // A missing post id ends this coroutine before Loading is posted, so observers
                    // get nothing for that event.
                    viewModelScope.launch {
                        val postId = stateEvent.text ?: return@launch
                        try {
                            // postValue hands the value to the main thread later, so Loading and
                            // the outcome can reach observers in a different order than sent only
                            // if posted from other threads.
                            _postDetailResult.postValue(Event(Result.Loading))
                            val data = repository.getSinglePost(postId)
                            if (data != null) {
                                _postDetailResult.postValue(Event(Result.Success(data)))
                            } else {
                                _postDetailResult.postValue(Event(Result.Error(Exception())))
                            }
                        } catch (e: Exception) {
                            _postDetailResult.postValue(Event(Result.Error(e)))
                        }
                    }
                }

                is PostEvent.TextLoading -> {

                    // collect suspends until the flow completes, keeping this coroutine alive
                    // while it emits.
                    repository.getPostComments(
                            stateEvent.text
                    ).collect {
                        // Setting value directly works because viewModelScope runs on the main
                        // dispatcher.
                        _postFlowResult.value = it
                    }
                }

                is PostEvent.CounterState -> {

                    // The comment being expanded is sent as the parent_post_id parameter.
                    val paramsPost = HashMap<String, String>()
                    paramsPost["parent_post_id"] = stateEvent.commentId

                    try {
                        val postModel = communityApiService.geRepliesList(stateEvent.count, paramsPost)

                        _postModelResult.value = Event(postModel)
                    } catch (e: Exception) {
                        // No replies are published when the request fails.
                    }
                }

                is PostEvent.PostDataState -> {

                    // A true flag means a down vote and lowers vote_up; for example a count of 5
                    // becomes 4 for true and 6 for false.
                    stateEvent.post?.account_interaction = if (stateEvent.flag) "vote_down" else "vote_up"

                    stateEvent.post?.interactions?.let {
                        it.vote_up = it.vote_up + if (stateEvent.flag) -1 else 1
                    }

                    // The post is saved and published before votePost, so the screen shows the
                    // vote at once and nothing here reverts it if the request fails.
                    stateEvent.post?.also {

                        repository.updatePost(it)
                        _votedPostResult.value = Event(it)


                    }
                    // toString on a null post or parent id sends the text "null", and a null kind
                    // is sent the same way.
                    repository.votePost(
                            appPreferences.getUUID(),
                            stateEvent.post?.parent_post_id.toString(),
                            stateEvent.kind.toString(),
                            "vote_up",
                            stateEvent.flag,
                            true,
                            stateEvent.post_id
                    )
                }

                // The post id comes from the shared TextMessage object.
                is PostEvent.TextMessage -> {
                    // The post id is read from the TextMessage object itself, not from this event
                    // instance.
                    repository.likePost(
                            appPreferences.getUUID(),
                            PostEvent.TextMessage.post_id,
                            stateEvent.kind.toString(),
                            "viewed",
                            false
                    )
                }


                is PostEvent.PostDataUpdate -> {

                    // Same local vote change as PostDataState; only the LiveData that receives the
                    // post differs.
                    stateEvent.post?.account_interaction = if (stateEvent.flag) "vote_down" else "vote_up"

                    stateEvent.post?.interactions?.let {
                        it.vote_up = it.vote_up + if (stateEvent.flag) -1 else 1
                    }

                    stateEvent.post?.also {

                        repository.updatePost(it)
                        _upvotedPostResult.value = Event(it)


                    }
                    repository.votePost(
                            appPreferences.getUUID(),
                            stateEvent.post?.parent_post_id.toString(),
                            stateEvent.kind.toString(),
                            "vote_up",
                            stateEvent.flag,
                            true,
                            stateEvent.post_id
                    )
                }

                is PostEvent.PostDataOnly -> {


                    // A post without an id is neither published nor deleted.
                    stateEvent.postData.also {
                        if (it.id != null) {
                            _deletedPostResult.value = Event(it)
                            repository.deletePost(it.id.toInt())
                        }
                    }

                }

                is PostEvent.IntegerState -> {

                    // Nothing is reported or published when the reason value is null.
                    stateEvent.integer?.let {

                        repository.reportPost(
                                appPreferences.getUUID(),
                                stateEvent.postData,
                                stateEvent.kind,
                                it
                        )

                        _postDataResult.value = Event(stateEvent.postData)
                    }

                }

                is PostEvent.TextOnly -> {
                    // The blocked account id is published after blockUser returns.
                    repository.blockUser(
                            appPreferences.getUUID(),
                            stateEvent.kind.toString(),
                            stateEvent.userAccountId
                    )
                    _userAccountIdResult.value = Event(stateEvent.userAccountId)
                }

                is PostEvent.AccountState -> {

                    viewModelScope.launch {

                        // A null text is sent as an empty string and a missing following state as
                        // false, so the request always has values.
                        val res = accountRepository.followUnFollow(
                                stateEvent.kind.toString(),
                                stateEvent.text ?: "",
                                stateEvent.account?.account_following ?: false,
                                stateEvent.screenName
                        )

                        // Only the account attached to postData is changed, not
                        // stateEvent.account, and nothing changes when the request returns false.
                        if (res) {

                            stateEvent.postData.account?.also {
                                // A null following state is taken as false, as in the request
                                // above. For example, false becomes true and a count of 10
                                // becomes 11, with a null count taken as 0.
                                it.account_following = !(it.account_following ?: false)

                                it.followers_count = if (it.account_following == true) (it.followers_count
                                        ?: 0) + 1 else ((it.followers_count ?: 0) - 1)

                                _accountResult.value = Event(it)
                            }
                        }
                    }

                }
            }
        }
    }


}
