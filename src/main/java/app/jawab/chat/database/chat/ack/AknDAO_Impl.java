/*
 * Reads and writes message acknowledgement rows in jawab_message_aknowledgement; each row ties a
 * message id and a member id to an optional delivery time and an optional read time. Writes use an
 * insert-or-replace adapter and a delete-all statement, each run in its own transaction. Reads
 * count a chat's members, count the delivered or read acknowledgements of a message, fetch one
 * member's acknowledgement, combine all three counts in a single query, and expose per-member
 * details joined with accounts as LiveData. getMembersCount suspends through coroutines,
 * getAknMessageDetails re-runs whenever it is observed and data changes, and the other reads block
 * the calling thread.
 */
package app.jawab.chat.database.chat.ack;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.jawab.chat.model.chat.ack.AknCountModel;
import app.model.ack.MessageAknDetails;

import androidx.room.util.CursorUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AknDAO_Impl implements AknDAO {
  /**
   * Database that all statements below run against; the anonymous adapter, statement and callable
   * classes also capture it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the acknowledgement INSERT once and binds a new entity into it on each insert call.
   */
  private final EntityInsertionAdapter<AknEntity> __insertionAdapterOfAknEntity;

  /**
   * One compiled DELETE, reused across deleteAll calls through acquire/release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AknDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Positions follow the column list: message_id, delivery_date, read_date, member_id. The first
    // three are bound as NULL when null, and member_id is a primitive int, so it is always bound
    // as a number.
    this.__insertionAdapterOfAknEntity = new EntityInsertionAdapter<AknEntity>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict the existing row is replaced, so inserting the same
        // acknowledgement again with a read date overwrites its earlier values.
        return "INSERT OR REPLACE INTO `jawab_message_aknowledgement` (`message_id`,`delivery_date`,`read_date`,`member_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AknEntity value) {
        if (value.getMessage_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessage_id());
        }
        if (value.getDelivery_date() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDelivery_date());
        }
        if (value.getRead_date() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRead_date());
        }
        stmt.bindLong(4, value.getMember_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jawab_message_aknowledgement";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because all columns map directly to String, Long or int, so no type
   * converters are needed.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getMembersCount(final String chat_id, final Continuation<? super Integer> continuation) {
    // A null chat_id is bound as NULL; in SQL, comparing with NULL matches no row, so the count
    // comes out as 0.
    final String _sql = "\n        SELECT COUNT(*)\n        FROM   jawab_chat_members\n\t\twhere jawab_chat_members.chat_id=?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    // The cancellation signal lets a cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false argument runs the query outside a transaction; the callable runs on Room's
    // executor and resumes the continuation with its result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one non-null row, for example 3 for a chat with three member
          // rows, so the null branches only guard an empty or NULL result.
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
          // The statement is used only once, so it is released together with the cursor.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void insert(final AknEntity ackEntity) {
    // Rejects a blocking call made while a coroutine-based transaction is open; the
    // rollback-on-exception pattern matches the other writes.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAknEntity.insert(ackEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every acknowledgement for every message. The statement is released in finally, after
    // the transaction ends, so it is returned even when the delete throws.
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
  public AknEntity getAkn(final String message_id, final int member_id) {
    // Only the first matching row is used, so if several rows share the same message and member,
    // one of them is returned arbitrarily.
    final String _sql = "\n        Select * from jawab_message_aknowledgement where jawab_message_aknowledgement.message_id=? and jawab_message_aknowledgement.member_id=?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (message_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, message_id);
    }
    _argIndex = 2;
    // member_id is a primitive int and is widened to long for binding, so it is never NULL.
    _statement.bindLong(_argIndex, member_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // CursorUtil.getColumnIndexOrThrow looks up the index of a named column in the cursor
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
      final int _cursorIndexOfReadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "read_date");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
      final AknEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpMessage_id;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessage_id = null;
        } else {
          _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
        }
        final Long _tmpDelivery_date;
        if (_cursor.isNull(_cursorIndexOfDeliveryDate)) {
          _tmpDelivery_date = null;
        } else {
          _tmpDelivery_date = _cursor.getLong(_cursorIndexOfDeliveryDate);
        }
        final Long _tmpRead_date;
        if (_cursor.isNull(_cursorIndexOfReadDate)) {
          _tmpRead_date = null;
        } else {
          _tmpRead_date = _cursor.getLong(_cursorIndexOfReadDate);
        }
        final int _tmpMember_id;
        // Read without a null check because the entity field is a primitive int.
        _tmpMember_id = _cursor.getInt(_cursorIndexOfMemberId);
        _result = new AknEntity(_tmpMessage_id,_tmpDelivery_date,_tmpRead_date,_tmpMember_id);
      } else {
        // A null result means this member has no acknowledgement stored for the message.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAknDeliveryCount(final String message_id) {
    // In SQLite, notnull is the postfix form of IS NOT NULL. Example: three rows for the message,
    // two of them with a delivery_date, give 2.
    final String _sql = "\n        SELECT COUNT(*)\n        FROM   jawab_message_aknowledgement\n\t\twhere jawab_message_aknowledgement.message_id=? and jawab_message_aknowledgement.delivery_date notnull\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (message_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, message_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Falls back to 0 if the cursor has no row, although COUNT(*) always returns one.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAknReadCount(final String message_id) {
    // Same counting rule as the delivery count, but applied to read_date: only members whose read
    // time is set are counted.
    final String _sql = "\n        SELECT COUNT(*)\n        FROM   jawab_message_aknowledgement\n\t\twhere jawab_message_aknowledgement.message_id=?  and jawab_message_aknowledgement.read_date notnull\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (message_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, message_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MessageAknDetails>> getAknMessageDetails(final String message_id) {
    // The columns are aliased so the cursor names match the lookups below. The inner join drops
    // acknowledgements whose member_id has no matching accounts row, so those members are missing
    // from the list.
    final String _sql = "\n        Select jawab_message_aknowledgement.delivery_date'delivery_date',jawab_message_aknowledgement.read_date'read_date',accounts.nickname'username',accounts.original'photo'\n        from jawab_message_aknowledgement\n        inner join accounts on accounts.id=jawab_message_aknowledgement.member_id\n        where jawab_message_aknowledgement.message_id=?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (message_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, message_id);
    }
    // While the LiveData is observed, it re-runs the callable whenever either listed table
    // changes; the false argument runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jawab_message_aknowledgement","accounts"}, false, new Callable<List<MessageAknDetails>>() {
      @Override
      public List<MessageAknDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
          final int _cursorIndexOfReadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "read_date");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          // Delivery and read times are kept as nullable Longs, so a member who received but has
          // not read the message shows a null read time.
          final List<MessageAknDetails> _result = new ArrayList<MessageAknDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageAknDetails _item;
            final Long _tmpDelivery_date;
            if (_cursor.isNull(_cursorIndexOfDeliveryDate)) {
              _tmpDelivery_date = null;
            } else {
              _tmpDelivery_date = _cursor.getLong(_cursorIndexOfDeliveryDate);
            }
            final Long _tmpRead_date;
            if (_cursor.isNull(_cursorIndexOfReadDate)) {
              _tmpRead_date = null;
            } else {
              _tmpRead_date = _cursor.getLong(_cursorIndexOfReadDate);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpPhoto;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmpPhoto = null;
            } else {
              _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            }
            // The constructor takes username, photo, delivery, read, which differs from the SELECT
            // column order, so these arguments must be matched by name rather than by position.
            _item = new MessageAknDetails(_tmpUsername,_tmpPhoto,_tmpDelivery_date,_tmpRead_date);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the bound statement must survive for the next
          // re-run.
          _cursor.close();
        }
      }

      // The statement is released only when the callable is finalized, since every refresh of the
      // LiveData re-executes the same bound statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AknCountModel getAknCount(final String chat_id, final String message_id) {
    // Three scalar subqueries are evaluated once for each chat row whose id_ matches, so a missing
    // chat yields no row even if member and acknowledgement rows exist.
    final String _sql = "\n       SELECT  (\n        SELECT COUNT(*)\n        FROM   jawab_chat_members\n\t\twhere jawab_chat_members.chat_id=?\n        ) AS 'numberOfMembers',\n\n\t\t(\n        SELECT COUNT(*)\n        FROM   jawab_message_aknowledgement\n\t\twhere jawab_message_aknowledgement.message_id=? and jawab_message_aknowledgement.delivery_date notnull\n        ) AS 'numberOfAknDelivery',\n\n\t\t(\n        SELECT COUNT(*)\n        FROM   jawab_message_aknowledgement\n\t\twhere jawab_message_aknowledgement.message_id=?  and jawab_message_aknowledgement.read_date notnull\n        ) AS 'numberOfAknRead'\n\n        FROM  chat\n        where chat.id_=?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The binding order chat_id, message_id, message_id, chat_id follows the four placeholders in
    // the SQL text: members subquery, delivery subquery, read subquery, then the outer chat
    // filter.
    int _argIndex = 1;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    _argIndex = 2;
    if (message_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, message_id);
    }
    _argIndex = 3;
    if (message_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, message_id);
    }
    _argIndex = 4;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumberOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfMembers");
      final int _cursorIndexOfNumberOfAknDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfAknDelivery");
      final int _cursorIndexOfNumberOfAknRead = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfAknRead");
      final AknCountModel _result;
      // Example: a chat with 4 members and a message delivered to 3 and read by 1 gives
      // AknCountModel(4, 3, 1); with no matching chat row the result is null.
      if(_cursor.moveToFirst()) {
        final int _tmpNumberOfMembers;
        // The counts are read without null checks because COUNT(*) never returns NULL.
        _tmpNumberOfMembers = _cursor.getInt(_cursorIndexOfNumberOfMembers);
        final int _tmpNumberOfAknDelivery;
        _tmpNumberOfAknDelivery = _cursor.getInt(_cursorIndexOfNumberOfAknDelivery);
        final int _tmpNumberOfAknRead;
        _tmpNumberOfAknRead = _cursor.getInt(_cursorIndexOfNumberOfAknRead);
        _result = new AknCountModel(_tmpNumberOfMembers,_tmpNumberOfAknDelivery,_tmpNumberOfAknRead);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
