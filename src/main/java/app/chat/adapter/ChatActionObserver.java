package app.chat.adapter;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatListFragment;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.util.Result;

import g0.y.c.k;

import h0.s.w;

/**
 * Observer that, on a successful account result, stores the account on the fragment and posts a
 * search-state event. Error and loading results change nothing.
 */
public final class ChatActionObserver<T> implements w {
    public final ChatListFragment chatFragment;

    @Override // h0.s.w
    public void a(Object result) {
        Result resource = (Result) result;
        if (resource instanceof Result.Success) {
            ChatListFragment chatListFragment = this.chatFragment;
            Account account = (Account) ((Result.Success) resource).data;
            int noState = ChatListFragment.NO_STATE;
            chatListFragment.account = account;
            ChatViewModel chatViewModel = chatListFragment.getChatViewModel();
            ChatState.SearchResult searchResult = ChatState.SearchResult.INSTANCE;
            Account currentAccount = this.chatFragment.account;
            // Reads back the account just stored, so this is 0 when the success data was null.
            searchResult.unreadCount = currentAccount != null ? currentAccount.getId() : 0;
            String format = "%";
            k.e(format, "<set-?>");
            // SearchResult is a shared singleton, so both fields are overwritten before every
            // event is posted.
            ChatState.SearchResult.query = format;
            chatViewModel.setStateEvent(searchResult);
        } else if (!(resource instanceof Result.Error) && (resource instanceof Result.Loading)) {
        }
    }

    public ChatActionObserver(ChatListFragment chatListFragment) {
        this.chatFragment = chatListFragment;
    }
}
