package app.jawab.chat.model.network.following

import app.jawab.chat.model.following.FollowAccount
import app.jawab.chat.network.usermanagement.AccountMapper
import app.jawab.chat.network.usermanagement.AccountNetworkModel
import com.google.gson.annotations.SerializedName

/**
 * A follow relation as account/follow/followers, following and mutual send it: account_id follows
 * nothing, it is the followed account; follower_account_id the one who follows. A followers list
 * fills follower, a following list account.
 */
data class FollowNetworkModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("account_id") var account_id: Int = 0,
    @SerializedName("follower_account_id") var follower_account_id: Int? = null,
    @SerializedName("created_at") var created_at: String? = null,
    @SerializedName("follower") var follower: AccountNetworkModel? = null,
    @SerializedName("account") var account: AccountNetworkModel? = null
) {
    /** The row for the listing, with its accounts mapped to the app's Account. */
    fun toFollowAccount(accountMapper: AccountMapper): FollowAccount = FollowAccount(
        id = id,
        account_id = account_id,
        follower_account_id = follower_account_id,
        created_at = created_at,
        follower = follower?.let { accountMapper.mapFromEntity(it) },
        account = account?.let { accountMapper.mapFromEntity(it) }
    )
}

/** A page of follow relations (Laravel-style paging: data, current_page, last_page). */
data class FollowNetworkResponseModel(
    @SerializedName("data") var data: List<FollowNetworkModel>? = null,
    @SerializedName("current_page") var current_page: Int? = null,
    @SerializedName("last_page") var last_page: Int? = null
)
