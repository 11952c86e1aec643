/*
 * Fetches the chat, logs a share event that matches the shared content's type, then fills the
 * message-input state with the shared text and deeplink and posts it to the view model.
 */
package app.chat.adapter

import android.os.Bundle
import app.jawab.chat.ui.chat.StringResultHandler

class ShareEventCoroutine(private val chatId: String, private val eventHolder: StringResultHandler) {
    suspend fun run() {
        val coroutine = eventHolder.coroutine

        val chat = coroutine.viewModel.groupChatRepository.getChatDetailsByID(chatId)

        // pendingState must be the share screen's SetUnreadCount; anything else throws
        // ClassCastException.
        val shareData = coroutine.pendingState as ChatState.SetUnreadCount
        // Types other than these three log nothing, and a hash tag id that is not a number is also
        // skipped.
        when (shareData.type) {
            "hash_tag" -> {
                shareData.id?.toLongOrNull()?.apply {
                    coroutine.viewModel.eventLogger.sendHashTagShareEvent(this)
                }
            }
            "post" -> {
                shareData.id?.apply {
                    coroutine.viewModel.eventLogger.sendPostShareEvent(this)
                }
            }
            "profile" -> {
                shareData.id?.apply {
                    coroutine.viewModel.eventLogger.sendProfileShareEvent(this)
                }
            }
        }

        val setState =
        ChatState.MessageInput.INSTANCE.apply {
            setActiveAccount(shareData.activeAccount)
            unreadCount = shareData.activeAccount.id
            setChat(chat)
            // Text "  hi " with deeplink "d" gives "hi d"; a null text still keeps the separating
            // space, giving " d".
            message = "${shareData.text?.trim() ?: ""} ${shareData.deeplink}"
            messageContentType = "text"
        }
        coroutine.viewModel.setStateEvent(setState)
    }
}
