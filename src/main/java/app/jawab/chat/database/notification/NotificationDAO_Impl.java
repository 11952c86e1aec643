/*
 * Stores notification records in the notifications table and reads them back in three ways: for
 * one account sender, for one message id, or as one row per sender. The constructor prepares an
 * insert adapter plus four reusable DELETE statements over one RoomDatabase. Each write method
 * hands a Callable to CoroutinesRoom.execute; the Callable binds its argument, runs inside a begin
 * and end transaction pair, and returns the shared statement in finally. The three readers bind
 * their arguments first, then run a non-transactional query and map each cursor row to a
 * NotificationEntity with the same twelve-column mapping.
 */
package app.jawab.chat.database.notification;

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
 * Room access object for stored notifications (notifications): the statements and cursor reading of NotificationDAO, in the
 * form Room's processor writes; suspend methods run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDAO_Impl implements NotificationDAO {
  // The single database behind every adapter, shared statement and query in this object.
  private final RoomDatabase __db;

  // Writes all twelve columns with conflict replacement, so a new entity that collides with an
  // existing key or unique constraint overwrites the older row.
  private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity;

  // Each of the four SharedSQLiteStatement fields wraps one fixed DELETE. A holder hands out its
  // compiled statement between acquire and release, and each method releases it in finally so
  // later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccountSenderID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByNotificationID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Kept as a field so the insert SQL is prepared by one adapter and reused by every call to
    // insert.
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // The column-list order fixes placeholder positions 1 to 12 used by bind below. The
        // messageId column is filled from getNotificationID, and the readers map it back into the
        // second constructor argument.
        return "INSERT OR REPLACE INTO `notifications` (`_id`,`messageId`,`senderId`,`account_senderId`,`timeDelivered`,`messageContent`,`contentType`,`chatName`,`senderName`,`deepllink`,`avatar`,`chat_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        // Every field here is a nullable box, numeric ones included, so each is checked and bound
        // as SQL NULL when absent. Unboxing a null Integer or Long for bindLong would throw
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // messageId is a String key and goes through bindString. senderId and account_senderId
        // below are Integer values and go through bindLong.
        if (value.getNotificationID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationID());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSenderId());
        }
        if (value.getAccountSenderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAccountSenderId());
        }
        if (value.getTimeDelivered() == null) {
          stmt.bindNull(5);
        } else {
          // timeDelivered is bound as a full long, while the Integer ids widen into bindLong
          // without loss.
          stmt.bindLong(5, value.getTimeDelivered());
        }
        if (value.getMessageContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessageContent());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentType());
        }
        if (value.getChatName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChatName());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSenderName());
        }
        if (value.getDeepllink() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeepllink());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAvatar());
        }
        // chat_id is the twelfth and last placeholder. Adding a column means extending both the
        // SQL above and the numbering here.
        if (value.getChat_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChat_id());
        }
      }
    };
    this.__preparedStmtOfDeleteByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE _id=?";
        return _query;
      }
    };
    // Removes every notification stored for one account sender in a single statement; for example,
    // all three rows with account_senderId 5 go at once.
    this.__preparedStmtOfDeleteByAccountSenderID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE account_senderId=?";
        return _query;
      }
    };
    // Matches on messageId. Because SQL's = is never true against NULL, binding a null id deletes
    // nothing.
    this.__preparedStmtOfDeleteByNotificationID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE messageId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final NotificationEntity notificationEntity,
      final Continuation<? super Unit> $completion) {
    // The true flag requests a transactional run. setTransactionSuccessful is reached only when
    // the insert returns normally, so a thrown error leaves endTransaction to roll the write back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Only one entity is written per call, so each insert gets its own transaction and
          // commit.
          __insertionAdapterOfNotificationEntity.insert(notificationEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByID(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the transaction opens. The statement keeps that binding until it
        // is released in finally, which runs after endTransaction even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByID.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The count of removed rows is ignored, so deleting an absent id completes normally with
          // Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByID.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByAccountSenderID(final int accountSenderId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccountSenderID.acquire();
        int _argIndex = 1;
        // Binds the int as a long at position 1. One call removes all rows for that sender,
        // whether there are zero, one or many.
        _stmt.bindLong(_argIndex, accountSenderId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released only after endTransaction, so the shared statement is never handed back while
          // its transaction is open.
          __preparedStmtOfDeleteByAccountSenderID.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByNotificationID(final String notificationId,
      final Continuation<? super Integer> $completion) {
    // Unlike the other deletes, this one returns the affected-row count. With messageId "m1"
    // stored twice the caller gets 2; with no match, or with a null argument, it gets 0, because
    // messageId = NULL is never true.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNotificationID.acquire();
        int _argIndex = 1;
        // Binding happens before beginTransaction; a null argument goes in as SQL NULL rather than
        // reaching bindString.
        if (notificationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, notificationId);
        }
        __db.beginTransaction();
        try {
          // The count of rows changed by this statement is captured before the commit and boxed
          // for the Integer continuation.
          final java.lang.Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByNotificationID.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire happens before beginTransaction and release after endTransaction, so the
        // statement is never returned while its transaction is still open.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllNotificationByAccountSenderId(final int accountSenderId,
      final Continuation<? super List<NotificationEntity>> $completion) {
    final String _sql = "SELECT * FROM notifications WHERE account_senderId=? ";
    // The 1 sizes the argument array for the single placeholder. acquire may hand out a pooled
    // query object, which the release in the Callable's finally gives back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int goes in as a long at position 1; for example, 42 matches rows whose account_senderId
    // is 42.
    _statement.bindLong(_argIndex, accountSenderId);
    // The signal is passed to CoroutinesRoom.execute along with the Callable, and the false flag
    // runs the read without a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NotificationEntity>>() {
      @Override
      public List<NotificationEntity> call() throws Exception {
        // The null argument runs this cursor without a cancellation signal, and false leaves the
        // cursor uncopied. Columns are then found by name, so the column order of SELECT * does
        // not matter.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // messageId is read into the second constructor argument, the same slot the insert takes
          // from getNotificationID, so values round-trip through matching positions.
          final int _cursorIndexOfNotificationID = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfAccountSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_senderId");
          final int _cursorIndexOfTimeDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDelivered");
          final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfDeepllink = CursorUtil.getColumnIndexOrThrow(_cursor, "deepllink");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          // Sized to the row count so the list does not grow while it fills. Zero matching rows
          // yield an empty list, never null.
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationEntity _item;
            final Integer _tmpId;
            // isNull is checked before each read because the primitive getters cannot return null;
            // without the check a NULL column would come back as a number instead.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpNotificationID;
            if (_cursor.isNull(_cursorIndexOfNotificationID)) {
              _tmpNotificationID = null;
            } else {
              _tmpNotificationID = _cursor.getString(_cursorIndexOfNotificationID);
            }
            final Integer _tmpSenderId;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmpSenderId = null;
            } else {
              _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            }
            final Integer _tmpAccountSenderId;
            if (_cursor.isNull(_cursorIndexOfAccountSenderId)) {
              _tmpAccountSenderId = null;
            } else {
              _tmpAccountSenderId = _cursor.getInt(_cursorIndexOfAccountSenderId);
            }
            final Long _tmpTimeDelivered;
            if (_cursor.isNull(_cursorIndexOfTimeDelivered)) {
              _tmpTimeDelivered = null;
            } else {
              // timeDelivered is read with getLong so values beyond the int range survive, while
              // the id columns are read with getInt.
              _tmpTimeDelivered = _cursor.getLong(_cursorIndexOfTimeDelivered);
            }
            final String _tmpMessageContent;
            if (_cursor.isNull(_cursorIndexOfMessageContent)) {
              _tmpMessageContent = null;
            } else {
              _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpDeepllink;
            if (_cursor.isNull(_cursorIndexOfDeepllink)) {
              _tmpDeepllink = null;
            } else {
              _tmpDeepllink = _cursor.getString(_cursorIndexOfDeepllink);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpChat_id;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChat_id = null;
            } else {
              _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
            }
            // Argument order follows NotificationEntity's constructor, which matches the insert's
            // column order from _id and messageId through to chat_id.
            _item = new NotificationEntity(_tmpId,_tmpNotificationID,_tmpSenderId,_tmpAccountSenderId,_tmpTimeDelivered,_tmpMessageContent,_tmpContentType,_tmpChatName,_tmpSenderName,_tmpDeepllink,_tmpAvatar,_tmpChat_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, and both happen whether mapping
          // succeeds or a column lookup throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllNotificationSender(
      final Continuation<? super List<NotificationEntity>> $completion) {
    // SQLite returns one row per distinct account_senderId and takes the other columns from one
    // row of each group. Rows with senders 5, 5 and 7 give two entities, and all NULL senders fall
    // into one group.
    final String _sql = "SELECT * FROM notifications GROUP BY account_senderId ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Like the other readers, it runs outside a transaction and passes its cancellation signal to
    // CoroutinesRoom.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NotificationEntity>>() {
      @Override
      public List<NotificationEntity> call() throws Exception {
        // The mapping repeats the one in getAllNotificationByAccountSenderId column for column, so
        // a schema change affects all three readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfNotificationID = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfAccountSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_senderId");
          final int _cursorIndexOfTimeDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDelivered");
          final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfDeepllink = CursorUtil.getColumnIndexOrThrow(_cursor, "deepllink");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          // The list holds one entity per group, so its size equals the number of distinct
          // senders, plus one if any rows have a NULL sender.
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationEntity _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpNotificationID;
            if (_cursor.isNull(_cursorIndexOfNotificationID)) {
              _tmpNotificationID = null;
            } else {
              _tmpNotificationID = _cursor.getString(_cursorIndexOfNotificationID);
            }
            final Integer _tmpSenderId;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmpSenderId = null;
            } else {
              _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            }
            final Integer _tmpAccountSenderId;
            if (_cursor.isNull(_cursorIndexOfAccountSenderId)) {
              _tmpAccountSenderId = null;
            } else {
              _tmpAccountSenderId = _cursor.getInt(_cursorIndexOfAccountSenderId);
            }
            final Long _tmpTimeDelivered;
            if (_cursor.isNull(_cursorIndexOfTimeDelivered)) {
              _tmpTimeDelivered = null;
            } else {
              _tmpTimeDelivered = _cursor.getLong(_cursorIndexOfTimeDelivered);
            }
            final String _tmpMessageContent;
            if (_cursor.isNull(_cursorIndexOfMessageContent)) {
              _tmpMessageContent = null;
            } else {
              _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpDeepllink;
            if (_cursor.isNull(_cursorIndexOfDeepllink)) {
              _tmpDeepllink = null;
            } else {
              _tmpDeepllink = _cursor.getString(_cursorIndexOfDeepllink);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpChat_id;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChat_id = null;
            } else {
              _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
            }
            _item = new NotificationEntity(_tmpId,_tmpNotificationID,_tmpSenderId,_tmpAccountSenderId,_tmpTimeDelivered,_tmpMessageContent,_tmpContentType,_tmpChatName,_tmpSenderName,_tmpDeepllink,_tmpAvatar,_tmpChat_id);
            _result.add(_item);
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
  public Object getNotificationByNotificationId(final String notificationId,
      final Continuation<? super NotificationEntity> $completion) {
    // A null notificationId is bound as NULL. Since messageId = NULL is never true, the method
    // then resolves to null.
    final String _sql = "SELECT * FROM notifications WHERE messageId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notificationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notificationId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a non-transactional read, and the Callable's return value, an entity or null,
    // resumes the caller's continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NotificationEntity>() {
      @Override
      public NotificationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups happen even when no row matches, so a missing column throws regardless
          // of the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfNotificationID = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfAccountSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_senderId");
          final int _cursorIndexOfTimeDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDelivered");
          final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfDeepllink = CursorUtil.getColumnIndexOrThrow(_cursor, "deepllink");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final NotificationEntity _result;
          // Only the first row is mapped. If two rows share a messageId, which one comes back
          // depends on SQLite's scan order, and an empty result gives null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpNotificationID;
            if (_cursor.isNull(_cursorIndexOfNotificationID)) {
              _tmpNotificationID = null;
            } else {
              _tmpNotificationID = _cursor.getString(_cursorIndexOfNotificationID);
            }
            final Integer _tmpSenderId;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmpSenderId = null;
            } else {
              _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            }
            final Integer _tmpAccountSenderId;
            if (_cursor.isNull(_cursorIndexOfAccountSenderId)) {
              _tmpAccountSenderId = null;
            } else {
              _tmpAccountSenderId = _cursor.getInt(_cursorIndexOfAccountSenderId);
            }
            final Long _tmpTimeDelivered;
            if (_cursor.isNull(_cursorIndexOfTimeDelivered)) {
              _tmpTimeDelivered = null;
            } else {
              _tmpTimeDelivered = _cursor.getLong(_cursorIndexOfTimeDelivered);
            }
            final String _tmpMessageContent;
            if (_cursor.isNull(_cursorIndexOfMessageContent)) {
              _tmpMessageContent = null;
            } else {
              _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpDeepllink;
            if (_cursor.isNull(_cursorIndexOfDeepllink)) {
              _tmpDeepllink = null;
            } else {
              _tmpDeepllink = _cursor.getString(_cursorIndexOfDeepllink);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpChat_id;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChat_id = null;
            } else {
              _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
            }
            _result = new NotificationEntity(_tmpId,_tmpNotificationID,_tmpSenderId,_tmpAccountSenderId,_tmpTimeDelivered,_tmpMessageContent,_tmpContentType,_tmpChatName,_tmpSenderName,_tmpDeepllink,_tmpAvatar,_tmpChat_id);
          } else {
            // A missing row is reported as null rather than as an exception, so callers of the
            // suspend function receive a nullable result.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the query are released in finally on both the found and the not-found
          // paths.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty, because all columns are ints, longs or Strings that SQLite stores natively, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
