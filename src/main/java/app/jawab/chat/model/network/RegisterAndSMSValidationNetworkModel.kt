/*
 * Maps a reply whose JSON "result" object becomes authTokenInfo and whose "message" overrides the
 * base response's message.
 */
package app.jawab.chat.model.network

import com.google.gson.annotations.SerializedName

data class RegisterAndSMSValidationNetworkModel
(
    @SerializedName("result")
    val authTokenInfo: AuthTokenInfo?,
    @SerializedName("message")
    override val message: String?
): BaseNetworkResponse()
{
    // Fields bind to JSON keys by their literal snake_case names.
    data class AuthTokenInfo(
        val token_type: String? = "",
        val expires_in: Int? = 0,
        val access_token: String? = "",
        val broadcasting: BroadcastingResp?=null
    )
}
