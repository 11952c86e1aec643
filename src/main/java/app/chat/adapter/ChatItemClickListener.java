/*
 * Handles a tap on a chat row. It pairs the row's avatar view and chat-name view with transition
 * names built from the chat id, and wraps them as navigator extras. It then hands the chat and
 * those extras to the onOpenChat callback, which performs the navigation with shared-element
 * transitions.
 */
package app.chat.adapter;

import android.view.View;

import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatItem;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatItemClickListener implements View.OnClickListener {
    public final ChatItemViewHolder holder;
    public final ChatItem chatItem;
    public final Function2<? super ChatItem, ? super FragmentNavigator.Extras, Unit> onOpenChat;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each transition name is a fixed prefix plus the chat id, so chat id "42" gives
        // "account_image42" and "chat_name_tv42". The destination must use the same names for the
        // shared elements to match.
        FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(new Pair[]{new Pair<>(holder.view.findViewById(R.id.account_image), "account_image" + this.chatItem.getChatId()), new Pair<>(holder.view.findViewById(R.id.chat_name_tv), "chat_name_tv" + this.chatItem.getChatId())});
        this.onOpenChat.invoke(this.chatItem, extras);
    }

    public ChatItemClickListener(ChatItemViewHolder holder, ChatItem chatItem, Function2<? super ChatItem, ? super FragmentNavigator.Extras, Unit> onOpenChat) {
        this.holder = holder;
        this.chatItem = chatItem;
        this.onOpenChat = onOpenChat;
    }
}
