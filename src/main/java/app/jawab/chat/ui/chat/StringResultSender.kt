/*
 * Handles a returned chat id by launching a ForwardEventCoroutine in the view model's scope, which
 * is cancelled when the view model is cleared; a null id does nothing.
 */
package app.jawab.chat.ui.chat

import androidx.lifecycle.viewModelScope
import app.chat.adapter.ForwardEventCoroutine
import kotlinx.coroutines.launch

class StringResultSender(val coroutine : SetStateEventCoroutine) : (String?) -> Unit {
    override fun invoke(chatId: String?) {

        if (chatId != null) {
            coroutine.chatViewModel.viewModelScope.launch {
                ForwardEventCoroutine(
                    chatId,
                    this@StringResultSender
                ).run()

            }
        }

    }
}
