/*
 * When a Result arrives as Success, stores its Account on the chat list fragment, fills the shared
 * ChatState.SearchResult instance (unreadCount from the stored account's id, or 0 if there is no
 * account, and query set to "%"), then hands it to the fragment's ChatViewModel. Error and Loading
 * results change nothing.
 */
package app.chat.adapter;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatListFragment;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.util.Result;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;



public final class ChatActionObserver<T> implements Observer {
    public final ChatListFragment chatFragment;

    @Override // Observer
    public void onChanged(Object result) {
        Result resource = (Result) result;
        if (resource instanceof Result.Success) {
            ChatListFragment chatListFragment = this.chatFragment;
            Account account = (Account) ((Result.Success) resource).data;
            int noState = ChatListFragment.NO_STATE;
            chatListFragment.setAccount(account);
            ChatViewModel chatViewModel = chatListFragment.getChatViewModel();
            ChatState.SearchResult searchResult = ChatState.SearchResult.INSTANCE;
            Account currentAccount = this.chatFragment.getAccount();
            // The account is read back from the fragment after setAccount, so a null Success
            // payload yields 0 here.
            searchResult.unreadCount = currentAccount != null ? currentAccount.getId() : 0;
            String format = "%";
            Intrinsics.checkNotNullParameter(format, "<set-?>");
            ChatState.SearchResult.query = format;
            chatViewModel.setStateEvent(searchResult);
        } else if (!(resource instanceof Result.Error) && (resource instanceof Result.Loading)) {
        }
    }

    public ChatActionObserver(ChatListFragment chatListFragment) {
        this.chatFragment = chatListFragment;
    }
}
