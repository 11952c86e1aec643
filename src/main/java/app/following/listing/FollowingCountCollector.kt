/*
 * Applies a follow or unfollow result to the listing UI. The event's account is passed to the
 * fragment's adapter. When listingType is 2 and the parent is a UserListingPageFragment, the
 * parent's mutual follower count and first tab title are updated, and the first child listing is
 * asked to reload. collect does all of this once per call and never suspends.
 */
package app.following.listing

import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.ui.community.following.UserListingPageFragment
import app.jawab.chat.ui.community.following.UserListingViewModel
import app.jawab.chat.ui.coroutines.Event
import app.post.links.PostLinkHandler
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FollowingCountCollector(
    private val owner:AccountFollowingObserver<*>,
    private val response: Event<Account>
) {
    suspend fun collect(){
        val account = response.content
        owner.fragment.apply {
            this.pagingAdapter?.let { it.addFollowUser(account) }
            if (this.listingType == 2) {
                val accountIsFollowing = account.account_following
                val parent = this.parentFragment
                if(parent is UserListingPageFragment) {
                    // Adds one when account_following is true and subtracts one when it is false
                    // or null, so 10 becomes 11 on follow and 9 on unfollow; mutualFollowerCount
                    // must already be set, since !! throws on null.
                    val newCount = if (accountIsFollowing == true) parent.mutualFollowerCount!!.plus(1)
                    else parent.mutualFollowerCount!!.minus(1)
                    // Tab 0 shows the formatted count followed by the base label from tabs[0]; the
                    // count is stored afterwards so the next event starts from the new value.
                    parent.view?.findViewById<TabLayout>(R.id.tab_layout)
                        ?.getTabAt(0)?.text = "${PostLinkHandler.formatCount(newCount)} ${parent.tabs[0]}"
                    parent.mutualFollowerCount = newCount
                }

                // reload the first listing page shown by the parent
                val listingParent = this.parentFragment
                if(listingParent is UserListingPageFragment) {
                    // Only the first child fragment is checked, and it reloads only if it is a
                    // UserListingFragment.
                    listingParent.childFragmentManager.fragments.let { if (it.isNotEmpty()) {
                        val pager = it[0]
                        if (pager is UserListingFragment) {
                            val viewModel: UserListingViewModel = pager.listingViewModel
                            // ListingFilter.IdleState is a shared object, so all its fields are rewritten
                            // before dispatch; listing type 0 reloads the mutual followers of the first tab.
                            ListingFilter.IdleState.listingType = 0
                            // On a nullable id, toString gives the text "null" when account or id
                            // is null.
                            ListingFilter.IdleState.accountId = pager.account?.id.toString()
                            // A null label leaves the value from an earlier dispatch in place,
                            // because the shared object is never cleared.
                            pager.listingLabel?.let { ListingFilter.IdleState.listingLabel = it }
                            viewModel.setStateEvent(ListingFilter.IdleState)
                        }
                    } }

                }
            }
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { collect() }
}
