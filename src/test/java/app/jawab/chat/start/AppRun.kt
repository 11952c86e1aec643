package app.jawab.chat.start

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.jawab.chat.R
import app.jawab.chat.di.AppComponentImpl
import app.jawab.chat.ui.UserViewModel
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.ui.base.JawabApplication
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.ui.community.trends.TrendsFragment
import app.jawab.chat.util.Result
import io.branch.referral.Branch
import org.eclipse.paho.android.service.MqttService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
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
    private val mqttService: MqttService = Robolectric.buildService(MqttService::class.java).create().get()

    /**
     * The host's part, as a phone in use has it: the network is connected and validated (WorkManager's CONNECTED
     * constraint asks for that); the default process is named after the package (WorkManager runs work only
     * there; Robolectric leaves the name unset); the manifest's MqttService is bound when the app binds it; and
     * the process is new: WorkManager belongs to this run's application, and no TrendsFragment or Branch
     * instance is kept (static fields, which Robolectric carries from one test to the next).
     */
    init {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())  // the device's clock shows today, as the app's own reads
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        app.applicationInfo.processName = app.packageName
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), mqttService.onBind(Intent()))
        val configuration = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        TrendsFragment.instance = null
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
    }
    val component get() = app.generatedComponent() as AppComponentImpl
    lateinit var activity: HomeActivity
    val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val nav: NavController get() = navHost.navController
    /** The screen the nav host shows now. */
    val screen: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

    /**
     * Launches HomeActivity (with the intent a launcher or link would send) as a user who has been through the
     * welcome pages (the onboarding step BoardingFragment stores), and waits for the trends feed. The first launch
     * opens the chat list with the welcome broadcast, as the app routes a new user: the user leaves it with Back and
     * opens the app again, which then opens on the feed.
     */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): HomeActivity {
        component.getAppPreferences().setInteger("ON_BOARDING_NAVIGATION_STEP", 2)
        val first = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        activity = first.get()
        until("the first screen") { nav.currentDestination?.id in setOf(R.id.trendsFragment, R.id.chatListFragment) }
        if (nav.currentDestination?.id == R.id.chatListFragment) {
            activity.onBackPressedDispatcher.onBackPressed()
            first.pause().stop().destroy()
            activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        }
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

    /**
     * Reads from the app's database on another thread and runs the main looper until it answers: the app's single
     * query thread may be holding a transaction that resumes on the main thread, so blocking the main thread on a read
     * could wait for ever.
     */
    fun <T> read(query: suspend () -> T): T {
        val answer = java.util.concurrent.CompletableFuture.supplyAsync { kotlinx.coroutines.runBlocking { query() } }
        while (!answer.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return answer.get()
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id) ?: throw AssertionError("no view ${activity.resources.getResourceEntryName(id)}")

    fun click(id: Int) {
        view<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The system re-creates the activity, as on a rotation; the screens come back from their saved state. */
    fun recreate() {
        activity.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as HomeActivity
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

    /**
     * Ends the run as the end of the app's process would: the bound MqttService is destroyed (its connections
     * close) and the process-wide singletons that outlive a test here are dropped (WorkManager, built on this
     * run's component, Paho's LocalBroadcastManager, the shared TrendsFragment); then the stand-ins stop.
     */
    fun stop() {
        mqttService.onDestroy()
        for (field in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        TrendsFragment.instance = null
        stubs.stop()
    }
}
