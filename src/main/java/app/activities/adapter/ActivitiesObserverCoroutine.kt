package app.activities.adapter

import androidx.paging.PagingData
import app.jawab.chat.database.activities.UserActivityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ActivitiesObserverCoroutine(private val fragment: LoadingStateObserver, private val flow: Flow<PagingData<UserActivityEntity>>) {

    suspend operator fun invoke() {
        // collectLatest cancels the block still running for older PagingData as soon as newer data
        // arrives.
        flow.collectLatest { pagingData ->
            fragment.fragment.pagingAdapter?.submitData(pagingData)
        }
    }
}
