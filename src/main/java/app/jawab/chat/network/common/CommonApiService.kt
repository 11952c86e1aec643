/*
 * Declares the Retrofit endpoints for services, topics, keep-alive, FCM token, user info, deep
 * links, followed hashtags, onboarding and media uploads. Each suspend call sends a Gson
 * JsonObject body, a path or query value, or a multipart part, and returns the parsed model. The
 * paths have no leading slash, so they resolve against the base URL of whichever Retrofit instance
 * builds this service.
 */
package app.jawab.chat.network.common

import app.jawab.chat.model.JawabServiceModel
import app.jawab.chat.model.JawabTopicsModel
import app.jawab.chat.model.media.AudioUploadModel
import app.jawab.chat.model.media.ImageUploadModel
import app.jawab.chat.model.media.VideoUploadModel
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface CommonApiService {

    @GET("service/list")
    suspend fun getJawabServices(): JawabServiceModel

    /**
     * The nullable return type here, and on the user-info, deep-link and show calls, lets an empty
     * response body come back as null instead of failing the call.
     */
    @POST("service/topics")
    suspend fun getServiceTopics(@Body jsonObject: JsonObject): JawabTopicsModel?

    @POST("common/notification/keepalive")
    suspend fun keepAlive(
        @Body body: JsonObject,
    ): JsonObject

    @POST("user/fcm-token")
    suspend fun sendFCM(
        @Body body: JsonObject,
    ): JsonObject

    @POST("user/app-user-info")
    suspend fun sendUserInfo(@Body jsonObject: JsonObject): JsonObject?

    @POST("user/deep-link")
    suspend fun sendDeepLink(@Body jsonObject: JsonObject): JsonObject?

    @GET("community/hash-tag/follow/following/{accountId}")
    suspend fun getFollowingHashTagsList(
        @Path("accountId") activeAccountID: Int,
    ): FollowingHashTagListResponse

    @POST("service/show")
    suspend fun showService(@Body jsonObject: JsonObject): JsonObject?

    @GET("common/onboarding")
    suspend fun getOnBoarding(
        @Query("service_id") service_id:String?,
        @Query("active_account") active_account:String?,
    ): OnBoardingResponse

    @Multipart
    @POST("common/upload/image")
    suspend fun uploadImage(@Part avatar: MultipartBody.Part): ImageUploadModel

    @Multipart
    @POST("common/upload/audio")
    suspend fun uploadAudio(@Part prepareUploadADI: MultipartBody.Part): AudioUploadModel

    @Multipart
    @POST("common/upload/video")
    suspend fun uploadVideo(@Part prepareUploadADI: MultipartBody.Part): VideoUploadModel

}
