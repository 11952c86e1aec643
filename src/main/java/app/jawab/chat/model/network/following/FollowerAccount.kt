package app.jawab.chat.model.network.following

import app.jawab.chat.model.Account

/**
 * One row of a followers, following, mutuals or likes listing, as the listing screens show it: the
 * follow relation (the followed account_id and the follower_account_id) with the account on the
 * side the listing shows. A followers row carries the follower, a following row the followed
 * account, a likes row the account that voted. The adapter may replace follower after a follow.
 */
data class FollowerAccount(
    var id: Int = 0,
    var account_id: Int = 0,
    var follower_account_id: Int? = null,
    var created_at: String? = null,
    var follower: Account? = null,
    var account: Account? = null
)
