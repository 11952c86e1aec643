/*
 * Emits Loading, then a Success that holds a paged flow of friend accounts filtered by hashtag and
 * read from the DAO in pages of twenty.
 */
package app.jawab.chat.repository.chat

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<*>>.emitAllFriendsAccounts(
    repository: GroupChatRepository,
    initialPage: Int,
    hashtag: String
) {
    emit(Result.Loading)
    val pagingConfig = PagingConfig(pageSize = 20)
    // Pages load only when the caller collects the emitted flow, so the Success carries the flow
    // and not loaded data.
    val flow = Pager(
        pagingConfig,
        pagingSourceFactory = repository
            .friendAccountDAO
            .pagingSource(initialPage,hashtag)
            .asPagingSourceFactory()
    ).flow
    emit(Result.Success(flow))
}
