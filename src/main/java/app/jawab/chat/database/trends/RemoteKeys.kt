package app.jawab.chat.database.trends

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity that holds the paging keys stored for a post in the database.
 *
 * @property repoId the id of the post.
 * @property accountId the account the keys belong to.
 * @property prevKey the key of the previous page, or null if there is none.
 * @property nextKey the key of the next page, or null if there is none.
 */
@Entity(tableName = "remote_keys")
data class RemoteKeys(
    @PrimaryKey val repoId: Long,
    val accountId: String,
    val prevKey: Int?,
    val nextKey: Int?
)
