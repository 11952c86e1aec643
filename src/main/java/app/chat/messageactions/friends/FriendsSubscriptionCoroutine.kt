/*
 * Feeds friendsAdapter from a paged flow: invoking this suspend block runs invokeSuspend, which
 * collects the Flow inside a successful Result.
 */
package app.chat.messageactions.friends

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import app.jawab.chat.util.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the paged data of a successful result and submits
 * each page to the friends adapter
 */
class FriendsSubscriptionCoroutine<T>(
    val fragment: FriendsStateObserver<*>,
    val result: Result<T>,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    /**
     * collectLatest cancels an unfinished submitData when a newer page arrives; a non-Success
     * result throws ClassCastException, and a null adapter skips submission.
     */
    public suspend fun invokeSuspend() {
        (result as Result.Success).data.let { account ->
            @Suppress("UNCHECKED_CAST")
            (account as Flow<PagingData<Any>>).collectLatest { page ->
                @Suppress("UNCHECKED_CAST")
                (fragment.fragment.friendsAdapter as PagingDataAdapter<Any, *>?)?.submitData(page)
            }
        }
    }
}
