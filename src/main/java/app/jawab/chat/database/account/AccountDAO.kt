/*
 * Room DAO over the accounts table, with one join against friend_account. Every method is suspend,
 * so callers run it from a coroutine and Room moves the database work off the calling thread.
 */
package app.jawab.chat.database.account

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AccountDAO {
    /**
     * On a clashing primary key the existing row is deleted and the new one inserted, so this call
     * serves both insert and full overwrite.
     */
    @Insert(entity = AccountEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(accountEntity: AccountEntity)

    /**
     * Runs the same query as getAccount; only the declared return type differs, and this one
     * promises a non-null row.
     */
    @Query("SELECT * FROM accounts WHERE id = :accountId LIMIT 1")
    suspend fun getAccountById(accountId: Int): AccountEntity

    @Query("SELECT * FROM accounts WHERE user_id = :userId")
    suspend fun getAllAccountsByUser(userId: Int): List<AccountEntity>

    @Query("SELECT * FROM accounts WHERE id = :accountId LIMIT 1")
    suspend fun getAccount(accountId: Int): AccountEntity?

    @Query("SELECT * FROM accounts")
    suspend fun getAllAccounts(): List<AccountEntity?>

    /**
     * Because id is the primary key, the count is only 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM accounts WHERE id = :accountId")
    suspend fun isAccountExist(accountId: Int): Int

    @Query("DELETE FROM accounts")
    suspend fun deleteAll()

    /**
     * Takes an account whose id also appears in a friend_account row of type "friends" for this
     * account and friend pair; when several rows match, the ordering decides which single one is
     * returned.
     */
    @Query("SELECT accounts.* FROM accounts INNER JOIN friend_account ON accounts.id=friend_account.id WHERE friend_account.account_id = :mAccountId AND friend_account.friend_account_id = :friendAccountId AND friend_account.type = \"friends\" ORDER by default_ Limit 1")
    suspend fun getFriendAccount(mAccountId: Int,friendAccountId: Int): AccountEntity?

    @Query("UPDATE accounts SET nickname = :nickname, original = :original, slug = :slug Where id = :id")
    suspend fun updateAccount(id: Int,nickname:String,original:String,slug:String = "")
}
