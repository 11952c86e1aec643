package app.activities.adapter

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ActivitiesObserverCoroutine(private val fragment: LoadingStateObserver, private val flow: Flow<PagingData<ListItem>>) {

    suspend operator fun invoke() {
        // collectLatest cancels the block still running for older PagingData as soon as newer data
        // arrives.
        flow.collectLatest { pagingData ->
            fragment.fragment.adapter?.submitData(pagingData)
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
