/*
 * Reads every cached Jawab service from the DAO and emits them, mapped to items, as one Success on
 * the given collector.
 */
package app.jawab.chat.repository

import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.FlowCollector

internal class JServicesListCoroutine (private val flow: FlowCollector<Result<*>>, private val repository: CommonRepository) {
    suspend operator fun invoke() {
        try {
            val data = repository.jawabServicesDAO.getAllJServices()
            // An empty table is emitted as an Error with a bare Exception, just as a thrown
            // failure is.
            if (data.size > 0) {
                flow.emit(Result.Success(data = repository.jawabServicesCacheMapper.toItemList(data)))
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
