/*
 * Walks the Plus tab as a new user just past onboarding. It covers the services list fetched at
 * start, a tile opening a web-view service, ask-an-expert topics leading to a chat, and
 * rewarded-ad offers reached through a dynamic link. Rows are read from a RecyclerView's current
 * children, so only rows laid out at that moment are seen. Each test checks both what the screen
 * shows and which requests were sent. The rewarded tests start the app from a link built with
 * Uri.Builder.
 */
package app.jawab.chat.jobs

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.util.Result
import com.google.android.gms.ads.rewarded.RewardedAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Jobs J28–J31: the Plus tab's services, a web-view service, ask an expert, a rewarded ad. */
@RunWith(HostRunner::class)
class PlusJobsTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    /**
     * The service tiles and the expert topics both use a RecyclerView with the id recyclerView, so
     * this returns whichever one the current screen shows.
     */
    private fun grid() = run.view<RecyclerView>(R.id.recyclerView)

    /**
     * Only the attached child views, in layout order; rows scrolled out of view are not included.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Calling toString on a null text gives "null", so a row without that view never matches a
     * label.
     */
    private fun rowText(row: View, id: Int) = row.findViewById<TextView>(id)?.text.toString()

    /** The first run (welcome and interests skipped), the services list fetched at start, then the Plus tab. */
    private fun openPlus() {
        run.throughOnboarding()
        // Waits on the local table rather than the screen: the list is fetched and stored at
        // start, and two services are expected.
        run.until("the services list") { run.read { run.component.getJawabServicesDao().getAllJServices().size } == 2 }
        run.click(R.id.plusFragment)
        run.until("the service tiles") { rows(grid()).size == 2 }
    }

    /**
     * Clicks the first tile whose label matches; first throws if none does.
     */
    private fun tapService(label: String) = rows(grid()).first { rowText(it, R.id.txtViewService) == label }.performClick()

    @Test
    fun plusTabShowsTheServices() {
        openPlus()
        assertEquals(R.id.plusFragment, run.nav.currentDestination?.id)
        assertEquals(listOf("Ask an expert", "Mini app"), rows(grid()).map { rowText(it, R.id.txtViewService) })
        // Only one services-list request was made, the one at start, so opening the tab did not
        // ask again.
        assertEquals(1, run.stubs.backend().requests("service/list").size)
    }

    /** The page is loaded, with the app's headers, once the dynamic-link lookup has answered that the service's URL is no link. */
    @Test
    fun webViewServiceOpensItsScreenAndTellsTheBackend() {
        openPlus()
        tapService("Mini app")
        run.until("the web-view service") { run.nav.currentDestination?.id == R.id.jawabServicesFragment }
        // The navigation argument url carries the service's page address.
        assertEquals(run.stubs.baseUrl() + "web/2", run.nav.currentBackStackEntry!!.arguments!!.getString("url"))
        val page = shadowOf(run.view<WebView>(R.id.webView))
        run.until("the page loaded") { page.lastLoadedUrl == run.stubs.baseUrl() + "web/2" }
        // The page request carries the app's stored UUID in the app-uuid header.
        assertEquals(run.component.getAppPreferences().uuid, page.lastAdditionalHttpHeaders["app-uuid"])
        // Robolectric's web view renders nothing: the host tells the screen's client the page finished, as a browser engine does
        page.webViewClient.onPageFinished(run.view(R.id.webView), page.lastLoadedUrl)
        // Once onPageFinished has run, the loading overlay must be hidden.
        assertEquals(View.GONE, run.view<View>(R.id.pb_loading_layout).visibility)
        run.until("service/show") { run.stubs.backend().requests("service/show").isNotEmpty() }
        val body = run.stubs.backend().requests("service/show")[0].getAsJsonObject("body")
        assertEquals(2, body.get("service_id").asInt)
        // The account id is read from the user view model's success state; any other state would
        // make the cast fail.
        assertEquals(run.userViewModel.accountSuccessState.value.let { (it as Result.Success).data.id }, body.get("account_id").asInt)
    }

    @Test
    fun askAnExpertListsTopicsAndATopicOpensItsChat() {
        openPlus()
        tapService("Ask an expert")
        run.until("the topics screen") { run.nav.currentDestination?.id == R.id.askExpertFragment }
        run.until("the topics") { rows(grid()).size == 2 }
        assertEquals(listOf("Health", "Law"), rows(grid()).map { rowText(it, R.id.topicTitle) })
        rows(grid())[0].findViewById<View>(R.id.topicLayout).performClick()
        run.until("the service chat") { run.stubs.backend().requests("service/group/create").isNotEmpty() }
        // The first topic, Health, is tapped, and its reference id health is sent when the service
        // chat group is created.
        assertEquals("health", run.stubs.backend().requests("service/group/create")[0]["body"].asJsonObject["ref_topic_id"].asString)
        run.until("the chat screen") { run.nav.currentDestination?.id == R.id.chatFragment }
        // The topics themselves were fetched through service/topics.
        assertTrue(run.stubs.backend().requests("service/topics").isNotEmpty())
    }

    @Test
    fun rewardedAdLinkShowsTheOfferAndAnEarnedRewardOpensTheSuccessPage() {
        val won = run.stubs.baseUrl() + "web/2?reward=won"
        val lost = run.stubs.baseUrl() + "web/2?reward=lost"
        // The link carries the mode, the service id, the offer's title, and two pages: one for an
        // earned reward and one for a missed one.
        val link = Uri.parse("https://links.sample-app.example/").buildUpon().appendQueryParameter("mode", "reworded-ads")
            .appendQueryParameter("service_id", "2").appendQueryParameter("__TITLE__", "Watch and unlock")
            .appendQueryParameter("success_redirect_uri", won).appendQueryParameter("failed_redirect_uri", lost).build()
        // Set before launch, so the ad the app loads grants its reward and the success page is
        // expected.
        RewardedAd.grantNextAd(true)
        // openedFromLink puts the link in the launch intent as dynamic-link data. Onboarding is
        // stepped through before the offer appears.
        run.throughOnboarding(openedFromLink(link.toString()))
        run.until("the rewarded offer") { run.nav.currentDestination?.id == R.id.rewardedFragment }
        assertEquals("Watch and unlock", run.view<TextView>(R.id.titleTextView).text.toString())
        // The show button is tapped only once it has become visible.
        run.until("the ad") { run.view<View>(R.id.showAdsBtn).visibility == View.VISIBLE }

        run.click(R.id.showAdsBtn)

        run.until("the success page") { run.nav.currentDestination?.id == R.id.jawabServicesFragment }
        // An earned reward opens the success URL, not the failed one.
        assertEquals(won, run.nav.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun rewardedAdLinkWithAColourWithoutItsHashShowsTheOffer() {
        // The button colour is given as ff0000, without a leading #, and the offer must still show
        // with its title.
        val link = Uri.parse("https://links.sample-app.example/").buildUpon().appendQueryParameter("mode", "reworded-ads")
            .appendQueryParameter("service_id", "2").appendQueryParameter("__TITLE__", "Watch and unlock")
            .appendQueryParameter("__BUTTON_COLOR__", "ff0000").build()
        run.throughOnboarding(openedFromLink(link.toString()))
        run.until("the rewarded offer") { run.nav.currentDestination?.id == R.id.rewardedFragment }
        assertEquals("Watch and unlock", run.view<TextView>(R.id.titleTextView).text.toString())
    }
}
