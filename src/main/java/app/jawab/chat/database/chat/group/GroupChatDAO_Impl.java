/*
 * Reads and writes rows of jawab_group_info, and every update, delete and lookup finds rows by the
 * topic string. Two insert adapters differ only in how they handle a key conflict, and four shared
 * statements update or delete rows. The constructor only supplies SQL text; each statement is
 * built when first acquired and then reused. The blocking writes run on the caller's thread, each
 * inside its own transaction. The suspend methods hand a Callable to CoroutinesRoom, which runs it
 * on a Room executor and resumes the coroutine with its result.
 */
package app.jawab.chat.database.chat.group;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access object for group chats (jawab_group_info): the statements and cursor reading of GroupChatDAO, in the
 * form Room's processor writes; suspend methods run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupChatDAO_Impl implements GroupChatDAO {
  // The database that every statement, query and transaction of this object runs against, passed
  // in by whoever builds the object.
  private final RoomDatabase __db;

  // Used by insertGroup. INSERT OR ABORT makes a row that conflicts with a unique or primary key
  // throw, and the transaction then rolls back, so the stored row stays unchanged.
  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity;

  // Used by the suspend insert. INSERT OR REPLACE deletes any row the new one conflicts with and
  // writes the new values in its place.
  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity_1;

  // Acquire hands out the single compiled statement, and release returns it so the next call can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupIcon;

  // Backs deleteChat. It is kept separate from deleteAll because that one has no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChat;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GroupChatDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind order must match the column list in createQuery: group_id, group_name, group_avatar
    // and topic fill placeholders 1 to 4.
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `jawab_group_info` (`group_id`,`group_name`,`group_avatar`,`topic`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        // Each absent field is bound as SQL NULL because the bind calls take only non-null values.
        // group_id is widened from Integer to long.
        if (value.getGroup_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getGroup_id());
        }
        if (value.getGroup_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroup_name());
        }
        if (value.getGroup_avatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup_avatar());
        }
        if (value.getTopic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTopic());
        }
      }
    };
    // Binds exactly like the adapter above; only the conflict clause in the SQL differs.
    this.__insertionAdapterOfGroupEntity_1 = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `jawab_group_info` (`group_id`,`group_name`,`group_avatar`,`topic`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        if (value.getGroup_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getGroup_id());
        }
        if (value.getGroup_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroup_name());
        }
        if (value.getGroup_avatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup_avatar());
        }
        if (value.getTopic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTopic());
        }
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows by topic, not by group_id. A null topic is bound as NULL, and because NULL
        // = NULL is not true in SQL, no row is updated.
        final String _query = "update jawab_group_info set group_name = ? where topic = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupIcon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update jawab_group_info set group_avatar = ? where topic = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose topic matches, so if several rows share one topic, all of them
        // go.
        final String _query = "delete from jawab_group_info where topic = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole table.
        final String _query = "delete from jawab_group_info";
        return _query;
      }
    };
  }

  @Override
  public void insertGroup(final GroupEntity groupEntity) {
    // Room's guard that fails if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfGroupEntity.insert(groupEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insert(final GroupEntity groupEntity,
      final Continuation<? super Unit> $completion) {
    // Passing true sends the Callable to Room's transaction executor, and the coroutine suspends
    // until it returns Unit or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroupEntity_1.insert(groupEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void updateGroupName(final String chatID, final String groupName) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in finally, so it is handed back even
    // when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
    int _argIndex = 1;
    // Placeholder 1 takes the new name and placeholder 2 the topic. This follows the SQL order,
    // not the signature, where chatID comes first.
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    if (chatID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatID);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so a caller cannot tell whether any topic matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupName.release(_stmt);
    }
  }

  @Override
  public void updateGroupIcon(final String chatID, final String photo) {
    __db.assertNotSuspendingTransaction();
    // photo is written to group_avatar, and chatID is compared against topic, in the same order as
    // updateGroupName.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupIcon.acquire();
    int _argIndex = 1;
    if (photo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, photo);
    }
    _argIndex = 2;
    if (chatID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupIcon.release(_stmt);
    }
  }

  @Override
  public Object deleteChat(final String topic, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired on the executor thread, so it is held only while the delete
        // runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChat.acquire();
        int _argIndex = 1;
        if (topic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, topic);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteChat.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // There are no parameters to bind, so the statement runs as it is.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public GroupEntity getGroupChat(final String topic) {
    // A blocking read with no transaction. It returns the first row whose topic matches, or null
    // when there is none; for example, an absent topic gives null.
    final String _sql = "select * from jawab_group_info where topic = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topic);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. A missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "group_avatar");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final GroupEntity _result;
      // Only the first row is read. With no ORDER BY, SQLite decides which of several rows sharing
      // a topic comes first.
      if(_cursor.moveToFirst()) {
        final Integer _tmpGroup_id;
        // isNull is checked first because getInt reads a NULL column as 0, which could not be told
        // apart from a real id of 0.
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroup_id = null;
        } else {
          _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroup_name;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroup_name = null;
        } else {
          _tmpGroup_name = _cursor.getString(_cursorIndexOfGroupName);
        }
        final String _tmpGroup_avatar;
        if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
          _tmpGroup_avatar = null;
        } else {
          _tmpGroup_avatar = _cursor.getString(_cursorIndexOfGroupAvatar);
        }
        final String _tmpTopic;
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmpTopic = null;
        } else {
          _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        }
        _result = new GroupEntity(_tmpGroup_id,_tmpGroup_name,_tmpGroup_avatar,_tmpTopic);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned to Room even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object isGroupChatExist(final String topic,
      final Continuation<? super Integer> $completion) {
    // COUNT without GROUP BY always yields exactly one row. The result is 0 when nothing matches,
    // including for a null topic, and 2 when two rows share the topic.
    final String _sql = "select count(topic) from jawab_group_info where topic = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topic);
    }
    // Lets SQLite abandon the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs a plain read on Room's query executor, outside any transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query was acquired outside the Callable and is released here, once its cursor is
          // closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Every column maps straight to a String or Integer, so no type converter is listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
