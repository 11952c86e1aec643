package app.jawab.chat.mqtt

/**
 * A topic the manager has subscribed to, with the QoS it was requested at.
 */
data class MqttEntity(val topic: String, val qos: Int)
