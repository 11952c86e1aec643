/*
 * Room data-access interface for chat messages stored as MessageEntity rows in message_table,
 * where rows are keyed by id and grouped by chat_id. Every method is suspending, so it must be
 * called from a coroutine. Reads return a chat's messages oldest first, its unread count, or its
 * first unread id. Writes insert or replace by id, patch status, content or timestamps in place,
 * or delete one message or a whole chat.
 */
package app.jawab.chat.database.chat.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MessageDao {
    /**
     * With REPLACE, inserting a message whose id already exists overwrites the whole stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: MessageEntity)

    /**
     * Ascending create_at puts the oldest message first in the list.
     */
    @Query("SELECT * FROM message_table where chat_id = :chatId ORDER BY create_at ASC")
    suspend fun getAllMessages(chatId : String): List<MessageEntity>

    @Query("SELECT COUNT(id) FROM message_table where is_read=0 and chat_id = :chatId")
    suspend fun getAllMessagesCount(chatId : String): Int

    /**
     * Ascending order with LIMIT 1 returns the id of the oldest unread message in the chat, not
     * the newest.
     */
    @Query("SELECT id FROM message_table where  is_read=0 and chat_id = :chatId ORDER BY create_at ASC LIMIT 1")
    suspend fun getLatestMessages(chatId : String): String

    /**
     * EXISTS yields 1 or 0, and the String return type hands that back as text.
     */
    @Query("SELECT EXISTS(SELECT * FROM message_table WHERE id = :messageId)")
    suspend fun checkMessageExist(messageId: String): String

    @Query("SELECT * FROM message_table WHERE id = :messageID LIMIT 1")
    suspend fun getMessageById(messageID : String): MessageEntity
    /**
     * The createdAt argument is stored in update_at and insertAt in create_at, so after this call
     * getAllMessages orders the message by insertAt.
     */
    @Query("UPDATE message_table SET status = :status , update_at= :createdAt, create_at= :insertAt where id = :messageID")
    suspend fun updateMessage(messageID: String?, status: String?,createdAt: Long,insertAt: Long)

    @Query("UPDATE message_table SET status = :status where id = :messageID")
    suspend fun updateMessageStatus(messageID: String?, status: String?)
    @Query("UPDATE message_table SET status = :status , content = :content where id = :messageID")
    suspend fun updateImageMessage(messageID: String?, status: String?,content : String)
    @Query("DELETE FROM message_table where id = :messageID")
    suspend fun deleteMessage(messageID : String)

    @Query("DELETE FROM message_table where chat_id = :chatId")
    suspend fun deleteMessageByChatID(chatId : String)

    /**
     * Matches content and contentType exactly within one chat and returns at most three rows.
     */
    @Query("SELECT * FROM message_table where content = :content AND contentType = :type AND chat_id = :chatId LIMIT 3")
    suspend fun getAllMessagesByChatIdAndContentType(chatId: String,content:String,type :String): List<MessageEntity>
}
