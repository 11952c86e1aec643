/*
 * Declares Retrofit suspend endpoints for group chat. They create groups under the account or
 * service paths, create a group deep link, add participants, leave a group, read group info and
 * acknowledge notifications. Every group call decodes into GroupModel, whose result may be null.
 * Methods that return GroupModel throw on a non-success HTTP status. sendOfflineAkn returns a
 * Response instead, so the caller checks the status itself.
 */
package app.jawab.chat.network.chat

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApiService {

    @POST("account/group/add-participants/{groupId}")
    suspend fun addParticipantsGroup(
        @Path("groupId") groupId: String,
        @Body body: JsonObject
    ): GroupModel

    /**
     * Posts the body to the leave-from-group path for the given groupId.
     */
    @POST("account/group/leave-from-group/{groupId}")
    suspend fun deleteGroupChat(
        @Path("groupId") groupId: String,
        @Body body: JsonObject
    ): GroupModel

    @POST("account/group/create")
    suspend fun createGroup(@Body body: JsonObject): GroupModel

    /**
     * groupId fills the path, and accountId is appended as the account_id query parameter.
     */
    @GET("account/group/info/{groupId}")
    suspend fun getGroupInfo(
        @Path("groupId") groupId: String,
        @Query("account_id") accountId: String
    ): GroupModel

    @POST("service/group/create")
    suspend fun createGroupService(@Body jsonObject: JsonObject): GroupModel

    /**
     * Wrapping the reply in Response stops non-2xx replies from throwing, so the status code and
     * error body stay readable to the caller.
     */
    @POST("common/notification/acknowledgement")
    suspend fun sendOfflineAkn(@Body jsonObject: JsonObject): Response<JsonObject>

    @POST("service/group/deeplink/create")
    suspend fun createGroupDeepLink(@Body jsonObject: JsonObject): GroupModel

}
