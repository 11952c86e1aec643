/*
 * Covers starting new chats from the address book. ContactsProvider.holds seeds the device
 * contacts before launch. The friends screen then asks for READ_CONTACTS, and the test answers by
 * granting it in the shadow app and delivering the result to the activity. Two peers with fixed
 * ids are the friends picked, and each test stops both before the run. Outcomes are checked
 * through the requests the backend recorded; the contact numbers are written in two formats,
 * international with spaces and local with a leading zero.
 */
package app.jawab.chat.jobs

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** New chats: friends found through the address book, and a group made of them. */
@RunWith(HostRunner::class)
class ChatNewJobsTest {
    private val run = AppRun()
    private val sam = Peer(run, "sam-uuid", "502222222")
    private val lina = Peer(run, "lina-uuid", "503333333")

    @After
    fun stop() {
        sam.stop()
        lina.stop()
        run.stop()
    }

    /** Taps the friend of this name in the friends list. */
    private fun pickFriend(name: String) {
        // Waits for the name first, since the list fills only after the contacts are synced.
        run.until("$name in the friends list") { run.shows(R.id.friendsRecyclerView, name) }
        val list = run.view<RecyclerView>(R.id.friendsRecyclerView)
        // Searches only the rows currently attached, so the friend must be on screen; first
        // throws, failing the test, if no friend_name_tv matches the name exactly.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.friend_name_tv)?.text?.toString() == name }
        // The friend is chosen through its radio button rather than by clicking the row itself.
        row.findViewById<View>(R.id.radioBtn).performClick()
    }

    @Test
    fun j40_theAddressBookIsSyncedAgainOnALaterDay() {
        ContactsProvider.holds("Sam" to "+966 50 222 2222")
        run.launch()
        run.signedIn()
        // Stores a last-sync time two days old (2 × 86,400,000 ms) under CONTANT_SYNC, so the
        // friends screen meets an out-of-date sync and must sync again.
        run.component.getAppPreferences().setString("CONTANT_SYNC", (System.currentTimeMillis() - 2 * 86_400_000L).toString())
        run.openChatList()
        run.click(R.id.createPostImageView)
        run.until("the friends screen") { run.screen is FriendsGroupsFragment && run.screen.view != null }
        run.click(R.id.button_agree_and_continue)
        // Reads back the request the activity made, because no system dialog appears to answer.
        val asked = shadowOf(run.activity).lastRequestedPermission
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The permission is granted before the result is delivered, so any check the screen makes
        // in the callback sees it as granted.
        run.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // Only the presence of the sync request matters here; its body is checked in the next
        // test.
        run.until("the address book synced") { run.stubs.backend().requests("contact/syncing").isNotEmpty() }
    }

    @Test
    fun j40_friendsFoundInTheAddressBookMakeAGroup() {
        ContactsProvider.holds("Sam" to "+966 50 222 2222", "Lina" to "0503333333")
        run.launch()
        val me = run.signedIn().ownAccount()
        sam.seesOnline(me.user_id!!)
        run.openChatList()
        run.click(R.id.createPostImageView)
        run.until("the friends screen") { run.screen is FriendsGroupsFragment && run.screen.view != null }
        run.click(R.id.button_agree_and_continue)
        val asked = shadowOf(run.activity).lastRequestedPermission
        // The friends screen must ask for READ_CONTACTS and nothing else.
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        run.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        pickFriend(sam.nickname)
        pickFriend(lina.nickname)
        run.view<EditText>(R.id.add_group_name_tv).setText("Weekend")
        run.click(R.id.doneBtn)

        run.until("the group created") { run.stubs.backend().requests("account/group/create").isNotEmpty() }
        // single() also requires that exactly one sync request went out during the whole flow.
        val synced = run.stubs.backend().requests("contact/syncing").single()["body"].asJsonObject["contacts"].asJsonArray
        // Numbers go out unchanged, as stored and in contact order.
        assertEquals(listOf("+966 50 222 2222", "0503333333"), synced.map { it.asJsonObject["phone"].asString })
        val group = run.stubs.backend().requests("account/group/create").single()["body"].asJsonObject
        assertEquals("Weekend", group["name"].asString)
        // Compared as sets, so participant order is free; the creator travels in account_id rather
        // than among the participants.
        assertEquals(setOf(sam.accountId, lina.accountId), group["participants"].asJsonArray.map { it.asJsonObject["account_id"].asInt }.toSet())
        assertEquals(me.id, group["account_id"].asInt)
        // The topic from the create body must also reach the invited peer, published on that
        // peer's user topic.
        val invitation = sam.await("Sam's invitation") { topic, m -> topic == "usr/${sam.userId}" && m["type"]?.asString == "invitation" }
        assertEquals(group["topic"].asString, invitation["topic"].asString)
        assertEquals("Weekend", invitation["group_name"].asString)
        // Creating a group opens its chat; the list is then reopened to find the new row by group
        // name.
        run.until("the new group's chat") { run.nav.currentDestination?.id == R.id.chatFragment }
        run.openChatList()
        run.chatRow("Weekend")
    }
}
