/*
 * Covers profiles opened from feed rows, following from a profile and from a post's voters, a
 * profile's followers list, and a guest sharing a post. openProfileFrom taps the author name in a
 * feed row. It waits until the profile screen is up and a new account/show request has gone out,
 * so a second visit within one test is told apart from the first. Followers lists are
 * UserListingFragment children of the current screen, picked by listingType and found again after
 * the activity is recreated.
 */
package app.jawab.chat.jobs

import android.content.Intent
import android.widget.TextView
import app.following.listing.UserListingFragment
import app.jawab.chat.R
import app.jawab.chat.UserLikeFragment
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.community.account.AccountFragment
import app.jawab.chat.ui.community.trends.TrendsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Profiles, follows, follower lists, voters and sharing (jobs J18-J21, J24). */
@RunWith(HostRunner::class)
class ProfileJobsTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    private fun openProfileFrom(postText: String): AccountFragment {
        // The count before the tap lets the wait require a new account/show request rather than
        // one left from an earlier visit.
        val asked = run.sent("account/show/").size
        run.row(postText).tap(R.id.account_name)
        run.until("the profile") { run.screen is AccountFragment && run.sent("account/show/").size > asked }
        return run.screen as AccountFragment
    }

    private fun shown(id: Int) = run.view<TextView>(id).text.toString()

    @Test
    fun j18_anAuthorsProfileShowsTheirCountsAndPosts() {
        run.signedInOnTheFeed()

        val profile = openProfileFrom("Good morning everyone")

        // The name is checked at once, while the counts fill in later and are waited on.
        assertEquals("Omar", shown(R.id.account_name_tv))
        run.until("the profile's counts") { shown(R.id.following_count_tv) == "1" && shown(R.id.posts_count_tv) == "1" }
        assertEquals("0", shown(R.id.followers_count_tv))
        run.row("Good morning everyone")
        // The profile is asked for by handle, @omar, in the request path.
        assertEquals("account/show/@omar", run.sent("account/show/").last()["path"].asString)
        // The profile's own posts are listed with account_id set to the shown account's id. The ?.
        // skips list requests that have no account_id.
        assertTrue(run.sent("community/post/list").any { it["query"].asJsonObject["account_id"]?.asString == profile.profileAccount!!.id.toString() })
    }

    @Test
    fun j18_theFeedPagesOnAfterAProfileVisit() {
        val nour = Peer(run)
        for (i in 1..40) nour.posts("Post $i of Nour") // the feed's pages 1-4 are Nour's, page 5 the seed's posts
        // The peer is stopped before the app launches, so all 40 posts are already there to page
        // through.
        nour.stop()
        run.launch()
        run.row("Post 1 of Nour") // on the feed's fourth page, scrolled to as a user scrolls
        openProfileFrom("Post 40 of Nour")
        // Post 1 is looked for again, this time on Nour's profile.
        run.row("Post 1 of Nour")

        run.activity.onBackPressedDispatcher.onBackPressed()
        run.until("the feed") { run.screen is TrendsFragment }

        // Good morning everyone sits on the page after Nour's posts, so finding it shows the feed
        // still pages on after the visit.
        run.row("Good morning everyone")
    }

    @Test
    fun j19_followingAUserFromTheirProfileShowsOnTheProfile() {
        run.signedInOnTheFeed()
        val profile = openProfileFrom("Good morning everyone")
        run.until("the profile's counts") { shown(R.id.following_count_tv) == "1" && shown(R.id.posts_count_tv) == "1" }
        // The button must both read Follow and be shown before the click, so that the tap lands on
        // it.
        run.until("the follow button") { shown(R.id.followBtn) == "Follow" && run.view<android.view.View>(R.id.followBtn).isShown }

        run.click(R.id.followBtn)

        run.until("the follow at the backend") { run.sent("account/follow/follow/").isNotEmpty() }
        val follow = run.sent("account/follow/follow/").single()
        assertEquals("account/follow/follow/${run.ownAccountId()}", follow["path"].asString)
        // The path names the user's own account, and the body names the followed profile's id
        // under follower_account_id.
        assertEquals(profile.profileAccount!!.id.toString(), follow["body"].asJsonObject["follower_account_id"].asString)
        run.activity.onBackPressedDispatcher.onBackPressed()
        run.until("the feed") { run.screen is TrendsFragment }
        openProfileFrom("Good morning everyone")
        // A second visit loads the profile again, so Following and one follower show that the
        // follow is reflected on reload.
        run.until("the profile to show the follow") { shown(R.id.followBtn) == "Following" && shown(R.id.followers_count_tv) == "1" }
    }

    @Test
    fun j20_aProfilesFollowersList() {
        run.signedInOnTheFeed()
        val sara = openProfileFrom("Who watched the match last night?").profileAccount!!.id
        run.until("the follower count") { shown(R.id.followers_count_tv) == "1" }

        run.click(R.id.followers_count_layout)

        assertEquals(R.id.followingFollowersFragment, run.nav.currentDestination?.id)
        // Only the child list with listingType 1 is used, and it must have a view before its rows
        // are read.
        run.until("the followers page") { run.screen.childFragmentManager.fragments.any { it is UserListingFragment && it.listingType == 1 && it.view != null } }
        val followers = run.screen.childFragmentManager.fragments.first { it is UserListingFragment && it.listingType == 1 }
        // The row lookup is confined to that fragment's view, so a recycler with the same id
        // elsewhere on the screen is not picked.
        val omar = run.row("Omar", R.id.recycler_view_users) { followers.requireView() }
        // The list is fetched per profile, with Sara's account id in the path.
        assertTrue(run.sent("account/follow/followers/$sara").isNotEmpty())

        omar.performClick()
        run.idle()

        // The profile is told apart from Sara's by the nickname it shows.
        run.until("Omar's profile") { (run.screen as? AccountFragment)?.profileAccount?.nickname == "Omar" }
    }

    @Test
    fun j20_theFollowersListComesBackWhenTheScreenIsRecreated() {
        run.signedInOnTheFeed()
        openProfileFrom("Who watched the match last night?")
        run.until("the follower count") { shown(R.id.followers_count_tv) == "1" }
        run.click(R.id.followers_count_layout)
        run.until("the followers page") { run.screen.childFragmentManager.fragments.any { it is UserListingFragment && it.listingType == 1 && it.view != null } }

        run.recreate()

        // Recreating the activity rebuilds the child fragments, so the followers list is waited
        // for again before its rows are read.
        run.until("the followers page again") { run.screen.childFragmentManager.fragments.any { it is UserListingFragment && it.listingType == 1 && it.view != null } }
        val followers = run.screen.childFragmentManager.fragments.first { it is UserListingFragment && it.listingType == 1 }
        run.row("Omar", R.id.recycler_view_users) { followers.requireView() }
    }

    @Test
    fun j21_theUsersWhoVotedOnAPost() {
        run.signedInOnTheFeed()

        run.row("Who watched the match last night?").tap(R.id.like_count_tv)

        // The voters screen is checked right after the tap, and exactly one interaction-list
        // request must have been made for it.
        assertTrue(run.screen is UserLikeFragment)
        val omar = run.row("Omar", R.id.recycler_view_users)
        assertEquals(1, run.sent("community/post/interaction/list/").size)

        // Following from a voter's row sends the same account/follow request that a follow from a
        // profile sends.
        omar.tap(R.id.followBtn)

        run.until("the follow at the backend") { run.sent("account/follow/follow/").isNotEmpty() }
        assertEquals("account/follow/follow/${run.ownAccountId()}", run.sent("account/follow/follow/").single()["path"].asString)
    }

    @Test
    fun j24_aGuestSharesAPostsLink() {
        // Launched without signing in, as a guest.
        run.launch()

        run.row("Good morning everyone").tap(R.id.share_layout)

        // Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent. Its text must
        // begin with the backend's base URL followed by post/.
        val chooser = shadowOf(run.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(run.stubs.baseUrl() + "post/"))
    }
}
