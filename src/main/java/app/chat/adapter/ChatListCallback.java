/*
 * Lets a component receive the chat list fragment through a single callback.
 */
package app.chat.adapter;

import app.jawab.chat.ui.chat.ChatListFragment;

public interface ChatListCallback {
    void attachChatList(ChatListFragment chatListFragment);
}
