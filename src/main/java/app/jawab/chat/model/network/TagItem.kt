/*
 * Holds one hashtag entry whose snake_case JSON keys map onto nullable camelCase properties.
 */
package app.jawab.chat.model.network

import com.google.gson.annotations.SerializedName

data class TagItem(
    @SerializedName("tag_id")
    var tagID:Long?,

    @SerializedName("hash_tag")
    var hashTag:String?,

    @SerializedName("hash_tag_count")
    var hashTagCount:Long?
)
