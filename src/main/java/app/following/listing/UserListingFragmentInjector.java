/*
 * Component interface that UserListingFragmentBase.inject casts to when filling a
 * UserListingFragment.
 */
package app.following.listing;

public interface UserListingFragmentInjector {
    void injectFragment(UserListingFragment userListingFragment);
}
