/*
 * Turns one incoming push, held as a payload string with a type2 key, into app behaviour:
 * keepalive pings, acknowledgement and invitation work, online and typing broadcasts, chat message
 * notifications, and community notifications. handleNotification first maps type2 to a
 * NotificationData variant, storing the parsed model and an action title on that variant. It then
 * dispatches on the variant, either sending an in-app broadcast or enqueuing a network-constrained
 * WorkManager job, and logs analytics for the invitation, message and community cases. Each
 * variant is a single shared object whose jMessage and messageTitle are overwritten by the next
 * push, so each branch copies what it needs before launching background work.
 */
package app.jawab.chat.service.base

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.chat.repository.notification.NotificationRepository
import app.jawab.chat.R
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.repository.CommonRepository
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.service.notification.models.FCMNotificationModel
import app.jawab.chat.service.notification.models.MqttMessageModel
import app.jawab.chat.service.notification.models.NotificationObjModel
import app.jawab.chat.utils.toJson
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.workmanager.AckWorker
import app.jawab.chat.workmanager.InvitationReceivedWorker
import app.jawab.chat.workmanager.MessageReceivedWorker
import app.jawab.chat.workmanager.NotificationsWorkManager
import app.post.links.ChatSessionState
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Base64

/**
 * Receives repositories and the analytics tracker. The context, gson and preferences go to
 * NotificationPayloadHolder, and the code below uses them as context, gson and appPreferences.
 */
