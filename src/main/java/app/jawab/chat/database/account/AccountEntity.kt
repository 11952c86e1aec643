package app.jawab.chat.database.account

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every column except id is nullable, and the integer defaults written as 0L.toInt() all equal 0.
 */
@Entity(tableName = "accounts")
data class AccountEntity(
    @PrimaryKey
    var id: Int = 0L.toInt(),
    var user_id: Int? = 0L.toInt(),
    var nickname: String? = "",
    @Embedded var avatar: AvatarEntity? = null,
    var status: String? = "",
    var default: Int? =0L.toInt(),
    var slug: String? ="",
    var blocked: Boolean? =false,
    var followers_count: Int? =0L.toInt(),
    var following_count: Int?=0L.toInt(),
    var post_count: Int?=0L.toInt(),
    var `private`: Int? =0L.toInt(),
    var own: Int? =0L.toInt()
)
