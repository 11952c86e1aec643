/*
 * Declares Retrofit suspend endpoints for account data: an account's group list, one account's
 * profile, and follow and unfollow requests. Each path argument fills the braces of its relative
 * URL. Because every method returns a body type rather than a Response, Retrofit throws when the
 * HTTP status is not a success.
 */
package app.jawab.chat.network.account

import app.jawab.chat.model.network.chat.AllGroupNetworkModel
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountApiService {

    @GET("account/group/list/{accountId}")
    suspend fun getAllGroups(@Path("accountId") accountId: Int): AllGroupNetworkModel

    /**
     * The slug argument fills the {id} segment of the path.
     */
    @GET("account/show/{id}")
    suspend fun getUserAccountInfo(@Path("id") slug: String): ProfileCommunityModel

    @POST("account/follow/follow/{accountId}")
    suspend fun follow(@Path("accountId") accountId: String, @Body jsonObject: JsonObject): JsonObject

    @POST("account/follow/un-follow/{accountId}")
    suspend fun unFollow(@Path("accountId") accountId: String, @Body jsonObject: JsonObject): JsonObject
}
