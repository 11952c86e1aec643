/*
 * Room queries on the notifications table: inserts that replace on conflict, reads and deletes per
 * account_senderId, lookup and delete by messageId, and a full wipe.
 */
package app.jawab.chat.database.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NotificationDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(notificationEntity: NotificationEntity)

    @Query("DELETE FROM notifications WHERE _id=:id")
    suspend fun deleteByID(id: Int)

    @Query("SELECT * FROM notifications WHERE account_senderId=:accountSenderId ")
    suspend fun getAllNotificationByAccountSenderId(accountSenderId: Int): List<NotificationEntity>

    /**
     * SELECT * with GROUP BY gives one row per sender, and SQLite picks which of that sender's
     * rows supplies the other columns.
     */
    @Query("SELECT * FROM notifications GROUP BY account_senderId ")
    suspend fun getAllNotificationSender(): List<NotificationEntity>

    @Query("DELETE FROM notifications WHERE account_senderId=:accountSenderId")
    suspend fun deleteByAccountSenderID(accountSenderId: Int)

    /**
     * Returns how many rows were deleted, which is zero when no row has that messageId.
     */
    @Query("DELETE FROM notifications WHERE messageId=:notificationId")
    suspend fun deleteByNotificationID(notificationId: String?): Int?

    @Query("SELECT * FROM notifications WHERE messageId=:notificationId")
    suspend fun getNotificationByNotificationId(notificationId: String?): NotificationEntity?

    @Query("DELETE FROM notifications")
    suspend fun deleteAll()
}
