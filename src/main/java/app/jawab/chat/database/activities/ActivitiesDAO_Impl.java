/*
 * Stores and reads user activity records in the user_activities table of a Room database. The
 * constructor prepares three reusable write statements: an insert-or-replace covering all fourteen
 * columns, a delete by id, and a delete of every row. Each write method runs its statement inside
 * its own transaction. getAllActivities returns a paging factory whose data sources read the table
 * newest-first by timeDelivered and turn each cursor row back into a UserActivityEntity. The
 * column list in the insert, the bind positions and the row reader's constructor call must stay in
 * the same order as the entity's fields.
 */
package app.jawab.chat.database.activities;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ActivitiesDAO_Impl implements ActivitiesDAO {
  /**
   * Database that every statement and query in this class runs against; the anonymous statement
   * and data-source classes below also capture it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and binds a new entity into it on each insert call.
   */
  private final EntityInsertionAdapter<UserActivityEntity> __insertionAdapterOfUserActivityEntity;

  /**
   * Shared statements keep one compiled DELETE each and hand it out through acquire/release, so
   * repeated deletes skip re-parsing the SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllActivities;

  public ActivitiesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are numbered from 1 in the same order as the column list in createQuery, so
    // position 9 is always avatar. Each nullable getter is bound as SQL NULL when it returns null
    // and otherwise as a long or string; for example, an entity with a null avatar binds NULL at
    // 9.
    this.__insertionAdapterOfUserActivityEntity = new EntityInsertionAdapter<UserActivityEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is deleted and the new values
        // are written, so inserting an existing record again overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `user_activities` (`id`,`notificationID`,`accountSenderID`,`timeDelivered`,`messageContent`,`contentType`,`senderName`,`deepLink`,`avatar`,`interaction`,`provider`,`campaignNotificationID`,`campaignID`,`campaignType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserActivityEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // The boxed Integer id is widened to long for bindLong; the value itself is unchanged.
          stmt.bindLong(1, value.getId());
        }
        if (value.getNotificationID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationID());
        }
        if (value.getAccountSenderID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getAccountSenderID());
        }
        if (value.getTimeDelivered() == null) {
          stmt.bindNull(4);
        } else {
          // timeDelivered is stored as a 64-bit integer, and getAllActivities sorts on this
          // column.
          stmt.bindLong(4, value.getTimeDelivered());
        }
        if (value.getMessageContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageContent());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentType());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSenderName());
        }
        if (value.getDeepLink() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeepLink());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAvatar());
        }
        if (value.getInteraction() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInteraction());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProvider());
        }
        if (value.getCampaignNotificationID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCampaignNotificationID());
        }
        if (value.getCampaignID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCampaignID());
        }
        if (value.getCampaignType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCampaignType());
        }
      }
    };
    // The single placeholder takes the id of the row to remove.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_activities WHERE user_activities.id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllActivities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_activities";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to Integer, Long or String, so no
   * type converters are needed.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final UserActivityEntity entity) {
    // Rejects a blocking call made while a coroutine-based transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, endTransaction rolls back, so an exception thrown by
    // insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserActivityEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int messageId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one when another caller already
    // holds it; each acquire must be matched by a release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // An id that matches no row deletes nothing and raises no error, because the affected-row
    // count is discarded.
    _stmt.bindLong(1, messageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens in finally, after the transaction ends, so the statement is returned even
      // when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAllActivities() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllActivities.acquire();
    __db.beginTransaction();
    try {
      // Empties the table in one statement; the number of deleted rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllActivities.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, UserActivityEntity> getAllActivities() {
    // DESC puts the newest timeDelivered first; SQLite treats NULL as smaller than any value, so
    // rows with no time sort last.
    final String _sql = "SELECT * FROM user_activities ORDER BY timeDelivered DESC";
    // Acquired once with no arguments and shared by every data source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UserActivityEntity>() {
      @Override
      public LimitOffsetDataSource<UserActivityEntity> create() {
        // The data source adds LIMIT/OFFSET to the query to load pages and is invalidated when
        // user_activities changes, at which point the pager calls create() again for a fresh
        // source.
        return new LimitOffsetDataSource<UserActivityEntity>(__db, _statement, false, true, "user_activities") {
          @Override
          public List<UserActivityEntity> convertRows(Cursor cursor) {
            // CursorUtil.getColumnIndexOrThrow looks up the index of a named column in the cursor
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfNotificationID = CursorUtil.getColumnIndexOrThrow(cursor, "notificationID");
            final int _cursorIndexOfAccountSenderID = CursorUtil.getColumnIndexOrThrow(cursor, "accountSenderID");
            final int _cursorIndexOfTimeDelivered = CursorUtil.getColumnIndexOrThrow(cursor, "timeDelivered");
            final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(cursor, "messageContent");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
            final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(cursor, "senderName");
            final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(cursor, "deepLink");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            final int _cursorIndexOfInteraction = CursorUtil.getColumnIndexOrThrow(cursor, "interaction");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
            final int _cursorIndexOfCampaignNotificationID = CursorUtil.getColumnIndexOrThrow(cursor, "campaignNotificationID");
            final int _cursorIndexOfCampaignID = CursorUtil.getColumnIndexOrThrow(cursor, "campaignID");
            final int _cursorIndexOfCampaignType = CursorUtil.getColumnIndexOrThrow(cursor, "campaignType");
            // The cursor holds only the current page, so the list is sized to that page's row
            // count.
            final List<UserActivityEntity> _result = new ArrayList<UserActivityEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final UserActivityEntity _item;
              final Integer _tmpId;
              // Each column is checked with isNull before it is read, so a NULL stays null in the
              // boxed field instead of turning into a number.
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpNotificationID;
              if (cursor.isNull(_cursorIndexOfNotificationID)) {
                _tmpNotificationID = null;
              } else {
                _tmpNotificationID = cursor.getString(_cursorIndexOfNotificationID);
              }
              final Integer _tmpAccountSenderID;
              if (cursor.isNull(_cursorIndexOfAccountSenderID)) {
                _tmpAccountSenderID = null;
              } else {
                _tmpAccountSenderID = cursor.getInt(_cursorIndexOfAccountSenderID);
              }
              final Long _tmpTimeDelivered;
              if (cursor.isNull(_cursorIndexOfTimeDelivered)) {
                _tmpTimeDelivered = null;
              } else {
                _tmpTimeDelivered = cursor.getLong(_cursorIndexOfTimeDelivered);
              }
              final String _tmpMessageContent;
              if (cursor.isNull(_cursorIndexOfMessageContent)) {
                _tmpMessageContent = null;
              } else {
                _tmpMessageContent = cursor.getString(_cursorIndexOfMessageContent);
              }
              final String _tmpContentType;
              if (cursor.isNull(_cursorIndexOfContentType)) {
                _tmpContentType = null;
              } else {
                _tmpContentType = cursor.getString(_cursorIndexOfContentType);
              }
              final String _tmpSenderName;
              if (cursor.isNull(_cursorIndexOfSenderName)) {
                _tmpSenderName = null;
              } else {
                _tmpSenderName = cursor.getString(_cursorIndexOfSenderName);
              }
              final String _tmpDeepLink;
              if (cursor.isNull(_cursorIndexOfDeepLink)) {
                _tmpDeepLink = null;
              } else {
                _tmpDeepLink = cursor.getString(_cursorIndexOfDeepLink);
              }
              final String _tmpAvatar;
              if (cursor.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
              } else {
                _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
              }
              final String _tmpInteraction;
              if (cursor.isNull(_cursorIndexOfInteraction)) {
                _tmpInteraction = null;
              } else {
                _tmpInteraction = cursor.getString(_cursorIndexOfInteraction);
              }
              final String _tmpProvider;
              if (cursor.isNull(_cursorIndexOfProvider)) {
                _tmpProvider = null;
              } else {
                _tmpProvider = cursor.getString(_cursorIndexOfProvider);
              }
              final String _tmpCampaignNotificationID;
              if (cursor.isNull(_cursorIndexOfCampaignNotificationID)) {
                _tmpCampaignNotificationID = null;
              } else {
                _tmpCampaignNotificationID = cursor.getString(_cursorIndexOfCampaignNotificationID);
              }
              final String _tmpCampaignID;
              if (cursor.isNull(_cursorIndexOfCampaignID)) {
                _tmpCampaignID = null;
              } else {
                _tmpCampaignID = cursor.getString(_cursorIndexOfCampaignID);
              }
              final String _tmpCampaignType;
              if (cursor.isNull(_cursorIndexOfCampaignType)) {
                _tmpCampaignType = null;
              } else {
                _tmpCampaignType = cursor.getString(_cursorIndexOfCampaignType);
              }
              // Arguments follow the entity constructor's parameter order, which matches the
              // column order used by the insert.
              _item = new UserActivityEntity(_tmpId,_tmpNotificationID,_tmpAccountSenderID,_tmpTimeDelivered,_tmpMessageContent,_tmpContentType,_tmpSenderName,_tmpDeepLink,_tmpAvatar,_tmpInteraction,_tmpProvider,_tmpCampaignNotificationID,_tmpCampaignID,_tmpCampaignType);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
