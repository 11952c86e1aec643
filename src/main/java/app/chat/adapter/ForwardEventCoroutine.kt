package app.chat.adapter

import app.jawab.chat.ui.chat.ChatViewModel

class ForwardEventCoroutine(private val chatId: String, private val eventHolder: ChatViewModel.SetStateEventCoroutine.StringResultSender) {
    suspend fun run() {
        val coroutine = eventHolder.coroutine

        val chat = coroutine.viewModel.groupChatRepository.getChatById(chatId)

        val retryLoad = ChatState.RetryLoad

        // contentIfNotHandled gives the event only once; if it is missing or already handled, no
        // state is set.
        val setState = retryLoad.forwardEvent.contentIfNotHandled?.apply {
            setChat(chat)
        } ?: return
        coroutine.viewModel.setStateEvent(setState)
    }
}
