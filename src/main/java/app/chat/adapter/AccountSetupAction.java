/*
 * Switches a chat to a chosen account when invoked as a one-argument callback. It stores the
 * account on the shared ChatState and its chat, copies the id onto the fragment's loaded chat
 * details, then sends with that account and clears the forward selection.
 */
package app.chat.adapter;

import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccountSetupAction extends Lambda implements Function1 {
    public final Account account;
    public final ChatState state;
    public final ChatAccountObserver holder;

    @Override
    public Object invoke(Object o) {
        ((Boolean) o).booleanValue();
        this.state.setActiveAccount(this.account);
        this.state.unreadCount = this.account.getId();
        this.state.getChat().setAccount_id(this.account.getId());
        ChatDao.ChatDetails fullChat = this.holder.chatDetailsObserver.fragment.chatDetails;
        // Chat details may not be loaded yet, so the copy is skipped when null.
        if (fullChat != null) {
            fullChat.setAccount_id(this.account.getId());
        }
        ChatFragment chatFragment = this.holder.chatDetailsObserver.fragment;
        ChatState state = this.state;
        Account account = this.account;
        // Runs after every id update so the send sees the new account.
        ChatFragment.sendWithAccount(chatFragment, state, account);
        this.holder.chatDetailsObserver.fragment.clearForwardSelection();
        return Unit.INSTANCE;
    }

    public AccountSetupAction(Account account, ChatState state, ChatAccountObserver holder) {
        // Arity 1 matches Function1.
        super(1);
        this.account = account;
        this.state = state;
        this.holder = holder;
    }
}
