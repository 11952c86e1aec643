/*
 * Wraps the backend calls and local caches for shared app data: topics, services, remote settings,
 * report reasons and analytics pings. Most public suspend methods build a JsonObject of params,
 * call the API and swallow any exception, so callers never learn whether a call failed. Fetch
 * methods pass their results to private insert helpers, which map each item to an entity and
 * insert it through the matching DAO. getRemoteSetting writes several preference keys, may
 * broadcast a force-update intent, and only then stores the AdMob settings and report types.
 */
package app.jawab.chat.repository

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.jawab.chat.database.hashtags.HashTagFollowingDao
import app.jawab.chat.database.jawabservices.JawabServicesCacheMapper
import app.jawab.chat.database.jawabservices.JawabServicesDAO
import app.jawab.chat.database.jawabtopics.JTopicsDao
import app.jawab.chat.database.jawabtopics.TopicsCacheMapper
import app.jawab.chat.database.settings.ReportDAO
import app.jawab.chat.database.settings.ReportsCacheMapper
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.JawabServiceModel
import app.jawab.chat.model.Topic
import app.jawab.chat.model.network.RemoteSettingsNetwork
import app.jawab.chat.network.common.CommonApiService
import app.jawab.chat.network.remoteSettings.RemoteSettingsApiService
import app.jawab.chat.util.Result
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.utils.addBaseRequestParams
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CommonRepository(
    private val context: Context,
    val reportDAO: ReportDAO,
    val reportsCacheMapper: ReportsCacheMapper,
    val jawabServicesDAO: JawabServicesDAO,
    val jawabServicesCacheMapper: JawabServicesCacheMapper,
    val commonApiService: CommonApiService,
    private val remoteSettingsApiService: RemoteSettingsApiService,
    private val appPreferences: AppPreferences,
    val jTopicsDao: JTopicsDao,
    private val topicsCacheMapper: TopicsCacheMapper,
    private val gson: Gson,
    private val hashTagFollowingDao: HashTagFollowingDao,
    private val jawabEventLogger: AnalyticsTracker
) {
    /**
     * Fetches the topics for one service in the device language and caches them. Gson's
     * addProperty stores a null serviceID as a JSON null rather than omitting the key.
     */
    suspend fun getTopics(serviceID: String?) {
        try {
            val params = JsonObject()
            params.addProperty("service_id", serviceID)

            val defaultLocale = Locale.getDefault()
            params.add("language", JsonPrimitive(defaultLocale.language))
            addBaseRequestParams(params, appPreferences.getUUID())

            val response = commonApiService.getServiceTopics(params)
            // A null response or data list makes insertTopics return without inserting, and no
            // previously cached topics are removed.
            insertTopics(response?.result?.data)

        } catch (ignored: Exception) {

        }
    }

    /**
     * The caller's uuid is sent under the link key. The stored UUID reaches the server separately
     * through addBaseRequestParams.
     */
    suspend fun sendDeepLink(
        deepLink: String?,
        uuid: String?
    ) {
        try {
            val params = JsonObject()
            params.addProperty("link", uuid)
            params.addProperty("deep_link", deepLink)
            addBaseRequestParams(params, appPreferences.getUUID())
            commonApiService.sendDeepLink(params)
        } catch (ignored: Exception) {

        }
    }

    suspend fun sendKeepAlive() {
        try {
            val params = JsonObject()
            params.add("uuid", JsonPrimitive(appPreferences.getUUID()))
            val defaultLocale = Locale.getDefault()
            var language = defaultLocale.language
            // Falls back to English when the locale reports no language, so the language key is
            // always present.
            if (language == null)
                language = "en"

            params.add("language", JsonPrimitive(language))
            // Version code and name of this build
            params.add("app_version_code", JsonPrimitive(216.toString()))
            // The same build code 216 is hard-coded again in sendUserInfo and in the force-update
            // check in getRemoteSetting, so all three places must change together.
            params.add("app_version_name", JsonPrimitive("2.0.16"))
            params.add("mobile_os", JsonPrimitive("android"))

            // The stored UUID is sent both as the explicit uuid field and through the base request
            // params.
            addBaseRequestParams(params, appPreferences.getUUID())
            commonApiService.keepAlive(params)
        } catch (ignored: Exception) {

        }
    }

    suspend fun sendUserInfo(
        fcmToken: String?,
        googlePlayServicesAvailable: Int
    ) {
        try {
            // Device details are collected in a nested object that is sent under extra_info.
            val json = JsonObject()
            json.add("MANUFACTURE", JsonPrimitive(Build.MANUFACTURER))
            json.add("MODEL", JsonPrimitive(Build.MODEL))
            json.add("DEVICE", JsonPrimitive(Build.DEVICE))
            json.add("SDK", JsonPrimitive(Build.VERSION.SDK_INT.toString()))
            json.add(
                "googlePlayServicesAvailable",
                JsonPrimitive(googlePlayServicesAvailable)
            )

            // The error marker is added only for a null or empty token. fcm_token is still added
            // below, as a JSON null when the token is null.
            if (fcmToken.isNullOrEmpty())
                json.add("fcm_error", JsonPrimitive("Cannot Find FCM Token"))

            val params = JsonObject()
            params.addProperty("fcm_token", fcmToken)

            val defaultLocale = Locale.getDefault()
            var language = defaultLocale.language
            if (language == null)
                language = "en"

            params.add("language", JsonPrimitive(language))
            params.add("app_version_code", JsonPrimitive(216.toString()))
            params.add("app_version_name", JsonPrimitive("2.0.16"))
            params.add("extra_info", json)

            // Logs only whether a token exists, never the token itself.
            Log.d("TOKEN_FCM", "T77777:::" + if (fcmToken.isNullOrEmpty()) "missing" else "present")
            commonApiService.sendUserInfo(params)
        } catch (ignored: Exception) {

        }
    }

    suspend fun showService(
        serviceID: Int,
        account_id: Int,
        sendToServer: Boolean
    ) {
        try {
            val serviceId = serviceID.toString()
            // The analytics event is logged even when sendToServer is false. Its account_id comes
            // from the tracker's activeAccountId, while the account_id argument is sent only to
            // the server.
            jawabEventLogger.logEvent(
                "service_open",
                Bundle().apply {
                    putString("account_id", jawabEventLogger.activeAccountId)
                    putString("serviceID", serviceId)
                }
            )

            if (!sendToServer)
                return

            val params = JsonObject()
            params.add("service_id", JsonPrimitive(serviceID))
            params.add("account_id", JsonPrimitive(account_id))
            addBaseRequestParams(params, appPreferences.getUUID())
            commonApiService.showService(params)

        } catch (ignored: Exception) {

        }
    }

    /**
     * The cached report reasons: Success with the list, or Error when none are cached.
     */
    fun getReportList(): Flow<Result<*>> = flow { ReportListCoroutine(this, this@CommonRepository)() }

    suspend fun getJawabServicesAPI() {
        try {
            val data = commonApiService.getJawabServices()
            // A null result or data list makes insertJawabServices return without inserting
            // anything.
            insertJawabServices(data.result?.data)
        } catch (ignored: Exception) {

        }
    }

    suspend fun getRemoteSetting() {
        try {
            val response = remoteSettingsApiService.getRemoteSetting()

            // Stores "trends" when the server sends no default tab.
            response.default_tab.let {
                appPreferences.setString("REMOTE_SETTING_DEFAULT_TAB", it ?: "trends")
            }

            // A missing experiment is stored as the literal string "null", not left unset.
            response.default_experiment.let {
                appPreferences.setString(
                    "REMOTE_SETTING_DEFAULT_EXPERIMENT",
                    it ?: "null"
                )
            }

            // Gson serialises a null field to the string "null", so these keys are overwritten
            // even when the server omits them.
            appPreferences.setString(
                "REMOTE_SETTING_ON_BOARDING",
                gson.toJson(response.onboarding)
            )
            appPreferences.setString(
                "REMOTE_SETTING_MINI_APPS_HOSTS",
                Gson().toJson(response.mini_apps_hosts)
            )
            appPreferences.setString(
                "REMOTE_SETTING_FORCE_UPDATE",
                Gson().toJson(response.force_update)
            )
            // Stores 0 when the android section or its min version is missing.
            appPreferences.setInteger(
                "REMOTE_SETTING_MIN_VERSION",
                response.android?.minVersion_sandbox2 ?: 0
            )

            // Ask the app to show the force-update screen when this build (216) is too old
            val minVersionCode = response.android?.minVersion_sandbox2
            // For example, a min version of 217 triggers the broadcast, while 216 or a missing
            // value does not.
            if (minVersionCode != null && minVersionCode > 216) {
                val forceUpdateIntent = Intent("update.app.received").apply {
                    putExtra(
                        "OPEN_FORCE_UPDATE",
                        true
                    )
                }

                // Fires the broadcast immediately with request code 6525. FLAG_IMMUTABLE is added
                // only from API 23, the level where it exists.
                PendingIntent
                    .getBroadcast(
                        context,
                        6525,
                        forceUpdateIntent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT
                    ).send()
            }

            // These run last, so if anything above throws, the AdMob settings and report types are
            // not saved on this call.
            saveAdMobSettings(response)
            insertReportList(response.report_types)
        } catch (ignored: Exception) {

        }
    }

    /**
     * Maps and inserts each category one at a time. If one insert throws, the remaining items are
     * skipped, while rows already inserted stay in place.
     */
    private suspend fun insertJawabServices(list: List<JawabServiceModel.Result.JawabCategory>?) {
        if (list == null)
            return

        try {
            list.forEach {
                val jawabService = jawabServicesCacheMapper.mapToEntity(it)
                jawabServicesDAO.insert(jawabService)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Uses the same per-item map-and-insert pattern as insertJawabServices. This helper is reached
     * only from getRemoteSetting.
     */
    private suspend fun insertReportList(list: ArrayList<RemoteSettingsNetwork.ReportItem>?) {
        if (list == null)
            return

        try {
            list.forEach {
                val report = reportsCacheMapper.mapToEntity(it)
                reportDAO.insert(report)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The list passes through topicsCacheMapper into jTopicsDao. Despite the local variable's
     * name, each element is a topic entity.
     */
    private suspend fun insertTopics(list: List<Topic>?) {
        if (list == null)
            return

        try {
            list.forEach {
                val jawabService = topicsCacheMapper.mapToEntity(it)
                jTopicsDao.insert(jawabService)
            }
        } catch (ignored: Exception) {
        }
    }

    private fun saveAdMobSettings(response: RemoteSettingsNetwork) {
        // Nothing is stored when the server sends no AdMob settings
        val adMob = response.android?.adMob ?: return

        val isAdMobEnable = adMob.enabled
        // Each AdMob field is written to its own preference key without validation. startIndex,
        // for example, is stored exactly as received.
        appPreferences.setBoolean("IS_ADMOB_ENABLED", isAdMobEnable)

        val startIndex = adMob.startIndex
        appPreferences.setInteger("ADMOB_START_INDEX", startIndex)

        val isAdmob_in_postDetails = adMob.postpage
        appPreferences.setBoolean("IS_ADMOB_POST_DETAILS", isAdmob_in_postDetails)

        val isAdmob_in_profile_page = adMob.profile_page
        appPreferences.setBoolean("IS_ADMOB_PROFILE_PAGE", isAdmob_in_profile_page)

        val isAdmob_in_timeline = adMob.timeline
        appPreferences.setBoolean("IS_ADMOB_TIMELINE", isAdmob_in_timeline)

        val isAdmob_in_hashtag = adMob.hashtag
        appPreferences.setBoolean("IS_ADMOB_HASHTAG", isAdmob_in_hashtag)

        val isAdmob_in_search_page = adMob.search_page
        // Fields absent from this response are not cleared, because an early return above leaves
        // all previously stored AdMob values in place.
        appPreferences.setBoolean("IS_ADMOB_SEARCH_PAGE", isAdmob_in_search_page)
    }
}
