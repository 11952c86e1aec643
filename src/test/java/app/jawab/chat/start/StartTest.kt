package app.jawab.chat.start

import app.jawab.chat.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking

/** The app as a user's first launch starts it: JawabApplication, then HomeActivity, on the stand-ins. */
@RunWith(HostRunner::class)
class StartTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    @Test
    fun freshInstallRegistersAGuestAndLandsOnTheTrendsFeed() {
        run.launch()

        assertEquals(R.id.trendsFragment, run.nav.currentDestination?.id)
        assertEquals(1, run.stubs.backend().requests("auth/registration").size)
        assertTrue(run.stubs.backend().requests("community/post/list").isNotEmpty())
        assertEquals(1, runBlocking { run.component.getUserDao().getAllUsers()!!.size })
    }
}
