/*
 * Builds and holds the app's object graph: app-wide singletons such as the Room database and its
 * DAOs, Retrofit API services, repositories, preferences, analytics and the MQTT manager, each
 * created on first request and reused after. Requests flow downward. DAO getters ask
 * getAppDataBase, and API service getters ask getRetrofitBuilder, which asks getGson and
 * getOkHttpClient. Repository getters combine both. Nested classes, reached through builders, form
 * narrower scopes for retained activities, activities, fragments, services and view models.
 * Injection methods copy these objects into application, receiver and service fields, including a
 * worker factory keyed by worker class name.
 */
package app.jawab.chat.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.HiltViewModelFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;
import androidx.room.RoomDatabase;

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
import app.following.listing.UserListingFragment;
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
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

// Scoped bindings start as a MemoizedSentinel and are created once under double-checked locking.
public final class AppComponentImpl extends ViewModelComponentBase {
    /**
     * Supplies the application Context and Application object. Every binding that needs a context
     * asks it again through ApplicationContextModule_ProvideContextFactory instead of caching a
     * copy in a field of its own.
     */
    public final ApplicationContextModule applicationContextModule;
    /**
     * Lazily built Room database behind every DAO getter in this class. Every DAO handed out comes
     * from this one instance, so all of them share its configuration, including the single-thread
     * query executor set in getAppDataBase.
     */
    public volatile Object appDataBase = new MemoizedSentinel();
    public volatile Object activitiesDao = new MemoizedSentinel();
    public volatile Object notificationDao = new MemoizedSentinel();
    public volatile Object notificationRepository = new MemoizedSentinel();
    public volatile Object firebaseAnalytics = new MemoizedSentinel();
    public volatile Object jawabSharedPreferences = new MemoizedSentinel();
    public volatile Object appPreferences = new MemoizedSentinel();
    public volatile Object jawabEventLogger = new MemoizedSentinel();
    public volatile Object gson = new MemoizedSentinel();
    public volatile Object accountDao = new MemoizedSentinel();
    /**
     * Built from AppPreferences and the account DAO. So the first request for any network service
     * also creates the Room database object, through getAccountDao and getAppDataBase, before a
     * single HTTP call is made.
     */
    public volatile Object okHttpClient = new MemoizedSentinel();
    /**
     * A shared builder. Each API service getter calls build() on it and gets its own Retrofit
     * instance, and all of those still use the same OkHttpClient and Gson stored here.
     */
    public volatile Object retrofitBuilder = new MemoizedSentinel();
    public volatile Object accountApiService = new MemoizedSentinel();
    public volatile Object chatMemberDao = new MemoizedSentinel();
    public volatile Object friendAccountDao = new MemoizedSentinel();
    public volatile Object chatDao = new MemoizedSentinel();
    public volatile Object messageDao = new MemoizedSentinel();
    public volatile Object unSentDao = new MemoizedSentinel();
    public volatile Object groupChatDao = new MemoizedSentinel();
    public volatile Object chatApiService = new MemoizedSentinel();
    public volatile Object groupChatRepository = new MemoizedSentinel();
    public volatile Object contactsRepository = new MemoizedSentinel();
    public volatile Object contactsApiService = new MemoizedSentinel();
    public volatile Object contactDao = new MemoizedSentinel();
    public volatile Object aknDao = new MemoizedSentinel();
    public volatile Object userDao = new MemoizedSentinel();
    public volatile Object authAndUserApiService = new MemoizedSentinel();
    public volatile Object remoteKeysDao = new MemoizedSentinel();
    public volatile Object postDataDao = new MemoizedSentinel();
    public volatile Object registerRepository = new MemoizedSentinel();
    public volatile Object reportDao = new MemoizedSentinel();
    public volatile Object jawabServicesDao = new MemoizedSentinel();
    public volatile Object commonApiService = new MemoizedSentinel();
    public volatile Object remoteSettingsApiService = new MemoizedSentinel();
    public volatile Object jTopicsDao = new MemoizedSentinel();
    public volatile Object hashTagFollowingDao = new MemoizedSentinel();
    public volatile Object commonRepository = new MemoizedSentinel();
    public volatile Object fcmNotificationHandler = new MemoizedSentinel();
    public volatile Object mqttManager = new MemoizedSentinel();
    public volatile Object chatMqttPublisher = new MemoizedSentinel();
    public volatile Object communityApiService = new MemoizedSentinel();
    /**
     * Filled only by FragmentCImpl.injectMainNavHost. That method reads and writes this field
     * directly, using the same sentinel locking the getters in this class use.
     */
    public volatile Object trendsFragmentFactory = new MemoizedSentinel();
    public volatile Object accountRepository = new MemoizedSentinel();
    public volatile Object boardingHashtagRepository = new MemoizedSentinel();
    /**
     * Has no getter. The view model SwitchingProvider, in case 7, fills it directly with the
     * sentinel lock, so every HashTagViewModel receives the same repository.
     */
    public volatile Object hashTagRepository = new MemoizedSentinel();
    public volatile Object jawabSubApiServices = new MemoizedSentinel();
    /**
     * Has no getter. It is filled directly in case 10 of the view model SwitchingProvider from the
     * subscription API service, and then shared by all SubscriptionViewModels.
     */
    public volatile Object subscriptionRepository = new MemoizedSentinel();
    /**
     * Has no getter. It is filled directly in case 12 of the view model SwitchingProvider; each
     * UserListingViewModel wraps this one service in its own FollowingRepository.
     */
    public volatile Object followingApiService = new MemoizedSentinel();
    /**
     * These fifteen worker factory providers stay null until injectJawabApplication first runs.
     * Unlike the sentinel fields, they are assigned without a lock. Concurrent first calls may
     * each create a provider, and whichever write lands last is the one kept for later calls.
     */
    public volatile Provider<Object> ackWorkerFactory;
    public volatile Provider<Object> contactsWorkerFactory;
    public volatile Provider<Object> groupsWorkerFactory;
    public volatile Provider<Object> invitationReceivedWorkerFactory;
    public volatile Provider<Object> jawabServicesWorkerFactory;
    public volatile Provider<Object> messageReceivedWorkerFactory;
    public volatile Provider<Object> mqttConnectionWorkerFactory;
    public volatile Provider<Object> notificationsWorkerFactory;
    public volatile Provider<Object> remoteSettingsWorkerFactory;
    public volatile Provider<Object> sendAudioWorkerFactory;
    public volatile Provider<Object> sendImageApiWorkerFactory;
    public volatile Provider<Object> sendImageMqttWorkerFactory;
    public volatile Provider<Object> sendVideoWorkerFactory;
    public volatile Provider<Object> unSentMessageWorkerFactory;
    public volatile Provider<Object> uploadPostWorkerFactory;

    /**
     * Only the context module is stored. Nothing else is created here, so the cost of building the
     * database, the network stack and the repositories falls on whichever getter first needs each
     * of them.
     */
    public AppComponentImpl(ApplicationContextModule applicationContextModule, AckWorkerFactory marker) {
        this.applicationContextModule = applicationContextModule;
    }

    /**
     * Static, so the nested components can call it with the AppComponentImpl they hold. It follows
     * the same double-checked pattern as the instance getters. It wires the account API service, a
     * fresh AccountMapper, preferences and analytics into one shared AccountRepository, which the
     * account, chat, community, post details and user listing view models all use.
     */
    public static AccountRepository getAccountRepository(AppComponentImpl component) {
        // Fast path: once the field holds the repository, this volatile read returns it with no
        // locking. Only the first callers, which still see the sentinel, go on to the synchronized
        // block.
        Object obj = component.accountRepository;
        if (!(obj instanceof MemoizedSentinel)) {
            return (AccountRepository) obj;
        }
        // The lock is the sentinel object itself, which is unique to this field, so threads
        // building different bindings never wait on each other. A thread that blocked here
        // re-reads the field after the first thread leaves. It then finds the stored repository
        // and skips construction, so only one instance is ever created.
        synchronized (obj) {
            Object obj2 = component.accountRepository;
            if (obj2 instanceof MemoizedSentinel) {
                AccountApiService accountApiService = component.getAccountApiService();
                AccountMapper accountMapper = new AccountMapper();
                AppPreferences appPreferences = component.getAppPreferences();
                AnalyticsTracker jawabEventLogger = component.getJawabEventLogger();
                // Kotlin's Intrinsics checks throw NullPointerException naming the parameter. A
                // null dependency therefore fails here, before the repository exists, and the
                // field keeps its sentinel so a later call retries.
                Intrinsics.checkNotNullParameter(accountApiService, "accountApiService");
                Intrinsics.checkNotNullParameter(accountMapper, "accountMapper");
                Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
                Intrinsics.checkNotNullParameter(jawabEventLogger, "jawabEventLogger");
                AccountRepository repository = new AccountRepository(accountApiService, accountMapper, appPreferences, jawabEventLogger);
                // Dagger's reentrantCheck throws IllegalStateException if the field already holds
                // a different non-sentinel instance. That can happen only if building the
                // repository recursively requested this same binding on this thread, since Java
                // locks are reentrant. With the sentinel still in place, the check passes.
                DoubleCheck.reentrantCheck(component.accountRepository, repository);
                component.accountRepository = repository;
                obj2 = repository;
            }
            obj = obj2;
        }
        return (AccountRepository) obj;
    }

