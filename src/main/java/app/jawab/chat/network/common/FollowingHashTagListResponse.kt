/*
 * Wraps the list of followed hashtags sent under the "result" key, and a missing key leaves the
 * list null.
 */
package app.jawab.chat.network.common

import app.jawab.chat.model.network.following.HashTagResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class FollowingHashTagListResponse(
    @SerializedName("result") var followingHashTagList: ArrayList<HashTagResponse>?,
)
