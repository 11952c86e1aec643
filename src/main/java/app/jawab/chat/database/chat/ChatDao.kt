/*
 * Defines the Room data access for the chat table and its joined views of friends, groups,
 * conversations and messages. The chat-list queries build one display row per chat by joining
 * either the friends path or the group-member path and merging friend and group fields into shared
 * columns. Most reads and writes are suspend functions. The paged queries return
 * DataSource.Factory so a paged list can load and reload pages when the underlying tables change.
 * Single-column UPDATE statements address a chat by chat_id. The nested Parcelable classes are row
 * projections that Room fills by matching result column names to property names.
 */
package app.jawab.chat.database.chat

import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.android.parcel.Parcelize

/**
 * Room generates the implementation of this interface, and each query's SQL is checked against the
 * entity schema at compile time.
 */
@Dao
interface ChatDao {
    /**
     * UNION of two branches. The first takes direct chats through friends, skipping removed
     * friends. The second takes group chats through members_group, conversations and groups. UNION
     * also drops rows that are exact duplicates. accountFriendID and friendID are filled only when
     * account_friend_username is non-null in the first branch and only when it is null in the
     * second. COALESCE picks the friend value, then the group value, then ''. For count, a chat
     * with 3 messages where is_read = 1 yields 3; with none, the LEFT JOIN gives NULL, NULL > 0 is
     * not true, and the CASE yields 0.
     */
    @Query(
        "SELECT CASE WHEN af.account_friend_username IS NOT NULL THEN af.account_friend_id ELSE NULL END AS accountFriendID," +
                "CASE WHEN af.account_friend_username IS NOT NULL THEN af.friend_id ELSE NULL END AS friendID," +
                "COALESCE(af.account_friend_photo, g.group_photo, '') AS chatAvatar," +
                "COALESCE(af.account_friend_nickname, g.group_title, '') AS chatName," +
                "COALESCE(af.account_friend_status, g.group_description, '') AS chatStatus," +
                "ch.chat_id AS chatId," +
                "CASE WHEN g.group_id IS NOT NULL THEN g.group_id ELSE NULL END AS groupId," +
                "af.is_private AS chatPrivate," +
                "c.is_group AS chatIsGroup," +
                "CASE WHEN m.message_count > 0 THEN m.message_count ELSE 0 END AS count," +
                "g.group_private AS chatMemberPrivate," +
                "af.is_blocked AS is_blocked," +
                "c.topic AS topic," +
                "c.is_left AS is_left," +
                "g.account_id AS account_id," +
                "af.account_slug AS account_slug," +
                "1 AS message_count" +
                " FROM chat AS ch" +
                " INNER JOIN friends AS fr ON (fr.friend_id = ch.friend_id AND fr.account_id = ch.account_id)" +
                " INNER JOIN accounts_friends AS af ON (af.account_friend_id = fr.account_friend_id)" +
                " LEFT JOIN (SELECT m1.chat_id, COUNT(*) AS message_count" +
                "             FROM message m1" +
                "             WHERE m1.is_read = 1" +
                "             GROUP BY m1.chat_id) m" +
                " ON m.chat_id = ch.chat_id" +
                " LEFT JOIN conversations AS c ON (c.chat_id = ch.chat_id)" +
                " LEFT JOIN groups AS g ON (g.group_id = c.group_id)" +
                " WHERE ch.account_id = :mAccountId" +
                " AND ch.archive = false" +
                " AND fr.removed = 0 UNION " +
                "SELECT CASE WHEN af.account_friend_username IS NULL THEN af.account_friend_id ELSE NULL END AS accountFriendID," +
                "CASE WHEN af.account_friend_username IS NULL THEN af.friend_id ELSE NULL END AS friendID," +
                "COALESCE(af.account_friend_photo, g.group_photo, '') AS chatAvatar," +
                "COALESCE(af.account_friend_nickname, g.group_title, '') AS chatName," +
                "COALESCE(af.account_friend_status, g.group_description, '') AS chatStatus," +
                "ch.chat_id AS chatId," +
                "CASE WHEN g.group_id IS NOT NULL THEN g.group_id ELSE NULL END AS groupId," +
                "af.is_private AS chatPrivate," +
                "c.is_group AS chatIsGroup," +
                "CASE WHEN m.message_count > 0 THEN m.message_count ELSE 0 END AS count," +
                "g.group_private AS chatMemberPrivate," +
                "af.is_blocked AS is_blocked," +
                "c.topic AS topic," +
                "c.is_left AS is_left," +
                "g.account_id AS account_id," +
                "af.account_slug AS account_slug," +
                "1 AS message_count" +
                " FROM chat AS ch" +
                " INNER JOIN members_group AS mg ON mg.member_id = ch.member_id" +
                " INNER JOIN accounts_friends AS af ON af.account_friend_id = mg.account_friend_id" +
                " INNER JOIN conversations AS c ON c.group_conversation_id = mg.group_conversation_id" +
                " INNER JOIN groups AS g ON g.group_id = c.group_id" +
                " LEFT JOIN (SELECT m1.chat_id, COUNT(*) AS message_count" +
                "             FROM message m1" +
                "             WHERE m1.is_read = 1" +
                "             GROUP BY m1.chat_id) m" +
                " ON m.chat_id = ch.chat_id" +
                " WHERE ch.account_id = :mAccountId" +
                " AND ch.archive = false ORDER BY is_left ASC, chat_id DESC"
    )
    /**
     * Returns an empty list when the account has no non-archived chats. In SQLite ascending order,
     * rows with a NULL is_left (chats with no conversations row) sort before 0, then 1, and ties
     * fall back to chat_id descending.
     */
    suspend fun getChatsDetails(mAccountId: Int): List<ChatItem>

