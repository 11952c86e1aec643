/*
 * Gson-mapped wrapper exposing the "result" object as a nullable HashTagInfo.
 */
package app.jawab.chat.model.network.hashtag

import com.google.gson.annotations.SerializedName

data class HashTagInfoNetworkModel(
    @SerializedName("result") var hashTagInfo: HashTagInfo?
)
