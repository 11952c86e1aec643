package app.jawab.chat.ui.plus.experts.topics

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.jawab.chat.model.Topic
import app.jawab.chat.ui.plus.experts.AskExpertFragment
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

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

/**
 * Collects the topics of a successful result into the list while the fragment lives.
 */
fun AskExpertFragment.collectTopics(topicsFlow: Result<Flow<PagingData<Topic>>>) {
    lifecycleScope.launch { TopicsSubscriptionContinuation(topicsFlow) }
}
