package app.jawab.chat.jobs

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.robolectric.util.ReflectionHelpers
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.support.v4.content.LocalBroadcastManager
import androidx.work.impl.WorkManagerImpl
import androidx.fragment.app.DialogFragment
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.start.AppRun
import app.jawab.chat.ui.chat.ChatFragment
import app.jawab.chat.ui.chat.ChatListFragment
import app.jawab.chat.ui.community.account.AccountFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.util.Result
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.eclipse.paho.android.service.MqttService
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Signs in by phone (AppRun.signIn), then loads the account as the sign-up screens go on to do once the user is
 * known (LoginUserObserver: the AgeSession with the user's id), which the screens' account and the chat session use.
 */
fun AppRun.signedIn(): AppRun {
    signIn()
    val user = (userViewModel.userState.value as Result.Success).data
    SessionState.AgeSession.userId = user.id
    userViewModel.setStateEvent(SessionState.AgeSession.INSTANCE)
    until("the signed-in account") { (userViewModel.accountSuccessState.value as? Result.Success)?.data?.user_id == user.id }
    return this
}

/** The chat list, as the bottom bar's chats item opens it. */
fun AppRun.openChatList(): ChatListFragment {
    view<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.chatListFragment
    until("the chat list") { screen is ChatListFragment && screen.view != null }
    return screen as ChatListFragment
}

/** The chat list's row with this chat name, once it is shown. */
fun AppRun.chatRow(name: String): View {
    var row: View? = null
    until("the chat row of $name") {
        val list = view<RecyclerView>(R.id.chatListRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        row = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.chat_name_tv)?.text?.toString() == name }
        row != null
    }
    return row!!
}

/** Whether the list of this id, laid out on a phone-sized screen, shows a text view with this text. */
fun AppRun.shows(listId: Int, text: String): Boolean {
    val list = view<RecyclerView>(listId)
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 800)
    fun has(v: View): Boolean = (v is TextView && v.text?.toString() == text) || (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
    return has(list)
}

/** Chooses the option with this title in the options sheet that is open. */
fun AppRun.chooseOption(title: String) {
    var sheet: DialogFragment? = null
    until("the options") { sheet = activity.supportFragmentManager.findFragmentByTag("chat_item_bottom_dialog") as DialogFragment?; sheet?.view != null }
    val options = sheet!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
    options.layout(0, 0, 480, 800)
    (0 until options.childCount).map { options.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.option_title_tv).text.toString() == title }.performClick()
}

/** The message bubble (the view of this id) in the open chat whose text is this. */
fun AppRun.bubble(id: Int, text: String): View {
    var found: View? = null
    until("the bubble $text") {
        shows(R.id.messagesRecyclerView, text)
        val list = view<RecyclerView>(R.id.messagesRecyclerView)
        found = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(id) }
            .firstOrNull { it.isShown && shows(it, text) }
        found != null
    }
    return found!!
}

private fun shows(v: View, text: String): Boolean =
    (v is TextView && v.text?.toString() == text) || (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) })

/** Opens the chat of this name from the chat list, as a tap on its row does, and waits for its details. */
fun AppRun.openChat(name: String): ChatFragment {
    openChatList()
    chatRow(name).performClick()
    until("the chat screen of $name") { (screen as? ChatFragment)?.chatDetails != null && (screen as ChatFragment).account2 != null }
    return screen as ChatFragment
}

/** The signed-in account, as the screens hold it. */
fun AppRun.ownAccount(): Account = (userViewModel.accountSuccessState.value as Result.Success).data

/** Opens the one-to-one chat with the peer as a user does: its profile's start-chat button stores the chat and opens it
 * (through the dynamic-link lookup of the chat's link). */
fun AppRun.openChatWith(peer: Peer): ChatFragment {
    nav.navigate(Uri.parse("http://profile.example?slug=${peer.slug}"))
    until("the peer's profile") { (screen as? AccountFragment)?.profileAccount?.id == peer.accountId }
    click(R.id.start_chat_image_view)
    until("the chat screen of ${peer.nickname}") { (screen as? ChatFragment)?.chatDetails != null && (screen as ChatFragment).account2 != null }
    return screen as ChatFragment
}

/**
 * The user opens a Firebase dynamic link whose deep link is this: as Play services does, the running app (singleTask)
 * gets a new intent carrying the deep link and the resolved link data, which the app's FirebaseDynamicLinks reads.
 */
fun AppRun.opensDynamicLink(deepLink: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
    SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(deepLink, deepLink, 0, System.currentTimeMillis(), Bundle(), null),
        intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, intent))
}

/** The network comes back, as the system tells the app's default-network callbacks. */
fun AppRun.networkReturns() {
    val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
}

