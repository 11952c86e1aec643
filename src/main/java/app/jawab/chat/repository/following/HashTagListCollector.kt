/*
 * Emits Loading and then a Success holding a Pager flow of hashtag pages, built from the
 * repository's shared paging config and API service.
 */
package app.jawab.chat.repository.following

import androidx.paging.Pager
import androidx.paging.PagingData
import app.jawab.chat.model.network.following.HashTagResponse
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HashTagListCollector constructor(
    private val repository: FollowingRepository,
    private val userOwnAccountId: String,
    private val followerAccountId: String
){
    /**
     * The flow is only created here, and no request runs until the caller collects it. Each source
     * the factory makes, for instance after an invalidation, gets the same two account IDs.
     */
    suspend fun collect(collector: FlowCollector<Result<Flow<PagingData<HashTagResponse>>>>) {
        collector.emit(Result.Loading)
        collector.emit(Result.Success(
            Pager(
                config = repository.flowBuffer,
                pagingSourceFactory = { HashTagsPagingSource(repository.followingApiService , userOwnAccountId, followerAccountId) }
            ).flow
        ))
    }
}
