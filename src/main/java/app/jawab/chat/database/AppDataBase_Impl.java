/*
 * Opens the app's SQLite file through Room and keeps its schema in step with the entity classes.
 * createOpenHelper wraps an anonymous RoomOpenHelper.Delegate that creates, drops and checks the
 * 18 tables and the friends view, and Room calls into it while the file is created, migrated or
 * opened. onOpen hands the open connection to the tracker built by createInvalidationTracker,
 * which maps the friends view to its two base tables so observers of the view hear about writes to
 * either. clearAllTables empties the same 18 tables in one transaction. Each DAO getter builds its
 * DAO once, under a lock on this object, and reuses it afterwards.
 */
package app.jawab.chat.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import app.jawab.chat.database.account.AccountDAO;
import app.jawab.chat.database.account.AccountDAO_Impl;
import app.jawab.chat.database.activities.ActivitiesDAO;
import app.jawab.chat.database.activities.ActivitiesDAO_Impl;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.database.chat.ChatDao_Impl;
import app.jawab.chat.database.chat.ack.AknDAO;
import app.jawab.chat.database.chat.ack.AknDAO_Impl;
import app.jawab.chat.database.chat.group.GroupChatDAO;
import app.jawab.chat.database.chat.group.GroupChatDAO_Impl;
import app.jawab.chat.database.chat.member.ChatMemberDao;
import app.jawab.chat.database.chat.member.ChatMemberDao_Impl;
import app.jawab.chat.database.chat.message.MessageDao;
import app.jawab.chat.database.chat.message.MessageDao_Impl;
import app.jawab.chat.database.chat.message.UnSentDAO;
import app.jawab.chat.database.chat.message.UnSentDAO_Impl;
import app.jawab.chat.database.contact.ContactDAO;
import app.jawab.chat.database.contact.ContactDAO_Impl;
import app.jawab.chat.database.friend.FriendAccountDAO;
import app.jawab.chat.database.friend.FriendAccountDAO_Impl;
import app.jawab.chat.database.hashtags.HashTagFollowingDao;
import app.jawab.chat.database.hashtags.HashTagFollowingDao_Impl;
import app.jawab.chat.database.jawabservices.JawabServicesDAO;
import app.jawab.chat.database.jawabservices.JawabServicesDAO_Impl;
import app.jawab.chat.database.jawabtopics.JTopicsDao;
import app.jawab.chat.database.jawabtopics.JTopicsDao_Impl;
import app.jawab.chat.database.notification.NotificationDAO;
import app.jawab.chat.database.notification.NotificationDAO_Impl;
import app.jawab.chat.database.settings.ReportDAO;
import app.jawab.chat.database.settings.ReportDAO_Impl;
import app.jawab.chat.database.trends.PostDataDao;
import app.jawab.chat.database.trends.PostDataDao_Impl;
import app.jawab.chat.database.trends.RemoteKeysDao;
import app.jawab.chat.database.trends.RemoteKeysDao_Impl;
import app.jawab.chat.database.user.UserDAO;
import app.jawab.chat.database.user.UserDAO_Impl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database behind AppDataBase, in the form Room's processor writes it: the schema of every
 * entity and of the friends view (created, dropped, validated on open, identity hash kept in
 * room_master_table), the invalidation tracker over those tables, and one DAO of each kind, made
 * on first use. Room.databaseBuilder finds this class by name beside AppDataBase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO field is volatile so the unlocked first read in its getter sees a DAO that another
  // thread has fully built. A null value only means that getter has not yet run on this database
  // instance.
  private volatile PostDataDao _postDataDao;

  private volatile RemoteKeysDao _remoteKeysDao;

  private volatile ChatDao _chatDao;

  private volatile JTopicsDao _jTopicsDao;

  private volatile MessageDao _messageDao;

  private volatile GroupChatDAO _groupChatDAO;

  private volatile AccountDAO _accountDAO;

  private volatile ContactDAO _contactDAO;

  private volatile UserDAO _userDAO;

  private volatile FriendAccountDAO _friendAccountDAO;

  private volatile UnSentDAO _unSentDAO;

  private volatile ChatMemberDao _chatMemberDao;

  private volatile ReportDAO _reportDAO;

  private volatile AknDAO _aknDAO;

  private volatile NotificationDAO _notificationDAO;

  private volatile ActivitiesDAO _activitiesDAO;

  private volatile JawabServicesDAO _jawabServicesDAO;

  private volatile HashTagFollowingDao _hashTagFollowingDao;

  // Room calls this while it builds the database. It returns a helper from the configured factory,
  // tied to a callback that runs the schema steps below when the file is created, upgraded and
  // opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Config.DATABASE_VERSION is the schema version stored in the file. When the stored version is
    // lower, Room first runs the migrations from the configuration and then validates the schema.
    // When no migration path fits and the builder allows destructive fallback, Room calls
    // dropAllTables and then createAllTables instead.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(Config.DATABASE_VERSION) {
      // Runs on a file that has no schema yet, or right after dropAllTables. Every table and index
      // statement uses IF NOT EXISTS, but the view statement does not, so it fails if a friends
      // view is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // hashTagID is declared INTEGER and is the only key column, so SQLite uses it as the
        // rowid. A row inserted with a null hashTagID gets the next free integer rather than a
        // null key. accountFollowing is the only column here declared NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_following_hash_tag` (`hashTagID` INTEGER, `accountId` INTEGER, `hashTag` TEXT, `deepLink` TEXT, `postsCount` INTEGER, `followersCount` INTEGER, `hashTagWithoutHashSign` TEXT, `accountFollowing` INTEGER NOT NULL, PRIMARY KEY(`hashTagID`))");
        // The key is the pair (id, accountId), so the same post id can be stored once for each
        // accountId, and a second row with both values equal conflicts. All three columns are
        // required, and postvalue is plain text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`id` INTEGER NOT NULL, `accountId` TEXT NOT NULL, `postvalue` TEXT NOT NULL, PRIMARY KEY(`id`, `accountId`))");
        // Keyed like posts, on (repoId, accountId) in that order, and onValidateSchema expects key
        // positions 1 and 2 in the same order. prevKey and nextKey may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`repoId` INTEGER NOT NULL, `accountId` TEXT NOT NULL, `prevKey` INTEGER, `nextKey` INTEGER, PRIMARY KEY(`repoId`, `accountId`))");
        // id_ is a text key, so it does not alias the rowid. last_message_id and is_private must
        // be non-null, and every other flag, count and id in the row may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`id_` TEXT NOT NULL, `account_id` INTEGER, `last_message_id` TEXT NOT NULL, `is_group` INTEGER, `last_seen` INTEGER, `un_read_message_count` INTEGER, `is_private` INTEGER NOT NULL, `group_id` INTEGER, `is_left` INTEGER, PRIMARY KEY(`id_`))");
        // The text id is the whole key, and it is the only required column. chat_id is an ordinary
        // column with no foreign key to chat, so SQLite accepts a message whose chat row is
        // absent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_table` (`id` TEXT NOT NULL, `parent_id` INTEGER, `chat_id` TEXT, `chat_member_id` INTEGER, `type` TEXT, `contentType` TEXT, `content` TEXT, `create_at` INTEGER, `insert_at` INTEGER, `update_at` INTEGER, `deleted_at` INTEGER, `is_private` INTEGER, `is_read` INTEGER, `status` TEXT, `payload` TEXT, `is_forwarded` INTEGER, `parent_message_id` TEXT, PRIMARY KEY(`id`))");
        // default is an SQL keyword, so it parses as a column name only because it is quoted in
        // backticks. Removing the quotes would make the statement fail. id is the only required
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER NOT NULL, `user_id` INTEGER, `nickname` TEXT, `status` TEXT, `default` INTEGER, `slug` TEXT, `blocked` INTEGER, `followers_count` INTEGER, `following_count` INTEGER, `post_count` INTEGER, `private` INTEGER, `own` INTEGER, `original` TEXT, `smallSize` TEXT, `normalSize` TEXT, PRIMARY KEY(`id`))");
        // Users keys on id, and every other column, mqtt_pass and is_anonymous included, may be
        // null. The same capitalised table name is used when it is validated, dropped and cleared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`id` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `phone` TEXT, `phone_country` TEXT, `uuid` TEXT, `profile_image` TEXT, `last_login_at` TEXT, `mqtt_pass` TEXT, `is_anonymous` INTEGER, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite issue ids that are never reused, even after the row with the
        // highest id is deleted. phone and account_id are required, and both name parts may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `account_id` INTEGER NOT NULL)");
        // topic is the required text key of each group row, while group_id, group_name and
        // group_avatar may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jawab_group_info` (`group_id` INTEGER, `group_name` TEXT, `group_avatar` TEXT, `topic` TEXT NOT NULL, PRIMARY KEY(`topic`))");
        // Adds a unique index named index_jawab_group_info_topic on topic, next to the key.
        // onValidateSchema expects exactly this index by name, uniqueness, column and order, so
        // changing it here alone fails validation.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_jawab_group_info_topic` ON `jawab_group_info` (`topic`)");
        // friend_account_id alone is the key, so the table holds at most one row per friend
        // account, whatever its account_id. All four columns are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend_account` (`friend_account_id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, `is_private` INTEGER NOT NULL, PRIMARY KEY(`friend_account_id`))");
        // message_id is the required text key. create_at is the only other required column, while
        // topic and payload may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_message_table` (`topic` TEXT, `payload` TEXT, `create_at` INTEGER NOT NULL, `message_id` TEXT NOT NULL, PRIMARY KEY(`message_id`))");
        // Membership is keyed on the pair (chat_id, friend_account_id), so one account can belong
        // to many chats but appears once in each. is_admin may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jawab_chat_members` (`chat_id` TEXT NOT NULL, `friend_account_id` INTEGER NOT NULL, `is_admin` INTEGER, PRIMARY KEY(`chat_id`, `friend_account_id`))");
        // report_settings keys on a required integer id. The ar and en text columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report_settings` (`id` INTEGER NOT NULL, `ar` TEXT, `en` TEXT, PRIMARY KEY(`id`))");
        // _id has no NOT NULL, so validation reports it as nullable. As an INTEGER key with
        // AUTOINCREMENT it still aliases the rowid and gets a fresh id when inserted as null.
        // Every column except _id, senderId, account_senderId and timeDelivered is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `messageId` TEXT NOT NULL, `senderId` INTEGER, `account_senderId` INTEGER, `timeDelivered` INTEGER, `messageContent` TEXT NOT NULL, `contentType` TEXT NOT NULL, `chatName` TEXT NOT NULL, `senderName` TEXT NOT NULL, `deepllink` TEXT NOT NULL, `avatar` TEXT NOT NULL, `chat_id` TEXT NOT NULL)");
        // The key is member_id alone, not its pair with message_id, so the table holds at most one
        // row per member_id. message_id is required but is not part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jawab_message_aknowledgement` (`message_id` TEXT NOT NULL, `delivery_date` INTEGER, `read_date` INTEGER, `member_id` INTEGER NOT NULL, PRIMARY KEY(`member_id`))");
        // id is an AUTOINCREMENT rowid alias declared without NOT NULL, as in notifications. Every
        // other column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_activities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `notificationID` TEXT, `accountSenderID` INTEGER, `timeDelivered` INTEGER, `messageContent` TEXT, `contentType` TEXT, `senderName` TEXT, `deepLink` TEXT, `avatar` TEXT, `interaction` TEXT, `provider` TEXT, `campaignNotificationID` TEXT, `campaignID` TEXT, `campaignType` TEXT)");
        // id is a nullable INTEGER key, so it aliases the rowid. isVisible is the only required
        // column, and every label, text, placeholder and category pair may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jawab_services` (`id` INTEGER, `icon` TEXT, `name` TEXT, `package_id` TEXT, `type` TEXT, `slider_images` TEXT, `isVisible` INTEGER NOT NULL, `init_url` TEXT, `label_en` TEXT, `label_ar` TEXT, `text_en` TEXT, `text_ar` TEXT, `placeholder_en` TEXT, `placeholder_ar` TEXT, `category_en` TEXT, `category_ar` TEXT, PRIMARY KEY(`id`))");
        // jawab_topics keys on a required integer id, and its text columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jawab_topics` (`id` INTEGER NOT NULL, `avatar` TEXT, `description` TEXT, `ref_id` TEXT, `title` TEXT, PRIMARY KEY(`id`))");
        // The friends view pairs each friend_account row with the accounts row whose id equals
        // friend_account_id, and it exposes accounts.original under the name avatar. Because this
        // is an inner join, friend rows with no matching account are left out. onValidateSchema
        // compares this exact text.
        _db.execSQL("CREATE VIEW `friends` AS SELECT accounts.id, accounts.user_id, accounts.nickname, accounts.original AS avatar, accounts.status, accounts.slug, friend_account.is_blocked, accounts.followers_count, accounts.following_count, accounts.post_count, friend_account.account_id FROM friend_account INNER JOIN accounts ON accounts.id = friend_account.friend_account_id");
        // room_master_table holds the schema identity. It is not an entity table, so
        // dropAllTables, clearAllTables and the invalidation tracker leave it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, overwritten rather than duplicated.
        // The stored hash must equal the first hash string passed to RoomOpenHelper, or Room
        // treats the file as holding a different schema when it opens it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53d8df5c03eafc6936787b56b5744d74')");
      }

      // Used for a destructive fallback. Every entity table and the view are dropped, and
      // createAllTables then rebuilds them empty, so all stored rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the order of the drops carries no dependency. IF
        // EXISTS lets this run on a file where some of the tables were never created.
        _db.execSQL("DROP TABLE IF EXISTS `user_following_hash_tag`");
        _db.execSQL("DROP TABLE IF EXISTS `posts`");
        _db.execSQL("DROP TABLE IF EXISTS `remote_keys`");
        _db.execSQL("DROP TABLE IF EXISTS `chat`");
        _db.execSQL("DROP TABLE IF EXISTS `message_table`");
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `Users`");
        _db.execSQL("DROP TABLE IF EXISTS `contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `jawab_group_info`");
        _db.execSQL("DROP TABLE IF EXISTS `friend_account`");
        _db.execSQL("DROP TABLE IF EXISTS `unsent_message_table`");
        _db.execSQL("DROP TABLE IF EXISTS `jawab_chat_members`");
        _db.execSQL("DROP TABLE IF EXISTS `report_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `jawab_message_aknowledgement`");
        _db.execSQL("DROP TABLE IF EXISTS `user_activities`");
        _db.execSQL("DROP TABLE IF EXISTS `jawab_services`");
        _db.execSQL("DROP TABLE IF EXISTS `jawab_topics`");
        // The view is dropped together with its base tables, so the next createAllTables can
        // recreate it without clashing.
        _db.execSQL("DROP VIEW IF EXISTS `friends`");
        // mCallbacks comes from the builder's configuration and is null when no callback was
        // added, which is why each callback loop is guarded.
        if (mCallbacks != null) {
          // The size is read once before the loop, so the loop runs over the callbacks present
          // when it starts.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks hear about the destructive migration only after every drop has run, so
            // they see a file with no entity tables yet.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables and the identity write on a new file, so builder callbacks can
      // seed rows into the freshly made tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in the order the builder received them.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Room calls this each time the file is opened, whether after creation, after a migration or
      // on an ordinary open.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before anything else, so RoomDatabase methods and the callbacks below
        // work on this open connection.
        mDatabase = _db;
        // The invalidation tracker keeps its change bookkeeping on the open connection, so it is
        // set up here before any callback can write.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run last, after the database and tracker are both ready.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's full-text content-sync triggers before any migration alters tables. None of
      // the tables created above is a full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs rebuilding after a migration, because no full-text tables exist whose
      // triggers would have to be restored.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the tables and view that the entities expect with what the file holds. Room calls
      // this after migrations. A false result makes Room fail the open, with the returned message
      // naming the table, its entity class, and the expected and found shapes.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map's capacity equals its table's column count, 8 here. Each Column holds the name,
        // declared type, whether it is NOT NULL, its position in the primary key (0 when outside
        // the key), and a default, which is null for every column in this schema.
        final HashMap<String, TableInfo.Column> _columnsUserFollowingHashTag = new HashMap<String, TableInfo.Column>(8);
        // hashTagID is a nullable INTEGER at key position 1, which matches PRIMARY KEY(hashTagID)
        // with no NOT NULL in the CREATE statement.
        _columnsUserFollowingHashTag.put("hashTagID", new TableInfo.Column("hashTagID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserFollowingHashTag.put("accountId", new TableInfo.Column("accountId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserFollowingHashTag.put("hashTag", new TableInfo.Column("hashTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserFollowingHashTag.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserFollowingHashTag.put("postsCount", new TableInfo.Column("postsCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserFollowingHashTag.put("followersCount", new TableInfo.Column("followersCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserFollowingHashTag.put("hashTagWithoutHashSign", new TableInfo.Column("hashTagWithoutHashSign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // accountFollowing is the only entry marked NOT NULL, mirroring the only NOT NULL in the
        // CREATE statement. Flipping either side alone fails validation.
        _columnsUserFollowingHashTag.put("accountFollowing", new TableInfo.Column("accountFollowing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean the entity expects no foreign keys and no indices. TableInfo.read
        // collects both from the file, so an index added by other means makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserFollowingHashTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserFollowingHashTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserFollowingHashTag = new TableInfo("user_following_hash_tag", _columnsUserFollowingHashTag, _foreignKeysUserFollowingHashTag, _indicesUserFollowingHashTag);
        final TableInfo _existingUserFollowingHashTag = TableInfo.read(_db, "user_following_hash_tag");
        // The first table that differs ends validation. The tables after it are not examined, so
        // one run reports a single mismatch.
        if (! _infoUserFollowingHashTag.equals(_existingUserFollowingHashTag)) {
          // The message gives the table name, then its entity class in brackets, then both
          // TableInfo values, so a maintainer can spot the differing column.
          return new RoomOpenHelper.ValidationResult(false, "user_following_hash_tag(app.jawab.chat.database.hashtags.HashTagFollowEntity).\n"
                  + " Expected:\n" + _infoUserFollowingHashTag + "\n"
                  + " Found:\n" + _existingUserFollowingHashTag);
        }
        // posts expects three columns, all of them required.
        final HashMap<String, TableInfo.Column> _columnsPosts = new HashMap<String, TableInfo.Column>(3);
        // id and accountId carry key positions 1 and 2, the order in PRIMARY KEY(id, accountId).
        // Writing the key as (accountId, id) would swap the positions read back and fail this
        // check.
        _columnsPosts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("postvalue", new TableInfo.Column("postvalue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosts = new TableInfo("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        final TableInfo _existingPosts = TableInfo.read(_db, "posts");
        if (! _infoPosts.equals(_existingPosts)) {
          return new RoomOpenHelper.ValidationResult(false, "posts(app.jawab.chat.model.PostDataEntity).\n"
                  + " Expected:\n" + _infoPosts + "\n"
                  + " Found:\n" + _existingPosts);
        }
        // In remote_keys, repoId and accountId form the key in that order, while prevKey and
        // nextKey are nullable.
        final HashMap<String, TableInfo.Column> _columnsRemoteKeys = new HashMap<String, TableInfo.Column>(4);
        _columnsRemoteKeys.put("repoId", new TableInfo.Column("repoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("prevKey", new TableInfo.Column("prevKey", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("nextKey", new TableInfo.Column("nextKey", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteKeys = new TableInfo("remote_keys", _columnsRemoteKeys, _foreignKeysRemoteKeys, _indicesRemoteKeys);
        final TableInfo _existingRemoteKeys = TableInfo.read(_db, "remote_keys");
        if (! _infoRemoteKeys.equals(_existingRemoteKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "remote_keys(app.jawab.chat.database.trends.RemoteKeys).\n"
                  + " Expected:\n" + _infoRemoteKeys + "\n"
                  + " Found:\n" + _existingRemoteKeys);
        }
        // chat has nine columns. id_ is the only key column, and last_message_id and is_private
        // are the only required ones.
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(9);
        _columnsChat.put("id_", new TableInfo.Column("id_", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("account_id", new TableInfo.Column("account_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("is_group", new TableInfo.Column("is_group", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("last_seen", new TableInfo.Column("last_seen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("un_read_message_count", new TableInfo.Column("un_read_message_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_private is NOT NULL in chat but nullable in message_table, so each entity must keep
        // its own nullability for this column.
        _columnsChat.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("is_left", new TableInfo.Column("is_left", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChat = new TableInfo("chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(_db, "chat");
        if (! _infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "chat(app.jawab.chat.database.chat.ChatEntity).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // message_table has seventeen columns. Only id is required, and it is the whole key.
        final HashMap<String, TableInfo.Column> _columnsMessageTable = new HashMap<String, TableInfo.Column>(17);
        _columnsMessageTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("chat_id", new TableInfo.Column("chat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("chat_member_id", new TableInfo.Column("chat_member_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("create_at", new TableInfo.Column("create_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("insert_at", new TableInfo.Column("insert_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("update_at", new TableInfo.Column("update_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("is_private", new TableInfo.Column("is_private", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("is_read", new TableInfo.Column("is_read", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("payload", new TableInfo.Column("payload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("is_forwarded", new TableInfo.Column("is_forwarded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("parent_message_id", new TableInfo.Column("parent_message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageTable = new TableInfo("message_table", _columnsMessageTable, _foreignKeysMessageTable, _indicesMessageTable);
        final TableInfo _existingMessageTable = TableInfo.read(_db, "message_table");
        if (! _infoMessageTable.equals(_existingMessageTable)) {
          return new RoomOpenHelper.ValidationResult(false, "message_table(app.jawab.chat.database.chat.message.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageTable + "\n"
                  + " Found:\n" + _existingMessageTable);
        }
        // accounts has fifteen columns, with id as the required key. The default column is listed
        // under its bare name because TableInfo keys columns by name without quotes.
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(15);
        _columnsAccounts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("default", new TableInfo.Column("default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("blocked", new TableInfo.Column("blocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("followers_count", new TableInfo.Column("followers_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("following_count", new TableInfo.Column("following_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("post_count", new TableInfo.Column("post_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("private", new TableInfo.Column("private", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("own", new TableInfo.Column("own", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("original", new TableInfo.Column("original", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("smallSize", new TableInfo.Column("smallSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("normalSize", new TableInfo.Column("normalSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
        if (! _infoAccounts.equals(_existingAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "accounts(app.jawab.chat.database.account.AccountEntity).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        // Users has ten columns, and id is the only required column and the whole key.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(10);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("phone_country", new TableInfo.Column("phone_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("profile_image", new TableInfo.Column("profile_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("last_login_at", new TableInfo.Column("last_login_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("mqtt_pass", new TableInfo.Column("mqtt_pass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("is_anonymous", new TableInfo.Column("is_anonymous", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("Users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "Users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "Users(app.jawab.chat.database.user.UserEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // contacts reads id back as NOT NULL at key position 1. TableInfo.Column has no field for
        // AUTOINCREMENT, so that keyword is not compared.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(5);
        _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "contacts");
        if (! _infoContacts.equals(_existingContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "contacts(app.jawab.chat.database.contact.ContactEntity).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // In jawab_group_info, topic is the required key and the other three columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsJawabGroupInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsJawabGroupInfo.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabGroupInfo.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabGroupInfo.put("group_avatar", new TableInfo.Column("group_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabGroupInfo.put("topic", new TableInfo.Column("topic", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJawabGroupInfo = new HashSet<TableInfo.ForeignKey>(0);
        // The capacity is 1 because this is the only table here that has an index.
        final HashSet<TableInfo.Index> _indicesJawabGroupInfo = new HashSet<TableInfo.Index>(1);
        // The index must keep its name, be unique, cover only topic and sort it ascending, just as
        // the CREATE UNIQUE INDEX statement declares it.
        _indicesJawabGroupInfo.add(new TableInfo.Index("index_jawab_group_info_topic", true, Arrays.asList("topic"), Arrays.asList("ASC")));
        final TableInfo _infoJawabGroupInfo = new TableInfo("jawab_group_info", _columnsJawabGroupInfo, _foreignKeysJawabGroupInfo, _indicesJawabGroupInfo);
        final TableInfo _existingJawabGroupInfo = TableInfo.read(_db, "jawab_group_info");
        if (! _infoJawabGroupInfo.equals(_existingJawabGroupInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "jawab_group_info(app.jawab.chat.database.chat.group.GroupEntity).\n"
                  + " Expected:\n" + _infoJawabGroupInfo + "\n"
                  + " Found:\n" + _existingJawabGroupInfo);
        }
        // friend_account has four required columns, with friend_account_id alone at key position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsFriendAccount = new HashMap<String, TableInfo.Column>(4);
        _columnsFriendAccount.put("friend_account_id", new TableInfo.Column("friend_account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendAccount.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendAccount.put("is_blocked", new TableInfo.Column("is_blocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendAccount.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendAccount = new TableInfo("friend_account", _columnsFriendAccount, _foreignKeysFriendAccount, _indicesFriendAccount);
        final TableInfo _existingFriendAccount = TableInfo.read(_db, "friend_account");
        if (! _infoFriendAccount.equals(_existingFriendAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "friend_account(app.jawab.chat.database.friend.FriendAccountEntity).\n"
                  + " Expected:\n" + _infoFriendAccount + "\n"
                  + " Found:\n" + _existingFriendAccount);
        }
        // message_id holds key position 1 although it is declared last. Columns are matched by
        // name in a map, so the declaration order of the columns does not matter, only their key
        // positions.
        final HashMap<String, TableInfo.Column> _columnsUnsentMessageTable = new HashMap<String, TableInfo.Column>(4);
        _columnsUnsentMessageTable.put("topic", new TableInfo.Column("topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTable.put("payload", new TableInfo.Column("payload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTable.put("create_at", new TableInfo.Column("create_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsentMessageTable.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsentMessageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnsentMessageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsentMessageTable = new TableInfo("unsent_message_table", _columnsUnsentMessageTable, _foreignKeysUnsentMessageTable, _indicesUnsentMessageTable);
        final TableInfo _existingUnsentMessageTable = TableInfo.read(_db, "unsent_message_table");
        if (! _infoUnsentMessageTable.equals(_existingUnsentMessageTable)) {
          return new RoomOpenHelper.ValidationResult(false, "unsent_message_table(app.jawab.chat.database.chat.message.UnSentEntity).\n"
                  + " Expected:\n" + _infoUnsentMessageTable + "\n"
                  + " Found:\n" + _existingUnsentMessageTable);
        }
        // jawab_chat_members has chat_id and then friend_account_id at key positions 1 and 2,
        // while is_admin is nullable.
        final HashMap<String, TableInfo.Column> _columnsJawabChatMembers = new HashMap<String, TableInfo.Column>(3);
        _columnsJawabChatMembers.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabChatMembers.put("friend_account_id", new TableInfo.Column("friend_account_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabChatMembers.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJawabChatMembers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJawabChatMembers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJawabChatMembers = new TableInfo("jawab_chat_members", _columnsJawabChatMembers, _foreignKeysJawabChatMembers, _indicesJawabChatMembers);
        final TableInfo _existingJawabChatMembers = TableInfo.read(_db, "jawab_chat_members");
        if (! _infoJawabChatMembers.equals(_existingJawabChatMembers)) {
          return new RoomOpenHelper.ValidationResult(false, "jawab_chat_members(app.jawab.chat.database.chat.member.ChatMemberEntity).\n"
                  + " Expected:\n" + _infoJawabChatMembers + "\n"
                  + " Found:\n" + _existingJawabChatMembers);
        }
        // report_settings has an id key plus two nullable text columns.
        final HashMap<String, TableInfo.Column> _columnsReportSettings = new HashMap<String, TableInfo.Column>(3);
        _columnsReportSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportSettings.put("ar", new TableInfo.Column("ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportSettings.put("en", new TableInfo.Column("en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportSettings = new TableInfo("report_settings", _columnsReportSettings, _foreignKeysReportSettings, _indicesReportSettings);
        final TableInfo _existingReportSettings = TableInfo.read(_db, "report_settings");
        if (! _infoReportSettings.equals(_existingReportSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "report_settings(app.jawab.chat.database.settings.ReportsSettingsEntity).\n"
                  + " Expected:\n" + _infoReportSettings + "\n"
                  + " Found:\n" + _existingReportSettings);
        }
        // notifications has twelve columns, eight of them required text.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(12);
        // _id is expected as nullable at key position 1, which matches the CREATE statement
        // because it omits NOT NULL. Adding NOT NULL there alone would fail this check.
        _columnsNotifications.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("senderId", new TableInfo.Column("senderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("account_senderId", new TableInfo.Column("account_senderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("timeDelivered", new TableInfo.Column("timeDelivered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("messageContent", new TableInfo.Column("messageContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("chatName", new TableInfo.Column("chatName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("senderName", new TableInfo.Column("senderName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("deepllink", new TableInfo.Column("deepllink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(app.jawab.chat.database.notification.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // In jawab_message_aknowledgement, message_id is required but has key position 0.
        // member_id alone holds position 1.
        final HashMap<String, TableInfo.Column> _columnsJawabMessageAknowledgement = new HashMap<String, TableInfo.Column>(4);
        _columnsJawabMessageAknowledgement.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabMessageAknowledgement.put("delivery_date", new TableInfo.Column("delivery_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabMessageAknowledgement.put("read_date", new TableInfo.Column("read_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabMessageAknowledgement.put("member_id", new TableInfo.Column("member_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJawabMessageAknowledgement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJawabMessageAknowledgement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJawabMessageAknowledgement = new TableInfo("jawab_message_aknowledgement", _columnsJawabMessageAknowledgement, _foreignKeysJawabMessageAknowledgement, _indicesJawabMessageAknowledgement);
        final TableInfo _existingJawabMessageAknowledgement = TableInfo.read(_db, "jawab_message_aknowledgement");
        if (! _infoJawabMessageAknowledgement.equals(_existingJawabMessageAknowledgement)) {
          return new RoomOpenHelper.ValidationResult(false, "jawab_message_aknowledgement(app.jawab.chat.database.chat.ack.AknEntity).\n"
                  + " Expected:\n" + _infoJawabMessageAknowledgement + "\n"
                  + " Found:\n" + _existingJawabMessageAknowledgement);
        }
        // user_activities has fourteen columns. id is nullable at key position 1, and every other
        // column is nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsUserActivities = new HashMap<String, TableInfo.Column>(14);
        _columnsUserActivities.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("notificationID", new TableInfo.Column("notificationID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("accountSenderID", new TableInfo.Column("accountSenderID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("timeDelivered", new TableInfo.Column("timeDelivered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("messageContent", new TableInfo.Column("messageContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("interaction", new TableInfo.Column("interaction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("campaignNotificationID", new TableInfo.Column("campaignNotificationID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("campaignID", new TableInfo.Column("campaignID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivities.put("campaignType", new TableInfo.Column("campaignType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserActivities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserActivities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserActivities = new TableInfo("user_activities", _columnsUserActivities, _foreignKeysUserActivities, _indicesUserActivities);
        final TableInfo _existingUserActivities = TableInfo.read(_db, "user_activities");
        if (! _infoUserActivities.equals(_existingUserActivities)) {
          return new RoomOpenHelper.ValidationResult(false, "user_activities(app.jawab.chat.database.activities.UserActivityEntity).\n"
                  + " Expected:\n" + _infoUserActivities + "\n"
                  + " Found:\n" + _existingUserActivities);
        }
        // jawab_services has sixteen columns. id is a nullable key, and isVisible is the only NOT
        // NULL column.
        final HashMap<String, TableInfo.Column> _columnsJawabServices = new HashMap<String, TableInfo.Column>(16);
        _columnsJawabServices.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("package_id", new TableInfo.Column("package_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("slider_images", new TableInfo.Column("slider_images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("init_url", new TableInfo.Column("init_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("label_en", new TableInfo.Column("label_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("label_ar", new TableInfo.Column("label_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("text_en", new TableInfo.Column("text_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("text_ar", new TableInfo.Column("text_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("placeholder_en", new TableInfo.Column("placeholder_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("placeholder_ar", new TableInfo.Column("placeholder_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("category_en", new TableInfo.Column("category_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabServices.put("category_ar", new TableInfo.Column("category_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJawabServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJawabServices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJawabServices = new TableInfo("jawab_services", _columnsJawabServices, _foreignKeysJawabServices, _indicesJawabServices);
        final TableInfo _existingJawabServices = TableInfo.read(_db, "jawab_services");
        if (! _infoJawabServices.equals(_existingJawabServices)) {
          return new RoomOpenHelper.ValidationResult(false, "jawab_services(app.jawab.chat.database.jawabservices.JawabServiceEntity).\n"
                  + " Expected:\n" + _infoJawabServices + "\n"
                  + " Found:\n" + _existingJawabServices);
        }
        // jawab_topics has id required at key position 1 and four nullable text columns.
        final HashMap<String, TableInfo.Column> _columnsJawabTopics = new HashMap<String, TableInfo.Column>(5);
        _columnsJawabTopics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabTopics.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabTopics.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabTopics.put("ref_id", new TableInfo.Column("ref_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJawabTopics.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJawabTopics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJawabTopics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJawabTopics = new TableInfo("jawab_topics", _columnsJawabTopics, _foreignKeysJawabTopics, _indicesJawabTopics);
        final TableInfo _existingJawabTopics = TableInfo.read(_db, "jawab_topics");
        if (! _infoJawabTopics.equals(_existingJawabTopics)) {
          return new RoomOpenHelper.ValidationResult(false, "jawab_topics(app.jawab.chat.database.jawabtopics.JTopicEntity).\n"
                  + " Expected:\n" + _infoJawabTopics + "\n"
                  + " Found:\n" + _existingJawabTopics);
        }
        // A view is checked by its name and the full CREATE VIEW text that SQLite stored, not by
        // its columns. This string must therefore match the one in createAllTables character for
        // character.
        final ViewInfo _infoFriends = new ViewInfo("friends", "CREATE VIEW `friends` AS SELECT accounts.id, accounts.user_id, accounts.nickname, accounts.original AS avatar, accounts.status, accounts.slug, friend_account.is_blocked, accounts.followers_count, accounts.following_count, accounts.post_count, friend_account.account_id FROM friend_account INNER JOIN accounts ON accounts.id = friend_account.friend_account_id");
        // ViewInfo.read takes the stored text from sqlite_master, so a view that is missing or was
        // created from different text does not match.
        final ViewInfo _existingFriends = ViewInfo.read(_db, "friends");
        if (! _infoFriends.equals(_existingFriends)) {
          return new RoomOpenHelper.ValidationResult(false, "friends(app.jawab.chat.database.friend.Friend).\n"
                  + " Expected:\n" + _infoFriends + "\n"
                  + " Found:\n" + _existingFriends);
        }
        // Reached only when all 18 tables and the friends view matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "53d8df5c03eafc6936787b56b5744d74", "14c1ed6fd05676156fad7feec2440cc6");
    // configuration.name is the file name given to the builder. A null name makes the framework
    // open an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite binding is whatever the builder
    // chose. The callback passed in ties that binding to this schema.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker is built once per database. It lists the tables whose writes notify observers such
  // as LiveData or Flow queries.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text tables, so no shadow tables need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Maps the friends view to friend_account and accounts, the two tables in its join. An
    // observer watching friends is then notified when either table changes, since writes land on
    // those tables rather than on the view.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    HashSet<String> _tables = new HashSet<String>(2);
    _tables.add("friend_account");
    _tables.add("accounts");
    _viewTables.put("friends", _tables);
    // All 18 entity tables are listed here. A table created in createAllTables but left out of
    // this list would never notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_following_hash_tag","posts","remote_keys","chat","message_table","accounts","Users","contacts","jawab_group_info","friend_account","unsent_message_table","jawab_chat_members","report_settings","notifications","jawab_message_aknowledgement","user_activities","jawab_services","jawab_topics");
  }

  // Empties every entity table but keeps the schema, the view and room_master_table, so the file
  // still passes validation afterwards.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All the deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every delete back.
    try {
      // The transaction goes through RoomDatabase rather than the raw connection, so the
      // invalidation tracker learns of the writes when the transaction ends.
      super.beginTransaction();
      // The friends view needs no DELETE, because it holds no rows of its own and is empty once
      // friend_account and accounts are cleared.
      _db.execSQL("DELETE FROM `user_following_hash_tag`");
      _db.execSQL("DELETE FROM `posts`");
      _db.execSQL("DELETE FROM `remote_keys`");
      _db.execSQL("DELETE FROM `chat`");
      _db.execSQL("DELETE FROM `message_table`");
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `Users`");
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `jawab_group_info`");
      _db.execSQL("DELETE FROM `friend_account`");
      _db.execSQL("DELETE FROM `unsent_message_table`");
      _db.execSQL("DELETE FROM `jawab_chat_members`");
      _db.execSQL("DELETE FROM `report_settings`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `jawab_message_aknowledgement`");
      _db.execSQL("DELETE FROM `user_activities`");
      _db.execSQL("DELETE FROM `jawab_services`");
      _db.execSQL("DELETE FROM `jawab_topics`");
      // Success is marked only after the last DELETE, and an exception from any earlier statement
      // skips this line.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE threw, so the transaction is never left open.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file, so the deleted rows leave
      // the log too. The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction runs only when no caller holds
      // an outer transaction. If clearAllTables ran nested inside one, the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  // For each DAO, this lists the type converter classes its queries need. Room uses the map to
  // match each DAO with the converter instances the builder supplied.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The map has one entry for each of the 18 DAO interfaces, keyed by the interface rather than
    // its implementation.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PostDataDao.class, PostDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RemoteKeysDao.class, RemoteKeysDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JTopicsDao.class, JTopicsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupChatDAO.class, GroupChatDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountDAO.class, AccountDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDAO.class, ContactDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDAO.class, UserDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(FriendAccountDAO.class, FriendAccountDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnSentDAO.class, UnSentDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatMemberDao.class, ChatMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportDAO.class, ReportDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AknDAO.class, AknDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDAO.class, NotificationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivitiesDAO.class, ActivitiesDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(JawabServicesDAO.class, JawabServicesDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(HashTagFollowingDao.class, HashTagFollowingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No automatic migration specs are needed. A new, empty set is returned on each call.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // There are no automatic migrations, so version changes rely on migrations registered with the
  // builder or on a destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Builds the DAO on the first call and returns the same one afterwards. The unlocked read serves
  // the common case without locking, and the second null check inside the lock stops two threads
  // that both saw null from making two instances.
  @Override
  public PostDataDao postDataDao() {
    if (_postDataDao != null) {
      return _postDataDao;
    } else {
      // Every DAO getter locks this same object, so first calls to different getters briefly wait
      // on each other. Later calls take the unlocked path.
      synchronized(this) {
        if(_postDataDao == null) {
          // The DAO receives this database and runs its statements through it, so it shares the
          // open helper and the invalidation tracker.
          _postDataDao = new PostDataDao_Impl(this);
        }
        // Returning inside the lock hands back whichever instance is stored, the one just made or
        // one another thread stored first.
        return _postDataDao;
      }
    }
  }

  @Override
  public RemoteKeysDao remoteKeysDao() {
    if (_remoteKeysDao != null) {
      return _remoteKeysDao;
    } else {
      synchronized(this) {
        if(_remoteKeysDao == null) {
          _remoteKeysDao = new RemoteKeysDao_Impl(this);
        }
        return _remoteKeysDao;
      }
    }
  }

  // The getter is named chatDAO while its field is _chatDao. The name is fixed by the abstract
  // AppDataBase method it overrides.
  @Override
  public ChatDao chatDAO() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  // jTopicDao returns a JTopicsDao. The method name comes from AppDataBase, so renaming it here
  // alone breaks the override.
  @Override
  public JTopicsDao jTopicDao() {
    if (_jTopicsDao != null) {
      return _jTopicsDao;
    } else {
      synchronized(this) {
        if(_jTopicsDao == null) {
          _jTopicsDao = new JTopicsDao_Impl(this);
        }
        return _jTopicsDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public GroupChatDAO groupChatDAO() {
    if (_groupChatDAO != null) {
      return _groupChatDAO;
    } else {
      synchronized(this) {
        if(_groupChatDAO == null) {
          _groupChatDAO = new GroupChatDAO_Impl(this);
        }
        return _groupChatDAO;
      }
    }
  }

  @Override
  public AccountDAO accountDAO() {
    if (_accountDAO != null) {
      return _accountDAO;
    } else {
      synchronized(this) {
        if(_accountDAO == null) {
          _accountDAO = new AccountDAO_Impl(this);
        }
        return _accountDAO;
      }
    }
  }

  @Override
  public ContactDAO contactDAO() {
    if (_contactDAO != null) {
      return _contactDAO;
    } else {
      synchronized(this) {
        if(_contactDAO == null) {
          _contactDAO = new ContactDAO_Impl(this);
        }
        return _contactDAO;
      }
    }
  }

  @Override
  public UserDAO userDAO() {
    if (_userDAO != null) {
      return _userDAO;
    } else {
      synchronized(this) {
        if(_userDAO == null) {
          _userDAO = new UserDAO_Impl(this);
        }
        return _userDAO;
      }
    }
  }

  @Override
  public FriendAccountDAO friendAccountDAO() {
    if (_friendAccountDAO != null) {
      return _friendAccountDAO;
    } else {
      synchronized(this) {
        if(_friendAccountDAO == null) {
          _friendAccountDAO = new FriendAccountDAO_Impl(this);
        }
        return _friendAccountDAO;
      }
    }
  }

  // unSentDao follows the same once-only construction and returns an UnSentDAO_Impl bound to this
  // database.
  @Override
  public UnSentDAO unSentDao() {
    if (_unSentDAO != null) {
      return _unSentDAO;
    } else {
      synchronized(this) {
        if(_unSentDAO == null) {
          _unSentDAO = new UnSentDAO_Impl(this);
        }
        return _unSentDAO;
      }
    }
  }

  @Override
  public ChatMemberDao chatMemberDao() {
    if (_chatMemberDao != null) {
      return _chatMemberDao;
    } else {
      synchronized(this) {
        if(_chatMemberDao == null) {
          _chatMemberDao = new ChatMemberDao_Impl(this);
        }
        return _chatMemberDao;
      }
    }
  }

  @Override
  public ReportDAO reportDAO() {
    if (_reportDAO != null) {
      return _reportDAO;
    } else {
      synchronized(this) {
        if(_reportDAO == null) {
          _reportDAO = new ReportDAO_Impl(this);
        }
        return _reportDAO;
      }
    }
  }

  @Override
  public AknDAO aknDao() {
    if (_aknDAO != null) {
      return _aknDAO;
    } else {
      synchronized(this) {
        if(_aknDAO == null) {
          _aknDAO = new AknDAO_Impl(this);
        }
        return _aknDAO;
      }
    }
  }

  // notificationsDAO follows the same pattern, and after its first call it returns one
  // NotificationDAO instance for the life of this database object.
  @Override
  public NotificationDAO notificationsDAO() {
    if (_notificationDAO != null) {
      return _notificationDAO;
    } else {
      synchronized(this) {
        if(_notificationDAO == null) {
          _notificationDAO = new NotificationDAO_Impl(this);
        }
        return _notificationDAO;
      }
    }
  }

  @Override
  public ActivitiesDAO activitiesDAO() {
    if (_activitiesDAO != null) {
      return _activitiesDAO;
    } else {
      synchronized(this) {
        if(_activitiesDAO == null) {
          _activitiesDAO = new ActivitiesDAO_Impl(this);
        }
        return _activitiesDAO;
      }
    }
  }

  // jawabServiceDAO returns the single JawabServicesDAO_Impl of this database, built on first use
  // under the shared lock.
  @Override
  public JawabServicesDAO jawabServiceDAO() {
    if (_jawabServicesDAO != null) {
      return _jawabServicesDAO;
    } else {
      synchronized(this) {
        if(_jawabServicesDAO == null) {
          _jawabServicesDAO = new JawabServicesDAO_Impl(this);
        }
        return _jawabServicesDAO;
      }
    }
  }

  // The last of the 18 getters. Like the others, once it has returned it always returns the same
  // non-null instance.
  @Override
  public HashTagFollowingDao hashTagFollowingDao() {
    if (_hashTagFollowingDao != null) {
      return _hashTagFollowingDao;
    } else {
      synchronized(this) {
        if(_hashTagFollowingDao == null) {
          _hashTagFollowingDao = new HashTagFollowingDao_Impl(this);
        }
        return _hashTagFollowingDao;
      }
    }
  }
}
