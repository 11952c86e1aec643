/*
 * Builds NotificationEntity rows from MQTT chat messages, stamping each with the current time and
 * turning missing text fields into empty strings. A private helper turns a chat id into a Firebase
 * dynamic link whose target URL carries the chat id as the topic parameter and a start_chat mode.
 */
package app.jawab.chat.database.notification

import android.net.Uri

import app.jawab.chat.service.notification.models.MqttMessageModel

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink

class ChatNotificationMapper {

    /**
     * A null or empty chat id gives an empty string; otherwise the link is built locally from the
     * target URL, the link prefix and the Android package name.
     */
    private fun getDeepLink(chatId: String?): String{
        chatId?.let {
            if (it.isEmpty()) {
                return ""
            }
            val dynamicLink = FirebaseDynamicLinks.getInstance().dynamicLink {
                link = Uri.parse("https://chats.app.example?topic=$it&mode=start_chat")
                domainUriPrefix = "https://links.example"
                androidParameters("app.jawab.chat") {
                }
            }
            // This is the long link built from the parameters, not a shortened one, so no network
            // call is made.
            val link = dynamicLink.uri.toString()
            return link
        }
        return ""
    }
    /**
     * message_id is force-unwrapped, so a message without one throws before any row is built; for
     * example, with group_name empty and nickname "Sam", chatName becomes "Sam".
     */
    fun mapToEntity(domainModel: MqttMessageModel): NotificationEntity {
        return NotificationEntity(
                notificationID = domainModel.message_id!!,
                senderId = domainModel.sender_id,
                accountSenderId = domainModel.account_sender_id,
                timeDelivered = System.currentTimeMillis(),
                messageContent = domainModel.content ?: "",
                contentType = domainModel.content_type ?: "",
                // the chat's name: the group's for a group message, else the sender's
                chatName = domainModel.group_name.takeUnless { it.isNullOrEmpty() } ?: domainModel.account_sender_nickname ?: "",
                senderName = domainModel.account_sender_nickname ?: "",
                avatar = domainModel.account_sender_avatar ?: "",
                deepllink = "",
                chat_id = domainModel.chat_id ?: ""
        )
    }

    fun mapFromEntity(entity: NotificationEntity): MqttMessageModel {
        return MqttMessageModel()
    }
}
