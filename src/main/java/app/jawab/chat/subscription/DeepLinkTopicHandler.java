/*
 * Handles a boolean callback for a DefaultSubscriptionTemplateFragment by turning loading on and,
 * when the fragment's deep link has a topic, posting a topic update to the chat view model and
 * opening that chat.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.chat.adapter.ChatState;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.ui.subscription.DefaultSubscriptionTemplateFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeepLinkTopicHandler extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {
    public final DefaultSubscriptionTemplateFragment $this_run;

    public DeepLinkTopicHandler(DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment) {
        super(1);
        this.$this_run = defaultSubscriptionTemplateFragment;
    }

    @Override
    public kotlin.Unit invoke(Object o) {
        boolean z = (Boolean) o;
        DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment = this.$this_run;
        // Loading is switched on before any check, so when the deep link or its topic is missing
        // loading stays on and nothing else happens.
        defaultSubscriptionTemplateFragment.setLoading(true);
        DeepLinkModel deepLink = this.$this_run.deepLink;
        if (deepLink != null) {
            String topic = deepLink.getTopic();
            if (topic != null) {
                Account activeAccount = defaultSubscriptionTemplateFragment.getAccount();
                if (activeAccount != null) {
                    ChatViewModel chatViewModel = defaultSubscriptionTemplateFragment.getChatViewModel();
                    // TopicUpdate is a shared singleton: its account, topic and static description
                    // are overwritten before it is posted, so it carries only the latest values.
                    ChatState.TopicUpdate topicUpdate = ChatState.TopicUpdate.INSTANCE;
                    topicUpdate.setActiveAccount(activeAccount);
                    topicUpdate.setTopic(topic);
                    DeepLinkModel deepLink2 = this.$this_run.deepLink;
                    ChatState.TopicUpdate.description = deepLink2 != null ? deepLink2.getService_id() : null;
                    chatViewModel.setStateEvent(topicUpdate);
                }
                // The chat opens even when no account is active and no update was posted; the flag
                // is inverted, so a true argument passes false.
                this.$this_run.openChat(topic, !z);
            }
        }
        return Unit.INSTANCE;
    }
}
