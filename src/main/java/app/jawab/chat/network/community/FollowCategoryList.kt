/*
 * Gson model for one interest category, holding its localized name, image, sort order, follow flag
 * and the child hashtags listed under it.
 */
package app.jawab.chat.network.community

import com.google.gson.annotations.SerializedName

data class FollowCategoryList(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("parent_id") var parent_id: Int? = null,
    @SerializedName("name") var name: FollowHashTagName? = null,
    @SerializedName("image") var image : String? = null,
    @SerializedName("order") var order : Int? = null,
    @SerializedName("account_following") var account_following : Boolean? = false,
    @SerializedName("children") val children: ArrayList<FollowHashTagItem>? = null
)
