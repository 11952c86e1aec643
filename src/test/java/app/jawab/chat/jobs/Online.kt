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
