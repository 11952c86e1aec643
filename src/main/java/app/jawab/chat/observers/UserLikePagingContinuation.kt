package app.jawab.chat.observers

import androidx.paging.PagingData
import app.jawab.chat.UserLikeFragment
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * A non-success Result fails the cast and throws.
 */
private suspend fun subscribeUserLikePaging(ulo: UserLikeLoadingObserver, result: Result<Flow<PagingData<Any?>>>) {
    (result as Result.Success).data.collect { value ->
        // Create the adapter lazily on the first page
        if (ulo.userLikeFragment.adapter == null) {
            // Needed before submitData, whose safe call would otherwise skip this page while the
            // adapter is null.
            ulo.userLikeFragment.setupUserList()
        }
        ulo.userLikeFragment.adapter?.submitData(value)
    }
}
