package app.following.listing

/**
 * What a following/followers page asks UserListingViewModel to list. Each case is one shared
 * object whose fields are set right before it is sent.
 */
sealed class ListingFilter {

    /**
     * Accounts of the given kind (0 mutuals, 1 followers, 2 followings) of accountId, seen from
     * the own account listingLabel.
     */
    object IdleState : ListingFilter() {
        @JvmField var listingType: Int = 0
        @JvmField var listingLabel: String = ""
        @JvmField var accountId: String = ""
    }

    /**
     * Every account, with no filter.
     */
    object LoadingState : ListingFilter()

    object SuccessState : ListingFilter()

    /**
     * The hashtags the account listingType follows, seen from the own account accountId.
     */
    object ErrorState : ListingFilter() {
        @JvmField var accountId: String = ""
        @JvmField var listingType: String = ""
    }

    /**
     * The accounts that liked the post reason.
     */
    object EmptyState : ListingFilter() {
        @JvmField var reason: String = ""
    }
}
