/*
 * Declares the Retrofit endpoints for the community feature: post lists and detail, hashtag info
 * and follows, interest groups, search, blocking, reporting and deletion. Each method is a suspend
 * call, so callers run it from a coroutine and get back the parsed response model. Request bodies
 * are built by the caller, either as JSON objects or as a raw RequestBody. Paths are relative and
 * resolve against the base URL the Retrofit instance is built with.
 */
package app.jawab.chat.network.community

import app.jawab.chat.model.network.InteractionsNetworkModel
import app.jawab.chat.model.network.SearchResponse
import app.jawab.chat.model.network.hashtag.HashTagInfoNetworkModel
import app.jawab.chat.repository.trends.CreatePostModel
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CommunityApiService {
    /**
     * The page number goes into the query string, and each entry of the map is added as another
     * query parameter, so the caller chooses the filters. An empty map sends only the page.
     */
    @GET("community/post/list")
    suspend fun getPostList(@Query("page") page: Int, @QueryMap map: HashMap<String, String>): PostModel
    /**
     * This uses the same endpoint as getPostList. The two requests differ only by the entries the
     * caller puts in the map.
     */
    @GET("community/post/list")
    suspend fun geRepliesList(@Query("page") page: Int, @QueryMap map: HashMap<String, String>): PostModel
    @GET("community/hash-tag/post-list")
    suspend fun getPostByHashTag(@Query("page") page: Int, @QueryMap map: HashMap<String, String>): PostModel
    @POST("community/post/interaction/{id}")
    suspend fun likePost(@Path("id") postId: String, @Body jsonObject: JsonObject): InteractionsNetworkModel
    /**
     * The RequestBody is sent as is, so the caller sets its content type and encoding.
     */
    @POST("community/post/create")
    suspend fun createPost(@Body requestBody: RequestBody): CreatePostModel
    @GET("community/post/show/{id}")
    suspend fun getSinglePost(@Path("id") postId: String): SinglePostDataResponse
    @GET("community/search")
    suspend fun search(@Query("query") query: String): SearchResponse
    @POST("account/block/{accountId}")
    suspend fun blockUser(@Path("accountId") accountId: String, @Body jsonObject: JsonObject): JsonObject
    @GET("community/hash-tag/info")
    suspend fun getHashTagInfo(@Query("hash_tag") hashTag: String): HashTagInfoNetworkModel
    @GET("community/hash-tag/group/list")
    suspend fun getInterestsHashTagList(
        @Query("active_account") active_account: String,
        @Query("service_id") service_id: String
    ): InterestsResponse
    /**
     * With encoded = true the account ID goes into the path without URL encoding, so the value
     * must already be safe to use in a path.
     */
    @POST("community/hash-tag/follow/follow/{accountId}")
    suspend fun followHashTag(
        @Path("accountId", encoded = true) activeAccountID: String,
        @Body followHashTagRequest: JsonObject
    ): JsonObject
    @POST("community/hash-tag/follow/un-follow/{accountId}")
    suspend fun unfollowHashTag(
        @Path("accountId", encoded = true) activeAccountID: String,
        @Body unfollowHashTagRequest: JsonObject
    ): JsonObject
    /**
     * There is no return value, so the caller learns the outcome only from normal completion or a
     * thrown error.
     */
    @POST("community/post/delete/{id}")
    suspend fun deletePost(@Path("id", encoded = true) postID :String)
    @POST("community/hash-tag/group/follow/{accountId}")
    suspend fun followInterestsHashTags(@Path("accountId") accountId: String, @Body jsonObject: JsonObject): JsonObject
    @POST("community/post/report/{id}")
    suspend fun reportPost(@Path("id") postId: String, @Body jsonObject: JsonObject): JsonObject
}
