package app.jawab.chat.model.network.following

import app.jawab.chat.model.following.FollowAccount
import app.jawab.chat.network.usermanagement.AccountMapper
import app.jawab.chat.network.usermanagement.AccountNetworkModel
import com.google.gson.annotations.SerializedName

/** One vote on a post as community/post/interaction/list sends it, with the account that voted. */
data class LikeUserNetworkModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("account_id") val account_id: Int = 0,
    @SerializedName("post_id") val post_id: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("created_at") val created_at: String? = null,
    @SerializedName("account") val account: AccountNetworkModel? = null
) {
    /** The row for the listing: the voter as its account. */
    fun toFollowAccount(accountMapper: AccountMapper): FollowAccount = FollowAccount(
        id = id,
        account_id = account_id,
        created_at = created_at,
        account = account?.let { accountMapper.mapFromEntity(it) }
    )
}

/** A page of a post's voters (data, current_page, last_page). */
data class LikeUsersNetworkResponseModel(
    @SerializedName("data") var data: List<LikeUserNetworkModel>? = null,
    @SerializedName("current_page") var current_page: Int? = null,
    @SerializedName("last_page") var last_page: Int? = null
)
