/*
 * Pushes each PagingData from the posts flow into the held fragment's paging adapter, setting the
 * adapter up on the first emission that finds none; launchIn runs this in a given scope and
 * returns the Job that cancels it.
 */
package app.account.state

import androidx.paging.PagingData
import app.jawab.chat.model.PostData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountPostsCollector(
    private val postsFlow: Flow<PagingData<PostData>>,
    private val fragmentHolder: AccountPostsObserver<*>
) {
    suspend fun collect() {
        // collectLatest cancels a still-running submitData as soon as a newer PagingData is
        // emitted.
        postsFlow.collectLatest { pagingData ->
            // Initialize paging adapter if not already set
            if (fragmentHolder.fragment.pagingAdapter == null) {
                fragmentHolder.fragment.setupPagingAdapter()
            }

            // Submit PagingData to the adapter
            fragmentHolder.fragment.pagingAdapter?.submitData(pagingData)
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { collect() }
}