class FcmNotificationHandler(
    appContext: Context,
    gson: Gson,
    private val notificationRepository: NotificationRepository,
    private val commonRepository: CommonRepository,
    groupChatRepository: GroupChatRepository,
    private val jawabEventLogger: AnalyticsTracker,
    appPreferences: AppPreferences) : NotificationPayloadHolder(appContext, gson, appPreferences) {

    /**
     * Builds one analytics bundle and sends it under two event names, so each call yields both a
     * received and a foreground event carrying identical parameters.
     */
    private fun logNotificationEvent(
        provider: String? = null,
        content_type: String?,
        sender_account_id: String? = null,
        topic: String? = null,
        type: String? = null,
        chatId: String?,
        senderId: String?,
        notificationId: String?,
        isForeground: Boolean,
        interaction: String? = null,
        broadcastId: String? = null
    ) {
        // Only non-null optional values become bundle keys, and the `type` argument is stored
        // under "content_type", not under its own name.
        val headers = Bundle().apply {
            putString("receiver_account_id", jawabEventLogger.activeAccountId)
            broadcastId?.let {
                putString("broadcast_id", it)
            }
            provider?.let { putString("provider", it) }
            sender_account_id?.let { putString("sender_account_id", it) }
            interaction?.let { putString("interaction", it) }
            topic?.let { putString("topic", it) }
            type?.let { putString("content_type", it) }
        }
        jawabEventLogger.logEvent("notification_received_jawab", headers)
        jawabEventLogger.logEvent("notification_foreground_jawab", headers)
    }

    /**
     * Reads payload and type2, so both must hold the current push before this is called;
     * account_id is compared with the sender to detect this device's own traffic.
     */
    override fun handleNotification(provider: String?, topic: String?, account_id: Int?) {
            Log.d("Notif-FCM", "ABCDEFG = 1234567")
            // Shared by the ack, invitation and message workers, so none of them runs until the
            // device has a connected network.
            val constraints =
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            // Unknown or null type values fall through to IgnoredType, which the dispatch below
            // handles with an empty branch.
            val notificationData:  NotificationData = when (type2) {
                "message", "broadcast" -> {
                    val messageModel =  gson.fromJson(payload, MqttMessageModel::class.java)

                    // Set account_receiver_id if missing from ACTIVE_ACCOUNT_ID and sender id
                    if (messageModel.account_receiver_id == null || messageModel.account_receiver_id == 0) {
                        // A missing preference gives "" and a non-numeric one fails to parse, so
                        // toIntOrNull returns null and the receiver stays unset.
                        val activeAccountId = appPreferences.getString("ACTIVE_ACCOUNT_ID", "").toIntOrNull()
                        val senderId = messageModel.account_sender_id

                        if(senderId != null && activeAccountId != null) {
                            messageModel.account_receiver_id = activeAccountId

                            val chatId = messageModel.chat_id
                            if (chatId == null || chatId.isEmpty()) {
                                // Putting the smaller id first gives both participants the same
                                // key; for active account 7 and sender 3 the id becomes "3_7"
                                // whichever side sent the message.
                                messageModel.chat_id = "${kotlin.math.min(activeAccountId, senderId)}_${kotlin.math.max(activeAccountId, senderId)}"
                            }
                        }
                    }
                    NotificationData.EmptyType.jMessage = messageModel
                    NotificationData.EmptyType.messageTitle = context.getString(R.string.view)

                    NotificationData.EmptyType
                }

                "typing" -> {
                    // Only this branch catches parse errors and turns them into IgnoredType; a
                    // malformed payload in the other gson branches throws out of
                    // handleNotification.
                    try {
                        NotificationData.HiddenType.jMessage = gson.fromJson(payload, MqttMessageModel::class.java)
                        NotificationData.HiddenType
                    } catch (e: Exception) {
                        NotificationData.IgnoredType
                    }
                }

                "ack" -> {
                    val messageModel =  gson.fromJson(payload, MqttMessageModel::class.java)
                    // Stamps the model with the time of receipt rather than any time carried in
                    // the payload.
                    messageModel.insert_at = System.currentTimeMillis()
                    NotificationData.AcceptedType.jMessage = messageModel
                    NotificationData.AcceptedType
                }

                "onlineStatus" -> {
                    val messageModel =  gson.fromJson(payload, MqttMessageModel::class.java)
                    NotificationData.FailedType.jMessage = messageModel
                    NotificationData.FailedType
                }

                "invitation" -> {
                    val messageModel =  gson.fromJson(payload, MqttMessageModel::class.java)
                    messageModel.insert_at = System.currentTimeMillis()
                    NotificationData.CancelledType.jMessage = messageModel
                    NotificationData.CancelledType
                }

                "keepalive" -> {
                    NotificationData.DismissedType
                }

                "notification" -> {
                    NotificationData.GroupedType.jMessage = gson.fromJson(payload, FCMNotificationModel::class.java)
                    NotificationData.GroupedType.messageTitle = context.getString(R.string.view)
                    NotificationData.GroupedType
                }

                "reply", "mention", "interaction" -> {
                    NotificationData.GroupedType.jMessage = gson.fromJson(payload, FCMNotificationModel::class.java)
                    NotificationData.GroupedType.messageTitle = context.getString(R.string.view_post)
                    NotificationData.GroupedType
                }

                "follow" -> {
                    NotificationData.GroupedType.jMessage = gson.fromJson(payload, FCMNotificationModel::class.java)
                    NotificationData.GroupedType.messageTitle = context.getString(R.string.view_profile)
                    NotificationData.GroupedType
                }

                else -> NotificationData.IgnoredType
            }

            // Every variant has a branch here, and BlockedType and IgnoredType do nothing.
            when (notificationData) {
                NotificationData.DismissedType -> {
                    Log.d("Notif-FCM","KEEP_ALIVE")
                    // A new IO scope is created per keepalive, and the call is not awaited, so
                    // handleNotification returns before the ping completes.
                    CoroutineScope(Dispatchers.IO).launch { commonRepository.sendKeepAlive() }
                }

                NotificationData.AcceptedType -> {
                    Log.d("Notif-FCM","ACK")
                    val message = notificationData.jMessage as MqttMessageModel
                    message.toMessageAkn()

                    // AckWorker receives the raw payload string and parses it itself.
                    val ackData: Data = Data(mapOf("PAYLOAD" to payload))
                    // Serialising eagerly makes WorkManager's size check on input Data throw here
                    // if the payload is too large, before any request is built.
                    Data.toByteArrayInternal(ackData)

                    val ackWorkRequest = OneTimeWorkRequest.Builder(AckWorker::class.java)
                        .setConstraints(constraints)
                        .setInputData(ackData)
                        .addTag("ACK_MANAGER_TAG")
                        .build()
                    WorkManager.getInstance(context)
                        .enqueue(ackWorkRequest)
                }

                NotificationData.CancelledType -> {
                    val message = notificationData.jMessage!!
                    // Positional arguments: the message type goes to the "content_type" key and
                    // type2 becomes "interaction"; the topic and broadcast id are not passed for
                    // invitations.
                    logNotificationEvent(provider ?: "FCM", null, message.account_sender_id.toString(), null, message.type.orEmpty() , null, null, null, true, type2.orEmpty())
                    val prdData: Data = Data(mapOf("PAYLOAD" to payload))
                    Data.toByteArrayInternal(prdData)

                    // The tag lets invitation work be queried or cancelled as a group.
                    val prdWorkRequest =  OneTimeWorkRequest.Builder(InvitationReceivedWorker::class.java)
                        .setConstraints(constraints)
                        .setInputData(prdData)
                        .addTag("INVITATION_MANAGER_TAG")
                        .build()
                    WorkManager.getInstance(context)
                        .enqueue(prdWorkRequest)
                }

                NotificationData.BlockedType -> {}

                NotificationData.IgnoredType -> {}

                NotificationData.FailedType -> {
                    Log.d("Notif-FCM","OnlineSTATUS")
                    val message = notificationData.jMessage as MqttMessageModel
                    // With account_id 42, topic "OnlineStatus/42" always passes, while
                    // "OnlineStatus/9" passes only if the sender is not 42; a null topic that
                    // fails the first test reaches topic!! and throws.
                    if (topic == "OnlineStatus/$account_id" || (topic!!.startsWith("OnlineStatus/") && message.sender_id != account_id)) {
                        val activeOnIntent = Intent("online.status.received")
                        // Restricting the intent to the app's own package keeps the broadcast
                        // inside the app.
                        activeOnIntent.setPackage(context.packageName)
                        activeOnIntent.putExtra("account_sender_nickname", message.account_sender_nickname)
                        activeOnIntent.putExtra("chat_id", message.chat_id)
                        activeOnIntent.putExtra("created_at", message.created_at)
                        activeOnIntent.putExtra("isOnline", message.content_type == "online")
                        // The sender's id is the request code, so each sender keeps one
                        // PendingIntent whose extras FLAG_UPDATE_CURRENT replaces; FLAG_IMMUTABLE
                        // is needed because Android 12 and later require a mutability flag.
                        PendingIntent
                            .getBroadcast(context, message.account_sender_id ?: 0, activeOnIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            .send()
                    }
                }

                NotificationData.HiddenType -> {
                    Log.d("Notif-FCM","TYPING")
                    val message = notificationData.jMessage as MqttMessageModel
                    // With account_id 42, a direct "usr/42" topic always passes, and any "typ/"
                    // topic passes only when the sender is not 42; a null topic that fails the
                    // first test throws at topic!!.
                    if (topic == "usr/$account_id" || (topic!!.startsWith("typ/") && message.sender_id != account_id)) {
                        val typingIntent = Intent("typing.received")
                        typingIntent.setPackage(context.packageName)
                        typingIntent.putExtra("account_sender_nickname", message.account_sender_nickname)
                        typingIntent.putExtra("chat_id", message.chat_id)
                        typingIntent.putExtra("created_at", message.created_at)
                        PendingIntent
                            .getBroadcast(context, message.account_sender_id ?: 0, typingIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            .send()
                    }
                }

                NotificationData.EmptyType -> {
                    Log.d("Notif-FCM","MESSAGE")
                    val message = notificationData.jMessage as MqttMessageModel

                    //Base64 encode to append to Json
                    val apiVersion = Build.VERSION.SDK_INT
                    // java.util.Base64 exists only from API 26, so older devices pass the raw
                    // payload, and IS_ENCODED tells the worker which form it received.
                    val newPayload = if (apiVersion >= Build.VERSION_CODES.O)
                        Base64.getEncoder().encodeToString(payload!!.toByteArray(Charsets.UTF_8))
                    else payload

                    // IS_OFFLINE is true when the provider is null or "FCM", and false for any
                    // other provider name.
                    val msgData: Data = Data(
                        mapOf("IS_OFFLINE" to ((provider ?: "FCM") == "FCM"), "PAYLOAD" to newPayload, "IS_ENCODED" to (apiVersion >= Build.VERSION_CODES.O)))
                    Data.toByteArrayInternal(msgData)

                    val msgWorkRequest = OneTimeWorkRequest.Builder(MessageReceivedWorker::class.java)
                            .setConstraints(constraints)
                            .setInputData(msgData)
                            .addTag("NOTIFICATION_MANAGER_TAG")
                            .build()

                    // This is enqueued before the own-sender check, so the worker also runs for
                    // messages this account sent.
                    WorkManager.getInstance(context)
                            .enqueue(msgWorkRequest)

                    // Ignore messages sent by the current account
                    if (account_id != null && message.sender_id == account_id) return
                    // Records where the latest message came from so later code can read it from
                    // ChatSessionState; this is skipped for the account's own messages.
                    ChatSessionState.provider = provider ?: "FCM"
                    ChatSessionState.senderId = message.sender_id.toString()
                    ChatSessionState.chatId = message.chat_id
                    ChatSessionState.broadcastId = message.broadcast_id

                    // A message that is not deleted is stored first, and its notification work is
                    // queued only if the repository reports the row as valid.
                    if (message.content_type != "deleted") {
                        CoroutineScope(Dispatchers.IO).launch {

                            val message_title = notificationData.messageTitle
                            // the message read before the coroutine started: the next push replaces the shared jMessage
                            val messageModel = message

                            notificationRepository.insertChatNotification(messageModel) { isValid ->
                                if(isValid){
                                    enqueueNotificationWork(notificationData, null)
                                }
                            }
                        }
                    }

                    // If the message is deleted, remove the notification and its stored record
                    if (message.content_type == "deleted") {
                        // A deleted message without a message_id is neither cancelled nor removed
                        // from storage.
                        message.message_id?.let { message_id ->
                            CoroutineScope(Dispatchers.IO).launch {
                                val data =
                                    notificationRepository.getNotificationByNotificationId(
                                        message_id
                                    )

                                data?.let {
                                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


                                        // Cancels by tag and id, using the stored notificationID
                                        // as the tag and 0 when the row has no id, so it matches
                                        // how the notification was posted under that pair.
                                        notificationManager.cancel(it.notificationID, it.id ?: 0)

                                }

                                // Runs whether or not a stored row was found, so a missing record
                                // is simply a no-op delete.
                                notificationRepository.deleteByNotificationId(message_id)
                            }
                        }
                    }
                    // Unlike the other branches, message events also report the topic and
                    // broadcast id.
                    logNotificationEvent(provider ?: "FCM", null, message.account_sender_id.toString(), message.topic, message.type.orEmpty() , null, null, null, true, type2.orEmpty(), message.broadcast_id)
                }

                NotificationData.GroupedType -> {
                    Log.d("Notif-FCM","TREND")

                    var campaignId: String? = null
                    var campaignType: String? = null
                    var notificationId: String? = null
                    // Campaign fields are read only for the plain "notification" type; reply,
                    // mention, interaction and follow keep all three values null.
                    if(notificationData.jMessage!!.type == "notification") {
                        Log.d("Notif-FCM", "ABCDEFG = " + notificationData.jMessage!!.type)
                        try {

                            // getString throws if a key is missing, so a payload with campaign_id
                            // but no campaign_type keeps campaignId set locally while
                            // ChatSessionState is left unchanged.
                            val jsonObject = JSONObject(payload)
                            campaignId = jsonObject.getString("campaign_id")
                            campaignType = jsonObject.getString("campaign_type")
                            notificationId = jsonObject.getString("notification_id")

                            ChatSessionState.provider = provider ?: "FCM"
                            ChatSessionState.campaignId = campaignId
                            ChatSessionState.campaignType = campaignType
                            ChatSessionState.notificationId = notificationId

                        } catch (e: Exception) {
                            Log.d("Notif-FCM", "Error - ABCDEFG = ${e.message}")
                        }
                    }

                    // Carries the provider and whatever campaign values were parsed, which may be
                    // null, into the notification worker's input.
                    val notificationObj = NotificationObjModel(provider ?: "FCM", notificationId, campaignId, campaignType)
                    logNotificationEvent(
                        provider ?: "FCM",
                        null,
                        notificationData.jMessage!!.account_sender_id.toString(),
                        null,
                        notificationData.jMessage!!.type.orEmpty(),
                        null,
                        null,
                        null,
                        true,
                        type2.orEmpty()
                    )

                    // The model is read into a local before the coroutine starts, because the next
                    // push overwrites GroupedType.jMessage.
                    val messageModel = notificationData.jMessage as FCMNotificationModel
                    val message_title = notificationData.messageTitle
                    CoroutineScope(Dispatchers.IO).launch {

                        // The activities row and the notification row are inserted one after the
                        // other in the same coroutine, before the work is queued.
                        notificationRepository.activitiesDAO.insert(notificationRepository.activitiesMapper.mapToEntity(messageModel))
                        notificationRepository.notificationDAO.insert(
                            notificationRepository.communityNotificationMapper.mapToEntity(
                                messageModel
                            )
                        )
                        // Queued once the row is stored, since the work shows what the notification table holds.
                        enqueueNotificationWork(message_title, notificationObj)
                    }
                }
            }
        }

        /**
         * Public entry that takes the variant's current messageTitle as the action text.
         */
        fun enqueueNotificationWork(notificationData: NotificationData, notificationObj: NotificationObjModel?): Operation =
            enqueueNotificationWork(notificationData.messageTitle, notificationObj)

        /**
         * Builds a network-constrained NotificationsWorkManager request and returns WorkManager's
         * Operation so callers can observe the enqueue.
         */
        private fun enqueueNotificationWork(actionText: String?, notificationObj: NotificationObjModel?): Operation {
            val constraints: Constraints =
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val inputValues = HashMap<String, Any?>()
            if (notificationObj != null) {
                // The object is passed as a JSON string because WorkManager Data accepts only
                // primitives, strings and their arrays.
                inputValues["NOTIFICATION_OBJ"] = notificationObj.toJson()
            }
            // action_text is always written, even when null, so the worker sees the key on every
            // request.
            inputValues["action_text"] = actionText
            val msgData: Data = Data(inputValues)
            Data.toByteArrayInternal(msgData)

            // This shares the tag used by MessageReceivedWorker, so work queried or cancelled by
            // that tag covers both kinds of request.
            val workRequest =
                OneTimeWorkRequest.Builder(NotificationsWorkManager::class.java)
                    .setConstraints(constraints)
                    .setInputData(msgData)
                    .addTag("NOTIFICATION_MANAGER_TAG")
                    .build()

            val operation = WorkManager.getInstance(context)
                .enqueue(workRequest)

            return operation
        }
}
