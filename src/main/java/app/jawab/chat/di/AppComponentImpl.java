package app.jawab.chat.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.jawab.chat.CommonViewModel;
import app.jawab.chat.EditProfileFragment;
import app.jawab.chat.HashTagFragment;
import app.jawab.chat.RewardedFragment;
import app.jawab.chat.UserLikeFragment;
import app.billing.BillingManager;
import app.jawab.chat.database.AppDataBase;
import app.jawab.chat.database.account.AccountCacheMapper;
import app.jawab.chat.database.account.AccountDAO;
import app.jawab.chat.database.activities.ActivitiesDAO;
import app.jawab.chat.database.activities.ActivitiesMapper;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.database.chat.group.GroupChatDAO;
import app.jawab.chat.database.chat.member.ChatMemberDao;
import app.jawab.chat.database.chat.message.MessageDao;
import app.jawab.chat.database.chat.message.UnSentDAO;
import app.jawab.chat.database.contact.ContactDAO;
import app.jawab.chat.database.friend.FriendAccountDAO;
import app.jawab.chat.database.hashtags.HashTagFollowingDao;
import app.jawab.chat.database.jawabservices.JawabServicesCacheMapper;
import app.jawab.chat.database.jawabservices.JawabServicesDAO;
import app.jawab.chat.database.jawabtopics.JTopicsDao;
import app.jawab.chat.database.jawabtopics.TopicsCacheMapper;
import app.jawab.chat.database.notification.ChatNotificationMapper;
import app.jawab.chat.database.notification.CommunityNotificationMapper;
import app.jawab.chat.database.notification.NotificationDAO;
import app.jawab.chat.database.settings.ReportDAO;
import app.jawab.chat.database.settings.ReportsCacheMapper;
import app.jawab.chat.database.sharedpref.AppPreferences;
import app.jawab.chat.database.trends.PostDataDao;
import app.jawab.chat.database.trends.PostMapper;
import app.jawab.chat.database.trends.RemoteKeysDao;
import app.jawab.chat.database.user.UserCacheMapper;
import app.jawab.chat.database.user.UserDAO;
import app.jawab.chat.service.base.FcmNotificationHandler;
import app.following.listing.FollowerListFragment;
import app.following.listing.FollowingListFragment;
import app.feed.adapter2.SearchResultFragment;
import app.jawab.chat.mqtt.MqttManager;
import app.jawab.chat.network.account.AccountApiService;
import app.jawab.chat.network.chat.ChatApiService;
import app.jawab.chat.network.common.CommonApiService;
import app.jawab.chat.network.community.CommunityApiService;
import app.jawab.chat.network.contact.ContactsApiService;
import app.jawab.chat.network.following.FollowingApiService;
import app.jawab.chat.network.remoteSettings.RemoteSettingsApiService;
import app.jawab.chat.network.servicessub.JawabSubAPIServices;
import app.jawab.chat.network.usermanagement.AccountMapper;
import app.jawab.chat.network.usermanagement.AuthAndUserApiService;
import app.jawab.chat.network.usermanagement.UserMapper;
import app.jawab.chat.receivers.ForceUpdateBroadCastReceiver;
import app.jawab.chat.receivers.PostsBroadCastReceiver;
import app.jawab.chat.receivers.ShareBroadcast;
import app.jawab.chat.receivers.TypingBroadcastReceiver;
import app.jawab.chat.repository.AccountRepository;
import app.jawab.chat.repository.ChatMqttPublisher;
import app.jawab.chat.repository.CommonRepository;
import app.jawab.chat.repository.RegisterRepository;
import app.jawab.chat.repository.SubscriptionRepository;
import app.jawab.chat.repository.boarding.BoardingHashtagRepository;
import app.jawab.chat.repository.chat.GroupChatRepository;
import app.jawab.chat.repository.following.FollowingRepository;
import app.jawab.chat.repository.hashtag.HashTagRepository;
import app.chat.repository.notification.NotificationRepository;
import app.jawab.chat.repository.trends.TrendsRepository;
import app.jawab.chat.service.notification.JawabMessagingService;
import app.jawab.chat.service.notification.NotificationDismissBroadCast;
import app.jawab.chat.util.analytics.AnalyticsTracker;
import app.jawab.chat.ui.UserViewModel;
import app.jawab.chat.ui.activities.ActivitiesFragment;
import app.jawab.chat.ui.activities.ActivitiesViewModel;
import app.jawab.chat.ui.base.HomeActivity;
import app.jawab.chat.ui.base.JawabApplication;
import app.jawab.chat.ui.base.MainNavHostFragment;
import app.jawab.chat.ui.boarding.SplashFragment;
import app.jawab.chat.ui.boarding.interests.InterestsFragment;
import app.jawab.chat.ui.boarding.interests.InterestsViewModel;
import app.jawab.chat.ui.boarding.welcome.BoardingFragment;
import app.jawab.chat.ui.boarding.welcome.BoardingViewModel;
import app.jawab.chat.ui.chat.ChatListFragment;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment;
import app.jawab.chat.ui.community.CommunityViewModel;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.community.account.AccountViewModel;
import app.jawab.chat.ui.community.following.UserListingPageFragment;
import app.jawab.chat.ui.community.following.UserListingViewModel;
import app.jawab.chat.ui.community.hashtag.HashTagViewModel;
import app.jawab.chat.ui.community.post.PostDetailsFragment;
import app.jawab.chat.ui.community.post.PostDetailsViewModel;
import app.jawab.chat.ui.community.posting.CreatePostFragment;
import app.jawab.chat.ui.community.posting.CreatePostViewModel;
import app.jawab.chat.ui.community.search.SearchFragment;
import app.jawab.chat.ui.community.trends.TrendsFragment;
import app.jawab.chat.ui.community.trends.TrendsViewModel;
import app.jawab.chat.ui.plus.JawabServicesFragment;
import app.jawab.chat.ui.plus.PlusFragment;
import app.jawab.chat.ui.plus.experts.AskExpertFragment;
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionHandlerFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;
import app.jawab.chat.utils.JawabUtilsKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

// Scoped bindings start as a q0.b.c sentinel and are created once under double-checked locking.
public final class AppComponentImpl extends ViewModelComponentBase {
    /**
     * Every Context and Application handed out in this component is derived from this module.
     */
    public final q0.a.a.c.d.a applicationContextModule;
    /**
     * Every scoped field gets its own placeholder object, and each getter locks on that object. So
     * each binding has its own monitor, and first-time creation of one binding blocks another only
     * when one getter calls the other. The fields are volatile so that a thread taking the
     * unlocked fast path sees a fully built instance, not a partly constructed one.
     */
    public volatile Object appDataBase = new q0.b.c();
    public volatile Object activitiesDao = new q0.b.c();
    public volatile Object notificationDao = new q0.b.c();
    public volatile Object notificationRepository = new q0.b.c();
    public volatile Object firebaseAnalytics = new q0.b.c();
    public volatile Object jawabSharedPreferences = new q0.b.c();
    public volatile Object appPreferences = new q0.b.c();
    public volatile Object jawabEventLogger = new q0.b.c();
    public volatile Object gson = new q0.b.c();
    public volatile Object accountDao = new q0.b.c();
    public volatile Object okHttpClient = new q0.b.c();
    public volatile Object retrofitBuilder = new q0.b.c();
    public volatile Object accountApiService = new q0.b.c();
    public volatile Object chatMemberDao = new q0.b.c();
    public volatile Object friendAccountDao = new q0.b.c();
    public volatile Object chatDao = new q0.b.c();
    public volatile Object messageDao = new q0.b.c();
    public volatile Object unSentDao = new q0.b.c();
    public volatile Object groupChatDao = new q0.b.c();
    public volatile Object chatApiService = new q0.b.c();
    public volatile Object groupChatRepository = new q0.b.c();
    public volatile Object contactsCache = new q0.b.c();
    public volatile Object contactsApiService = new q0.b.c();
    public volatile Object contactDao = new q0.b.c();
    public volatile Object accountCache = new q0.b.c();
    public volatile Object userDao = new q0.b.c();
    public volatile Object authAndUserApiService = new q0.b.c();
    public volatile Object remoteKeysDao = new q0.b.c();
    public volatile Object postDataDao = new q0.b.c();
    public volatile Object registerRepository = new q0.b.c();
    public volatile Object reportDao = new q0.b.c();
    public volatile Object jawabServicesDao = new q0.b.c();
    public volatile Object commonApiService = new q0.b.c();
    public volatile Object remoteSettingsApiService = new q0.b.c();
    public volatile Object jTopicsDao = new q0.b.c();
    public volatile Object hashTagFollowingDao = new q0.b.c();
    public volatile Object commonRepository = new q0.b.c();
    public volatile Object fcmNotificationHandler = new q0.b.c();
    public volatile Object mqttManager = new q0.b.c();
    public volatile Object chatMqttPublisher = new q0.b.c();
    public volatile Object communityApiService = new q0.b.c();
    public volatile Object trendsFragmentFactory = new q0.b.c();
    public volatile Object accountRepository = new q0.b.c();
    public volatile Object boardingHashtagRepository = new q0.b.c();
    public volatile Object hashTagRepository = new q0.b.c();
    public volatile Object jawabSubApiServices = new q0.b.c();
    public volatile Object subscriptionRepository = new q0.b.c();
    public volatile Object followingApiService = new q0.b.c();
    /**
     * Worker factory providers start null and are filled in on the first injectJawabApplication
     * call. Unlike the scoped fields above, they are written without a lock.
     */
    public volatile w0.a.a<Object> ackWorkerFactory;
    public volatile w0.a.a<Object> contactsWorkerFactory;
    public volatile w0.a.a<Object> groupsWorkerFactory;
    public volatile w0.a.a<Object> invitationReceivedWorkerFactory;
    public volatile w0.a.a<Object> jawabServicesWorkerFactory;
    public volatile w0.a.a<Object> messageReceivedWorkerFactory;
    public volatile w0.a.a<Object> mqttConnectionWorkerFactory;
    public volatile w0.a.a<Object> notificationsWorkerFactory;
    public volatile w0.a.a<Object> remoteSettingsWorkerFactory;
    public volatile w0.a.a<Object> sendAudioWorkerFactory;
    public volatile w0.a.a<Object> sendImageApiWorkerFactory;
    public volatile w0.a.a<Object> sendImageMqttWorkerFactory;
    public volatile w0.a.a<Object> sendVideoWorkerFactory;
    public volatile w0.a.a<Object> unSentMessageWorkerFactory;
    public volatile w0.a.a<Object> uploadPostWorkerFactory;

