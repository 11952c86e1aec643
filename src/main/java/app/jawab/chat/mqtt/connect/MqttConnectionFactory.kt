/*
 * Builds the Paho MQTT connect options for one user session from the session config, the user's
 * MQTT password and a last-will message, all in the constructor, and keeps them in options.
 */
package app.jawab.chat.mqtt.connect

import android.content.Context
import app.jawab.chat.model.User
import app.jawab.chat.mqtt.models.MessagesModel
import org.eclipse.paho.client.mqttv3.MqttConnectOptions

class MqttConnectionFactory constructor(context: Context, val user: User, val config: SessionConfig) {

    var options: MqttConnectOptions

    init {
        val clientOptions = config.connectOptions

        // This writes into the config's own connect options, so the config object is changed. A
        // null password becomes an empty string, and the char-array conversion below reads it back
        // from there.
        clientOptions.password = user.mqtt_pass ?: ""

        val mqttUserId = user.id
        var mqttConnectOptions = MqttConnectOptions()

        mqttConnectOptions.apply {
            userName = clientOptions.userName
            isAutomaticReconnect = clientOptions.automaticReconnect
            isCleanSession = clientOptions.cleanSession
            maxInflight = clientOptions.maxInflight.toInt()
            keepAliveInterval =
                    clientOptions.keepAliveSeconds
        }

        // Retained last-will message that marks the user as offline when the connection drops
        mqttConnectOptions.setWill("OnlineStatus/$mqttUserId", MessagesModel(status = "offline", type = "onlineStatus", senderId = mqttUserId, timestamp = System.currentTimeMillis()).toString().toByteArray(), 0, true)
        mqttConnectOptions.password = config.connectOptions.password.toCharArray()
        options = mqttConnectOptions
    }
}
