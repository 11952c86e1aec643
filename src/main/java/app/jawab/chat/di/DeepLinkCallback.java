package app.jawab.chat.di;

import app.chat.adapter.ChatState;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.chat.ChatViewModel;

/**
 * One-argument callback. It is given whether the deep link's topic was created and then requests
 * chat creation for the owner's account.
 */
public final class DeepLinkCallback extends g0.y.c.l implements g0.y.b.l {
    public final BaseDeepLinkFragment owner;
    public final DeepLinkModel deepLink;
    public final g0.y.c.w titleRef;
    public final g0.y.c.w messageRef;
    public final g0.y.b.l callback;

    public DeepLinkCallback(
            BaseDeepLinkFragment owner,
            DeepLinkModel deepLink,
            g0.y.c.w titleRef,
            g0.y.c.w messageRef,
            g0.y.b.l callback
    ) {
        super(1);
        this.owner = owner;
        this.deepLink = deepLink;
        this.titleRef = titleRef;
        this.messageRef = messageRef;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object isTopicCreated) {
        // Topic loading is queued only when the topic was created. Chat creation below runs either
        // way.
        if ((Boolean) isTopicCreated) {
            ChatViewModel chatViewModel = owner.getChatViewModel();
            ChatState.TopicLoad topicLoad = ChatState.TopicLoad.INSTANCE;
            String topic = deepLink.getTopic();
            g0.y.c.k.e(topic, "<set-?>");
            ChatState.TopicLoad.topic = topic;
            chatViewModel.setStateEvent(topicLoad);
        }
        BaseDeepLinkFragment owner = this.owner;
        // If there is no active account, no chat is requested and the call just returns.
        Account account = owner.account;
        if (account != null) {
            ChatViewModel chatViewModel = owner.getChatViewModel();
            // ChatCreation keeps its parameters in static fields, so each call overwrites the
            // previous request before the event is set.
            ChatState chatCreation = ChatState.ChatCreation.INSTANCE;
            chatCreation.setActiveAccount(account);
            String serviceId = deepLink.getService_id();
            // A deep link with no service id sends an empty string instead of null.
            if (serviceId == null) {
                serviceId = "";
            }
            g0.y.c.k.e(serviceId, "<set-?>");
            ChatState.ChatCreation.serviceId = serviceId;
            String topic = deepLink.getTopic();
            g0.y.c.k.e(topic, "<set-?>");
            ChatState.ChatCreation.topic = topic;
            String title = (String) titleRef.a;
            g0.y.c.k.e(title, "<set-?>");
            ChatState.ChatCreation.title = title;
            String message = (String) messageRef.a;
            g0.y.c.k.e(message, "<set-?>");
            ChatState.ChatCreation.message = message;
            g0.y.b.l callback = this.callback;
            g0.y.c.k.e(callback, "<set-?>");
            ChatState.ChatCreation.callback = callback;
            chatViewModel.setStateEvent(chatCreation);
        }
        return g0.s.a;
    }
}
