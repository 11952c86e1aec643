package unnamed;

import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatItem;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatListFragment;

import app.chat.adapter.ActionToChat;
import app.chat.adapter.ChatItemActionHandler;
import app.chat.adapter.ChatMoreOption;
import app.chat.adapter.ChatState;
import app.chat.ui.options.OptionsBottomSheet;

import java.util.ArrayList;

/**
 * Two-argument callback for a chat list item plus navigation extras. Kind 0 opens the chat and
 * kind 1 shows the options sheet; any other kind throws NullPointerException.
 */
public final class ChatListItemActionLambda extends g0.y.c.l implements g0.y.b.p {
    // Selects which of the merged callback bodies runs
    public final int kind;
    public final Object target;

    public ChatListItemActionLambda(int i, Object obj) {
        super(2);
        this.kind = i;
        this.target = obj;
    }

    @Override // g0.y.b.p
    public final Object k(Object obj, Object obj2) {
        Integer num = null;
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ChatItem chatItem = (ChatItem) obj;
                h0.w.y.a.b extras = (h0.w.y.a.b) obj2;
                g0.y.c.k.e(chatItem, "chatItem");
                g0.y.c.k.e(extras, "extras");
                ChatListFragment chatListFragment = (ChatListFragment) this.target;
                int noState = ChatListFragment.NO_STATE;
                // The sheet receives a null ID when no account is set.
                Account account = chatListFragment.account;
                if (account != null) {
                    num = account.getId();
                }
                // The start-chat option is always listed first.
                ArrayList<ChatMoreOption> arrayList = new ArrayList<>();
                String string = chatListFragment.getString(R.string.start_chat);
                g0.y.c.k.d(string, "getString(R.string.start_chat)");
                ChatMoreOption chatMoreOption = new ChatMoreOption(0, string, R.drawable.ic_chat, false, ChatState.LeaveGroup.INSTANCE, 8);
                arrayList.add(chatMoreOption);
                // The group flag is tested against Boolean.FALSE. The one-to-one case gets a
                // single delete option; the other case gets delete-group and exit-group.
                if (g0.y.c.k.a(chatItem.getChatIsGroup(), Boolean.FALSE)) {
                    String deleteChat = chatListFragment.getString(R.string.delete_chat);
                    g0.y.c.k.d(deleteChat, "getString(R.string.delete_chat)");
                    chatMoreOption = new ChatMoreOption(0, deleteChat, R.drawable.ic_delete_option, true, ChatState.ChatSelection.INSTANCE);
                } else {
                    String deleteGroup = chatListFragment.getString(R.string.delete_group);
                    g0.y.c.k.d(deleteGroup, "getString(R.string.delete_group)");
                    arrayList.add(new ChatMoreOption(0, deleteGroup, R.drawable.ic_delete_option, true, ChatState.ChatSelection.INSTANCE));
                    String exitGroup = chatListFragment.getString(R.string.exit_group);
                    g0.y.c.k.d(exitGroup, "getString(R.string.exit_group)");
                    chatMoreOption = new ChatMoreOption(0, exitGroup, R.drawable.ic_delete_for_all, true, ChatState.GroupChatSelection.INSTANCE);
                }
                // Adds whichever option the branch left in chatMoreOption: delete-chat, or
                // exit-group after delete-group. The result is two or three options.
                arrayList.add(chatMoreOption);
                ChatItemActionHandler chatItemActionHandler = new ChatItemActionHandler(chatListFragment, chatItem, extras);
                h0.o.c.l optionsBottomSheet = new OptionsBottomSheet(num, arrayList, chatItemActionHandler);
                h0.o.c.m requireActivity = chatListFragment.requireActivity();
                g0.y.c.k.d(requireActivity, "requireActivity()");
                // The tag names this sheet in the activity's fragment manager.
                optionsBottomSheet.show(requireActivity.getSupportFragmentManager(), "chat_item_bottom_dialog");
                return g0.s.a;
            }
            throw null;
        }
        // Kind 0 navigates only when the chat has both a name and an ID. A missing avatar is
        // replaced by an empty string.
        ChatItem chatItem = (ChatItem) obj;
        h0.w.y.a.b extras = (h0.w.y.a.b) obj2;
        g0.y.c.k.e(chatItem, "chatItem");
        g0.y.c.k.e(extras, "extras");
        String chatName = chatItem.getChatName();
        if (chatName != null) {
            String chatAvatar = chatItem.getChatAvatar();
            ActionToChat actionToChat = null;
            String chatId = chatItem.getChatId();
            if (chatId != null) {
                if (chatAvatar == null) {
                    chatAvatar = "";
                }
                g0.y.c.k.e(chatName, "chatName");
                g0.y.c.k.e(chatId, "chatId");
                actionToChat = new ActionToChat(chatName, chatId, chatAvatar, "", null);
            }
            if (actionToChat != null) {
                h0.o.a.m((ChatListFragment) this.target).i(R.id.action_to_chat, actionToChat.toBundle(), null, extras);
            }
        }
        return g0.s.a;
    }
}
