/*
 * Loads community posts page by page from the API into Room for a Paging 3 pager. Rows are stored
 * under accountId, or under "trends" when it is null. Each load call picks a page number from the
 * load type and the stored remote keys, fetches that page, and writes the keys and posts in one
 * transaction. On refresh it first clears that owner's rows. After writing page 1 it compares the
 * first stored post before and after, and broadcasts a scroll-to-top request when they differ.
 * parentPostId is read on every request, so set it before the pager loads.
 */
package app.jawab.chat.repository.trends

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import app.jawab.chat.database.AppDataBase
import app.jawab.chat.database.trends.PostMapper
import app.jawab.chat.database.trends.RemoteKeys
import app.jawab.chat.model.PostDataEntity
import app.jawab.chat.network.community.CommunityApiService
import retrofit2.HttpException
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
class TrendsRemoteMediator(
    private val context: Context,
    private val communityApiService: CommunityApiService,
    private val repoDatabase: AppDataBase,
    private val postMapper: PostMapper,
    private val accountId: String?
) : RemoteMediator<Int, PostDataEntity>() {

    /**
     * Read by buildQueryMap on every request, so a change affects the next load but not rows
     * already stored.
     */
    var parentPostId: String? = null

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PostDataEntity>
    ): MediatorResult {
        val page = when (loadType) {
            LoadType.REFRESH -> {
                val remoteKeys = getRemoteKeyClosestToCurrentPosition(state)
                // Reloads the page holding the anchor item: nextKey 4 gives page 3. With no
                // anchor, no key, or a null nextKey, page 1 is loaded.
                val calculatedPage = (remoteKeys?.nextKey?.minus(1)) ?: 1
                if (calculatedPage < 1) 1 else calculatedPage
            }

            LoadType.PREPEND -> {
                val remoteKeys = getRemoteKeyForFirstItem(state)
                val prevKey = remoteKeys?.prevKey
                    ?: return MediatorResult.Success(endOfPaginationReached = true)

                // For example, prevKey 3 requests page 3. The result is clamped so no page below 1
                // is requested.
                val adjustedPrevKey = prevKey
                if (adjustedPrevKey < 1) 1 else adjustedPrevKey
            }

            LoadType.APPEND -> {
                val remoteKeys = getRemoteKeyForLastItem(state)
                // When no key row exists for the last loaded item, page 2 is requested.
                remoteKeys?.nextKey ?: 2
            }
        }

        return try {
            // Snapshot of the first stored post before any write, compared with countAfter below.
            val countBefore = repoDatabase.postDataDao().getFirstPost(accountId ?: "trends")

            val responseData = communityApiService.getPostList(page, buildQueryMap())
            val posts = responseData.data
            // An empty page ends pagination and leaves nextKey null in the stored keys.
            val isEndOfList = posts.isEmpty()


            // Clearing and inserting in one transaction keeps observers of the tables from seeing
            // an emptied list between refresh steps.
            repoDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    repoDatabase.remoteKeysDao().clearAllRemoteKeys(accountId ?: "trends")
                    repoDatabase.postDataDao().clearAllRepos(accountId ?: "trends")
                }

                // Page 1 gives prevKey null and nextKey 2. A non-empty page 3 gives keys 2 and 4.
                val prevKey = if (page == 1) null else page - 1
                val nextKey = if (isEndOfList) null else page + 1

                // Every post of the page gets the same keys. A post with a null id is keyed as 0.
                val remoteKeys = posts.map { post ->
                    RemoteKeys(post.id?.toLong() ?: 0, accountId ?: "trends", prevKey, nextKey)
                }
                repoDatabase.remoteKeysDao().insertAll(remoteKeys)

                val repoItems = posts.map { postMapper.mapToEntity(accountId ?: "trends", it) }
                repoDatabase.postDataDao().insertAll(repoItems)

                // Read after the clear and inserts, so on refresh it reflects only the newly
                // fetched data.
                val countAfter = repoDatabase.postDataDao().getFirstPost(accountId ?: "trends")

                if (page==1) {

                    Log.d(
                        "NEW_POSTS",
                        "page = $page, condition = ${!(countBefore!=null && countAfter!=null && countBefore.id == countAfter.id) }"
                    )
                    Log.d("NEW_POSTS", "countBefore = ${countBefore?.id}")
                    Log.d("NEW_POSTS", "countAfter = ${countAfter?.id}")

                    // Unless the first post is unchanged, tell the list to scroll to the top
                    if (!(countBefore != null && countAfter != null && countBefore.id == countAfter.id)) {
                        val intent = Intent("posts.status.received")
                        intent.putExtra("isScrollToTop", true)
                        // Sends the broadcast through an immutable one-shot PendingIntent carrying
                        // the action and the isScrollToTop extra.
                        PendingIntent.getBroadcast(context, 5525, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE).send()
                    }
                }
            }

            MediatorResult.Success(endOfPaginationReached = isEndOfList)
        } catch (exception: IOException) {
            // Only IOException and HttpException become MediatorResult.Error. Any other exception propagates.
            MediatorResult.Error(exception)
        } catch (exception: HttpException) {
            MediatorResult.Error(exception)
        }
    }

    private suspend fun getRemoteKeyClosestToCurrentPosition(state: PagingState<Int, PostDataEntity>): RemoteKeys? {
        // anchorPosition is null before anything has been displayed, which makes refresh start at
        // page 1.
        val position = state.anchorPosition ?: return null
        return state.closestItemToPosition(position)?.id?.let { repoId ->
            repoDatabase.remoteKeysDao().remoteKeysRepoId(repoId.toLong(), accountId ?: "trends")
        }
    }

    private suspend fun getRemoteKeyForFirstItem(state: PagingState<Int, PostDataEntity>): RemoteKeys? {
        // Uses the first item of the first non-empty loaded page. It returns null when nothing is
        // loaded, which ends prepending.
        return state.pages.firstOrNull { it.data.isNotEmpty() }?.data?.firstOrNull()
            ?.let { repo ->
                repoDatabase.remoteKeysDao().remoteKeysRepoId(repo.id.toLong(), accountId ?: "trends")
            }
    }

    private suspend fun getRemoteKeyForLastItem(state: PagingState<Int, PostDataEntity>): RemoteKeys? {
        // Uses the last item of the last non-empty loaded page.
        return state.pages.lastOrNull { it.data.isNotEmpty() }?.data?.lastOrNull()
            ?.let { repo ->
                repoDatabase.remoteKeysDao().remoteKeysRepoId(repo.id.toLong(), accountId ?: "trends")
            }
    }

    /**
     * Adds only non-null values, so with neither set the request carries no query parameters.
     */
    private fun buildQueryMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        accountId?.let { map["account_id"] = accountId }
        parentPostId?.let { map["parent_post_id"] = it }
        return map
    }
}
