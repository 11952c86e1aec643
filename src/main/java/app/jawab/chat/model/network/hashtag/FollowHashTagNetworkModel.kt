/*
 * Gson-mapped response body whose only field is the string under "result".
 */
package app.jawab.chat.model.network.hashtag

import com.google.gson.annotations.SerializedName

data class FollowHashTagNetworkModel(
    @SerializedName("result")
    val result: String? = null
)
