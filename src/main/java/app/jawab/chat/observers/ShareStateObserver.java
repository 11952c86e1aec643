/*
 * Reacts to a Result carrying an account for the share dialog. On Success it stores the account on
 * the dialog, fills the shared SearchQuery singleton with that account's id and the dialog's
 * current search text, and posts it to the dialog's ChatViewModel. The Error and Loading results
 * leave the dialog and the view model as they were.
 */
package app.jawab.chat.observers;

import androidx.lifecycle.Observer;

import app.jawab.chat.ShareFragmentDialog;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatViewModel;

import app.chat.adapter.ChatState;
import app.jawab.chat.util.Result;

public final class ShareStateObserver<T> implements Observer {
    public final ShareFragmentDialog dialog;

    public ShareStateObserver(ShareFragmentDialog shareFragmentDialog) {
        this.dialog = shareFragmentDialog;
    }

    @Override
    public void onChanged(Object t) {
        Result result = (Result) t;
        if (result instanceof Result.Success) {
            this.dialog.account = (Account) ((Result.Success) result).data;
            ChatViewModel chatViewModel = this.dialog.getChatViewModel();
            // SearchQuery is one shared object, so each success overwrites the account id and
            // query left by the previous one before it is posted.
            ChatState.SearchQuery searchQuery = ChatState.SearchQuery.INSTANCE;
            Account account = this.dialog.account;
            // If the Success data is null, the stored account is null and the id sent is 0.
            searchQuery.accountId = account != null ? account.getId() : 0;
            searchQuery.setQuery(this.dialog.searchQuery);
            chatViewModel.setStateEvent(searchQuery);
        } else if (result instanceof Result.Error) {
        } else {
            boolean isLoading = result instanceof Result.Loading;
        }
    }
}
