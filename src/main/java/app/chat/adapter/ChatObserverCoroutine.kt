/*
 * Pushes paged chat list items from a successful result into the fragment's message adapter, first
 * giving the adapter the account id if it has none. Through collectLatest, each new emission
 * cancels any work still running for the previous one.
 */
package app.chat.adapter

import android.util.Log
import androidx.paging.PagingData
import app.jawab.chat.util.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ChatObserverCoroutine(
    stateHolder: Result<*>,
    completion: Continuation<Unit>?,
    private val fragmentOwner: ChatEventObserver<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    private val state = stateHolder as Result.Success<Flow<PagingData<ChatListItem>>>

    suspend fun run() {
        state.data.collectLatest {
            Log.d("MESSAGES_ACK", "------------1")
            fragmentOwner.fragment.apply {
                // the adapter needs the current account before it shows messages
                val accountId = messageAdapter?.currentAccountId
                // Null and 0 both count as unset; if the fragment's account is also null, the id
                // stays unset but the page is still submitted below.
                if (accountId == null || accountId == 0) {
                    val account = account
                    if (account != null) {
                        messageAdapter?.currentAccountId = account.id
                    }
                }
                messageAdapter?.submitData(it)
            }
        }
    }

}
