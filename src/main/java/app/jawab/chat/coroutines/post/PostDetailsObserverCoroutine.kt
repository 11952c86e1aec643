/*
 * Sends each paged post list from a successful result to the fragment's comments adapter, and
 * creates that adapter from the fragment's account on first use.
 */
package app.jawab.chat.coroutines.post

import androidx.paging.PagingData
import app.jawab.chat.model.PostData
import app.jawab.chat.util.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class PostDetailsObserverCoroutine(private val outer: ViewStateObserver<*>, stateHolder: Result<*>, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    private val state = stateHolder as Result.Success<Flow<PagingData<PostData>>>
    suspend fun run() {
        state.data.collectLatest {
            outer.fragment.apply {
                // the adapter is only created once the account is known
                if (commentsAdapter == null) {
                    val account = this.account
                    if (account != null) {
                        setupCommentsAdapter(account)
                    }
                }
                // If the account was still null, no adapter exists and this page is dropped; a
                // later emission tries to create it again.
                commentsAdapter?.submitData(it)
            }
        }

    }

}
