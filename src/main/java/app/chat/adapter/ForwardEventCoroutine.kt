/*
 * Looks up a chat by id and hands it to the pending forward event as its new state.
 */
package app.chat.adapter

import app.jawab.chat.ui.chat.StringResultSender

class ForwardEventCoroutine(private val chatId: String, private val eventHolder: StringResultSender) {
    suspend fun run() {
        val coroutine = eventHolder.coroutine

        val chat = coroutine.viewModel.groupChatRepository.getChatDetailsByID(chatId)

        val retryLoad = ChatState.RetryLoad.INSTANCE

        // A content that was already handled yields null, so the method returns without setting
        // any state.
        val setState = retryLoad.forwardEvent.contentIfNotHandled?.apply {
            setChat(chat)
        } ?: return
        coroutine.viewModel.setStateEvent(setState)
    }
}
