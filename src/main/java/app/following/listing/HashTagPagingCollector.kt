/*
 * Unwraps a successful Result into its hashtag PagingData flow and feeds each emission to the
 * owning fragment's paging adapter, setting up the RecyclerView the first time none exists.
 */
package app.following.listing

import androidx.paging.PagingData
import app.jawab.chat.model.network.following.HashTagResponse
import app.jawab.chat.util.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class HashTagPagingCollector(
    private val owner: PagingStateDispatcher<*>,
    private val result: Result<Flow<PagingData<HashTagResponse>>>
) {
    suspend fun collect(){
        // The cast throws ClassCastException for any Result other than Success, so only successful
        // results may be passed in.
        val userAccounts = (result as Result.Success<Flow<PagingData<HashTagResponse>>>).data
        userAccounts.collectLatest { pagingData ->
            owner.`this$0`.apply {
                if (this.pagingAdapter == null) {
                    this.setupRecyclerView()
                }
                this.pagingAdapter?.submitData(pagingData)
            }
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { collect() }
}
