/*
 * Callback that takes a Boolean and reacts to the topic result on the template screen. It turns
 * loading on and, when the deep link has a topic and an account exists, posts a topic update
 * carrying the service id. It then opens the topic as a chat.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;

import app.chat.adapter.ChatState;

public final class TopicResultHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final JawabkomtemplateFragment fragment;

    public TopicResultHandler(JawabkomtemplateFragment jawabkomtemplateFragment) {
        super(1);
        this.fragment = jawabkomtemplateFragment;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        JawabkomtemplateFragment templateFragment = this.fragment;
        // Loading is switched on even when there is no deep link or topic, and nothing here
        // switches it off again.
        templateFragment.setLoading(true);
        DeepLinkModel deepLink = this.fragment.deepLink;
        if (deepLink != null) {
            String topic = deepLink.getTopic();
            if (topic != null) {
                JawabkomtemplateFragment jawabkomtemplateFragment = this.fragment;
                Account account = jawabkomtemplateFragment.getAccount();
                if (account != null) {
                    ChatViewModel chatViewModel = jawabkomtemplateFragment.getChatViewModel();
                    ChatState.TopicUpdate topicUpdate = ChatState.TopicUpdate.INSTANCE;
                    topicUpdate.setActiveAccount(account);
                    topicUpdate.setTopic(topic);
                    DeepLinkModel deepLink2 = this.fragment.deepLink;
                    // The service id is sent as the description and may be null.
                    ChatState.TopicUpdate.description = deepLink2 != null ? deepLink2.getService_id() : null;
                    chatViewModel.setStateEvent(topicUpdate);
                }
                // Runs even without an account. The chat existence check is requested only when
                // the result was false; true opens the chat directly.
                this.fragment.openChat(topic, !booleanValue);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
