/*
 * Loads post lists from CommunityApiService one numbered page at a time for the Paging library.
 * Every load sends the current accountId and parentPostId as a query map. Neighbour page keys are
 * worked out from the current_page and last_page values in the response. Both fields are read on
 * every load, so they should be set before paging starts.
 */
package app.jawab.chat.repository.trends

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jawab.chat.network.community.CommunityApiService
import app.jawab.chat.model.PostData
import retrofit2.HttpException
import java.io.IOException

class TrendsListPagingSource(
    private val communityApiService: CommunityApiService,

    ): PagingSource<Int, PostData>() {

    /**
     * Null leaves the parameter out of the request.
     */
    var accountId: String? = null
    var parentPostId: String? = null

    override fun getRefreshKey(state: PagingState<Int, PostData>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // If the nearest page has prevKey 2, the refresh key is 3; if it is the first page
            // (prevKey null, nextKey 2), the refresh key is 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostData> {
        // Only IOException and HttpException become LoadResult.Error; any other exception
        // propagates to the caller.
        return try {
            // Start refresh at page 1 if undefined.
            val nextPageNumber = params.key ?: 1
            val requestParamsMap = buildRequestParams()
            val response = communityApiService.getPostList(nextPageNumber, requestParamsMap)
            val data = response.data
            val isEndReached = data.isNullOrEmpty()
            val currentPage = response.current_page
            val lastPage = response.last_page

            // There is no earlier page when the data is empty, when either page number is missing,
            // or on page 1; current_page 3 gives 2.
            val prevKey = if (
                isEndReached ||
                currentPage == null ||
                lastPage == null ||
                currentPage <= 1
            ) {
                null
            } else {
                currentPage - 1
            }
            // Paging stops at the last page or on an empty list: page 3 of 5 gives 4, and page 5
            // of 5 gives null.
            val nextKey = if (data.isNullOrEmpty() ||
                currentPage == null ||
                lastPage == null ||
                currentPage >= lastPage
            ) {
                null
            } else {
                currentPage + 1
            }

            LoadResult.Page(
                data = data,
                prevKey = prevKey,
                nextKey = nextKey
            )

        } catch (e: IOException) {
            // IOException for network failures.
            LoadResult.Error(e)
        } catch (e: HttpException) {
            // HttpException for invalid server responses. For example, 4xx 5xx series.
            LoadResult.Error(e)
        }
    }

    /**
     * A fresh map is built on each call, so a field set back to null drops its parameter from the
     * next request.
     */
    private fun buildRequestParams(): HashMap<String, String> {
        val requestParamsMap = HashMap<String, String>()
        accountId?.let {
            requestParamsMap["account_id"] = it
        }
        parentPostId?.let {
            requestParamsMap["parent_post_id"] = it
        }
        return requestParamsMap
    }
}
