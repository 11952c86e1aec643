/*
 * Emits Loading and then a Success holding a Pager flow. Its sources are LikeUsersPagingSource
 * instances for one account ID, using the repository's paging config, API service and account
 * mapper.
 */
package app.jawab.chat.repository.following

import androidx.paging.Pager
import androidx.paging.PagingData
import app.jawab.chat.model.following.FollowAccount
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LikesUsersCollector  constructor(
    private val repository: FollowingRepository,
    private val accountId : String
) {
    /**
     * The Pager flow is handed over without being collected, so no request is made until the
     * consumer collects it.
     */
    suspend fun collect(collector: FlowCollector<Result<Flow<PagingData<FollowAccount>>>>) {
        collector.emit(Result.Loading)
        collector.emit(Result.Success(
            Pager(
                config = repository.flowBuffer,
                pagingSourceFactory = { LikeUsersPagingSource(accountId , repository.followingApiService, repository.accountMapper) }
            ).flow
        ))
    }
}