    // Get all unique topics for groups that the account is part of
    @Query("SELECT DISTINCT topic FROM conversations INNER JOIN chat ON chat.account_id = conversations.account_id WHERE conversations.account_id = :activeAccountId")
    suspend fun getGroupTopics(activeAccountId: String): List<String>

    // Same chat list as getChatsDetails, filtered by chat name
    @Query(
        "SELECT * FROM (" +
                "SELECT CASE WHEN af.account_friend_username IS NOT NULL THEN af.account_friend_id ELSE NULL END AS accountFriendID," +
                "CASE WHEN af.account_friend_username IS NOT NULL THEN af.friend_id ELSE NULL END AS friendID," +
                "COALESCE(af.account_friend_photo, g.group_photo, '') AS chatAvatar," +
                "COALESCE(af.account_friend_nickname, g.group_title, '') AS chatName," +
                "COALESCE(af.account_friend_status, g.group_description, '') AS chatStatus," +
                "ch.chat_id AS chatId," +
                "CASE WHEN g.group_id IS NOT NULL THEN g.group_id ELSE NULL END AS groupId," +
                "af.is_private AS chatPrivate," +
                "c.is_group AS chatIsGroup," +
                "CASE WHEN m.message_count > 0 THEN m.message_count ELSE 0 END AS count," +
                "g.group_private AS chatMemberPrivate," +
                "af.is_blocked AS is_blocked," +
                "c.topic AS topic," +
                "c.is_left AS is_left," +
                "g.account_id AS account_id," +
                "af.account_slug AS account_slug," +
                "1 AS message_count" +
                " FROM chat AS ch" +
                " INNER JOIN friends AS fr ON (fr.friend_id = ch.friend_id AND fr.account_id = ch.account_id)" +
                " INNER JOIN accounts_friends AS af ON (af.account_friend_id = fr.account_friend_id)" +
                " LEFT JOIN (SELECT m1.chat_id, COUNT(*) AS message_count" +
                "             FROM message m1" +
                "             WHERE m1.is_read = 1" +
                "             GROUP BY m1.chat_id) m" +
                " ON m.chat_id = ch.chat_id" +
                " LEFT JOIN conversations AS c ON (c.chat_id = ch.chat_id)" +
                " LEFT JOIN groups AS g ON (g.group_id = c.group_id)" +
                " WHERE ch.account_id = :mAccountId" +
                " AND ch.archive = false" +
                " AND fr.removed = 0 UNION " +
                "SELECT CASE WHEN af.account_friend_username IS NULL THEN af.account_friend_id ELSE NULL END AS accountFriendID," +
                "CASE WHEN af.account_friend_username IS NULL THEN af.friend_id ELSE NULL END AS friendID," +
                "COALESCE(af.account_friend_photo, g.group_photo, '') AS chatAvatar," +
                "COALESCE(af.account_friend_nickname, g.group_title, '') AS chatName," +
                "COALESCE(af.account_friend_status, g.group_description, '') AS chatStatus," +
                "ch.chat_id AS chatId," +
                "CASE WHEN g.group_id IS NOT NULL THEN g.group_id ELSE NULL END AS groupId," +
                "af.is_private AS chatPrivate," +
                "c.is_group AS chatIsGroup," +
                "CASE WHEN m.message_count > 0 THEN m.message_count ELSE 0 END AS count," +
                "g.group_private AS chatMemberPrivate," +
                "af.is_blocked AS is_blocked," +
                "c.topic AS topic," +
                "c.is_left AS is_left," +
                "g.account_id AS account_id," +
                "af.account_slug AS account_slug," +
                "1 AS message_count" +
                " FROM chat AS ch" +
                " INNER JOIN members_group AS mg ON mg.member_id = ch.member_id" +
                " INNER JOIN accounts_friends AS af ON af.account_friend_id = mg.account_friend_id" +
                " INNER JOIN conversations AS c ON c.group_conversation_id = mg.group_conversation_id" +
                " INNER JOIN groups AS g ON g.group_id = c.group_id" +
                " LEFT JOIN (SELECT m1.chat_id, COUNT(*) AS message_count" +
                "             FROM message m1" +
                "             WHERE m1.is_read = 1" +
                "             GROUP BY m1.chat_id) m" +
                " ON m.chat_id = ch.chat_id" +
                " WHERE ch.account_id = :mAccountId" +
                " AND ch.archive = false)" +
                " WHERE chatName LIKE '%' || :searchQuery || '%'" +
                " ORDER BY is_left ASC, chatId DESC"
    )
    /**
     * The union is wrapped in a subquery so the outer WHERE can filter on the alias chatName.
     * chatName is never NULL because of the trailing '' in COALESCE. An empty searchQuery gives
     * LIKE '%%', which matches every row, and "ali" gives '%ali%'. SQLite LIKE ignores case for
     * ASCII letters only.
     */
    fun pagingSource(mAccountId: Int, searchQuery: String): DataSource.Factory<Int, ChatItem>

