/*
 * End-to-end tests of the app's chat features. Each runs the whole app under Robolectric against
 * the stubbed backend and broker that AppRun holds, with a Peer acting as a second user on its own
 * Paho client. A test launches the app, usually signs in, and waits until the peer sees the app's
 * user online. It then acts through the app's views or publishes as the peer, and checks the
 * outcome in what the peer receives and in the app's database, views or notifications. After each
 * test the peer's client is disconnected before the app run is stopped.
 */
package app.jawab.chat.jobs

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.jawab.chat.R
import app.jawab.chat.database.chat.message.MessageEntity
import app.jawab.chat.ShareFragmentDialog
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.chat.ChatFragment
import app.jawab.chat.ui.chat.ChatListFragment
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.ui.community.trends.TrendsFragment
import java.net.URL
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** One-to-one chat over the broker: connecting, sending from the chat screen, receiving, presence, media. */
@RunWith(HostRunner::class)
class ChatJobsTest {
    private val run = AppRun()
    /**
     * Built with the run, so the peer registers at the backend and connects to the broker before
     * any test starts the app.
     */
    private val peer = Peer(run)

    @After
    fun stop() {
        // The peer is disconnected first; its stop swallows any failure, so run.stop still runs.
        peer.stop()
        run.stop()
    }

    @Test
    fun j35_whenTheNetworkReturnsTheSessionConnectsAndPublishesOnline() {
        run.launch()
        // Calls onAvailable on every registered network callback; the online status that follows
        // can only come from the session reacting to that.
        run.networkReturns()

        // No sign-in has taken place, so the user id is read from the first row of the app's own
        // user table.
        peer.seesOnline(run.read { run.component.getUserDao().getAllUsers()!![0] }.id)
    }

    @Test
    fun j36_textSentFromTheChatScreenReachesThePeerAndTurnsDeliveredThenRead() {
        run.launch()
        run.signedIn()
        val chat = run.openChatWith(peer)
        run.view<EditText>(R.id.editMessage).setText("hello Sam")
        run.click(R.id.imgSendMessage)

        // Filters the peer's inbox by its own user topic and this text, skipping anything received
        // earlier, such as presence updates.
        val sent = peer.await("the message at the peer") { topic, m -> topic == "usr/${peer.userId}" && m["content"]?.asString == "hello Sam" }
        val id = sent["message_id"].asString
        val messages = run.component.getMessageDao()
        // The message id the peer received is the one the app stored, under the chat the screen
        // opened.
        assertEquals(chat.chatId, run.read { messages.getMessageById(id) }.chat_id)
        run.until("the bubble") { run.shows(R.id.messagesRecyclerView, "hello Sam") }
        run.until("sent") { run.read { messages.getMessageById(id) }.status == "sent" }
        // Acks are sent to the sender's user topic in order; each status must appear in the stored
        // row before the next ack is sent.
        for (status in listOf("delivered", "read")) {
            peer.publish("usr/${sent["sender_id"].asInt}", """{"type":"ack","content_type":"$status","message_id":"$id","chat_id":"${chat.chatId}"}""")
            run.until(status) { run.read { messages.getMessageById(id) }.status == status }
        }
    }

    @Test
    fun j36_theChatAGuestsOneToOneLinkMadeReachesTheFriendAfterSignUp() {
        // Launches the activity with the link's intent instead of run.launch, so the guest starts
        // on the welcome screen.
        run.activity = Robolectric.buildActivity(HomeActivity::class.java, openedFromLink("https://links.sample-app.example/?mode=one-to-one-chat&slug=${peer.slug}")).setup().get()
        run.until("the welcome screen") { run.nav.currentDestination?.id == R.id.boardingFragment }
        run.click(R.id.skipBtn)
        run.until("the interests screen") { run.nav.currentDestination?.id == R.id.interestsFragment }
        run.click(R.id.skipBtn)
        // the link's chat is stored while the guest stays on the screen; Skip again goes on to the chat list
        if (run.nav.currentDestination?.id == R.id.interestsFragment) run.click(R.id.skipBtn)
        // The peer's row appearing shows the link's chat was stored before any sign-up.
        run.chatRow(peer.nickname)
        // Signing in only after the chat is listed checks that the guest's stored chat still works
        // after sign-up and reaches the peer.
        run.signedIn()
        run.openChatWith(peer)
        run.view<EditText>(R.id.editMessage).setText("hello Sam")
        run.click(R.id.imgSendMessage)

        peer.await("the message at the peer") { topic, m -> topic == "usr/${peer.userId}" && m["content"]?.asString == "hello Sam" }
    }

