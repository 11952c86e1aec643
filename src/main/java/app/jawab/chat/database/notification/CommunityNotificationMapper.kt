/*
 * Converts FCM community notifications to NotificationEntity rows and back. Unlike the chat
 * mapper, it sets no notificationID or chat_id, so those keep NotificationEntity's defaults, and
 * both chatName and senderName come from the sender's nickname.
 */
package app.jawab.chat.database.notification

import app.jawab.chat.service.notification.models.FCMNotificationModel

class CommunityNotificationMapper {

    fun mapToEntity(domainModel: FCMNotificationModel): NotificationEntity {
        return NotificationEntity(
                senderId = domainModel.sender_id,
                accountSenderId = domainModel.account_sender_id,
                timeDelivered = System.currentTimeMillis(),
                messageContent = domainModel.content ?: "",
                contentType = domainModel.type ?: "",
                chatName = domainModel.account_sender_nickname ?: "",
                senderName = domainModel.account_sender_nickname ?: "",
                avatar = domainModel.account_sender_avatar ?: "",
                deepllink = domainModel.deeplink ?: ""
        )
    }

    /**
     * account_sender_id is filled from senderId, null text fields come back as empty strings, and
     * deeplink is passed through as stored.
     */
    fun mapFromEntity(entity: NotificationEntity): FCMNotificationModel {
        return FCMNotificationModel(
                account_sender_id = entity.senderId,
                account_sender_avatar = entity.avatar ?: "",
                account_sender_nickname = entity.senderName ?: "",
                content = entity.messageContent ?: "",
                type = entity.contentType ?: "",
                deeplink = entity.deepllink
        )
    }
}
