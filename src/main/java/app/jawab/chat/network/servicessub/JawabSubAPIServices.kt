/*
 * Retrofit calls for creating and restoring subscriptions and for fetching product packages. The
 * two POST calls take a raw Gson JsonObject as the body, so the caller builds every request field
 * itself. The three GET calls share one path and one return type. They differ only in name and in
 * the extra web_uuid query that getPackagesWeb sends.
 */
package app.jawab.chat.network.servicessub

import app.jawab.chat.model.subscriptions.CreateSubscriptionModel
import app.jawab.chat.model.subscriptions.RestoreSubscriptionResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import com.google.gson.JsonObject

interface JawabSubAPIServices {

    @POST("subscription")
    suspend fun sendSubscription(@Body body: JsonObject): CreateSubscriptionModel

    @POST("subscription/restore")
    suspend fun sendRestoreSubscription(@Body body: JsonObject): RestoreSubscriptionResponse

    /**
     * Both ids are put into the path. lang and every entry of options become query parameters, so
     * an empty map adds nothing more.
     */
    @GET ("service/package/{serviceId}/{packageId}")
    suspend fun getPackages(@Path("serviceId")  serviceId:String,
                            @Path("packageId")  packageId:String,
                            @Query("lang") lang: String,
                            @QueryMap options: Map<String,String>): ProductPackageModel

    /**
     * Takes the same parameters as getPackages and sends the same request.
     */
    @GET ("service/package/{serviceId}/{packageId}")
    suspend fun getPackagesShortcut(@Path("serviceId")  serviceId:String,
                                    @Path("packageId")  packageId:String,
                                    @Query("lang") lang: String,
                                    @QueryMap options: Map<String,String>): ProductPackageModel

    /**
     * Like getPackages, but it also sends web_uuid as a query parameter.
     */
    @GET ("service/package/{serviceId}/{packageId}")
    suspend fun getPackagesWeb(@Path("serviceId")  serviceId:String,
                            @Path("packageId")  packageId:String,
                            @Query("web_uuid")  web_uuid:String,
                            @Query("lang") lang: String,
                            @QueryMap options: Map<String,String>): ProductPackageModel

}
