package app.jawab.chat.start

import android.content.Intent
import app.jawab.chat.R
import app.jawab.chat.ui.base.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The app as a user's first launch starts it: JawabApplication, then HomeActivity, on the stand-ins. */
@RunWith(HostRunner::class)
class StartTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    /** A fresh install opened from the launcher: the link lookup answers that there is no link, and the splash routes to the welcome pages. */
    @Test
    fun freshInstallRegistersAGuestAndLandsOnTheWelcomePages() {
        run.activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

        run.until("the welcome pages") { run.nav.currentDestination?.id == R.id.boardingFragment }
        assertEquals(1, run.stubs.backend().requests("auth/registration").size)
        assertEquals(1, run.read { run.component.getUserDao().getAllUsers()!!.size })
        assertTrue(run.component.getAppPreferences().getBoolean("REMOTE_SETTING_DEFAULT_EXPERIMENT_SEEN", false))
    }
}
