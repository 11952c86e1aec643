/*
 * Gson-mapped hashtag record with counts, timestamps and a follow flag; only accountFollowing is
 * non-nullable, defaulting to false.
 */
package app.jawab.chat.model.network.hashtag

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so counts and the follow flag can be updated in place after parsing.
 */
data class HashTagInfo(
    @SerializedName("id") var hashTagID: Long?,
    @SerializedName("hash_tag") var hashTag: String?,
    @SerializedName("created_at") var createdAt: String?,
    @SerializedName("updated_at") var updatedAt: String?,
    @SerializedName("deleted_at") var deletedAt: String?,
    @SerializedName("deep_link") var deepLink: String?,
    @SerializedName("posts_count") var postsCount: Long?,
    @SerializedName("followers_count") var followersCount: Long?,
    @SerializedName("hash_tag_string") var hashTagWithoutHashSign: String?,
    @SerializedName("account_following") var accountFollowing: Boolean = false
)
