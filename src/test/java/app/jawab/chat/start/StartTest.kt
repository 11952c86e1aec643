package app.jawab.chat.start

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.jawab.chat.R
import app.jawab.chat.ui.base.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.backend.Stubs

/** The app as a user's first launch starts it: JawabApplication, then HomeActivity, on the stand-ins. */
@RunWith(HostRunner::class)
class StartTest {
    private val stubs = Stubs.start(0, 0).also {
        System.setProperty("jawab.baseUrl", it.baseUrl())
        System.setProperty("jawab.brokerUrl", it.brokerUrl())
    }

    @After
    fun stop() = stubs.stop()

    @Test
    fun freshInstallRegistersAGuestAndLandsOnTheTrendsFeed() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && nav.currentDestination?.id != R.id.trendsFragment) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(R.id.trendsFragment, nav.currentDestination?.id)
        assertEquals(1, stubs.backend().requests("auth/registration").size)
        assertTrue(stubs.backend().requests("community/post/list").isNotEmpty())
    }
}
