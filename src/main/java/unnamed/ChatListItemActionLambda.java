/*
 * Handles taps on chat list items through a two-argument callback taking a ChatItem and navigation
 * extras, with kind choosing the behaviour. Kind 0 opens the chat by building ActionToChat
 * arguments and navigating to R.id.action_to_chat with the given extras. Kind 1 builds a list of
 * option entries and shows it in an OptionsBottomSheet, whose ChatItemActionHandler keeps the
 * fragment, item and extras for the chosen option. Other kinds throw a NullPointerException.
 */
package unnamed;

import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatItem;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatListFragment;

import app.chat.adapter.ActionToChat;
import app.chat.adapter.ChatItemActionHandler;
import app.chat.adapter.ChatItemMoreOption;
import app.chat.adapter.ChatState;
import app.chat.ui.options.OptionsBottomSheet;

import java.util.ArrayList;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatListItemActionLambda extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    // Selects which of the merged callback bodies runs
    public final int kind;
    /**
     * The ChatListFragment used for strings, the account, the activity and navigation.
     */
    public final Object target;

    public ChatListItemActionLambda(int i, Object obj) {
        super(2);
        this.kind = i;
        this.target = obj;
    }

    @Override // Function2
    public final Unit invoke(Object obj, Object obj2) {
        // Stays null when there is no account, and the bottom sheet then receives a null account
        // id.
        Integer num = null;
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ChatItem chatItem = (ChatItem) obj;
                FragmentNavigator.Extras extras = (FragmentNavigator.Extras) obj2;
                Intrinsics.checkNotNullParameter(chatItem, "chatItem");
                Intrinsics.checkNotNullParameter(extras, "extras");
                ChatListFragment chatListFragment = (ChatListFragment) this.target;
                int noState = ChatListFragment.NO_STATE;
                Account account = chatListFragment.getAccount();
                if (account != null) {
                    num = account.getId();
                }
                ArrayList<ChatItemMoreOption> arrayList = new ArrayList<>();
                String string = chatListFragment.getString(R.string.start_chat);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.start_chat)");
                // Every sheet starts with the start-chat entry; it is built with one more trailing
                // argument than the later entries.
                ChatItemMoreOption chatMoreOption = new ChatItemMoreOption(0, string, R.drawable.ic_chat, false, ChatState.LeaveGroup.INSTANCE, 8);
                arrayList.add(chatMoreOption);
                // Comparing with Boolean.FALSE means only an explicit false counts as a one-to-one
                // chat, so a null getChatIsGroup takes the group branch. Example: false gives two
                // entries (start, delete chat), while true or null gives three (start, delete
                // group, exit group).
                if (Intrinsics.areEqual(chatItem.getChatIsGroup(), Boolean.FALSE)) {
                    String deleteChat = chatListFragment.getString(R.string.delete_chat);
                    Intrinsics.checkNotNullExpressionValue(deleteChat, "getString(R.string.delete_chat)");
                    // Reuses chatMoreOption, so the single add after the branch appends delete
                    // chat here or exit group in the other branch.
                    chatMoreOption = new ChatItemMoreOption(0, deleteChat, R.drawable.ic_delete_option, true, ChatState.ChatSelection.INSTANCE);
                } else {
                    String deleteGroup = chatListFragment.getString(R.string.delete_group);
                    Intrinsics.checkNotNullExpressionValue(deleteGroup, "getString(R.string.delete_group)");
                    arrayList.add(new ChatItemMoreOption(0, deleteGroup, R.drawable.ic_delete_option, true, ChatState.ChatSelection.INSTANCE));
                    String exitGroup = chatListFragment.getString(R.string.exit_group);
                    Intrinsics.checkNotNullExpressionValue(exitGroup, "getString(R.string.exit_group)");
                    chatMoreOption = new ChatItemMoreOption(0, exitGroup, R.drawable.ic_delete_for_all, true, ChatState.GroupChatSelection.INSTANCE);
                }
                arrayList.add(chatMoreOption);
                ChatItemActionHandler chatItemActionHandler = new ChatItemActionHandler(chatListFragment, chatItem, extras);
                DialogFragment optionsBottomSheet = new OptionsBottomSheet(num, arrayList, chatItemActionHandler);
                FragmentActivity requireActivity = chatListFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // Shown on the activity's fragment manager under the tag chat_item_bottom_dialog.
                optionsBottomSheet.show(requireActivity.getSupportFragmentManager(), "chat_item_bottom_dialog");
                return Unit.INSTANCE;
            }
            throw null;
        }
        ChatItem chatItem = (ChatItem) obj;
        FragmentNavigator.Extras extras = (FragmentNavigator.Extras) obj2;
        Intrinsics.checkNotNullParameter(chatItem, "chatItem");
        Intrinsics.checkNotNullParameter(extras, "extras");
        String chatName = chatItem.getChatName();
        // Navigation needs both a chat name and a chat id; missing either leaves actionToChat
        // null, and nothing happens.
        if (chatName != null) {
            String chatAvatar = chatItem.getChatAvatar();
            ActionToChat actionToChat = null;
            String chatId = chatItem.getChatId();
            if (chatId != null) {
                if (chatAvatar == null) {
                    // A missing avatar is replaced with an empty string before ActionToChat is
                    // built.
                    chatAvatar = "";
                }
                Intrinsics.checkNotNullParameter(chatName, "chatName");
                Intrinsics.checkNotNullParameter(chatId, "chatId");
                actionToChat = new ActionToChat(chatName, chatId, chatAvatar, "", null);
            }
            if (actionToChat != null) {
                // The arguments come from actionToChat.toBundle(), and the extras from the caller
                // are passed through to navigate.
                NavHostFragment.findNavController((ChatListFragment) this.target).navigate(R.id.action_to_chat, actionToChat.toBundle(), null, extras);
            }
        }
        return Unit.INSTANCE;
    }
}
