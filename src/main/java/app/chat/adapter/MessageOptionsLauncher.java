/*
 * Builds and shows the bottom sheet of actions for one chat message. The generic invoke casts its
 * two arguments and forwards them to the typed invoke. The typed invoke assembles the options in
 * display order: copy for text messages only, then reply, forward and delete for me, then delete
 * for all when allowed. It hands that list, the account id and a MessageActionHandler for this
 * fragment and message to an OptionsBottomSheet.
 */
package app.chat.adapter;

import app.chat.ui.options.OptionsBottomSheet;
import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.ChatFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public final class MessageOptionsLauncher extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final ChatFragment chatFragment;

    public MessageOptionsLauncher(ChatFragment chatFragment) {
        super(2);
        this.chatFragment = chatFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Object obj, Object obj2) {
        invoke((ChatDao.MessageMinimal) obj, ((Boolean) obj2).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ChatDao.MessageMinimal messageMinimal, boolean canDeleteForAll) {
        ChatFragment fragment = this.chatFragment;
        int noValue = ChatFragment.NO_VALUE;
        Account account = fragment.getAccount();
        // With no account, the sheet gets a null account id rather than failing.
        Integer accountId = account != null ? Integer.valueOf(account.getId()) : null;
        ArrayList<ChatItemMoreOption> arrayList = new ArrayList<>();
        // Copy is listed only when the content type is exactly "text"; every other content type
        // skips it.
        if (Intrinsics.areEqual(messageMinimal.getContentType(), "text")) {
            String string = fragment.getString(R.string.copy);
            arrayList.add(new ChatItemMoreOption(0, string, R.drawable.ic_copy_option, false, ChatState.ClearHistory.INSTANCE, 8));
        }
        String string2 = fragment.getString(R.string.reply);
        arrayList.add(new ChatItemMoreOption(0, string2, R.drawable.ic_reply_option, false, ChatState.OpenProfile.INSTANCE, 8));
        String string3 = fragment.getString(R.string.forward);
        arrayList.add(new ChatItemMoreOption(0, string3, R.drawable.ic_forward_option, false, ChatState.ExitChat.INSTANCE, 8));
        String string4 = fragment.getString(R.string.delete_for_me);
        arrayList.add(new ChatItemMoreOption(0, string4, R.drawable.ic_delete_option, true, ChatState.MessageDelete.INSTANCE));
        if (canDeleteForAll) {
            long currentTimeMillis = System.currentTimeMillis();
            Long createAt = messageMinimal.getCreate_at();
            // Deleting for everyone is only offered within ten minutes of sending
            if (currentTimeMillis - (createAt != null ? createAt.longValue() : 0L) < 600000) {
                String string5 = fragment.getString(R.string.delete_for_all);
                arrayList.add(new ChatItemMoreOption(0, string5, R.drawable.ic_delete_for_all, true, ChatState.MessageCopy.INSTANCE));
            }
        }
        // The handler is given the fragment and this message, so whatever the user picks in the
        // sheet acts on this message.
        MessageActionHandler messageActionHandler = new MessageActionHandler(fragment, messageMinimal);
        DialogFragment dialog = new OptionsBottomSheet(accountId, arrayList, messageActionHandler);
        FragmentActivity requireActivity = fragment.requireActivity();
        // The sheet is shown on the activity's fragment manager under the tag
        // "chat_item_bottom_dialog"; requireActivity throws if the fragment is detached.
        dialog.show(requireActivity.getSupportFragmentManager(), "chat_item_bottom_dialog");
    }
}
