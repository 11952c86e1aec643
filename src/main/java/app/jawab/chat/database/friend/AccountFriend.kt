/*
 * A Room relation that pairs an account with its friends' account rows; the friend_account links
 * join the parent's account_id to each friend's id.
 */
package app.jawab.chat.database.friend

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.jawab.chat.database.account.AccountEntity

data class AccountFriend(
    @Embedded val accountEntity: AccountEntity,
    @Relation(
        parentColumn = "account_id",
        entityColumn = "id",
        associateBy = Junction(
            value = FriendAccountEntity::class,
            parentColumn = "account_id",
            entityColumn = "friend_account_id"
        )
    )
    val accounts: List<AccountEntity>
)
