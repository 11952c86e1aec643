/*
 * Keeps one MQTT session for the signed-in user. On creation it looks up the current user and that
 * user's account, builds connection settings with the stored UUID and replaces any open client,
 * but it connects at once only while the app's process is in the foreground. Later calls to
 * connect reuse the existing settings when the user is unchanged, and rebuild them when the user
 * differs. One shared action listener receives connect and subscribe results, with its state set
 * before each call so it can tell them apart. Group topics come from the local database, and
 * unsent messages are retried by a work request that needs network.
 */
package app.jawab.chat.mqtt

import org.eclipse.paho.client.mqttv3.MqttException
import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.mqtt.connect.MqttConnectionFactory
import app.jawab.chat.mqtt.connect.MqttSession
import app.jawab.chat.mqtt.connect.SessionConfig
import app.jawab.chat.mqtt.connect.UnsupportedMqttCallback
import app.jawab.chat.model.Account
import app.jawab.chat.model.User
import app.jawab.chat.repository.RegisterRepository
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.service.base.FcmNotificationHandler
import app.jawab.chat.util.Result
import app.jawab.chat.workmanager.UnSentMessageWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MqttManager(
    @JvmField val context: Context,
    private val repository: RegisterRepository,
    private val groupChatRepository: GroupChatRepository,
    private val fcmNotificationHandler: FcmNotificationHandler,
    private val appPreferences: AppPreferences
) {
    /**
     * Null until setupClients finishes its first successful user and account lookup; each later
     * setup replaces it with a new session.
     */
    @JvmField var mqttClient: MqttSession? = null
    var subscriber: MqttConnectionFactory? = null
    /**
     * Records the last connect flag, which is also copied into pendingAction.
     */
    var forced: Boolean = false
    @JvmField var connectionParams: SessionConfig? = null
    private var subscribedTopics = mutableListOf<MqttEntity>()
    /**
     * Passed as the callback for every connect and subscribe, so its state field must be set
     * before each call.
     */
    @JvmField val pendingAction: MqttActionListener =
        MqttActionListener(context, MqttActionListener.ConnectionAction.CONNECT, this, arrayListOf())
    /**
     * Installed as the client callback on every connect attempt, including when already connected.
     */
    private val listener = MqttMessageHandler(this, fcmNotificationHandler)

    init {
        // The lookup runs asynchronously, so the session fields are still null right after
        // construction.
        initOptions()
    }

    fun connect(forceLogin: Boolean? = false) {
        // A null argument is treated the same as false.
        val force = forceLogin ?: false
        forced = force
        pendingAction.forced = force
        // setupClients assigns all three together, so checking them shows a setup has completed;
        // otherwise setup starts again and no connection is attempted in this call.
        if (connectionParams != null && mqttClient != null && subscriber != null) {
            CoroutineScope(Dispatchers.IO).launch {
                repository.getCurrentUser().collectLatest { result ->
                    when (result) {
                        is Result.Success<*> -> {
                            val user = result.data as User
                            // If the user id matches the stored settings, only a reconnect is
                            // needed; a different user needs the clients rebuilt.
                            if (connectionParams?.user?.id == user.id) {
                                connectOrReconnect()
                            } else {
                                // collectLatest cancels handling of an older account emission when
                                // a newer one arrives.
                                repository.getAccount(user.id).collectLatest { account ->
                                    when (account) {
                                        is Result.Success<*> -> {
                                            val newAccount = account.data as Account
                                            if (newAccount.user_id != null && user.id == newAccount.user_id) {
                                                setupClients(this@MqttManager, result, account)
                                            }
                                        }
                                        else -> {}
                                    }

                                }
                            }
                        }
                        else -> {}
                    }

                }
            }
        } else {
            initOptions()
        }
    }

    private fun initOptions() {
        // Every emission of the current-user flow reruns the account lookup and may rebuild the
        // clients.
        CoroutineScope(Dispatchers.IO).launch {
            repository.getCurrentUser().collectLatest { result ->
                when (result) {
                    is Result.Success<*> -> {
                        val user = result.data as User
                        repository.getAccount(user.id).collectLatest { account ->
                            when (account) {
                                is Result.Success<*> -> {
                                    val newAccount = account.data as Account
                                    // A null user_id or an id for another user leaves the existing
                                    // clients unchanged.
                                    if (newAccount.user_id != null && user.id == newAccount.user_id) {
                                        setupClients(this@MqttManager, result, account)
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun setupClients(
            mqttManager: MqttManager,
            result: Result.Success<*>,
            account: Result.Success<*>
        ) {
            // Assumes the two Success payloads are a User and an Account; any other type throws
            // ClassCastException.
            val user = result.data as User
            val acc = account.data as Account
            val uuid = mqttManager.appPreferences.getUUID()
            val connectionOptions = SessionConfig(user, acc, uuid)
            val previousClient = mqttManager.mqttClient?.client
            // The old client is closed only after its disconnect completes within 5000 ms; a
            // failure is logged and the old client is dropped anyway.
            if (previousClient != null && previousClient.isConnected) {
                try {
                    previousClient.disconnect().waitForCompletion(5000)
                    previousClient.close()
                } catch (exp: MqttException) {
                    Log.d("Notif-connect", "Previous session close failed: ${exp.reasonCode}")
                }
            }
            // Assigned after the old client is shut down, so isConnected then reports on the new
            // client, which is not yet connected.
            mqttManager.connectionParams = connectionOptions
            mqttManager.mqttClient = MqttSession(mqttManager.context, user, connectionOptions)
            mqttManager.subscriber = MqttConnectionFactory(mqttManager.context, user, connectionOptions)
            // Only connect right away while the app is in the foreground
            var appIsInBackground = true
            // The app counts as foreground only if a process with foreground importance lists this
            // package.
            val am = mqttManager.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = am.runningAppProcesses
            for (processInfo in runningAppProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in processInfo.pkgList) {
                        if (activeProcess == mqttManager.context.packageName) {
                            appIsInBackground = false
                        }
                    }
                }
            }
            // In the background the clients are built but not connected; a later connect call with
            // the same user reaches connectOrReconnect.
            if (!appIsInBackground) {
                mqttManager.connectOrReconnect()
            }
        }
    }

    fun isConnected(): Boolean {
        // A missing session or client is reported as not connected.
        val isConnected: Boolean = mqttClient?.client?.isConnected ?: false
        Log.d("IS_CONNECTED", isConnected.toString())
        return isConnected
    }

    fun connectOrReconnect() {
        try {
            if (isConnected()) {
                Log.d("Notif-connect", "Already Connected")
                // Sets the state to CONNECT and calls onSuccess directly with a null token, so the
                // listener runs its success path without a network round trip.
                pendingAction.state = MqttActionListener.ConnectionAction.CONNECT
                mqttClient?.client?.setCallback(this.listener)
                pendingAction.onSuccess(null)
            } else {
                Log.d("Notif-connect", "reConnect")
                // Sets the state to RECONNECT before the asynchronous connect, so pendingAction
                // handles the result as a reconnect.
                pendingAction.state = MqttActionListener.ConnectionAction.RECONNECT
                mqttClient?.client?.setCallback(this.listener)
                mqttClient?.client?.setTraceCallback(UnsupportedMqttCallback())
                mqttClient?.client?.connect(subscriber?.options, null, pendingAction)
            }
        } catch (exp: MqttException) {
            // Only MqttException is caught and recorded as a Crashlytics key, not rethrown; other
            // exceptions propagate.
            FirebaseCrashlytics.getInstance().setCustomKey("mqtt_connection", "code: ${exp.reasonCode}, message: ${exp.message}")
        }
    }

    fun subscribeAllTopic() {
        CoroutineScope(Dispatchers.IO).launch {
            // The state changes to SUBSCRIBE even when the checks below return early.
            pendingAction.state =
                MqttActionListener.ConnectionAction.SUBSCRIBE
            if (mqttClient == null || mqttClient?.client == null || mqttClient?.userId == null) return@launch

            val topics = groupChatRepository.chatDao.getGroupTopics(connectionParams?.account?.id.toString())
            topics.map {
                // Each topic is subscribed with QoS 1, and every token reports to the shared
                // listener.
                mqttClient?.client?.subscribe(it, 1)?.actionCallback = pendingAction
            }
        }
    }

    fun enqueueUnsentMessages() {
        // Each call enqueues another request, which runs only once the device has a network
        // connection; the tag lets it be found or cancelled.
        val request = OneTimeWorkRequest.Builder(UnSentMessageWorker::class.java)
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .addTag("UNSENT_WORK_MANAGER_TAG").build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
