/*
 * Callback that receives a Friend, removes that friend's id from the fragment's selectedFriends
 * map, and then asks the fragment to refresh its selection state, returning Unit.
 */
package app.chat.messageactions.friends;

import app.jawab.chat.database.friend.Friend;
import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendRemoveLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final FriendsGroupsFragment fragment;

    public FriendRemoveLambda(FriendsGroupsFragment friendsGroupsFragment) {
        super(1);
        this.fragment = friendsGroupsFragment;
    }

    @Override
    public final Unit invoke(Object value) {
        Friend friend = (Friend) value;
        Intrinsics.checkNotNullParameter(friend, "accountFriend");
        // The key is the friend id boxed as an Integer, which matches the key the toggle callback
        // uses when it stores a friend.
        this.fragment.selectedFriends.remove(Integer.valueOf(friend.getId()));
        // The refresh runs whether or not the id was present, so the fragment re-reads the
        // selection after every removal.
        FriendsGroupsFragment.refreshSelectionState(this.fragment);
        return Unit.INSTANCE;
    }
}
