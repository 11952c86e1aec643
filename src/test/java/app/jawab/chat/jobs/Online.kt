package app.jawab.chat.jobs

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.ui.base.HomeActivity
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.eclipse.paho.android.service.MqttService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The host as a phone on a network has it, before launch(): a connected, validated network (WorkManager's
 * CONNECTED constraint asks for both), the application's process name (WorkManager runs work only in the
 * default process; Robolectric leaves ApplicationInfo.processName unset, Android sets it to the package), and
 * Paho's MqttService bound as Android binds it (the MQTT connection work the app starts binds to it). WorkManager
 * keeps its first instance for the whole JVM (Robolectric reuses the sandbox between tests): each run gets its
 * own, set up from this application's configuration as WorkManager's on-demand start does.
 */
fun AppRun.online(): AppRun {
    val mqttService = Robolectric.buildService(MqttService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), mqttService.onBind(Intent()))
    app.applicationInfo.processName = app.packageName
    val cm = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
    val configuration = app.workManagerConfiguration
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    return this
}

/** A launch from the recents list: the splash goes by the stored onboarding step, without a link lookup. */
val fromRecents: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)

/**
 * The first run as a new user has it: HomeActivity opened by [intent], the welcome and interests screens
 * skipped; returns once the app has moved on from the interests screen.
 */
fun AppRun.throughOnboarding(intent: Intent = fromRecents) {
    activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    until("the welcome screen") { nav.currentDestination?.id == R.id.boardingFragment }
    click(R.id.skipBtn)
    until("the interests screen") { nav.currentDestination?.id == R.id.interestsFragment }
    click(R.id.skipBtn)
    until("the end of onboarding") { nav.currentDestination?.id != R.id.interestsFragment }
}

/** The app opened from a dynamic link: Play services hands the link's data (here [deepLink]) in the launch intent. */
fun openedFromLink(deepLink: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("https://links.chatservice.example/offer")).also {
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, deepLink, 0, 0L, Bundle(), null), it,
            "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    }
