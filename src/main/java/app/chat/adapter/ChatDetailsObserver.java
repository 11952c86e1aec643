/*
 * Applies chat-details updates to the chat screen. It stores the details, name and avatar on the
 * fragment and re-registers broadcast receivers for typing and, in one-to-one chats, online
 * status. It then redraws the header and, when the details match the open chat id, posts lookup
 * and selection events to the view model. Unless the update ends early, it finally replaces its
 * single observer on the view model's state results with a fresh ChatAccountObserver tied to the
 * view lifecycle. It writes to shared state in the fragment's receiver fields and in the view
 * model's event singletons.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.receivers.OnlineStatusBroadcastReceiver;
import app.jawab.chat.receivers.TypingBroadcastReceiver;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.utils.JawabUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ChatDetailsObserver<T> implements Observer<ChatDao.ChatDetails> {
    public final ChatFragment fragment;

    /**
     * The observer currently attached to stateEventResult, kept so the next update can remove it
     * before adding a new one.
     */
    private Observer stateResultObserver;

    public ChatDetailsObserver(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    /**
     * Each update creates new receivers, so the previous one is removed first. Without this, every
     * update would leave another receiver registered. A null activity or receiver, as on the first
     * update, does nothing.
     */
    private static void unregisterPrevious(Activity activity, BroadcastReceiver receiver) {
        if (activity == null || receiver == null) {
            return;
        }
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // The receiver was never registered.
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(ChatDao.ChatDetails value) {
        // With no details known and none delivered, only the loading layout is shown. The method
        // returns before the state observer is replaced.
        if (this.fragment.chatDetails == null && value == null) {
            RelativeLayout relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                JawabUtilsKt.makeVisible(relativeLayout);
                return;
            }
            return;
        }
        // A null value after details were already stored skips straight to replacing the state
        // observer and keeps the old details.
        if (value != null) {
            RelativeLayout relativeLayout2 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout2 != null) {
                JawabUtilsKt.makeGone(relativeLayout2);
            }
            this.fragment.chatDetails = value;
            // Name and avatar are copied onto the fragment before bindHeader runs below.
            this.fragment.chatAvatar = value.getChatAvatar();
            ChatFragment chatFragment = this.fragment;
            ChatDao.ChatDetails chatDetails = chatFragment.chatDetails;
            chatFragment.chatName = chatDetails != null ? chatDetails.getChatName() : null;
            ChatDao.ChatDetails chatDetails2 = this.fragment.chatDetails;
            if (Intrinsics.areEqual(chatDetails2 != null ? chatDetails2.getChatIsGroup() : null, (Object) false)) {
                // one-to-one chats listen for the friend's online status
                ChatFragment statusFragment = this.fragment;
                unregisterPrevious(statusFragment.getActivity(), statusFragment.onlineStatusReceiver);
                IntentFilter statusFilter = new IntentFilter("online.status.received");
                // The new receiver is stored on the fragment before it is registered, so the next
                // update can unregister it.
                OnlineStatusBroadcastReceiver statusReceiver = statusFragment.onlineStatusReceiver = new OnlineStatusBroadcastReceiver();
                statusReceiver.setOnlineStatusListener(new LastSeenStatusCallback(statusFragment));
                if (statusFragment.onlineStatusReceiver != null) {
                    // Registration is skipped when the fragment has no activity. The typing
                    // receiver below uses requireActivity instead, which throws
                    // IllegalStateException in that case.
                    Activity activity = statusFragment.getActivity();
                    if (activity != null) {
                        activity.registerReceiver(statusFragment.onlineStatusReceiver, statusFilter);
                    }
                }
            }
            ChatFragment typingFragment = this.fragment;
            unregisterPrevious(typingFragment.getActivity(), typingFragment.typingReceiver);
            IntentFilter typingFilter = new IntentFilter("typing.received");
            TypingBroadcastReceiver typingReceiver = typingFragment.typingReceiver = new TypingBroadcastReceiver();
            typingReceiver.setTypingListener(new TypingStatusListener(typingFragment));
            if (typingFragment.typingReceiver != null) {
                typingFragment.requireActivity().registerReceiver(typingFragment.typingReceiver, typingFilter);
            }
            this.fragment.bindHeader();
            String currentChatId = this.fragment.chatId;
            if (currentChatId != null) {
                ChatDao.ChatDetails chatDetails3 = this.fragment.chatDetails;
                // Lookups run only when the fragment's chat id equals the delivered chat id.
                // Details for another chat update the header but post no events.
                if (Intrinsics.areEqual(currentChatId, chatDetails3 != null ? chatDetails3.getChatId() : null)) {
                    ChatFragment chatFragment2 = this.fragment;
                    String str = chatFragment2.chatId;
                    if (str != null) {
                        ChatViewModel chatViewModel = chatFragment2.getChatViewModel();
                        ChatState chatIdLookup = ChatState.ChatIdLookup.INSTANCE;
                        Account currentAccount = this.fragment.getAccount();
                        // With no account, the lookup carries account id 0.
                        chatIdLookup.accountId = currentAccount != null ? currentAccount.getId() : 0;
                        ChatState.ChatIdLookup.chatId = str;
                        // Parameters are written onto the shared event singleton before it is
                        // posted.
                        chatViewModel.setStateEvent(chatIdLookup);
                        ChatFragment chatFragment3 = this.fragment;
                        Account account = chatFragment3.getAccount();
                        if (account != null) {
                            ChatDao.ChatDetails chatDetails4 = chatFragment3.chatDetails;
                            if (chatDetails4 != null) {
                                Number accountFriendID = chatDetails4.getAccountFriendID();
                                // Position and friend selection need both an account and a friend
                                // account id. If either is missing, only the chat-id lookup is
                                // posted.
                                if (accountFriendID != null) {
                                    int intValue = accountFriendID.intValue();
                                    ChatViewModel positionViewModel = this.fragment.getChatViewModel();
                                    ChatState selectedPosition = ChatState.SelectedPosition.INSTANCE;
                                    selectedPosition.setAccount(account);
                                    ChatState.SelectedPosition.accountFriendId = intValue;
                                    positionViewModel.setStateEvent(selectedPosition);
                                    ChatViewModel friendViewModel = this.fragment.getChatViewModel();
                                    ChatState friendSelection = ChatState.FriendSelection.INSTANCE;
                                    friendSelection.setAccount(account);
                                    ChatDao.ChatDetails chatDetails5 = this.fragment.chatDetails;
                                    // A null friend id becomes the text "null" through
                                    // String.valueOf.
                                    ChatState.FriendSelection.friendId = String.valueOf(chatDetails5 != null ? chatDetails5.getFriendID() : null);
                                    friendViewModel.setStateEvent(friendSelection);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Removing the previous observer keeps a single ChatAccountObserver on stateEventResult,
        // so results are not handled once per past update. Binding to the view lifecycle owner
        // lets LiveData drop the observer when the view is destroyed.
        if (this.stateResultObserver != null) {
            this.fragment.getChatViewModel().stateEventResult.removeObserver(this.stateResultObserver);
        }
        this.stateResultObserver = new ChatAccountObserver<>(this);
        this.fragment.getChatViewModel().stateEventResult.observe(this.fragment.getViewLifecycleOwner(), this.stateResultObserver);
    }
}
