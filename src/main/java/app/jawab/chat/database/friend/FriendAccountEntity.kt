/*
 * One friend link, keyed by friend_account_id, with the owning account_id and flags for blocked
 * and private.
 */
package app.jawab.chat.database.friend

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "friend_account")
data class FriendAccountEntity(
    @PrimaryKey(autoGenerate = false) var friend_account_id: Int = 0,
    var account_id: Int = 0,
    var is_blocked: Boolean = false,
    var is_private: Boolean = false
)
