package app.jawab.chat.database.trends

import androidx.room.Entity

/**
 * Entity that holds the paging keys stored for a post in the database.
 *
 * @property repoId the id of the post.
 * @property accountId the account the keys belong to.
 * @property prevKey the key of the previous page, or null if there is none.
 * @property nextKey the key of the next page, or null if there is none.
 */
@Entity(tableName = "remote_keys", primaryKeys = ["repoId", "accountId"])
data class RemoteKeys(
    val repoId: Long,
    val accountId: String,
    val prevKey: Int?,
    val nextKey: Int?
)
