/*
 * Injection hook that a dependency component implements to supply a FriendsGroupsFragment's
 * dependencies.
 */
package app.chat.messageactions.friends;

import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment;

public interface FriendsGroupsInjector {
    void injectFragment(FriendsGroupsFragment friendsGroupsFragment);
}
