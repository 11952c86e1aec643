@file:JvmName("JawabUtilsKt")
@file:JvmMultifileClass

package app.jawab.chat.utils

import app.jawab.chat.mqtt.MqttManager
import app.jawab.chat.mqtt.models.MessagesAkn
import app.jawab.chat.mqtt.models.MessagesModel
import app.mqtt.listeners.SubscribeListener
import app.jawab.chat.util.Logger

/*
 * MQTT publish and subscribe helpers of the JawabUtilsKt facade. Each user listens on
 * "usr/<user id>", so direct messages and acks go to the receiver's user topic, group and service
 * messages to their own topic, and presence to "OnlineStatus/<user id>" like the session's will.
 * Publishing needs a connected client: while disconnected nothing is sent, and the callers keep the
 * message in the unsent table for UnSentMessageWorker to publish again after the next connect.
 */

/**
 * Publishes a chat message as JSON with QoS 1. With isJawabHistory the message goes to its own
 * topic (a group or service chat, or the user topic a history request names), otherwise to the
 * receiver's user topic. publishToMqtt does not change where or whether the message is published.
 */
fun MqttManager.sendTextMessage(
    message: MessagesModel,
    isJawabHistory: Boolean = false,
    publishToMqtt: Boolean = true
) {
    val client = mqttClient?.client ?: return
    val topic = if (isJawabHistory && !message.topic.isNullOrEmpty()) message.topic!! else "usr/${message.receiver_id}"
    if (!client.isConnected) {
        Logger.logMqtt("Not connected, message ${message.message_id} to $topic not published")
        return
    }
    Logger.logMqtt("Publish message to $topic with body=$message")
    client.publish(topic, message.toString().toByteArray(), 1, false)
}

/**
 * Subscribes to one more topic. onResult gets true once the broker grants it, false when it
 * refuses or the client is not connected.
 */
fun MqttManager.subscribeToTopic(topic: String, qos: Int, onResult: (Boolean) -> Unit) {
    val client = mqttClient?.client
    if (client == null || !client.isConnected) {
        onResult(false)
        return
    }
    client.subscribe(topic, qos, null, SubscribeListener(topic, qos, onResult))
}

/**
 * Sends a delivered or read ack back to the user who sent the message, on "usr/<receiver_id>".
 */
fun publishAcknowledgement(mqttManager: MqttManager, ack: MessagesAkn) {
    val client = mqttManager.mqttClient?.client ?: return
    if (!client.isConnected) return
    val topic = "usr/${ack.receiver_id}"
    val json = createGson().toJson(ack)
    Logger.logMqtt("Publish ack to $topic with body=$json")
    client.publish(topic, json.toByteArray(), 1, false)
}

/**
 * Publishes "online" or "offline" for the session's user, retained, on the same topic and in the
 * same form as the session's last will, with the status in content_type as the receivers read it.
 */
fun publishOnlineStatus(mqttManager: MqttManager, status: String) {
    val session = mqttManager.mqttClient ?: return
    val client = session.client ?: return
    if (!client.isConnected) return
    val message = MessagesModel(
        type = "onlineStatus",
        content_type = status,
        status = status,
        senderUserId = session.userId,
        senderId = mqttManager.connectionParams?.account?.id,
        timestamp = System.currentTimeMillis()
    )
    client.publish("OnlineStatus/${session.userId}", message.toString().toByteArray(), 0, true)
}
