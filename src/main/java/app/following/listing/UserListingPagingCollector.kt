package app.following.listing

import androidx.paging.PagingData
import app.jawab.chat.model.Account
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class UserListingPagingCollector(
    private val owner:PagingStateObserver,
    private val result: Result<Flow<PagingData<Account>>>
) {
    suspend fun collect(){
        // The cast throws unless result is Result.Success, so callers must pass only successes.
        val userAccounts = (result as Result.Success<Flow<PagingData<Account>>>).data
        userAccounts.collectLatest { pagingData ->
            owner.fragment.apply {
                if (this.pagingAdapter == null) {
                    // The adapter is created on the first emission so submitData has a target.
                    FollowingListFragment.setupList(this)
                }
                this.pagingAdapter?.submitData(pagingData)
            }
        }
    }
}
