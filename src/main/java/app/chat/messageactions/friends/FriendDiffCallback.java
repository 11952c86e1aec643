package app.chat.messageactions.friends;

import app.jawab.chat.database.friend.Friend;

import g0.y.c.k;

import h0.x.b.m.e;

/**
 * Two friends count both as the same item and as having the same contents when their ids are
 * equal. A nickname or avatar change under the same id therefore triggers no rebind.
 */
public final class FriendDiffCallback extends e {
    public static final FriendDiffCallback instance = new FriendDiffCallback();

    @Override
    public boolean a(Object oldItem, Object newItem) {
        Friend oldFriend = (Friend) oldItem;
        Friend newFriend = (Friend) newItem;
        k.e(oldFriend, "oldItem");
        k.e(newFriend, "newItem");
        return oldFriend.getId() == newFriend.getId();
    }

    @Override
    public boolean b(Object oldItem, Object newItem) {
        Friend oldFriend = (Friend) oldItem;
        Friend newFriend = (Friend) newItem;
        k.e(oldFriend, "oldItem");
        k.e(newFriend, "newItem");
        return oldFriend.getId() == newFriend.getId();
    }
}
