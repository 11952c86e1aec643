/*
 * Room access to a queue of unsent messages in unsent_message_table, with one row per message_id.
 * Insert replaces any row that already has the same id, and delete removes a row by message_id.
 * The lookup queries filter rows by fixed topic strings.
 */
package app.jawab.chat.database.chat.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UnSentDAO {
    /**
     * Queuing a message_id again overwrites its earlier topic, payload and create_at.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(unSentEntity: UnSentEntity)

    @Query("DELETE FROM unsent_message_table where message_id = :id")
    suspend fun delete(id: String)

    /**
     * Returns every queued row, whatever its topic.
     */
    @Query("SELECT * from unsent_message_table")
    suspend fun getOfflineMessages(): List<UnSentEntity>?

    @Query("select * from unsent_message_table where topic = 'topic-message-send'")
    fun getAllOffline(): List<UnSentEntity>?

    @Query("select * from unsent_message_table where topic = 'topic-image-upload-success'  and message_id =:messageID LIMIT 1")
    suspend fun getOfflineImageMessage(messageID : String): UnSentEntity?

    @Query("select * from unsent_message_table where topic = 'topic-video-upload-success'  and message_id =:messageID LIMIT 1")
    suspend fun getOfflineVideoMessage(messageID : String): UnSentEntity?

    @Query("DELETE FROM unsent_message_table")
    fun deleteAll()
}