    @Test
    fun j37_aMessageFromThePeerIsStoredNotifiedListedAndAcknowledged() {
        run.launch()
        val me = run.signedIn().ownAccount()
        // The peer waits for the app to be online before sending, since the message goes to the
        // app user's topic.
        peer.seesOnline(me.user_id!!)
        peer.sends(me, "m1", "hi from Sam")

        // The app answers on the peer's user topic with an ack whose content_type carries the
        // status.
        val ack = peer.await("the delivered ack") { topic, m -> topic == "usr/${peer.userId}" && m["type"]?.asString == "ack" }
        assertEquals("delivered", ack["content_type"].asString)
        assertEquals("m1", ack["message_id"].asString)
        val notifications = shadowOf(run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        run.until("the notification") { notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "hi from Sam" } }
        // the notification and its group's summary are titled with the chat's name: the peer's
        run.until("the summary") { notifications.allNotifications.any { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 } }
        // Every posted notification, the group summary included, must carry the peer's nickname as
        // its title.
        assertEquals(setOf(peer.nickname), notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }.toSet())
        run.openChatList()
        run.until("the last message in the chat list") { run.shows(R.id.chatListRecyclerView, "hi from Sam") }
        assertEquals("hi from Sam", run.read { run.component.getMessageDao().getMessageById("m1") }.content)
    }

    @Test
    fun j37_messagesInARowThatOpenTheChatAgainAreAllStored() {
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        val chatId = peer.sends(me, "m1", "hi from Sam")
        run.openChatList()
        // A long press opens the chat's options sheet; Delete chat then asks for confirmation in
        // an alert.
        run.chatRow(peer.nickname).performLongClick()
        run.chooseOption("Delete chat")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The chat row is gone, so the next messages have to create the chat again.
        run.until("the chat deleted") { run.read { run.component.getChatDao().getChatById(chatId) } == null }

        // the chat's member is still stored, as it would be for the second of two new-chat messages in a row
        listOf("m2", "m3").forEach { peer.sends(me, it, "again $it") }

        // Explicit nullable type: here the lookup may find nothing yet, unlike the other
        // getMessageById reads.
        run.until("both messages stored") { listOf("m2", "m3").all { run.read<MessageEntity?> { run.component.getMessageDao().getMessageById(it) } != null } }
    }

    @Test
    fun j37_aGroupMessageIsNotifiedUnderTheGroupsName() {
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        val topic = peer.invites(me, "Book club")
        // The broker stub lists subscriptions as strings ending in the topic; entries starting
        // with "peer-" are the peer's own client, so this waits for the app's subscription.
        run.until("the app in the group") { run.stubs.subscriptions().any { it.endsWith(" $topic") && !it.startsWith("peer-") } }
        // group_id is taken from the chat the invitation created, so the group message matches the
        // app's own record.
        val group = run.read { run.component.getChatDao().getChatById(topic) }!!.group_id

        // Sent on the group topic rather than the app user's topic.
        peer.publish(topic, """{"type":"message","message_id":"g1","chat_id":"$topic","topic":"$topic","content":"Chapter three tonight","content_type":"text",""" +
            """"group_id":$group,"group_name":"Book club","sender_id":${peer.userId},"account_sender_id":${peer.accountId},""" +
            """"account_sender_nickname":"${peer.nickname}","created_at":${System.currentTimeMillis()}}""")

        val notifications = shadowOf(run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        run.until("the notification and its summary") {
            notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Chapter three tonight" } &&
                notifications.allNotifications.any { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 }
        }
        // All notifications, summary included, are titled with the group's name rather than the
        // sender's nickname.
        assertEquals(setOf("Book club"), notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }.toSet())
    }

    @Test
    fun j42_aOneToOneChatOpensItsInfo() {
        run.launch()
        run.signedIn()
        val chat = run.openChatWith(peer)
        // Waits for the slug that the chat info screen receives as its argument below.
        run.until("the friend's account") { chat.accountSlug != null }

        run.click(R.id.chat_more_option_icon)

        run.until("the chat info") { run.nav.currentDestination?.id == R.id.chatInfoFragment }
        assertEquals(peer.slug, run.nav.currentBackStackEntry!!.arguments!!.getString("accountSlug"))
    }

    @Test
    fun j43_aSentMessageDeletedForEveryoneLeavesTheChatAndReachesThePeerAsDeleted() {
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        run.openChatWith(peer)
        run.view<EditText>(R.id.editMessage).setText("oops")
        run.click(R.id.imgSendMessage)
        val sent = peer.await("the message at the peer") { topic, m -> topic == "usr/${peer.userId}" && m["content"]?.asString == "oops" }

        // The bubble is looked up only among shown sent-text containers, then long-pressed to open
        // the message options.
        run.bubble(R.id.container_sent_text_view, "oops").performLongClick()
        run.chooseOption("Delete for everyone")

        val deleted = peer.await("the deletion at the peer") { topic, m -> topic == "usr/${peer.userId}" && m["content_type"]?.asString == "deleted" }
        // The deletion notice names the same message id the peer first received.
        assertEquals(sent["message_id"].asString, deleted["message_id"].asString)
        run.until("the bubble gone") { !run.shows(R.id.messagesRecyclerView, "oops") }
    }

    @Test
    fun j24_aPostSharedIntoAChatReachesTheFriendFromTheOwnAccount() {
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        run.openChatWith(peer)
        // Backs out of the chat to the chat list, from where the bottom bar's trends item opens
        // the feed.
        run.activity.onBackPressedDispatcher.onBackPressed()
        run.until("the chat list") { run.screen is ChatListFragment }
        run.click(R.id.trendsFragment)
        run.until("the feed") { run.screen is TrendsFragment }

        run.row("Good morning everyone").tap(R.id.share_layout)
        var sheet: ShareFragmentDialog? = null
        run.until("the share sheet") { sheet = run.navHost.childFragmentManager.fragments.filterIsInstance<ShareFragmentDialog>().firstOrNull(); sheet?.view != null }
        // Choosing the peer in the share sheet's friends list is all it takes; the peer then
        // receives the post with no further step.
        run.row(peer.nickname, R.id.friendsRecyclerView) { sheet!!.requireView() }.tap(R.id.radioBtn)

        val sent = peer.await("the shared post at the peer") { topic, m -> topic == "usr/${peer.userId}" && m["content"]?.asString?.contains("/post/") == true }
        // The share must come from the signed-in user's own account id.
        assertEquals(me.id, sent["account_sender_id"].asInt)
    }

    @Test
    fun j38_theChatShowsThePeerOnlineAndTypingAndTellsThePeerWhenTheUserTypes() {
        // The peer is online, as its session announces itself (retained; at QoS 1, which the broker stand-in keeps).
        peer.client.publish("OnlineStatus/${peer.userId}", """{"type":"onlineStatus","content_type":"online","sender_id":${peer.userId}}""".toByteArray(), 1, true)
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        val chat = run.openChatWith(peer)
        // The online status the peer published and retained before launch is what shows here.
        run.until("the peer shown online") { run.view<TextView>(R.id.chatStatusTV).text.toString() == "Online" }

        // the peer went offline yesterday at 22:00
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1); set(Calendar.HOUR_OF_DAY, 22); set(Calendar.MINUTE, 0) }.timeInMillis
        peer.publish("OnlineStatus/${peer.userId}", """{"type":"onlineStatus","content_type":"offline","sender_id":${peer.userId},"created_at":$yesterday}""")
        // The header gives the time in 12-hour form; trim tolerates surrounding spaces.
        run.until("the peer last seen yesterday") { run.view<TextView>(R.id.chatStatusTV).text.toString().trim() == "Last seen yesterday at 10:00 PM" }

        // The peer subscribes to its own typing topic, where the app publishes the user's typing
        // for this chat.
        peer.subscribe("typ/${peer.userId}")
        // One typed character is enough for the app to send a typing message.
        run.view<EditText>(R.id.editMessage).setText("h")
        val typing = peer.await("the user's typing at the peer") { topic, m -> topic == "typ/${peer.userId}" && m["type"]?.asString == "typing" }
        assertEquals(chat.chatId, typing["chat_id"].asString)

        // The peer's typing goes to the app user's typing topic and carries this chat's id.
        peer.publish("typ/${me.user_id}", """{"type":"typing","content_type":"typing","chat_id":"${chat.chatId}","sender_id":${peer.userId},"receiver_id":${me.user_id}}""")
        run.until("the peer shown typing") { run.view<TextView>(R.id.chatStatusTV).text.toString() == "typing…" }
    }

    @Test
    fun j39_aPhotoPickedInTheChatIsUploadedAndReachesThePeerAsItsAddress() {
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        run.openChatWith(peer)
        // Adds an image with these bytes to the gallery that pick chooses from.
        val photo = GalleryProvider.add(run, "beach.png", "a photo".toByteArray())
        // Permissions are granted up front so the attachment flow is not held up by a permission
        // request.
        shadowOf(run.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        run.click(R.id.attachementsImageView)
        run.pick(photo)

        val sent = peer.await("the photo at the peer") { topic, m -> topic == "usr/${peer.userId}" && m["content_type"]?.asString == "image" }
        // Exactly one image upload reached the backend stub, carrying the file name.
        assertEquals("beach.png", run.stubs.backend().requests("common/upload/image").single()["body"].asJsonObject["image"].asJsonArray[0].asString)
        // The message content is the uploaded address, and reading it returns the original bytes.
        assertEquals("a photo", URL(sent["content"].asString).readText())
        // the row shows the uploaded address; its "sent" tick follows Paho's delivery callback, checked by the j36 text test
        run.until("the photo's row at its address") { run.read { run.component.getMessageDao().getMessageById(sent["message_id"].asString) }.content == sent["content"].asString }
    }

    @Test
    fun j39_aVoiceNoteRecordedInTheChatIsUploadedAndReachesThePeer() {
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        run.openChatWith(peer)
        shadowOf(run.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val mic = run.view<View>(R.id.record_button)

        // The button is pressed, held for two seconds of main-looper time, then released; the
        // event times 0 and 2000 match that span.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5f, 5f, 0))

        val sent = peer.await("the voice note at the peer") { topic, m -> topic == "usr/${peer.userId}" && m["content_type"]?.asString == "audio" }
        // Exactly one audio upload was made for the note.
        assertEquals(1, run.stubs.backend().requests("common/upload/audio").size)
        // As with the photo, the stored row ends up holding the uploaded address the peer
        // received.
        run.until("the voice note's row at its address") { run.read { run.component.getMessageDao().getMessageById(sent["message_id"].asString) }.content == sent["content"].asString }
    }
}