    /**
     * Shared by BoardingViewModel and InterestsViewModel through the view model SwitchingProvider.
     * It needs both the common and the community API services, so its first build may create Gson,
     * the OkHttpClient, the Retrofit builder and the database object in turn.
     */
    public static BoardingHashtagRepository getBoardingHashtagRepository(AppComponentImpl component) {
        Object obj = component.boardingHashtagRepository;
        if (!(obj instanceof MemoizedSentinel)) {
            return (BoardingHashtagRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = component.boardingHashtagRepository;
            if (obj2 instanceof MemoizedSentinel) {
                CommonApiService commonApiService = component.getCommonApiService();
                CommunityApiService communityApiService = component.getCommunityApiService();
                Intrinsics.checkNotNullParameter(commonApiService, "commonApiService");
                Intrinsics.checkNotNullParameter(communityApiService, "communityApiService");
                BoardingHashtagRepository repository = new BoardingHashtagRepository(commonApiService, communityApiService);
                DoubleCheck.reentrantCheck(component.boardingHashtagRepository, repository);
                component.boardingHashtagRepository = repository;
                obj2 = repository;
            }
            obj = obj2;
        }
        return (BoardingHashtagRepository) obj;
    }

    /**
     * DAO getters share this shape. Fetch the one database, ask it for a single DAO, reject a null
     * result, then memoize it so every caller gets the same DAO object. The friend account DAO
     * goes only into createGroupChatRepository.
     */
    public final FriendAccountDAO getFriendAccountDao() {
        Object obj = this.friendAccountDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (FriendAccountDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.friendAccountDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.friendAccountDAO();
                // Throws NullPointerException with this message if the database returns null for
                // the DAO. This happens before the field is written, so the sentinel remains and a
                // later call tries again.
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.friendAccountDao, obj2);
                this.friendAccountDao = obj2;
            }
            obj = obj2;
        }
        return (FriendAccountDAO) obj;
    }

    /**
     * Group chat DAO. It is one of the seven DAOs that getGroupChatRepository passes to
     * createGroupChatRepository.
     */
    public final GroupChatDAO getGroupChatDao() {
        Object obj = this.groupChatDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (GroupChatDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.groupChatDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.groupChatDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.groupChatDao, obj2);
                this.groupChatDao = obj2;
            }
            obj = obj2;
        }
        return (GroupChatDAO) obj;
    }

    /**
     * Hashtag-following DAO. Its only consumer in this class is createCommonRepository in
     * getCommonRepository.
     */
    public final HashTagFollowingDao getHashTagFollowingDao() {
        Object obj = this.hashTagFollowingDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (HashTagFollowingDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.hashTagFollowingDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.hashTagFollowingDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.hashTagFollowingDao, obj2);
                this.hashTagFollowingDao = obj2;
            }
            obj = obj2;
        }
        return (HashTagFollowingDao) obj;
    }

    /**
     * Needs the MQTT manager, so the first publisher request builds the whole MQTT chain: register
     * and group chat repositories, the FCM notification handler, and the DAOs and services beneath
     * them. ChatViewModel and UserViewModel both receive this one publisher.
     */
    public final ChatMqttPublisher getChatMqttPublisher() {
        Object obj = this.chatMqttPublisher;
        if (!(obj instanceof MemoizedSentinel)) {
            return (ChatMqttPublisher) obj;
        }
        synchronized (obj) {
            Object obj2 = this.chatMqttPublisher;
            if (obj2 instanceof MemoizedSentinel) {
                MqttManager mqttManager = getMqttManager();
                AppPreferences appPreferences = getAppPreferences();
                AnalyticsTracker jawabEventLogger = getJawabEventLogger();
                Gson gson = getGson();
                Intrinsics.checkNotNullParameter(mqttManager, "mqttManager");
                Intrinsics.checkNotNullParameter(appPreferences, "preferences");
                Intrinsics.checkNotNullParameter(jawabEventLogger, "jawabEventLogger");
                Intrinsics.checkNotNullParameter(gson, "gson");
                obj2 = new ChatMqttPublisher(mqttManager, appPreferences, jawabEventLogger, gson);
                DoubleCheck.reentrantCheck(this.chatMqttPublisher, obj2);
                this.chatMqttPublisher = obj2;
            }
            obj = obj2;
        }
        return (ChatMqttPublisher) obj;
    }

    /**
     * Topics DAO. It is read by createCommonRepository alongside a fresh TopicsCacheMapper.
     */
    public final JTopicsDao getJTopicsDao() {
        Object obj = this.jTopicsDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (JTopicsDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jTopicsDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.jTopicDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.jTopicsDao, obj2);
                this.jTopicsDao = obj2;
            }
            obj = obj2;
        }
        return (JTopicsDao) obj;
    }

    /**
     * Analytics wrapper handed to many repositories, view models, the application and a broadcast
     * receiver. Building it pulls in FirebaseAnalytics and AppPreferences, and the latter obtains
     * both private preference files. Every caller gets this one tracker.
     */
    public final AnalyticsTracker getJawabEventLogger() {
        Object obj = this.jawabEventLogger;
        if (!(obj instanceof MemoizedSentinel)) {
            return (AnalyticsTracker) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jawabEventLogger;
            if (obj2 instanceof MemoizedSentinel) {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
                FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();
                AppPreferences appPreferences = getAppPreferences();
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
                Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
                obj2 = new AnalyticsTracker(context, firebaseAnalytics, appPreferences);
                DoubleCheck.reentrantCheck(this.jawabEventLogger, obj2);
                this.jawabEventLogger = obj2;
            }
            obj = obj2;
        }
        return (AnalyticsTracker) obj;
    }

    /**
     * Services DAO. It goes to createCommonRepository together with a JawabServicesCacheMapper,
     * which is built with the shared Gson.
     */
    public final JawabServicesDAO getJawabServicesDao() {
        Object obj = this.jawabServicesDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (JawabServicesDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jawabServicesDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.jawabServiceDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.jawabServicesDao, obj2);
                this.jawabServicesDao = obj2;
            }
            obj = obj2;
        }
        return (JawabServicesDAO) obj;
    }

    /**
     * Subscription API service. In the code shown, it is read only when the view model
     * SwitchingProvider first builds the shared SubscriptionRepository.
     */
    public final JawabSubAPIServices getJawabSubApiServices() {
        Object obj = this.jawabSubApiServices;
        if (!(obj instanceof MemoizedSentinel)) {
            return (JawabSubAPIServices) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jawabSubApiServices;
            if (obj2 instanceof MemoizedSentinel) {
                Retrofit.Builder retrofitBuilder = getRetrofitBuilder();
                Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofit");
                // build() makes a new Retrofit on every call, so each service gets its own
                // Retrofit object. Only the builder, the client and Gson are shared. create()
                // returns a dynamic proxy implementing the interface.
                obj2 = retrofitBuilder.build().create(JawabSubAPIServices.class);
                Intrinsics.checkNotNullExpressionValue(obj2, "retrofit.build().create(\u2026bAPIServices::class.java)");
                obj2 = (JawabSubAPIServices) obj2;
                DoubleCheck.reentrantCheck(this.jawabSubApiServices, obj2);
                this.jawabSubApiServices = obj2;
            }
            obj = obj2;
        }
        return (JawabSubAPIServices) obj;
    }

    /**
     * Message DAO. It is passed to createGroupChatRepository along with the chat, member and
     * unsent DAOs.
     */
    public final MessageDao getMessageDao() {
        Object obj = this.messageDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (MessageDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.messageDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.messageDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.messageDao, obj2);
                this.messageDao = obj2;
            }
            obj = obj2;
        }
        return (MessageDao) obj;
    }

    /**
     * This lock is held while the register repository, group chat repository, preferences and
     * notification handler are built, and each of those takes its own field lock. The handler also
     * needs the group chat repository, which is already memoized by then. Note that the
     * constructor receives the handler before the preferences, unlike the order of fetching.
     */
    public final MqttManager getMqttManager() {
        Object obj = this.mqttManager;
        if (!(obj instanceof MemoizedSentinel)) {
            return (MqttManager) obj;
        }
        synchronized (obj) {
            Object obj2 = this.mqttManager;
            if (obj2 instanceof MemoizedSentinel) {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
                RegisterRepository registerRepository = getRegisterRepository();
                GroupChatRepository groupChatRepository = getGroupChatRepository();
                AppPreferences appPreferences = getAppPreferences();
                FcmNotificationHandler fcmNotificationHandler = getFcmNotificationHandler();
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(registerRepository, "repository");
                Intrinsics.checkNotNullParameter(groupChatRepository, "groupChatRepository");
                Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
                Intrinsics.checkNotNullParameter(fcmNotificationHandler, "fcmNotificationHandler");
                obj2 = new MqttManager(context, registerRepository, groupChatRepository, fcmNotificationHandler, appPreferences);
                DoubleCheck.reentrantCheck(this.mqttManager, obj2);
                this.mqttManager = obj2;
            }
            obj = obj2;
        }
        return (MqttManager) obj;
    }

    /**
     * Notification DAO. Its only consumer here is getNotificationRepository.
     */
    public final NotificationDAO getNotificationDao() {
        Object obj = this.notificationDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (NotificationDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.notificationDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.notificationsDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.notificationDao, obj2);
                this.notificationDao = obj2;
            }
            obj = obj2;
        }
        return (NotificationDAO) obj;
    }

    /**
     * Combines the activities DAO and the notification DAO with three fresh mappers. The single
     * instance is shared by the dismiss receiver, the FCM notification handler and the activities,
     * chat and user view models.
     */
    public final NotificationRepository getNotificationRepository() {
        Object obj = this.notificationRepository;
        if (!(obj instanceof MemoizedSentinel)) {
            return (NotificationRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = this.notificationRepository;
            if (obj2 instanceof MemoizedSentinel) {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
                ActivitiesDAO activitiesDao = getActivitiesDao();
                ActivitiesMapper activitiesMapper = new ActivitiesMapper();
                NotificationDAO notificationDao = getNotificationDao();
                CommunityNotificationMapper communityNotificationMapper = new CommunityNotificationMapper();
                ChatNotificationMapper chatNotificationMapper = new ChatNotificationMapper();
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(activitiesDao, "activitiesDAO");
                Intrinsics.checkNotNullParameter(activitiesMapper, "activitiesMapper");
                Intrinsics.checkNotNullParameter(notificationDao, "notificationDAO");
                Intrinsics.checkNotNullParameter(communityNotificationMapper, "communityNotificationMapper");
                Intrinsics.checkNotNullParameter(chatNotificationMapper, "chatNotificationMapper");
                obj2 = new NotificationRepository(context, activitiesDao, activitiesMapper, notificationDao, communityNotificationMapper, chatNotificationMapper);
                DoubleCheck.reentrantCheck(this.notificationRepository, obj2);
                this.notificationRepository = obj2;
            }
            obj = obj2;
        }
        return (NotificationRepository) obj;
    }

    /**
     * Post data DAO. It is passed to createUserRepository together with the remote keys DAO.
     * TrendsRepository instead receives the whole database.
     */
    public final PostDataDao getPostDataDao() {
        Object obj = this.postDataDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (PostDataDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.postDataDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.postDataDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.postDataDao, obj2);
                this.postDataDao = obj2;
            }
            obj = obj2;
        }
        return (PostDataDao) obj;
    }

    /**
     * Built by a utility function from the user and account DAOs, the auth API service,
     * preferences, analytics, the remote keys DAO, the post data DAO and fresh mappers. UserMapper
     * wraps its own AccountMapper, separate from the second AccountMapper passed alongside. The
     * result is memoized like any other binding and shared with the MQTT manager and three view
     * models.
     */
    public final RegisterRepository getRegisterRepository() {
        Object obj = this.registerRepository;
        if (!(obj instanceof MemoizedSentinel)) {
            return (RegisterRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = this.registerRepository;
            if (obj2 instanceof MemoizedSentinel) {
                obj2 = JawabUtilsKt.createUserRepository(getUserDao(), getAccountDao(), getAuthAndUserApiService(), new UserMapper(new AccountMapper()), new AccountMapper(), new UserCacheMapper(), new AccountCacheMapper(), getAppPreferences(), getJawabEventLogger(), getRemoteKeysDao(), getPostDataDao());
                DoubleCheck.reentrantCheck(this.registerRepository, obj2);
                this.registerRepository = obj2;
            }
            obj = obj2;
        }
        return (RegisterRepository) obj;
    }

    /**
     * Remote keys DAO. It is passed only to createUserRepository in the code shown here.
     */
    public final RemoteKeysDao getRemoteKeysDao() {
        Object obj = this.remoteKeysDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (RemoteKeysDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.remoteKeysDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.remoteKeysDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.remoteKeysDao, obj2);
                this.remoteKeysDao = obj2;
            }
            obj = obj2;
        }
        return (RemoteKeysDao) obj;
    }

    /**
     * Remote settings API service, built from its own Retrofit like the other services. It is
     * passed to createCommonRepository.
     */
    public final RemoteSettingsApiService getRemoteSettingsApiService() {
        Object obj = this.remoteSettingsApiService;
        if (!(obj instanceof MemoizedSentinel)) {
            return (RemoteSettingsApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.remoteSettingsApiService;
            if (obj2 instanceof MemoizedSentinel) {
                Retrofit.Builder retrofitBuilder = getRetrofitBuilder();
                Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.build().create(RemoteSettingsApiService.class);
                Intrinsics.checkNotNullExpressionValue(obj2, "retrofit.build().create(\u2026gsApiService::class.java)");
                obj2 = (RemoteSettingsApiService) obj2;
                DoubleCheck.reentrantCheck(this.remoteSettingsApiService, obj2);
                this.remoteSettingsApiService = obj2;
            }
            obj = obj2;
        }
        return (RemoteSettingsApiService) obj;
    }

    /**
     * Report DAO. It is consumed by createCommonRepository with a fresh ReportsCacheMapper.
     */
    public final ReportDAO getReportDao() {
        Object obj = this.reportDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (ReportDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.reportDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.reportDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.reportDao, obj2);
                this.reportDao = obj2;
            }
            obj = obj2;
        }
        return (ReportDAO) obj;
    }

    /**
     * The "jawab" preferences file. It becomes the prefs argument of AppPreferences, which also
     * receives a second file of its own, so the two files must not be confused when reading
     * settings.
     */
    public final SharedPreferences getJawabSharedPreferences() {
        Object obj = this.jawabSharedPreferences;
        if (!(obj instanceof MemoizedSentinel)) {
            return (SharedPreferences) obj;
        }
        synchronized (obj) {
            Object obj2 = this.jawabSharedPreferences;
            if (obj2 instanceof MemoizedSentinel) {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
                Intrinsics.checkNotNullParameter(context, "context");
                // Mode 0 is Context.MODE_PRIVATE, as the check message on the next line shows.
                // Android caches SharedPreferences per file name, so repeated lookups return the
                // same object anyway.
                obj2 = context.getSharedPreferences("jawab", 0);
                Intrinsics.checkNotNullExpressionValue(obj2, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
                DoubleCheck.reentrantCheck(this.jawabSharedPreferences, obj2);
                this.jawabSharedPreferences = obj2;
            }
            obj = obj2;
        }
        return (SharedPreferences) obj;
    }

    /**
     * Not memoized. Every call builds a new TrendsRepository with a new PostMapper, so the
     * account, community, post details and trends view models each get their own repository. The
     * context, API service, database and logger inside it are the shared instances.
     */
    public final TrendsRepository getTrendsRepository() {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
        CommunityApiService communityApiService = getCommunityApiService();
        AppDataBase appDataBase = getAppDataBase();
        PostMapper postMapper = new PostMapper();
        AnalyticsTracker jawabEventLogger = getJawabEventLogger();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(communityApiService, "communityApiService");
        Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
        Intrinsics.checkNotNullParameter(postMapper, "postMapper");
        Intrinsics.checkNotNullParameter(jawabEventLogger, "jawabEventLogger");
        return new TrendsRepository(context, communityApiService, appDataBase, postMapper, jawabEventLogger);
    }

    /**
     * Unsent message DAO. It is passed to createGroupChatRepository.
     */
    public final UnSentDAO getUnSentDao() {
        Object obj = this.unSentDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (UnSentDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.unSentDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.unSentDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.unSentDao, obj2);
                this.unSentDao = obj2;
            }
            obj = obj2;
        }
        return (UnSentDAO) obj;
    }

    /**
     * User DAO. It is the first argument of createUserRepository in getRegisterRepository.
     */
    public final UserDAO getUserDao() {
        Object obj = this.userDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (UserDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.userDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.userDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.userDao, obj2);
                this.userDao = obj2;
            }
            obj = obj2;
        }
        return (UserDAO) obj;
    }

    /**
     * Fills the receiver's two fields with the shared notification repository and logger. It must
     * run before the receiver reads them, or they are still unset.
     */
    @Override
    public void injectNotificationDismissBroadCast(NotificationDismissBroadCast notificationDismissBroadCast) {
        notificationDismissBroadCast.repository = getNotificationRepository();
        notificationDismissBroadCast.jawabEventLogger = getJawabEventLogger();
    }

    /**
     * Sets preferences and analytics, then builds the worker factory map. A second call reuses the
     * providers stored in the fields, but builds a new map and a new worker factory and assigns
     * them again.
     */
    @Override
    public void injectJawabApplication(JawabApplication jawabApplication) {
        jawabApplication.appPreferences = getAppPreferences();
        jawabApplication.jawabEventLogger = getJawabEventLogger();
        // Worker class names mapped to the providers of their assisted factories.
        MapBuilder mapBuilder = MapBuilder.newMapBuilder(15);
        // Each provider is created once per component and kept in its field for later calls. The
        // id passed to WorkerSwitchingProvider selects which factory its get() builds, so id 0
        // here must stay paired with AckWorkerFactory in that switch.
        Provider<Object> provider = this.ackWorkerFactory;
        if (provider == null) {
            provider = new WorkerSwitchingProvider<>(0);
            this.ackWorkerFactory = provider;
        }
        // The key must equal the worker class's fully qualified name exactly, because the worker
        // factory looks the entry up by that string. A key that differs from the class name would
        // simply not be found for that worker.
        mapBuilder.put("app.jawab.chat.workmanager.AckWorker", provider);
        Provider<Object> provider2 = this.contactsWorkerFactory;
        if (provider2 == null) {
            provider2 = new WorkerSwitchingProvider<>(1);
            this.contactsWorkerFactory = provider2;
        }
        mapBuilder.put("app.jawab.chat.workmanager.ContactsWorkManager", provider2);
        Provider<Object> provider3 = this.groupsWorkerFactory;
        if (provider3 == null) {
            provider3 = new WorkerSwitchingProvider<>(2);
            this.groupsWorkerFactory = provider3;
        }
        mapBuilder.put("app.jawab.chat.workmanager.GroupsWorkManager", provider3);
        Provider<Object> provider4 = this.invitationReceivedWorkerFactory;
        if (provider4 == null) {
            provider4 = new WorkerSwitchingProvider<>(3);
            this.invitationReceivedWorkerFactory = provider4;
        }
        mapBuilder.put("app.jawab.chat.workmanager.InvitationReceivedWorker", provider4);
        Provider<Object> provider5 = this.jawabServicesWorkerFactory;
        if (provider5 == null) {
            provider5 = new WorkerSwitchingProvider<>(4);
            this.jawabServicesWorkerFactory = provider5;
        }
        mapBuilder.put("app.jawab.chat.workmanager.JawabServicesWorkManager", provider5);
        Provider<Object> provider6 = this.messageReceivedWorkerFactory;
        if (provider6 == null) {
            provider6 = new WorkerSwitchingProvider<>(5);
            this.messageReceivedWorkerFactory = provider6;
        }
        mapBuilder.put("app.jawab.chat.workmanager.MessageReceivedWorker", provider6);
        Provider<Object> provider7 = this.mqttConnectionWorkerFactory;
        if (provider7 == null) {
            provider7 = new WorkerSwitchingProvider<>(6);
            this.mqttConnectionWorkerFactory = provider7;
        }
        mapBuilder.put("app.jawab.chat.workmanager.MqttConnectionWorkManager", provider7);
        Provider<Object> provider8 = this.notificationsWorkerFactory;
        if (provider8 == null) {
            provider8 = new WorkerSwitchingProvider<>(7);
            this.notificationsWorkerFactory = provider8;
        }
        mapBuilder.put("app.jawab.chat.workmanager.NotificationsWorkManager", provider8);
        Provider<Object> provider9 = this.remoteSettingsWorkerFactory;
        if (provider9 == null) {
            provider9 = new WorkerSwitchingProvider<>(8);
            this.remoteSettingsWorkerFactory = provider9;
        }
        mapBuilder.put("app.jawab.chat.workmanager.RemoteSettingsWorkManager", provider9);
        Provider<Object> provider10 = this.sendAudioWorkerFactory;
        if (provider10 == null) {
            provider10 = new WorkerSwitchingProvider<>(9);
            this.sendAudioWorkerFactory = provider10;
        }
        mapBuilder.put("app.jawab.chat.workmanager.SendAudioMessageApiWorker", provider10);
        Provider<Object> provider11 = this.sendImageApiWorkerFactory;
        if (provider11 == null) {
            provider11 = new WorkerSwitchingProvider<>(10);
            this.sendImageApiWorkerFactory = provider11;
        }
        mapBuilder.put("app.jawab.chat.util.worker.imageHandler.SendImageMessageAPIWorker", provider11);
        Provider<Object> provider12 = this.sendImageMqttWorkerFactory;
        if (provider12 == null) {
            provider12 = new WorkerSwitchingProvider<>(11);
            this.sendImageMqttWorkerFactory = provider12;
        }
        mapBuilder.put("app.jawab.chat.util.worker.imageHandler.SendImageMessageMQTTWorker", provider12);
        Provider<Object> provider13 = this.sendVideoWorkerFactory;
        if (provider13 == null) {
            provider13 = new WorkerSwitchingProvider<>(12);
            this.sendVideoWorkerFactory = provider13;
        }
        mapBuilder.put("app.jawab.chat.util.imageHandler.SendVideoMessageAPIWorker", provider13);
        Provider<Object> provider14 = this.unSentMessageWorkerFactory;
        if (provider14 == null) {
            provider14 = new WorkerSwitchingProvider<>(13);
            this.unSentMessageWorkerFactory = provider14;
        }
        mapBuilder.put("app.jawab.chat.workmanager.UnSentMessageWorker", provider14);
        Provider<Object> provider15 = this.uploadPostWorkerFactory;
        if (provider15 == null) {
            provider15 = new WorkerSwitchingProvider<>(14);
            this.uploadPostWorkerFactory = provider15;
        }
        mapBuilder.put("app.jawab.chat.workmanager.UploadPostWorker", provider15);
        // Fifteen entries, matching the initial capacity of 15 and the ids 0 to 14. Adding a
        // worker means adding a field, a key here and a matching case in
        // WorkerSwitchingProvider.get.
        Map map = mapBuilder.build();
        // The androidx Hilt work module wraps the map in a worker factory, which the application
        // keeps. The map holds only providers, so no assisted factory is built until a worker of
        // that class is created.
        jawabApplication.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(map);
    }

    /**
     * Account API service. It is used by AccountRepository and createGroupChatRepository, and
     * HashTagRepository also uses it.
     */
    public final AccountApiService getAccountApiService() {
        Object obj = this.accountApiService;
        if (!(obj instanceof MemoizedSentinel)) {
            return (AccountApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.accountApiService;
            if (obj2 instanceof MemoizedSentinel) {
                Retrofit.Builder retrofitBuilder = getRetrofitBuilder();
                Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.build().create(AccountApiService.class);
                Intrinsics.checkNotNullExpressionValue(obj2, "retrofit.build().create(\u2026ntApiService::class.java)");
                obj2 = (AccountApiService) obj2;
                DoubleCheck.reentrantCheck(this.accountApiService, obj2);
                this.accountApiService = obj2;
            }
            obj = obj2;
        }
        return (AccountApiService) obj;
    }

    /**
     * Account DAO. Besides the repositories, it feeds createOkHttpClient, so the whole network
     * stack depends on the database. For example, the first getAccountApiService call runs
     * getRetrofitBuilder, then getGson, then getOkHttpClient, which runs getAppPreferences and
     * getJawabSharedPreferences, and getAccountDao, which runs getAppDataBase.
     */
    public final AccountDAO getAccountDao() {
        Object obj = this.accountDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (AccountDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.accountDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.accountDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.accountDao, obj2);
                this.accountDao = obj2;
            }
            obj = obj2;
        }
        return (AccountDAO) obj;
    }

    /**
     * Activities DAO. It is consumed only by getNotificationRepository, together with a fresh
     * ActivitiesMapper.
     */
    public final ActivitiesDAO getActivitiesDao() {
        Object obj = this.activitiesDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (ActivitiesDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.activitiesDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.activitiesDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.activitiesDao, obj2);
                this.activitiesDao = obj2;
            }
            obj = obj2;
        }
        return (ActivitiesDAO) obj;
    }

    /**
     * Root of all DAOs. The file name comes from AppDataBase.Companion. Changing that name would
     * make Room create a new, empty database file instead of reading the existing one.
     */
    public final AppDataBase getAppDataBase() {
        Object obj = this.appDataBase;
        if (!(obj instanceof MemoizedSentinel)) {
            return (AppDataBase) obj;
        }
        synchronized (obj) {
            Object obj2 = this.appDataBase;
            if (obj2 instanceof MemoizedSentinel) {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
                Intrinsics.checkNotNullParameter(context, "context");
                RoomDatabase.Builder<AppDataBase> builder = Room.databaseBuilder(context, AppDataBase.class, AppDataBase.Companion.getDATABASE_NAME());
                // When the stored schema version has no migration path to the current one, Room
                // drops and recreates all tables instead of throwing. Local data is lost on such
                // upgrades.
                builder.fallbackToDestructiveMigration();
                // One thread for queries and transactions: Room's notice of a feed page's write then comes after the
                // TrendsRemoteMediator that wrote it has returned. From another thread it could come first, and Paging
                // drops a next-page request made while that mediator is still busy, so the feed stopped paging.
                builder.setQueryExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
                // build() only configures the database. Room opens the file lazily on the first
                // query, so this lock is not held during any disk I/O.
                obj2 = builder.build();
                Intrinsics.checkNotNullExpressionValue(obj2, "Room.databaseBuilder(con\u2026on()\n            .build()");
                obj2 = (AppDataBase) obj2;
                DoubleCheck.reentrantCheck(this.appDataBase, obj2);
                this.appDataBase = obj2;
            }
            obj = obj2;
        }
        return (AppDataBase) obj;
    }

    /**
     * Wraps two private preference files: the shared "jawab" file from getJawabSharedPreferences
     * and a second "jao_app" file fetched directly here. The application context is passed too.
     * Every consumer, including the OkHttpClient, shares this one object.
     */
    public final AppPreferences getAppPreferences() {
        Object obj = this.appPreferences;
        if (!(obj instanceof MemoizedSentinel)) {
            return (AppPreferences) obj;
        }
        synchronized (obj) {
            Object obj2 = this.appPreferences;
            if (obj2 instanceof MemoizedSentinel) {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
                SharedPreferences prefs = getJawabSharedPreferences();
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(prefs, "prefs");
                // Fetched inline rather than through a memoized getter, but Android caches
                // preferences by name, so repeated calls would return the same file object.
                SharedPreferences sharedPreferences = context.getSharedPreferences("jao_app", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026p\", Context.MODE_PRIVATE)");
                AppPreferences preferences = new AppPreferences(context, prefs, sharedPreferences);
                DoubleCheck.reentrantCheck(this.appPreferences, preferences);
                this.appPreferences = preferences;
                obj2 = preferences;
            }
            obj = obj2;
        }
        return (AppPreferences) obj;
    }

    /**
     * Auth and user API service. It goes only to createUserRepository in getRegisterRepository.
     */
    public final AuthAndUserApiService getAuthAndUserApiService() {
        Object obj = this.authAndUserApiService;
        if (!(obj instanceof MemoizedSentinel)) {
            return (AuthAndUserApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.authAndUserApiService;
            if (obj2 instanceof MemoizedSentinel) {
                Retrofit.Builder retrofitBuilder = getRetrofitBuilder();
                Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.build().create(AuthAndUserApiService.class);
                Intrinsics.checkNotNullExpressionValue(obj2, "retrofit.build().create(\u2026erApiService::class.java)");
                obj2 = (AuthAndUserApiService) obj2;
                DoubleCheck.reentrantCheck(this.authAndUserApiService, obj2);
                this.authAndUserApiService = obj2;
            }
            obj = obj2;
        }
        return (AuthAndUserApiService) obj;
    }

    /**
     * Chat API service. It is the second-to-last argument of createGroupChatRepository.
     */
    public final ChatApiService getChatApiService() {
        Object obj = this.chatApiService;
        if (!(obj instanceof MemoizedSentinel)) {
            return (ChatApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.chatApiService;
            if (obj2 instanceof MemoizedSentinel) {
                Retrofit.Builder retrofitBuilder = getRetrofitBuilder();
                Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.build().create(ChatApiService.class);
                Intrinsics.checkNotNullExpressionValue(obj2, "retrofit.build().create(\u2026atApiService::class.java)");
                obj2 = (ChatApiService) obj2;
                DoubleCheck.reentrantCheck(this.chatApiService, obj2);
                this.chatApiService = obj2;
            }
            obj = obj2;
        }
        return (ChatApiService) obj;
    }

    /**
     * Chat DAO. It is passed to createGroupChatRepository.
     */
    public final ChatDao getChatDao() {
        Object obj = this.chatDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (ChatDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.chatDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.chatDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.chatDao, obj2);
                this.chatDao = obj2;
            }
            obj = obj2;
        }
        return (ChatDao) obj;
    }

    /**
     * Chat member DAO. It is passed to createGroupChatRepository.
     */
    public final ChatMemberDao getChatMemberDao() {
        Object obj = this.chatMemberDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (ChatMemberDao) obj;
        }
        synchronized (obj) {
            Object obj2 = this.chatMemberDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.chatMemberDao();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.chatMemberDao, obj2);
                this.chatMemberDao = obj2;
            }
            obj = obj2;
        }
        return (ChatMemberDao) obj;
    }

    /**
     * Common API service. It is shared by the common repository and the boarding hashtag
     * repository.
     */
    public final CommonApiService getCommonApiService() {
        Object obj = this.commonApiService;
        if (!(obj instanceof MemoizedSentinel)) {
            return (CommonApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.commonApiService;
            if (obj2 instanceof MemoizedSentinel) {
                Retrofit.Builder retrofitBuilder = getRetrofitBuilder();
                Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.build().create(CommonApiService.class);
                Intrinsics.checkNotNullExpressionValue(obj2, "retrofit.build().create(\u2026onApiService::class.java)");
                obj2 = (CommonApiService) obj2;
                DoubleCheck.reentrantCheck(this.commonApiService, obj2);
                this.commonApiService = obj2;
            }
            obj = obj2;
        }
        return (CommonApiService) obj;
    }

    public final CommonRepository getCommonRepository() {
        Object obj = this.commonRepository;
        if (!(obj instanceof MemoizedSentinel)) {
            return (CommonRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = this.commonRepository;
            if (obj2 instanceof MemoizedSentinel) {
                // Thirteen arguments. Gson is fetched twice, once for JawabServicesCacheMapper and
                // once directly, and both calls return the same memoized instance. While holding
                // this lock, it may build the report, services, topics and hashtag DAOs and two
                // API services.
                obj2 = JawabUtilsKt.createCommonRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), getReportDao(), new ReportsCacheMapper(), getJawabServicesDao(), new JawabServicesCacheMapper(getGson()), getCommonApiService(), getRemoteSettingsApiService(), getAppPreferences(), new TopicsCacheMapper(), getJTopicsDao(), getGson(), getHashTagFollowingDao(), getJawabEventLogger());
                DoubleCheck.reentrantCheck(this.commonRepository, obj2);
                this.commonRepository = obj2;
            }
            obj = obj2;
        }
        return (CommonRepository) obj;
    }

    /**
     * Community API service. It is used by the boarding hashtag, trends and hashtag repositories,
     * and directly by the post details and trends view models.
     */
    public final CommunityApiService getCommunityApiService() {
        Object obj = this.communityApiService;
        if (!(obj instanceof MemoizedSentinel)) {
            return (CommunityApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.communityApiService;
            if (obj2 instanceof MemoizedSentinel) {
                Retrofit.Builder retrofitBuilder = getRetrofitBuilder();
                Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.build().create(CommunityApiService.class);
                Intrinsics.checkNotNullExpressionValue(obj2, "retrofit.build().create(\u2026tyApiService::class.java)");
                obj2 = (CommunityApiService) obj2;
                DoubleCheck.reentrantCheck(this.communityApiService, obj2);
                this.communityApiService = obj2;
            }
            obj = obj2;
        }
        return (CommunityApiService) obj;
    }

    public final ContactDAO getContactDao() {
        Object obj = this.contactDao;
        if (!(obj instanceof MemoizedSentinel)) {
            return (ContactDAO) obj;
        }
        synchronized (obj) {
            Object obj2 = this.contactDao;
            if (obj2 instanceof MemoizedSentinel) {
                AppDataBase appDataBase = getAppDataBase();
                Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                obj2 = appDataBase.contactDAO();
                Objects.requireNonNull(obj2, "Cannot return null from a non-@Nullable @Provides method");
                DoubleCheck.reentrantCheck(this.contactDao, obj2);
                this.contactDao = obj2;
            }
            obj = obj2;
        }
        return (ContactDAO) obj;
    }

    public final ContactsApiService getContactsApiService() {
        Object obj = this.contactsApiService;
        if (!(obj instanceof MemoizedSentinel)) {
            return (ContactsApiService) obj;
        }
        synchronized (obj) {
            Object obj2 = this.contactsApiService;
            if (obj2 instanceof MemoizedSentinel) {
                Retrofit.Builder retrofitBuilder = getRetrofitBuilder();
                Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofit");
                obj2 = retrofitBuilder.build().create(ContactsApiService.class);
                Intrinsics.checkNotNullExpressionValue(obj2, "retrofit.build().create(\u2026tsApiService::class.java)");
                obj2 = (ContactsApiService) obj2;
                DoubleCheck.reentrantCheck(this.contactsApiService, obj2);
                this.contactsApiService = obj2;
            }
            obj = obj2;
        }
        return (ContactsApiService) obj;
    }

    /**
     * FirebaseAnalytics.getInstance already returns a process-wide instance. Memoizing it here
     * only avoids repeating that lookup on later calls.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        Object obj = this.firebaseAnalytics;
        if (!(obj instanceof MemoizedSentinel)) {
            return (FirebaseAnalytics) obj;
        }
        synchronized (obj) {
            Object obj2 = this.firebaseAnalytics;
            if (obj2 instanceof MemoizedSentinel) {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
                Intrinsics.checkNotNullParameter(context, "context");
                obj2 = FirebaseAnalytics.getInstance(context);
                Intrinsics.checkNotNullExpressionValue(obj2, "FirebaseAnalytics.getInstance(context)");
                DoubleCheck.reentrantCheck(this.firebaseAnalytics, obj2);
                this.firebaseAnalytics = obj2;
            }
            obj = obj2;
        }
        return (FirebaseAnalytics) obj;
    }

    public final GroupChatRepository getGroupChatRepository() {
        Object obj = this.groupChatRepository;
        if (!(obj instanceof MemoizedSentinel)) {
            return (GroupChatRepository) obj;
        }
        synchronized (obj) {
            Object obj2 = this.groupChatRepository;
            if (obj2 instanceof MemoizedSentinel) {
                // Gets the context, the account and chat API services, seven DAOs, a fresh
                // AccountMapper and analytics. Building it creates the database and the Retrofit
                // chain if neither exists yet. The MQTT manager, the FCM handler and ChatViewModel
                // all share this result.
                obj2 = JawabUtilsKt.createGroupChatRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), getAccountApiService(), new AccountMapper(), getChatMemberDao(), getFriendAccountDao(), getChatDao(), getMessageDao(), getUnSentDao(), getAccountDao(), getGroupChatDao(), getChatApiService(), getJawabEventLogger());
                DoubleCheck.reentrantCheck(this.groupChatRepository, obj2);
                this.groupChatRepository = obj2;
            }
            obj = obj2;
        }
        return (GroupChatRepository) obj;
    }

    /**
     * A single Gson shared by the Retrofit converter, the MQTT publisher, the FCM handler, the
     * common repository and its services cache mapper.
     */
    public final Gson getGson() {
        Object obj = this.gson;
        if (!(obj instanceof MemoizedSentinel)) {
            return (Gson) obj;
        }
        synchronized (obj) {
            Object obj2 = this.gson;
            if (obj2 instanceof MemoizedSentinel) {
                obj2 = JawabUtilsKt.createGson();
                DoubleCheck.reentrantCheck(this.gson, obj2);
                this.gson = obj2;
            }
            obj = obj2;
        }
        return (Gson) obj;
    }

    /**
     * Built from preferences and the account DAO by a utility function. Getting the client
     * therefore creates the Room database object first.
     */
    public final OkHttpClient getOkHttpClient() {
        Object obj = this.okHttpClient;
        if (!(obj instanceof MemoizedSentinel)) {
            return (OkHttpClient) obj;
        }
        synchronized (obj) {
            Object obj2 = this.okHttpClient;
            if (obj2 instanceof MemoizedSentinel) {
                obj2 = JawabUtilsKt.createOkHttpClient(getAppPreferences(), getAccountDao());
                DoubleCheck.reentrantCheck(this.okHttpClient, obj2);
                this.okHttpClient = obj2;
            }
            obj = obj2;
        }
        return (OkHttpClient) obj;
    }

    /**
     * Combines Gson and the OkHttpClient. It is never built here; it is only handed to the service
     * getters, which each call build().
     */
    public final Retrofit.Builder getRetrofitBuilder() {
        Object obj = this.retrofitBuilder;
        if (!(obj instanceof MemoizedSentinel)) {
            return (Retrofit.Builder) obj;
        }
        synchronized (obj) {
            Object obj2 = this.retrofitBuilder;
            if (obj2 instanceof MemoizedSentinel) {
                obj2 = JawabUtilsKt.createRetrofitBuilder(getGson(), getOkHttpClient());
                DoubleCheck.reentrantCheck(this.retrofitBuilder, obj2);
                this.retrofitBuilder = obj2;
            }
            obj = obj2;
        }
        return (Retrofit.Builder) obj;
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Returns a new builder on each call. That builder's build() yields a new
        // MessagingServiceInjector.
        return new ServiceComponentBuilder(null);
    }

    @Override
    public void injectShareReceiver(ShareBroadcast shareBroadcast) {
    }

    @Override
    public void injectPostsReceiver(PostsBroadCastReceiver postsBroadCastReceiver) {
    }

    @Override
    public void inject(ForceUpdateBroadCastReceiver forceUpdateBroadCastReceiver) {
    }

    @Override
    public void injectTypingReceiver(TypingBroadcastReceiver typingBroadcastReceiver) {
    }

    @Override
    public ViewModelComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each of its build() calls makes a fresh
        // ActivityRetainedComponentImpl with its own lifecycle field.
        return new ViewModelComponentBuilder(null);
    }

    public final FcmNotificationHandler getFcmNotificationHandler() {
        Object obj = this.fcmNotificationHandler;
        if (!(obj instanceof MemoizedSentinel)) {
            return (FcmNotificationHandler) obj;
        }
        synchronized (obj) {
            Object obj2 = this.fcmNotificationHandler;
            if (obj2 instanceof MemoizedSentinel) {
                // Last link in the MQTT chain. It needs the notification, common and group chat
                // repositories, so its first request may build most of the graph while holding
                // this field's lock.
                obj2 = JawabUtilsKt.createNotificationUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), getGson(), getNotificationRepository(), getCommonRepository(), getGroupChatRepository(), getJawabEventLogger(), getAppPreferences());
                DoubleCheck.reentrantCheck(this.fcmNotificationHandler, obj2);
                this.fcmNotificationHandler = obj2;
            }
            obj = obj2;
        }
        return (FcmNotificationHandler) obj;
    }

    /**
     * Lazy provider for one worker's assisted factory, chosen by id. It holds only an int and the
     * outer component, so the fifteen providers cost nothing until a worker is created.
     */
    public final class WorkerSwitchingProvider<T> implements Provider<T> {
        public final int id;

        @Override
        public T get() {
            // Every call to get() returns a new factory bound to this component. Ids outside 0 to
            // 14 reach the default branch and throw AssertionError carrying the id.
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
                    throw new AssertionError(this.id);
            }
        }

        public WorkerSwitchingProvider(int id) {
            this.id = id;
        }
    }

    /**
     * Service-scope component. Its only work is injecting the messaging service from app-wide
     * bindings through the outer component.
     */
    public final class MessagingServiceInjector extends ViewComponentBase {
        public MessagingServiceInjector(Service service) {
        }

        @Override
        public void injectMessagingService(JawabMessagingService jawabMessagingService) {
            // The handler is fetched before the MQTT manager on the line below. The manager needs
            // the handler anyway, so by then the handler is already memoized and is reused.
            jawabMessagingService.appPreferences = AppComponentImpl.this.getAppPreferences();
            jawabMessagingService.fcmNotificationHandler = AppComponentImpl.this.getFcmNotificationHandler();
            // Makes sure the shared MQTT manager exists.
            AppComponentImpl.this.getMqttManager();
        }
    }

    /**
     * Holds the service set through service(). Each build() call returns a new
     * MessagingServiceInjector.
     */
    public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        public Service service;

        public ServiceComponentBuilder(AckWorkerFactory marker) {
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = service;
            return this;
        }

        @Override
        public ServiceComponent build() {
            return new MessagingServiceInjector(this.service);
        }
    }

    /**
     * One instance per retained scope. Its only state of its own is the memoized lifecycle; nested
     * classes reach app-wide bindings through getAppComponentImpl.
     */
    public final class ActivityRetainedComponentImpl extends FragmentComponentBase {
        public volatile Object activityRetainedLifecycle = new MemoizedSentinel();

        public ActivityRetainedComponentImpl(AckWorkerFactory marker) {
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Memoized per retained component with the same sentinel locking as the app-wide
            // getters, so each retained component hands out exactly one lifecycle object.
            Object obj = this.activityRetainedLifecycle;
            if (!(obj instanceof MemoizedSentinel)) {
                return (ActivityRetainedLifecycle) obj;
            }
            synchronized (obj) {
                Object obj2 = this.activityRetainedLifecycle;
                if (obj2 instanceof MemoizedSentinel) {
                    obj2 = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                    DoubleCheck.reentrantCheck(this.activityRetainedLifecycle, obj2);
                    this.activityRetainedLifecycle = obj2;
                }
                obj = obj2;
            }
            return (ActivityRetainedLifecycle) obj;
        }

        @Override
        public ActivityRetainedComponentBuilder activityComponentBuilder() {
            // Returns a new builder on each call. The activity must be set on it before build(),
            // since ActivityCImpl later reads its intent.
            return new ActivityRetainedComponentBuilder(null);
        }

        /**
         * Builds view models. getHiltViewModelMap registers one provider per class name, and each
         * provider's get() creates a new view model from this component's SavedStateHandle and
         * app-wide bindings.
         */
        public final class ViewModelCImpl extends ListenerComponentBase {
            public volatile Provider<AccountViewModel> accountViewModelProvider;
            public volatile Provider<ActivitiesViewModel> activitiesViewModelProvider;
            public volatile Provider<BoardingViewModel> boardingViewModelProvider;
            public volatile Provider<ChatViewModel> chatViewModelProvider;
            public volatile Provider<CommonViewModel> commonViewModelProvider;
            public volatile Provider<CommunityViewModel> communityViewModelProvider;
            public volatile Provider<CreatePostViewModel> createPostViewModelProvider;
            public volatile Provider<HashTagViewModel> hashTagViewModelProvider;
            public volatile Provider<InterestsViewModel> interestsViewModelProvider;
            public volatile Provider<PostDetailsViewModel> postDetailsViewModelProvider;
            public volatile Provider<SubscriptionViewModel> subscriptionViewModelProvider;
            public volatile Provider<TrendsViewModel> trendsViewModelProvider;
            public volatile Provider<UserListingViewModel> userListingViewModelProvider;
            public volatile Provider<UserViewModel> userViewModelProvider;
            /**
             * Handed to every view model this component builds, so all of them read and write the
             * same saved state.
             */
            public final SavedStateHandle savedStateHandle;

            public ViewModelCImpl(SavedStateHandle savedStateHandle, AckWorkerFactory marker) {
                this.savedStateHandle = savedStateHandle;
            }

            /**
             * Keys must be the fully qualified view model class names and must match the key set
             * from ActivityCImpl.getViewModelKeys(). Each provider id from 0 to 13 must match the case in
             * SwitchingProvider.get that builds that same view model. Providers are stored in
             * their fields on first use and reused by later calls.
             */
            @Override
            public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
                MapBuilder mapBuilder = MapBuilder.newMapBuilder(14);
                Provider provider = this.accountViewModelProvider;
                if (provider == null) {
                    provider = new SwitchingProvider<>(0);
                    this.accountViewModelProvider = provider;
                }
                mapBuilder.put("app.jawab.chat.ui.community.account.AccountViewModel", provider);
                Provider provider2 = this.activitiesViewModelProvider;
                if (provider2 == null) {
                    provider2 = new SwitchingProvider<>(1);
                    this.activitiesViewModelProvider = provider2;
                }
                mapBuilder.put("app.jawab.chat.ui.activities.ActivitiesViewModel", provider2);
                Provider provider3 = this.boardingViewModelProvider;
                if (provider3 == null) {
                    provider3 = new SwitchingProvider<>(2);
                    this.boardingViewModelProvider = provider3;
                }
                mapBuilder.put("app.jawab.chat.ui.boarding.welcome.BoardingViewModel", provider3);
                Provider provider4 = this.chatViewModelProvider;
                if (provider4 == null) {
                    provider4 = new SwitchingProvider<>(3);
                    this.chatViewModelProvider = provider4;
                }
                mapBuilder.put("app.jawab.chat.ui.chat.ChatViewModel", provider4);
                Provider provider5 = this.commonViewModelProvider;
                if (provider5 == null) {
                    provider5 = new SwitchingProvider<>(4);
                    this.commonViewModelProvider = provider5;
                }
                mapBuilder.put("app.jawab.chat.CommonViewModel", provider5);
                Provider provider6 = this.communityViewModelProvider;
                if (provider6 == null) {
                    provider6 = new SwitchingProvider<>(5);
                    this.communityViewModelProvider = provider6;
                }
                mapBuilder.put("app.jawab.chat.ui.community.CommunityViewModel", provider6);
                Provider provider7 = this.createPostViewModelProvider;
                if (provider7 == null) {
                    provider7 = new SwitchingProvider<>(6);
                    this.createPostViewModelProvider = provider7;
                }
                mapBuilder.put("app.jawab.chat.ui.community.posting.CreatePostViewModel", provider7);
                Provider provider8 = this.hashTagViewModelProvider;
                if (provider8 == null) {
                    provider8 = new SwitchingProvider<>(7);
                    this.hashTagViewModelProvider = provider8;
                }
                mapBuilder.put("app.jawab.chat.ui.community.hashtag.HashTagViewModel", provider8);
                Provider provider9 = this.interestsViewModelProvider;
                if (provider9 == null) {
                    provider9 = new SwitchingProvider<>(8);
                    this.interestsViewModelProvider = provider9;
                }
                mapBuilder.put("app.jawab.chat.ui.boarding.interests.InterestsViewModel", provider9);
                Provider provider10 = this.postDetailsViewModelProvider;
                if (provider10 == null) {
                    provider10 = new SwitchingProvider<>(9);
                    this.postDetailsViewModelProvider = provider10;
                }
                mapBuilder.put("app.jawab.chat.ui.community.post.PostDetailsViewModel", provider10);
                Provider provider11 = this.subscriptionViewModelProvider;
                if (provider11 == null) {
                    provider11 = new SwitchingProvider<>(10);
                    this.subscriptionViewModelProvider = provider11;
                }
                mapBuilder.put("app.jawab.chat.ui.subscription.SubscriptionViewModel", provider11);
                Provider provider12 = this.trendsViewModelProvider;
                if (provider12 == null) {
                    provider12 = new SwitchingProvider<>(11);
                    this.trendsViewModelProvider = provider12;
                }
                mapBuilder.put("app.jawab.chat.ui.community.trends.TrendsViewModel", provider12);
                Provider provider13 = this.userListingViewModelProvider;
                if (provider13 == null) {
                    provider13 = new SwitchingProvider<>(12);
                    this.userListingViewModelProvider = provider13;
                }
                mapBuilder.put("app.jawab.chat.ui.community.following.UserListingViewModel", provider13);
                Provider provider14 = this.userViewModelProvider;
                if (provider14 == null) {
                    provider14 = new SwitchingProvider<>(13);
                    this.userViewModelProvider = provider14;
                }
                mapBuilder.put("app.jawab.chat.ui.UserViewModel", provider14);
                return mapBuilder.build();
            }

            /**
             * Stateless apart from its id. All dependencies are looked up through the enclosing
             * components each time get() runs, so shared bindings are created only when a view
             * model first needs them.
             */
            public final class SwitchingProvider<T> implements Provider<T> {
                public final int id;

                @Override
                public T get() {
                    // Each case must return the type registered for its id in getHiltViewModelMap(). The unchecked
                    // cast cannot catch a mismatch here; it would surface only at the caller.
                    switch (this.id) {
                        case 0: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // Receives a fresh TrendsRepository and PostMapper, while the account
                            // repository and the preferences are the shared app-wide instances.
                            AccountViewModel accountViewModel = new AccountViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getTrendsRepository(), AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), new PostMapper(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.savedStateHandle);
                            return (T) accountViewModel;
                        }
                        case 1: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // Needs only the shared notification repository and the saved state
                            // handle.
                            ActivitiesViewModel activitiesViewModel = new ActivitiesViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getNotificationRepository(), viewModelC.savedStateHandle);
                            return (T) activitiesViewModel;
                        }
                        case 2: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // Boarding and interests view models share the same boarding hashtag
                            // and register repositories.
                            BoardingViewModel boardingViewModel = new BoardingViewModel(AppComponentImpl.getBoardingHashtagRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getRegisterRepository(), viewModelC.savedStateHandle);
                            return (T) boardingViewModel;
                        }
                        case 3: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // Nine arguments, including the context, the shared group chat
                            // repository and the MQTT publisher. The first ChatViewModel may
                            // therefore build the whole MQTT chain. A fresh AccountCacheMapper is
                            // made for each view model.
                            ChatViewModel chatViewModel = new ChatViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().applicationContextModule), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getGroupChatRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getChatMqttPublisher(), new AccountCacheMapper(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getJawabEventLogger(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getNotificationRepository(), viewModelC.savedStateHandle);
                            return (T) chatViewModel;
                        }
                        case 4: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // Gets the shared common repository, whose first build may create
                            // several DAOs and two API services.
                            CommonViewModel commonViewModel = new CommonViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getCommonRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getJawabEventLogger(), viewModelC.savedStateHandle);
                            return (T) commonViewModel;
                        }
                        case 5: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // A fresh TrendsRepository, plus the shared common and account
                            // repositories and preferences.
                            CommunityViewModel communityViewModel = new CommunityViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getTrendsRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getCommonRepository(), AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.savedStateHandle);
                            return (T) communityViewModel;
                        }
                        case 6: {
                            // Needs no app-wide binding, only the saved state handle.
                            CreatePostViewModel createPostViewModel = new CreatePostViewModel(ViewModelCImpl.this.savedStateHandle);
                            return (T) createPostViewModel;
                        }
                        case 7: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            AppComponentImpl component = viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl();
                            // Inline memoization of the hashtag repository, using the same
                            // sentinel lock and re-check as the getters. On the fast path, when
                            // the field is already filled, the synchronized block is skipped and
                            // the stored value is cast directly.
                            Object repository = component.hashTagRepository;
                            if (repository instanceof MemoizedSentinel) {
                                synchronized (repository) {
                                    Object repository2 = component.hashTagRepository;
                                    if (repository2 instanceof MemoizedSentinel) {
                                        CommunityApiService communityApiService = component.getCommunityApiService();
                                        AccountApiService accountApiService = component.getAccountApiService();
                                        AnalyticsTracker jawabEventLogger = component.getJawabEventLogger();
                                        Intrinsics.checkNotNullParameter(communityApiService, "communityApiService");
                                        Intrinsics.checkNotNullParameter(accountApiService, "accountApiService");
                                        Intrinsics.checkNotNullParameter(jawabEventLogger, "jawabEventLogger");
                                        HashTagRepository created = new HashTagRepository(communityApiService, accountApiService, jawabEventLogger);
                                        DoubleCheck.reentrantCheck(component.hashTagRepository, created);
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
                            // Same repositories as BoardingViewModel, both shared instances.
                            InterestsViewModel interestsViewModel = new InterestsViewModel(AppComponentImpl.getBoardingHashtagRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getRegisterRepository(), viewModelC.savedStateHandle);
                            return (T) interestsViewModel;
                        }
                        case 9: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // A fresh TrendsRepository, the shared community API service, the
                            // account repository and preferences.
                            PostDetailsViewModel postDetailsViewModel = new PostDetailsViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getTrendsRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getCommunityApiService(), AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.savedStateHandle);
                            return (T) postDetailsViewModel;
                        }
                        case 10: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            AppComponentImpl component = viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl();
                            // Inline memoization of the subscription repository. It is built on
                            // first use from the subscription API service, which may itself create
                            // the Retrofit chain.
                            Object repository = component.subscriptionRepository;
                            if (repository instanceof MemoizedSentinel) {
                                synchronized (repository) {
                                    Object repository2 = component.subscriptionRepository;
                                    if (repository2 instanceof MemoizedSentinel) {
                                        JawabSubAPIServices jawabSubApiServices = component.getJawabSubApiServices();
                                        Intrinsics.checkNotNullParameter(jawabSubApiServices, "jawabSubAPIServices");
                                        SubscriptionRepository created = new SubscriptionRepository(jawabSubApiServices);
                                        DoubleCheck.reentrantCheck(component.subscriptionRepository, created);
                                        component.subscriptionRepository = created;
                                        repository2 = created;
                                    }
                                    repository = repository2;
                                }
                            }
                            SubscriptionRepository subscriptionRepository = (SubscriptionRepository) repository;
                            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().applicationContextModule);
                            Intrinsics.checkNotNullParameter(context, "context");
                            // A new BillingManager is created for each SubscriptionViewModel with
                            // the application context, unlike the shared repository above.
                            BillingManager billingManager = new BillingManager(context);
                            SubscriptionViewModel subscriptionViewModel = new SubscriptionViewModel(subscriptionRepository, billingManager, viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getJawabEventLogger(), viewModelC.savedStateHandle);
                            return (T) subscriptionViewModel;
                        }
                        case 11: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // Gets its own fresh TrendsRepository and PostMapper, but the shared
                            // community API service and preferences.
                            TrendsViewModel trendsViewModel = new TrendsViewModel(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getTrendsRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getCommunityApiService(), new PostMapper(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.savedStateHandle);
                            return (T) trendsViewModel;
                        }
                        case 12: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            AppComponentImpl component = viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl();
                            // Inline memoization of the following API service. Like the other
                            // service getters, it builds its own Retrofit from the shared builder.
                            Object service = component.followingApiService;
                            if (service instanceof MemoizedSentinel) {
                                synchronized (service) {
                                    Object service2 = component.followingApiService;
                                    if (service2 instanceof MemoizedSentinel) {
                                        Retrofit.Builder retrofitBuilder = component.getRetrofitBuilder();
                                        Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofit");
                                        Object created = retrofitBuilder.build().create(FollowingApiService.class);
                                        Intrinsics.checkNotNullExpressionValue(created, "retrofit.build().create(\u2026ngApiService::class.java)");
                                        service2 = (FollowingApiService) created;
                                        DoubleCheck.reentrantCheck(component.followingApiService, service2);
                                        component.followingApiService = service2;
                                    }
                                    service = service2;
                                }
                            }
                            FollowingApiService followingApiService = (FollowingApiService) service;
                            AccountMapper accountMapper = new AccountMapper();
                            Intrinsics.checkNotNullParameter(followingApiService, "followingApiService");
                            Intrinsics.checkNotNullParameter(accountMapper, "accountMapper");
                            // Not memoized. Each UserListingViewModel gets a new
                            // FollowingRepository and AccountMapper over the shared following
                            // service.
                            FollowingRepository followingRepository = new FollowingRepository(followingApiService, accountMapper);
                            UserListingViewModel userListingViewModel = new UserListingViewModel(followingRepository, AppComponentImpl.getAccountRepository(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl()), viewModelC.savedStateHandle);
                            return (T) userListingViewModel;
                        }
                        case 13: {
                            ViewModelCImpl viewModelC = ViewModelCImpl.this;
                            // Gets the context, the shared register repository, the MQTT
                            // publisher, preferences and the notification repository.
                            UserViewModel userViewModel = new UserViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().applicationContextModule), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getRegisterRepository(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getChatMqttPublisher(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getAppPreferences(), viewModelC.getActivityRetainedComponentImpl().getAppComponentImpl().getNotificationRepository(), viewModelC.savedStateHandle);
                            return (T) userViewModel;
                        }
                        default:
                            // Reached only by an id outside 0 to 13, such as a provider created
                            // with a new id but no matching case.
                            throw new AssertionError(this.id);
                    }
                }

                public SwitchingProvider(int id) {
                    this.id = id;
                }
            }

            /**
             * Lets the provider reach the retained component and, through it, the app-wide
             * bindings.
             */
            final ActivityRetainedComponentImpl getActivityRetainedComponentImpl() {
                return ActivityRetainedComponentImpl.this;
            }
        }

        /**
         * Builder for ViewModelCImpl. The SavedStateHandle must be supplied before build();
         * otherwise null is passed to every view model the component creates.
         */
        public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
            public SavedStateHandle savedStateHandle;

            public ActivityComponentBuilder(AckWorkerFactory marker) {
            }

            @Override
            public ActivityComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
                this.savedStateHandle = savedStateHandle;
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ViewModelCImpl(this.savedStateHandle, null);
            }
        }

        /**
         * Activity component. It exposes the view model lookup for its activity and builds
         * fragment components.
         */
        public final class ActivityCImpl extends HomeActivityComponent {
            public final Activity activity;

            public ActivityCImpl(Activity activity, AckWorkerFactory marker) {
                this.activity = activity;
            }

            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // Classes named in getViewModelKeys are built through a new
                // ActivityComponentBuilder and getHiltViewModelMap. Other classes go to the
                // activity's default factory. No fragment factories apply at the activity level.
                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.this.applicationContextModule);
                Set<String> viewModelKeys = getViewModelKeys();
                ActivityComponentBuilder viewModelComponentBuilder = new ActivityComponentBuilder(null);
                Set<ViewModelProvider.Factory> activityFactories = getViewModelFactories();
                Set<ViewModelProvider.Factory> fragmentFactories = Collections.emptySet();
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys, viewModelComponentBuilder, activityFactories, fragmentFactories);
            }

            public final Set<ViewModelProvider.Factory> getViewModelFactories() {
                Activity activity = this.activity;
                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.this.applicationContextModule);
                Map map = Collections.emptyMap();
                // The activity must be a ComponentActivity, or this cast throws
                // ClassCastException.
                ComponentActivity componentActivity = (ComponentActivity) activity;
                // The intent extras, or null when there is no intent, become the default arguments
                // of created view models.
                Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
                SavedStateViewModelFactory savedStateFactory = new SavedStateViewModelFactory(application, componentActivity, extras);
                // Returns a new single-element set on each call. The empty map gives
                // HiltViewModelFactory no assisted factories, so every request falls through to
                // savedStateFactory.
                return Collections.singleton(new HiltViewModelFactory(componentActivity, extras, savedStateFactory, map));
            }

            /**
             * Lists the same fourteen class names as the view model map, and each call builds a
             * new set.
             */
            public Set<String> getViewModelKeys() {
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
                // With fourteen names only the last branch runs. The other two cover an empty or
                // one-entry list and would give the same contents as a read-only set.
                return keys.isEmpty() ? Collections.emptySet()
                        : keys.size() == 1 ? Collections.singleton(keys.get(0))
                        : Collections.unmodifiableSet(new HashSet<>(keys));
            }

            @Override
            public void injectHomeActivity(HomeActivity homeActivity) {
            }

            @Override
            public FragmentComponentBuilder fragmentComponentBuilder() {
                // Returns a new builder on each call. The fragment must be set before build().
                return new FragmentComponentBuilder(null);
            }

            /**
             * Fragment component. It adds the fragment's own view model factory and injects the
             * nav host fragment's factory.
             */
            public final class FragmentCImpl extends MainComponentBase {
                public final Fragment fragment;

                public FragmentCImpl(Fragment fragment, AckWorkerFactory marker) {
                    this.fragment = fragment;
                }

                @Override
                public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    // Like the activity version, but it adds a factory whose default arguments are
                    // the fragment's arguments. The activity factories stay in the call too and
                    // are built fresh on each call.
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.this.applicationContextModule);
                    Set<String> viewModelKeys = ActivityCImpl.this.getViewModelKeys();
                    ActivityCImpl activityC = ActivityCImpl.this;
                    // Built through the retained component explicitly, because this code sits two
                    // classes deep inside it.
                    ActivityComponentBuilder viewModelComponentBuilder = activityC.getActivityRetainedComponentImpl().new ActivityComponentBuilder(null);
                    Set<ViewModelProvider.Factory> activityFactories = activityC.getViewModelFactories();
                    Fragment fragment = this.fragment;
                    Application fragmentApplication = ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.this.applicationContextModule);
                    Map map = Collections.emptyMap();
                    // May be null when the fragment was created without arguments; the factory
                    // then has no default arguments.
                    Bundle arguments = fragment.getArguments();
                    SavedStateViewModelFactory savedStateFactory = new SavedStateViewModelFactory(fragmentApplication, fragment, arguments);
                    Set fragmentFactories = Collections.singleton(new HiltViewModelFactory(fragment, arguments, savedStateFactory, map));
                    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys, viewModelComponentBuilder, activityFactories, fragmentFactories);
                }

                @Override
                public void injectMainNavHost(MainNavHostFragment mainNavHostFragment) {
                    AppComponentImpl component = AppComponentImpl.this;
                    // Gives the nav host fragment the one app-wide TrendsFragmentFactory, created
                    // inline with sentinel locking on first use. This must run before the fragment
                    // relies on its fragmentFactory field.
                    Object factory = component.trendsFragmentFactory;
                    if (factory instanceof MemoizedSentinel) {
                        synchronized (factory) {
                            Object factory2 = component.trendsFragmentFactory;
                            if (factory2 instanceof MemoizedSentinel) {
                                factory2 = new TrendsFragmentFactory();
                                DoubleCheck.reentrantCheck(component.trendsFragmentFactory, factory2);
                                component.trendsFragmentFactory = factory2;
                            }
                            factory = factory2;
                        }
                    }
                    mainNavHostFragment.fragmentFactory = (TrendsFragmentFactory) factory;
                }

                @Override
                public void inject(TrendsFragment trendsFragment) {
                }

                @Override
                public void inject(JawabServicesFragment jawabServicesFragment) {
                }

                @Override
                public void attach(ActivitiesFragment activitiesFragment) {
                }

                @Override
                public void onSearchAttached(SearchResultFragment searchResultFragment) {
                }

                @Override
                public void onFragmentAttached(SearchFragment searchFragment) {
                }

                @Override
                public void injectFragment(CreatePostFragment createPostFragment) {
                }

                @Override
                public void inject(PlusFragment plusFragment) {
                }

                @Override
                public void inject(SplashFragment splashFragment) {
                }

                @Override
                public void attachChatList(ChatListFragment chatListFragment) {
                }

                @Override
                public void inject(SubscriptionHandlerFragment subscriptionHandlerFragment) {
                }

                @Override
                public void injectFragment(UserListingFragment followingListFragment) {
                }

                @Override
                public void injectFragment(FollowerListFragment followerListFragment) {
                }

                @Override
                public void injectAccountFragment(AccountFragment accountFragment) {
                }

                @Override
                public void bindFragment(JawabkomtemplateFragment jawabkomtemplateFragment) {
                }

                @Override
                public void injectHashTagFragment(HashTagFragment hashTagFragment) {
                }

                @Override
                public void injectUserLikeFragment(UserLikeFragment userLikeFragment) {
                }

                @Override
                public void injectFragment(UserListingPageFragment userListingPageFragment) {
                }

                @Override
                public void injectFragment(FriendsGroupsFragment friendsGroupsFragment) {
                }

                @Override
                public void injectEditProfileFragment(EditProfileFragment editProfileFragment) {
                }

                @Override
                public void inject(AskExpertFragment askExpertFragment) {
                }

                @Override
                public void inject(BoardingFragment boardingFragment) {
                }

                @Override
                public void inject(InterestsFragment interestsFragment) {
                }

                @Override
                public void injectPostDetailsFragment(PostDetailsFragment postDetailsFragment) {
                }

                @Override
                public void injectRewardedFragment(RewardedFragment rewardedFragment) {
                }
            }

            /**
             * Holds the fragment set through fragment(). build() wraps it in a new FragmentCImpl,
             * and a missing fragment would fail later when getArguments is called on it.
             */
            public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
                public Fragment fragment;

                public FragmentComponentBuilder(AckWorkerFactory marker) {
                }

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = fragment;
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    return new FragmentCImpl(this.fragment, null);
                }
            }

            /**
             * Lets the fragment component reach the retained component to create a new view model
             * component builder.
             */
            final ActivityRetainedComponentImpl getActivityRetainedComponentImpl() {
                return ActivityRetainedComponentImpl.this;
            }
        }

        /**
         * Holds the activity set through activity(). build() wraps it in a new ActivityCImpl, and
         * a null activity would fail later when the view model factories read its intent.
         */
        public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
            public Activity activity;

            public ActivityRetainedComponentBuilder(AckWorkerFactory marker) {
            }

            @Override
            public ActivityRetainedComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new ActivityCImpl(this.activity, null);
            }
        }

        /**
         * Gives nested components, including the view model providers, access to the app-wide
         * bindings.
         */
        final AppComponentImpl getAppComponentImpl() {
            return AppComponentImpl.this;
        }
    }

    /**
     * Each build() returns a new ActivityRetainedComponentImpl with its own memoized lifecycle.
     */
    public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public ViewModelComponentBuilder(AckWorkerFactory marker) {
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponentImpl(null);
        }
    }
}
