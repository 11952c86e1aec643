/*
 * Converts stored user activity rows to FCM notification models and back, one field at a time.
 * Each nullable field gets a fallback when absent: an empty string for text, zero for the sender
 * id, or the current time for the timestamp. As a result, neither side passes a null on to the
 * other.
 */
package app.jawab.chat.database.activities

import app.jawab.chat.service.notification.models.FCMNotificationModel

class ActivitiesMapper {

    fun mapFromEntity(entity: UserActivityEntity): FCMNotificationModel {

        val post_id = entity.notificationID ?: ""
        val account_sender_nickname = entity.senderName ?: ""
        val type = entity.contentType ?: ""
        val account_sender_avatar = entity.avatar ?: ""
        val content = entity.messageContent ?: ""
        val deeplink = entity.deepLink ?: ""
        val account_sender_id = entity.accountSenderID ?: 0
        val interaction = entity.interaction ?: ""
        // A null delivery time falls back to the moment of mapping, so mapping the same row twice
        // can give different created_at values.
        val created_at =  entity.timeDelivered ?: System.currentTimeMillis()

        return FCMNotificationModel(account_sender_id = account_sender_id,
        account_sender_nickname = account_sender_nickname,
        content = content,
        created_at = created_at,
        type = type,
        deeplink = deeplink,
        post_id = post_id,
        interaction = interaction,
        account_sender_avatar = account_sender_avatar)
    }

    /**
     * The entity is built without an id, so its id stays null and Room generates one on insert.
     * The provider and campaign columns keep their null defaults.
     */
    fun mapToEntity(domainModel: FCMNotificationModel): UserActivityEntity {

        val notificationID: String = domainModel.post_id ?: ""
        val senderName: String = domainModel.account_sender_nickname ?: ""
        val contentType: String = domainModel.type ?: ""
        val avatar: String = domainModel.account_sender_avatar ?: ""
        val messageContent: String = domainModel.content ?: ""
        val deepLink: String = domainModel.deeplink ?: ""
        val accountId: Int = domainModel.account_sender_id ?: 0
        val interaction: String = domainModel.interaction ?: ""
        val timeDelivered: Long = domainModel.created_at ?: System.currentTimeMillis()

        return UserActivityEntity(accountSenderID = accountId,
            contentType = contentType,
            notificationID = notificationID,
            deepLink = deepLink,
            senderName = senderName,
            messageContent = messageContent,
            avatar = avatar,
            interaction = interaction,
            timeDelivered = timeDelivered)
    }
}