    /**
     * Every join is LEFT, so a chat row is returned even without a conversation, group or friend,
     * and the COALESCE columns fall back to ''. Friend data is reached only through ch.friend_id,
     * not through members_group. No unread count is selected here.
     */
    @Query("SELECT CASE WHEN af.account_friend_username IS NOT NULL THEN af.account_friend_id ELSE NULL END AS accountFriendID," +
            " CASE WHEN af.account_friend_username IS NOT NULL THEN af.friend_id ELSE NULL END AS friendID," +
            " COALESCE(af.account_friend_photo, g.group_photo, '') AS chatAvatar," +
            " COALESCE(af.account_friend_nickname, g.group_title, '') AS chatName," +
            " COALESCE(af.account_friend_status, g.group_description, '') AS chatStatus," +
            " ch.chat_id AS chatId," +
            " CASE WHEN g.group_id IS NOT NULL THEN g.group_id ELSE NULL END AS groupId," +
            " af.is_private AS chatPrivate," +
            " c.is_group AS chatIsGroup," +
            " g.group_private AS chatMemberPrivate," +
            " af.is_blocked AS is_blocked," +
            " c.topic AS topic," +
            " c.is_left AS is_left," +
            " g.account_id AS account_id," +
            " af.account_slug AS account_slug" +
            " FROM chat AS ch" +
            " LEFT JOIN conversations AS c ON (c.chat_id = ch.chat_id)" +
            " LEFT JOIN groups AS g ON (g.group_id = c.group_id)" +
            " LEFT JOIN friends AS fr ON (fr.friend_id = ch.friend_id AND fr.account_id = ch.account_id)" +
            " LEFT JOIN accounts_friends AS af ON (af.account_friend_id = fr.account_friend_id)" +
            " WHERE ch.chat_id = :chatID")
    /**
     * Columns are matched to ChatDetails properties by alias, so renaming an alias or a property
     * breaks the mapping.
     */
    suspend fun getChatDetails(chatID: String): ChatDetails

