/*
 * Receives Event-wrapped values and takes the content with getContentIfNotHandled. When that
 * content is a non-empty string, it fills the shared ReplyMessage singleton and posts it to the
 * chat view model. The string becomes replyText, replyId is "video" and isReply is false. The
 * account id goes into unreadCount and the fragment's jawabTopic into replyType. Because most of
 * these are static fields, all of them must be set before setStateEvent, and every later video
 * overwrites them.
 */
package app.chat.adapter;

import androidx.lifecycle.Observer;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.ui.chat.ChatViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends a video message once a video path arrives.
 */
public final class VideoActionObserver<T> implements Observer<T> {
    public final ChatFragment fragment;

    @Override
    public void onChanged(T t) {
        // The event content is cast to String, so content of any other type throws
        // ClassCastException.
        String it = (String) ((Event) t).getContentIfNotHandled();
        if (it != null) {
            boolean z = true;
            // The flag stays true for an empty string, and nothing is sent.
            if (!(it.length() == 0)) {
                z = false;
            }
            if (!z) {
                ChatViewModel getChatViewModel = this.fragment.getChatViewModel();
                ChatState replyMessage = ChatState.ReplyMessage.INSTANCE;
                Account a = this.fragment.getAccount();
                // Sending requires a signed-in account and loaded chatDetails. checkNotNull throws
                // if either is null.
                Intrinsics.checkNotNull(a);
                replyMessage.setActiveAccount(a);
                Account a2 = this.fragment.getAccount();
                Intrinsics.checkNotNull(a2);
                replyMessage.unreadCount = a2.getId();
                ChatDao.ChatDetails chat = this.fragment.chatDetails;
                Intrinsics.checkNotNull(chat);
                replyMessage.setChat(chat);
                Intrinsics.checkNotNull(it);
                Intrinsics.checkNotNullParameter(it, "<set-?>");
                ChatState.ReplyMessage.replyText = it;
                Intrinsics.checkNotNullParameter("video", "<set-?>");
                ChatState.ReplyMessage.replyId = "video";
                ChatState.ReplyMessage.isReply = Boolean.FALSE;
                ChatState.ReplyMessage.replyType = this.fragment.jawabTopic;
                getChatViewModel.setStateEvent(replyMessage);
            }
        }
    }

    public VideoActionObserver(ChatFragment cl) {
        this.fragment = cl;
    }
}
