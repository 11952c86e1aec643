/*
 * Runs when chat details and an account arrive. If the details have a non-empty chat id, it
 * restores fragment.defaultMessage from the saved bundle's "MESSAGE" key. It then navigates using
 * the shared ScreenEvent, with the chat id as the screen name and the message, or "", as the
 * screen class.
 */
package app.chat.adapter;

import android.os.Bundle;

import app.analytics.events.AnalyticsEvent.ScreenEvent;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatDetailsHandler extends Lambda implements Function2 {

    public final ChatFragment fragment;
    @Override
    public Object invoke(Object item, Object unreadCount) {
        ChatDao.ChatDetails local2 = (ChatDao.ChatDetails) item;
        Account local4 = (Account) unreadCount;
        if (local2 != null) {
            String local3 = local2.getChatId();
            // A null details object or a null or empty chat id skips everything and still returns
            // Unit.
            if (!(local3 == null || local3.length() == 0)) {
                Bundle local11 = this.fragment.savedState;
                // Without saved state, defaultMessage keeps whatever value it already had.
                if (local11 != null) {
                    this.fragment.defaultMessage = local11.getString("MESSAGE");
                }
                BaseDeepLinkFragment target = this.fragment;
                // A single shared instance is changed in place, so each call overwrites the name
                // and class left by the previous one.
                ScreenEvent event = ScreenEvent.instance;
                String chatId = local2.getChatId();
                Intrinsics.checkNotNull(chatId);
                event.setScreenName(chatId);
                String message = this.fragment.defaultMessage;
                event.setScreenClass(message == null ? "" : message);
                target.navigateTo(event);
            }
        }
        return Unit.INSTANCE;
    }

    public ChatDetailsHandler(String str, ChatFragment cl) {
        // An arity of 2 matches invoke's two arguments.
        super(2);
        this.fragment = cl;
    }
}
