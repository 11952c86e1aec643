/*
 * Room queries for group chat rows, each addressed by its topic.
 */
package app.jawab.chat.database.chat.group

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GroupChatDAO {
    /**
     * With ABORT, this insert fails when the topic already exists, whereas insert below replaces
     * the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertGroup(groupEntity: GroupEntity)

    @Query("select * from jawab_group_info where topic = :topic")
    fun getGroupChat(topic:String): GroupEntity

    /**
     * Both update queries match on topic, so chatID must hold the group's topic value.
     */
    @Query("update jawab_group_info set group_name = :groupName where topic = :chatID")
    fun updateGroupName(chatID:String, groupName:String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(groupEntity: GroupEntity)

    @Query("update jawab_group_info set group_avatar = :photo where topic = :chatID")
    fun updateGroupIcon(chatID:String, photo:String)

    @Query("delete from jawab_group_info where topic = :topic")
    suspend fun deleteChat(topic:String)

    /**
     * Yields 0 or 1, since topic is the primary key.
     */
    @Query("select count(topic) from jawab_group_info where topic = :topic")
    suspend fun isGroupChatExist(topic:String): Int

    @Query("delete from jawab_group_info")
    fun deleteAll()
}
