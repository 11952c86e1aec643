/*
 * Application class that sets up app-wide libraries at start and supplies WorkManager's
 * configuration. attachBaseContext installs MultiDex first; onCreate then fixes the app to light
 * mode and starts Branch and the Facebook SDK; getWorkManagerConfiguration gives WorkManager the
 * injected HiltWorkerFactory.
 */
package app.jawab.chat.ui.base

import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.multidex.MultiDex
import androidx.work.Configuration

import app.jawab.chat.di.InjectedApplicationBase
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.database.sharedpref.AppPreferences

import com.facebook.FacebookSdk

import javax.inject.Inject

import io.branch.referral.Branch

/**
 * Our base Application class.
 */
class JawabApplication : InjectedApplicationBase(),
    Configuration.Provider {
    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var jawabEventLogger: AnalyticsTracker

    @Inject
    lateinit var workerFactory: HiltWorkerFactory
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Branch.enableLogging()
        Branch.getAutoInstance(this)
        // The three Facebook flags are set before fullyInitialize, so the SDK starts with them in
        // place.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can load for everything that
        // follows.
        MultiDex.install(this)
    }

    /**
     * WorkManager takes its configuration from this Configuration.Provider; the HiltWorkerFactory
     * lets workers be built with injected dependencies, and only messages at INFO level and above
     * are logged.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.INFO)
            .build()
    }
}
