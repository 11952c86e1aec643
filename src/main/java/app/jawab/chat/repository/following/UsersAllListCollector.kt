/*
 * Emits Loading and then a Success holding a Pager flow of FollowAccount pages. These come from
 * FollowingPagingSource, built with the stored listing type and account IDs and the repository's
 * shared config, API service and mapper.
 */
package app.jawab.chat.repository.following

import androidx.paging.Pager
import androidx.paging.PagingData
import app.jawab.chat.model.following.FollowAccount
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UsersAllListCollector   constructor(
    private val repository: FollowingRepository,
    private val listingType :Int,
    private val userOwnAccountId: String,
    private val followerAccountId: String
) {
    /**
     * listingType is passed through unchanged: 0 selects mutuals, 1 followers and 2 followings in
     * FollowingPagingSource, and any other value yields empty pages.
     */
    suspend fun collect(collector: FlowCollector<Result<Flow<PagingData<FollowAccount>>>>) {
        collector.emit(Result.Loading)
        collector.emit(Result.Success(
            Pager(
                config = repository.flowBuffer,
                pagingSourceFactory = { FollowingPagingSource(listingType , repository.followingApiService, userOwnAccountId, followerAccountId, repository.accountMapper) }
            ).flow
        ))
    }
}
