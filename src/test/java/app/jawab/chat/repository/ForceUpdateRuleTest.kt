/*
 * One test edits the minimum version in the backend's seeded remote settings, makes
 * CommonRepository fetch them, and inspects the "update.app.received" broadcasts the app sent. The
 * other starts HomeActivity with a high minimum, waits for the update screen, then lowers the
 * stored minimum and cycles the activity's lifecycle. The order is fixed: `minimum()` must run
 * before each fetch or activity start, because it only changes the seed the backend answers from.
 */
package app.jawab.chat.repository

import android.content.Intent
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.base.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The forced-update rule: a remote minimum version above this build (216) asks for the update, and only then. */
@RunWith(HostRunner::class)
class ForceUpdateRuleTest {
    private val run = AppRun()
    private val prefs = run.component.getAppPreferences()

    @After
    fun stop() = run.stop()

    /**
     * Writes the minVersion_sandbox2 key into the seed's remote_settings.android object.
     */
    private fun minimum(version: Int) =
        run.stubs.backend().seed().getAsJsonObject("remote_settings").getAsJsonObject("android").addProperty("minVersion_sandbox2", version)

    /**
     * Robolectric records broadcasts sent through the application context. The filter keeps every
     * match, so `single()` later asserts that exactly one was sent.
     */
    private fun updateAsked() = shadowOf(run.app).broadcastIntents.filter { it.action == "update.app.received" }

    @Test
    fun theRemoteSettingsAskForTheUpdateOnlyWhenTheMinimumIsAboveThisBuild() = runBlocking {
        minimum(216)
        run.component.getCommonRepository().getRemoteSetting()
        // The fetched minimum is stored even when it does not lead to an update request.
        assertEquals(216, prefs.getInteger("REMOTE_SETTING_MIN_VERSION", 0))
        // A minimum of 216 equals this build, which is not above it, so no broadcast is sent.
        assertTrue(updateAsked().isEmpty())

        minimum(217)
        run.component.getCommonRepository().getRemoteSetting()
        // The first fetch sent nothing, so after raising the minimum to 217 exactly one broadcast
        // exists.
        assertEquals(true, updateAsked().single().getBooleanExtra("OPEN_FORCE_UPDATE", false))
    }

    @Test
    fun theUpdateScreenLetsTheUserOnOnceTheMinimumIsNoLongerAboveThisBuild() {
        minimum(300)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        run.activity = home.get()
        run.until("the update screen") { run.nav.currentDestination?.id == R.id.forceUpdateFragment }

        // Only the stored preference changes and the backend seed is left alone; the test expects
        // the resumed screen to read this value.
        prefs.setInteger("REMOTE_SETTING_MIN_VERSION", 216)
        home.pause().resume()

        // a first start (onboarding step 0) goes on to the welcome pages
        run.until("the update screen to let the user on") { run.nav.currentDestination?.id == R.id.boardingFragment }
    }
}
