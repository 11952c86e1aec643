/*
 * Gson model for one hashtag inside a category. Unlike the category's flag, its follow flag is
 * non-null and defaults to false when the JSON omits it.
 */
package app.jawab.chat.network.community

import com.google.gson.annotations.SerializedName

data class FollowHashTagItem(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("parent_id") var parent_id: Int? = null,
    @SerializedName("name") var name: FollowHashTagName? = null,
    @SerializedName("image") var image : String? = null,
    @SerializedName("order") var order : Int? = null,
    @SerializedName("account_following") var account_following : Boolean = false
)
