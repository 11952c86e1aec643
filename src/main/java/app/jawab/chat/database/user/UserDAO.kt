/*
 * Declares suspend Room queries that read, insert, update and clear rows of the Users table.
 */
package app.jawab.chat.database.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserDAO {
    /**
     * Returns every stored row, in no guaranteed order.
     */
    @Query("SELECT * FROM Users")
    suspend fun getAllUsers(): List<UserEntity>?

    @Insert
    suspend fun insert(userEntity: UserEntity) : Unit?

    @Update
    suspend fun updateAccount(userEntity: UserEntity): Unit?

    @Query("DELETE FROM Users")
    suspend fun deleteAll(): Unit?
}
