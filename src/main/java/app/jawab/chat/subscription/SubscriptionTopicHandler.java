/*
 * Single-argument Kotlin function that receives whether the user has a subscription and, when the
 * fragment's deep link carries a topic, opens the chat for that topic. If an account is also
 * available, it first sends a TopicUpdate state event to the ChatViewModel carrying the account,
 * the topic and the deep link's service id. openChat runs whether or not an account exists, with
 * its second argument set to the negation of the flag.
 */
package app.jawab.chat.subscription;

import app.chat.adapter.ChatState.TopicUpdate;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.ui.subscription.SubscriptionHandlerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionTopicHandler extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {
    public final SubscriptionHandlerFragment fragment;

    public SubscriptionTopicHandler(SubscriptionHandlerFragment subscriptionHandlerFragment) {
        super(1);
        this.fragment = subscriptionHandlerFragment;
    }

    @Override
    public kotlin.Unit invoke(Object o) {
        // Unboxing throws NullPointerException on a null argument, and a non-Boolean argument
        // throws ClassCastException.
        boolean hasSubscription = (Boolean) o;
        DeepLinkModel deepLinkModel = this.fragment.deepLinkModel;
        if (deepLinkModel != null) {
            String topic = deepLinkModel.getTopic();
            if (topic != null) {
                SubscriptionHandlerFragment subscriptionHandlerFragment = this.fragment;
                Account account = subscriptionHandlerFragment.getAccount();
                if (account != null) {
                    ChatViewModel chatViewmodel = subscriptionHandlerFragment.getChatViewModel();
                    // TopicUpdate.INSTANCE is a single shared object, so its account, topic and
                    // static description are overwritten on each call before setStateEvent sends
                    // it.
                    TopicUpdate tp = TopicUpdate.INSTANCE;
                    tp.setActiveAccount(account);
                    tp.setTopic(topic);
                    DeepLinkModel deepLinkModel2 = this.fragment.deepLinkModel;
                    String str = null;
                    if (deepLinkModel2 != null) {
                        str = deepLinkModel2.getService_id();
                    }
                    // description is null when the deep link has no service id.
                    TopicUpdate.description = str;
                    chatViewmodel.setStateEvent(tp);
                }
                // Example: hasSubscription true passes false to openChat, and false passes true.
                this.fragment.openChat(topic, !hasSubscription);
            }
        }
        return Unit.INSTANCE;
    }
}
