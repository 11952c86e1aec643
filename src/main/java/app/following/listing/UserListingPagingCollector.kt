/*
 * Unwraps a successful Result into its follower-account PagingData flow and submits each emission
 * to the owning fragment's adapter, building the user list first if no adapter exists.
 */
package app.following.listing

import androidx.paging.PagingData
import app.jawab.chat.model.network.following.FollowerAccount
import app.jawab.chat.util.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class UserListingPagingCollector(
    private val owner:PagingStateObserver<*>,
    private val result: Result<Flow<PagingData<FollowerAccount>>>
) {
    suspend fun collect(){
        // The cast throws ClassCastException for any Result other than Success.
        val userAccounts = (result as Result.Success<Flow<PagingData<FollowerAccount>>>).data
        userAccounts.collectLatest { pagingData ->
            owner.`this$0`.apply {
                if (this.pagingAdapter == null) {
                    // If setUpUsersList leaves pagingAdapter null, the safe call below skips this
                    // emission.
                    UserListingFragment.setUpUsersList(this)
                }
                this.pagingAdapter?.submitData(pagingData)
            }
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { collect() }
}
