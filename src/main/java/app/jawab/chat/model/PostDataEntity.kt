package app.jawab.chat.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unlike PostData.account_id, accountId is a String defaulting to "trends".
 */
@Entity(tableName = "posts")
data class PostDataEntity(
    @PrimaryKey
    val id: Int,
    var accountId: String = "trends",
    val postvalue: String
)
