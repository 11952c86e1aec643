/*
 * Turns a chat id chosen by the user into a chat-details selection event for the chat view model;
 * a null or empty id is ignored and nothing is dispatched.
 */
package app.jawab.chat.ui.chat

import app.chat.adapter.ChatState
import app.jawab.chat.model.Account

class ChatSelectionHandler(private val account: Account,private val coroutine : SetStateEventCoroutine) : (String?) -> Unit {
    override fun invoke(chat: String?) {
        if (chat != null) {
            if (chat.isNotEmpty()) {
                // the selection event is a shared object, filled in before it is dispatched
                val event = ChatState.ChatDetailsSelected.INSTANCE

                event.account = account
                event.chatId = chat
                // onSelected copies whatever isChatCreated holds at dispatch time.
                event.onSelected = ChatState.ChatDetailsLoad.isChatCreated
                coroutine.chatViewModel.setStateEvent(event)
            }

        }
    }
}
