/*
 * Dialog click handler that sends a chat-selection event. It writes the selected option into the
 * shared chat-selection state, attaches the fragment's active account, and passes that event to
 * the fragment's chat view model.
 */
package app.chat.adapter;

import android.content.DialogInterface;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatListFragment;
import app.jawab.chat.ui.chat.ChatViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final String selectedOption;
    public final ChatItemActionHandler dialogHolder;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        BaseDeepLinkFragment fragment = this.dialogHolder.fragment;
        int noValue = ChatListFragment.NO_STATE;
        ChatViewModel chatViewModel = fragment.getChatViewModel();
        ChatState event = ChatState.ChatSelection.INSTANCE;
        // chatId is static on the singleton event, so it must be set before setStateEvent; any
        // reader of ChatSelection sees only this latest value.
        ChatState.ChatSelection.chatId = this.selectedOption;
        Account account = this.dialogHolder.fragment.getAccount();
        // This throws if the fragment has no account, so the event is never sent without one.
        Intrinsics.checkNotNull(account);
        event.setActiveAccount(account);
        chatViewModel.setStateEvent(event);
    }

    public ConfirmActionListener(String str, ChatItemActionHandler chatItemActionHandler) {
        this.selectedOption = str;
        this.dialogHolder = chatItemActionHandler;
    }
}
