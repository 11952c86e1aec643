package app.jawab.chat.util

import android.util.Log

/**
 * Debug log lines, one tag for each part of the app that writes them.
 */
object Logger {
    @JvmStatic
    fun log(message: String) {
        Log.d("Jawab", message)
    }

    @JvmStatic
    fun logDatabase(message: String) {
        Log.d("Jawab-Database", message)
    }

    @JvmStatic
    fun logMqtt(message: String) {
        Log.d("Jawab-MQTT", message)
    }
}
