package app.jawab.chat.jobs

import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.community.account.AccountFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Typing and online status between the app's user and a peer, in an open one-to-one chat. */
@RunWith(HostRunner::class)
class ChatPresenceJobsTest {
    private val run = AppRun()
    private val peer = Peer(run)

    @After
    fun stop() {
        peer.stop()
        run.stop()
    }

    @Test
    fun j38_theChatShowsThePeerOnlineAndTypingAndTellsThePeerWhenTheUserTypes() {
        // The peer is online, as its session announces itself (retained; at QoS 1, which the broker stand-in keeps).
        peer.client.publish("OnlineStatus/${peer.userId}", """{"type":"onlineStatus","content_type":"online","sender_id":${peer.userId}}""".toByteArray(), 1, true)
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        run.nav.navigate(Uri.parse("http://profile.example?slug=${peer.slug}"))
        run.until("the peer's profile") { (run.screen as? AccountFragment)?.profileAccount?.id == peer.accountId }
        run.click(R.id.start_chat_image_view)
        val chat = run.openChat(peer.nickname)
        run.until("the peer shown online") { run.view<TextView>(R.id.chatStatusTV).text.toString() == "Online" }

        peer.subscribe("typ/${peer.userId}")
        run.view<EditText>(R.id.editMessage).setText("h")
        val typing = peer.await("the user's typing at the peer") { topic, m -> topic == "typ/${peer.userId}" && m["type"]?.asString == "typing" }
        assertEquals(chat.chatId, typing["chat_id"].asString)

        peer.publish("typ/${me.user_id}", """{"type":"typing","content_type":"typing","chat_id":"${chat.chatId}","sender_id":${peer.userId},"receiver_id":${me.user_id}}""")
        run.until("the peer shown typing") { run.view<TextView>(R.id.chatStatusTV).text.toString() == "typing…" }
    }
}
