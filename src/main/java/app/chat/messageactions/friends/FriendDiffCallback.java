package app.chat.messageactions.friends;

import app.jawab.chat.database.friend.Friend;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Two friends count as the same item when their ids are equal, and as having the same contents
 * when they are equal as a whole. A nickname or avatar change under the same id therefore
 * triggers a rebind.
 */
public final class FriendDiffCallback extends DiffUtil.ItemCallback {
    public static final FriendDiffCallback instance = new FriendDiffCallback();

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Friend oldFriend = (Friend) oldItem;
        Friend newFriend = (Friend) newItem;
        Intrinsics.checkNotNullParameter(oldFriend, "oldItem");
        Intrinsics.checkNotNullParameter(newFriend, "newItem");
        return Intrinsics.areEqual(oldFriend, newFriend);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        Friend oldFriend = (Friend) oldItem;
        Friend newFriend = (Friend) newItem;
        Intrinsics.checkNotNullParameter(oldFriend, "oldItem");
        Intrinsics.checkNotNullParameter(newFriend, "newItem");
        return oldFriend.getId() == newFriend.getId();
    }
}
