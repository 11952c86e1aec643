/*
 * Reads and writes friend_account link rows, and pages an account's unblocked friends from the
 * friends view by nickname search. Matches that start with searchQuery come first, and each group
 * is sorted by nickname ignoring case. For example, for "an", "Anna" comes before "Dan".
 */
package app.jawab.chat.database.friend

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.jawab.chat.utils.Constant

@Dao
interface FriendAccountDAO {

    @Query("SELECT * FROM friend_account WHERE account_id = :account_id")
    suspend fun getAllFriends(account_id: Int): List<FriendAccountEntity>

    @Query("SELECT * FROM friend_account WHERE friend_account_id = :friendAccountId AND account_id = :accountId LIMIT 1")
    suspend fun getFriendAccount(friendAccountId: Int, accountId: Int): FriendAccountEntity?

    @Query("SELECT * FROM ${Constant.TBL_FRIENDS} WHERE account_id = :mAccountId AND nickname LIKE '%' || :searchQuery || '%' AND is_blocked = 0 ORDER BY CASE WHEN nickname LIKE :searchQuery || '%' THEN 0 ELSE 1 END, nickname COLLATE NOCASE ASC")
    fun pagingSource(mAccountId: Int, searchQuery: String): DataSource.Factory<Int, Friend>

    @Update
    suspend fun updateFriendAccount(entity: FriendAccountEntity)

    /**
     * The key is friend_account_id alone, so inserting an existing one replaces that row whatever
     * its account_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: FriendAccountEntity)

    @Query("DELETE FROM friend_account")
    suspend fun deleteAll()
}
