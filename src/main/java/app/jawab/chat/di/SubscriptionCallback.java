/*
 * Two-argument Kotlin callback that takes chat details and an account. It acts only when both are
 * present and the owner fragment can parse subscription data from the deep link URI. In that case
 * it fills the shared MessageSend state with sender and receiver ids, the subscription as JSON,
 * and a ChatDetailsCallback to run once the message is sent. It then posts that state to the
 * owner's ChatViewModel. In every other case it falls back to the owner's handleDeepLink.
 */
package app.jawab.chat.di;

import android.net.Uri;

import app.chat.adapter.ChatState;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.User;
import app.jawab.chat.model.chat.SubscriptionDataModel;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.utils.JawabUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class SubscriptionCallback extends Lambda implements Function2 {
    public final BaseDeepLinkFragment owner;
    public final Uri deepLinkUri;

    public SubscriptionCallback(BaseDeepLinkFragment owner, Ref.ObjectRef ref, Uri deepLinkUri) {
        super(2);
        this.owner = owner;
        this.deepLinkUri = deepLinkUri;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ChatDao.ChatDetails details = (ChatDao.ChatDetails) p1;
        Account account = (Account) p2;
        if (details != null && account != null) {
            BaseDeepLinkFragment owner = this.owner;
            Uri deepLinkUri = this.deepLinkUri;
            // Throws if the URI given to the constructor was null.
            Intrinsics.checkNotNullExpressionValue(deepLinkUri, "deepLinkUri");
            SubscriptionDataModel subscription = owner.parseSubscriptionData(deepLinkUri);
            if (subscription != null) {
                ChatViewModel chatViewModel = this.owner.getChatViewModel();
                // MessageSend is a shared singleton with static fields, so each call overwrites
                // the previous message before posting it.
                ChatState stateEvent = ChatState.MessageSend.INSTANCE;
                Account activeAccount = this.owner.account;
                // Throws if the owner has no account at this point, before any field is written.
                Intrinsics.checkNotNull(activeAccount);
                stateEvent.setActiveAccount(activeAccount);

                // An anonymous user sends from the other account and receives on the own one.
                User currentUser = this.owner.currentUser;
                int senderId;
                // Worked example: with own account id 7 and passed account id 12, an anonymous
                // current user gives sender 12 and receiver 7. A non-anonymous or null user gives
                // sender 7 and receiver 12.
                if (currentUser != null && currentUser.isAnonymous()) {
                    senderId = account.getId();
                } else {
                    Account ownAccount = this.owner.account;
                    Intrinsics.checkNotNull(ownAccount);
                    senderId = ownAccount.getId();
                }
                // The sender id is stored in the field named maxRetries.
                ChatState.MessageSend.maxRetries = senderId;
                stateEvent.setChat(details);

                User user = this.owner.currentUser;
                int receiverId;
                if (user != null && user.isAnonymous()) {
                    Account ownAccount = this.owner.account;
                    Intrinsics.checkNotNull(ownAccount);
                    receiverId = ownAccount.getId();
                } else {
                    receiverId = account.getId();
                }
                // The receiver id is stored in the field named retryCount, always the opposite
                // side from the id in maxRetries.
                ChatState.MessageSend.retryCount = receiverId;
                Intrinsics.checkNotNullParameter("subscription", "<set-?>");
                ChatState.MessageSend.messageContentType = "subscription";
                String json = JawabUtilsKt.toJson(subscription);
                Intrinsics.checkNotNullParameter(json, "<set-?>");
                ChatState.MessageSend.message = json;
                User sender = this.owner.currentUser;
                // True only for an anonymous current user. A null user counts as not anonymous.
                ChatState.MessageSend.sent = sender != null && sender.isAnonymous();
                // The block keeps this callback so that, after sending, it can navigate the same
                // owner fragment.
                ChatDetailsCallback block = new ChatDetailsCallback(subscription, this, account, details);
                Intrinsics.checkNotNullParameter(block, "<set-?>");
                ChatState.MessageSend.onSent = block;
                chatViewModel.setStateEvent(stateEvent);
            }
            // With no parseable subscription nothing is sent, and the owner falls back to
            // handleDeepLink, the same path taken when details or account is missing.
            if (subscription == null) {
                this.owner.handleDeepLink();
            }
        } else {
            this.owner.handleDeepLink();
        }
        return Unit.INSTANCE;
    }
}
