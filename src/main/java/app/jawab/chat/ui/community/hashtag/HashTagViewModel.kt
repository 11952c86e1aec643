/*
 * Turns a ListingType event into one of four hashtag actions and publishes each result through
 * LiveData. Most inputs are read from fields on the ListingType subtypes themselves, such as
 * HashtagType.hashTag, FollowingType.text, FollowersType.text and UsersType.source/query, rather
 * than from the event passed in. Those fields must therefore be set before setStateEvent is
 * called. A follow toggle calls the repository and then updates the cached HashTagInfo in place. A
 * posts request numbers paged posts and puts ad separators between them, an info request loads one
 * HashTagInfo, and a users request builds and invalidates a paging source.
 */
package app.jawab.chat.ui.community.hashtag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.database.trends.PostMapper
import app.jawab.chat.model.network.hashtag.HashTagInfo
import app.jawab.chat.repository.hashtag.HashTagPagingSource
import app.jawab.chat.repository.hashtag.HashTagRepository
import app.jawab.chat.repository.hashtag.StartSyncLambda
import listing.ListingType
import app.jawab.chat.ui.community.trends.helpers.ListItem
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HashTagViewModel(
    private val repository: HashTagRepository,
    private val preferences: AppPreferences,
    postMapper: PostMapper,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val stateLiveData = MutableLiveData<Event<ListingType>>()
    /**
     * Set only when the repository emits Success; the flow is posted without being collected, so
     * the observer must collect it.
     */
    val postsLiveData = MutableLiveData<Result<Flow<PagingData<ListItem>>>>()
    /**
     * Holds either the loaded info or an Error that carries a new, empty Exception.
     */
    val hashTagLiveData = MutableLiveData<Result<HashTagInfo>>()
    /**
     * Wraps the same HashTagInfo object that was changed in place, not a copy.
     */
    val followLiveData = MutableLiveData<Event<HashTagInfo>>()

    /**
     * Each call launches its own coroutine in viewModelScope, so the work is cancelled with the
     * ViewModel; the FollowingType branch keeps collecting until then.
     */
    fun setStateEvent(stateEvent: ListingType) {
        viewModelScope.launch {

            when (stateEvent) {
                is ListingType.HashtagType -> {
                    val uuid = preferences.getUUID()

                    // The state from before the call decides the direction of the toggle; with no
                    // cached hashtag it is taken as not following.
                    val accountFollowing = ListingType.HashtagType.hashTag?.accountFollowing ?: false

                    // label carries the own account id, tag the screen the follow comes from.
                    repository.followUnFollowHashTag(
                        uuid,
                        stateEvent.label,
                        ListingType.HashtagType.hashTag?.hashTag,
                        ListingType.HashtagType.hashTag?.hashTagID,
                        accountFollowing,
                        ListingType.HashtagType.tag
                    )

                    // With no cached hashtag the repository call is still made, but nothing is
                    // updated or published.
                    val hashTagInfo = ListingType.HashtagType.hashTag ?: return@launch

                    hashTagInfo.accountFollowing = !hashTagInfo.accountFollowing

                    // A missing count counts as 0, so following a tag shown with 10 followers
                    // publishes 11, and unfollowing it publishes 9.
                    val followersCount = hashTagInfo.followersCount ?: 0L

                    hashTagInfo.followersCount = if (hashTagInfo.accountFollowing) followersCount + 1
                    else followersCount - 1

                    followLiveData.value = Event(hashTagInfo)
                }
                is ListingType.FollowingType -> {

                    // This counter is reset for every emitted PagingData, so numbering restarts
                    // at 0.
                    var indexTrend = 0

                    // Ads are shown only when both flags are true.
                    val isAdmobEnabled = preferences.getBoolean("IS_ADMOB_ENABLED", false) &&
                            preferences.getBoolean("IS_ADMOB_HASHTAG", false)
                    // When the key is unset the gap is 3.
                    val admobIndexDifference = preferences.getInteger("ADMOB_START_INDEX", 3)

                    // A null text is sent as an empty query.
                    repository.getHashTagPosts(stateEvent.label, ListingType.FollowingType.text ?: "")
                        .collectLatest {

                            // Any result other than Success is ignored, and postsLiveData keeps
                            // its previous value.
                            if (it is Result.Success) {

                                // Number the posts in the order they arrive, then place an ad
                                // separator after every admobIndexDifference-th post.
                                val posts = it.data.map { pagingData ->
                                    indexTrend = 0
                                    pagingData.map { post ->
                                        post.index = indexTrend++
                                        ListItem.PostItem(post)
                                    }
                                }.map { pagingData ->
                                    pagingData.insertSeparators<ListItem.PostItem, ListItem> { before, after ->
                                        if (before == null) {
                                            // No separator is placed before the first post.
                                            return@insertSeparators null
                                        }
                                        // This is the number given in the mapping step above,
                                        // starting at 0.
                                        val index = before.item.index

                                        // End of the loaded list: only the index of the last post counts.
                                        if (after == null) {
                                            // With a gap of 3, a last post with index 6 gets an ad
                                            // after it, while index 0 does not, because 0 is not
                                            // above 2.
                                            return@insertSeparators if (index % admobIndexDifference == 0 &&
                                                index > admobIndexDifference - 1 && isAdmobEnabled
                                            ) ListItem.SeparatorAdsItem(index)
                                            else null
                                        }

                                        // With a gap of 3, the pair (3, 4) gets an ad labelled 3
                                        // after the fourth post, and so do the pairs after indexes
                                        // 6, 9 and so on. The pair (0, 1) fails the check that the
                                        // index is above 2.
                                        val shouldInsertAd = isAdmobEnabled && index != after.item.index &&
                                                index > admobIndexDifference - 1 &&
                                                after.item.index > admobIndexDifference - 1 &&
                                                index % admobIndexDifference == 0
                                        if (shouldInsertAd) ListItem.SeparatorAdsItem(index)
                                        else null
                                    }
                                }

                                postsLiveData.value = Result.Success(posts)
                            }
                        }
                }
                is ListingType.FollowersType -> {
                    try {
                        // Without a hashtag text the method returns and nothing is posted.
                        val hashTag = ListingType.FollowersType.text ?: return@launch

                        // A null result is turned into an Error.
                        repository.getHashTagInfo2(hashTag)?.let { trendTag ->
                            hashTagLiveData.value = Result.Success(trendTag)
                        } ?: kotlin.run {
                            hashTagLiveData.value = Result.Error(Exception())
                        }
                    }
                    catch (e: Exception) {
                        // A thrown exception is also posted as an Error; the original exception is
                        // not kept.
                        hashTagLiveData.value = Result.Error(Exception())
                    }
                }
                is ListingType.UsersType -> {
                    val invalidatedCallback = ListingType.UsersType.source
                    val hash = ListingType.UsersType.query


                    // The source is built only when both values are set; otherwise the event does
                    // nothing.
                    if (invalidatedCallback != null && hash != null) {

                        val hashTagPagingSource = HashTagPagingSource(repository.communityApiService, 1)

                        // The hashtag is set before the callback is registered and before the
                        // source is invalidated.
                        hashTagPagingSource.hashTag = hash
                        hashTagPagingSource.registerInvalidatedCallback(
                            StartSyncLambda(invalidatedCallback, hashTagPagingSource)
                        )

                        // Invalidating fires the registered StartSyncLambda callback with this
                        // source; the source is not passed to a Pager here.
                        hashTagPagingSource.invalidate()
                    }
                }
            }
        }
    }
}
