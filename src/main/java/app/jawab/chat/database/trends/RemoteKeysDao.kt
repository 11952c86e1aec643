package app.jawab.chat.database.trends

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * DAO for [RemoteKeys] table operations.
 */
@Dao
interface RemoteKeysDao {

    /**
     * Insert a list of [RemoteKeys] into the `remote_keys` table.
     *
     * @param remoteKey The [RemoteKeys] to be inserted in the table if it doesn't already exist. If
     * it does exist, replace it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(remoteKey: List<RemoteKeys>)

    /**
     * Select the [RemoteKeys] from the table by [RemoteKeys.repoId] and account.
     *
     * @param repoId the post id to look for in the table.
     *
     * @return the matching [RemoteKeys], or null if it doesn't exist.
     */
    @Query("SELECT * FROM remote_keys WHERE repoId = :repoId AND accountId = :accountId")
    suspend fun remoteKeysRepoId(repoId: Long, accountId: String): RemoteKeys?

    /**
     * Delete all rows in the `remote_keys` table
     */
    @Query("DELETE FROM remote_keys")
    suspend fun clearAllKeys()


    /**
     * Deletes only this account's keys, unlike clearAllKeys. This is the same statement as
     * clearRemoteKeys.
     */
    @Query("DELETE FROM remote_keys WHERE accountId = :accountId")
    suspend fun clearAllRemoteKeys(accountId: String)

    @Query("DELETE FROM remote_keys WHERE accountId = :accountId")
    suspend fun clearRemoteKeys(accountId: String)
}
