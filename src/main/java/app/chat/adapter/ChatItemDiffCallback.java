/*
 * Tells DiffUtil how to compare chat list entries. Two items are the same entry when their chat
 * ids are equal, and their contents are unchanged only when the items are equal as objects. An
 * edited field on the same chat is therefore redrawn in place rather than treated as a new entry.
 */
package app.chat.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.jawab.chat.database.chat.ChatItem;

import kotlin.jvm.internal.Intrinsics;

public final class ChatItemDiffCallback extends DiffUtil.ItemCallback<ChatItem> {
    public static final ChatItemDiffCallback instance = new ChatItemDiffCallback();

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areContentsTheSame( ChatItem oldItem,  ChatItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areItemsTheSame( ChatItem oldItem,  ChatItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getChatId(), newItem.getChatId());
    }
}
