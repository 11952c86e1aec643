/*
 * Four factories, each building one object from the component's dependencies and returning it
 * without further setup. Their results chain: the CommonRepository and GroupChatRepository built
 * here are themselves arguments of createNotificationUseCase, so the component has to create both
 * repositories before the notification handler. RegisterRepository and FcmNotificationHandler take
 * their arguments in exactly the order received, while CommonRepository and GroupChatRepository
 * need some arguments moved.
 */
@file:JvmName("JawabUtilsKt")
@file:JvmMultifileClass

package app.jawab.chat.utils

import android.content.Context
import app.chat.repository.notification.NotificationRepository
import app.jawab.chat.database.account.AccountCacheMapper
import app.jawab.chat.database.account.AccountDAO
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.database.chat.group.GroupChatDAO
import app.jawab.chat.database.chat.member.ChatMemberDao
import app.jawab.chat.database.chat.message.MessageDao
import app.jawab.chat.database.chat.message.UnSentDAO
import app.jawab.chat.database.friend.FriendAccountDAO
import app.jawab.chat.database.hashtags.HashTagFollowingDao
import app.jawab.chat.database.jawabservices.JawabServicesCacheMapper
import app.jawab.chat.database.jawabservices.JawabServicesDAO
import app.jawab.chat.database.jawabtopics.JTopicsDao
import app.jawab.chat.database.jawabtopics.TopicsCacheMapper
import app.jawab.chat.database.settings.ReportDAO
import app.jawab.chat.database.settings.ReportsCacheMapper
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.database.trends.PostDataDao
import app.jawab.chat.database.trends.RemoteKeysDao
import app.jawab.chat.database.user.UserCacheMapper
import app.jawab.chat.database.user.UserDAO
import app.jawab.chat.network.account.AccountApiService
import app.jawab.chat.network.chat.ChatApiService
import app.jawab.chat.network.common.CommonApiService
import app.jawab.chat.network.remoteSettings.RemoteSettingsApiService
import app.jawab.chat.network.usermanagement.AccountMapper
import app.jawab.chat.network.usermanagement.AuthAndUserApiService
import app.jawab.chat.network.usermanagement.UserMapper
import app.jawab.chat.repository.CommonRepository
import app.jawab.chat.repository.RegisterRepository
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.service.base.FcmNotificationHandler
import app.jawab.chat.util.analytics.AnalyticsTracker
import com.google.gson.Gson

/*
 * The repository factories of the JawabUtilsKt facade, called by the application component in the
 * argument order it keeps. Each hands its arguments to the constructor, reordered where the
 * constructor lists them differently.
 */

fun createUserRepository(
    userDAO: UserDAO,
    accountDAO: AccountDAO,
    authApiService: AuthAndUserApiService,
    userMapper: UserMapper,
    accountMapper: AccountMapper,
    userCacheMapper: UserCacheMapper,
    accountCacheMapper: AccountCacheMapper,
    preferences: AppPreferences,
    eventLogger: AnalyticsTracker,
    remoteKeysDao: RemoteKeysDao,
    postDataDao: PostDataDao
): RegisterRepository = RegisterRepository(
    userDAO, accountDAO, authApiService, userMapper, accountMapper, userCacheMapper, accountCacheMapper,
    preferences, eventLogger, remoteKeysDao, postDataDao
)

/**
 * The only reordering is the topic pair. The factory receives topicsCacheMapper ninth and
 * jTopicsDao tenth, but the constructor takes jTopicsDao ninth and topicsCacheMapper tenth. The
 * two have different types, so passing them in parameter order would not compile. Everything else
 * keeps its position.
 */
fun createCommonRepository(
    context: Context,
    reportDAO: ReportDAO,
    reportsCacheMapper: ReportsCacheMapper,
    jawabServicesDAO: JawabServicesDAO,
    jawabServicesCacheMapper: JawabServicesCacheMapper,
    commonApiService: CommonApiService,
    remoteSettingsApiService: RemoteSettingsApiService,
    appPreferences: AppPreferences,
    topicsCacheMapper: TopicsCacheMapper,
    jTopicsDao: JTopicsDao,
    gson: Gson,
    hashTagFollowingDao: HashTagFollowingDao,
    jawabEventLogger: AnalyticsTracker
): CommonRepository = CommonRepository(
    context, reportDAO, reportsCacheMapper, jawabServicesDAO, jawabServicesCacheMapper, commonApiService,
    remoteSettingsApiService, appPreferences, jTopicsDao, topicsCacheMapper, gson, hashTagFollowingDao,
    jawabEventLogger
)

/**
 * Two arguments move. chatMemberDao arrives fourth but is passed seventh, after chatApiService.
 * chatApiService arrives eleventh but is passed sixth, right after chatDao. friendAccountDAO and
 * chatDao therefore shift up to fourth and fifth, and messageDao, unSentDao, accountDao and
 * groupChatDAO follow chatMemberDao in their received order.
 */
fun createGroupChatRepository(
    context: Context,
    accountApiService: AccountApiService,
    accountMapper: AccountMapper,
    chatMemberDao: ChatMemberDao,
    friendAccountDAO: FriendAccountDAO,
    chatDao: ChatDao,
    messageDao: MessageDao,
    unSentDao: UnSentDAO,
    accountDao: AccountDAO,
    groupChatDAO: GroupChatDAO,
    chatApiService: ChatApiService,
    jawabEventLogger: AnalyticsTracker
): GroupChatRepository = GroupChatRepository(
    context, accountApiService, accountMapper, friendAccountDAO, chatDao, chatApiService, chatMemberDao,
    messageDao, unSentDao, accountDao, groupChatDAO, jawabEventLogger
)

/**
 * Returns an FcmNotificationHandler, passing all seven arguments in the order received. Its
 * commonRepository and groupChatRepository are the objects the two factories above produce, so a
 * change to either factory's result reaches this handler as well.
 */
fun createNotificationUseCase(
    context: Context,
    gson: Gson,
    notificationRepository: NotificationRepository,
    commonRepository: CommonRepository,
    groupChatRepository: GroupChatRepository,
    jawabEventLogger: AnalyticsTracker,
    appPreferences: AppPreferences
): FcmNotificationHandler = FcmNotificationHandler(
    context, gson, notificationRepository, commonRepository, groupChatRepository, jawabEventLogger,
    appPreferences
)
