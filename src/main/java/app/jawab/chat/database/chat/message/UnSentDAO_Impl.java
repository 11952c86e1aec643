/*
 * Keeps messages that still have to be published in unsent_message_table and reads them back as
 * UnSentEntity rows. The constructor builds one insert adapter and two shared delete statements,
 * all bound to the same RoomDatabase, and the write methods reuse them. Suspend methods pass a
 * Callable to CoroutinesRoom.execute; the blocking deleteAll and getAllOffline first assert that
 * no suspending transaction is open. Each read maps columns in the same order, topic, payload,
 * create_at, message_id, into the UnSentEntity constructor. Each statement or query is returned to
 * its pool in a finally block once used.
 */
package app.jawab.chat.database.chat.message;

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
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access object for messages waiting to be published (unsent_message_table): the statements and cursor reading of UnSentDAO, in the
 * form Room's processor writes; suspend methods run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UnSentDAO_Impl implements UnSentDAO {
  // Database that every adapter and statement below is bound to; the methods open, commit and end
  // transactions on it.
  private final RoomDatabase __db;

  // Compiled once and reused for each insert; the OR REPLACE clause means a row clashing with an
  // existing key overwrites it instead of failing.
  private final EntityInsertionAdapter<UnSentEntity> __insertionAdapterOfUnSentEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UnSentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnSentEntity = new EntityInsertionAdapter<UnSentEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here fixes bind indices 1 to 4 in bind(), so reordering columns
        // means changing both places.
        return "INSERT OR REPLACE INTO `unsent_message_table` (`topic`,`payload`,`create_at`,`message_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnSentEntity value) {
        // A null topic is stored as SQL NULL rather than passed to bindString; payload and
        // message_id are handled the same way below.
        if (value.getTopic() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTopic());
        }
        if (value.getPayload() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPayload());
        }
        // create_at comes from a primitive long, so it is always bound and never NULL.
        stmt.bindLong(3, value.getCreate_at());
        if (value.getMessage_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage_id());
        }
      }
    };
    // A SharedSQLiteStatement is compiled once and handed out by acquire(); every acquire() must
    // be matched by release() or later callers get a fresh statement each time.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM unsent_message_table where message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM unsent_message_table";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final UnSentEntity unSentEntity,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the Callable in a transaction context, so the insert does not overlap
    // other writes on the database.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUnSentEntity.insert(unSentEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The acquired statement is bound fresh on each call, so a value left from an earlier
        // delete cannot leak into this one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and `message_id = NULL` is never true in SQL, so delete(null)
        // removes no rows.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // An id with no matching row affects zero rows and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released after the transaction ends and even when the delete throws,
          // so the shared statement is always returned.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAll() {
    // deleteAll blocks the caller; this assertion fails when it is called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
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
  public Object getOfflineMessages(final Continuation<? super List<UnSentEntity>> $completion) {
    final String _sql = "SELECT * from unsent_message_table";
    // The query takes no arguments; the pooled RoomSQLiteQuery must be released after the cursor
    // is closed, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine triggers this signal, which can stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: this read runs without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UnSentEntity>>() {
      @Override
      public List<UnSentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per query, before the loop; a missing column
          // throws here instead of returning bad rows.
          final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<UnSentEntity> _result = new ArrayList<UnSentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UnSentEntity _item;
            final String _tmpTopic;
            if (_cursor.isNull(_cursorIndexOfTopic)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
            }
            final String _tmpPayload;
            if (_cursor.isNull(_cursorIndexOfPayload)) {
              _tmpPayload = null;
            } else {
              _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            }
            final long _tmpCreate_at;
            // No isNull check because the value fills a primitive long.
            _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
            final String _tmpMessage_id;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessage_id = null;
            } else {
              _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
            }
            // Argument order must match the UnSentEntity constructor: topic, payload, create_at,
            // message_id.
            _item = new UnSentEntity(_tmpTopic,_tmpPayload,_tmpCreate_at,_tmpMessage_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing and releasing in finally keeps the cursor and pooled query from leaking when
          // mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public List<UnSentEntity> getAllOffline() {
    // The topic filter is a literal in the SQL, so only rows whose topic equals exactly
    // 'topic-message-send' are returned and nothing is bound.
    final String _sql = "select * from unsent_message_table where topic = 'topic-message-send'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final List<UnSentEntity> _result = new ArrayList<UnSentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnSentEntity _item;
        final String _tmpTopic;
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmpTopic = null;
        } else {
          _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        }
        final String _tmpPayload;
        if (_cursor.isNull(_cursorIndexOfPayload)) {
          _tmpPayload = null;
        } else {
          _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        }
        final long _tmpCreate_at;
        _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
        final String _tmpMessage_id;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessage_id = null;
        } else {
          _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item = new UnSentEntity(_tmpTopic,_tmpPayload,_tmpCreate_at,_tmpMessage_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getOfflineImageMessage(final String messageID,
      final Continuation<? super UnSentEntity> $completion) {
    // Matches one message id within the image-upload topic; LIMIT 1 together with moveToFirst
    // gives at most one entity. A null messageID binds NULL, which matches nothing, so the result
    // is null.
    final String _sql = "select * from unsent_message_table where topic = 'topic-image-upload-success'  and message_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageID);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UnSentEntity>() {
      @Override
      public UnSentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final UnSentEntity _result;
          // An empty result makes moveToFirst return false, and the method then yields null
          // instead of throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpTopic;
            if (_cursor.isNull(_cursorIndexOfTopic)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
            }
            final String _tmpPayload;
            if (_cursor.isNull(_cursorIndexOfPayload)) {
              _tmpPayload = null;
            } else {
              _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            }
            final long _tmpCreate_at;
            _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
            final String _tmpMessage_id;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessage_id = null;
            } else {
              _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
            }
            _result = new UnSentEntity(_tmpTopic,_tmpPayload,_tmpCreate_at,_tmpMessage_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getOfflineVideoMessage(final String messageID,
      final Continuation<? super UnSentEntity> $completion) {
    // Same lookup as getOfflineImageMessage except that the topic literal selects video uploads;
    // no match or a null messageID gives null.
    final String _sql = "select * from unsent_message_table where topic = 'topic-video-upload-success'  and message_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageID);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UnSentEntity>() {
      @Override
      public UnSentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final UnSentEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpTopic;
            if (_cursor.isNull(_cursorIndexOfTopic)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
            }
            final String _tmpPayload;
            if (_cursor.isNull(_cursorIndexOfPayload)) {
              _tmpPayload = null;
            } else {
              _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            }
            final long _tmpCreate_at;
            _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
            final String _tmpMessage_id;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessage_id = null;
            } else {
              _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
            }
            _result = new UnSentEntity(_tmpTopic,_tmpPayload,_tmpCreate_at,_tmpMessage_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps directly to a String or long, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
