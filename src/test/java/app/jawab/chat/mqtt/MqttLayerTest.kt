package app.jawab.chat.mqtt

import android.os.Looper
import app.jawab.chat.model.User
import app.jawab.chat.mqtt.models.MessagesModel
import app.jawab.chat.repository.getUser
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.util.Result
import app.jawab.chat.utils.sendTextMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The app's MQTT session (the application component's MqttManager) against the broker stand-in, with a second party on plain Paho. */
@RunWith(HostRunner::class)
class MqttLayerTest {
    private val run = AppRun()
    private val stubs = run.stubs
    private val component = run.component
    /**
     * Set only by the messaging test; null otherwise, so teardown skips it.
     */
    private var other: MqttClient? = null

    @After
    fun stop() {
        // Allows at most 500 ms to quiesce and 500 ms to disconnect, so teardown cannot wait long
        // on the broker.
        other?.disconnectForcibly(500, 500)
        run.stop()
    }

    /** A second user registered at the backend with plain HTTP: its GET user result. */
    private fun registerOther(): JsonObject {
        val http = OkHttpClient()
        // Each call returns the "result" object of the JSON response; use closes the response.
        fun call(request: Request) = http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("result") }
        // The registration answer's token_type and access_token form the Authorization header for
        // GET user.
        val token = call(Request.Builder().url(stubs.baseUrl() + "auth/registration")
            .post("{\"uuid\":\"other-uuid\"}".toRequestBody("application/json".toMediaType())).build())
        return call(Request.Builder().url(stubs.baseUrl() + "user")
            .header("Authorization", token["token_type"].asString + " " + token["access_token"].asString).build())
    }

    /** Polls (bounded), idling the main looper where Paho's Android client delivers its callbacks. */
    private fun <T> await(what: String, probe: () -> T?): T {
        // Polls for up to 20 s every 50 ms, idling the main looper before each probe, and returns
        // the first non-null result; otherwise it fails naming what.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Paho's service answers a subscribe made while the session is not connected (as when a sign-in replaces the
     * session) with a failure that carries no exception: the session's listener takes it without crashing the app.
     */
    @Test
    fun aSubscribeFailureWithoutAnExceptionIsTakenWithoutACrash() {
        val listener = component.getMqttManager().pendingAction
        // The state is set to SUBSCRIBE first, so the failure is taken as a subscribe failure with
        // a null token and exception.
        listener.state = MqttActionListener.ConnectionAction.SUBSCRIBE
        listener.onFailure(null, null)
    }

    @Test
    fun sessionConnectsWithTheUsersCredentialsAndCarriesMessagesBothWays() = runBlocking {
        // last() collects the flow to its end, so guest registration completes before the user is
        // read.
        component.getRegisterRepository().registerAsGuest().last()
        // The cast fails the test unless getUser ends in a Success holding a User.
        val user = (component.getRegisterRepository().getUser(true).last() as Result.Success<*>).data as User
        val ownAccount = component.getAppPreferences().getString("ACTIVE_ACCOUNT_ID", "")
        val peer = registerOther()
        val peerAccount = peer.getAsJsonArray("accounts")[0].asJsonObject["id"].asInt
        // Filled from Paho's callback thread; poll drains it in arrival order.
        val received = LinkedBlockingQueue<Pair<String, String>>()
        other = MqttClient(stubs.brokerUrl(), "other-client", MemoryPersistence()).apply {
            setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {}
                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
                override fun messageArrived(topic: String, message: MqttMessage) { received.add(topic to String(message.payload)) }
            })
            // The peer logs in with its uuid as user name and the mqtt_pass from its GET user
            // result.
            connect(MqttConnectOptions().apply { userName = "other-uuid"; password = peer["mqtt_pass"].asString.toCharArray() })
            // QoS 1 on the peer's own topic and on the app user's OnlineStatus topic.
            subscribe(arrayOf("usr/${peer["id"].asInt}", "OnlineStatus/${user.id}"), intArrayOf(1, 1))
        }

        val manager = component.getMqttManager()
        // takeIf turns false into null, so await keeps polling.
        await("the app's session to connect") { manager.isConnected().takeIf { it } }
        await("the app's online status") { received.poll()?.takeIf { it.first == "OnlineStatus/${user.id}" } }
        // The app publishes its presence before it subscribes, so what is sent to it before its subscription is in place is lost.
        await("the app's subscription to its user topic") { stubs.subscriptions().firstOrNull { it.endsWith(" usr/${user.id}") } }

        // Message m2 names the peer as sender and the app's active account as receiver, sent at
        // QoS 1.
        other!!.publish("usr/${user.id}", MqttMessage(("""{"type":"message","message_id":"m2","content":"hi from Sam","content_type":"text",""" +
            """"sender_id":${peer["id"].asInt},"account_sender_id":$peerAccount,"account_sender_nickname":"Sam",""" +
            """"account_receiver_id":$ownAccount,"created_at":1700000000}""").toByteArray()).apply { qos = 1 })
        // checkMessageExist answers "1" once m2 is stored.
        await("the message stored") { runBlocking { component.getMessageDao().checkMessageExist("m2") }.takeIf { it == "1" } }
        assertEquals("hi from Sam", component.getMessageDao().getMessageById("m2").content)

        manager.sendTextMessage(MessagesModel(chat_id = "x", message_id = "m3", content = "hi back", type = "message", receiver_id = peer["id"].asInt))
        // poll removes each entry, so messages without m3 are dropped while waiting.
        val reply = await("the app's message at the peer") { received.poll()?.takeIf { it.second.contains("m3") } }
        // The reply must arrive on the peer's usr topic.
        assertEquals("usr/${peer["id"].asInt}", reply.first)
    }
}