/** Another user of the backend, on a plain Paho client: what reaches its topics, and what it publishes. */
class Peer(private val run: AppRun, uuid: String = "peer-uuid", phone: String? = null) {
    private val http = OkHttpClient()
    val user: JsonObject
    val userId get() = user["id"].asInt
    val account: JsonObject get() = user.getAsJsonArray("accounts")[0].asJsonObject
    val accountId get() = account["id"].asInt
    val slug: String get() = account["slug"].asString.removePrefix("@")
    val nickname: String get() = account["nickname"].asString
    val received = LinkedBlockingQueue<Pair<String, JsonObject>>()
    val client: MqttClient
    private val auth: String

    init {
        fun call(request: Request) = http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("result") }
        fun post(path: String, json: String) = call(Request.Builder().url(run.stubs.baseUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType())).build())
        var token = post("auth/registration", "{\"uuid\":\"$uuid\"}")
        if (phone != null) {
            // Signed up by phone, as the app's sign-up does: the number, then the PIN the backend sent.
            post("auth/registration/use-phone", "{\"uuid\":\"$uuid\",\"phone\":\"$phone\",\"phone_country\":\"SA\"}")
            token = post("auth/registration/pin-code-verification", "{\"uuid\":\"$uuid\",\"code\":\"${run.stubs.backend().otpFor(phone)}\"}")
        }
        auth = token["token_type"].asString + " " + token["access_token"].asString
        user = call(Request.Builder().url(run.stubs.baseUrl() + "user").header("Authorization", auth).build())
        client = MqttClient(run.stubs.brokerUrl(), "peer-$uuid", MemoryPersistence()).apply {
            setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {}
                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
                override fun messageArrived(topic: String, message: MqttMessage) {
                    runCatching { received.add(topic to JsonParser.parseString(String(message.payload)).asJsonObject) }
                }
            })
            connect(MqttConnectOptions().apply { userName = uuid; password = user["mqtt_pass"].asString.toCharArray() })
            // Everyone's presence from the start: the broker stand-in (Moquette) keeps no retained QoS 0 message.
            subscribe(arrayOf("usr/$userId", "OnlineStatus/+"), intArrayOf(1, 1))
        }
    }

    fun subscribe(topic: String) = client.subscribe(topic, 1)

    fun publish(topic: String, json: String) = client.publish(topic, MqttMessage(json.toByteArray()).apply { qos = 1 })

    /** The first message (from now on) on a topic that matches, waited for while the app runs. */
    fun await(what: String, seconds: Long = 30, match: (String, JsonObject) -> Boolean): JsonObject {
        var found: JsonObject? = null
        run.until(what, seconds) {
            while (found == null) { val (t, m) = received.poll() ?: break; if (match(t, m)) found = m }
            found != null
        }
        return found!!
    }

    /** Waits until the app's user is online, and a moment more for its subscriptions to settle. */
    fun seesOnline(userId: Int) {
        await("the app's user online") { topic, m -> topic == "OnlineStatus/$userId" && m["content_type"]?.asString == "online" }
        Thread.sleep(500)
    }

    /** Makes a group with these accounts at the backend, as the app's group creation does, and invites the app's user
     * to it as the app's invitations do; the group's topic. */
    fun invites(me: Account, name: String): String {
        val group = http.newCall(Request.Builder().url(run.stubs.baseUrl() + "account/group/create").header("Authorization", auth)
            .post("""{"account_id":$accountId,"name":"$name","participants":[{"account_id":${me.id}}]}""".toRequestBody("application/json".toMediaType())).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("result") }
        val topic = group["topic"].asString
        subscribe(topic)
        publish("usr/${me.user_id}", """{"type":"invitation","message_id":"inv_${accountId}_1","chat_id":"$topic","topic":"$topic","content":"",""" +
            """"group_id":${group["id"].asInt},"group_name":"$name","group_avatar":"","sender_id":$userId,"receiver_id":${me.user_id},""" +
            """"account_sender_id":$accountId,"account_receiver_id":${me.id},"account_sender_nickname":"$nickname","created_at":${System.currentTimeMillis()}}""")
        return topic
    }

    /** Sends a text message to the app's user, as a peer's app publishes it on the user's topic; the chat id. */
    fun sends(me: Account, id: String, text: String): String {
        val chatId = "${minOf(me.id, accountId)}_${maxOf(me.id, accountId)}"
        publish("usr/${me.user_id}", """{"type":"message","message_id":"$id","chat_id":"$chatId","content":"$text","content_type":"text",""" +
            """"sender_id":$userId,"receiver_id":${me.user_id},"account_sender_id":$accountId,"account_receiver_id":${me.id},""" +
            """"account_sender_nickname":"$nickname","created_at":${System.currentTimeMillis()}}""")
        return chatId
    }

    /** Posts a text to the community, as a peer's app does; the post's id. */
    fun posts(text: String): Int = http.newCall(Request.Builder().url(run.stubs.baseUrl() + "community/post/create").header("Authorization", auth)
        .post("""{"account_id":$accountId,"post":"$text"}""".toRequestBody("application/json".toMediaType())).build())
        .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("result")["id"].asInt }

    fun stop() = runCatching { client.disconnectForcibly(500, 500) }
}
