/*
 * Drives the real HomeActivity's navigation to check which screen the splash leads to for each mix
 * of stored onboarding step, stored link, stored broadcast and default tab. start launches the
 * activity as if reopened from recents. It waits for the first screen past the splash and for the
 * remote settings, then records every destination change with its service_id argument. route
 * overwrites the preferences for one case, navigates back to the splash, and returns the second
 * recorded destination, the screen the splash moved on to. The tests check both the screen chosen
 * and the preferences the splash clears after use.
 */
package app.jawab.chat.di

import android.content.Intent
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.base.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Where the splash sends the user (BaseDeepLinkFragment.handleDeepLink), from the stored onboarding step, link,
 * broadcast and default tab. The app runs launched from recents, where the splash routes from what is stored
 * (no link lookup); each case stores its preferences and opens the splash again, as the app's LaunchEvent does.
 */
@RunWith(HostRunner::class)
class SplashRoutingTest {
    private val run = AppRun()
    private val prefs = run.component.getAppPreferences()
    /**
     * Destination ids with their service_id argument, in the order the nav controller reports
     * them; route clears it for each case.
     */
    private val seen = mutableListOf<Pair<Int, String?>>()

    @After
    fun stop() = run.stop()

    private fun start() {
        val fromRecents = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
        prefs.setInteger("ON_BOARDING_NAVIGATION_STEP", 3)  // past the welcome pages, whose pager the screen change's transition can't copy here
        run.activity = Robolectric.buildActivity(HomeActivity::class.java, fromRecents).setup().get()
        run.until("the first screen") { run.nav.currentDestination?.id.let { it != null && it != R.id.splashFragment } }
        // Waits until the remote settings have stored a default tab, so that value is in place
        // before any case overwrites it in route.
        run.until("the remote settings") { prefs.getString("REMOTE_SETTING_DEFAULT_TAB", "").isNotEmpty() }
        run.nav.addOnDestinationChangedListener { _, destination, args -> seen += destination.id to args?.getString("service_id") }
    }

    /** Stores what the case says, opens the splash, and gives the first screen it leads to (with its service_id). */
    private fun route(step: Int, link: String = "", broadcast: String = "", tab: String = "trends"): Pair<String, String?> {
        prefs.setInteger("ON_BOARDING_NAVIGATION_STEP", step)
        prefs.setString("DEEP_LINK", link)
        prefs.setString("BROADCAST", broadcast)
        prefs.setString("REMOTE_SETTING_DEFAULT_TAB", tab)
        seen.clear()
        run.nav.navigate(R.id.splashFragment)
        // Index 0 is the splash itself, recorded when it is navigated to; index 1 is the screen it
        // leads on to.
        run.until("the splash to lead on") { seen.size > 1 }
        // The destination id is turned into its resource entry name, e.g. "chatListFragment", so
        // cases compare against plain names.
        return run.activity.resources.getResourceEntryName(seen[1].first) to seen[1].second
    }

    @Test
    fun withoutALinkTheOnboardingStepThenABroadcastThenTheDefaultTabChooseTheScreen() {
        start()
        prefs.setString("SERVICE_ID", "5")

        assertEquals("interestsFragment" to "5", route(1))
        // At step 2 a stored broadcast wins over the "plus" default tab and leads to the chat
        // list.
        assertEquals("chatListFragment", route(2, broadcast = """{"user_id":1,"account_id":2}""", tab = "plus").first)
        assertEquals("the broadcast is shown once", "", prefs.getString("BROADCAST", "x"))
        for ((tab, screen) in listOf("chat_list" to "chatListFragment", "chats" to "chatListFragment", "activities" to "activitiesFragment",
                "plus" to "plusFragment", "search" to "searchFragment", "trends" to "trendsFragment")) {
            assertEquals("default tab $tab", screen, route(3, tab = tab).first)
        }
        // Step 0 sends the user back to the welcome pages, still carrying the service id 5 stored
        // earlier.
        assertEquals("boardingFragment" to "5", route(0))
    }

    @Test
    fun aStoredLinkWaitsForTheOnboardingToEndThenOpensItsScreenOnce() {
        start()
        val base = "https://links.sample-app.example/?service_id=9&"

        assertEquals("interestsFragment" to "9", route(1, base + "mode=hashtag&hashtag=football"))
        assertEquals("the link is kept for after the onboarding", base + "mode=hashtag&hashtag=football", prefs.getString("DEEP_LINK", ""))
        assertEquals("9", prefs.getString("SERVICE_ID", ""))
        for ((mode, screen) in listOf("subscription&package_id=1" to "subscriptionHandlerFragment", "webview&redirect_uri=https%3A%2F%2Fweb.example%2F" to "jawabServicesFragment",
                "post&hash=p1" to "postDetailsFragment", "hashtag&hashtag=football" to "hashTagFragment", "start_chat&topic=t1" to "chatFragment",
                "broadcast&broadcast_user_id=1&broadcast_account_id=2" to "chatListFragment", "account&slug=omar" to "accountFragment",
                "trends" to "trendsFragment", "chat_list" to "chatListFragment", "reworded-ads" to "rewardedFragment", "other" to "trendsFragment")) {
            assertEquals("mode $mode", screen, route(2, base + "mode=" + mode, tab = "search").first)
            assertEquals("mode $mode: the link is handled once", "", prefs.getString("DEEP_LINK", "x"))
        }
        assertEquals("boardingFragment" to "9", route(0, base + "mode=hashtag&hashtag=football"))
    }
}