    /**
     * REPLACE deletes any existing row that conflicts on a key or unique constraint and then
     * inserts the new one, so omitted fields take the entity's values rather than keeping the old
     * ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(chatEntity: ChatEntity)

    /**
     * Clears chats for every account, not only the active one.
     */
    @Query("DELETE FROM chat")
    suspend fun deleteAll()

    /**
     * Returns raw rows including archived chats, unlike the chat-list queries.
     */
    @Query("SELECT * FROM chat WHERE account_id = :mAccountId")
    suspend fun getAllChatByAccountId(mAccountId: Int): List<ChatEntity>

    /**
     * Returns null when no chat has this id.
     */
    @Query("SELECT * FROM chat WHERE chat_id = :chatID LIMIT 1")
    suspend fun getChatById(chatID: String): ChatEntity?

    @Query("UPDATE chat SET last_seen = :lastSeen WHERE chat_id = :chatID")
    suspend fun updateLastSeen(chatID: String, lastSeen: Long)

    /**
     * Writes the count, last message and last-seen time in one statement. If no row has this
     * chat_id, nothing changes.
     */
    @Query("UPDATE chat SET count_message = :count ,last_message_id = :lastMessageID, last_seen = :lastSeen WHERE chat_id = :chatID")
    suspend fun updateChatDetails(chatID: String, lastMessageID: String, lastSeen: Long, count: Int)

    /**
     * Parameter order is message id first and chat id second, the reverse of the other single-chat
     * updates, so callers must pass them in that order.
     */
    @Query("UPDATE chat SET last_message_id = :lastMessageID WHERE chat_id = :chatID")
    suspend fun update(lastMessageID: String, chatID: String)

    /**
     * Resets the stored count_message to 0. The chat-list queries compute their count column from
     * the message table instead of reading this one.
     */
    @Query("UPDATE chat SET count_message = 0 WHERE chat_id = :chatID")
    suspend fun clearUnreadMessage(chatID: String)

    /**
     * Sets chat.is_left to 0. The chat-list queries read is_left from conversations, not from this
     * column.
     */
    @Query("UPDATE chat SET is_left = 0 WHERE chat_id = :chatID")
    suspend fun updateJoin(chatID: String)

    /**
     * Not a suspend function, so Room runs it on the calling thread and rejects calls on the main
     * thread unless the database allows main-thread queries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChat(chatEntity: ChatEntity)

    /**
     * SELECT * maps message columns by name. Fields whose names match no message column, such as
     * the camel-case ones that getMessages aliases, keep their defaults. Returns null when no
     * message has this id.
     */
    @Query("SELECT * FROM message WHERE message_id = :messageId")
    suspend fun getParentMessage(messageId: String): MessageMinimal?

    @Query("DELETE FROM chat WHERE chat_id = :chatId")
    suspend fun deleteChat(chatId: String)

    /**
     * Counterpart of updateJoin: sets chat.is_left to 1 for this chat.
     */
    @Query("UPDATE chat SET is_left = 1 WHERE chat_id = :chatID")
    suspend fun exitGroup(chatID: String)

