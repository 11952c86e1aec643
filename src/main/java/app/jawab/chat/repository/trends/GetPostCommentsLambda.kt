/*
 * Emits Loading, then a Success holding a Pager flow that pages replies to postId for accountId,
 * ten items per load.
 */
package app.jawab.chat.repository.trends

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.jawab.chat.model.PostData
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetPostCommentsLambda(
  private val repository: TrendsRepository,
  private val postId: String,
  private val accountId: String?,
) : suspend (FlowCollector<Result<Flow<PagingData<PostData>>>>) -> Unit {

  override suspend fun invoke(collector: FlowCollector<Result<Flow<PagingData<PostData>>>>) {
    collector.emit(Result.Loading)
    collector.emit(
      Result.Success(
        Pager(
          pagingSourceFactory = {
            TrendsListPagingSource(repository.communityApiService).apply {
              this.parentPostId = postId
              // Qualified because inside apply a bare accountId would resolve to the source's own
              // property and assign it to itself.
              this.accountId = this@GetPostCommentsLambda.accountId
            }
          },
          config = PagingConfig(pageSize = 10, prefetchDistance = 10, enablePlaceholders = true, initialLoadSize = 10)

        ).flow
      )
    )
  }
}
