/*
 * Component interface that HashTagListingFragmentBase.inject casts to when filling a
 * FollowerListFragment.
 */
package app.following.listing;

public interface HashTagListingFragmentInjector {
    void injectFragment(FollowerListFragment hashTagListingFragment);
}
