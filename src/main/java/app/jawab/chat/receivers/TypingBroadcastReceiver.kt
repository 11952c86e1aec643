/*
 * Passes a typing broadcast's sender nickname, chat id and creation time to an optional
 * three-string callback once the base receiver has run.
 */
package app.jawab.chat.receivers

import android.content.Context
import android.content.Intent
import app.receivers.injection.TripleStringCallback
import app.receivers.injection.TypingReceiverBase

class TypingBroadcastReceiver : TypingReceiverBase() {

    var typingListener: TripleStringCallback? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val nickName = intent?.extras?.getString("account_sender_nickname")
        val chatId = intent?.extras?.getString("chat_id")
        // created_at is read as a String here, and any missing extra reaches the listener as null.
        val createdAt = intent?.extras?.getString("created_at")
        typingListener?.onSuccess(nickName, chatId, createdAt)
    }
}
