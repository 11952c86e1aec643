/*
 * Connects post and comment features to the community API, the local post database and analytics.
 * Paged posts come from a Room-backed pager whose remote mediator fills the database. Comments
 * come from a network paging source wrapped in a Loading-then-Success flow. The other methods are
 * one-shot suspend calls: each builds a JSON or multipart body, adds base request parameters for
 * mAccountId where used, and returns the service's response. The repository holds no mutable state
 * beyond its injected collaborators, so calls need no particular order.
 */
package app.jawab.chat.repository.trends

import android.content.Context
import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.jawab.chat.database.AppDataBase
import app.jawab.chat.database.trends.PostMapper
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostDataEntity
import app.jawab.chat.model.network.InteractionsNetworkModel
import app.jawab.chat.network.community.CommunityApiService
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.utils.addBaseRequestParams
import app.jawab.chat.utils.toJson
import com.google.gson.JsonObject
import java.io.File
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class TrendsRepository(
  val context: Context,
  val communityApiService: CommunityApiService,
  val appDataBase: AppDataBase,
  val postMapper: PostMapper,
  val jawabEventLogger: AnalyticsTracker,
) {

  /**
   * The list reads the posts the mediator stores for the account (or "trends"); the view models map
   * them to PostData. The mediator is built once per call, always with parentPostId null. Pages hold 10 items, with
   * no placeholders.
   */
  @OptIn(ExperimentalPagingApi::class)
  fun getPagedPosts(mAccountId: String, postId: String? = null, accountId: String? = null): Flow<PagingData<PostDataEntity>> =
    Pager(
      pagingSourceFactory = { appDataBase.postDataDao().reposByName(accountId ?: "trends") },
      config = PagingConfig(pageSize = 10, enablePlaceholders = false),
      remoteMediator = TrendsRemoteMediator(
        context,
        communityApiService,
        appDataBase,
        postMapper, accountId,
      ).apply { this.parentPostId = null }
    ).flow

  /**
   * mAccountId goes only into the base request parameters, while accountId selects the account in
   * the service call; the JSON response is returned unchanged.
   */
  suspend fun blockUser(mAccountId: String, accountId: String, blockAccountId: String): JsonObject {
    val body = JsonObject().apply {
      addProperty("block_account_id", blockAccountId)
      addBaseRequestParams(mAccountId)
    }
    return communityApiService.blockUser(accountId, body)
  }

  /**
   * Sends a post or reply as a multipart form in which account_id is always present.
   */
  suspend fun createPost(
    accountId: String,
    parentPostId: String,
    post: String,
    attachmentType: String = "",
    attachments: Array<String> = emptyArray(),
  ): CreatePostModel {
    val body = hashMapOf<String, String>()
    val bodyMultipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

    bodyMultipartBuilder.addFormDataPart("account_id", accountId)
    // Empty optional values are left out of the form rather than sent as empty fields, so the
    // defaults add nothing.
    if (parentPostId.isNotEmpty()) bodyMultipartBuilder.addFormDataPart("parent_post_id", parentPostId)
    if (post.isNotEmpty()) bodyMultipartBuilder.addFormDataPart("post", post)
    if (attachmentType.isNotEmpty()) bodyMultipartBuilder.addFormDataPart("attachment_type", attachmentType)

    if (attachments.isNotEmpty()) {
      // Each path becomes one attachments[] part named after the file; the file is read when the
      // request body is written, not here.
      attachments.forEach { filePath ->
        val file = File(filePath)
        val fileName = file.name
        val mimeType = "multipart/form-data".toMediaTypeOrNull()
        val requestBody = file.asRequestBody(mimeType)
        bodyMultipartBuilder.addFormDataPart("attachments[]", fileName, requestBody)
        bodyMultipartBuilder.build()
        file.asRequestBody("multipart/form-data".toMediaTypeOrNull()).contentType().also {
          Log.d("MIMIIII", it?.type.toString())
        }
      }
    }

    return communityApiService.createPost(bodyMultipartBuilder.build())
  }

  /**
   * Sends the vote through the same likePost endpoint as likePost below; analytics run only after
   * that call returns, so a failed request is never tracked.
   */
  suspend fun votePost(mAccountId: String, postId: String, accountId: String, voteType: String, isRemove: Boolean, includeComment: Boolean? = null, commentId: String = ""): InteractionsNetworkModel {
    val body = JsonObject().apply {
      addProperty("account_id", accountId)
      addProperty("type", voteType)
      addProperty("isRemove", isRemove)
      addBaseRequestParams(mAccountId)
    }
    return communityApiService.likePost(postId, body).also {
      // isRemove picks between the removal and vote events; a null includeComment is logged as
      // false, and accountId is reported as the post owner.
      if (isRemove) jawabEventLogger.trackVoteRemove(voteType = voteType, postID = postId, post_owner_account_id = accountId, includeComment = includeComment?: false, commentId = commentId) else
        jawabEventLogger.trackVote(voteType = voteType, postID = postId, post_owner_account_id = accountId, includeComment = includeComment?: false, commentId = commentId)
    }
  }

  suspend fun reportPost(mAccountId: String, data: PostData, accountId: Int, reportType: Int) =
    JsonObject().apply {
      addProperty("account_id", accountId)
      addProperty("report", reportType)
      addBaseRequestParams(mAccountId)
    }.run {
      // Tracking happens before the request and its exceptions are caught, so an analytics failure
      // cannot stop the report.
      try {
        jawabEventLogger.trackReport(
          postId = data.id.toString(),
          comment = "",
          reason = reportType.toString()
        )
      } catch (e: Exception) {
        // analytics errors are ignored
      }
      communityApiService.reportPost(data.id.toString(), this)
    }

  /**
   * Same body as votePost, but sends no analytics event.
   */
  suspend fun likePost(mAccountId: String, postId: String, accountId: String, voteType: String, isRemove: Boolean): InteractionsNetworkModel {
    val body = JsonObject().apply {
      addProperty("account_id", accountId)
      addProperty("type", voteType)
      addProperty("isRemove", isRemove)
      addBaseRequestParams(mAccountId)
    }
    return communityApiService.likePost(postId, body)
  }

  suspend fun updatePost(data: PostData) {
    // Stores the whole PostData as JSON in the local row; a null id falls back to 0.
    appDataBase.postDataDao().updatePost(postId = data.id ?: 0, data = data.toJson())
  }

  suspend fun deletePost(postId: Int){
    // The local row is removed before the remote call, so it stays removed even if the server
    // delete throws.
    appDataBase.postDataDao().deletePostById(id = postId)
    communityApiService.deletePost(postId.toString())
  }

  /**
   * Returns only the result field of the response.
   */
  suspend fun getSinglePost(postId: String) = communityApiService.getSinglePost(postId).result

  /**
   * The comments (replies) of a post, paged: Loading, then the pager's flow.
   */
  fun getPostComments(postId: String): Flow<Result<Flow<PagingData<PostData>>>> =
    flow { GetPostCommentsLambda(this@TrendsRepository, postId, null)(this) }
}
