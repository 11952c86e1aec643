package app.jawab.chat.database.friend

import androidx.room.DatabaseView
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.jawab.chat.utils.Constant

/**
 * One friend of an account: the friend's account row (accounts) seen through the friend_account
 * link that names the owning account_id. It is a view, so it is filled by storing those two rows.
 */
@DatabaseView(
    viewName = Constant.TBL_FRIENDS,
    value = "SELECT accounts.id, accounts.user_id, accounts.nickname, accounts.original AS avatar, accounts.status, accounts.slug," +
            " friend_account.is_blocked, accounts.followers_count, accounts.following_count, accounts.post_count, friend_account.account_id" +
            " FROM friend_account INNER JOIN accounts ON accounts.id = friend_account.friend_account_id"
)
data class Friend(
    @PrimaryKey(autoGenerate = false)
    var id: Int = 0,
    var user_id: Int? = 0,
    var nickname: String? = "",
    var avatar: String? = null,
    var status: String? = "",
    var slug: String? = "",
    var is_blocked: Boolean? = false,
    var followers_count: Int? = 0,
    var following_count: Int? = 0,
    var post_count: Int? = 0
)
