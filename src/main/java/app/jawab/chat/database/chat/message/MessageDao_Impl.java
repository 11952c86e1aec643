/*
 * Stores and reads chat messages in message_table, where each row has 17 columns: ids, content,
 * four timestamps, three nullable flags and a status. Every method is a suspend function. Writes
 * run on Room's transaction executor inside a transaction that rolls back if it throws. Reads run
 * on the query executor with a cancellation signal tied to the coroutine. Each read takes a pooled
 * RoomSQLiteQuery on the caller's thread and releases it after its cursor closes. Full rows are
 * rebuilt column by column, with a NULL check before each value.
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
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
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
 * Room access object for chat messages (message_table): the statements and cursor reading of MessageDao, in the
 * form Room's processor writes; suspend methods run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // The database that every statement, query and transaction of this object runs on.
  private final RoomDatabase __db;

  // Used by insert. INSERT OR REPLACE means a message whose key conflicts with a stored row
  // replaces that row completely, including its flags and timestamps.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Sets status, update_at and create_at of the row with a given id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessage;

  // Sets only status, leaving every other column as it was.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus;

  // Sets status and content in one statement, so both change in the same write.
  private final SharedSQLiteStatement __preparedStmtOfUpdateImageMessage;

  // Deletes by message id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  // Deletes by chat id, removing one chat's whole history.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageByChatID;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter is built here once and then reused by every call to insert.
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders, filled by bind in the same order. Adding a column means changing
        // both this list and the binding below.
        return "INSERT OR REPLACE INTO `message_table` (`id`,`parent_id`,`chat_id`,`chat_member_id`,`type`,`contentType`,`content`,`create_at`,`insert_at`,`update_at`,`deleted_at`,`is_private`,`is_read`,`status`,`payload`,`is_forwarded`,`parent_message_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Each absent field becomes SQL NULL because the bind calls take only non-null values.
        // Text fields use bindString and numbers use bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          // parent_id is bound as a number, while parent_message_id at placeholder 17 is bound as
          // text.
          stmt.bindLong(2, value.getParent_id());
        }
        if (value.getChat_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChat_id());
        }
        if (value.getChat_member_id() == null) {
          stmt.bindNull(4);
        } else {
          // chat_member_id is a number, while chat_id at placeholder 3 is text.
          stmt.bindLong(4, value.getChat_member_id());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getCreate_at() == null) {
          stmt.bindNull(8);
        } else {
          // The four timestamps (create_at, insert_at, update_at, deleted_at) are bound as longs,
          // and any of them may be NULL.
          stmt.bindLong(8, value.getCreate_at());
        }
        if (value.getInsert_at() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getInsert_at());
        }
        if (value.getUpdate_at() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getUpdate_at());
        }
        if (value.getDeleted_at() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDeleted_at());
        }
        // Flags are stored as 1, 0 or NULL; for example, is_private false becomes 0 and an unset
        // is_private stays NULL.
        final Integer _tmp = value.is_private() == null ? null : (value.is_private() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // is_read uses the same mapping. The unread queries below test is_read = 0, so a message
        // stored with a NULL is_read never counts as unread.
        final Integer _tmp_1 = value.is_read() == null ? null : (value.is_read() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatus());
        }
        if (value.getPayload() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPayload());
        }
        // is_forwarded follows the same three-way mapping, at placeholder 16.
        final Integer _tmp_2 = value.is_forwarded() == null ? null : (value.is_forwarded() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        if (value.getParent_message_id() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getParent_message_id());
        }
      }
    };
    this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: status, update_at, create_at, id. An unknown id updates nothing
        // and raises no error.
        final String _query = "UPDATE message_table SET status = ? , update_at= ?, create_at= ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE message_table SET status = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateImageMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Status and content share one statement, so a caller never sees one changed without the
        // other.
        final String _query = "UPDATE message_table SET status = ? , content = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null id matches no row, because NULL = NULL is not true in SQL.
        final String _query = "DELETE FROM message_table where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessageByChatID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows of other chats are left alone, and a null chat id deletes nothing.
        final String _query = "DELETE FROM message_table where chat_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MessageEntity message, final Continuation<? super Unit> $completion) {
    // Passing true runs this on the transaction executor. The coroutine resumes with Unit after
    // the commit, or with the exception after a rollback.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // On a key conflict the old row is deleted and this one written, so the stored row
          // matches the entity exactly.
          __insertionAdapterOfMessageEntity.insert(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessage(final String messageID, final String status, final long createdAt,
      final long insertAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the Callable, so it is held only while this write runs
        // on the executor, and it is released in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessage.acquire();
        int _argIndex = 1;
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        // createdAt fills placeholder 2, which is the update_at column, and insertAt fills
        // placeholder 3, which is the create_at column, following the order of the SQL.
        _stmt.bindLong(_argIndex, createdAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, insertAt);
        _argIndex = 4;
        // The id goes last because the WHERE clause follows the SET list. A null id matches
        // nothing.
        if (messageID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageID);
        }
        __db.beginTransaction();
        try {
          // The count of changed rows is dropped, so the caller cannot tell whether the id
          // existed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessageStatus(final String messageID, final String status,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Only status changes; content and timestamps keep their stored values.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus.acquire();
        int _argIndex = 1;
        // Placeholder 1 is status and placeholder 2 the id, the reverse of the parameter order.
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        if (messageID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageID);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateMessageStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateImageMessage(final String messageID, final String status,
      final String content, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The same acquire, bind, run and release sequence as the other writes, with three
        // placeholders.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImageMessage.acquire();
        int _argIndex = 1;
        // Bound in SQL order, status, content and then id, although id is the first parameter.
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        if (content == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, content);
        }
        _argIndex = 3;
        if (messageID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageID);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateImageMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMessage(final String messageID,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Only the row with this exact id is removed; an absent id is not an error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
        int _argIndex = 1;
        if (messageID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageID);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMessageByChatID(final String chatId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Every message with this chat_id is removed in one statement inside one transaction, so
        // either all of them go or none do.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageByChatID.acquire();
        int _argIndex = 1;
        if (chatId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, chatId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMessageByChatID.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllMessages(final String chatId,
      final Continuation<? super List<MessageEntity>> $completion) {
    // Sorted oldest first by create_at. In ascending order SQLite places rows with a NULL
    // create_at before every number.
    final String _sql = "SELECT * FROM message_table where chat_id = ? ORDER BY create_at ASC";
    // The pooled query is taken here, on the caller's thread, and released inside the Callable
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // Cancelling the coroutine tells SQLite to abandon the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs a plain read on the query executor, not inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once, so the loop does not depend on the table's
          // column order. A missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfChatMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_member_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfInsertAt = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_at");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forwarded");
          final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_message_id");
          // The list is sized to the row count. When nothing matches, the result is an empty list,
          // never null.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpId;
            // Every column is tested for NULL first, because the numeric getters would read NULL
            // as 0 and a missing value would pass for a real one.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Integer _tmpParent_id;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParent_id = null;
            } else {
              // parent_id is read as an int into an Integer, matching how it was bound.
              _tmpParent_id = _cursor.getInt(_cursorIndexOfParentId);
            }
            final String _tmpChat_id;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChat_id = null;
            } else {
              _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
            }
            final Integer _tmpChat_member_id;
            if (_cursor.isNull(_cursorIndexOfChatMemberId)) {
              _tmpChat_member_id = null;
            } else {
              _tmpChat_member_id = _cursor.getInt(_cursorIndexOfChatMemberId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final Long _tmpCreate_at;
            if (_cursor.isNull(_cursorIndexOfCreateAt)) {
              _tmpCreate_at = null;
            } else {
              // Timestamps are read with getLong to keep their full 64-bit range.
              _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
            }
            final Long _tmpInsert_at;
            if (_cursor.isNull(_cursorIndexOfInsertAt)) {
              _tmpInsert_at = null;
            } else {
              _tmpInsert_at = _cursor.getLong(_cursorIndexOfInsertAt);
            }
            final Long _tmpUpdate_at;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmpUpdate_at = null;
            } else {
              _tmpUpdate_at = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            final Long _tmpDeleted_at;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeleted_at = null;
            } else {
              _tmpDeleted_at = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final Boolean _tmpIs_private;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            // Integer to Boolean: NULL stays null, 0 becomes false and any other value true, so a
            // stored 2 reads as true.
            _tmpIs_private = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIs_read;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsRead)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            }
            _tmpIs_read = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpPayload;
            if (_cursor.isNull(_cursorIndexOfPayload)) {
              _tmpPayload = null;
            } else {
              _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            }
            final Boolean _tmpIs_forwarded;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsForwarded)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsForwarded);
            }
            _tmpIs_forwarded = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpParent_message_id;
            if (_cursor.isNull(_cursorIndexOfParentMessageId)) {
              _tmpParent_message_id = null;
            } else {
              _tmpParent_message_id = _cursor.getString(_cursorIndexOfParentMessageId);
            }
            // Constructor arguments follow the same column order as the insert binding, from id to
            // parent_message_id.
            _item = new MessageEntity(_tmpId,_tmpParent_id,_tmpChat_id,_tmpChat_member_id,_tmpType,_tmpContentType,_tmpContent,_tmpCreate_at,_tmpInsert_at,_tmpUpdate_at,_tmpDeleted_at,_tmpIs_private,_tmpIs_read,_tmpStatus,_tmpPayload,_tmpIs_forwarded,_tmpParent_message_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when building an entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllMessagesCount(final String chatId,
      final Continuation<? super Integer> $completion) {
    // Counts the unread messages of one chat. For example, five messages with two having is_read 0
    // and one having NULL give 2. COUNT(id) also skips rows with a NULL id.
    final String _sql = "SELECT COUNT(id) FROM message_table where is_read=0 and chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate with no GROUP BY always returns one row, so this yields a number, and 0
          // when nothing is unread.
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
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLatestMessages(final String chatId,
      final Continuation<? super String> $completion) {
    // Returns the id of the unread message with the smallest create_at, that is the oldest unread
    // one, or null when nothing in the chat is unread.
    final String _sql = "SELECT id FROM message_table where  is_read=0 and chat_id = ? ORDER BY create_at ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // A matching row whose id is NULL also produces null, so null alone does not prove
            // nothing is unread.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
  public Object checkMessageExist(final String messageId,
      final Continuation<? super String> $completion) {
    // EXISTS returns one row holding 1 or 0. Read with getString, the result is the text "1" or
    // "0", so callers must compare against that text.
    final String _sql = "SELECT EXISTS(SELECT * FROM message_table WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        // The outer SELECT always yields a single row, so the moveToFirst branch is the one that
        // runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = _tmp;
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
  public Object getMessageById(final String messageID,
      final Continuation<? super MessageEntity> $completion) {
    // LIMIT 1 stops at the first match. The result is null when the id is absent or null.
    final String _sql = "SELECT * FROM message_table WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageID);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageEntity>() {
      @Override
      public MessageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same column lookups as getAllMessages, because SELECT * returns every column of the
          // table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfChatMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_member_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfInsertAt = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_at");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forwarded");
          final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_message_id");
          final MessageEntity _result;
          // At most one row comes back, so a single moveToFirst decides between building an entity
          // and returning null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Integer _tmpParent_id;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParent_id = null;
            } else {
              _tmpParent_id = _cursor.getInt(_cursorIndexOfParentId);
            }
            final String _tmpChat_id;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChat_id = null;
            } else {
              _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
            }
            final Integer _tmpChat_member_id;
            if (_cursor.isNull(_cursorIndexOfChatMemberId)) {
              _tmpChat_member_id = null;
            } else {
              _tmpChat_member_id = _cursor.getInt(_cursorIndexOfChatMemberId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final Long _tmpCreate_at;
            if (_cursor.isNull(_cursorIndexOfCreateAt)) {
              _tmpCreate_at = null;
            } else {
              _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
            }
            final Long _tmpInsert_at;
            if (_cursor.isNull(_cursorIndexOfInsertAt)) {
              _tmpInsert_at = null;
            } else {
              _tmpInsert_at = _cursor.getLong(_cursorIndexOfInsertAt);
            }
            final Long _tmpUpdate_at;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmpUpdate_at = null;
            } else {
              _tmpUpdate_at = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            final Long _tmpDeleted_at;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeleted_at = null;
            } else {
              _tmpDeleted_at = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final Boolean _tmpIs_private;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            _tmpIs_private = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIs_read;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsRead)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            }
            _tmpIs_read = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpPayload;
            if (_cursor.isNull(_cursorIndexOfPayload)) {
              _tmpPayload = null;
            } else {
              _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            }
            final Boolean _tmpIs_forwarded;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsForwarded)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsForwarded);
            }
            _tmpIs_forwarded = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpParent_message_id;
            if (_cursor.isNull(_cursorIndexOfParentMessageId)) {
              _tmpParent_message_id = null;
            } else {
              _tmpParent_message_id = _cursor.getString(_cursorIndexOfParentMessageId);
            }
            // Built with the same 17 arguments as in getAllMessages, so any column change must be
            // made in all three readers.
            _result = new MessageEntity(_tmpId,_tmpParent_id,_tmpChat_id,_tmpChat_member_id,_tmpType,_tmpContentType,_tmpContent,_tmpCreate_at,_tmpInsert_at,_tmpUpdate_at,_tmpDeleted_at,_tmpIs_private,_tmpIs_read,_tmpStatus,_tmpPayload,_tmpIs_forwarded,_tmpParent_message_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, inside the Callable, after the single row has been read.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllMessagesByChatIdAndContentType(final String chatId, final String content,
      final String type, final Continuation<? super List<MessageEntity>> $completion) {
    // Matches content, contentType and chat_id exactly. LIMIT 3 returns at most three rows, and
    // with no ORDER BY, SQLite decides which three.
    final String _sql = "SELECT * FROM message_table where content = ? AND contentType = ? AND chat_id = ? LIMIT 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Bound in SQL order, content, type and then chatId, unlike the parameter order chatId,
    // content, type.
    int _argIndex = 1;
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    _argIndex = 2;
    // The type parameter is compared against the contentType column, not the type column.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 3;
    // A null chatId binds NULL, so the query returns an empty list.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfChatMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_member_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfInsertAt = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_at");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forwarded");
          final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_message_id");
          // Sized to the row count, so it holds at most three entries and is empty, never null,
          // when nothing matches.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Integer _tmpParent_id;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParent_id = null;
            } else {
              _tmpParent_id = _cursor.getInt(_cursorIndexOfParentId);
            }
            final String _tmpChat_id;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChat_id = null;
            } else {
              _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
            }
            final Integer _tmpChat_member_id;
            if (_cursor.isNull(_cursorIndexOfChatMemberId)) {
              _tmpChat_member_id = null;
            } else {
              _tmpChat_member_id = _cursor.getInt(_cursorIndexOfChatMemberId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final Long _tmpCreate_at;
            if (_cursor.isNull(_cursorIndexOfCreateAt)) {
              _tmpCreate_at = null;
            } else {
              _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
            }
            final Long _tmpInsert_at;
            if (_cursor.isNull(_cursorIndexOfInsertAt)) {
              _tmpInsert_at = null;
            } else {
              _tmpInsert_at = _cursor.getLong(_cursorIndexOfInsertAt);
            }
            final Long _tmpUpdate_at;
            if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
              _tmpUpdate_at = null;
            } else {
              _tmpUpdate_at = _cursor.getLong(_cursorIndexOfUpdateAt);
            }
            final Long _tmpDeleted_at;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeleted_at = null;
            } else {
              _tmpDeleted_at = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final Boolean _tmpIs_private;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            _tmpIs_private = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIs_read;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsRead)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            }
            _tmpIs_read = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpPayload;
            if (_cursor.isNull(_cursorIndexOfPayload)) {
              _tmpPayload = null;
            } else {
              _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            }
            final Boolean _tmpIs_forwarded;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsForwarded)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsForwarded);
            }
            // is_forwarded is decoded like the other two flags: NULL stays null, 0 is false and
            // anything else is true.
            _tmpIs_forwarded = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpParent_message_id;
            if (_cursor.isNull(_cursorIndexOfParentMessageId)) {
              _tmpParent_message_id = null;
            } else {
              _tmpParent_message_id = _cursor.getString(_cursorIndexOfParentMessageId);
            }
            _item = new MessageEntity(_tmpId,_tmpParent_id,_tmpChat_id,_tmpChat_member_id,_tmpType,_tmpContentType,_tmpContent,_tmpCreate_at,_tmpInsert_at,_tmpUpdate_at,_tmpDeleted_at,_tmpIs_private,_tmpIs_read,_tmpStatus,_tmpPayload,_tmpIs_forwarded,_tmpParent_message_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query returned to Room even when reading fails
          // partway through.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The three Boolean flags are converted to integers inline, so no type converter is listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