    public AppComponentImpl(q0.a.a.c.d.a applicationContextModule, AckWorkerFactory marker) {
        this.applicationContextModule = applicationContextModule;
    }

    /**
     * Builds the single AccountRepository for this component from the account API, app preferences
     * and event logger. It is static so the view model providers can reach it through a component
     * reference. The AccountMapper is made fresh here and is not shared.
     */
    public static AccountRepository getAccountRepository(AppComponentImpl component) {
        Object obj = component.accountRepository;
        // Once the field holds a real instance, no lock is taken.
        if (!(obj instanceof q0.b.c)) {
            return (AccountRepository) obj;
        }
        // Locks on the placeholder that was just read. If another thread replaced the field in the
        // meantime, this thread still enters on the old placeholder, and the re-check below
        // returns the new instance.
        synchronized (obj) {
            Object obj2 = component.accountRepository;
            // The re-check under the lock means two threads that both missed the fast path build
            // only one repository.
            if (obj2 instanceof q0.b.c) {
                AccountApiService accountApiService = component.getAccountApiService();
                AccountMapper accountMapper = new AccountMapper();
                AppPreferences appPreferences = component.getAppPreferences();
                AnalyticsTracker jawabEventLogger = component.getJawabEventLogger();
                g0.y.c.k.e(accountApiService, "accountApiService");
                g0.y.c.k.e(accountMapper, "accountMapper");
                g0.y.c.k.e(appPreferences, "appPreferences");
                g0.y.c.k.e(jawabEventLogger, "jawabEventLogger");
                AccountRepository repository = new AccountRepository(accountApiService, accountMapper, appPreferences, jawabEventLogger);
                // This call receives the placeholder still held by the field, so it has to stay
                // before the assignment on the next line.
                q0.b.a.a(component.accountRepository, repository);
                // If a dependency getter or the constructor throws, this assignment is never
                // reached. The placeholder stays, and the next call tries the whole creation
                // again.
                component.accountRepository = repository;
                obj2 = repository;
            }
            obj = obj2;
        }
        return (AccountRepository) obj;
    }

    /**
     * Builds the single BoardingHashtagRepository from the common and community API services. The
     * Boarding and Interests view model providers both receive this one instance.
     */
    public static BoardingHashtagRepository getBoardingHashtagRepository(AppComponentImpl component) {
        Object obj = component.boardingHashtagRepository;
        if (!(obj instanceof q0.b.c)) {
            return (BoardingHashtagRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = component.boardingHashtagRepository;
            if (obj2 instanceof q0.b.c) {
                CommonApiService commonApiService = component.getCommonApiService();
                CommunityApiService communityApiService = component.getCommunityApiService();
                g0.y.c.k.e(commonApiService, "commonApiService");
                g0.y.c.k.e(communityApiService, "communityApiService");
                BoardingHashtagRepository repository = new BoardingHashtagRepository(commonApiService, communityApiService);
                q0.b.a.a(component.boardingHashtagRepository, repository);
                component.boardingHashtagRepository = repository;
                obj2 = repository;
            }
            obj = obj2;
        }
        return (BoardingHashtagRepository) obj;
    }

    /**
     * DAO getters like this one take the DAO from the single cached AppDataBase. The first DAO
     * request therefore also builds the database if nothing has done so yet. This DAO feeds
     * GroupChatRepository.
     */
    public final FriendAccountDAO getFriendAccountDao() {
        Object obj = this.friendAccountDao;
        if (!(obj instanceof q0.b.c)) {
            return (FriendAccountDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.friendAccountDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.friendAccountDAO();
                // A null DAO throws NullPointerException here, before the field is written, so the
                // binding stays unset and the next call retries it.
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.friendAccountDao, obj2);
                this.friendAccountDao = obj2;
            }
            obj = obj2;
        }
        return (FriendAccountDAO) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds GroupChatRepository.
     */
    public final GroupChatDAO getGroupChatDao() {
        Object obj = this.groupChatDao;
        if (!(obj instanceof q0.b.c)) {
            return (GroupChatDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.groupChatDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.groupChatDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.groupChatDao, obj2);
                this.groupChatDao = obj2;
            }
            obj = obj2;
        }
        return (GroupChatDAO) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds CommonRepository.
     */
    public final HashTagFollowingDao getHashTagFollowingDao() {
        Object obj = this.hashTagFollowingDao;
        if (!(obj instanceof q0.b.c)) {
            return (HashTagFollowingDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.hashTagFollowingDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.hashTagFollowingDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.hashTagFollowingDao, obj2);
                this.hashTagFollowingDao = obj2;
            }
            obj = obj2;
        }
        return (HashTagFollowingDao) obj;
    }

    /**
     * Builds the publisher shared by ChatViewModel and UserViewModel. Its first call also creates
     * MqttManager and the whole chain behind it.
     */
    public final ChatMqttPublisher getChatMqttPublisher() {
        Object obj = this.chatMqttPublisher;
        if (!(obj instanceof q0.b.c)) {
            return (ChatMqttPublisher) obj;
        }
        synchronized (obj) {
            Object obj2 = this.chatMqttPublisher;
            if (obj2 instanceof q0.b.c) {
                MqttManager mqttManager = getMqttManager();
                AppPreferences appPreferences = getAppPreferences();
                AnalyticsTracker jawabEventLogger = getJawabEventLogger();
                p0.k.e.j gson = getGson();
                g0.y.c.k.e(mqttManager, "mqttManager");
                g0.y.c.k.e(appPreferences, "preferences");
                g0.y.c.k.e(jawabEventLogger, "jawabEventLogger");
                g0.y.c.k.e(gson, "gson");
                obj2 = new ChatMqttPublisher(mqttManager, appPreferences, jawabEventLogger, gson);
                q0.b.a.a(this.chatMqttPublisher, obj2);
                this.chatMqttPublisher = obj2;
            }
            obj = obj2;
        }
        return (ChatMqttPublisher) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds CommonRepository.
     */
    public final JTopicsDao getJTopicsDao() {
        Object obj = this.jTopicsDao;
        if (!(obj instanceof q0.b.c)) {
            return (JTopicsDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jTopicsDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.jTopicDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.jTopicsDao, obj2);
                this.jTopicsDao = obj2;
            }
            obj = obj2;
        }
        return (JTopicsDao) obj;
    }

    /**
     * The event logger needs FirebaseAnalytics and AppPreferences, so its first call creates both.
     * Almost every repository and several view models take it, which makes it one of the first
     * bindings built.
     */
    public final AnalyticsTracker getJawabEventLogger() {
        Object obj = this.jawabEventLogger;
        if (!(obj instanceof q0.b.c)) {
            return (AnalyticsTracker) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jawabEventLogger;
            if (obj2 instanceof q0.b.c) {
                Context context = p0.q.a.c.i(this.applicationContextModule);
                FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();
                AppPreferences appPreferences = getAppPreferences();
                g0.y.c.k.e(context, "context");
                g0.y.c.k.e(firebaseAnalytics, "firebaseAnalytics");
                g0.y.c.k.e(appPreferences, "appPreferences");
                obj2 = new AnalyticsTracker(context, firebaseAnalytics, appPreferences);
                q0.b.a.a(this.jawabEventLogger, obj2);
                this.jawabEventLogger = obj2;
            }
            obj = obj2;
        }
        return (AnalyticsTracker) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds CommonRepository.
     */
    public final JawabServicesDAO getJawabServicesDao() {
        Object obj = this.jawabServicesDao;
        if (!(obj instanceof q0.b.c)) {
            return (JawabServicesDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jawabServicesDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.jawabServiceDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.jawabServicesDao, obj2);
                this.jawabServicesDao = obj2;
            }
            obj = obj2;
        }
        return (JawabServicesDAO) obj;
    }

