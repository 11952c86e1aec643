/*
 * One-argument Kotlin callback run with a Boolean. When the value is true, it first posts a
 * TopicLoad state carrying the deep link's topic. Then, if the owner fragment has an account, it
 * posts a ChatCreation state. That state is filled from the deep link, the captured title and
 * message refs, and the given callback. Both states are shared singletons whose fields are set
 * statically, so each call overwrites what the previous call left before handing them to the
 * owner's ChatViewModel.
 */
package app.jawab.chat.di;

import app.chat.adapter.ChatState;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.chat.ChatViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DeepLinkCallback extends Lambda implements Function1 {
    public final BaseDeepLinkFragment owner;
    public final DeepLinkModel deepLink;
    public final Ref.ObjectRef titleRef;
    public final Ref.ObjectRef messageRef;
    public final Function1 callback;

    public DeepLinkCallback(
            BaseDeepLinkFragment owner,
            DeepLinkModel deepLink,
            Ref.ObjectRef titleRef,
            Ref.ObjectRef messageRef,
            Function1 callback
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
        // Unboxes the argument, so a null value throws. False skips only the topic load, not the
        // chat creation below.
        if ((Boolean) isTopicCreated) {
            ChatViewModel chatViewModel = owner.getChatViewModel();
            ChatState.TopicLoad topicLoad = ChatState.TopicLoad.INSTANCE;
            String topic = deepLink.getTopic();
            // Throws when the deep link has no topic, before TopicLoad is changed.
            Intrinsics.checkNotNullParameter(topic, "<set-?>");
            ChatState.TopicLoad.topic = topic;
            chatViewModel.setStateEvent(topicLoad);
        }
        BaseDeepLinkFragment owner = this.owner;
        Account account = owner.account;
        // With no account on the owner, no ChatCreation is posted, even if a TopicLoad was already
        // posted above.
        if (account != null) {
            ChatViewModel chatViewModel = owner.getChatViewModel();
            ChatState chatCreation = ChatState.ChatCreation.INSTANCE;
            chatCreation.setActiveAccount(account);
            String serviceId = deepLink.getService_id();
            // A missing service id becomes the empty string, so the non-null check below cannot
            // fail on it.
            if (serviceId == null) {
                serviceId = "";
            }
            Intrinsics.checkNotNullParameter(serviceId, "<set-?>");
            ChatState.ChatCreation.serviceId = serviceId;
            String topic = deepLink.getTopic();
            Intrinsics.checkNotNullParameter(topic, "<set-?>");
            ChatState.ChatCreation.topic = topic;
            // The title and message are read from the shared refs at call time, not when this
            // callback was built. A null in either throws.
            String title = (String) titleRef.element;
            Intrinsics.checkNotNullParameter(title, "<set-?>");
            ChatState.ChatCreation.title = title;
            String message = (String) messageRef.element;
            Intrinsics.checkNotNullParameter(message, "<set-?>");
            ChatState.ChatCreation.message = message;
            Function1 callback = this.callback;
            Intrinsics.checkNotNullParameter(callback, "<set-?>");
            ChatState.ChatCreation.callback = callback;
            // Posted only after every ChatCreation field has been written for this call.
            chatViewModel.setStateEvent(chatCreation);
        }
        return Unit.INSTANCE;
    }
}
