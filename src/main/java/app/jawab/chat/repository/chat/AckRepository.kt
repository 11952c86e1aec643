package app.jawab.chat.repository.chat

import android.content.Context
import app.jawab.chat.database.chat.ack.AknDAO

/**
 * Counts behind a group message's status: the chat's members, and the members who have
 * acknowledged delivery or reading of the message (rows in jawab_message_aknowledgement).
 */
class AckRepository(
    private val context: Context,
    private val aknDAO: AknDAO
) {

    suspend fun getMembersCount(chatId: String): Int = aknDAO.getMembersCount(chatId)

    /**
     * The message id alone identifies the acknowledgements; the chat id is not needed for them.
     */
    suspend fun getAknDeliveryCount(chatId: String, messageId: String): Int =
        aknDAO.getAknDeliveryCount(messageId)

    suspend fun getAknReadCount(chatId: String, messageId: String): Int =
        aknDAO.getAknReadCount(messageId)
}
