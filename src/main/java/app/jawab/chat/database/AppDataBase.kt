/*
 * Declares the Room database: eighteen entity tables, one database view built from Friend, and
 * eighteen abstract DAO getters. Room generates the concrete subclass and the body of each getter.
 * The schema version comes from Config.DATABASE_VERSION. The companion holds the database name as
 * a string constant.
 */
package app.jawab.chat.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.jawab.chat.database.account.AccountDAO
import app.jawab.chat.database.account.AccountEntity
import app.jawab.chat.database.activities.ActivitiesDAO
import app.jawab.chat.database.activities.UserActivityEntity
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.database.chat.ChatEntity
import app.jawab.chat.database.chat.ack.AknDAO
import app.jawab.chat.database.chat.ack.AknEntity
import app.jawab.chat.database.chat.group.GroupChatDAO
import app.jawab.chat.database.chat.group.GroupEntity
import app.jawab.chat.database.chat.member.ChatMemberDao
import app.jawab.chat.database.chat.member.ChatMemberEntity
import app.jawab.chat.database.chat.message.MessageDao
import app.jawab.chat.database.chat.message.MessageEntity
import app.jawab.chat.database.chat.message.UnSentDAO
import app.jawab.chat.database.chat.message.UnSentEntity
import app.jawab.chat.database.contact.ContactDAO
import app.jawab.chat.database.contact.ContactEntity
import app.jawab.chat.database.friend.Friend
import app.jawab.chat.database.friend.FriendAccountDAO
import app.jawab.chat.database.friend.FriendAccountEntity
import app.jawab.chat.database.hashtags.HashTagFollowEntity
import app.jawab.chat.database.hashtags.HashTagFollowingDao
import app.jawab.chat.database.jawabservices.JawabServicesDAO
import app.jawab.chat.database.jawabservices.JawabServiceEntity
import app.jawab.chat.database.jawabtopics.JTopicEntity
import app.jawab.chat.database.jawabtopics.JTopicsDao
import app.jawab.chat.database.notification.NotificationDAO
import app.jawab.chat.database.notification.NotificationEntity
import app.jawab.chat.database.settings.ReportDAO
import app.jawab.chat.database.settings.ReportsSettingsEntity
import app.jawab.chat.database.trends.PostDataDao
import app.jawab.chat.model.PostDataEntity
import app.jawab.chat.database.trends.RemoteKeysDao
import app.jawab.chat.database.trends.RemoteKeys
import app.jawab.chat.database.user.UserDAO
import app.jawab.chat.database.user.UserEntity

/**
 * If any listed entity or the view changes shape, Config.DATABASE_VERSION has to change as well,
 * and Room needs a migration or a destructive fallback. Otherwise Room rejects the schema when the
 * database is opened. With exportSchema false, no JSON history of the schema is written, so
 * earlier layouts cannot be recovered from the build.
 */
@Database(
    entities = [HashTagFollowEntity::class, PostDataEntity::class, RemoteKeys::class, ChatEntity::class, MessageEntity::class, AccountEntity::class, UserEntity::class, ContactEntity::class, GroupEntity::class, FriendAccountEntity::class, UnSentEntity::class, ChatMemberEntity::class, ReportsSettingsEntity::class, NotificationEntity::class, AknEntity::class, UserActivityEntity::class, JawabServiceEntity::class, JTopicEntity::class],
    views = [Friend::class],
    version = Config.DATABASE_VERSION,
    exportSchema = false
)
/**
 * Abstract because Room generates the implementation at compile time; an instance comes from
 * Room's builder rather than a constructor.
 */
abstract class AppDataBase : RoomDatabase() {
    /**
     * Each getter returns the generated implementation of its DAO, bound to this database; every
     * DAO returned here works on tables declared in the entities list above.
     */
    abstract fun postDataDao(): PostDataDao
    abstract fun remoteKeysDao(): RemoteKeysDao
    abstract fun chatDAO(): ChatDao
    abstract fun jTopicDao(): JTopicsDao
    abstract fun messageDao(): MessageDao
    abstract fun groupChatDAO(): GroupChatDAO
    abstract fun accountDAO(): AccountDAO
    abstract fun contactDAO(): ContactDAO
    abstract fun userDAO(): UserDAO
    abstract fun friendAccountDAO(): FriendAccountDAO
    abstract fun unSentDao(): UnSentDAO
    abstract fun chatMemberDao():  ChatMemberDao
    abstract fun reportDAO():  ReportDAO
    abstract fun aknDao():  AknDAO
    abstract fun notificationsDAO():  NotificationDAO
    abstract fun activitiesDAO():  ActivitiesDAO
    abstract fun jawabServiceDAO(): JawabServicesDAO
    abstract fun hashTagFollowingDao(): HashTagFollowingDao

    companion object{
        /**
         * A plain val inside the companion, not const, so Java callers reach it through the
         * Companion accessor.
         */
        val DATABASE_NAME: String = "jawab_app_db"
    }
}
