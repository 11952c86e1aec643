/*
 * Stores incoming chat notifications as rows keyed by message id and reports through a callback
 * whether a new row was written. It also passes lookups and deletes to NotificationDAO, clears the
 * notifications the system is showing, and streams stored community activities as paged list
 * items. insertChatNotification runs its early checks in the caller's coroutine and then hands the
 * insert to a separate IO coroutine, so the callback can run after the function has returned.
 */
package app.chat.repository.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.activities.adapter.ListItem
import app.jawab.chat.database.activities.ActivitiesDAO
import app.jawab.chat.database.activities.ActivitiesMapper
import app.jawab.chat.database.notification.ChatNotificationMapper
import app.jawab.chat.database.notification.CommunityNotificationMapper
import app.jawab.chat.database.notification.NotificationDAO
import app.jawab.chat.database.notification.NotificationEntity
import app.jawab.chat.service.notification.models.MqttMessageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The context is used only to reach the system notification manager; every stored row goes through
 * the DAOs.
 */
class NotificationRepository(
    private val context: Context,
    val activitiesDAO: ActivitiesDAO,
    val activitiesMapper: ActivitiesMapper,
    val notificationDAO: NotificationDAO,
    val communityNotificationMapper: CommunityNotificationMapper,
    private val chatNotificationMapper: ChatNotificationMapper
) {


    /**
     * The callback gets false when message_id is null or empty or when a row already exists, and
     * true only after an insert.
     */
    suspend fun insertChatNotification(
        mqttMessageModel: MqttMessageModel,
        callBack: (Boolean) -> Unit
    ) {
        val messageId = mqttMessageModel.message_id

        if (messageId == null || messageId.isEmpty()) {
            callBack(false)
            return
        }

        // This first duplicate check lets a repeated message id return before any mapping or
        // coroutine launch happens.
        val foundData = notificationDAO.getNotificationByNotificationId(messageId)
        if (foundData != null) {
            callBack(false)
            return
        }

        val chatId = mqttMessageModel.chat_id
        val urlPrefix = "https://chats.messenger.example"
        val stringBuilder = "$urlPrefix?topic=$chatId&mode=start_chat"
        val deepLink = stringBuilder

        // Nothing waits on this coroutine, so the insert and the callback happen later on an IO
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            val newData = chatNotificationMapper.mapToEntity(mqttMessageModel)
            newData.deepllink = deepLink
            // The lookup is repeated with the mapped entity's own notificationID right before the
            // insert.
            val alreadyInserted =
                notificationDAO.getNotificationByNotificationId(newData.notificationID)
            if (alreadyInserted != null) {
                callBack(false)
            } else {
                notificationDAO.insert(newData)
                callBack(true)
            }
        }
    }

    /**
     * Removes stored rows only; notifications already on screen stay until cancelNotifications
     * runs.
     */
    suspend fun deleteAll() {
        notificationDAO.deleteAll()
    }

    suspend fun getNotificationByNotificationId(notificationId: String?): NotificationEntity? =
        notificationDAO.getNotificationByNotificationId(notificationId)

    suspend fun deleteByNotificationId(notificationId: String?): Int? =
        notificationDAO.deleteByNotificationID(notificationId)

    /**
     * Takes every notification this app shows off the screen; the stored rows stay.
     */
    fun cancelNotifications() {
        NotificationManagerCompat.from(context).cancelAll()
    }

    /**
     * The stored community activities, newest first, paged.
     */
    fun getNotifications(): Flow<PagingData<ListItem>> =
        Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = activitiesDAO.getAllActivities().asPagingSourceFactory(Dispatchers.IO)
        ).flow.map { pagingData -> pagingData.map { ListItem.ActivityItem(it) as ListItem } }

}
