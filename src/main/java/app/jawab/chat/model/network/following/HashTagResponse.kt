package app.jawab.chat.model.network.following

import app.jawab.chat.model.network.hashtag.HashTagInfo
import com.google.gson.annotations.SerializedName

/** A followed hashtag: its id and the tag itself. */
data class HashTagResponse(
    @SerializedName("tag_id") var tag_id: Long? = null,
    @SerializedName("tag") var tag: HashTagInfo? = null
)

/** A page of followed hashtags (data, current_page, last_page). */
data class HashTagNetworkResponseModel(
    @SerializedName("data") var data: ArrayList<HashTagResponse>? = null,
    @SerializedName("current_page") var current_page: Int? = null,
    @SerializedName("last_page") var last_page: Int? = null
)
