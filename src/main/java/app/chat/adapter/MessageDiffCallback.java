/*
 * Supplies the DiffUtil rules for the message list. Two rows are the same item when two messages
 * share a message id or two separators share a date. Their contents are unchanged when both
 * message content and status match, or when the separators are equal. A message compared with a
 * separator is never the same item, and the stateless callback is exposed as one INSTANCE.
 */
package app.chat.adapter;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDiffCallback extends DiffUtil.ItemCallback<ChatListItem> {
    public static final MessageDiffCallback INSTANCE = new MessageDiffCallback();

    @Override // DiffUtil.ItemCallback
    public boolean areContentsTheSame(ChatListItem obj, ChatListItem obj2) {
        ChatListItem chatListItem = (ChatListItem) obj;
        ChatListItem chatListItem2 = (ChatListItem) obj2;
        // The && clauses bind before ||, so this is two separate tests. If a message's status
        // changes while its content stays the same, the first test fails and the row is rebound.
        if (chatListItem instanceof ChatListItem.MessageItem && (chatListItem2 instanceof ChatListItem.MessageItem)
                && Intrinsics.areEqual(((ChatListItem.MessageItem) chatListItem).message.getContent(), ((ChatListItem.MessageItem) chatListItem2).message.getContent())
                && Intrinsics.areEqual(((ChatListItem.MessageItem) chatListItem).message.getStatus(), ((ChatListItem.MessageItem) chatListItem2).message.getStatus())
                || (chatListItem instanceof ChatListItem.SeparatorItem) && (chatListItem2 instanceof ChatListItem.SeparatorItem) && Intrinsics.areEqual(chatListItem, chatListItem2)) {
            return true;
        }
        return false;
    }

    @Override // DiffUtil.ItemCallback
    public boolean areItemsTheSame(ChatListItem obj, ChatListItem obj2) {
        ChatListItem chatListItem = (ChatListItem) obj;
        ChatListItem chatListItem2 = (ChatListItem) obj2;
        // Rows of mixed kinds fall through to the separator test and return false, so DiffUtil
        // treats them as a removal plus an insertion.
        return chatListItem instanceof ChatListItem.MessageItem && (chatListItem2 instanceof ChatListItem.MessageItem)
                ? Intrinsics.areEqual(((ChatListItem.MessageItem) chatListItem).message.getMessage_id(), ((ChatListItem.MessageItem) chatListItem2).message.getMessage_id())
                : (chatListItem instanceof ChatListItem.SeparatorItem) && (chatListItem2 instanceof ChatListItem.SeparatorItem)
                        && Intrinsics.areEqual(((ChatListItem.SeparatorItem) chatListItem).resDate, ((ChatListItem.SeparatorItem) chatListItem2).resDate);
    }
}
