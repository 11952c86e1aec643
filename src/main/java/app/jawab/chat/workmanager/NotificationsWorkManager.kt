/*
 * Rebuilds and posts grouped chat notifications from locally stored notification rows as a
 * background WorkManager job. doWork reads an optional action label and a JSON notification object
 * from the input data. It then asks the DAO for the senders and, for each sender, for every stored
 * row of that sender. For each sender it ensures the high-importance channel exists, downloads the
 * sender avatar once and builds one summary notification. Each row then becomes a child
 * notification whose text and picture depend on its content type. Children and summary share one
 * group key and carry delete intents aimed at NotificationDismissBroadCast, with the campaign
 * fields of the input object as extras.
 */
package app.jawab.chat.workmanager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.R
import app.jawab.chat.database.notification.NotificationDAO
import app.jawab.chat.database.notification.NotificationEntity
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.chat.SubscriptionDataModel
import app.jawab.chat.service.base.NotificationIntents
import app.jawab.chat.service.notification.NotificationDismissBroadCast
import app.jawab.chat.service.notification.models.NotificationObjModel
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Worker created through Hilt's worker factory: context and parameters come through assisted
 * injection, while the notification DAO and preferences come from the dependency graph.
 */
@HiltWorker
class NotificationsWorkManager @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    val notificationDAO: NotificationDAO,
    val appPreferences: AppPreferences
) :
    CoroutineWorker(context, workerParams) {

    /**
     * coroutineScope does not return until the launched block finishes, so success is reported
     * only after every sender has been processed; an exception escaping the block makes
     * coroutineScope throw instead of returning success.
     */
    override suspend fun doWork(): Result = coroutineScope {
        launch {
            // Label of the action button added to every child; an absent key yields an empty
            // label.
            val action_text = inputData.getString("action_text") ?: ""
            val notificationString: String? =
                inputData.getString("NOTIFICATION_OBJ")
            // Starts from a default model so the extras below always have an object to read; an
            // exception while parsing leaves this default in place.
            var notificationObj = NotificationObjModel()
            try {
                notificationObj =
                    Gson().fromJson(notificationString, NotificationObjModel::class.java)
            } catch (e: Exception) {

            }
            // Each entry stands for one sender; entries without an accountSenderId are skipped by
            // the let below, so they produce no notifications.
            val notificationEntitySenderList =
                notificationDAO.getAllNotificationSender()
            for (notificationEntitySenderKey in notificationEntitySenderList) {
                notificationEntitySenderKey.accountSenderId?.let { accountSenderId ->

                    val notificationEntityList: List<NotificationEntity> =
                        notificationDAO.getAllNotificationByAccountSenderId(accountSenderId)
                    val applicationContext: Context = applicationContext
                    Log.d("NotificationsWorker", "3")
                    val notificationManager =
                        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    Log.d("NotificationsWorker", "4")
                    // Notification channels exist only from API 26; the platform accepts repeated
                    // creation with the same channel id, so this runs again for every sender.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationChannel =
                            NotificationChannel(
                                "jawab_notification_channel",
                                "Trends Notification",
                                NotificationManager.IMPORTANCE_HIGH
                            )
                        // Configure the notification channel.
                        notificationChannel.enableLights(true)
                        notificationChannel.lightColor = Color.RED
                        notificationChannel.enableVibration(true)
                        notificationChannel.description = "Notification from Mascot"
                        notificationManager!!.createNotificationChannel(notificationChannel)
                        // The channel group id is the same string as the notification group key
                        // set on the builders below, and its name is the chat name of the sender's
                        // first row.
                        notificationManager.createNotificationChannelGroup(
                            NotificationChannelGroup(
                                "SUM_notification_channel",
                                notificationEntityList[0].chatName
                            )
                        )
                    }
                    // The first row's avatar serves as the sender avatar: it becomes the summary's
                    // large icon and the large icon for children whose content type is not an
                    // image type.
                    val avatar = notificationEntityList[0].avatar

                    var myBitmap: Bitmap? = null
                    val url: URL?
                    try {
                        url = URL(avatar)
                        val connection = url.openConnection() as HttpURLConnection
                        try {
                            connection.doInput = true
                            connection.connect()
                            val input = connection.inputStream
                            myBitmap = input.use { BitmapFactory.decodeStream(it) }
                        } finally {
                            connection.disconnect()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val defaultSoundUri =
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val notificationCompatBuilder: NotificationCompat.Builder =
                        NotificationCompat.Builder(applicationContext, "jawab_notification_channel")
                    // The summary is flagged as group summary with InboxStyle and is titled with
                    // the sender's chat name over empty text; it is built once here and re-posted
                    // after every child.
                    notificationCompatBuilder.setGroup("SUM_notification_channel")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(myBitmap).setSound(defaultSoundUri)
                        .setStyle(NotificationCompat.InboxStyle())
                        .setGroupSummary(true).setContentTitle(notificationEntityList[0].chatName)
                        .setContentText("")
                    // Child broadcast intents differ only in extras, so the request code is what
                    // keeps each of them separate; the summary intent also carries a category.
                    // FLAG_UPDATE_CURRENT overwrites the extras
                    // of any existing one with the same code.
                    val intentReceiver =
                        Intent(applicationContext, NotificationDismissBroadCast::class.java)
                    // For a sender whose first row has accountSenderId 42, the summary delete
                    // intent uses request code 42; a missing id gives 0.
                    val requestCode: Int = notificationEntityList[0].accountSenderId ?: 0
                    intentReceiver.addCategory("SUM_notification_channel")
                    intentReceiver.putExtra(
                        "notificaitonGroupViewID",
                        requestCode
                    )
                    // The extra keys are the model's property names; provider defaults to MQTT,
                    // and the campaign and notification ids default to empty strings.
                    intentReceiver.putExtra(NotificationObjModel::provider.name, notificationObj?.provider ?: "MQTT")
                    intentReceiver.putExtra(NotificationObjModel::campaignId.name, notificationObj?.campaignId ?: "")
                    intentReceiver.putExtra(NotificationObjModel::campaignType.name, notificationObj?.campaignType ?: "")
                    intentReceiver.putExtra(NotificationObjModel::notificationId.name, notificationObj?.notificationId ?: "")
                    val deleteIntent = PendingIntent.getBroadcast(
                        applicationContext, requestCode,
                        intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // Swiping the summary away fires this broadcast with the sender's request code
                    // as the group view id.
                    notificationCompatBuilder.setDeleteIntent(deleteIntent)
                    val notificationSummaryCompat: Notification =
                        notificationCompatBuilder.build()
                    Log.d("NotificationsWorker", "8")
                    // Each stored row of this sender becomes one child notification.
                    for (i in notificationEntityList.indices) {

                        Log.d("NotificationsWorker", "$i")
                        Log.d(
                            "NotificationsWorker",
                            "${notificationEntityList[i].id}"
                        )
                        Log.d(
                            "NotificationsWorker",
                            "${notificationEntityList[i].chatName}"
                        )
                        Log.d(
                            "NotificationsWorker",
                            "${notificationEntityList[i].accountSenderId}"
                        )
                        val notificationEntity = notificationEntityList[i]


                        // Collapsed text of the child, assigned in every branch of the when below.
                        var ticker: String?
                        Log.d(
                            "NotificationsWorker",
                            "notificationEntity.contentType "+notificationEntity.contentType
                        )
                        // Subscription-type rows parse messageContent as SubscriptionDataModel
                        // JSON, media rows get an emoji code point followed by a localized label,
                        // and every other type shows messageContent as it is.
                        when (notificationEntity.contentType) {
                            "subscription","premium","force_subscription" -> {
                                Log.d(
                                    "NotificationsWorker",
                                    "notificationEntity.contentType "+notificationEntity.contentType
                                )
                                val message = Gson().fromJson(
                                    notificationEntity.messageContent,
                                    SubscriptionDataModel::class.java,
                                )

                                Log.d(
                                    "NotificationsWorker",
                                    "notification_title "+message.notification_title+", description "+message.description
                                )
                                ticker = message.notification_title
                                // Falls back to the description when the title is null or empty;
                                // for title "" and description "Renew now" the ticker becomes
                                // "Renew now".
                                if (ticker == null || ticker.isEmpty() ) {
                                    ticker = message.description
                                }
                            }
                            "image_linkable","image" -> {
                                ticker = String(Character.toChars(0x1F4F7)) + " " + applicationContext.getString(R.string.photo)
                            }
                            "video" -> {
                                ticker = String(Character.toChars(0x1F3A5)) + " " + applicationContext.getString(R.string.video)
                            }
                            "audio" -> {
                                ticker = String(Character.toChars(0x1F3A4)) + " " + applicationContext.getString(R.string.audio_message_received)
                            }
                            else -> {
                                ticker = notificationEntity.messageContent
                            }
                        }
                        val mChatName = notificationEntity.chatName
                        val mDeepLink = notificationEntity.deepllink
                        // A missing row id becomes 0; this value is the child's notify id, its
                        // delete request code and the chat view id passed to the deep link.
                        val notifcationChatViewId = notificationEntity.id ?: 0
                        val notificationID = notificationEntity.notificationID ?: 0
                        var messageTextBitmap: Bitmap? = null
                        var avatarUrl: String? = null
                        Log.d("NotificationsWorker", "6")
                        // Chooses the picture source: image_linkable rows take the image field of
                        // their JSON content (empty when absent), image rows treat messageContent
                        // itself as the image URL, and other rows reuse the sender avatar bitmap
                        // with the avatar string as URL.
                        when (notificationEntity.contentType) {
                            "image_linkable" -> {
                                val model = Gson().fromJson(notificationEntity.messageContent, SubscriptionDataModel::class.java)
                                avatarUrl = model.image ?: ""
                                // When the download yields null, messageTextBitmap stays null and
                                // the child has no large icon.
                                downloadBitmapInto@ NotificationIntents.downloadBitmap(avatarUrl)?.let {
                                    messageTextBitmap = it }
                            }
                            "image" -> {
                                avatarUrl =
                                    notificationEntity.messageContent
                                NotificationIntents.downloadBitmap(avatarUrl)?.let {
                                    messageTextBitmap = it }
                            }
                            else ->{

                                avatarUrl =
                                    notificationEntity.avatar
                                messageTextBitmap=myBitmap
                            }
                        }

                        val notificationCompatBuilder: NotificationCompat.Builder =
                            NotificationCompat.Builder(
                                applicationContext,
                                "jawab_notification_channel"
                            )
                        // BigPictureStyle downloads avatarUrl again for the expanded picture,
                        // apart from the large icon download; bigLargeIcon(null) hides the large
                        // icon in the expanded view.
                        notificationCompatBuilder.setGroup("SUM_notification_channel")
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(mChatName)
                            .setContentText(ticker)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT).setLargeIcon(messageTextBitmap)


                            .setStyle(
                                NotificationCompat.BigPictureStyle()
                                    .bigPicture(NotificationIntents.downloadBitmap(avatarUrl))
                                    .bigLargeIcon(null)
                            )

                        // Tapping the child opens the row's deep link with its row id and the
                        // input object; the same arguments build the action intent below.
                        val deepLinkPendingIntent = NotificationIntents.createDeepLinkIntent(
                            applicationContext,
                            mDeepLink,
                            notifcationChatViewId.toString(),
                            notificationObj,
                            notificationEntity
                        )
                        notificationCompatBuilder.setContentIntent(deepLinkPendingIntent)
                        val intentReceiver =
                            Intent(applicationContext, NotificationDismissBroadCast::class.java)
                        // Children use the entity id as the request code, while the summary uses
                        // the sender ID. The summary intent also carries a category, so the two
                        // never resolve to the same PendingIntent.
                        val requestCode = notifcationChatViewId
                        // These extras identify the dismissed child by its request code and by the
                        // input object's notification id, followed by the same campaign fields the
                        // summary carries.
                        intentReceiver.putExtra(
                            "notificaitonViewID",
                            requestCode
                        )
                        intentReceiver.putExtra(
                            "notificaiton_notificationViewID",
                            notificationObj?.notificationId
                        )
                        intentReceiver.putExtra(NotificationObjModel::provider.name, notificationObj?.provider ?: "MQTT")
                        intentReceiver.putExtra(NotificationObjModel::campaignId.name, notificationObj?.campaignId ?: "")
                        intentReceiver.putExtra(NotificationObjModel::campaignType.name, notificationObj?.campaignType ?: "")
                        intentReceiver.putExtra(NotificationObjModel::notificationId.name, notificationObj?.notificationId ?: "")
                        val deleteIntent = PendingIntent.getBroadcast(
                            applicationContext, requestCode,
                            intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationCompatBuilder.setDeleteIntent(deleteIntent)




                        // The action button opens the same deep link as tapping the body; it has
                        // icon resource 0 and the action text read from the input as its label.
                        val actionIntent = NotificationIntents.createDeepLinkIntent(
                            applicationContext,
                            mDeepLink,
                            notifcationChatViewId.toString(),
                            notificationObj,
                            notificationEntity
                        )

                        notificationCompatBuilder.addAction(
                            0,
                            action_text,
                            actionIntent
                        )
                        val notification = notificationCompatBuilder.build()
                        val notificationManagerCompat = NotificationManagerCompat.from(
                            applicationContext
                        )
                        // The tag is the row's notificationID and the id is the row id, so posting
                        // a row with the same tag and id again in a later run replaces its earlier
                        // child instead of adding another.
                        notificationManagerCompat.notify(
                            notificationEntity.notificationID,
                            notifcationChatViewId,
                            notification
                        )
                        // The summary is posted again after each child, under the sender id or 0
                        // when absent; posting with the same id replaces the previous summary, so
                        // one summary stays per id.
                        notificationManagerCompat.notify(
                            notificationEntity.accountSenderId ?: 0,
                            notificationSummaryCompat
                        )
                    }

                    Log.d("NotificationsWorker", "5")


                }

            }

        }

        // Indicate success or failure with your return value:
        return@coroutineScope Result.success()
    }


}
