package app.jawab.chat.jobs

import android.Manifest
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Media in a one-to-one chat. */
@RunWith(HostRunner::class)
class ChatMediaJobsTest {
    private val run = AppRun()
    private val peer = Peer(run)

    @After
    fun stop() {
        peer.stop()
        run.stop()
    }

    @Test
    fun j39_aPhotoPickedInTheChatIsUploadedAndReachesThePeerAsItsAddress() {
        run.launch()
        val me = run.signedIn().ownAccount()
        peer.seesOnline(me.user_id!!)
        run.openChatWith(peer)
        val photo = GalleryProvider.add(run, "beach.png", "a photo".toByteArray())
        shadowOf(run.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        run.click(R.id.attachementsImageView)
        run.pick(photo)

        val sent = peer.await("the photo at the peer") { topic, m -> topic == "usr/${peer.userId}" && m["content_type"]?.asString == "image" }
        assertEquals("beach.png", run.stubs.backend().requests("common/upload/image").single()["body"].asJsonObject["image"].asJsonArray[0].asString)
        assertEquals("a photo", URL(sent["content"].asString).readText())
        run.until("the photo sent") { runBlocking { run.component.getMessageDao().getMessageById(sent["message_id"].asString) }.status == "sent" }
    }
}
