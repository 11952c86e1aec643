/*
 * One-argument Kotlin callback. When it gets true and the owner fragment has an account, it posts
 * the shared TopicUpdate state, carrying the deep link's topic and service id, to the owner's
 * ChatViewModel. In every case it then navigates the owner with the close event.
 */
package app.jawab.chat.di;

import app.analytics.events.AnalyticsEvent;
import app.chat.adapter.ChatState;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.chat.ChatViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DeepLinkTopicCallback extends Lambda implements Function1 {
    public final BaseDeepLinkFragment owner;
    public final Ref.ObjectRef topicRef;

    public DeepLinkTopicCallback(BaseDeepLinkFragment owner, Ref.ObjectRef topicRef) {
        super(1);
        this.owner = owner;
        this.topicRef = topicRef;
    }

    @Override
    public Object invoke(Object isTopicCreated) {
        if ((Boolean) isTopicCreated) {
            String topic = ((DeepLinkModel) topicRef.element).getTopic();
            // A missing topic is sent as the empty string rather than null.
            if (topic == null) {
                topic = "";
            }

            BaseDeepLinkFragment owner = this.owner;
            Account account = owner.account;
            if (account != null) {
                ChatViewModel chatViewModel = owner.getChatViewModel();
                ChatState.TopicUpdate topicUpdate = ChatState.TopicUpdate.INSTANCE;
                topicUpdate.setActiveAccount(account);
                topicUpdate.setTopic(topic);
                DeepLinkModel deepLink = (DeepLinkModel) topicRef.element;
                // Unlike the topic, the service id is passed on unchanged and may be null.
                ChatState.TopicUpdate.serviceId = deepLink != null ? deepLink.getService_id() : null;
                chatViewModel.setStateEvent(topicUpdate);
            }
        }

        // Runs whether the argument was true or false and whether or not an account exists.
        this.owner.navigateTo(AnalyticsEvent.CloseEvent.instance);
        return Unit.INSTANCE;
    }
}
