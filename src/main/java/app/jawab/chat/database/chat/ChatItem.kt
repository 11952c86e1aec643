/*
 * Holds the display data for one chat row, such as name, avatar, last message details and unread
 * count, with every field nullable and defaulted. isTyping and userTypingName are declared outside
 * the constructor, so equals, hashCode and copy ignore them.
 */
package app.jawab.chat.database.chat

data class ChatItem(
    var chatName: String? = "",
    var groupId: String? = "",
    var chatAvatar: String? = "",
    var lastMessageDate: Long? = 0,
    var lastMessageContent: String? = "",
    var messageId: String? = "",
    var lastDateOpen: Long? = 0,
    var chatId: String? = "",
    var unReadMessageCount: Int? = 0,
    var chatPrivate: Boolean? = false,
    var chatIsGroup: Boolean? = false,
    var messageType: String? = "",
    var topic: String? = "",
    var friendUserID: String? = "",
    var is_left: Boolean? = false,

    ) {
    // For displaying users typing
    var isTyping: Boolean? = false
    var userTypingName: String? = ""
}
