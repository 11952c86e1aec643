package app.jawab.chat.jobs

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.jawab.chat.start.AppRun
import app.jawab.chat.ui.community.trends.TrendsFragment
import io.branch.referral.Branch
import org.eclipse.paho.android.service.MqttService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The host's part a job test adds before the launch, as a phone in use has it: the network is
 * connected and validated (WorkManager's CONNECTED constraint asks for that); the manifest's MqttService is
 * bound when the app binds it; and the process is new: WorkManager belongs to this run's
 * application, and no TrendsFragment or Branch instance is kept (both are held in static fields, which Robolectric
 * carries from one test to the next).
 */
fun AppRun.onlineInANewProcess(): AppRun {
    val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
    val mqttService = Robolectric.buildService(MqttService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), mqttService.onBind(Intent()))
    app.applicationInfo.processName = app.packageName  // as Android names the default process (WorkManager runs work only there)
    val configuration = app.workManagerConfiguration
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    TrendsFragment.instance = null
    Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)  // Branch's own reset of its singletons
    return this
}
