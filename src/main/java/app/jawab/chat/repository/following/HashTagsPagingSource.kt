/*
 * Fetches the hashtags an account follows one server page at a time and hands them to the Paging 3
 * library. Neighbouring keys come from the response's current and last page numbers. Failures
 * become LoadResult.Error.
 */
package app.jawab.chat.repository.following

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jawab.chat.model.network.following.HashTagResponse
import app.jawab.chat.network.following.FollowingApiService
import timber.log.Timber

class HashTagsPagingSource   constructor(
    private val followingApiService: FollowingApiService,
    userOwnAccountID: String,
    private val followerAccountID: String
) : PagingSource<Int, HashTagResponse>() {

    /**
     * Uses the same rule as the follow listing: the nearest page's prevKey plus one, else its
     * nextKey minus one, else null.
     */
    override fun getRefreshKey(state: PagingState<Int, HashTagResponse>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HashTagResponse> {
        return try {
            // A null key starts at page 1.
            val nextPageKey = params.key ?: 1
            val response = followingApiService.getFollowingsHashTags(
                followerAccountID,
                nextPageKey
            )
            Log.d("HashTagsPagingSource" , "${response.data?.size ?: 0}")
            // Null data becomes an empty page. A page with no data gets no keys. Otherwise, with
            // current page 3 and last page 3, prevKey is 2 and nextKey is null, which stops
            // appending.
            LoadResult.Page(
                data = response.data ?: arrayListOf(),
                prevKey = if (response.data != null && response.data!!.size > 0 && response.current_page != null && response.last_page!=null && response.current_page!! > 1) response.current_page!! -1 else null,
                nextKey = if (response.data?.isNotEmpty() == true && response.current_page != null && response.last_page!=null && response.current_page!! < response.last_page!!) response.current_page!!+1 else null
            )
        } catch (e: Exception) {
            // handle errors
            Timber.e("error while fetching data -> ${e.message}")
            // Any exception from the request becomes an error result instead of escaping load.
            LoadResult.Error(e)
        }
    }
}
