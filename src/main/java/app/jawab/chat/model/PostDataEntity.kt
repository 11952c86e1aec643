package app.jawab.chat.model

import androidx.room.Entity

/**
 * Unlike PostData.account_id, accountId is a String defaulting to "trends".
 * A post is kept once for each list (accountId) it appears in.
 */
@Entity(tableName = "posts", primaryKeys = ["id", "accountId"])
data class PostDataEntity(
    val id: Int,
    var accountId: String = "trends",
    val postvalue: String
)
