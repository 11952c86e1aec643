/*
 * Emits Loading, then a Success that carries a paged flow of the chat entries stored for one
 * account.
 */
package app.jawab.chat.repository.chat

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<*>>.emitChatByAccount(
    repository: GroupChatRepository,
    initialPage: Int,
    accountId: String
) {
    emit(Result.Loading)
    // Each page asks for twenty items, and the first load uses the Paging default of three pages,
    // which is sixty items.
    val pagingConfig = PagingConfig(pageSize = 20)
    val flow = Pager(
        pagingConfig,
        pagingSourceFactory = repository.chatDao.pagingSource(initialPage, accountId).asPagingSourceFactory()
    ).flow
    emit(Result.Success(flow))
}
