/*
 * Feeds paged chat items from a successful result into the fragment's adapter, and replaces the
 * list each time the flow emits.
 */
package app.chat.adapter

import androidx.paging.PagingData
import app.jawab.chat.database.chat.ChatItem
import app.jawab.chat.util.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ChatListObserverCoroutine(
    private val listOwner: ChatListObserver<*>,
    stateHolder: Result<*>,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Any Result other than Success throws here during construction; the Flow's element type is
     * erased, so it is not checked.
     */
    private val state = stateHolder as Result.Success<Flow<PagingData<ChatItem>>>
    suspend fun run() {
        state.data.collectLatest {
            listOwner.fragment.apply {
                adapter?.submitData(it)
            }
        }

    }

}
