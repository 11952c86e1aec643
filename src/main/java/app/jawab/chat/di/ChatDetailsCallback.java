/*
 * One-argument Kotlin function run after a subscription message is sent. It navigates the owner
 * fragment of the given SubscriptionCallback. With no chat id it navigates to the close event.
 * Otherwise it navigates to a screen event named after the chat id.
 */
package app.jawab.chat.di;

import app.analytics.events.AnalyticsEvent;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.chat.SubscriptionDataModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatDetailsCallback extends Lambda implements Function1 {
    public final SubscriptionCallback subscriptionCallback;
    public final ChatDao.ChatDetails chatDetails;

    public ChatDetailsCallback(
            SubscriptionDataModel subscription,
            SubscriptionCallback subscriptionCallback,
            Account account,
            ChatDao.ChatDetails details
    ) {
        super(1);
        this.subscriptionCallback = subscriptionCallback;
        this.chatDetails = details;
    }

    @Override
    public Object invoke(Object isSent) {
        ((Boolean) isSent).booleanValue();
        BaseDeepLinkFragment owner;
        AnalyticsEvent event;
        // With no chat id there is nothing to name the screen after, so the close event is sent
        // instead.
        if (chatDetails.getChatId() == null) {
            owner = subscriptionCallback.owner;
            event = AnalyticsEvent.CloseEvent.instance;
        } else {
            owner = subscriptionCallback.owner;
            AnalyticsEvent.ScreenEvent screenEvent = AnalyticsEvent.ScreenEvent.instance;
            event = screenEvent;
            String chatId = chatDetails.getChatId();
            Intrinsics.checkNotNull(chatId);
            // ScreenEvent.instance is shared, so its screen name, and its class set to the empty
            // string, are overwritten on every call before navigating.
            screenEvent.setScreenName(chatId);
            screenEvent.setScreenClass("");
        }
        owner.navigateTo(event);
        return Unit.INSTANCE;
    }
}
