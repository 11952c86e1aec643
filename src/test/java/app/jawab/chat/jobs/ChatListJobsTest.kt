/*
 * Drives the chat list end to end with one AppRun and one Peer built for each test instance. Each
 * test launches, signs in, has the peer act toward the signed-in account, then works the screen
 * and checks both the view and the local chat table. The @After method stops the peer before the
 * run. Confirmation dialogs are answered through the most recently shown AlertDialog, so each
 * confirm must directly follow the action that opened it.
 */
package app.jawab.chat.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.chat.ChatListFragment
import app.jawab.chat.ui.chat.info.ChatInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog

/** The chat list: its rows, the search box, and a row's options. */
@RunWith(HostRunner::class)
class ChatListJobsTest {
    private val run = AppRun()
    private val peer = Peer(run)

    @After
    fun stop() {
        peer.stop()
        run.stop()
    }

    @Test
    fun j41_theChatListSearchesItsChatsAndDeletesOneFromItsOptions() {
        run.launch()
        val me = run.signedIn().ownAccount()
        // Passes the account's user_id, which the !! requires to be set once sign-in has finished.
        peer.seesOnline(me.user_id!!)
        val chatId = peer.sends(me, "m1", "hi from Sam")
        run.openChatList()
        // Waits for the peer's row before searching, so the later "hidden" check cannot pass
        // merely because the row never appeared.
        run.chatRow(peer.nickname)

        run.view<EditText>(R.id.edit_text_search).setText("nobody")
        run.until("the search to hide the chat") { !run.shows(R.id.chatListRecyclerView, peer.nickname) }
        // Types only the first three characters of the nickname, so the row coming back shows that
        // the search matches part of a name, not only the whole name.
        run.view<EditText>(R.id.edit_text_search).setText(peer.nickname.take(3))
        run.chatRow(peer.nickname).performLongClick()

        run.chooseOption("Delete chat")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The row leaving the list is not enough on its own: the chat must also be gone from the
        // database, read through run.read.
        run.until("the chat gone from the list") { !run.shows(R.id.chatListRecyclerView, peer.nickname) }
        assertNull(run.read { run.component.getChatDao().getChatById(chatId) })
    }

    @Test
    fun j42_chatInfoListsTheGroupsMembersAndLeavesTheGroup() {
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        val topic = peer.invites(me, "Book club")
        run.openChat("Book club")
        run.click(R.id.chat_more_option_icon)
        // Checks the screen type and a non-null view first, since the fragment's view can be null
        // while it is created; the members list is searched only once both hold.
        run.until("the members") { run.screen is ChatInfoFragment && run.screen.view != null && run.shows(R.id.participant_recyclerview, peer.nickname) }

        run.click(R.id.exit_group)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Matched by path prefix, because the leave path ends with a value this test does not
        // build.
        run.until("the group left at the backend") { run.stubs.backend().requests().any { it["path"].asString.startsWith("account/group/leave-from-group/") } }
        // Waits rather than asserting once, since the group chat's removal from the database may
        // come after the request.
        run.until("the group chat removed") { run.read { run.component.getChatDao().getChatById(topic) } == null }
    }

    @Test
    fun j44_aBroadcastLinkAsksTheBroadcasterForItsHistoryWhichFillsTheChat() {
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        run.openChatList()
        run.opensDynamicLink("https://links.sample-app.example/b?mode=broadcast&broadcast_user_id=${peer.userId}&broadcast_account_id=${peer.accountId}")

        // The link makes the app publish a history request on the broadcaster's user topic; its
        // chat_id is reused in the reply so the history lands in the chat the app made.
        val ask = peer.await("the history request at the broadcaster") { topic, m -> topic == "usr/${peer.userId}" && m["type"]?.asString == "history" }
        // The request must name the signed-in account as its sender.
        assertEquals(me.id, ask["account_sender_id"].asInt)
        run.until("the chat list") { run.screen is ChatListFragment }
        // The broadcaster answers with its history, as a broadcast to the user.
        peer.publish("usr/${me.user_id}", """{"type":"broadcast","message_id":"b1","chat_id":"${ask["chat_id"].asString}","content":"Welcome aboard",""" +
            """"content_type":"text","sender_id":${peer.userId},"receiver_id":${me.user_id},"account_sender_id":${peer.accountId},""" +
            """"account_receiver_id":${me.id},"account_sender_nickname":"${peer.nickname}","created_at":${System.currentTimeMillis()}}""")
        // Passes only once the published broadcast is stored and shown as text in the list.
        run.until("the history in the chat list") { run.shows(R.id.chatListRecyclerView, "Welcome aboard") }
    }
}