    /**
     * The inner join yields one row per message, so a chat appears as many times as it has
     * messages. The LiveData re-runs the query whenever chat or message changes.
     */
    @Query("SELECT * FROM chat INNER JOIN message ON message.chat_id = chat.chat_id")
    fun getChatUnReadMessages(): LiveData<List<ChatEntity>>

    /**
     * Aliases rename message columns to MessageMinimal property names, for example account_id to
     * accountId and content_type to contentType. parent_message_id is left unaliased because its
     * column name already matches the property. The inner join drops messages whose chat row is
     * missing, and ordering by create_at ascending puts the oldest message first.
     */
    @Query(
        "SELECT `message_id` as message_id," +
                "message.`account_id` as accountId," +
                "`user_id` as userId," +
                "message.`chat_id` as chat_id," +
                "`is_read` as is_read," +
                "`is_group_message` as isMessageGroup," +
                "`status` as status," +
                "`type` as type," +
                "`content_type` as contentType," +
                "`content` as content," +
                "`username` as username," +
                "`nickname` as nickname," +
                "`photo` as photo," +
                "`create_at` as create_at," +
                "`insert_at` as insert_at," +
                "`account_image` as accountImage," +
                "`parent_message_id`,`is_forwarded` as is_forwarded " +
                "FROM message INNER JOIN chat ON chat.chat_id = message.chat_id" +
                " WHERE message.chat_id = :chatId ORDER BY create_at ASC"
    )
    /**
     * Room invalidates the paged data whenever message or chat changes, so new messages trigger a
     * reload.
     */
    fun getMessages(chatId: String): DataSource.Factory<Int, MessageMinimal>

    /**
     * Returns chats of all accounts, most recently updated first, with chat_id descending breaking
     * ties.
     */
    @Query("SELECT * FROM chat ORDER BY updated DESC, chat_id DESC")
    suspend fun getAllChat(): List<ChatEntity>
    @Parcelize
    data class MessageMinimal(
        var message_id:String = "",
        var accountId:Int=0,
        var userId:Int=0,
        var chat_id:String?="",
        var is_read:Boolean? = false,
        var isMessageGroup:Boolean? = false,
        var status:String?="",
        var type:String?="",
        var contentType:String?="",
        var content:String?="",
        var username:String?="",
        var nickname:String?="",
        var photo:String?="",
        var create_at:Long?=0L,
        var insert_at:Long?=0L,
        var accountImage:String?="",
        var is_forwarded:Boolean? = false,
        var parent_message_id:String?=""
    ):Parcelable{
        // No query in this interface selects a column for this property, so it stays null until a
        // caller assigns it.
        var parentMessageItem:MessageMinimal?=null
        // Starts at 0 for every instance built by Room.
        var positionAdapter:Int?=0
        // Starts false and is not carried through parcelling.
        var isMarginImplement = false
        // Delegates to Any.equals, so two instances are equal only when they are the same object,
        // even if every property matches. The generated content-based hashCode still agrees with
        // this, because the same object always has the same hash.
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }
    }
    /**
     * Projection for getChatDetails. account_id is the only non-null property without a default,
     * so Room must find that column in every row. groupId defaults to null, while the other
     * numeric properties default to 0.
     */
    @Parcelize
    data class ChatDetails(
        var accountFriendID:Int? = 0,
        var friendID:Int? = 0,
        var chatAvatar:String? = "",
        var chatName:String? = "",
        var chatStatus:String? = "",
        var chatId:String? = "",
        var groupId:Int? = null,
        var chatPrivate:Boolean? = false,
        var chatIsGroup:Boolean? = false,
        var chatMemberPrivate:Int? = 0,
        var is_blocked:Boolean = false,
        var topic:String? = "",
        var is_left:Boolean? = false,
        var account_id:Int,
        var account_slug:String?=""
    ):Parcelable
}
