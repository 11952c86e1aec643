/*
 * Long-press counterpart to the tap listener. It builds the same avatar and chat-name
 * shared-element extras keyed by chat id and opens the chat through the same kind of onOpenChat
 * callback, so a long press behaves like a tap.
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

public final class ChatItemLongClickListener implements View.OnLongClickListener {
    public final ChatItemViewHolder holder;
    public final ChatItem chatItem;
    public final Function2<? super ChatItem, ? super FragmentNavigator.Extras, Unit> onOpenChat;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The names are built exactly as in the tap listener, so both gestures animate into the
        // chat with identical shared elements.
        FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(new Pair[]{new Pair<>(holder.view.findViewById(R.id.account_image), "account_image" + this.chatItem.getChatId()),
                new Pair<>(holder.view.findViewById(R.id.chat_name_tv), "chat_name_tv" + this.chatItem.getChatId())});
        this.onOpenChat.invoke(this.chatItem, extras);
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // normal click for the same gesture.
        return true;
    }

    public ChatItemLongClickListener(ChatItemViewHolder holder, ChatItem chatItem, Function2<? super ChatItem, ? super FragmentNavigator.Extras, Unit> onOpenChat) {
        this.holder = holder;
        this.chatItem = chatItem;
        this.onOpenChat = onOpenChat;
    }
}
