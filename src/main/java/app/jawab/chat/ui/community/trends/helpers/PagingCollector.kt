/*
 * Feeds each PagingData from the flow into the fragment's adapter reached through outer, running
 * setupRecyclerView first while no adapter exists.
 */
package app.jawab.chat.ui.community.trends.helpers

import androidx.paging.PagingData
import app.jawab.chat.model.PostData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class PagingCollector(private val outer: LoadStateObserver<*>,private val flow: Flow<PagingData<PostData>>) {
     suspend operator fun invoke(){
        // collectLatest cancels the pending submitData when a newer PagingData arrives.
        flow.collectLatest{
            if (outer.fragment.pagingAdapter == null){
                outer.fragment.setupRecyclerView()
            }
            outer.fragment.pagingAdapter?.submitData(it)
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
