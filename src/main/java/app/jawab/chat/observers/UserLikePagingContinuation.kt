/*
 * Runs after UserLikeLoadingObserver gets a Success: UserLikePagingContinuation, invoked in a
 * coroutine, casts the result and passes it to subscribeUserLikePaging. That function collects the
 * paged follower accounts and submits each page to the fragment's adapter. The fragment is reached
 * through the observer's `this$0`.
 */
package app.jawab.chat.observers

import androidx.paging.PagingData
import app.jawab.chat.UserLikeFragment
import app.jawab.chat.util.Result
import app.jawab.chat.model.network.following.FollowerAccount
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Throws ClassCastException unless given a Result.Success; suspends until the flow completes or
 * the coroutine is cancelled.
 */
private suspend fun subscribeUserLikePaging(ulo: UserLikeLoadingObserver<*>, result: Result<Flow<PagingData<FollowerAccount>>>) {
    (result as Result.Success).data.collect { value ->
        // Create the adapter lazily on the first page
        if (ulo.userLikeFragment.adapter == null) {
            ulo.userLikeFragment.setupUserList()
        }
        ulo.userLikeFragment.adapter?.submitData(value)
    }
}

private val UserLikeLoadingObserver<*>.userLikeFragment get() = `this$0`

/** The coroutine that UserLikeLoadingObserver launches on the fragment's lifecycle scope on Success. */
@Suppress("UNCHECKED_CAST")
class UserLikePagingContinuation(
    private val ulo: UserLikeLoadingObserver<*>, private val result: Result<*>, completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        subscribeUserLikePaging(ulo, result as Result<Flow<PagingData<FollowerAccount>>>)
}
