package app.jawab.chat.service.base

import android.content.Context
import app.jawab.chat.database.sharedpref.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Holds the push being handled. Both channels hand it on as a map of strings: FCM as the
 * message's data, MQTT as {"payload": <message>}. The map's "payload" entry is the message JSON,
 * and its "type" field tells what the message is (type2).
 */
abstract class NotificationPayloadHolder(
    val context: Context,
    val gson: Gson,
    val appPreferences: AppPreferences
) {
    /**
     * The push being handled, as its channel hands it on.
     */
    @JvmField
    var payloadMap: Map<String, String>? = null

    /** The message JSON of the push being handled: the map's "payload" entry. */
    val payload: String?
        get() = payloadMap?.get("payload")

    /** The message's type ("message", "ack", "typing", "notification", ...): its "type" field. */
    val type2: String?
        get() = try {
            JsonParser.parseString(payload).asJsonObject.get("type")?.takeIf { !it.isJsonNull }?.asString
        } catch (e: Exception) {
            null
        }

    /**
     * Acts on the held push. provider is "FCM" or "MQTT"; topic and account_id are the MQTT topic
     * and this user's id, null for FCM.
     */
    abstract fun handleNotification(provider: String?, topic: String?, account_id: Int?)
}
