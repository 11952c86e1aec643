/*
 * Emits Loading, then a Success whose data is a paging Flow over the topics DAO, with 20 items per
 * page.
 */
package app.jawab.chat.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.FlowCollector

internal class TopicsCoroutine(private val flow: FlowCollector<Result<*>>, private val repository: CommonRepository) {
    suspend operator fun invoke() {
        flow.emit(Result.Loading)

        val config = PagingConfig(pageSize = 20)
        val result = Pager(config, pagingSourceFactory = repository.jTopicsDao.getAllTopics().asPagingSourceFactory()).flow
        // The pager's flow is handed on uncollected, and nothing here is caught.
        flow.emit(Result.Success(data = result))
    }
}
