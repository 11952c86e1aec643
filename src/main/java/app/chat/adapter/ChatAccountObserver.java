/*
 * Sends chat state events with the fragment's active account once guards confirm that the chat and
 * the account agree. An event is dropped when there is no account, the state is a media picker,
 * the user is missing or anonymous, or the loaded chat details belong to another chat or account.
 * Events that pass hide the loading overlay, then branch on the stored one-to-one deep link. With
 * no deep link the state is sent directly. With a matching link a subscription message is sent
 * first, and the follow-up action is handed to a callback.
 */
package app.chat.adapter;

import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.ui.chat.ChatFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ChatAccountObserver<T> implements Observer {
    public final ChatDetailsObserver chatDetailsObserver;

    public ChatAccountObserver(ChatDetailsObserver chatDetailsObserver) {
        this.chatDetailsObserver = chatDetailsObserver;
    }

    @Override
    public void onChanged(Object o) {
        // The cast assumes every event for this observer wraps a ChatState; any other payload
        // throws ClassCastException.
        var state = (ChatState) ((Event) o).content;
        final var account = this.chatDetailsObserver.fragment.getAccount();
        if (account == null || state instanceof ChatState.MediaPicker)
            return;
        var currentUser = chatDetailsObserver.fragment.getCurrentUser();
        if (currentUser == null || currentUser.isAnonymous())
            return;
        final var chatDetails = this.chatDetailsObserver.fragment.chatDetails;
        // Events for a chat other than the one the fragment currently shows are ignored.
        if (chatDetails == null || !Intrinsics.areEqual(chatDetails.getChatId(), this.chatDetailsObserver.fragment.chatId))
            return;

        var chatDetails2 = this.chatDetailsObserver.fragment.chatDetails;
        if (chatDetails2 == null || account.getId() != chatDetails2.getAccount_id())
            return;


        RelativeLayout rl = (RelativeLayout) this.chatDetailsObserver.fragment.getCachedView(R.id.pb_loading_layout);
        if (rl != null) {
            JawabUtilsKt.makeGone(rl);
        }

        var isDeepLinkEmpty = this.chatDetailsObserver.fragment.getAppPreferences().getString("DEEP_LINK_ONE_TO_ONE", "");
        // A null or empty preference means no deep link is pending, so the account id is written
        // into the state, its chat and the fragment's chat details before sending.
        if (isDeepLinkEmpty == null || isDeepLinkEmpty.length() == 0) {
            state.setActiveAccount(account);
            state.from = account.getId();
            state.getChat().setAccount_id(account.getId());
            if (this.chatDetailsObserver.fragment.chatDetails != null) {
                ChatDao.ChatDetails chatDetails3 = this.chatDetailsObserver.fragment.chatDetails;
                chatDetails3.setAccount_id(account.getId());
            }
            ChatFragment.sendWithAccount(this.chatDetailsObserver.fragment, state, account);
            this.chatDetailsObserver.fragment.clearForwardSelection();
        } else {
            String deepLinkUrl = this.chatDetailsObserver.fragment.getAppPreferences().getString("DEEP_LINK_ONE_TO_ONE", "");
            // Built up front so that the subscription callback and the fallback below share one
            // follow-up action.
            var actionAfterDeeplinkCheck = new AccountSetupAction(account, state, this);
            Uri deepLinkUri = Uri.parse(deepLinkUrl);
            var deepLink = this.chatDetailsObserver.fragment.parseDeepLink(deepLinkUri);
            // The link applies only in one-to-one-chat mode, and only when its slug equals the
            // chat's account slug, either as is or with a leading @. For slug alice, the account
            // slugs alice and @alice both match.
            if (
                    deepLink != null
                            && Intrinsics.areEqual(deepLink.getMode(), "one-to-one-chat")
                            && (
                            Intrinsics.areEqual(deepLink.getSlug(), this.chatDetailsObserver.fragment.chatDetails != null ? this.chatDetailsObserver.fragment.chatDetails.getAccount_slug() : null)
                                    || Intrinsics.areEqual("@" + deepLink.getSlug(), this.chatDetailsObserver.fragment.chatDetails != null ? this.chatDetailsObserver.fragment.chatDetails.getAccount_slug() : null)
                    )

            ) {
                if (this.chatDetailsObserver.fragment.getAccount() != null) {
                    var currentUser2 = this.chatDetailsObserver.fragment.getCurrentUser();
                    if (currentUser2 == null || currentUser2.isAnonymous())
                        return;
                    // Clearing the preference before sending consumes the deep link, so later
                    // events find it empty and take the direct-send branch.
                    this.chatDetailsObserver.fragment.getAppPreferences().setString("DEEP_LINK_ONE_TO_ONE", "");
                    var subModel = this.chatDetailsObserver.fragment.parseSubscriptionData(deepLinkUri);
                    if (subModel != null) {
                        var chatViewModel = this.chatDetailsObserver.fragment.getChatViewModel();
                        // MessageSend is a singleton with static fields, so every field is
                        // assigned before setStateEvent hands it on.
                        var chatStateRequest = ChatState.MessageSend.INSTANCE;
                        chatStateRequest.setActiveAccount(this.chatDetailsObserver.fragment.getAccount());
                        ChatState.MessageSend.fromAccountId = this.chatDetailsObserver.fragment.getAccount().getId();
                        chatStateRequest.setChat(this.chatDetailsObserver.fragment.chatDetails);
                        int id = this.chatDetailsObserver.fragment.chatDetails.getAccountFriendID();
                        ChatState.MessageSend.guestID = id;
                        ChatState.MessageSend.type = "subscription";
                        ChatState.MessageSend.payload = JawabUtilsKt.toJson(subModel);
                        ChatState.MessageSend.anonymous = this.chatDetailsObserver.fragment.getCurrentUser() != null && this.chatDetailsObserver.fragment.getCurrentUser().isAnonymous();
                        ChatState.MessageSend.eventReceiver = new ToggleCallback(subModel, this.chatDetailsObserver.fragment, actionAfterDeeplinkCheck);
                        chatViewModel.setStateEvent(chatStateRequest);
                        return;
                    } else {
                        // Without subscription data the link is still consumed, and control falls
                        // through to run the follow-up action with false.
                        this.chatDetailsObserver.fragment.getAppPreferences().setString("DEEP_LINK_ONE_TO_ONE", "");
                    }
                }
            }
            actionAfterDeeplinkCheck.invoke(Boolean.FALSE);
        }

    }

}
