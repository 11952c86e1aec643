/*
 * Three-argument callback that adds a Friend to the fragment's selectedFriends map or removes it,
 * depending on a Boolean flag, and then refreshes the fragment's selection state. The first
 * argument must be a Friend, the second a Boolean and the third FragmentNavigator.Extras.
 */
package app.chat.messageactions.friends;

import androidx.navigation.fragment.FragmentNavigator;

import app.jawab.chat.database.friend.Friend;
import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendToggleLambda extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    public final FriendsGroupsFragment fragment;

    public FriendToggleLambda(FriendsGroupsFragment friendsGroupsFragment) {
        super(3);
        this.fragment = friendsGroupsFragment;
    }

    @Override
    public final Unit invoke(Object friendValue, Object selectedValue, Object extrasValue) {
        Friend friend = (Friend) friendValue;
        boolean booleanValue = ((Boolean) selectedValue).booleanValue();
        FragmentNavigator.Extras extras = (FragmentNavigator.Extras) extrasValue;
        Intrinsics.checkNotNullParameter(friend, "accountFriend");
        // Both the friend and the extras must be non-null, or these checks throw before the
        // selection changes.
        Intrinsics.checkNotNullParameter(extras, "extras");
        // If the flag is true, the friend is stored under its id; if false, the entry under that
        // same id is removed.
        if (booleanValue) {
            this.fragment.selectedFriends.put(friend.getId(), friend);
        } else {
            this.fragment.selectedFriends.remove(Integer.valueOf(friend.getId()));
        }
        // Both branches end with a refresh, so the fragment's selection display follows the map
        // after every toggle.
        FriendsGroupsFragment.refreshSelectionState(this.fragment);
        return Unit.INSTANCE;
    }
}
