/*
 * Component interface that UserListingPageFragmentBase.inject casts to when filling a
 * UserListingPageFragment.
 */
package app.following.listing;

import app.jawab.chat.ui.community.following.UserListingPageFragment;

public interface UserListingPageFragmentInjector {
    void injectFragment(UserListingPageFragment userListingPageFragment);
}
