/*
 * Pairs a chat id_ with its account_id, matching two ChatEntity columns.
 */
package app.jawab.chat.database.chat

data class ChatsAccounts(
    val account_id: Int,
    val id_: String
)
