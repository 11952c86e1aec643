package app.jawab.chat.start

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.jawab.chat.R
import app.jawab.chat.di.AppComponentImpl
import app.jawab.chat.ui.UserViewModel
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.ui.base.JawabApplication
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.util.Result
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.backend.Stubs

/**
 * The app as the job tests drive it (with HostRunner): the stand-ins on free ports, JawabApplication and its
 * component, HomeActivity launched as the launcher does, and bounded waits while real threads do the network work.
 */
class AppRun {
    val stubs: Stubs = Stubs.start(0, 0).also {
        System.setProperty("jawab.baseUrl", it.baseUrl())
        System.setProperty("jawab.brokerUrl", it.brokerUrl())
    }
    val app: JawabApplication = ApplicationProvider.getApplicationContext()
    val component get() = app.generatedComponent() as AppComponentImpl
    lateinit var activity: HomeActivity
    val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val nav: NavController get() = navHost.navController
    /** The screen the nav host shows now. */
    val screen: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

    /** Launches HomeActivity (with the intent a launcher or link would send) and waits for the trends feed. */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): HomeActivity {
        activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        until("the trends feed") { nav.currentDestination?.id == R.id.trendsFragment }
        return activity
    }

    /** Runs the main looper, and lets background threads work, until done() holds (or fails after the timeout). */
    fun until(what: String, seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id) ?: throw AssertionError("no view ${activity.resources.getResourceEntryName(id)}")

    fun click(id: Int) {
        view<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity's UserViewModel, the one the screens share. */
    val userViewModel get() = ViewModelProvider(activity)[UserViewModel::class.java]

    /** Signs the guest in by phone as the sign-up screens do (number, then the PIN the backend sent). */
    fun signIn(phone: String = "501234567", country: String = "SA") {
        SessionState.RegistrationSession.phoneNumber = phone
        SessionState.RegistrationSession.countryCode = country
        userViewModel.setStateEvent(SessionState.RegistrationSession.INSTANCE)
        until("the PIN to be sent") { stubs.backend().otpFor(phone) != null }
        SessionState.VerificationSession.code = stubs.backend().otpFor(phone)
        userViewModel.setStateEvent(SessionState.VerificationSession.INSTANCE)
        until("the signed-in user") { (userViewModel.userState.value as? Result.Success)?.data?.isAnonymous() == false }
    }

    fun stop() = stubs.stop()
}
