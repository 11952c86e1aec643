package app.jawab.chat.ui.chat

import app.chat.adapter.ChatState

/**
 * The event being handled and the view model handling it, handed to the steps that finish it
 * (sending media, forwarding or sharing into a chat, opening the chat found for a slug).
 */
class SetStateEventCoroutine(val viewModel: ChatViewModel, val state: ChatState) {
    val chatViewModel: ChatViewModel get() = viewModel
    val pendingState: ChatState get() = state
}
