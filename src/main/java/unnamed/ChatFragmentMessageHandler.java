/*
 * Turns message actions from the chat screen into ChatViewModel state events or navigation, with
 * kind choosing the action: 0 sets a reply target, 1 forwards, 2 deletes, and 3 fills MessageReply
 * for the message passed in. Each branch casts its argument to ChatDao.MessageMinimal and the
 * target to ChatFragment. All branches except forwarding store the message and account in static
 * fields of a ChatState singleton and then pass that singleton to setStateEvent. Because these
 * fields are static and shared, each one must be written before its setStateEvent call, and a
 * later event overwrites the values an earlier one left behind.
 */
package unnamed;

import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.ui.chat.ChatViewModel;

import app.chat.adapter.ChatState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatFragmentMessageHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    // Selects which of the merged callback bodies runs
    public final int kind;
    /**
     * The ChatFragment that supplies the account, chat details and view model.
     */
    public final Object target;

    public ChatFragmentMessageHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override // Function1
    public final Unit invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        ChatDao.MessageMinimal messageMinimal = (ChatDao.MessageMinimal) obj;
                        Intrinsics.checkNotNullParameter(messageMinimal, "messageToResend");
                        ChatFragment chatFragment = (ChatFragment) this.target;
                        int noValue = ChatFragment.NO_VALUE;
                        Account account = chatFragment.getAccount();
                        // Without an active account nothing is sent and Unit is returned.
                        if (account != null) {
                            ChatViewModel chatViewModel = chatFragment.getChatViewModel();
                            ChatState messageReply = ChatState.MessageReply.INSTANCE;
                            Intrinsics.checkNotNullParameter(messageMinimal, "<set-?>");
                            // The message goes into a static field before setStateEvent, so the
                            // state object carries it when dispatched.
                            ChatState.MessageReply.message = messageMinimal;
                            messageReply.setActiveAccount(account);
                            ChatDao.ChatDetails chatDetails = ((ChatFragment) this.target).chatDetails;
                            // chatDetails must be set by now; if it is null, checkNotNull throws a
                            // NullPointerException and no event is sent, even though the message
                            // and account were already written into the shared state.
                            Intrinsics.checkNotNull(chatDetails);
                            messageReply.setChat(chatDetails);
                            chatViewModel.setStateEvent(messageReply);
                        }
                        return Unit.INSTANCE;
                    }
                    throw null;
                } else {
                    ChatDao.MessageMinimal messageMinimal = (ChatDao.MessageMinimal) obj;
                    Intrinsics.checkNotNullParameter(messageMinimal, "message");
                    ChatFragment chatFragment = (ChatFragment) this.target;
                    int noValue = ChatFragment.NO_VALUE;
                    ChatViewModel chatViewModel = chatFragment.getChatViewModel();
                    ChatState messageDelete = ChatState.MessageDelete.INSTANCE;
                    Intrinsics.checkNotNullParameter(messageMinimal, "<set-?>");
                    ChatState.MessageDelete.message = messageMinimal;
                    Account account = ((ChatFragment) this.target).getAccount();
                    // Unlike kind 3, delete requires an account: a null account throws here after
                    // the message field has already been set.
                    Intrinsics.checkNotNull(account);
                    messageDelete.setActiveAccount(account);
                    chatViewModel.setStateEvent(messageDelete);
                    return Unit.INSTANCE;
                }
            } else {
                ChatDao.MessageMinimal messageMinimal = (ChatDao.MessageMinimal) obj;
                Intrinsics.checkNotNullParameter(messageMinimal, "message");
                // Forwarding leaves ChatState untouched and hands the message straight to
                // ChatFragment.navigateToForward.
                ChatFragment.navigateToForward((ChatFragment) this.target, messageMinimal);
                return Unit.INSTANCE;
            }
        } else {
            ChatDao.MessageMinimal messageMinimal = (ChatDao.MessageMinimal) obj;
            Intrinsics.checkNotNullParameter(messageMinimal, "messageItem");
            ChatFragment chatFragment = (ChatFragment) this.target;
            int noValue = ChatFragment.NO_VALUE;
            Account account = chatFragment.getAccount();
            // Reply targeting needs both an account and chat details; if either is missing,
            // nothing happens.
            if (account != null) {
                ChatDao.ChatDetails chatDetails = chatFragment.chatDetails;
                if (chatDetails != null) {
                    int id = account.getId();
                    Integer friendID = chatDetails.getFriendID();
                    // Skips the reply when the account id equals the chat's friend id; a null
                    // friend id never matches, so the reply goes ahead. Example: account id 7 with
                    // friend id 7 does nothing, while friend id 9 proceeds.
                    if (friendID == null || id != friendID.intValue()) {
                        ChatViewModel chatViewModel = ((ChatFragment) this.target).getChatViewModel();
                        ChatState replyTarget = ChatState.ReplyMessageTarget.INSTANCE;
                        replyTarget.setChat(chatDetails);
                        Intrinsics.checkNotNullParameter(messageMinimal, "<set-?>");
                        ChatState.ReplyMessageTarget.message = messageMinimal;
                        Intrinsics.checkNotNullParameter(account, "<set-?>");
                        ChatState.ReplyMessageTarget.account = account;
                        chatViewModel.setStateEvent(replyTarget);
                        // A second event follows the reply event only when the chat has an id,
                        // carrying that id through the static ChatIdSelection.chatId field.
                        String chatId = chatDetails.getChatId();
                        if (chatId != null) {
                            ChatViewModel selectionViewModel = ((ChatFragment) this.target).getChatViewModel();
                            ChatState.ChatIdSelection chatIdSelection = ChatState.ChatIdSelection.INSTANCE;
                            Intrinsics.checkNotNullParameter(chatId, "<set-?>");
                            ChatState.ChatIdSelection.chatId = chatId;
                            selectionViewModel.setStateEvent(chatIdSelection);
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        }
    }
}
