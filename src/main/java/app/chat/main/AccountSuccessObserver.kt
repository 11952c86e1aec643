package app.chat.main

import androidx.lifecycle.Observer
import app.chat.adapter.ChatState
import app.jawab.chat.ForwardFragmentDialog
import app.jawab.chat.model.Account
import app.jawab.chat.util.Result

/**
 * Takes the signed-in account for the forward dialog and asks for the account's friends (all of
 * them, query "%"), which arrive on the chat view model's friendsLiveData.
 */
class AccountSuccessObserver(private val dialog: ForwardFragmentDialog) : Observer<Result<Account>> {
    override fun onChanged(result: Result<Account>?) {
        if (result is Result.Success) {
            val account = result.data
            dialog.account = account
            dialog.chatViewModel.setStateEvent(ChatState.SearchQuery.INSTANCE.apply {
                accountId = account.id
                query = "%"
            })
        }
    }
}
