package app.jawab.chat.ui.plus.experts.topics

import androidx.paging.PagingData
import app.jawab.chat.ui.plus.experts.AskExpertFragment
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Throws ClassCastException unless topicsFlow is Result.Success.
 */
internal suspend fun AskExpertFragment.TopicsSubscriptionContinuation(topicsFlow: Result<Flow<PagingData<Topic>>>){
    (topicsFlow as Result.Success)
        .data
        .collectLatest { pagingData ->
            // The adapter is created lazily when the first page arrives
            if (adapter == null) {
                setupRecyclerView()
            }
            // submitData suspends while this generation is shown; collectLatest cancels it when
            // newer paging data arrives.
            adapter?.submitData(pagingData)
        }
}