    /**
     * Created from the shared Retrofit builder. Its only shown consumer is SubscriptionRepository.
     */
    public final JawabSubAPIServices getJawabSubApiServices() {
        Object obj = this.jawabSubApiServices;
        if (!(obj instanceof q0.b.c)) {
            return (JawabSubAPIServices) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jawabSubApiServices;
            if (obj2 instanceof q0.b.c) {
                b1.b0.b retrofitBuilder = getRetrofitBuilder();
                g0.y.c.k.e(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.a().b(JawabSubAPIServices.class);
                g0.y.c.k.d(obj2, "retrofit.build().create(\u2026bAPIServices::class.java)");
                obj2 = (JawabSubAPIServices) obj2;
                q0.b.a.a(this.jawabSubApiServices, obj2);
                this.jawabSubApiServices = obj2;
            }
            obj = obj2;
        }
        return (JawabSubAPIServices) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds GroupChatRepository.
     */
    public final MessageDao getMessageDao() {
        Object obj = this.messageDao;
        if (!(obj instanceof q0.b.c)) {
            return (MessageDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.messageDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.messageDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.messageDao, obj2);
                this.messageDao = obj2;
            }
            obj = obj2;
        }
        return (MessageDao) obj;
    }

    /**
     * Builds the MQTT manager from the register repository, group chat repository, preferences and
     * FCM handler. The FCM handler in turn needs the notification, common and group chat
     * repositories, so the first call can build most of the data layer. No binding in that chain
     * may depend on MqttManager or ChatMqttPublisher. Java monitors are reentrant, so the same
     * thread would pass this lock again, still find the placeholder and recurse until the stack
     * overflows.
     */
    public final MqttManager getMqttManager() {
        Object obj = this.mqttManager;
        if (!(obj instanceof q0.b.c)) {
            return (MqttManager) obj;
        }
        synchronized (obj) {
            Object obj2 = this.mqttManager;
            if (obj2 instanceof q0.b.c) {
                Context context = p0.q.a.c.i(this.applicationContextModule);
                RegisterRepository registerRepository = getRegisterRepository();
                GroupChatRepository groupChatRepository = getGroupChatRepository();
                AppPreferences appPreferences = getAppPreferences();
                FcmNotificationHandler fcmNotificationHandler = getFcmNotificationHandler();
                g0.y.c.k.e(context, "context");
                g0.y.c.k.e(registerRepository, "repository");
                g0.y.c.k.e(groupChatRepository, "groupChatRepository");
                g0.y.c.k.e(appPreferences, "appPreferences");
                g0.y.c.k.e(fcmNotificationHandler, "fcmNotificationHandler");
                // The constructor takes fcmNotificationHandler before appPreferences, the reverse
                // of the fetch order above, so keep that argument order when editing.
                obj2 = new MqttManager(context, registerRepository, groupChatRepository, fcmNotificationHandler, appPreferences);
                q0.b.a.a(this.mqttManager, obj2);
                this.mqttManager = obj2;
            }
            obj = obj2;
        }
        return (MqttManager) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds NotificationRepository.
     */
    public final NotificationDAO getNotificationDao() {
        Object obj = this.notificationDao;
        if (!(obj instanceof q0.b.c)) {
            return (NotificationDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.notificationDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.notificationsDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.notificationDao, obj2);
                this.notificationDao = obj2;
            }
            obj = obj2;
        }
        return (NotificationDAO) obj;
    }

    /**
     * Builds one NotificationRepository with new mappers. It is shared by the notification dismiss
     * receiver, FcmNotificationHandler and the activities, chat and user view models.
     */
    public final NotificationRepository getNotificationRepository() {
        Object obj = this.notificationRepository;
        if (!(obj instanceof q0.b.c)) {
            return (NotificationRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = this.notificationRepository;
            if (obj2 instanceof q0.b.c) {
                Context context = p0.q.a.c.i(this.applicationContextModule);
                ActivitiesDAO activitiesDao = getActivitiesDao();
                ActivitiesMapper activitiesMapper = new ActivitiesMapper();
                NotificationDAO notificationDao = getNotificationDao();
                CommunityNotificationMapper communityNotificationMapper = new CommunityNotificationMapper();
                ChatNotificationMapper chatNotificationMapper = new ChatNotificationMapper();
                g0.y.c.k.e(context, "context");
                g0.y.c.k.e(activitiesDao, "activitiesDAO");
                g0.y.c.k.e(activitiesMapper, "activitiesMapper");
                g0.y.c.k.e(notificationDao, "notificationDAO");
                g0.y.c.k.e(communityNotificationMapper, "communityNotificationMapper");
                g0.y.c.k.e(chatNotificationMapper, "chatNotificationMapper");
                obj2 = new NotificationRepository(context, activitiesDao, activitiesMapper, notificationDao, communityNotificationMapper, chatNotificationMapper);
                q0.b.a.a(this.notificationRepository, obj2);
                this.notificationRepository = obj2;
            }
            obj = obj2;
        }
        return (NotificationRepository) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds RegisterRepository.
     */
    public final PostDataDao getPostDataDao() {
        Object obj = this.postDataDao;
        if (!(obj instanceof q0.b.c)) {
            return (PostDataDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.postDataDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.postDataDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.postDataDao, obj2);
                this.postDataDao = obj2;
            }
            obj = obj2;
        }
        return (PostDataDao) obj;
    }

    /**
     * The repository needs the user, account, remote keys and post data DAOs, so its first call
     * also builds the database. Two separate AccountMapper instances are passed: one wrapped in
     * the UserMapper and one given directly.
     */
    public final RegisterRepository getRegisterRepository() {
        Object obj = this.registerRepository;
        if (!(obj instanceof q0.b.c)) {
            return (RegisterRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = this.registerRepository;
            if (obj2 instanceof q0.b.c) {
                obj2 = JawabUtilsKt.createUserRepository(getUserDao(), getAccountDao(), getAuthAndUserApiService(), new UserMapper(new AccountMapper()), new AccountMapper(), new UserCacheMapper(), new AccountCacheMapper(), getAppPreferences(), getJawabEventLogger(), getRemoteKeysDao(), getPostDataDao());
                q0.b.a.a(this.registerRepository, obj2);
                this.registerRepository = obj2;
            }
            obj = obj2;
        }
        return (RegisterRepository) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds RegisterRepository.
     */
    public final RemoteKeysDao getRemoteKeysDao() {
        Object obj = this.remoteKeysDao;
        if (!(obj instanceof q0.b.c)) {
            return (RemoteKeysDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.remoteKeysDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.remoteKeysDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.remoteKeysDao, obj2);
                this.remoteKeysDao = obj2;
            }
            obj = obj2;
        }
        return (RemoteKeysDao) obj;
    }

    /**
     * Created from the shared Retrofit builder. It feeds CommonRepository.
     */
    public final RemoteSettingsApiService getRemoteSettingsApiService() {
        Object obj = this.remoteSettingsApiService;
        if (!(obj instanceof q0.b.c)) {
            return (RemoteSettingsApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.remoteSettingsApiService;
            if (obj2 instanceof q0.b.c) {
                b1.b0.b retrofitBuilder = getRetrofitBuilder();
                g0.y.c.k.e(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.a().b(RemoteSettingsApiService.class);
                g0.y.c.k.d(obj2, "retrofit.build().create(\u2026gsApiService::class.java)");
                obj2 = (RemoteSettingsApiService) obj2;
                q0.b.a.a(this.remoteSettingsApiService, obj2);
                this.remoteSettingsApiService = obj2;
            }
            obj = obj2;
        }
        return (RemoteSettingsApiService) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds CommonRepository.
     */
    public final ReportDAO getReportDao() {
        Object obj = this.reportDao;
        if (!(obj instanceof q0.b.c)) {
            return (ReportDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.reportDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.reportDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.reportDao, obj2);
                this.reportDao = obj2;
            }
            obj = obj2;
        }
        return (ReportDAO) obj;
    }

    /**
     * Opens the "jawab" preferences file once. AppPreferences takes it as its first preferences
     * argument.
     */
    public final SharedPreferences getJawabSharedPreferences() {
        Object obj = this.jawabSharedPreferences;
        if (!(obj instanceof q0.b.c)) {
            return (SharedPreferences) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jawabSharedPreferences;
            if (obj2 instanceof q0.b.c) {
                Context context = p0.q.a.c.i(this.applicationContextModule);
                g0.y.c.k.e(context, "context");
                // The mode 0 is Context.MODE_PRIVATE, as the check message on the next line
                // records.
                obj2 = context.getSharedPreferences("jawab", 0);
                g0.y.c.k.d(obj2, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
                q0.b.a.a(this.jawabSharedPreferences, obj2);
                this.jawabSharedPreferences = obj2;
            }
            obj = obj2;
        }
        return (SharedPreferences) obj;
    }

    /**
     * This binding is not scoped: each call builds a new TrendsRepository. AccountViewModel,
     * CommunityViewModel, PostDetailsViewModel and TrendsViewModel therefore each hold their own
     * repository. The API service, database and event logger inside it are still the shared cached
     * ones.
     */
    public final TrendsRepository getTrendsRepository() {
        Context context = p0.q.a.c.i(this.applicationContextModule);
        CommunityApiService communityApiService = getCommunityApiService();
        AppDataBase appDataBase = getAppDataBase();
        PostMapper postMapper = new PostMapper();
        AnalyticsTracker jawabEventLogger = getJawabEventLogger();
        g0.y.c.k.e(context, "context");
        g0.y.c.k.e(communityApiService, "communityApiService");
        g0.y.c.k.e(appDataBase, "appDataBase");
        g0.y.c.k.e(postMapper, "postMapper");
        g0.y.c.k.e(jawabEventLogger, "jawabEventLogger");
        return new TrendsRepository(context, communityApiService, appDataBase, postMapper, jawabEventLogger);
    }

    /**
     * Backed by the shared database. This DAO feeds GroupChatRepository.
     */
    public final UnSentDAO getUnSentDao() {
        Object obj = this.unSentDao;
        if (!(obj instanceof q0.b.c)) {
            return (UnSentDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.unSentDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.unSentDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.unSentDao, obj2);
                this.unSentDao = obj2;
            }
            obj = obj2;
        }
        return (UnSentDAO) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds RegisterRepository.
     */
    public final UserDAO getUserDao() {
        Object obj = this.userDao;
        if (!(obj instanceof q0.b.c)) {
            return (UserDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.userDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.userDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.userDao, obj2);
                this.userDao = obj2;
            }
            obj = obj2;
        }
        return (UserDAO) obj;
    }

    /**
     * Gives the dismiss receiver the shared notification repository and event logger.
     */
    @Override
    public void injectNotificationDismissBroadCast(NotificationDismissBroadCast notificationDismissBroadCast) {
        notificationDismissBroadCast.repository = getNotificationRepository();
        notificationDismissBroadCast.jawabEventLogger = getJawabEventLogger();
    }

    /**
     * Sets preferences and the logger on the application, then hands it a map from worker class
     * name to factory provider.
     */
    @Override
    public void injectJawabApplication(JawabApplication jawabApplication) {
        jawabApplication.appPreferences = getAppPreferences();
        jawabApplication.jawabEventLogger = getJawabEventLogger();
        // Worker class names mapped to the providers of their assisted factories.
        q0.b.b mapBuilder = new q0.b.b<>(15);
        // Each worker provider id from 0 to 14 must match the case in WorkerSwitchingProvider.get
        // that builds that worker's factory. A request for an id outside that range throws
        // AssertionError.
        w0.a.a<Object> provider = this.ackWorkerFactory;
        if (provider == null) {
            provider = new WorkerSwitchingProvider<>(0);
            this.ackWorkerFactory = provider;
        }
        // Keys must equal the worker class's fully qualified name exactly, package included.
        mapBuilder.a.put("app.jawab.chat.workmanager.AckWorker", provider);
        w0.a.a<Object> provider2 = this.contactsWorkerFactory;
        if (provider2 == null) {
            provider2 = new WorkerSwitchingProvider<>(1);
            this.contactsWorkerFactory = provider2;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.ContactsWorkManager", provider2);
        w0.a.a<Object> provider3 = this.groupsWorkerFactory;
        if (provider3 == null) {
            provider3 = new WorkerSwitchingProvider<>(2);
            this.groupsWorkerFactory = provider3;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.GroupsWorkManager", provider3);
        w0.a.a<Object> provider4 = this.invitationReceivedWorkerFactory;
        if (provider4 == null) {
            provider4 = new WorkerSwitchingProvider<>(3);
            this.invitationReceivedWorkerFactory = provider4;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.InvitationReceivedWorker", provider4);
        w0.a.a<Object> provider5 = this.jawabServicesWorkerFactory;
        if (provider5 == null) {
            provider5 = new WorkerSwitchingProvider<>(4);
            this.jawabServicesWorkerFactory = provider5;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.JawabServicesWorkManager", provider5);
        w0.a.a<Object> provider6 = this.messageReceivedWorkerFactory;
        if (provider6 == null) {
            provider6 = new WorkerSwitchingProvider<>(5);
            this.messageReceivedWorkerFactory = provider6;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.MessageReceivedWorker", provider6);
        w0.a.a<Object> provider7 = this.mqttConnectionWorkerFactory;
        if (provider7 == null) {
            provider7 = new WorkerSwitchingProvider<>(6);
            this.mqttConnectionWorkerFactory = provider7;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.MqttConnectionWorkManager", provider7);
        w0.a.a<Object> provider8 = this.notificationsWorkerFactory;
        if (provider8 == null) {
            provider8 = new WorkerSwitchingProvider<>(7);
            this.notificationsWorkerFactory = provider8;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.NotificationsWorkManager", provider8);
        w0.a.a<Object> provider9 = this.remoteSettingsWorkerFactory;
        if (provider9 == null) {
            provider9 = new WorkerSwitchingProvider<>(8);
            this.remoteSettingsWorkerFactory = provider9;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.RemoteSettingsWorkManager", provider9);
        w0.a.a<Object> provider10 = this.sendAudioWorkerFactory;
        if (provider10 == null) {
            provider10 = new WorkerSwitchingProvider<>(9);
            this.sendAudioWorkerFactory = provider10;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.SendAudioMessageApiWorker", provider10);
        w0.a.a<Object> provider11 = this.sendImageApiWorkerFactory;
        if (provider11 == null) {
            provider11 = new WorkerSwitchingProvider<>(10);
            this.sendImageApiWorkerFactory = provider11;
        }
        mapBuilder.a.put("app.jawab.chat.util.worker.imageHandler.SendImageMessageAPIWorker", provider11);
        w0.a.a<Object> provider12 = this.sendImageMqttWorkerFactory;
        if (provider12 == null) {
            provider12 = new WorkerSwitchingProvider<>(11);
            this.sendImageMqttWorkerFactory = provider12;
        }
        mapBuilder.a.put("app.jawab.chat.util.worker.imageHandler.SendImageMessageMQTTWorker", provider12);
        w0.a.a<Object> provider13 = this.sendVideoWorkerFactory;
        if (provider13 == null) {
            provider13 = new WorkerSwitchingProvider<>(12);
            this.sendVideoWorkerFactory = provider13;
        }
        mapBuilder.a.put("app.jawab.chat.util.imageHandler.SendVideoMessageAPIWorker", provider13);
        w0.a.a<Object> provider14 = this.unSentMessageWorkerFactory;
        if (provider14 == null) {
            provider14 = new WorkerSwitchingProvider<>(13);
            this.unSentMessageWorkerFactory = provider14;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.UnSentMessageWorker", provider14);
        w0.a.a<Object> provider15 = this.uploadPostWorkerFactory;
        if (provider15 == null) {
            provider15 = new WorkerSwitchingProvider<>(14);
            this.uploadPostWorkerFactory = provider15;
        }
        mapBuilder.a.put("app.jawab.chat.workmanager.UploadPostWorker", provider15);
        // The map is handed to the application whole. Adding a worker needs a new provider field,
        // a put here and a matching case in WorkerSwitchingProvider.
        Map map = mapBuilder.a();
        jawabApplication.workerFactory = new h0.p.b.a(map);
    }

    /**
     * Created from the shared Retrofit builder. It feeds AccountRepository, HashTagRepository and
     * GroupChatRepository.
     */
    public final AccountApiService getAccountApiService() {
        Object obj = this.accountApiService;
        if (!(obj instanceof q0.b.c)) {
            return (AccountApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.accountApiService;
            if (obj2 instanceof q0.b.c) {
                b1.b0.b retrofitBuilder = getRetrofitBuilder();
                g0.y.c.k.e(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.a().b(AccountApiService.class);
                g0.y.c.k.d(obj2, "retrofit.build().create(\u2026ntApiService::class.java)");
                obj2 = (AccountApiService) obj2;
                q0.b.a.a(this.accountApiService, obj2);
                this.accountApiService = obj2;
            }
            obj = obj2;
        }
        return (AccountApiService) obj;
    }

    /**
     * Backed by the shared database. It feeds RegisterRepository and GroupChatRepository, and the
     * HTTP client reads it too, so the first network binding also builds the database.
     */
    public final AccountDAO getAccountDao() {
        Object obj = this.accountDao;
        if (!(obj instanceof q0.b.c)) {
            return (AccountDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.accountDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.accountDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.accountDao, obj2);
                this.accountDao = obj2;
            }
            obj = obj2;
        }
        return (AccountDAO) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds NotificationRepository.
     */
    public final ActivitiesDAO getActivitiesDao() {
        Object obj = this.activitiesDao;
        if (!(obj instanceof q0.b.c)) {
            return (ActivitiesDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.activitiesDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.activitiesDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.activitiesDao, obj2);
                this.activitiesDao = obj2;
            }
            obj = obj2;
        }
        return (ActivitiesDAO) obj;
    }

    /**
     * The one AppDataBase for this component; every DAO getter goes through here, so the database
     * is built at most once. Its name comes from AppDataBase.Companion.
     */
    public final AppDataBase getAppDataBase() {
        Object obj = this.appDataBase;
        if (!(obj instanceof q0.b.c)) {
            return (AppDataBase) obj;
        }
        synchronized (obj) {
            Object obj2 = this.appDataBase;
            if (obj2 instanceof q0.b.c) {
                Context context = p0.q.a.c.i(this.applicationContextModule);
                g0.y.c.k.e(context, "context");
                h0.y.p.a builder = h0.o.a.h(context, AppDataBase.class, AppDataBase.Companion.getDATABASE_NAME());
                builder.i = false;
                builder.j = true;
                obj2 = builder.b();
                g0.y.c.k.d(obj2, "Room.databaseBuilder(con\u2026on()\n            .build()");
                obj2 = (AppDataBase) obj2;
                q0.b.a.a(this.appDataBase, obj2);
                this.appDataBase = obj2;
            }
            obj = obj2;
        }
        return (AppDataBase) obj;
    }

    /**
     * AppPreferences reads two preference files: the cached "jawab" one and "jao_app", which is
     * opened here. Both use mode 0.
     */
    public final AppPreferences getAppPreferences() {
        Object obj = this.appPreferences;
        if (!(obj instanceof q0.b.c)) {
            return (AppPreferences) obj;
        }
        synchronized (obj) {
            Object obj2 = this.appPreferences;
            if (obj2 instanceof q0.b.c) {
                Context context = p0.q.a.c.i(this.applicationContextModule);
                SharedPreferences prefs = getJawabSharedPreferences();
                g0.y.c.k.e(context, "context");
                g0.y.c.k.e(prefs, "prefs");
                // The "jao_app" handle has no binding of its own; it is fetched only while
                // AppPreferences is first built.
                SharedPreferences sharedPreferences = context.getSharedPreferences("jao_app", 0);
                g0.y.c.k.d(sharedPreferences, "context.getSharedPrefere\u2026p\", Context.MODE_PRIVATE)");
                AppPreferences preferences = new AppPreferences(context, prefs, sharedPreferences);
                q0.b.a.a(this.appPreferences, preferences);
                this.appPreferences = preferences;
                obj2 = preferences;
            }
            obj = obj2;
        }
        return (AppPreferences) obj;
    }

    /**
     * Created from the shared Retrofit builder. It feeds RegisterRepository.
     */
    public final AuthAndUserApiService getAuthAndUserApiService() {
        Object obj = this.authAndUserApiService;
        if (!(obj instanceof q0.b.c)) {
            return (AuthAndUserApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.authAndUserApiService;
            if (obj2 instanceof q0.b.c) {
                b1.b0.b retrofitBuilder = getRetrofitBuilder();
                g0.y.c.k.e(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.a().b(AuthAndUserApiService.class);
                g0.y.c.k.d(obj2, "retrofit.build().create(\u2026erApiService::class.java)");
                obj2 = (AuthAndUserApiService) obj2;
                q0.b.a.a(this.authAndUserApiService, obj2);
                this.authAndUserApiService = obj2;
            }
            obj = obj2;
        }
        return (AuthAndUserApiService) obj;
    }

    /**
     * Created from the shared Retrofit builder. It feeds GroupChatRepository.
     */
    public final ChatApiService getChatApiService() {
        Object obj = this.chatApiService;
        if (!(obj instanceof q0.b.c)) {
            return (ChatApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.chatApiService;
            if (obj2 instanceof q0.b.c) {
                b1.b0.b retrofitBuilder = getRetrofitBuilder();
                g0.y.c.k.e(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.a().b(ChatApiService.class);
                g0.y.c.k.d(obj2, "retrofit.build().create(\u2026atApiService::class.java)");
                obj2 = (ChatApiService) obj2;
                q0.b.a.a(this.chatApiService, obj2);
                this.chatApiService = obj2;
            }
            obj = obj2;
        }
        return (ChatApiService) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds GroupChatRepository.
     */
    public final ChatDao getChatDao() {
        Object obj = this.chatDao;
        if (!(obj instanceof q0.b.c)) {
            return (ChatDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.chatDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.chatDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.chatDao, obj2);
                this.chatDao = obj2;
            }
            obj = obj2;
        }
        return (ChatDao) obj;
    }

    /**
     * Backed by the shared database. This DAO feeds GroupChatRepository.
     */
    public final ChatMemberDao getChatMemberDao() {
        Object obj = this.chatMemberDao;
        if (!(obj instanceof q0.b.c)) {
            return (ChatMemberDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.chatMemberDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.chatMemberDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.chatMemberDao, obj2);
                this.chatMemberDao = obj2;
            }
            obj = obj2;
        }
        return (ChatMemberDao) obj;
    }

    /**
     * Created from the shared Retrofit builder. It feeds CommonRepository and
     * BoardingHashtagRepository.
     */
    public final CommonApiService getCommonApiService() {
        Object obj = this.commonApiService;
        if (!(obj instanceof q0.b.c)) {
            return (CommonApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.commonApiService;
            if (obj2 instanceof q0.b.c) {
                b1.b0.b retrofitBuilder = getRetrofitBuilder();
                g0.y.c.k.e(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.a().b(CommonApiService.class);
                g0.y.c.k.d(obj2, "retrofit.build().create(\u2026onApiService::class.java)");
                obj2 = (CommonApiService) obj2;
                q0.b.a.a(this.commonApiService, obj2);
                this.commonApiService = obj2;
            }
            obj = obj2;
        }
        return (CommonApiService) obj;
    }

    /**
     * getGson is called twice in this line, once for JawabServicesCacheMapper and once for the
     * repository. Both calls return the same cached instance.
     */
    public final CommonRepository getCommonRepository() {
        Object obj = this.commonRepository;
        if (!(obj instanceof q0.b.c)) {
            return (CommonRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = this.commonRepository;
            if (obj2 instanceof q0.b.c) {
                obj2 = JawabUtilsKt.createCommonRepository(p0.q.a.c.i(this.applicationContextModule), getReportDao(), new ReportsCacheMapper(), getJawabServicesDao(), new JawabServicesCacheMapper(getGson()), getCommonApiService(), getRemoteSettingsApiService(), getAppPreferences(), new TopicsCacheMapper(), getJTopicsDao(), getGson(), getHashTagFollowingDao(), getJawabEventLogger());
                q0.b.a.a(this.commonRepository, obj2);
                this.commonRepository = obj2;
            }
            obj = obj2;
        }
        return (CommonRepository) obj;
    }

    /**
     * Created from the shared Retrofit builder. It feeds the boarding, hashtag and trends
     * repositories and is also passed directly to PostDetailsViewModel and TrendsViewModel.
     */
    public final CommunityApiService getCommunityApiService() {
        Object obj = this.communityApiService;
        if (!(obj instanceof q0.b.c)) {
            return (CommunityApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.communityApiService;
            if (obj2 instanceof q0.b.c) {
                b1.b0.b retrofitBuilder = getRetrofitBuilder();
                g0.y.c.k.e(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.a().b(CommunityApiService.class);
                g0.y.c.k.d(obj2, "retrofit.build().create(\u2026tyApiService::class.java)");
                obj2 = (CommunityApiService) obj2;
                q0.b.a.a(this.communityApiService, obj2);
                this.communityApiService = obj2;
            }
            obj = obj2;
        }
        return (CommunityApiService) obj;
    }

    public final ContactDAO getContactDao() {
        Object obj = this.contactDao;
        if (!(obj instanceof q0.b.c)) {
            return (ContactDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.contactDao;
            if (obj2 instanceof q0.b.c) {
                AppDataBase appDataBase = getAppDataBase();
                g0.y.c.k.e(appDataBase, "appDataBase");
                obj2 = appDataBase.contactDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                q0.b.a.a(this.contactDao, obj2);
                this.contactDao = obj2;
            }
            obj = obj2;
        }
        return (ContactDAO) obj;
    }

    public final ContactsApiService getContactsApiService() {
        Object obj = this.contactsApiService;
        if (!(obj instanceof q0.b.c)) {
            return (ContactsApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.contactsApiService;
            if (obj2 instanceof q0.b.c) {
                b1.b0.b retrofitBuilder = getRetrofitBuilder();
                g0.y.c.k.e(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.a().b(ContactsApiService.class);
                g0.y.c.k.d(obj2, "retrofit.build().create(\u2026tsApiService::class.java)");
                obj2 = (ContactsApiService) obj2;
                q0.b.a.a(this.contactsApiService, obj2);
                this.contactsApiService = obj2;
            }
            obj = obj2;
        }
        return (ContactsApiService) obj;
    }

    /**
     * Cached so that the event logger always receives the same analytics instance, obtained with
     * the application context.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        Object obj = this.firebaseAnalytics;
        if (!(obj instanceof q0.b.c)) {
            return (FirebaseAnalytics) obj;
        }
        synchronized (obj) {
            Object obj2 = this.firebaseAnalytics;
            if (obj2 instanceof q0.b.c) {
                Context context = p0.q.a.c.i(this.applicationContextModule);
                g0.y.c.k.e(context, "context");
                obj2 = FirebaseAnalytics.getInstance(context);
                g0.y.c.k.d(obj2, "FirebaseAnalytics.getInstance(context)");
                q0.b.a.a(this.firebaseAnalytics, obj2);
                this.firebaseAnalytics = obj2;
            }
            obj = obj2;
        }
        return (FirebaseAnalytics) obj;
    }

    /**
     * Built from the account and chat API services, seven DAOs and the logger. MqttManager,
     * FcmNotificationHandler and ChatViewModel all share this one instance.
     */
    public final GroupChatRepository getGroupChatRepository() {
        Object obj = this.groupChatRepository;
        if (!(obj instanceof q0.b.c)) {
            return (GroupChatRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = this.groupChatRepository;
            if (obj2 instanceof q0.b.c) {
                obj2 = JawabUtilsKt.createGroupChatRepository(p0.q.a.c.i(this.applicationContextModule), getAccountApiService(), new AccountMapper(), getChatMemberDao(), getFriendAccountDao(), getChatDao(), getMessageDao(), getUnSentDao(), getAccountDao(), getGroupChatDao(), getChatApiService(), getJawabEventLogger());
                q0.b.a.a(this.groupChatRepository, obj2);
                this.groupChatRepository = obj2;
            }
            obj = obj2;
        }
        return (GroupChatRepository) obj;
    }

    /**
     * One instance shared by the Retrofit builder, ChatMqttPublisher, CommonRepository,
     * JawabServicesCacheMapper and FcmNotificationHandler.
     */
    public final p0.k.e.j getGson() {
        Object obj = this.gson;
        if (!(obj instanceof q0.b.c)) {
            return (p0.k.e.j) obj;
        }
        synchronized (obj) {
            Object obj2 = this.gson;
            if (obj2 instanceof q0.b.c) {
                obj2 = JawabUtilsKt.createGson();
                q0.b.a.a(this.gson, obj2);
                this.gson = obj2;
            }
            obj = obj2;
        }
        return (p0.k.e.j) obj;
    }

    /**
     * Shared through the Retrofit builder by every API service. Creating it reads AppPreferences
     * and the account DAO.
     */
    public final y0.d0 getOkHttpClient() {
        Object obj = this.okHttpClient;
        if (!(obj instanceof q0.b.c)) {
            return (y0.d0) obj;
        }
        synchronized (obj) {
            Object obj2 = this.okHttpClient;
            if (obj2 instanceof q0.b.c) {
                obj2 = JawabUtilsKt.createOkHttpClient(getAppPreferences(), getAccountDao());
                q0.b.a.a(this.okHttpClient, obj2);
                this.okHttpClient = obj2;
            }
            obj = obj2;
        }
        return (y0.d0) obj;
    }

    /**
     * Every API service is created from this one cached builder, so all of them share its Gson and
     * HTTP client.
     */
    public final b1.b0.b getRetrofitBuilder() {
        Object obj = this.retrofitBuilder;
        if (!(obj instanceof q0.b.c)) {
            return (b1.b0.b) obj;
        }
        synchronized (obj) {
            Object obj2 = this.retrofitBuilder;
            if (obj2 instanceof q0.b.c) {
                obj2 = JawabUtilsKt.createRetrofitBuilder(getGson(), getOkHttpClient());
                q0.b.a.a(this.retrofitBuilder, obj2);
                this.retrofitBuilder = obj2;
            }
            obj = obj2;
        }
        return (b1.b0.b) obj;
    }

    /**
     * Returns a new builder on every call.
     */
    @Override
    public q0.a.a.c.a.d_2 a() {
        return new ServiceComponentBuilder(null);
    }

    @Override
    public void injectShareReceiver(ShareBroadcast shareBroadcast) {
    }

    @Override
    public void injectPostsReceiver(PostsBroadCastReceiver postsBroadCastReceiver) {
    }

    @Override
    public void injectForceUpdateReceiver(ForceUpdateBroadCastReceiver forceUpdateBroadCastReceiver) {
    }

    @Override
    public void injectTypingReceiver(TypingBroadcastReceiver typingBroadcastReceiver) {
    }

    /**
     * Returns a new builder on every call.
     */
    @Override
    public q0.a.a.c.a.b h() {
        return new ViewModelComponentBuilder(null);
    }

    /**
     * Needs the notification, common and group chat repositories. It is built on the way to
     * MqttManager and also injected into the messaging service.
     */
    public final FcmNotificationHandler getFcmNotificationHandler() {
        Object obj = this.fcmNotificationHandler;
        if (!(obj instanceof q0.b.c)) {
            return (FcmNotificationHandler) obj;
        }
        synchronized (obj) {
            Object obj2 = this.fcmNotificationHandler;
            if (obj2 instanceof q0.b.c) {
                obj2 = JawabUtilsKt.createNotificationUseCase(p0.q.a.c.i(this.applicationContextModule), getGson(), getNotificationRepository(), getCommonRepository(), getGroupChatRepository(), getJawabEventLogger(), getAppPreferences());
                q0.b.a.a(this.fcmNotificationHandler, obj2);
                this.fcmNotificationHandler = obj2;
            }
            obj = obj2;
        }
        return (FcmNotificationHandler) obj;
    }

    /**
     * Turns an id into one worker factory type. The ids line up with the keys registered in
     * injectJawabApplication.
     */
    public final class WorkerSwitchingProvider<T> implements w0.a.a<T> {
        public final int id;

        @Override
        public T get() {
            // Each get() builds a new factory bound to this component. Nothing is cached at this
            // level; only the provider object itself is kept in its field.
            switch (this.id) {
                case 0:
                    return (T) new AckWorkerFactory(AppComponentImpl.this);
                case 1:
                    return (T) new ContactsWorkerFactory(AppComponentImpl.this);
                case 2:
                    return (T) new GroupsWorkerFactory(AppComponentImpl.this);
                case 3:
                    return (T) new InvitationReceivedWorkerFactory(AppComponentImpl.this);
                case 4:
                    return (T) new JawabServicesWorkerFactory(AppComponentImpl.this);
                case 5:
                    return (T) new MessageReceivedWorkerFactory(AppComponentImpl.this);
                case 6:
                    return (T) new MqttConnectionWorkerFactory(AppComponentImpl.this);
                case 7:
                    return (T) new NotificationsWorkerFactory(AppComponentImpl.this);
                case 8:
                    return (T) new RemoteSettingsWorkerFactory(AppComponentImpl.this);
                case 9:
                    return (T) new SendAudioWorkerFactory(AppComponentImpl.this);
                case 10:
                    return (T) new SendImageApiWorkerFactory(AppComponentImpl.this);
                case 11:
                    return (T) new SendImageMqttWorkerFactory(AppComponentImpl.this);
                case 12:
                    return (T) new SendVideoWorkerFactory(AppComponentImpl.this);
                case 13:
                    return (T) new UnSentMessageWorkerFactory(AppComponentImpl.this);
                case 14:
                    return (T) new UploadPostWorkerFactory(AppComponentImpl.this);
                default:
                    // Reached only by a provider made with an id outside 0 to 14.
                    throw new AssertionError(this.id);
            }
        }

        public WorkerSwitchingProvider(int id) {
            this.id = id;
        }
    }

    public final class MessagingServiceInjector extends ViewComponentBase {
        /**
         * Injects the messaging service from the app-level bindings, so the service shares the
         * same preferences, FCM handler and MQTT manager as the rest of the app.
         */
        public MessagingServiceInjector(Service service) {
        }

        @Override
        public void injectMessagingService(JawabMessagingService jawabMessagingService) {
            jawabMessagingService.appPreferences = AppComponentImpl.this.getAppPreferences();
            // The FCM handler is fetched before the MQTT manager. By the time getMqttManager runs,
            // the handler and its repositories are already cached and get reused.
            jawabMessagingService.fcmNotificationHandler = AppComponentImpl.this.getFcmNotificationHandler();
            // Makes sure the shared MQTT manager exists.
            AppComponentImpl.this.getMqttManager();
        }
    }

    public final class ServiceComponentBuilder implements q0.a.a.c.a.d_2 {
        public Service service;

        public ServiceComponentBuilder(AckWorkerFactory marker) {
        }
    }

    /**
     * Holds one lazily created object per retained component and hands out builders for
     * activity-level components.
     */
    public final class ActivityRetainedComponentImpl extends FragmentComponentBase {
        public volatile Object activityRetainedLifecycle = new q0.b.c();

        public ActivityRetainedComponentImpl(AckWorkerFactory marker) {
        }

        /**
         * Same double-checked creation as the app bindings, but scoped to this retained component,
         * so each ActivityRetainedComponentImpl gets its own instance.
         */
        @Override
        public q0.a.a.a a() {
            Object obj = this.activityRetainedLifecycle;
            if (!(obj instanceof q0.b.c)) {
                return (q0.a.a.a) obj;
            }
            synchronized (obj) {
                Object obj2 = this.activityRetainedLifecycle;
                if (obj2 instanceof q0.b.c) {
                    obj2 = new q0.a.a.c.c.b.e();
                    q0.b.a.a(this.activityRetainedLifecycle, obj2);
                    this.activityRetainedLifecycle = obj2;
                }
                obj = obj2;
            }
            return (q0.a.a.a) obj;
        }

        @Override
        public q0.a.a.c.a.a b() {
            return new ActivityRetainedComponentBuilder(null);
        }

        /**
         * Each provider get() builds a fresh view model with this component's saved state handle.
         * Repositories and services come from the app component, scoped or not as their getters
         * decide.
         */
        public final class ViewModelCImpl extends ListenerComponentBase {
            public volatile w0.a.a<AccountViewModel> accountViewModelProvider;
            public volatile w0.a.a<ActivitiesViewModel> activitiesViewModelProvider;
            public volatile w0.a.a<BoardingViewModel> boardingViewModelProvider;
            public volatile w0.a.a<ChatViewModel> chatViewModelProvider;
            public volatile w0.a.a<CommonViewModel> commonViewModelProvider;
            public volatile w0.a.a<CommunityViewModel> communityViewModelProvider;
            public volatile w0.a.a<CreatePostViewModel> createPostViewModelProvider;
            public volatile w0.a.a<HashTagViewModel> hashTagViewModelProvider;
            public volatile w0.a.a<InterestsViewModel> interestsViewModelProvider;
            public volatile w0.a.a<PostDetailsViewModel> postDetailsViewModelProvider;
            public volatile w0.a.a<SubscriptionViewModel> subscriptionViewModelProvider;
            public volatile w0.a.a<TrendsViewModel> trendsViewModelProvider;
            public volatile w0.a.a<UserListingViewModel> userListingViewModelProvider;
            public volatile w0.a.a<UserViewModel> userViewModelProvider;
            /**
             * All view models built by this ViewModelCImpl share this one handle.
             */
            public final h0.s.b0 savedStateHandle;

            public ViewModelCImpl(h0.s.b0 savedStateHandle, AckWorkerFactory marker) {
                this.savedStateHandle = savedStateHandle;
            }

            /**
             * Keys must be the fully qualified view model class names and must match the key set
             * from ActivityCImpl.e(). Each provider id from 0 to 13 must match the case in
             * SwitchingProvider.get that builds that same view model. Providers are stored in
             * their fields on first use and reused by later calls.
             */
            @Override
            public Map<String, w0.a.a<h0.s.e0>> a() {
                q0.b.b mapBuilder = new q0.b.b<>(14);
                w0.a.a provider = this.accountViewModelProvider;
                if (provider == null) {
                    provider = new SwitchingProvider<>(0);
                    this.accountViewModelProvider = provider;
                }
                mapBuilder.a.put("app.jawab.chat.ui.community.account.AccountViewModel", provider);
                w0.a.a provider2 = this.activitiesViewModelProvider;
                if (provider2 == null) {
                    provider2 = new SwitchingProvider<>(1);
                    this.activitiesViewModelProvider = provider2;
                }
                mapBuilder.a.put("app.jawab.chat.ui.activities.ActivitiesViewModel", provider2);
                w0.a.a provider3 = this.boardingViewModelProvider;
                if (provider3 == null) {
                    provider3 = new SwitchingProvider<>(2);
                    this.boardingViewModelProvider = provider3;
                }
                mapBuilder.a.put("app.jawab.chat.ui.boarding.welcome.BoardingViewModel", provider3);
                w0.a.a provider4 = this.chatViewModelProvider;
                if (provider4 == null) {
                    provider4 = new SwitchingProvider<>(3);
                    this.chatViewModelProvider = provider4;
                }
                mapBuilder.a.put("app.jawab.chat.ui.chat.ChatViewModel", provider4);
                w0.a.a provider5 = this.commonViewModelProvider;
                if (provider5 == null) {
                    provider5 = new SwitchingProvider<>(4);
                    this.commonViewModelProvider = provider5;
                }
                mapBuilder.a.put("app.jawab.chat.CommonViewModel", provider5);
                w0.a.a provider6 = this.communityViewModelProvider;
                if (provider6 == null) {
                    provider6 = new SwitchingProvider<>(5);
                    this.communityViewModelProvider = provider6;
                }
                mapBuilder.a.put("app.jawab.chat.ui.community.CommunityViewModel", provider6);
                w0.a.a provider7 = this.createPostViewModelProvider;
                if (provider7 == null) {
                    provider7 = new SwitchingProvider<>(6);
                    this.createPostViewModelProvider = provider7;
                }
                mapBuilder.a.put("app.jawab.chat.ui.community.posting.CreatePostViewModel", provider7);
                w0.a.a provider8 = this.hashTagViewModelProvider;
                if (provider8 == null) {
                    provider8 = new SwitchingProvider<>(7);
                    this.hashTagViewModelProvider = provider8;
                }
                mapBuilder.a.put("app.jawab.chat.ui.community.hashtag.HashTagViewModel", provider8);
                w0.a.a provider9 = this.interestsViewModelProvider;
                if (provider9 == null) {
                    provider9 = new SwitchingProvider<>(8);
                    this.interestsViewModelProvider = provider9;
                }
                mapBuilder.a.put("app.jawab.chat.ui.boarding.interests.InterestsViewModel", provider9);
                w0.a.a provider10 = this.postDetailsViewModelProvider;
                if (provider10 == null) {
                    provider10 = new SwitchingProvider<>(9);
                    this.postDetailsViewModelProvider = provider10;
                }
                mapBuilder.a.put("app.jawab.chat.ui.community.post.PostDetailsViewModel", provider10);
                w0.a.a provider11 = this.subscriptionViewModelProvider;
                if (provider11 == null) {
                    provider11 = new SwitchingProvider<>(10);
                    this.subscriptionViewModelProvider = provider11;
                }
                mapBuilder.a.put("app.jawab.chat.ui.subscription.SubscriptionViewModel", provider11);
                w0.a.a provider12 = this.trendsViewModelProvider;
                if (provider12 == null) {
                    provider12 = new SwitchingProvider<>(11);
                    this.trendsViewModelProvider = provider12;
                }
                mapBuilder.a.put("app.jawab.chat.ui.community.trends.TrendsViewModel", provider12);
                w0.a.a provider13 = this.userListingViewModelProvider;
                if (provider13 == null) {
                    provider13 = new SwitchingProvider<>(12);
                    this.userListingViewModelProvider = provider13;
                }
                mapBuilder.a.put("app.jawab.chat.ui.community.following.UserListingViewModel", provider13);
                w0.a.a provider14 = this.userViewModelProvider;
                if (provider14 == null) {
                    provider14 = new SwitchingProvider<>(13);
                    this.userViewModelProvider = provider14;
                }
                mapBuilder.a.put("app.jawab.chat.ui.UserViewModel", provider14);
                return mapBuilder.a();
            }

            public final class SwitchingProvider<T> implements w0.a.a<T> {
                public final int id;

                @Override
                public T get() {
                    // Each case must return the type registered for its id in a(). The unchecked
                    // cast cannot catch a mismatch here; it would surface only at the caller.
                    switch (this.id) {
                        case 0: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            AccountViewModel accountViewModel = new AccountViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getTrendsRepository(), AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), new PostMapper(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.savedStateHandle);
                            return (T) accountViewModel;
                        }
                        case 1: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            ActivitiesViewModel activitiesViewModel = new ActivitiesViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getNotificationRepository(), viewModelC.savedStateHandle);
                            return (T) activitiesViewModel;
                        }
                        case 2: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            BoardingViewModel boardingViewModel = new BoardingViewModel(AppComponentImpl.getBoardingHashtagRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getRegisterRepository(), viewModelC.savedStateHandle);
                            return (T) boardingViewModel;
                        }
                        case 3: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            ChatViewModel chatViewModel = new ChatViewModel(p0.q.a.c.i(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().applicationContextModule), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getGroupChatRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getChatMqttPublisher(), new AccountCacheMapper(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getJawabEventLogger(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getNotificationRepository(), viewModelC.savedStateHandle);
                            return (T) chatViewModel;
                        }
                        case 4: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            CommonViewModel commonViewModel = new CommonViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getCommonRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getJawabEventLogger(), viewModelC.savedStateHandle);
                            return (T) commonViewModel;
                        }
                        case 5: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            CommunityViewModel communityViewModel = new CommunityViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getTrendsRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getCommonRepository(), AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.savedStateHandle);
                            return (T) communityViewModel;
                        }
                        case 6: {
                            CreatePostViewModel createPostViewModel = new CreatePostViewModel(ViewModelCImpl.this.savedStateHandle);
                            return (T) createPostViewModel;
                        }
                        case 7: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // Same double-checked creation as the app-level getters, written
                            // inline against the app component's field. Every HashTagViewModel
                            // therefore shares one HashTagRepository for the life of the
                            // application component, while the view model itself is new on each
                            // call.
                            AppComponentImpl component = viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl();
                            Object repository = component.hashTagRepository;
                            if (repository instanceof q0.b.c) {
                                synchronized (repository) {
                                    Object repository2 = component.hashTagRepository;
                                    if (repository2 instanceof q0.b.c) {
                                        CommunityApiService communityApiService = component.getCommunityApiService();
                                        AccountApiService accountApiService = component.getAccountApiService();
                                        AnalyticsTracker jawabEventLogger = component.getJawabEventLogger();
                                        g0.y.c.k.e(communityApiService, "communityApiService");
                                        g0.y.c.k.e(accountApiService, "accountApiService");
                                        g0.y.c.k.e(jawabEventLogger, "jawabEventLogger");
                                        HashTagRepository created = new HashTagRepository(communityApiService, accountApiService, jawabEventLogger);
                                        q0.b.a.a(component.hashTagRepository, created);
                                        component.hashTagRepository = created;
                                        repository2 = created;
                                    }
                                    repository = repository2;
                                }
                            }
                            HashTagRepository hashTagRepository = (HashTagRepository) repository;
                            HashTagViewModel hashTagViewModel = new HashTagViewModel(hashTagRepository, viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), new PostMapper(), viewModelC.savedStateHandle);
                            return (T) hashTagViewModel;
                        }
                        case 8: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            InterestsViewModel interestsViewModel = new InterestsViewModel(AppComponentImpl.getBoardingHashtagRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getRegisterRepository(), viewModelC.savedStateHandle);
                            return (T) interestsViewModel;
                        }
                        case 9: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            PostDetailsViewModel postDetailsViewModel = new PostDetailsViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getTrendsRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getCommunityApiService(), AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.savedStateHandle);
                            return (T) postDetailsViewModel;
                        }
                        case 10: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // The SubscriptionRepository is cached on the app component the same
                            // way, so all subscription view models share it.
                            AppComponentImpl component = viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl();
                            Object repository = component.subscriptionRepository;
                            if (repository instanceof q0.b.c) {
                                synchronized (repository) {
                                    Object repository2 = component.subscriptionRepository;
                                    if (repository2 instanceof q0.b.c) {
                                        JawabSubAPIServices jawabSubApiServices = component.getJawabSubApiServices();
                                        g0.y.c.k.e(jawabSubApiServices, "jawabSubAPIServices");
                                        SubscriptionRepository created = new SubscriptionRepository(jawabSubApiServices);
                                        q0.b.a.a(component.subscriptionRepository, created);
                                        component.subscriptionRepository = created;
                                        repository2 = created;
                                    }
                                    repository = repository2;
                                }
                            }
                            SubscriptionRepository subscriptionRepository = (SubscriptionRepository) repository;
                            Context context = p0.q.a.c.i(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().applicationContextModule);
                            g0.y.c.k.e(context, "context");
                            // The BillingManager is not cached: each SubscriptionViewModel gets
                            // its own, built from the application context rather than an activity.
                            BillingManager billingManager = new BillingManager(context);
                            SubscriptionViewModel subscriptionViewModel = new SubscriptionViewModel(subscriptionRepository, billingManager, viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getJawabEventLogger(), viewModelC.savedStateHandle);
                            return (T) subscriptionViewModel;
                        }
                        case 11: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            TrendsViewModel trendsViewModel = new TrendsViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getTrendsRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getCommunityApiService(), new PostMapper(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.savedStateHandle);
                            return (T) trendsViewModel;
                        }
                        case 12: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // The following API service is cached on the app component. The
                            // FollowingRepository built below is new for every
                            // UserListingViewModel.
                            AppComponentImpl component = viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl();
                            Object service = component.followingApiService;
                            if (service instanceof q0.b.c) {
                                synchronized (service) {
                                    Object service2 = component.followingApiService;
                                    if (service2 instanceof q0.b.c) {
                                        b1.b0.b retrofitBuilder = component.getRetrofitBuilder();
                                        g0.y.c.k.e(retrofitBuilder, "retrofit");
                                        Object created = retrofitBuilder.a().b(FollowingApiService.class);
                                        g0.y.c.k.d(created, "retrofit.build().create(\u2026ngApiService::class.java)");
                                        service2 = (FollowingApiService) created;
                                        q0.b.a.a(component.followingApiService, service2);
                                        component.followingApiService = service2;
                                    }
                                    service = service2;
                                }
                            }
                            FollowingApiService followingApiService = (FollowingApiService) service;
                            AccountMapper accountMapper = new AccountMapper();
                            g0.y.c.k.e(followingApiService, "followingApiService");
                            g0.y.c.k.e(accountMapper, "accountMapper");
                            FollowingRepository followingRepository = new FollowingRepository(followingApiService, accountMapper);
                            UserListingViewModel userListingViewModel = new UserListingViewModel(followingRepository, AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.savedStateHandle);
                            return (T) userListingViewModel;
                        }
                        case 13: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            UserViewModel userViewModel = new UserViewModel(p0.q.a.c.i(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().applicationContextModule), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getRegisterRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getChatMqttPublisher(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getNotificationRepository(), viewModelC.savedStateHandle);
                            return (T) userViewModel;
                        }
                        default:
                            // Reached only by a provider made with an id outside 0 to 13.
                            throw new AssertionError(this.id);
                    }
                }

                public SwitchingProvider(int id) {
                    this.id = id;
                }
            }

            final ActivityRetainedComponentImpl getActivityRetainedComponentImpl() {
                return ActivityRetainedComponentImpl.this;
            }
        }

        public final class ActivityComponentBuilder implements q0.a.a.c.a.e {
            public h0.s.b0 savedStateHandle;

            public ActivityComponentBuilder(AckWorkerFactory marker) {
            }
        }

        public final class ActivityCImpl extends HomeActivityComponent {
            public final Activity activity;

            public ActivityCImpl(Activity activity, AckWorkerFactory marker) {
                this.activity = activity;
            }

            /**
             * Uses the same Application and key set as FragmentCImpl.a. The fragment factory set
             * is empty at activity level.
             */
            @Override
            public q0.a.a.c.b.c a() {
                Application application = p0.q.a.c.h(AppComponentImpl.this.applicationContextModule);
                Set<String> viewModelKeys = e();
                ActivityComponentBuilder viewModelComponentBuilder = new ActivityComponentBuilder(null);
                Set<h0.s.g0_2.b> activityFactories = getViewModelFactories();
                Set<h0.s.g0_2.b> fragmentFactories = Collections.emptySet();
                return new q0.a.a.c.b.c(application, viewModelKeys, viewModelComponentBuilder, activityFactories, fragmentFactories);
            }

            public final Set<h0.s.g0_2.b> getViewModelFactories() {
                Activity activity = this.activity;
                Application application = p0.q.a.c.h(AppComponentImpl.this.applicationContextModule);
                Map map = Collections.emptyMap();
                // Throws ClassCastException if the activity is not a ComponentActivity.
                ComponentActivity componentActivity = (ComponentActivity) activity;
                // Extras are null when the activity has no intent or the intent carries no extras.
                // The null is passed on unchanged to both factory constructors.
                Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
                h0.s.c0 savedStateFactory = new h0.s.c0(application, componentActivity, extras);
                return Collections.singleton(new h0.p.a.a(componentActivity, extras, savedStateFactory, map));
            }

            /**
             * A new list is built on every call. With fourteen constant entries, only the last
             * branch runs, so the result is an unmodifiable HashSet: iteration order is not kept
             * and duplicate keys would collapse. The empty and singleton branches apply only to a
             * list of zero or one key.
             */
            public Set<String> e() {
                List<String> keys = new ArrayList<>(14);
                keys.add("app.jawab.chat.ui.community.account.AccountViewModel");
                keys.add("app.jawab.chat.ui.activities.ActivitiesViewModel");
                keys.add("app.jawab.chat.ui.boarding.welcome.BoardingViewModel");
                keys.add("app.jawab.chat.ui.chat.ChatViewModel");
                keys.add("app.jawab.chat.CommonViewModel");
                keys.add("app.jawab.chat.ui.community.CommunityViewModel");
                keys.add("app.jawab.chat.ui.community.posting.CreatePostViewModel");
                keys.add("app.jawab.chat.ui.community.hashtag.HashTagViewModel");
                keys.add("app.jawab.chat.ui.boarding.interests.InterestsViewModel");
                keys.add("app.jawab.chat.ui.community.post.PostDetailsViewModel");
                keys.add("app.jawab.chat.ui.subscription.SubscriptionViewModel");
                keys.add("app.jawab.chat.ui.community.trends.TrendsViewModel");
                keys.add("app.jawab.chat.ui.community.following.UserListingViewModel");
                keys.add("app.jawab.chat.ui.UserViewModel");
                return keys.isEmpty() ? Collections.emptySet()
                        : keys.size() == 1 ? Collections.singleton(keys.get(0))
                        : Collections.unmodifiableSet(new HashSet<>(keys));
            }

            @Override
            public void injectHomeActivity(HomeActivity homeActivity) {
            }

            @Override
            public q0.a.a.c.a.c c() {
                return new FragmentComponentBuilder(null);
            }

            public final class FragmentCImpl extends MainComponentBase {
                public final Fragment fragment;

                public FragmentCImpl(Fragment fragment, AckWorkerFactory marker) {
                    this.fragment = fragment;
                }

                /**
                 * Reuses the activity's key set and factories, and adds one factory built for this
                 * fragment.
                 */
                @Override
                public q0.a.a.c.b.c a() {
                    Application application = p0.q.a.c.h(AppComponentImpl.this.applicationContextModule);
                    Set<String> viewModelKeys = ActivityCImpl.this.e();
                    ActivityCImpl activityC = ActivityCImpl.this;
                    ActivityComponentBuilder viewModelComponentBuilder = activityC.getActivityRetainedComponentImpl().new ActivityComponentBuilder(null);
                    Set<h0.s.g0_2.b> activityFactories = activityC.getViewModelFactories();
                    Fragment fragment = this.fragment;
                    Application fragmentApplication = p0.q.a.c.h(AppComponentImpl.this.applicationContextModule);
                    Map map = Collections.emptyMap();
                    // Fragment.getArguments returns null for a fragment created without arguments,
                    // and the null is passed on as is.
                    Bundle arguments = fragment.getArguments();
                    h0.s.c0 savedStateFactory = new h0.s.c0(fragmentApplication, fragment, arguments);
                    Set fragmentFactories = Collections.singleton(new h0.p.a.a(fragment, arguments, savedStateFactory, map));
                    return new q0.a.a.c.b.c(application, viewModelKeys, viewModelComponentBuilder, activityFactories, fragmentFactories);
                }

                /**
                 * One TrendsFragmentFactory per app component, created on first injection and
                 * shared by every MainNavHostFragment.
                 */
                @Override
                public void injectMainNavHost(MainNavHostFragment mainNavHostFragment) {
                    AppComponentImpl component = AppComponentImpl.this;
                    // Same double-checked creation as the scoped getters, done inline on the app
                    // component's field.
                    Object factory = component.trendsFragmentFactory;
                    if (factory instanceof q0.b.c) {
                        synchronized (factory) {
                            Object factory2 = component.trendsFragmentFactory;
                            if (factory2 instanceof q0.b.c) {
                                factory2 = new TrendsFragmentFactory();
                                q0.b.a.a(component.trendsFragmentFactory, factory2);
                                component.trendsFragmentFactory = factory2;
                            }
                            factory = factory2;
                        }
                    }
                    mainNavHostFragment.fragmentFactory = (TrendsFragmentFactory) factory;
                }

                @Override
                public void injectTrendsFragment(TrendsFragment trendsFragment) {
                }

                @Override
                public void injectJawabServicesFragment(JawabServicesFragment jawabServicesFragment) {
                }

                @Override
                public void injectActivitiesFragment(ActivitiesFragment activitiesFragment) {
                }

                @Override
                public void injectSearchResultFragment(SearchResultFragment searchResultFragment) {
                }

                @Override
                public void injectSearchFragment(SearchFragment searchFragment) {
                }

                @Override
                public void injectCreatePostFragment(CreatePostFragment createPostFragment) {
                }

                @Override
                public void injectPlusFragment(PlusFragment plusFragment) {
                }

                @Override
                public void injectSplashFragment(SplashFragment splashFragment) {
                }

                @Override
                public void injectChatListFragment(ChatListFragment chatListFragment) {
                }

                @Override
                public void injectSubscriptionHandlerFragment(SubscriptionHandlerFragment subscriptionHandlerFragment) {
                }

                @Override
                public void injectFollowingListFragment(FollowingListFragment followingListFragment) {
                }

                @Override
                public void injectFollowerListFragment(FollowerListFragment followerListFragment) {
                }

                @Override
                public void injectAccountFragment(AccountFragment accountFragment) {
                }

                @Override
                public void injectJawabkomtemplateFragment(JawabkomtemplateFragment jawabkomtemplateFragment) {
                }

                @Override
                public void injectHashTagFragment(HashTagFragment hashTagFragment) {
                }

                @Override
                public void injectUserLikeFragment(UserLikeFragment userLikeFragment) {
                }

                @Override
                public void injectUserListingPageFragment(UserListingPageFragment userListingPageFragment) {
                }

                @Override
                public void injectFriendsGroupsFragment(FriendsGroupsFragment friendsGroupsFragment) {
                }

                @Override
                public void injectEditProfileFragment(EditProfileFragment editProfileFragment) {
                }

                @Override
                public void injectAskExpertFragment(AskExpertFragment askExpertFragment) {
                }

                @Override
                public void injectBoardingFragment(BoardingFragment boardingFragment) {
                }

                @Override
                public void injectInterestsFragment(InterestsFragment interestsFragment) {
                }

                @Override
                public void injectPostDetailsFragment(PostDetailsFragment postDetailsFragment) {
                }

                @Override
                public void injectRewardedFragment(RewardedFragment rewardedFragment) {
                }
            }

            public final class FragmentComponentBuilder implements q0.a.a.c.a.c {
                public Fragment fragment;

                public FragmentComponentBuilder(AckWorkerFactory marker) {
                }
            }

            final ActivityRetainedComponentImpl getActivityRetainedComponentImpl() {
                return ActivityRetainedComponentImpl.this;
            }
        }

        public final class ActivityRetainedComponentBuilder implements q0.a.a.c.a.a {
            public Activity activity;

            public ActivityRetainedComponentBuilder(AckWorkerFactory marker) {
            }
        }

        /**
         * Lets the view model providers reach the app-level bindings.
         */
        final AppComponentImpl getAppComponentImpl() {
            return AppComponentImpl.this;
        }
    }

    public final class ViewModelComponentBuilder implements q0.a.a.c.a.b {
        public ViewModelComponentBuilder(AckWorkerFactory marker) {
        }
    }
}
