package app.jawab.chat.wiring

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.chat.repository.notification.NotificationRepository
import app.jawab.chat.database.AppDataBase
import app.jawab.chat.database.account.AccountCacheMapper
import app.jawab.chat.database.activities.ActivitiesMapper
import app.jawab.chat.database.jawabservices.JawabServicesCacheMapper
import app.jawab.chat.database.jawabtopics.TopicsCacheMapper
import app.jawab.chat.database.notification.ChatNotificationMapper
import app.jawab.chat.database.notification.CommunityNotificationMapper
import app.jawab.chat.database.settings.ReportsCacheMapper
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.database.user.UserCacheMapper
import app.jawab.chat.mqtt.MqttManager
import app.jawab.chat.network.account.AccountApiService
import app.jawab.chat.network.chat.ChatApiService
import app.jawab.chat.network.common.CommonApiService
import app.jawab.chat.network.remoteSettings.RemoteSettingsApiService
import app.jawab.chat.network.usermanagement.AccountMapper
import app.jawab.chat.network.usermanagement.AuthAndUserApiService
import app.jawab.chat.network.usermanagement.UserMapper
import app.jawab.chat.repository.ChatMqttPublisher
import app.jawab.chat.repository.chat.AckRepository
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.utils.createCommonRepository
import app.jawab.chat.utils.createGroupChatRepository
import app.jawab.chat.utils.createGson
import app.jawab.chat.utils.createNotificationUseCase
import app.jawab.chat.utils.createOkHttpClient
import app.jawab.chat.utils.createRetrofitBuilder
import app.jawab.chat.utils.createUserRepository
import app.jawab.chat.workmanager.AckWorker
import app.jawab.chat.workmanager.MessageReceivedWorker
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.Executors
import org.eclipse.paho.android.service.MqttService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The application component's wiring (di/AppComponentImpl get* methods and worker factories), for tests. */
class TestComponent(val context: Context) {
    val db: AppDataBase = Room.databaseBuilder(context, AppDataBase::class.java, AppDataBase.DATABASE_NAME)
        .fallbackToDestructiveMigration().build()
    val preferences = AppPreferences(context, context.getSharedPreferences("jawab", 0), context.getSharedPreferences("jao_app", 0))
    val gson = createGson()
    private val retrofit = createRetrofitBuilder(gson, createOkHttpClient(preferences, db.accountDAO()))
    val eventLogger: AnalyticsTracker
    init {
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build())
        FacebookSdk.setApplicationId("1")
        FacebookSdk.setClientToken("token")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(context)
        eventLogger = AnalyticsTracker(context, FirebaseAnalytics.getInstance(context), preferences)
    }
    val registerRepository = createUserRepository(db.userDAO(), db.accountDAO(), retrofit.build().create(AuthAndUserApiService::class.java),
        UserMapper(AccountMapper()), AccountMapper(), UserCacheMapper(), AccountCacheMapper(), preferences, eventLogger, db.remoteKeysDao(), db.postDataDao())
    val groupChatRepository = createGroupChatRepository(context, retrofit.build().create(AccountApiService::class.java), AccountMapper(),
        db.chatMemberDao(), db.friendAccountDAO(), db.chatDAO(), db.messageDao(), db.unSentDao(), db.accountDAO(), db.groupChatDAO(),
        retrofit.build().create(ChatApiService::class.java), eventLogger)
    private val commonRepository = createCommonRepository(context, db.reportDAO(), ReportsCacheMapper(), db.jawabServiceDAO(),
        JawabServicesCacheMapper(gson), retrofit.build().create(CommonApiService::class.java), retrofit.build().create(RemoteSettingsApiService::class.java),
        preferences, TopicsCacheMapper(), db.jTopicDao(), gson, db.hashTagFollowingDao(), eventLogger)
    private val notificationRepository = NotificationRepository(context, db.activitiesDAO(), ActivitiesMapper(), db.notificationsDAO(),
        CommunityNotificationMapper(), ChatNotificationMapper())
    val fcmNotificationHandler = createNotificationUseCase(context, gson, notificationRepository, commonRepository, groupChatRepository, eventLogger, preferences)
    /** Paho's MqttService bound as Android binds it, so the app's MqttAndroidClient can reach it. */
    private val mqttService = Robolectric.buildService(MqttService::class.java).create().get().also {
        shadowOf(context as Application).setComponentNameAndServiceForBindService(ComponentName(context, MqttService::class.java), it.onBind(Intent()))
    }
    val mqttManager by lazy { MqttManager(context, registerRepository, groupChatRepository, fcmNotificationHandler, preferences) }
    val chatMqttPublisher by lazy { ChatMqttPublisher(mqttManager, preferences, eventLogger, gson) }

    /** WorkManager with the workers built as the component's worker factories build them, on a validated network. */
    fun startWorkManager() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, params: WorkerParameters): ListenableWorker? = when (workerClassName) {
                MessageReceivedWorker::class.java.name -> MessageReceivedWorker(appContext, params, groupChatRepository, chatMqttPublisher, preferences)
                AckWorker::class.java.name -> AckWorker(appContext, params, groupChatRepository, AckRepository(context, db.aknDao()))
                else -> null
            }
        }
        // A new instance each test: WorkManager.initialize keeps the first test's instance (and its factory) for the process.
        val configuration = Configuration.Builder().setWorkerFactory(factory).setExecutor(Executors.newSingleThreadExecutor()).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }
}
