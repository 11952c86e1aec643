/*
 * Builds MQTT payloads for chat traffic (read acknowledgements, history requests, outgoing
 * messages and typing states) and hands them to MqttManager or its raw client. It also subscribes
 * to and unsubscribes from group, online-status and typing topics. Connection handling differs by
 * path: publishMessage calls connect() and returns without sending, while requestServiceHistory
 * and sendMessage send right after calling connect(). Analytics events are logged with history
 * requests and every built outgoing message.
 */
package app.jawab.chat.repository

import android.os.Bundle
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.database.chat.message.MessageEntity
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.Account
import app.jawab.chat.model.network.BroadcastingResp
import app.jawab.chat.mqtt.MqttActionListener
import app.jawab.chat.mqtt.MqttManager
import app.mqtt.listeners.UnsubscribeListener
import app.jawab.chat.mqtt.models.MessagesAkn
import app.jawab.chat.mqtt.models.MessagesModel
import app.jawab.chat.ui.coroutines.SessionState.AgeSession
import app.jawab.chat.util.Logger
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.utils.publishAcknowledgement
import app.jawab.chat.utils.sendTextMessage
import app.jawab.chat.utils.subscribeToTopic
import app.jawab.chat.utils.toJson
import com.google.gson.Gson
import kotlin.math.max
import kotlin.math.min

