package app.jawab.chat.repository.following

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.jawab.chat.model.following.FollowAccount
import app.jawab.chat.model.network.following.HashTagResponse
import app.jawab.chat.network.following.FollowingApiService
import app.jawab.chat.network.usermanagement.AccountMapper
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Paged listings of accounts and hashtags: followers, followings and mutuals, the users who liked a
 * post, and the hashtags an account follows. Each call emits Loading, then the Pager's flow; the
 * collectors beside it build the pagers.
 */
class FollowingRepository(
    val followingApiService: FollowingApiService,
    val accountMapper: AccountMapper
) {

    /**
     * The page size all listings share.
     */
    val flowBuffer = PagingConfig(pageSize = 20)

    /**
     * listingType 0 = mutuals, 1 = followers, 2 = followings of followerAccountID.
     */
    fun getFollowers(
        index: Int,
        userOwnAccountID: String,
        followerAccountID: String
    ): Flow<Result<Flow<PagingData<FollowAccount>>>> = flow {
        UsersAllListCollector(this@FollowingRepository, index, userOwnAccountID, followerAccountID).collect(this)
    }

    /**
     * The users who liked the post.
     */
    fun getSuggestedAccounts(postId: String): Flow<Result<Flow<PagingData<FollowAccount>>>> = flow {
        LikesUsersCollector(this@FollowingRepository, postId).collect(this)
    }

    /**
     * The hashtags followerAccountId follows.
     */
    fun getUserFollowingHashTags(
        userOwnAccountId: String,
        followerAccountId: String
    ): Flow<Result<Flow<PagingData<HashTagResponse>>>> = flow {
        HashTagListCollector(this@FollowingRepository, userOwnAccountId, followerAccountId).collect(this)
    }
}
