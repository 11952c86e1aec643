package app.following.listing;

/**
 * The name under which the main component lists UserListingPageFragment injection; the method is
 * the one UserListingPageFragmentBase calls.
 */
public interface UserListingPageInjector extends UserListingPageFragmentInjector {
}
