/*
 * Wraps the category list found under the response's data key.
 */
package app.jawab.chat.network.community

import com.google.gson.annotations.SerializedName

data class InterestsResp(
    @SerializedName("data") val followCategoryList: ArrayList<FollowCategoryList>? = null
)
