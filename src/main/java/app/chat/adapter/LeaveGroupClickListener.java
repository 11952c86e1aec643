/*
 * Runs when the user confirms leaving a group from the chat list. It writes the chat and group ids
 * into the static fields of the shared GroupChatSelection singleton, sets the fragment's account
 * on it and posts it to the chat view model. Because the fields are static, each confirmation
 * overwrites the previous ids before it is dispatched.
 */
package app.chat.adapter;

import android.content.DialogInterface;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Confirms leaving a group from the chat list.
 */
public final class LeaveGroupClickListener implements DialogInterface.OnClickListener {
    public final String groupId;
    public final String chatId;
    public final ChatItemActionHandler handler;

    @Override
    public final void onClick(DialogInterface dialogInterface, int element) {
        BaseDeepLinkFragment fragment = handler.fragment;
        ChatViewModel model = fragment.getChatViewModel();
        ChatState state = ChatState.GroupChatSelection.INSTANCE;
        String chatId = this.chatId;
        Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        ChatState.GroupChatSelection.chatId = chatId;
        String groupId = this.groupId;
        Intrinsics.checkNotNullParameter(groupId, "<set-?>");
        ChatState.GroupChatSelection.groupId = groupId;
        Account account = handler.fragment.getAccount();
        // A null account throws here, and no state event is posted.
        Intrinsics.checkNotNull(account);
        state.setActiveAccount(account);
        model.setStateEvent(state);
    }

    public LeaveGroupClickListener(String str, String str2, ChatItemActionHandler cl) {
        this.groupId = str;
        this.chatId = str2;
        this.handler = cl;
    }
}
