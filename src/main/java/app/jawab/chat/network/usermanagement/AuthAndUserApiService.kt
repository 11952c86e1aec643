/*
 * Declares the Retrofit endpoints for registration, SMS code checks, user and account data, avatar
 * upload and campaign experiments. Every call is a suspend function, so it must be called from a
 * coroutine. Paths are relative to the Retrofit base URL. Most request bodies are raw Gson
 * JsonObjects, so callers build the JSON keys themselves.
 */
package app.jawab.chat.network.usermanagement

import app.jawab.chat.model.network.AccountInfoNetworkModel
import app.jawab.chat.model.network.CampaignFlowResp
import app.jawab.chat.model.network.RegisterAndSMSValidationNetworkModel
import app.jawab.chat.model.network.SMSTokenNetworkModel
import app.jawab.chat.network.contact.AccountInfoModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import com.google.gson.JsonObject

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface AuthAndUserApiService {
    @POST("auth/registration")
    suspend fun registerAnonymous(@Body jsonObject: JsonObject) : RegisterAndSMSValidationNetworkModel

    @POST("auth/registration/use-phone")
    suspend fun requestOTPTemp(@Body jsonObject: JsonObject) : SMSTokenNetworkModel

    @POST("auth/registration/pin-code-verification")
    suspend fun smsVerifiesByUUID(@Body jsonObject: JsonObject): RegisterAndSMSValidationNetworkModel

    @POST("auth/resend-code-sms")
    suspend fun resendOTP(@Body resendOPTObj: JsonObject): SMSTokenNetworkModel

    @GET("user")
    suspend fun getUserInfo(): UserInfoNetworkNetworkResponse

    /**
     * The request is sent as multipart form data: account_id travels as a named text part, and the
     * avatar part carries its own name and file content.
     */
    @Multipart
    @POST("account/avatar")
    suspend fun uploadProfilePicture(
        @Part("account_id") id: RequestBody?,
        @Part avatar : MultipartBody.Part?
    ): AccountInfoNetworkModel

    /**
     * The id string is substituted into the {id} segment of the URL, and the JSON body holds the
     * new values.
     */
    @POST("account/edit/{id}")
    suspend fun updateUserName(
        @Path("id") id: String,
        @Body jsonObject: JsonObject
    ) : AccountInfoNetworkModel

    @GET("account/info")
    suspend fun getAccountInfo(): AccountInfoModel
    /**
     * campaignName is appended to the URL as the campaign query parameter.
     */
    @GET("common/experiment")
    suspend fun getCampaignFlow(
        @Query("campaign") campaignName: String
    ): CampaignFlowResp
}
