/*
 * The tests run the component's repositories, DAOs and its FCM handler against the backend and the
 * WorkManager that AppRun attaches to this run's application. `registeredUser` registers a guest
 * through the repository and loads the resulting user. `handlePush` feeds a JSON payload to the
 * FCM handler and waits until the work it enqueued has succeeded. Only after that does a test read
 * the database or the backend's request log. The read-ack test depends on the message push first:
 * the message must be stored before an ack for it can change its status.
 */
package app.jawab.chat.repository

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.jawab.chat.model.User
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.util.Result
import app.jawab.chat.workmanager.AckWorker
import app.jawab.chat.workmanager.MessageReceivedWorker
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The app's repositories and the push-to-worker chain, from the application's component, with its WorkManager. */
@RunWith(HostRunner::class)
class RepositoryLayerTest {
    private val run = AppRun()
    private val component = run.component
    private val preferences = component.getAppPreferences()

    @After
    fun stop() = run.stop()

    private fun registeredUser(): User = runBlocking {
        // `last()` collects the whole flow and keeps only its final emission, so intermediate
        // Loading values are skipped.
        val registered = component.getRegisterRepository().registerAsGuest().last()
        assertTrue("registration: $registered", registered is Result.Success<*>)
        val user = component.getRegisterRepository().getUser(true).last()
        assertTrue("user: $user", user is Result.Success<*>)
        (user as Result.Success<*>).data as User
    }

    /** Hands a push payload on as the messaging service does and waits (bounded) for the worker it enqueues. */
    private fun handlePush(json: String, worker: Class<*>) {
        // Work is found by its tag, the worker's class name, which WorkManager adds by default;
        // `get()` blocks on the returned future.
        fun works() = WorkManager.getInstance(run.app).getWorkInfosByTag(worker.name).get()
        // These ids are taken before the push, so the wait below only considers work enqueued
        // after it.
        val earlier = works().map { it.id }
        // The payload map must be set before `handleNotification` runs, because the handler is
        // called with no other data.
        component.getFcmNotificationHandler().payloadMap = mapOf("payload" to json)
        component.getFcmNotificationHandler().handleNotification("FCM", null, null)
        // The app's MQTT session queues an AckWorker of its own for each publish it completes, which may come meanwhile.
        var infos = listOf<WorkInfo>()
        run.until("${worker.simpleName} to finish") {
            infos = works().filter { it.id !in earlier }
            infos.isNotEmpty() && infos.all { it.state.isFinished }
        }
        // Every new work item must have succeeded; a single FAILED or CANCELLED one makes the set
        // differ.
        assertEquals(setOf(WorkInfo.State.SUCCEEDED), infos.map { it.state }.toSet())
    }

    @Test
    fun guestRegistrationStoresTheTokenThatGetUserSends() = runBlocking {
        val user = registeredUser()

        assertTrue(preferences.getString("TOKEN_ACCESS", "").startsWith("Bearer "))
        // `single()` also asserts that the user endpoint was called exactly once.
        assertEquals("the backend knew the caller by the stored token",
            user.id, run.stubs.backend().requests("user").single()["user_id"].asInt)
        assertEquals(user.id, component.getUserDao().getAllUsers()!!.single().id)
    }

    private fun messagePush(own: String) =
        """{"type":"message","message_id":"m1","content":"hello","content_type":"text","sender_id":999,"account_sender_id":777,""" +
            """"account_sender_nickname":"Sam","account_receiver_id":$own,"created_at":1700000000}"""

    @Test
    fun receivedMessagePushIsStoredByMessageReceivedWorker() = runBlocking {
        registeredUser()
        val own = preferences.getString("ACTIVE_ACCOUNT_ID", "")

        handlePush(messagePush(own), MessageReceivedWorker::class.java)

        // The chat id is the smaller account id, an underscore, then the larger one. For example,
        // own 42 gives "42_777" and own 900 gives "777_900", whichever side sent the message.
        val chatId = "${minOf(own.toInt(), 777)}_${maxOf(own.toInt(), 777)}"
        assertEquals(chatId, component.getChatDao().getChatById(chatId)!!.id_)
        val message = component.getMessageDao().getMessageById("m1")
        assertEquals("hello" to "delivered", message.content to message.status)
        assertEquals(chatId, message.chat_id)
        // The worker acknowledged the delivery to the backend exactly once.
        assertEquals(1, run.stubs.backend().requests("common/notification/acknowledgement").size)
    }

    @Test
    fun readAckPushUpdatesTheMessageStatusThroughAckWorker() = runBlocking {
        registeredUser()
        val own = preferences.getString("ACTIVE_ACCOUNT_ID", "")
        handlePush(messagePush(own), MessageReceivedWorker::class.java)
        // The chat id is taken from the stored message rather than rebuilt, so the ack names the
        // chat the worker actually wrote.
        val chatId = component.getMessageDao().getMessageById("m1").chat_id

        // This ack's content_type is "read", which the assertion below expects to become the
        // message status.
        handlePush("""{"type":"ack","message_id":"m1","chat_id":"$chatId","content_type":"read","sender_id":999,"account_sender_id":777}""", AckWorker::class.java)

        assertEquals("read", component.getMessageDao().getMessageById("m1").status)
    }
}
