/*
 * Drives the signed-in app through hashtag, search and activities jobs. Each test starts from the
 * feed and checks two things: what the screens show, and which backend requests were sent.
 * openFootballFromAPost is the shared way onto the hashtag page. It finds the clickable span
 * covering exactly "#football" in a feed row, clicks it, and waits for the hashtag fragment and
 * its info request. Screens fill in asynchronously, so waits go through run.until with a label
 * naming what is awaited.
 */
package app.jawab.chat.jobs

import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import app.feed.adapter2.SearchResultFragment
import app.jawab.chat.HashTagFragment
import app.jawab.chat.R
import app.jawab.chat.service.notification.JawabMessagingService
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.community.account.AccountFragment
import app.jawab.chat.ui.community.post.PostDetailsFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Hashtag pages, search and the activities feed (jobs J22, J23, J25, J27). */
@RunWith(HostRunner::class)
class HashtagSearchJobsTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    /** Taps the "#football" link in a post's text, as a user taps a link. */
    private fun openFootballFromAPost() {
        val text = run.row("Who watched the match last night?").findViewById<TextView>(R.id.post_text_tv)
        val spanned = text.text as Spanned
        // getSpans returns every ClickableSpan in the text. The one kept is the span whose covered
        // characters read exactly "#football", so other tags or mentions in the same post are
        // skipped. first throws if none matches, which fails the test.
        val link = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .first { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == "#football" }
        // onClick is called with the TextView itself, as a tap on the link would call it. Idling
        // afterwards lets the navigation it starts run before the wait.
        link.onClick(text)
        run.idle()
        // The page counts as open only once the fragment is current and its info request has gone
        // out, so later reads of its counts find loading already begun.
        run.until("the hashtag page") { run.screen is HashTagFragment && run.sent("community/hash-tag/info").isNotEmpty() }
    }

    /**
     * Reads the current text of a TextView on the visible screen, for comparison with expected
     * labels and counts.
     */
    private fun shown(id: Int) = run.view<TextView>(id).text.toString()

    @Test
    fun j22_aHashtagInAPostOpensItsPage() {
        run.signedInOnTheFeed()

        openFootballFromAPost()

        assertEquals(R.id.hashTagFragment, run.nav.currentDestination?.id)
        // The count arrives asynchronously, hence the wait for "2". The two rows looked for next
        // are the two posts that count covers.
        run.until("the hashtag's post count") { shown(R.id.posts_count_tv) == "2" }
        run.row("Pictures from the stadium #football")
        run.row("Who watched the match last night? #football")
        // This is checked after the rows appear, so by then the post-list request must already
        // have been sent.
        assertTrue(run.sent("community/hash-tag/post-list").isNotEmpty())
    }

    @Test
    fun j22_theHashtagPageShowsItsPostsAgainAfterAPost() {
        run.signedInOnTheFeed()
        openFootballFromAPost()

        // Opening a post and coming back checks that the hashtag page fills its list again once
        // its view is rebuilt on return.
        run.row("Pictures from the stadium #football").tap(R.id.comment_layout)
        run.until("the post") { run.screen is PostDetailsFragment && run.screen.view != null }
        run.activity.onBackPressedDispatcher.onBackPressed()

        run.until("the hashtag page again") { run.screen is HashTagFragment && run.screen.view != null }
        run.row("Pictures from the stadium #football")
    }

    @Test
    fun j23_followingAHashtag() {
        run.signedInOnTheFeed()
        openFootballFromAPost()
        // Before the tap the page must show 0 followers, so the later change to 1 can only come
        // from the tap.
        run.until("the hashtag's counts") { shown(R.id.posts_count_tv) == "2" && shown(R.id.followers_count_tv) == "0" }
        run.until("the follow button") { shown(R.id.followBtn) == "Follow" }

        run.click(R.id.followBtn)

        run.until("the follow at the backend") { run.sent("community/hash-tag/follow/follow/").isNotEmpty() }
        val follow = run.sent("community/hash-tag/follow/follow/").single()
        // The path ends with the signed-in user's own account id, and the body carries the hashtag
        // with its leading #.
        assertEquals("community/hash-tag/follow/follow/${run.ownAccountId()}", follow["path"].asString)
        assertEquals("#football", follow["body"].asJsonObject["hash_tag"].asString)
        run.until("the button and count to change") { shown(R.id.followBtn) == "Following" && shown(R.id.followers_count_tv) == "1" }
    }

    @Test
    fun j25_searchingFindsAnAccountAndOpensIt() {
        run.signedInOnTheFeed()

        run.click(R.id.searchFragment)
        run.view<EditText>(R.id.edit_text_search).setText("sara")

        run.until("the search at the backend") { run.sent("community/search").isNotEmpty() }
        // last() takes the most recent search request, since typing may send more than one. Its
        // query parameter carries the typed text.
        assertEquals("sara", run.sent("community/search").last()["query"].asJsonObject["query"].asString)
        // The result row is found by handle inside the search results list, and the display name
        // is then looked for among the row's texts.
        val sara = run.row("@sara", R.id.searchResultsRecyclerView)
        assertTrue(texts(sara).contains("Sara"))

        sara.performClick()
        run.idle()
        // Being on the profile screen is not enough on its own; the account/show request shows the
        // profile was loaded for the tapped result.
        run.until("Sara's profile") { run.screen is AccountFragment && run.sent("account/show/").isNotEmpty() }
        run.until("Sara's name shown") { run.view<TextView>(R.id.account_name_tv).text.toString() == "Sara" }
    }

    @Test
    fun j25_theSearchScreenComesBackWhenRecreated() {
        run.signedInOnTheFeed()
        run.click(R.id.searchFragment)
        // Search results live in SearchResultFragment instances held by the activity's fragment
        // manager, so they are found by type and by having a view.
        run.until("the search pages") { run.activity.supportFragmentManager.fragments.any { it is SearchResultFragment && it.view != null } }

        run.recreate()

        // The wait is repeated because recreating the activity rebuilds these fragments and their
        // views before text can be typed again.
        run.until("the search pages again") { run.activity.supportFragmentManager.fragments.any { it is SearchResultFragment && it.view != null } }
        run.view<EditText>(R.id.edit_text_search).setText("sara")
        run.row("@sara", R.id.searchResultsRecyclerView)
    }

    @Test
    fun j27_aNotificationShowsInTheActivities() {
        run.signedInOnTheFeed()
        // the push's link is a long dynamic link: its target, in the "link" parameter, opens Omar's profile
        val link = "https://links.chatservice.example/?link=" + Uri.encode("https://account.chatservice.example/?mode=account&slug=omar")
        val payload = """{"type":"follow","sender_id":5,"account_sender_id":6,"account_sender_nickname":"Omar",""" +
            """"content":"Omar started following you","deeplink":"$link","created_at":${System.currentTimeMillis()}}"""

        // The service is created through Robolectric and handed a RemoteMessage whose single data
        // entry, "payload", holds the JSON, the way a data push arrives.
        Robolectric.setupService(JawabMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("fcm").addData("payload", payload).build())
        run.click(R.id.activitiesFragment)

        // Tapping the item follows the push's deeplink, which per the link built above leads to
        // Omar's profile.
        run.row("Omar started following you").tap(R.id.root_activity_item)
        run.until("Omar's profile") { run.screen is AccountFragment && run.sent("account/show/").isNotEmpty() }
        run.until("Omar's name shown") { run.view<TextView>(R.id.account_name_tv).text.toString() == "Omar" }
        // Going back must return to the activities tab, with the item still listed there.
        run.activity.onBackPressedDispatcher.onBackPressed()
        run.until("the activities") { run.nav.currentDestination?.id == R.id.activitiesFragment }
        run.row("Omar started following you")
    }
}
