package app.jawab.chat.workmanager

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.jawab.chat.database.chat.ack.AknEntity
import app.jawab.chat.database.chat.member.ChatMemberEntity
import app.jawab.chat.database.chat.message.MessageEntity
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * What an acknowledgement arriving for a sent message does to its stored status (AckWorker): in a group the
 * status follows how many of the other members acknowledged; an ack for a message this phone doesn't have
 * changes nothing. (One-to-one acks: ChatJobsTest j36, RepositoryLayerTest.)
 */
@RunWith(HostRunner::class)
class MessageAckRulesTest {
    private val run = AppRun()
    private val component = run.component
    private val group = "grp_5"

    @After
    fun stop() = run.stop()

    /** A group of the user (account 1) and two others, where the user's message g1 went out. */
    private fun sentToTheGroup() = runBlocking {
        for (member in 1..3) component.getChatMemberDao().insert(ChatMemberEntity(group, member))
        component.getMessageDao().insert(MessageEntity(id = "g1", chat_id = group, type = "message", contentType = "text", content = "hi all", status = "sent"))
    }

    /** Stored acknowledgements of g1 by the other members: (member, delivered, read), each with its date or none. */
    private fun acknowledged(vararg acks: Triple<Int, Boolean, Boolean>) = runBlocking(Dispatchers.IO) {
        for ((member, delivered, read) in acks)
            component.getAppDataBase().aknDao().insert(AknEntity("g1", if (delivered) 1_700_000_000_000 else null, if (read) 1_700_000_100_000 else null, member))
    }

    /** Hands an ack on as the push and MQTT handlers do, and waits (bounded) for the AckWorker it enqueues. */
    private fun ackArrives(json: String) {
        fun works() = WorkManager.getInstance(run.app).getWorkInfosByTag(AckWorker::class.java.name).get()
        component.getFcmNotificationHandler().payloadMap = mapOf("payload" to json)
        component.getFcmNotificationHandler().handleNotification("MQTT", null, null)
        run.until("the AckWorker to finish") { works().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }
        assertEquals(WorkInfo.State.SUCCEEDED, works().single().state)
    }

    private fun groupAck(status: String) =
        ackArrives("""{"type":"ack","message_id":"g1","chat_id":"$group","group_id":"5","content_type":"$status","account_sender_id":2}""")

    private fun status(id: String) = runBlocking { component.getMessageDao().getMessageById(id) }.status

    @Test
    fun aGroupReadAckLeavesTheMessageSentUntilAllOthersGotIt() {
        sentToTheGroup()
        acknowledged(Triple(2, true, true))

        groupAck("read")

        assertEquals("sent", status("g1"))
    }

    @Test
    fun aGroupMessageIsDeliveredOnceAllOthersGotItAndSomeReadIt() {
        sentToTheGroup()
        acknowledged(Triple(2, true, true), Triple(3, true, false))

        groupAck("read")

        assertEquals("delivered", status("g1"))
    }

    @Test
    fun aGroupMessageIsReadOnceAllOthersReadIt() {
        sentToTheGroup()
        acknowledged(Triple(2, true, true), Triple(3, true, true))

        groupAck("delivered")

        assertEquals("read", status("g1"))
    }

    @Test
    fun anAckForAMessageThisPhoneDoesNotHaveChangesNoMessage() {
        sentToTheGroup()

        ackArrives("""{"type":"ack","message_id":"gone","chat_id":"$group","content_type":"read","account_sender_id":2}""")

        assertEquals("sent", status("g1"))
        assertNull(runBlocking { component.getMessageDao().getMessageById("gone") } as MessageEntity?)
    }
}
