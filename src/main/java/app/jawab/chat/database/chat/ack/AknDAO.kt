/*
 * Room queries over the message acknowledgement table, keyed per member, and the counts derived
 * from it. For one message, the rows whose delivery_date or read_date equals -1 are counted.
 * getAknCount returns both counts together with the chat's stored total_members_count in a single
 * row.
 */
package app.jawab.chat.database.chat.ack

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.jawab.chat.model.chat.ack.AknCountModel
import app.model.ack.MessageAknDetails

@Dao
interface AknDAO {
    /**
     * REPLACE overwrites any stored row with the same member_id, which is the entity's only
     * primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(aknEntity: AknEntity)

    @Query("select * from jawab_message_aknowledgement where member_id = :memberId and message_id = :messageId ")
    fun getAkn(messageId: String, memberId: Int): AknEntity?

    @Query("select * from jawab_message_aknowledgement where  message_id = :messageId and read_date != null")
    fun getAknMessageDetails(messageId: String): LiveData<List<MessageAknDetails>>?

    @Query("select count(member_id) from jawab_message_aknowledgement where delivery_date = -1 and message_id = :messageId")
    fun getAknDeliveryCount(messageId: String): Int

    @Query("select count(member_id)from jawab_message_aknowledgement where read_date = -1 and message_id = :messageId")
    fun getAknReadCount(messageId: String): Int

    @Query("select count(friend_account_id) from jawab_chat_members where chat_id = :chatId")
    suspend fun getMembersCount(chatId: String): Int

    /**
     * Room matches the aliases to AknCountModel's fields. When the members count table has no row
     * for chatId, the result is null.
     */
    @Query("select total_members_count as totalMembersCount," +
            " (select count(member_id) from jawab_message_aknowledgement where delivery_date = -1 and message_id = :messageId) as deliveryCount," +
            " (select count(member_id)from jawab_message_aknowledgement where read_date = -1 and message_id = :messageId) as readCount " +
            " from jawab_aknowledgement_members_count where chat_id = :chatId")
    fun getAknCount(chatId : String, messageId: String): AknCountModel?

    @Query("delete from jawab_message_aknowledgement")
    fun deleteAll()
}
