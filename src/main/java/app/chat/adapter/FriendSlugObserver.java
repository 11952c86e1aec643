/*
 * Watches account events and stores on the chat fragment the slug of the account currently being
 * chatted with. Each event overwrites accountSlug, so an event for any other account clears it to
 * null.
 */
package app.chat.adapter;

import androidx.lifecycle.Observer;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatFragment;

public final class FriendSlugObserver<T> implements Observer {
    public final ChatFragment fragment;

    @Override
    public void onChanged(Object value) {
        Event event = (Event) value;
        ChatFragment target = this.fragment;
        int accountId = ((Account) event.content).getId();
        ChatDao.ChatDetails chatDetails = this.fragment.chatDetails;
        String slug = null;
        // Stays null when the fragment has no chat details, which makes the match below fail.
        Integer friendId;
        if (chatDetails != null) {
            friendId = chatDetails.getAccountFriendID();
        } else {
            friendId = null;
        }

        // Only the chat partner's account provides the slug, and only when it is non-empty.
        if (friendId != null && accountId == friendId.intValue()) {
            String accountSlug = ((Account) event.content).getSlug();
            if (accountSlug != null && accountSlug.length() != 0) {
                slug = ((Account) event.content).getSlug();
            }
        }

        // Example: partner id 7 and an event for account 7 with slug "abc" store "abc"; an event
        // for account 8 stores null.
        target.accountSlug = slug;
    }

    public FriendSlugObserver(ChatFragment fragment) {
        this.fragment = fragment;
    }
}
