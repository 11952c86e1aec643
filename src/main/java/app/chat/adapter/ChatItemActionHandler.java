/*
 * Chooses what to do by comparing the state with ChatState singletons. LeaveGroup navigates to the
 * chat screen, ChatSelection shows a delete prompt and GroupChatSelection shows a leave prompt.
 * Any other state does nothing. The dialog listeners receive this handler so they can reach its
 * fragment and item.
 */
package app.chat.adapter;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import androidx.navigation.NavController;

import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatItem;
import app.jawab.chat.ui.chat.ChatListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.DialogButtonListener;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Handles the action picked for a chat item: opening the chat, deleting it or leaving the group.
 */
public final class ChatItemActionHandler extends Lambda implements Function1 {
    public final ChatListFragment fragment;
    /**
     * This is the list row the chosen action applies to. Its name, id, avatar, group id and group
     * flag decide which branch can run.
     */
    public final ChatItem item;
    /**
     * These navigator extras are passed through unchanged to navigate().
     */
    public final FragmentNavigator.Extras navCallback;

    @Override
    public Object invoke(Object state) {
        ActionToChat directions;
        ChatState item = (ChatState) state;
        // A null state throws here before any branch runs.
        Intrinsics.checkNotNullParameter(item, "action");
        if (Intrinsics.areEqual(item, ChatState.LeaveGroup.INSTANCE)) {

            // Navigation needs both a chat name and a chat id. If either is null, nothing happens.
            String valueOf = this.item.getChatName();
            if (valueOf != null) {
                String chatAvatar = this.item.getChatAvatar();
                String valueOf2 = this.item.getChatId();
                if (valueOf2 != null) {
                    // Only the avatar has a fallback: a missing avatar becomes "".
                    if (chatAvatar == null) {
                        chatAvatar = "";
                    }
                    Intrinsics.checkNotNullParameter(valueOf, "chatName");
                    Intrinsics.checkNotNullParameter(valueOf2, "chatId");
                    directions = new ActionToChat(valueOf, valueOf2, chatAvatar, "", null);
                } else {
                    directions = null;
                }
                if (directions != null) {
                    NavController navController = NavHostFragment.findNavController(this.fragment);
                    // The null argument means no NavOptions are used. The extras come from the
                    // constructor.
                    navController.navigate(R.id.action_to_chat, directions.toBundle(), null, navCallback);
                }
            }
        } else if (Intrinsics.areEqual(item, ChatState.ChatSelection.INSTANCE)) {
            String valueOf = this.item.getChatId();
            if (valueOf != null) {
                AlertDialog.Builder localString = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppTheme_AlertDeleteDialogTheme));
                // getChatIsGroup can be null, and areEqual treats null like false, so such a row
                // gets the chat delete message.
                if (Intrinsics.areEqual(this.item.getChatIsGroup(), Boolean.TRUE)) {
                    localString.setMessage(this.fragment.getString(R.string.alert_delete_group, this.item.getChatName()))
                            .setNegativeButton(R.string.cancel, DialogButtonListener.CANCEL)
                            .setPositiveButton(R.string.delete, new ConfirmActionListener(valueOf, this));
                } else {
                    localString.setMessage(this.fragment.getString(R.string.alert_delete_chat, this.item.getChatName()))
                            .setNegativeButton(R.string.cancel, DialogButtonListener.CANCEL)
                            .setPositiveButton(R.string.delete, new ConfirmActionListener(valueOf, this));
                }
                AlertDialog dialogLocal = localString.create();
                // The show listener is set before show(), which is what makes it run for this
                // dialog.
                dialogLocal.setOnShowListener(new ColoredButtonOnShowListener(dialogLocal, this));
                dialogLocal.show();
            }
        } else if (Intrinsics.areEqual(item, ChatState.GroupChatSelection.INSTANCE)) {
            String chatId = this.item.getChatId();
            if (chatId != null) {
                // The leave prompt needs both the chat id and the group id. Either being null
                // means no dialog.
                String groupId = this.item.getGroupId();
                if (groupId != null) {
                    AlertDialog.Builder localString = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppTheme_AlertDeleteDialogTheme));
                    localString.setMessage(fragment.getString(R.string.alert_leave_group, this.item.getChatName()))
                            .setNegativeButton(R.string.cancel, DialogButtonListener.CONFIRM)
                            .setPositiveButton(R.string.exit, new LeaveGroupClickListener(groupId, chatId, this));
                    AlertDialog dialogLocal = localString.create();
                    dialogLocal.setOnShowListener(new NegativeButtonColorListener(dialogLocal, chatId, this));
                    dialogLocal.show();
                }
            }
        }
        return Unit.INSTANCE;
    }

    public ChatItemActionHandler(ChatListFragment cl, ChatItem chatItem, FragmentNavigator.Extras navCallback) {
        super(1);
        this.fragment = cl;
        this.item = chatItem;
        this.navCallback = navCallback;
    }
}
