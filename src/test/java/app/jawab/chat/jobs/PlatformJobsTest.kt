/*
 * Tests what the app does with inputs the platform hands it: FCM tokens, data and
 * notification-only messages, remote settings fetched at first launch, and a web page's calls into
 * a JavaScript bridge. Pushes go straight into a JawabMessagingService built by Robolectric.
 * Results are read from three places: requests recorded by run.stubs.backend(), notifications held
 * by the shadowed NotificationManager, and rows in the app's DAOs. waitFor moves the main looper
 * forward inside each check, so delayed main-thread work runs while it waits. onABusyPhone holds
 * the IO dispatcher's threads while pushes arrive, to check that two pushes close together are
 * both kept.
 */
package app.jawab.chat.jobs

import android.app.Notification
import android.content.Intent
import android.app.NotificationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import app.jawab.chat.R
import app.jawab.chat.service.notification.JawabMessagingService
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.ui.plus.JawabServicesFragment
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J45–J50: what the platform hands the app (FCM token and messages, a web page's script) and the app's own chain from there. */
@RunWith(HostRunner::class)
class PlatformJobsTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    /**
     * Each poll first lets the main looper's clock move 100 ms and runs whatever falls due, then
     * evaluates done. Work posted with a delay therefore gets to run during the wait.
     */
    private fun waitFor(what: String, done: () -> Boolean) =
        run.until(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /** The app's messaging service, as FCM starts it. */
    private fun messaging() = Robolectric.buildService(JawabMessagingService::class.java).create().get()

    /** A data message as FCM delivers it: the message JSON under "payload". */
    private fun push(payload: String) = messaging().onMessageReceived(RemoteMessage(Bundle().apply { putString("payload", payload) }))

    /**
     * Every notification currently posted, read from Robolectric's shadow of the
     * NotificationManager; group summaries are included.
     */
    private fun notifications(): List<Notification> =
        shadowOf(run.app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Runs [pushes] on a busy phone: the app's background (IO) threads are all taken while they come in. */
    private fun onABusyPhone(pushes: () -> Unit) {
        // Each of the 64 coroutines counts down taken and then blocks its IO thread on busy.
        // taken.await returns only after all 64 have started, so the pushes run while those
        // threads are held. Dispatchers.IO allows 64 threads by default unless the machine has
        // more cores. busy.countDown then releases them all at once.
        val busy = CountDownLatch(1)
        val taken = CountDownLatch(64)
        repeat(64) { CoroutineScope(Dispatchers.IO).launch { taken.countDown(); busy.await() } }
        taken.await()
        pushes()
        busy.countDown()
    }

    /**
     * Null when a notification has no text, so comparing the result with a string is simply false.
     */
    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /**
     * Body of the latest request recorded for the path. last() throws if none was sent, so callers
     * wait for the request first.
     */
    private fun body(path: String) = run.stubs.backend().requests(path).last()["body"].asJsonObject

    @Test
    fun j45_tokenFcmIssuedReachesTheBackendOnTheNextStart() {
        // The token arrives before any launch, so the app must hold it until it starts and then
        // send it in user/app-user-info.
        messaging().onNewToken("fcm-token-1")

        run.launch()

        waitFor("the token sent") { run.stubs.backend().requests("user/app-user-info").isNotEmpty() }
        assertEquals("fcm-token-1", body("user/app-user-info")["fcm_token"].asString)
    }

    @Test
    fun j46_keepalivePushIsAnswered() {
        run.launch()

        push("""{"type":"keepalive"}""")

        waitFor("the keepalive") { run.stubs.backend().requests("common/notification/keepalive").isNotEmpty() }
        val sent = body("common/notification/keepalive")
        // The keepalive answers with the install's stored UUID and the app's version code, sent as
        // a string.
        assertEquals(run.component.getAppPreferences().getUUID(), sent["uuid"].asString)
        assertEquals("216", sent["app_version_code"].asString)
    }

    @Test
    fun j47_replyPushIsShownListedAndOpensThePost() {
        run.launch()
        run.row("Good morning everyone")
        // The post id is read from the local trends posts after the feed row is shown, so the push
        // names a post the app already has.
        val post = run.read { run.component.getPostDataDao().getFirstPost("trends") }!!.id

        push("""{"type":"reply","sender_id":1,"account_sender_id":2,"account_sender_nickname":"Welcome",""" +
            """"content":"Welcome replied: nice post","deeplink":"http://post.chatservice.example/?hash=$post","post_id":"$post"}""")

        waitFor("the notification") { notifications().any { text(it) == "Welcome replied: nice post" } }
        // the notification and its group's summary are titled with the sender's name
        waitFor("the summary") { notifications().any { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 } }
        // Mapping the titles into a set merges the notification and its summary, so both must be
        // titled Welcome and nothing else.
        assertEquals(setOf("Welcome"), notifications().map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }.toSet())
        // The one reply push leaves exactly one stored sender row.
        assertEquals(1, run.read { run.component.getNotificationDao().getAllNotificationSender() }.size)
        // contentIntent is a PendingIntent. The last Intent its shadow saved is what a tap would
        // start, and HomeActivity is launched with it, as the system would do.
        val tap = shadowOf(notifications().first { text(it) == "Welcome replied: nice post" }.contentIntent).savedIntents.last()
        run.activity = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()
        waitFor("the post") { run.nav.currentDestination?.id == R.id.postDetailsFragment }
        // The post screen receives the push's deeplink unchanged as its argument and then asks the
        // backend for that post by id.
        assertEquals("http://post.chatservice.example/?hash=$post", run.nav.currentBackStackEntry!!.arguments!!.getString("deeplink"))
        waitFor("the post asked for") { run.stubs.backend().requests("community/post/show/$post").isNotEmpty() }
    }

    @Test
    fun j47_aHashtagPushOpensTheHashtagPage() {
        run.launch()
        run.row("Good morning everyone")

        // The link is nested: the outer URL's link parameter holds a second, encoded URL whose
        // hashtag parameter names football.
        val link = "http://hashtag.chatservice.example/?link=" + Uri.encode("http://hashtag.chatservice.example/?hashtag=football")
        push("""{"type":"reply","account_sender_id":2,"content":"New posts in #football","deeplink":"$link"}""")

        waitFor("the notification") { notifications().any { text(it) == "New posts in #football" } }
        val tap = shadowOf(notifications().first { text(it) == "New posts in #football" }.contentIntent).savedIntents.last()
        run.activity = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()
        waitFor("the hashtag page") { run.nav.currentDestination?.id == R.id.hashTagFragment }
        run.row("Pictures from the stadium #football")
    }

    @Test
    fun j47_twoPushesCloseTogetherAreBothKept() {
        run.launch()
        onABusyPhone {
            // The two pushes come from different account senders, so two sender rows are expected
            // once both are kept.
            push("""{"type":"reply","account_sender_id":2,"content":"Welcome replied: nice post","post_id":"5"}""")
            push("""{"type":"reply","account_sender_id":3,"content":"Mona replied: agreed","post_id":"5"}""")
        }

        val kept = run.component.getNotificationDao()
        // Polled because storing may finish only after onABusyPhone has released the held threads.
        waitFor("both pushes kept") { run.read { kept.getAllNotificationSender() }.size == 2 }
        assertEquals(setOf("Welcome replied: nice post", "Mona replied: agreed"), run.read { kept.getAllNotificationSender() }.map { it.messageContent }.toSet())
    }

    @Test
    fun j37_twoChatPushesCloseTogetherAreBothNotified() {
        run.launch()
        onABusyPhone {
            push("""{"type":"message","message_id":"m1","chat_id":"1_2","content":"Are we still on for dinner at eight?","content_type":"text",""" +
                """"sender_id":20,"account_sender_id":2,"account_sender_nickname":"Hiba Darwish"}""")
            push("""{"type":"message","message_id":"m2","chat_id":"1_3","content":"Running late","content_type":"text",""" +
                """"sender_id":30,"account_sender_id":3,"account_sender_nickname":"Mona"}""")
        }

        waitFor("both messages notified") { notifications().map { text(it) }.containsAll(listOf("Are we still on for dinner at eight?", "Running late")) }
        val kept = run.component.getNotificationDao()
        // Each message is stored under its own account sender, with its message_id as
        // notificationID, which shows neither overwrote the other.
        assertEquals(listOf("m1"), run.read { kept.getAllNotificationByAccountSenderId(2) }.map { it.notificationID })
        assertEquals(listOf("m2"), run.read { kept.getAllNotificationByAccountSenderId(3) }.map { it.notificationID })
    }

    @Test
    fun j48_notificationOnlyPushIsPostedAndOpensTheApp() {
        run.launch()

        // A notification-only message: the gcm.n. keys give the title and body, and there is no
        // "payload" data entry.
        messaging().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "News")
            putString("gcm.n.body", "Something new")
        }))

        // Checked with no wait, so the notification must already be posted when onMessageReceived
        // returns. single() also rules out a second notification.
        val shown = notifications().single()
        assertEquals("News", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Something new", text(shown))
        assertEquals(run.activity.getString(R.string.default_notification_channel_id), shown.channelId)
        // Tapping the notification starts HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun j49_remoteSettingsAreKeptForTheScreens() {
        // The seeded remote_settings are edited before launch, so the default tab read back later
        // can only have come from the fetch.
        run.stubs.backend().seed().getAsJsonObject("remote_settings").addProperty("default_tab", "activities")

        // a first launch: the settings are fetched at start (the default tab then routes the next launches)
        run.activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

        // The fetched default tab is kept in app preferences under REMOTE_SETTING_DEFAULT_TAB.
        waitFor("the settings") { run.component.getAppPreferences().getString("REMOTE_SETTING_DEFAULT_TAB", "") == "activities" }
        // the report reasons are stored last, after the AdMob flags
        waitFor("the two report reasons") { run.read { run.component.getReportDao().getAllReports() }.size == 2 }
        // The default passed is true, so reading false shows the flag was stored from the fetched
        // settings.
        assertEquals(false, run.component.getAppPreferences().getBoolean("IS_ADMOB_ENABLED", true))
    }

    @Test
    fun j50_webPageEventsReachTheAnalytics() {
        run.launch()
        // Opens the mini app by deep-link navigation. The page URL is encoded so that its own
        // characters stay inside the url parameter.
        run.nav.navigate(Uri.parse("http://lwebview.sample.example?url=" + Uri.encode(run.stubs.baseUrl() + "web/2") + "&phone=&web_uuid=w1"))
        waitFor("the mini app") { run.nav.currentDestination?.id == R.id.jawabServicesFragment }
        val page = (run.screen as JawabServicesFragment).requireView().findViewById<WebView>(R.id.webView)

        // the page's script calls the bridge the screen put into its web view
        val bridge = shadowOf(page).getJavascriptInterface("AnalyticsWebInterface") as JawabServicesFragment.JawabAnalyticsBridge
        // Called directly, as the page's script would call it, with the event name and its
        // parameters as a JSON string.
        bridge.logEvent("mini_app_purchase", """{"value":5}""")

        // Branch keeps the events it is to send in its request queue
        waitFor("the event queued for sending") {
            // Every value in that preferences file is searched for the quoted event name, so only
            // the whole name matches.
            run.app.getSharedPreferences("BNC_Server_Request_Queue", 0).all.values.any { it.toString().contains("\"mini_app_purchase\"") }
        }
    }
}
