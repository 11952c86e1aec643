/*
 * Loads one page of follow entries per call for the Paging 3 library, choosing the mutuals,
 * followers or followings endpoint by the listing type integer. Each response is filtered to
 * entries whose follower or account carries a non-null false blocked flag, and these are mapped to
 * FollowAccount. The page keys come from the server's current and last page numbers, so page 2 of
 * 5 gets prevKey 1 and nextKey 3. The mutuals call sends no page number and never gets keys, and
 * any exception becomes LoadResult.Error.
 */
package app.jawab.chat.repository.following

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jawab.chat.model.following.FollowAccount
import app.jawab.chat.model.network.following.FollowNetworkResponseModel
import app.jawab.chat.network.following.FollowingApiService
import app.jawab.chat.network.usermanagement.AccountMapper
import timber.log.Timber

class FollowingPagingSource constructor(
    private val listingType : Int,
    private val followingApiService: FollowingApiService,
    private val userOwnAccountID: String,
    private val followerAccountID: String,
    private val accountMapper: AccountMapper
) : PagingSource<Int, FollowAccount>() {

    /**
     * Returns the key to reload around the anchor: one past the nearest page's prevKey, or else
     * one before its nextKey, so a page with prevKey 2 gives 3. With no anchor or page it returns
     * null, and load then starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, FollowAccount>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FollowAccount> {
        return try {
            // A null key, as on the first load, means page 1.
            val nextPageKey = params.key ?: 1
            Log.d("KEYS", "nextPageKey = $nextPageKey")
            Log.d("KEYS", "userListingType = $listingType")
            // 0 = mutuals, 1 = followers, 2 = followings
            val response: FollowNetworkResponseModel? = when (listingType) {
                0 -> {
                    // Both account IDs are sent and nextPageKey is ignored, so every load of this
                    // listing returns the same result.
                    followingApiService.getMutuals(
                        userOwnAccountID,
                        followerAccountID
                    )
                }
                1 -> {
                    followingApiService.getFollowers(
                        followerAccountID,
                        nextPageKey
                    )
                }
                2 -> {
                    followingApiService.getFollowings(
                        followerAccountID,
                        nextPageKey
                    )
                }
                else -> null
            }
            // Stays empty when response or its data is null, which happens for a listing type
            // outside 0 to 2. Only this list is filtered: the keys below test the unfiltered
            // response size, so a page whose entries are all dropped still has a next key.
            val users  = mutableListOf<FollowAccount>()
            // keep only entries whose follower or account is known not to be blocked
            response?.data?.forEach {
                // The follower flag is checked first. An entry with a blocked or null follower
                // flag is still kept when its account flag is false.
                if (it.follower?.account_is_blocked != null && !it.follower!!.account_is_blocked!!) {
                    users.add(it.toFollowAccount(accountMapper))
                } else if (it.account?.account_is_blocked != null && !it.account!!.account_is_blocked!!) {
                    users.add(it.toFollowAccount(accountMapper))
                }
            }
            // the mutuals listing is not paged
            LoadResult.Page(
                data = users,
                prevKey = if (response?.data != null && response.data!!.size > 0 && response.current_page != null && response.last_page!=null && response.current_page!! > 1 && listingType != 0) response.current_page!! -1 else null,
                nextKey = if (response?.data != null && response.data!!.size > 0 && response.current_page != null && response.last_page!=null && response.current_page!! < response.last_page!!  && listingType != 0) response.current_page!!+1 else null
            )
        } catch (e: Exception) {
            // handle errors
            Timber.e("error while fetching data -> ${e.message}")
            // Paging reports this as a load error.
            LoadResult.Error(e)
        }
    }
}
