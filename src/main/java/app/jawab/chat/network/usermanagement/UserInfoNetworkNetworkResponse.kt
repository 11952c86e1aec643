/*
 * Gson wrapper for the user endpoint: result holds the user entity, and message overrides the base
 * response's message.
 */
package app.jawab.chat.network.usermanagement

import app.jawab.chat.model.network.BaseNetworkResponse

import com.google.gson.annotations.SerializedName

data class UserInfoNetworkNetworkResponse(
    @SerializedName("result") val result: UserNetworkEntity,
    @SerializedName("message") override val message: String?
) : BaseNetworkResponse() {
}
