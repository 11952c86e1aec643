/*
 * Loads the accounts that liked one post as Paging 3 pages, one API page per load. Each response
 * is filtered to unblocked accounts and mapped to FollowAccount. The response's current_page and
 * last_page fields give the neighbouring keys, so paging stops once either field is missing or the
 * page comes back empty.
 */
package app.jawab.chat.repository.following

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.jawab.chat.model.following.FollowAccount
import app.jawab.chat.model.network.following.LikeUsersNetworkResponseModel
import app.jawab.chat.network.following.FollowingApiService
import app.jawab.chat.network.usermanagement.AccountMapper
import timber.log.Timber

internal class LikeUsersPagingSource constructor(
    private val postId: String,
    private val followingApiService: FollowingApiService,
    private val accountMapper: AccountMapper
) : PagingSource<Int, FollowAccount>() {
    override fun getRefreshKey(state: PagingState<Int, FollowAccount>): Int? {
        // Reload starts near the anchor, at one past the closest page's previous key or, failing
        // that, one before its next key. A page with prevKey 2 gives 3.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FollowAccount> {
        return try {
            val page = params.key ?: 1
            val likeUsersNetworkResponseModel: LikeUsersNetworkResponseModel? =
                followingApiService.getLikeUsers(postId, page)

            val accountList: MutableList<FollowAccount> = mutableListOf()
            likeUsersNetworkResponseModel?.data?.forEach {
                // An account is kept only when its blocked flag is present and false, so entries
                // with no account or no flag are dropped as well.
                if (it.account?.account_is_blocked != null && !it.account.account_is_blocked!!) {
                    accountList.add(it.toFollowAccount(accountMapper))
                }
            }

            val data = likeUsersNetworkResponseModel?.data
            val currentPage = likeUsersNetworkResponseModel?.current_page
            val lastPage = likeUsersNetworkResponseModel?.last_page

            // Emptiness is judged on the raw response and not on accountList, so a page whose
            // accounts were all filtered out still yields keys and paging carries on past it.
            val isDataAvailable = !data.isNullOrEmpty()

            LoadResult.Page(
                data = accountList,
                prevKey = if (isDataAvailable && (currentPage != null) && (lastPage != null)) {
                    // With current_page 3 and last_page 5 the keys become 2 and 4. On page 1
                    // prevKey is null, and on page 5 nextKey is null and appending stops.
                    if (currentPage > 1) {
                        currentPage - 1
                    } else {
                        null
                    }
                } else {
                    null
                },
                nextKey = if (isDataAvailable && (currentPage != null) && (lastPage != null)) {
                    if (currentPage < lastPage) {
                        currentPage + 1
                    } else {
                        null
                    }
                } else {
                    null
                },
            )
        } catch (e: Exception) {
            // Any Exception from the call or the mapping is logged and returned to Paging as an
            // error result.
            Timber.e("error while fetching data -> " + e.message)
            LoadResult.Error(e)
        }
    }
}
