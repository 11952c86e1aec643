/*
 * Turns a broadcast about a chat's online state into calls on an optional TopicCallback: one call
 * when the chat is online, and another carrying the timestamp when it is not.
 */
package app.jawab.chat.receivers

import android.content.Context
import android.content.Intent
import app.jawab.chat.service.base.JawabBroadcastReceiver
import app.receivers.injection.TopicCallback

class OnlineStatusBroadcastReceiver : JawabBroadcastReceiver() {

    var onlineStatusListener: TopicCallback? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        val nickName = intent?.extras?.getString("account_sender_nickname")
        val chatId = intent?.extras?.getString("chat_id")
        // If the intent or its extras are absent, created_at becomes 0, and that value is passed
        // on in the offline case.
        val createdAt = intent?.extras?.getLong("created_at") ?: 0L
        val isOnline = intent?.extras?.getBoolean("isOnline", false) ?: false
        if (isOnline) {
            onlineStatusListener?.onTopicRemoved(chatId)
        } else {
            onlineStatusListener?.onTopicUpdated(chatId, createdAt)
        }
    }
}
