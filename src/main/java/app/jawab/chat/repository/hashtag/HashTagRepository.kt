/*
 * Serves the hash tag screens with three operations: following or unfollowing a tag, reading tag
 * info, and a paged stream of a tag's posts. Follow and unfollow share one request body and differ
 * only in the analytics event and the endpoint they call. The posts stream wraps a Pager whose
 * factory builds a fresh HashTagPagingSource each time Paging invalidates.
 */
package app.jawab.chat.repository.hashtag

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.jawab.chat.model.PostData
import app.jawab.chat.model.network.hashtag.HashTagInfo
import app.jawab.chat.network.account.AccountApiService
import app.jawab.chat.network.community.CommunityApiService
import app.jawab.chat.util.Result
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.utils.addBaseRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class HashTagRepository(
    val communityApiService: CommunityApiService,
    private val accountApiService: AccountApiService,
    private val jawabEventLogger: AnalyticsTracker
) {

    /**
     * The tag name and id are each added only when non-null, followed by the shared base params. A
     * null firebaseTokenId throws inside the try, and that, like any other failure, returns null.
     */
    suspend fun followUnFollowHashTag(
        firebaseId: String?,
        firebaseTokenId: String?,
        hashTag: String?,
        hashTagId: Long?,
        isUnfollow: Boolean,
        source: String?
    ): JsonObject? {
        return try {
            val requestObject = JsonObject()
            hashTag?.let {
                val hashTagValue = JsonPrimitive(it)
                requestObject.add("hash_tag", hashTagValue)
            }
            hashTagId?.let {
                val hashTagIdValue = JsonPrimitive(it)
                requestObject.add("hash_tag_id", hashTagIdValue)
            }
            requestObject.addBaseRequestParams(firebaseId)
            // The analytics event is logged before the request, so it is recorded even when the
            // call then fails.
            if (isUnfollow) {
                jawabEventLogger.unfollowHashtag(
                    hashTagId.toString(),
                    source
                )
                communityApiService.unfollowHashTag(
                    firebaseTokenId!!,
                    requestObject
                )
            } else {
                jawabEventLogger.trackHashtagFollow(
                    hashTagId.toString(),
                    source
                )
                communityApiService.followHashTag(
                    firebaseTokenId!!,
                    requestObject
                )
            }
        } catch (exception: Exception) {
            null
        }
    }

    suspend fun getHashTagInfo2(firebaseTokenId: String?): HashTagInfo? {
        // This call has no try, so network errors and a null token propagate to the caller.
        return communityApiService.getHashTagInfo(firebaseTokenId!!).hashTagInfo
    }

    /**
     * The source's pageSize of 1 makes the first load ask for page 1. PagingConfig's pageSize of
     * 10 is only the load size hint Paging passes in params.
     */
    fun getHashTagPosts(accountId: String?, hashTag: String): Flow<Result<Flow<PagingData<PostData>>>> = flow {
        // Loading is emitted first, then straight away a Success carrying the paging flow. No
        // posts are fetched until that inner flow is collected.
        emit(Result.Loading)
        emit(
            Result.Success(
                Pager(
                    config = PagingConfig(pageSize = 10, enablePlaceholders = true),
                    pagingSourceFactory = {
                        HashTagPagingSource(
                            communityApiService = communityApiService,
                            pageSize = 1
                        ).apply { this.hashTag = hashTag }
                    }
                ).flow
            )
        )
    }
}
