/*
 * Declares Retrofit suspend calls that return paged follower, following and followed-hashtag lists
 * for an account, the mutual follows between two accounts, and the users who interacted with a
 * post. Each call returns the parsed body.
 */
package app.jawab.chat.network.following

import app.jawab.chat.model.network.following.FollowNetworkResponseModel
import app.jawab.chat.model.network.following.HashTagNetworkResponseModel
import app.jawab.chat.model.network.following.LikeUsersNetworkResponseModel

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface FollowingApiService {

    /**
     * getFollowers, getFollowings and getFollowingsHashTags send an api-version 2 header and take
     * a page number. getMutuals and getLikeUsers send no version header.
     */
    @Headers("api-version: 2")
    @GET("account/follow/followers/{accountId}")
    suspend fun getFollowers(@Path("accountId") accountId : String, @Query("page") page :Int): FollowNetworkResponseModel

    @Headers("api-version: 2")
    @GET("account/follow/following/{accountId}")
    suspend fun getFollowings(@Path("accountId") accountId : String, @Query("page") page :Int): FollowNetworkResponseModel

    @Headers("api-version: 2")
    @GET("community/hash-tag/follow/following/{accountId}")
    suspend fun getFollowingsHashTags(@Path("accountId") accountId : String, @Query("page") page :Int): HashTagNetworkResponseModel

    /**
     * The second account id goes in the follower_account_id query instead of a page, so this call
     * has no paging.
     */
    @GET("account/follow/mutual/{accountId}")
    suspend fun getMutuals(@Path("accountId") accountId : String, @Query("follower_account_id") followerAccountId :String): FollowNetworkResponseModel

    /**
     * Takes a post id in the path, not an account id, and parses into its own response model.
     */
    @GET("community/post/interaction/list/{postId}")
    suspend fun getLikeUsers(@Path("postId") postId : String, @Query("page") page :Int): LikeUsersNetworkResponseModel
}
