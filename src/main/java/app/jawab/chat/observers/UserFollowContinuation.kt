package app.jawab.chat.observers

import app.jawab.chat.model.Account
import app.jawab.chat.ui.coroutines.Event
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine that UserFollowObserver launches on the main dispatcher: the followed or unfollowed
 * account replaces its row in the likes list.
 */
class UserFollowContinuation(
    private val observer: UserFollowObserver<*>, private val event: Event<*>, completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        observer.`this$0`.adapter?.addFollowUser(event.content as Account)
    }
}
