/*
 * Loads the posts for one hash tag as Paging 3 pages. The tag is set on the source after
 * construction and sent as the hash_tag query value. Each response's current_page and last_page
 * fields give the neighbouring keys, and an empty or incomplete response ends paging in both
 * directions.
 */
package app.jawab.chat.repository.hashtag

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.jawab.chat.model.PostData
import app.jawab.chat.network.community.CommunityApiService
import retrofit2.HttpException
import java.io.IOException

class HashTagPagingSource constructor(
    private val communityApiService: CommunityApiService,
    private val pageSize: Int
) : PagingSource<Int, PostData>() {
    /**
     * Null leaves the query map empty, so the request goes out without a hash_tag filter.
     */
    var hashTag: String? = null

    override fun getRefreshKey(state: PagingState<Int, PostData>): Int? {
        // Picks the page nearest the anchor position. A prevKey of 4 restarts at 5, and with no
        // prevKey a nextKey of 2 restarts at 1.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostData> {
        return try {
            // pageSize is used as the page to load when no key is given
            val page = params.key ?: pageSize
            val queryMap = HashMap<String, String>()
            hashTag?.let {
                queryMap["hash_tag"] = it
            }
            val response = communityApiService.getPostByHashTag(page, queryMap)
            val responseData = response.data
            val isDataAvailable = !responseData.isNullOrEmpty()
            val currentPage = response.current_page
            val lastPage = response.last_page

            // The response list is passed through unchanged. With current_page 1 and last_page 3,
            // prevKey is null and nextKey is 2.
            LoadResult.Page(
                data = responseData,
                prevKey = if (isDataAvailable && (currentPage != null) && (lastPage != null)) {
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
                }
            )
        } catch (ioExpception: IOException) {
            // Only IOException and HttpException become error results; any other exception propagates out of
            // load.
            LoadResult.Error(ioExpception)
        } catch (exception: HttpException) {
            // Error statuses that Retrofit raises as HttpException also become error results.
            LoadResult.Error(exception)
        }
    }
}
