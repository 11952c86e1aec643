package unnamed;

import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.ui.chat.ChatViewModel;

import app.chat.adapter.ChatState;

/**
 * One-argument callback for chat message actions. kind picks the action and target is the
 * ChatFragment it acts on. Kinds 0 to 3 are handled; any other kind throws NullPointerException.
 */
public final class ChatFragmentMessageHandler extends g0.y.c.l implements g0.y.b.l {
    // Selects which of the merged callback bodies runs
    public final int kind;
    public final Object target;

    public ChatFragmentMessageHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override // g0.y.b.l
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Kind 3 resends a message. With no account set, nothing is sent, but the
                    // callback still returns normally.
                    if (i == 3) {
                        ChatDao.MessageMinimal messageMinimal = (ChatDao.MessageMinimal) obj;
                        g0.y.c.k.e(messageMinimal, "messageToResend");
                        ChatFragment chatFragment = (ChatFragment) this.target;
                        int noValue = ChatFragment.NO_VALUE;
                        Account account = chatFragment.account;
                        if (account != null) {
                            ChatViewModel chatViewModel = chatFragment.getChatViewModel();
                            ChatState messageReply = ChatState.MessageReply.INSTANCE;
                            g0.y.c.k.e(messageMinimal, "<set-?>");
                            // The message travels in a static field of the shared MessageReply
                            // instance, so it must be set before setStateEvent hands the instance
                            // over.
                            ChatState.MessageReply.message = messageMinimal;
                            messageReply.setActiveAccount(account);
                            ChatDao.ChatDetails chatDetails = ((ChatFragment) this.target).chatDetails;
                            // Unlike account, chatDetails gets no null branch here; this path
                            // expects it to be loaded whenever account is set.
                            g0.y.c.k.c(chatDetails);
                            messageReply.setChat(chatDetails);
                            chatViewModel.setStateEvent(messageReply);
                        }
                        return g0.s.a;
                    }
                    throw null;
                } else {
                    // Kind 2 deletes a message. Unlike resend, it has no branch for a missing
                    // account and expects one to be set.
                    ChatDao.MessageMinimal messageMinimal = (ChatDao.MessageMinimal) obj;
                    g0.y.c.k.e(messageMinimal, "message");
                    ChatFragment chatFragment = (ChatFragment) this.target;
                    int noValue = ChatFragment.NO_VALUE;
                    ChatViewModel chatViewModel = chatFragment.getChatViewModel();
                    ChatState messageDelete = ChatState.MessageDelete.INSTANCE;
                    g0.y.c.k.e(messageMinimal, "<set-?>");
                    ChatState.MessageDelete.message = messageMinimal;
                    Account account = ((ChatFragment) this.target).account;
                    g0.y.c.k.c(account);
                    messageDelete.setActiveAccount(account);
                    chatViewModel.setStateEvent(messageDelete);
                    return g0.s.a;
                }
            } else {
                ChatDao.MessageMinimal messageMinimal = (ChatDao.MessageMinimal) obj;
                g0.y.c.k.e(messageMinimal, "message");
                // Kind 1 opens the forward screen for the message.
                ChatFragment.navigateToForward((ChatFragment) this.target, messageMinimal);
                return g0.s.a;
            }
        } else {
            // Kind 0 starts a reply. It needs both account and chat details, and it is skipped
            // when the chat's friend ID equals the own account ID. A null friend ID does not block
            // it.
            ChatDao.MessageMinimal messageMinimal = (ChatDao.MessageMinimal) obj;
            g0.y.c.k.e(messageMinimal, "messageItem");
            ChatFragment chatFragment = (ChatFragment) this.target;
            int noValue = ChatFragment.NO_VALUE;
            Account account = chatFragment.account;
            if (account != null) {
                ChatDao.ChatDetails chatDetails = chatFragment.chatDetails;
                if (chatDetails != null) {
                    int id = account.getId();
                    Integer friendID = chatDetails.getFriendID();
                    if (friendID == null || id != friendID.intValue()) {
                        ChatViewModel chatViewModel = ((ChatFragment) this.target).getChatViewModel();
                        ChatState replyTarget = ChatState.ReplyTarget.INSTANCE;
                        replyTarget.setChat(chatDetails);
                        g0.y.c.k.e(messageMinimal, "<set-?>");
                        ChatState.ReplyTarget.message = messageMinimal;
                        g0.y.c.k.e(account, "<set-?>");
                        ChatState.ReplyTarget.account = account;
                        chatViewModel.setStateEvent(replyTarget);
                        // The chat-ID selection is sent only after the reply target, and only when
                        // the chat has an ID.
                        String chatId = chatDetails.getChatId();
                        if (chatId != null) {
                            ChatViewModel selectionViewModel = ((ChatFragment) this.target).getChatViewModel();
                            ChatState.ChatIdSelection chatIdSelection = ChatState.ChatIdSelection.INSTANCE;
                            g0.y.c.k.e(chatId, "<set-?>");
                            ChatState.ChatIdSelection.chatId = chatId;
                            selectionViewModel.setStateEvent(chatIdSelection);
                        }
                    }
                }
            }
            return g0.s.a;
        }
    }
}