class ChatMqttPublisher(
    private val mqttManager: MqttManager,
    preferences: AppPreferences,
    private val jawabEventLogger: AnalyticsTracker,
    gson: Gson
) {
    fun sendReadAck(chatDetails: ChatDao.ChatDetails, message: ChatDao.MessageMinimal, account: Account) {
        // Own messages are never acknowledged, and only messages whose status is exactly
        // "delivered" get a read ack, so a message already marked "read" returns without
        // publishing.
        if (message.accountId == account.id || message.status != "delivered") return
        // In groups the receiver is the message's author (userId/accountId); in direct chats it is
        // the chat's friend. A null chatIsGroup counts as direct.
        val ack = MessagesAkn(
            chatId = chatDetails.chatId,
            senderUserId = account.user_id,
            receiverUserId = if (chatDetails.chatIsGroup == true) message.userId else chatDetails.friendID,
            senderId = account.id,
            receiverId = if (chatDetails.chatIsGroup == true) message.accountId else chatDetails.accountFriendID,
            contentType = "read",
            type = "ack",
            createdAt = System.currentTimeMillis(),
            messageId = message.message_id
        )

        val isGroup = chatDetails.chatIsGroup == true
        publishAcknowledgement(mqttManager, ack)
    }

    fun requestHistory(account: Account, broadcastingResp: BroadcastingResp) {
        // A zero account or user id means there is no peer to address, so nothing is published or
        // logged.
        if (broadcastingResp.account_id == 0 || broadcastingResp.user_id == 0) return

        // Direct chat id: the lower account id comes first
        val chatId = "${min(account.id, broadcastingResp.account_id!!)}_${max(account.id, broadcastingResp.account_id!!)}"
        // The id joins the sender account and current millis, e.g. account 12 gives
        // "his_12_<millis>". The chatId above puts the smaller id first, so accounts 12 and 7 both
        // build "7_12".
        val historyMsgId = "his_${account.id}_${System.currentTimeMillis()}"
        val msg = MessagesModel(
            chatId = chatId,
            type = "history",
            senderUserId = account.user_id,
            senderId = account.id,
            account_receiver_id = broadcastingResp.account_id,
            receiverUserId = broadcastingResp.user_id,
            topic = "usr/${broadcastingResp.user_id}",
            message_id = historyMsgId,
        )

        // With isGroupChat false, sendTextMessage gets publishToMqtt = false. If the client is
        // disconnected, publishMessage only reconnects and this request is dropped, though the
        // event below is still logged.
        publishMessage(msg, isJawabHistory = false, isGroupChat = false)
        jawabEventLogger.logEvent(
            "send_mqtt_history_jawab",
            Bundle()
        )
    }

    fun requestServiceHistory(account: Account, topic: String, serviceId: String?) {
        val historyMsgId = "his_${account.id}_${System.currentTimeMillis()}"
        val msg = MessagesModel(
            chatId = topic,
            type = "history",
            senderUserId = account.user_id,
            senderId = account.id,
            topic = topic,
            message_id = historyMsgId
        )

        // Unlike publishMessage, this sends immediately after calling connect() instead of
        // returning.
        if (!mqttManager.isConnected()) {
            mqttManager.connect()
        }
        mqttManager.sendTextMessage(msg, isJawabHistory = true)
        jawabEventLogger.logEvent(
            "send_mqtt_history_service",
            Bundle().apply {
                // A null serviceId is logged as an empty string.
                putString(
                    "service_id",
                    serviceId ?: ""
                )
            }
        )
    }

    fun sendMessage(
        messageEntity: MessageEntity, chat: ChatDao.ChatDetails, activeAccount: Account,
        publishToMqtt: Boolean = true,
        jawaTopic: String?,
        useEntityTimestamps: Boolean? = false
    ): MessagesModel {
        // Only group chats send their avatar and name; direct chats send empty strings.
        var chatAvatar: String? = ""
        var chatName: String? = ""
        if (chat.chatIsGroup == true) {
            chatAvatar = chat.chatAvatar
            chatName = chat.chatName
        }
        // Group messages carry receiver ids of 0. Entity timestamps are used only when
        // useEntityTimestamps is true; null or false stamps the current time.
        val msg = MessagesModel(
            chatId = messageEntity.chat_id,
            content = messageEntity.content,
            content_type = messageEntity.contentType,
            type = messageEntity.type,
            senderUserId = activeAccount.user_id,
            receiverUserId = if (chat.chatIsGroup == true) 0 else chat.friendID,
            account_receiver_id = if (chat.chatIsGroup == true) 0 else chat.accountFriendID,
            senderId = messageEntity.parent_id,
            created_at = if (useEntityTimestamps == true) messageEntity.create_at else System.currentTimeMillis(),
            insert_at = if (useEntityTimestamps == true) messageEntity.insert_at else System.currentTimeMillis(),
            message_id = messageEntity.id,
            sender_avatar = chatAvatar,
            chatName = chatName,
            topic = chat.topic,
            groupId = if (chat.groupId == null || chat.groupId == 0) {
                // Both a null and a zero groupId are sent as 0.
                0
            } else {
                chat.groupId
            },
            senderName = activeAccount.nickname,
            senderAvatar = activeAccount.avatar?.original ?: "",
            status = activeAccount.status,
            isForwarded = messageEntity.is_forwarded,

            parent_message_id = messageEntity.parent_message_id
        )
        // The event is logged even when publishToMqtt is false, and jawab_topic is added only when
        // given.
        jawabEventLogger.logEvent(
            "chat_send_message",
            Bundle().apply {
                putString("is_group", (chat.chatIsGroup == true).toString())
                putString("account_sender_id", jawabEventLogger.activeAccountId ?: "")
                putString("account_receiver_id", msg.account_receiver_id.toString())
                if (jawaTopic != null) putString("jawab_topic", jawaTopic)
            }
        )
        if (publishToMqtt) {
            if (!mqttManager.isConnected()) mqttManager.connect()
            // Inside this branch publishToMqtt is always true; isJawabHistory follows whether the
            // chat is a group.
            mqttManager.sendTextMessage(
                msg,
                isJawabHistory = (chat.chatIsGroup == true),
                publishToMqtt = publishToMqtt
            )
        }
        return msg
    }

    fun publishTyping(
        chatId: String,
        isGroup: Boolean,
        username: String,
        isTyping: Boolean,
        accountReceiverId: Int
    ) {
        // Typing state is published only for direct chats.
        if (isGroup) return
        val state = if (isTyping) "typing" else "typingFinish"
        val senderId: Int? = AgeSession.userId
        // The sender comes from AgeSession.userId and may be null; the payload is serialized with
        // a fresh Gson instance.
        val json = Gson().toJson(
            MessagesModel(
                chatId = chatId,
                content_type = state,
                type = "typing",
                senderUserId = senderId,
                created_at = System.currentTimeMillis(),
                receiverUserId = accountReceiverId,
                senderName = username
            )
        )
        Logger.logMqtt("Publish typing state  to typ/$accountReceiverId with body=$json ")
        // The state goes straight to the raw client on typ/<receiver> at QoS 0, not retained. When
        // disconnected it is dropped with no reconnect, though the log line above still runs.
        if (mqttManager.mqttClient?.client?.isConnected == true) {
            mqttManager.mqttClient?.client?.publish("typ/$accountReceiverId", json.toByteArray(), 0, false)
        }
    }

    fun subscribeGroup(topic: String) {
        // The pending action is marked SUBSCRIBE before the QoS 1 subscription; the completion
        // callback does nothing.
        mqttManager.pendingAction.state = MqttActionListener.ConnectionAction.SUBSCRIBE
        mqttManager.subscribeToTopic(topic, qos = 1) {}
    }

    fun subscribeOnlineStatus(friendUserId: String) {
        // Presence uses QoS 0 with a no-op callback.
        mqttManager.subscribeToTopic("OnlineStatus/$friendUserId", qos = 0) {}
    }

    /**
     * Typing topics use QoS 0 with a no-op callback.
     */
    fun subscribeTyping(friendUserId: String) {
        mqttManager.subscribeToTopic("typ/$friendUserId", qos = 0) {}
    }

    fun unsubscribeTopic(
        topic: String
    ) {
        val mqttClient = mqttManager.mqttClient
        // Only a present, connected client unsubscribes, and UnsubscribeListener is attached to
        // the returned token; otherwise the call has no effect.
        if (mqttClient?.client != null && mqttClient.client?.isConnected == true) {
            val token = mqttManager.mqttClient?.client?.unsubscribe(topic)
            token!!.actionCallback = UnsubscribeListener(topic)
        }
    }


    fun publishMessage(messagesModel: MessagesModel, isJawabHistory: Boolean, isGroupChat: Boolean) {
        // When disconnected, this starts a connection and drops the message, so callers must send
        // again once connected.
        if (!mqttManager.isConnected()) {
            mqttManager.connect()
            return
        }
        mqttManager.sendTextMessage(
            messagesModel,
            isJawabHistory,
            publishToMqtt = isGroupChat
        )
    }

}
