/*
 * Loads all cached reports from the DAO and emits one Result to the collector: Success with the
 * mapped items, or Error.
 */
package app.jawab.chat.repository

import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ReportListCoroutine (private val flow: FlowCollector<Result<*>>, private val repository: CommonRepository) {
    suspend operator fun invoke() {
        try {
            val data = repository.reportDAO.getAllReports()
            // No rows is emitted as an Error, not as an empty Success.
            if (data.size > 0) {
                flow.emit(Result.Success(data = repository.reportsCacheMapper.toItemList(data)))
            }
            else{
                flow.emit(Result.Error(Exception()))
            }
        }
        catch (exception: Exception) {
            flow.emit(Result.Error(exception))
        }
    }
}
