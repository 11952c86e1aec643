/*
 * Handles a typing event for the chat list. When an adapter exists and the chat id (the second
 * argument) is non-empty, it stores that id on the adapter, starts a TypingIndicatorTimer with
 * 4000 and 1000, and redraws every row.
 */
package app.chat.adapter;

import app.jawab.chat.ui.chat.ChatListFragment;
import app.receivers.injection.TripleStringCallback;

public final class ChatListTypingListener implements TripleStringCallback {

    public final ChatListFragment fragment;

    @Override
    public void onSuccess(String str, String str2, String str3) {

        ChatListAdapter adapter = this.fragment.adapter;
        /**
         * Triggered when someone is typing in any of the chats
         */
        if (adapter != null) {
            // The flag stays true for a null or empty chat id, and such events are ignored.
            boolean a = true;
            if (!(str2 == null || str2.length() == 0)) {
                a = false;
            }
            if (!a) {
                adapter.typingChatId = str2;
                // Each event starts its own new timer, so events that overlap each run a separate
                // timer.
                new TypingIndicatorTimer(adapter, 4000L, 1000L).start();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public ChatListTypingListener(ChatListFragment cl) {
        this.fragment = cl;
    }
}
