/*
 * Holds one user record as the server sends or receives it, with each property bound by
 * @SerializedName to its JSON key so that Gson can read and write it.
 */
package app.jawab.chat.network.usermanagement

import com.google.gson.annotations.SerializedName

data class UserNetworkEntity (
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String? = "",
    @SerializedName("email") var email: String? = "",
    @SerializedName("phone") var phone: String? = "",
    @SerializedName("phone_country") var phone_country: String? = "",
    @SerializedName("uuid") var uuid: String? = "",
    @SerializedName("profile_image") var profile_image: String? = "",
    @SerializedName("last_login_at") var last_login_at: String? = "",
    @SerializedName("mqtt_pass") var mqtt_pass: String? = "",
    @SerializedName("is_anonymous") var is_anonymous: Int? = 0,
    @SerializedName("accounts") var accounts: List<AccountNetworkModel>? = null
)
