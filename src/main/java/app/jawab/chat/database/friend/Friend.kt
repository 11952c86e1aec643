package app.jawab.chat.database.friend

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.jawab.chat.utils.Constant

/**
 * The id is not generated, so callers must set it; rows left at the default 0 replace each other.
 */
@Entity(tableName = Constant.TBL_FRIENDS)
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
