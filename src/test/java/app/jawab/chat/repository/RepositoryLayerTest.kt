package app.jawab.chat.repository

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.jawab.chat.model.User
import app.jawab.chat.util.Result
import app.jawab.chat.wiring.TestComponent
import app.jawab.chat.workmanager.AckWorker
import app.jawab.chat.workmanager.MessageReceivedWorker
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.Stubs

/** The app's repositories and the push-to-worker chain, wired as the application component wires them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val stubs = Stubs.start(0, 0).also {
        System.setProperty("jawab.baseUrl", it.baseUrl())
        System.setProperty("jawab.brokerUrl", it.brokerUrl())
    }
    private val app = TestComponent(context)

    @After
    fun stop() {
        app.db.close()
        stubs.stop()
    }

    private fun registeredUser(): User = runBlocking {
        val registered = app.registerRepository.registerAsGuest().last()
        assertTrue("registration: $registered", registered is Result.Success<*>)
        val user = app.registerRepository.getUser(true).last()
        assertTrue("user: $user", user is Result.Success<*>)
        (user as Result.Success<*>).data as User
    }

    /** Hands a push payload on as the messaging service does and waits (bounded) for the worker it enqueues. */
    private fun handlePush(json: String, worker: Class<*>) {
        fun works() = WorkManager.getInstance(context).getWorkInfosByTag(worker.name).get()
        val earlier = works().map { it.id }
        app.fcmNotificationHandler.payloadMap = mapOf("payload" to json)
        app.fcmNotificationHandler.handleNotification("FCM", null, null)
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val infos = works().filter { it.id !in earlier }
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) {
                assertEquals(WorkInfo.State.SUCCEEDED, infos.single().state)
                return
            }
            Thread.sleep(50)
        }
        throw AssertionError("${worker.simpleName} did not finish")
    }

    @Test
    fun guestRegistrationStoresTheTokenThatGetUserSends() = runBlocking {
        val user = registeredUser()

        assertTrue(app.preferences.getString("TOKEN_ACCESS", "").startsWith("Bearer "))
        assertEquals("the backend knew the caller by the stored token",
            user.id, stubs.backend().requests("user").single()["user_id"].asInt)
        assertEquals(user.id, app.db.userDAO().getAllUsers()!!.single().id)
    }

    private fun messagePush(own: String) =
        """{"type":"message","message_id":"m1","content":"hello","content_type":"text","sender_id":999,"account_sender_id":777,""" +
            """"account_sender_nickname":"Sam","account_receiver_id":$own,"created_at":1700000000}"""

    @Test
    fun receivedMessagePushIsStoredByMessageReceivedWorker() = runBlocking {
        registeredUser()
        val own = app.preferences.getString("ACTIVE_ACCOUNT_ID", "")
        app.startWorkManager()

        handlePush(messagePush(own), MessageReceivedWorker::class.java)

        val chatId = "${minOf(own.toInt(), 777)}_${maxOf(own.toInt(), 777)}"
        assertEquals(chatId, app.db.chatDAO().getChatById(chatId)!!.id_)
        val message = app.db.messageDao().getMessageById("m1")
        assertEquals("hello" to "delivered", message.content to message.status)
        assertEquals(chatId, message.chat_id)
        assertEquals(1, stubs.backend().requests("common/notification/acknowledgement").size)
    }

    @Test
    fun readAckPushUpdatesTheMessageStatusThroughAckWorker() = runBlocking {
        registeredUser()
        val own = app.preferences.getString("ACTIVE_ACCOUNT_ID", "")
        app.startWorkManager()
        handlePush(messagePush(own), MessageReceivedWorker::class.java)
        val chatId = app.db.messageDao().getMessageById("m1").chat_id

        handlePush("""{"type":"ack","message_id":"m1","chat_id":"$chatId","content_type":"read","sender_id":999,"account_sender_id":777}""", AckWorker::class.java)

        assertEquals("read", app.db.messageDao().getMessageById("m1").status)
    }
}
