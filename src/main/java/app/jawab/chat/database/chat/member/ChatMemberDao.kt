package app.jawab.chat.database.chat.member

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChatMemberDao {
    /**
     * IGNORE keeps the stored row for a repeated chat_id and friend_account_id pair. The Long is
     * the new row's id, or -1 when the member was already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(chatMembers: ChatMemberEntity): Long

    @Query("delete from jawab_chat_members where friend_account_id = :friend_account_id and chat_id = :chatId")
    suspend fun deleteMember(friend_account_id: Int, chatId: String)

    @Query("delete from jawab_chat_members")
    fun deleteAll()
}
