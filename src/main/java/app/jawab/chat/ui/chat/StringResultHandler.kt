/*
 * Handles a returned chat id by launching a ShareEventCoroutine in the view model's scope and
 * passing itself along; a null id does nothing.
 */
package app.jawab.chat.ui.chat

import androidx.lifecycle.viewModelScope
import app.chat.adapter.ShareEventCoroutine
import kotlinx.coroutines.launch

class StringResultHandler(val coroutine : SetStateEventCoroutine) : (String?) -> Unit {
    override fun invoke(chatId: String?) {
        if (chatId != null) {
            coroutine.chatViewModel.viewModelScope.launch {
                ShareEventCoroutine(
                    chatId,
                    this@StringResultHandler
                ).run()

            }
        }
    }
}
