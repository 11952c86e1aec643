/*
 * Reads and writes the chat table of a Room database, and builds chat-list rows, chat details and
 * message rows by joining chat with member, account, group, friend and message tables. All queries
 * and writes go through the RoomDatabase held in __db. Writes use statements that the constructor
 * sets up once and later reuses. Each read acquires a pooled RoomSQLiteQuery, binds its arguments,
 * maps cursor columns by name into ChatEntity, ChatItem, ChatDetails or MessageMinimal, then
 * closes the cursor and releases the query. Methods taking a Continuation run through
 * CoroutinesRoom.execute, insertChat blocks the caller's thread, getChatUnReadMessages returns
 * LiveData that reruns when chat changes, and pagingSource and getMessages return factories of
 * page-loading data sources. Booleans are stored as 1 or 0, and SQL NULL stays null wherever the
 * target field is nullable.
 */
package app.jawab.chat.database.chat;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Takes no locks of its own and keeps no state beyond the database and the statement holders.
 * Thread choice, transactions and statement pooling all come from RoomDatabase and the Room
 * helpers it calls.
 */
public final class ChatDao_Impl implements ChatDao {
  /**
   * Every transaction in this class is begun, marked successful and ended on this object. Each
   * write method therefore opens and closes its own transaction, and none of them nests into
   * another here.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertChat. Its nine placeholders must stay in step with the column list
   * in createQuery, with the index order in bind, and with the cursor readers of the select *
   * queries further down.
   */
  private final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;

  /**
   * Holds the compiled delete-by-id statement. Every acquire must be matched by a release in
   * finally, or the holder keeps treating the statement as busy and compiles a fresh one on the
   * next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteChat;

  /**
   * Holds the statement with no WHERE clause that deleteAll uses to empty chat for every account
   * at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Placeholder 1 is the new last_message_id and placeholder 2 is the chat id. The update method
   * binds them in that same order.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Placeholder 1 is the last_seen value and placeholder 2 is the chat id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastSeen;

  /**
   * Sets three columns in one statement, so the message id, the time and the unread count change
   * together or not at all.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateChatDetails;

  /**
   * Resets the unread counter of one chat to zero.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUnreadMessage;

  /**
   * Writes 0 to is_left for one chat; exitGroup's statement writes 1 to the same column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateJoin;

  private final SharedSQLiteStatement __preparedStmtOfExitGroup;

  /**
   * Only creates the statement holders. Each SQL string is compiled later, when its holder first
   * needs a statement, so a mistake in one of them surfaces on the first call of the method that
   * uses it, not here.
   */
  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with the new one on the primary key or a unique
        // constraint is deleted before the new row is stored. Inserting a chat that already exists
        // therefore overwrites all nine columns with the entity's values, including
        // un_read_message_count and is_left, instead of merging them.
        return "INSERT OR REPLACE INTO `chat` (`id_`,`account_id`,`last_message_id`,`is_group`,`last_seen`,`un_read_message_count`,`is_private`,`group_id`,`is_left`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 in the column order of createQuery. Each nullable field
      // binds SQL NULL when it is null, each non-null boolean binds as the integer 1 or 0, and
      // numbers bind as longs.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
        if (value.getId_() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId_());
        }
        if (value.getAccount_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAccount_id());
        }
        if (value.getLast_message_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLast_message_id());
        }
        // is_group has three states: null binds NULL, true binds 1 and false binds 0. The null
        // check comes first because applying ?: to a null Boolean would unbox it and throw
        // NullPointerException.
        final Integer _tmp;
        if (value.is_group() == null) {
          _tmp = null;
        } else {
          _tmp = value.is_group() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getLast_seen() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLast_seen());
        }
        if (value.getUn_read_message_count() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUn_read_message_count());
        }
        // is_private is read as a primitive boolean, so it is always bound as 1 or 0 and can never
        // be stored as NULL through this adapter.
        final int _tmp_1 = value.is_private() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getGroup_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getGroup_id());
        }
        // Same three-state handling as is_group: a null is_left is stored as NULL, not as 0.
        // getGroupTopics's is_left=0 filter therefore does not match such a row.
        final Integer _tmp_2;
        if (value.is_left() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.is_left() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null chat id binds NULL, and id_ = NULL is never true in SQL, so deleteChat(null)
        // deletes nothing and raises no error.
        final String _query = "Delete from chat where id_ =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so rows of every account_id are removed, not only those of the current
        // account.
        final String _query = "DELETE FROM chat";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null message id is stored as NULL in last_message_id. getChatsDetails's left join to
        // message_table then yields null last-message fields for that chat.
        final String _query = "UPDATE chat SET last_message_id = ? WHERE id_ =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // chat.id_ and id_ name the same column, since only chat is involved. A chat id that
        // matches no row updates nothing.
        final String _query = "update chat set last_seen=? where chat.id_=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChatDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // un_read_message_count is added to, not overwritten: a stored 2 with a bound 3 becomes 5,
        // and a negative count lowers it. A stored NULL stays NULL, because NULL + 3 is NULL in
        // SQL. last_message_id and last_seen are simply replaced.
        final String _query = "UPDATE chat SET last_message_id = ? , last_seen=? , un_read_message_count=un_read_message_count+? WHERE id_=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUnreadMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes 0 rather than NULL, so the chat then drops out of getChatUnReadMessages, whose
        // filter keeps only counts above 0.
        final String _query = "update chat set un_read_message_count=0 where chat.id_=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateJoin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes 0, the value that getGroupTopics's is_left=0 filter keeps, so the group's topic
        // is listed again after this runs.
        final String _query = "UPDATE chat SET is_left = 0 WHERE id_ =?";
        return _query;
      }
    };
    this.__preparedStmtOfExitGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes 1, which removes the chat's group topic from getGroupTopics. The chat row itself
        // stays and still appears in getChatsDetails and pagingSource.
        final String _query = "UPDATE chat SET is_left = 1 WHERE id_ =?";
        return _query;
      }
    };
  }

  /**
   * Suspending insert. Passing true to CoroutinesRoom.execute runs the callable on Room's
   * transaction executor. The explicit transaction commits only if the adapter returns normally.
   */
  @Override
  public Object insert(final ChatEntity chatEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChatEntity.insert(chatEntity);
          // Without this line, endTransaction would roll the insert back even though no exception
          // was thrown.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure. After an exception, setTransactionSuccessful was
          // never reached, so this rolls back and the exception propagates to the suspended
          // caller.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes one chat row. No other table is touched here, so member, group and message rows tied
   * to the chat stay.
   */
  @Override
  public Object deleteChat(final String chatId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The acquired statement may be the holder's shared one, so it is bound before the
        // transaction starts and then executed inside the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChat.acquire();
        if (chatId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, chatId);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed. That number is discarded, so
          // the caller cannot tell whether the id existed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, in finally, so the shared statement goes back to its
          // holder whether the delete succeeded or threw.
          __preparedStmtOfDeleteChat.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties the chat table inside one transaction.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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

  /**
   * Parameter order matches the placeholder order: lastMessageID goes to placeholder 1 and chatID
   * to placeholder 2. A null lastMessageID clears the column, and a null chatID matches no row.
   */
  @Override
  public Object update(final String lastMessageID, final String chatID,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        if (lastMessageID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, lastMessageID);
        }
        if (chatID == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, chatID);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * lastSeen is a primitive long, so it is always bound and last_seen can never be cleared to NULL
   * through this method.
   */
  @Override
  public Object updateLastSeen(final String chatID, final long lastSeen,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSeen.acquire();
        _stmt.bindLong(1, lastSeen);
        if (chatID == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, chatID);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLastSeen.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The parameters come in a different order from the placeholders: chatID is the first parameter
   * but binds at placeholder 4, and lastMessageID binds at placeholder 1. A caller passing count 1
   * for one new message adds exactly one to the stored counter.
   */
  @Override
  public Object updateChatDetails(final String chatID, final String lastMessageID,
      final long lastSeen, final int count, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatDetails.acquire();
        if (lastMessageID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, lastMessageID);
        }
        _stmt.bindLong(2, lastSeen);
        // count is an int widened to long for binding, so any int value, including a negative one,
        // is passed through unchanged.
        _stmt.bindLong(3, count);
        if (chatID == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindString(4, chatID);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends first and the statement is released afterwards. Both sit in
          // finally, so a failed update still frees the shared statement.
          __db.endTransaction();
          __preparedStmtOfUpdateChatDetails.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Resets one chat's counter. The next updateChatDetails then adds its count starting from 0.
   */
  @Override
  public Object clearUnreadMessage(final String chatID,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnreadMessage.acquire();
        if (chatID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, chatID);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearUnreadMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Marks the chat as joined by storing is_left 0. A chat id with no row changes nothing.
   */
  @Override
  public Object updateJoin(final String chatID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateJoin.acquire();
        if (chatID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, chatID);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateJoin.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Marks the chat as left by storing is_left 1. The row is not deleted, and its other columns
   * stay as they were.
   */
  @Override
  public Object exitGroup(final String chatID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExitGroup.acquire();
        if (chatID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, chatID);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExitGroup.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns every chat row of every account. There is no ORDER BY, so the order of the list is
   * whatever SQLite produces.
   */
  @Override
  public Object getAllChat(final Continuation<? super List<ChatEntity>> $completion) {
    final String _sql = "select * from chat";
    // The second argument is the number of bind arguments, 0 here, and the query object is taken
    // from Room's shared pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Handed to CoroutinesRoom.execute, which ties it to the coroutine's cancellation. Passing
    // false there marks the call as a read that needs no transaction.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws IllegalArgumentException if a name is missing, so a renamed column fails the
          // whole call instead of filling fields from the wrong column.
          final int _cursorIndexOfIdUnderscore = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
          final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
          final int _cursorIndexOfUnReadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "un_read_message_count");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left");
          // The list is sized from the row count. An empty table gives an empty list, never null.
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatEntity _item;
            final String _tmpId_;
            if (_cursor.isNull(_cursorIndexOfIdUnderscore)) {
              _tmpId_ = null;
            } else {
              _tmpId_ = _cursor.getString(_cursorIndexOfIdUnderscore);
            }
            final Integer _tmpAccount_id;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccount_id = null;
            } else {
              _tmpAccount_id = _cursor.getInt(_cursorIndexOfAccountId);
            }
            final String _tmpLast_message_id;
            if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
              _tmpLast_message_id = null;
            } else {
              _tmpLast_message_id = _cursor.getString(_cursorIndexOfLastMessageId);
            }
            final Boolean _tmpIs_group;
            // A nullable boolean goes through an Integer so that NULL stays null. Any nonzero
            // stored value reads as true, so 1 and 2 both give true, and only 0 gives false.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsGroup)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            }
            if (_tmp == null) {
              _tmpIs_group = null;
            } else {
              _tmpIs_group = _tmp != 0;
            }
            final Long _tmpLast_seen;
            if (_cursor.isNull(_cursorIndexOfLastSeen)) {
              _tmpLast_seen = null;
            } else {
              _tmpLast_seen = _cursor.getLong(_cursorIndexOfLastSeen);
            }
            final Integer _tmpUn_read_message_count;
            if (_cursor.isNull(_cursorIndexOfUnReadMessageCount)) {
              _tmpUn_read_message_count = null;
            } else {
              _tmpUn_read_message_count = _cursor.getInt(_cursorIndexOfUnReadMessageCount);
            }
            final boolean _tmpIs_private;
            final int _tmp_1;
            // is_private is read without an isNull check into a primitive boolean, mirroring the
            // adapter, which always stores 1 or 0 here.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIs_private = _tmp_1 != 0;
            final Integer _tmpGroup_id;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroup_id = null;
            } else {
              _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
            }
            final Boolean _tmpIs_left;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsLeft)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsLeft);
            }
            if (_tmp_2 == null) {
              _tmpIs_left = null;
            } else {
              _tmpIs_left = _tmp_2 != 0;
            }
            // The constructor is positional. Its argument order matches the column order of the
            // insert statement, so a change to ChatEntity's constructor must be mirrored here and
            // in every other reader of select * from chat.
            _item = new ChatEntity(_tmpId_,_tmpAccount_id,_tmpLast_message_id,_tmpIs_group,_tmpLast_seen,_tmpUn_read_message_count,_tmpIs_private,_tmpGroup_id,_tmpIs_left);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released. After release the query object
          // belongs to the pool again and must not be touched.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Same mapping as getAllChat, limited to rows whose account_id equals the bound number. An
   * account with no chats gives an empty list.
   */
  @Override
  public Object getAllChatByAccountId(final int accountId,
      final Continuation<? super List<ChatEntity>> $completion) {
    final String _sql = "select * from chat where account_id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long while the callable is still being built, so the query is complete
    // before CoroutinesRoom.execute schedules it.
    _statement.bindLong(_argIndex, accountId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdUnderscore = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
          final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
          final int _cursorIndexOfUnReadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "un_read_message_count");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left");
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatEntity _item;
            final String _tmpId_;
            if (_cursor.isNull(_cursorIndexOfIdUnderscore)) {
              _tmpId_ = null;
            } else {
              _tmpId_ = _cursor.getString(_cursorIndexOfIdUnderscore);
            }
            final Integer _tmpAccount_id;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccount_id = null;
            } else {
              _tmpAccount_id = _cursor.getInt(_cursorIndexOfAccountId);
            }
            final String _tmpLast_message_id;
            if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
              _tmpLast_message_id = null;
            } else {
              _tmpLast_message_id = _cursor.getString(_cursorIndexOfLastMessageId);
            }
            final Boolean _tmpIs_group;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsGroup)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            }
            if (_tmp == null) {
              _tmpIs_group = null;
            } else {
              _tmpIs_group = _tmp != 0;
            }
            final Long _tmpLast_seen;
            if (_cursor.isNull(_cursorIndexOfLastSeen)) {
              _tmpLast_seen = null;
            } else {
              _tmpLast_seen = _cursor.getLong(_cursorIndexOfLastSeen);
            }
            final Integer _tmpUn_read_message_count;
            if (_cursor.isNull(_cursorIndexOfUnReadMessageCount)) {
              _tmpUn_read_message_count = null;
            } else {
              _tmpUn_read_message_count = _cursor.getInt(_cursorIndexOfUnReadMessageCount);
            }
            final boolean _tmpIs_private;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIs_private = _tmp_1 != 0;
            final Integer _tmpGroup_id;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroup_id = null;
            } else {
              _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
            }
            final Boolean _tmpIs_left;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsLeft)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsLeft);
            }
            if (_tmp_2 == null) {
              _tmpIs_left = null;
            } else {
              _tmpIs_left = _tmp_2 != 0;
            }
            _item = new ChatEntity(_tmpId_,_tmpAccount_id,_tmpLast_message_id,_tmpIs_group,_tmpLast_seen,_tmpUn_read_message_count,_tmpIs_private,_tmpGroup_id,_tmpIs_left);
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

  /**
   * Blocking insert that runs on the caller's thread, unlike insert, which is dispatched. Room's
   * assertNotSuspendingTransaction throws IllegalStateException when this call comes from a
   * coroutine context inherited from a suspending transaction without holding that transaction on
   * the current thread.
   */
  @Override
  public void insertChat(final ChatEntity chatEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatEntity.insert(chatEntity);
      // Same commit rule as insert: if the adapter throws, this is skipped and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns chats of every account whose counter is above 0. NULL > 0 is not true in SQL, so rows
   * with a NULL counter are excluded. The list has no ORDER BY.
   */
  @Override
  public LiveData<List<ChatEntity>> getChatUnReadMessages() {
    final String _sql = "select * from chat where un_read_message_count >0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker watches the chat table. While the LiveData has active observers,
    // the callable runs on Room's query executor and runs again after each committed change to
    // chat, including changes made by the write methods above.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat"}, false, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdUnderscore = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
          final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
          final int _cursorIndexOfUnReadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "un_read_message_count");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left");
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatEntity _item;
            final String _tmpId_;
            if (_cursor.isNull(_cursorIndexOfIdUnderscore)) {
              _tmpId_ = null;
            } else {
              _tmpId_ = _cursor.getString(_cursorIndexOfIdUnderscore);
            }
            final Integer _tmpAccount_id;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccount_id = null;
            } else {
              _tmpAccount_id = _cursor.getInt(_cursorIndexOfAccountId);
            }
            final String _tmpLast_message_id;
            if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
              _tmpLast_message_id = null;
            } else {
              _tmpLast_message_id = _cursor.getString(_cursorIndexOfLastMessageId);
            }
            final Boolean _tmpIs_group;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsGroup)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            }
            if (_tmp == null) {
              _tmpIs_group = null;
            } else {
              _tmpIs_group = _tmp != 0;
            }
            final Long _tmpLast_seen;
            if (_cursor.isNull(_cursorIndexOfLastSeen)) {
              _tmpLast_seen = null;
            } else {
              _tmpLast_seen = _cursor.getLong(_cursorIndexOfLastSeen);
            }
            final Integer _tmpUn_read_message_count;
            if (_cursor.isNull(_cursorIndexOfUnReadMessageCount)) {
              _tmpUn_read_message_count = null;
            } else {
              _tmpUn_read_message_count = _cursor.getInt(_cursorIndexOfUnReadMessageCount);
            }
            final boolean _tmpIs_private;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIs_private = _tmp_1 != 0;
            final Integer _tmpGroup_id;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroup_id = null;
            } else {
              _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
            }
            final Boolean _tmpIs_left;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsLeft)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsLeft);
            }
            if (_tmp_2 == null) {
              _tmpIs_left = null;
            } else {
              _tmpIs_left = _tmp_2 != 0;
            }
            _item = new ChatEntity(_tmpId_,_tmpAccount_id,_tmpLast_message_id,_tmpIs_group,_tmpLast_seen,_tmpUn_read_message_count,_tmpIs_private,_tmpGroup_id,_tmpIs_left);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The same query object is reused each time the tracker
          // reruns the callable, so releasing it after one run would hand it back to the pool
          // while it is still needed.
          _cursor.close();
        }
      }

      // The query is released only when the callable object itself is finalized, that is, once the
      // LiveData and its callable are no longer reachable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the single matching chat or null. A null chatId binds NULL, and id_=NULL matches
   * nothing, so that call also returns null rather than throwing.
   */
  @Override
  public Object getChatById(final String chatId, final Continuation<? super ChatEntity> $completion) {
    final String _sql = "select * from chat where id_=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatEntity>() {
      @Override
      public ChatEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdUnderscore = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
          final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
          final int _cursorIndexOfUnReadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "un_read_message_count");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left");
          final ChatEntity _result;
          // moveToFirst is false when no row matched, which yields the null result. LIMIT 1 means
          // at most one row is ever read.
          if(_cursor.moveToFirst()) {
            final String _tmpId_;
            if (_cursor.isNull(_cursorIndexOfIdUnderscore)) {
              _tmpId_ = null;
            } else {
              _tmpId_ = _cursor.getString(_cursorIndexOfIdUnderscore);
            }
            final Integer _tmpAccount_id;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccount_id = null;
            } else {
              _tmpAccount_id = _cursor.getInt(_cursorIndexOfAccountId);
            }
            final String _tmpLast_message_id;
            if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
              _tmpLast_message_id = null;
            } else {
              _tmpLast_message_id = _cursor.getString(_cursorIndexOfLastMessageId);
            }
            final Boolean _tmpIs_group;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsGroup)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            }
            if (_tmp == null) {
              _tmpIs_group = null;
            } else {
              _tmpIs_group = _tmp != 0;
            }
            final Long _tmpLast_seen;
            if (_cursor.isNull(_cursorIndexOfLastSeen)) {
              _tmpLast_seen = null;
            } else {
              _tmpLast_seen = _cursor.getLong(_cursorIndexOfLastSeen);
            }
            final Integer _tmpUn_read_message_count;
            if (_cursor.isNull(_cursorIndexOfUnReadMessageCount)) {
              _tmpUn_read_message_count = null;
            } else {
              _tmpUn_read_message_count = _cursor.getInt(_cursorIndexOfUnReadMessageCount);
            }
            final boolean _tmpIs_private;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIs_private = _tmp_1 != 0;
            final Integer _tmpGroup_id;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroup_id = null;
            } else {
              _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
            }
            final Boolean _tmpIs_left;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsLeft)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsLeft);
            }
            if (_tmp_2 == null) {
              _tmpIs_left = null;
            } else {
              _tmpIs_left = _tmp_2 != 0;
            }
            // Built with the same positional order as in getAllChat.
            _result = new ChatEntity(_tmpId_,_tmpAccount_id,_tmpLast_message_id,_tmpIs_group,_tmpLast_seen,_tmpUn_read_message_count,_tmpIs_private,_tmpGroup_id,_tmpIs_left);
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
  public Object getChatsDetails(final int accountUserId,
      final Continuation<? super List<ChatItem>> $completion) {
    // The left joins keep a chat even when it has no member, account, group or last message; those
    // columns then come back null. jawab_chat_members can yield several rows for one chat, and GROUP BY
    // chat.id_ folds them into one. For a chat with several members, the accounts columns
    // therefore come from one of them, with no rule on which. CASE is_group WHEN 1 sends a NULL or
    // 0 is_group to the accounts branch. Rows are ordered by last_seen newest first, and because
    // SQLite sorts NULL lowest, chats with no last_seen come last.
    final String _sql = "\n        select\n        chat.id_'chatId',\n        chat.un_read_message_count 'unReadMessageCount',\n        chat.is_private 'chatPrivate',\n        chat.is_group 'chatIsGroup',\n        chat.group_id 'groupId',\n        chat.last_seen 'lastDateOpen',\n        chat.is_left 'is_left',\n        accounts.user_id 'friendUserID',\n\t\tjawab_group_info.topic 'topic',\n        message_table.content 'lastMessageContent',\n        message_table.contentType 'messageType',\n        message_table.insert_at 'lastMessageDate',\n        message_table.id 'messageId',\n\n        -- for chat name\n\t\tcase chat.is_group\n\t\twhen 1\n\t\t\t then\n\t\t\t\tjawab_group_info.group_name\n\t\t\telse\n\t\t\t\taccounts.nickname\n\t\t\tend chatName,\n\t\t-- for chat avatar\n\t\tcase chat.is_group\n\t\twhen 1\n\t\t\t then\n\t\t\t\tjawab_group_info.group_avatar\n\t\t\telse\n\t\t\t\taccounts.original\n\t\t\tend chatAvatar\n\n        from chat\n        left join jawab_chat_members on jawab_chat_members.chat_id = chat.id_\n        left join accounts on accounts.id=jawab_chat_members.friend_account_id\n        left join jawab_group_info on jawab_group_info.group_id=chat.group_id\n        left join message_table on chat.last_message_id=message_table.id\n        where chat.account_id=? GROUP BY chat.id_ order by chat.last_seen desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The account number is bound as a long and compared with chat.account_id, so only that
    // account's chats are listed.
    _statement.bindLong(_argIndex, accountUserId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatItem>>() {
      @Override
      public List<ChatItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfUnReadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadMessageCount");
          final int _cursorIndexOfChatPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "chatPrivate");
          final int _cursorIndexOfChatIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "chatIsGroup");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfLastDateOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDateOpen");
          final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left");
          final int _cursorIndexOfFriendUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "friendUserID");
          final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
          final int _cursorIndexOfLastMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageContent");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfChatAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "chatAvatar");
          // One ChatItem per grouped chat row. An account with no chats gives an empty list.
          final List<ChatItem> _result = new ArrayList<ChatItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatItem _item;
            final String _tmpChat_id;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChat_id = null;
            } else {
              _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
            }
            final Integer _tmpUnread_message_count;
            if (_cursor.isNull(_cursorIndexOfUnReadMessageCount)) {
              _tmpUnread_message_count = null;
            } else {
              _tmpUnread_message_count = _cursor.getInt(_cursorIndexOfUnReadMessageCount);
            }
            final Boolean _tmpChat_private;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfChatPrivate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfChatPrivate);
            }
            if (_tmp == null) {
              _tmpChat_private = null;
            } else {
              _tmpChat_private = _tmp != 0;
            }
            final Boolean _tmpChat_is_group;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfChatIsGroup)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfChatIsGroup);
            }
            if (_tmp_1 == null) {
              _tmpChat_is_group = null;
            } else {
              _tmpChat_is_group = _tmp_1 != 0;
            }
            final String _tmpGroup_id;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroup_id = null;
            } else {
              // group_id is read as text here, while ChatEntity reads it as an Integer. For a
              // stored integer, the cursor returns its decimal text, so 42 comes back as "42".
              _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
            }
            final Long _tmpLast_date_open;
            if (_cursor.isNull(_cursorIndexOfLastDateOpen)) {
              _tmpLast_date_open = null;
            } else {
              _tmpLast_date_open = _cursor.getLong(_cursorIndexOfLastDateOpen);
            }
            final Boolean _tmpIs_left;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsLeft)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsLeft);
            }
            if (_tmp_2 == null) {
              _tmpIs_left = null;
            } else {
              _tmpIs_left = _tmp_2 != 0;
            }
            final String _tmpFriendUserID;
            if (_cursor.isNull(_cursorIndexOfFriendUserID)) {
              _tmpFriendUserID = null;
            } else {
              // user_id is read as text here, while getParentMessage reads the same column as an
              // int.
              _tmpFriendUserID = _cursor.getString(_cursorIndexOfFriendUserID);
            }
            final String _tmpTopic;
            if (_cursor.isNull(_cursorIndexOfTopic)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
            }
            final String _tmpLast_message_content;
            if (_cursor.isNull(_cursorIndexOfLastMessageContent)) {
              _tmpLast_message_content = null;
            } else {
              _tmpLast_message_content = _cursor.getString(_cursorIndexOfLastMessageContent);
            }
            final String _tmpMessage_type;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessage_type = null;
            } else {
              _tmpMessage_type = _cursor.getString(_cursorIndexOfMessageType);
            }
            final Long _tmpLast_message_date;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmpLast_message_date = null;
            } else {
              _tmpLast_message_date = _cursor.getLong(_cursorIndexOfLastMessageDate);
            }
            final String _tmpMessage_id;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessage_id = null;
            } else {
              _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpChat_name;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChat_name = null;
            } else {
              _tmpChat_name = _cursor.getString(_cursorIndexOfChatName);
            }
            final String _tmpChat_avatar;
            if (_cursor.isNull(_cursorIndexOfChatAvatar)) {
              _tmpChat_avatar = null;
            } else {
              _tmpChat_avatar = _cursor.getString(_cursorIndexOfChatAvatar);
            }
            // The arguments are picked from columns by alias name, but the constructor is
            // positional, and its order differs from the select list. A change to ChatItem's
            // parameters must be reordered here, and in pagingSource, which builds the same
            // object.
            _item = new ChatItem(_tmpChat_name,_tmpGroup_id,_tmpChat_avatar,_tmpLast_message_date,_tmpLast_message_content,_tmpMessage_id,_tmpLast_date_open,_tmpChat_id,_tmpUnread_message_count,_tmpChat_private,_tmpChat_is_group,_tmpMessage_type,_tmpTopic,_tmpFriendUserID,_tmpIs_left);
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
  public Object getGroupTopics(final String account_id,
      final Continuation<? super List<String>> $completion) {
    // The inner join drops chats whose group_id has no jawab_group_info row. is_left=0 drops groups
    // that were left, and it also drops rows where is_left is NULL, since NULL = 0 is not true.
    // There is no DISTINCT, so the same topic can appear more than once, and a NULL topic appears
    // as a null entry. The account id is bound as text here, while other queries bind it as a
    // number.
    final String _sql = "select jawab_group_info.topic from jawab_group_info\n        inner join chat on chat.group_id=jawab_group_info.group_id\n        where account_id=? and chat.is_left=0\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null account_id binds NULL and matches no row, so the result is an empty list.
      _statement.bindString(_argIndex, account_id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Only one column is selected, so it is read at index 0 with no name lookup.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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
  public Object getParentMessage(final String messageId,
      final Continuation<? super MessageMinimal> $completion) {
    // Both joins are inner. If the message's parent_id has no accounts row, or its chat_id has no
    // chat row, the result is null even though the message exists. message_id in the WHERE clause
    // is the alias of message_table.id. LIMIT 1 keeps at most one row.
    final String _sql = "\n        SELECT\n        message_table.id'message_id',\n        message_table.chat_id,\n        message_table.type,\n        message_table.content,\n        message_table.is_read,\n        message_table.status,\n        message_table.create_at,\n        message_table.is_forwarded,\n        message_table.parent_message_id,\n        message_table.insert_at,\n        message_table.contentType 'contentType',\n        accounts.id'accountId',\n        accounts.nickname,\n        accounts.original 'accountImage',\n        accounts.user_id'userId',\n        chat.is_group'isMessageGroup'\n        FROM message_table\n        inner join accounts on accounts.id=message_table.parent_id\n        inner join chat on chat.id_=message_table.chat_id\n        where message_id=? LIMIT 1\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageMinimal>() {
      @Override
      public MessageMinimal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // message_id is the select alias of message_table.id, so the lookup uses the alias, not
          // the table column name.
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forwarded");
          final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_message_id");
          final int _cursorIndexOfInsertAt = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_at");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAccountImage = CursorUtil.getColumnIndexOrThrow(_cursor, "accountImage");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsMessageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isMessageGroup");
          final MessageMinimal _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpChat_id;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChat_id = null;
            } else {
              _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final Boolean _tmpIs_read;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsRead)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            }
            if (_tmp == null) {
              _tmpIs_read = null;
            } else {
              _tmpIs_read = _tmp != 0;
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final Long _tmpCreate_at;
            if (_cursor.isNull(_cursorIndexOfCreateAt)) {
              _tmpCreate_at = null;
            } else {
              _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
            }
            final Boolean _tmpIs_forwarded;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsForwarded)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsForwarded);
            }
            if (_tmp_1 == null) {
              _tmpIs_forwarded = null;
            } else {
              _tmpIs_forwarded = _tmp_1 != 0;
            }
            final String _tmpParent_message_id;
            if (_cursor.isNull(_cursorIndexOfParentMessageId)) {
              _tmpParent_message_id = null;
            } else {
              _tmpParent_message_id = _cursor.getString(_cursorIndexOfParentMessageId);
            }
            final Long _tmpInsert_at;
            if (_cursor.isNull(_cursorIndexOfInsertAt)) {
              _tmpInsert_at = null;
            } else {
              _tmpInsert_at = _cursor.getLong(_cursorIndexOfInsertAt);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final int _tmpAccountId;
            // accountId comes from the inner-joined accounts row, and it is read without an isNull
            // check into a primitive int.
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpOriginal;
            if (_cursor.isNull(_cursorIndexOfAccountImage)) {
              _tmpOriginal = null;
            } else {
              _tmpOriginal = _cursor.getString(_cursorIndexOfAccountImage);
            }
            final int _tmpUserId;
            // userId is also read without an isNull check into a primitive int.
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final Boolean _tmpIs_group;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsMessageGroup)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsMessageGroup);
            }
            if (_tmp_2 == null) {
              _tmpIs_group = null;
            } else {
              _tmpIs_group = _tmp_2 != 0;
            }
            // Two constructor slots have no column in this query and always receive null. The
            // argument order follows the constructor, not the select list.
            _result = new MessageMinimal(_tmpId,_tmpAccountId,_tmpUserId,_tmpChat_id,_tmpIs_read,_tmpIs_group,_tmpStatus,_tmpType,_tmpContentType,_tmpContent,null,_tmpNickname,null,_tmpCreate_at,_tmpInsert_at,_tmpOriginal,_tmpIs_forwarded,_tmpParent_message_id);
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

  /**
   * Returns one chat's details or null. Left joins keep the chat even without members, account,
   * group or friend record, with those columns null. friend_account is matched on both the chat's
   * own account and the joined member account. GROUP BY id_ folds several member rows into one,
   * and SQLite takes every bare column of the group from the same arbitrarily chosen row, so the
   * accounts and friend_account columns describe the same member. CASE is_group WHEN 1 sends a
   * NULL or 0 is_group to the accounts branch for name and avatar.
   */
  @Override
  public Object getChatDetails(final String chatId,
      final Continuation<? super ChatDetails> $completion) {
    final String _sql = "\n           select\n        chat.id_'chatId',\n        chat.is_private 'chatPrivate',\n        jawab_group_info.topic 'topic',\n        accounts.id 'accountFriendID',\n        accounts.user_id'friendID',\n        friend_account.is_blocked,chat.is_left 'is_left',\n        chat.is_group \"chatIsGroup\",\n        chat.group_id'groupId',\n        chat.account_id'account_id',\n        accounts.slug 'account_slug',\n\t\t-- for chat name\n\t\tcase chat.is_group\n\t\twhen 1\n\t\t\t then\n\t\t\t\tjawab_group_info.group_name\n\t\t\telse\n\t\t\t\taccounts.nickname\n\t\t\tend chatName,\n\t\t-- for chat avatar\n\t\tcase chat.is_group\n\t\twhen 1\n\t\t\t then\n\t\t\t\tjawab_group_info.group_avatar\n\t\t\telse\n\t\t\t\taccounts.original\n\t\t\tend chatAvatar\n\n\n        from chat\n        left join  jawab_chat_members on jawab_chat_members.chat_id = chat.id_\n        left join accounts on jawab_chat_members.friend_account_id=accounts.id\n        left join jawab_group_info on jawab_group_info.group_id=chat.group_id\n\t\tleft join friend_account on friend_account.account_id=chat.account_id and friend_account.friend_account_id=accounts.id\n\n        where chat.id_=?  GROUP BY chat.id_ ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatDetails>() {
      @Override
      public ChatDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // WHERE id_=? together with GROUP BY id_ leaves at most one row, so moveToFirst below
          // decides between a result and null.
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfChatPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "chatPrivate");
          final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
          final int _cursorIndexOfAccountFriendID = CursorUtil.getColumnIndexOrThrow(_cursor, "accountFriendID");
          final int _cursorIndexOfFriendID = CursorUtil.getColumnIndexOrThrow(_cursor, "friendID");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blocked");
          final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_left");
          final int _cursorIndexOfChatIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "chatIsGroup");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfAccountSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "account_slug");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfChatAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "chatAvatar");
          final ChatDetails _result;
          if(_cursor.moveToFirst()) {
            final String _tmpChat_id;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChat_id = null;
            } else {
              _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
            }
            final Boolean _tmpChat_private;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfChatPrivate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfChatPrivate);
            }
            if (_tmp == null) {
              _tmpChat_private = null;
            } else {
              _tmpChat_private = _tmp != 0;
            }
            final String _tmpTopic;
            if (_cursor.isNull(_cursorIndexOfTopic)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
            }
            final Integer _tmpAccount_friend_id;
            if (_cursor.isNull(_cursorIndexOfAccountFriendID)) {
              _tmpAccount_friend_id = null;
            } else {
              _tmpAccount_friend_id = _cursor.getInt(_cursorIndexOfAccountFriendID);
            }
            final Integer _tmpFriend_id;
            if (_cursor.isNull(_cursorIndexOfFriendID)) {
              _tmpFriend_id = null;
            } else {
              _tmpFriend_id = _cursor.getInt(_cursorIndexOfFriendID);
            }
            final boolean _tmpIs_blocked;
            final int _tmp_1;
            // is_blocked is read without an isNull check into a primitive boolean. It is taken
            // from the left-joined friend_account, which yields NULL when no friend record
            // matched.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIs_blocked = _tmp_1 != 0;
            final Boolean _tmpIs_left;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsLeft)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsLeft);
            }
            if (_tmp_2 == null) {
              _tmpIs_left = null;
            } else {
              _tmpIs_left = _tmp_2 != 0;
            }
            final Boolean _tmpIs_group;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfChatIsGroup)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfChatIsGroup);
            }
            if (_tmp_3 == null) {
              _tmpIs_group = null;
            } else {
              _tmpIs_group = _tmp_3 != 0;
            }
            final Integer _tmpGroup_id;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroup_id = null;
            } else {
              _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
            }
            final int _tmpAccount_id;
            // account_id is read without an isNull check into a primitive int.
            _tmpAccount_id = _cursor.getInt(_cursorIndexOfAccountId);
            final String _tmpAccount_slug;
            if (_cursor.isNull(_cursorIndexOfAccountSlug)) {
              _tmpAccount_slug = null;
            } else {
              _tmpAccount_slug = _cursor.getString(_cursorIndexOfAccountSlug);
            }
            final String _tmpChat_name;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChat_name = null;
            } else {
              _tmpChat_name = _cursor.getString(_cursorIndexOfChatName);
            }
            final String _tmpChat_avatar;
            if (_cursor.isNull(_cursorIndexOfChatAvatar)) {
              _tmpChat_avatar = null;
            } else {
              _tmpChat_avatar = _cursor.getString(_cursorIndexOfChatAvatar);
            }
            // Two constructor slots have no column in this query and always receive null. The
            // positional order mixes friend, chat and group fields, so it has to be checked
            // against ChatDetails whenever either side changes.
            _result = new ChatDetails(_tmpAccount_friend_id,_tmpFriend_id,_tmpChat_avatar,_tmpChat_name,null,_tmpChat_id,_tmpGroup_id,_tmpChat_private,_tmpIs_group,null,_tmpIs_blocked,_tmpTopic,_tmpIs_left,_tmpAccount_id,_tmpAccount_slug);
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

  /**
   * Same joins, grouping and ordering as getChatsDetails, with a name filter added. WHERE refers
   * to the chatName alias, which SQLite resolves from the select list. The pattern is '%' ||
   * filter || '%': filter "al" matches "Sally" because ASCII letters compare case-insensitively in
   * SQLite LIKE, and an empty filter matches every non-null name. Chats whose chatName is NULL
   * never match. A null filter makes the whole pattern NULL, so the query returns no rows.
   */
  @Override
  public DataSource.Factory<Integer, ChatItem> pagingSource(final int userID,
      final String filter) {
    final String _sql = "\n        select\n        chat.id_'chatId',\n        chat.un_read_message_count 'unReadMessageCount',\n        chat.is_private 'chatPrivate',\n        chat.is_group 'chatIsGroup',\n        chat.group_id 'groupId',\n        chat.last_seen 'lastDateOpen',\n        chat.is_left 'is_left',\n        accounts.user_id 'friendUserID',\n\t\tjawab_group_info.topic 'topic',\n        message_table.content 'lastMessageContent',\n        message_table.contentType 'messageType',\n        message_table.insert_at 'lastMessageDate',\n        message_table.id 'messageId',\n\n        -- for chat name\n\t\tcase chat.is_group\n\t\twhen 1\n\t\t\t then\n\t\t\t\tjawab_group_info.group_name\n\t\t\telse\n\t\t\t\taccounts.nickname\n\t\t\tend chatName,\n\t\t-- for chat avatar\n\t\tcase chat.is_group\n\t\twhen 1\n\t\t\t then\n\t\t\t\tjawab_group_info.group_avatar\n\t\t\telse\n\t\t\t\taccounts.original\n\t\t\tend chatAvatar\n\n        from chat\n        left join jawab_chat_members on jawab_chat_members.chat_id = chat.id_\n        left join accounts on accounts.id=jawab_chat_members.friend_account_id\n        left join jawab_group_info on jawab_group_info.group_id=chat.group_id\n        left join message_table on chat.last_message_id=message_table.id\n        where chat.account_id=? AND chatName like '%' || ? || '%' GROUP BY chat.id_ order by chat.last_seen desc";
    // Two arguments: the account number first, then the filter text. % and _ typed into the filter
    // act as LIKE wildcards, not as literal characters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // Every create call returns a new data source built over the same bound query object. The
    // paging library calls create again after each invalidation.
    return new DataSource.Factory<Integer, ChatItem>() {
      @Override
      public LimitOffsetDataSource<ChatItem> create() {
        // The five table names are watched, and a committed change to any of them invalidates the
        // data source. LimitOffsetDataSource counts the rows by wrapping the query in SELECT
        // COUNT(*), then loads each page with LIMIT and OFFSET appended. The order by last_seen
        // desc therefore decides which chats fall on which page.
        return new LimitOffsetDataSource<ChatItem>(__db, _statement, false, true, "chat","jawab_chat_members","accounts","jawab_group_info","message_table") {
          @Override
          public List<ChatItem> convertRows(Cursor cursor) {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            final int _cursorIndexOfUnReadMessageCount = CursorUtil.getColumnIndexOrThrow(cursor, "unReadMessageCount");
            final int _cursorIndexOfChatPrivate = CursorUtil.getColumnIndexOrThrow(cursor, "chatPrivate");
            final int _cursorIndexOfChatIsGroup = CursorUtil.getColumnIndexOrThrow(cursor, "chatIsGroup");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            final int _cursorIndexOfLastDateOpen = CursorUtil.getColumnIndexOrThrow(cursor, "lastDateOpen");
            final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(cursor, "is_left");
            final int _cursorIndexOfFriendUserID = CursorUtil.getColumnIndexOrThrow(cursor, "friendUserID");
            final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(cursor, "topic");
            final int _cursorIndexOfLastMessageContent = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageContent");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageDate");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(cursor, "chatName");
            final int _cursorIndexOfChatAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "chatAvatar");
            final List<ChatItem> _result = new ArrayList<ChatItem>(cursor.getCount());
            // Receives one page's cursor at a time. The mapping is the same as in getChatsDetails,
            // including group_id and user_id read as text.
            while(cursor.moveToNext()) {
              final ChatItem _item;
              final String _tmpChat_id;
              if (cursor.isNull(_cursorIndexOfChatId)) {
                _tmpChat_id = null;
              } else {
                _tmpChat_id = cursor.getString(_cursorIndexOfChatId);
              }
              final Integer _tmpUnread_message_count;
              if (cursor.isNull(_cursorIndexOfUnReadMessageCount)) {
                _tmpUnread_message_count = null;
              } else {
                _tmpUnread_message_count = cursor.getInt(_cursorIndexOfUnReadMessageCount);
              }
              final Boolean _tmpChat_private;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfChatPrivate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfChatPrivate);
              }
              if (_tmp == null) {
                _tmpChat_private = null;
              } else {
                _tmpChat_private = _tmp != 0;
              }
              final Boolean _tmpChat_is_group;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfChatIsGroup)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfChatIsGroup);
              }
              if (_tmp_1 == null) {
                _tmpChat_is_group = null;
              } else {
                _tmpChat_is_group = _tmp_1 != 0;
              }
              final String _tmpGroup_id;
              if (cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroup_id = null;
              } else {
                _tmpGroup_id = cursor.getString(_cursorIndexOfGroupId);
              }
              final Long _tmpLast_date_open;
              if (cursor.isNull(_cursorIndexOfLastDateOpen)) {
                _tmpLast_date_open = null;
              } else {
                _tmpLast_date_open = cursor.getLong(_cursorIndexOfLastDateOpen);
              }
              final Boolean _tmpIs_left;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsLeft)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsLeft);
              }
              if (_tmp_2 == null) {
                _tmpIs_left = null;
              } else {
                _tmpIs_left = _tmp_2 != 0;
              }
              final String _tmpFriendUserID;
              if (cursor.isNull(_cursorIndexOfFriendUserID)) {
                _tmpFriendUserID = null;
              } else {
                _tmpFriendUserID = cursor.getString(_cursorIndexOfFriendUserID);
              }
              final String _tmpTopic;
              if (cursor.isNull(_cursorIndexOfTopic)) {
                _tmpTopic = null;
              } else {
                _tmpTopic = cursor.getString(_cursorIndexOfTopic);
              }
              final String _tmpLast_message_content;
              if (cursor.isNull(_cursorIndexOfLastMessageContent)) {
                _tmpLast_message_content = null;
              } else {
                _tmpLast_message_content = cursor.getString(_cursorIndexOfLastMessageContent);
              }
              final String _tmpMessage_type;
              if (cursor.isNull(_cursorIndexOfMessageType)) {
                _tmpMessage_type = null;
              } else {
                _tmpMessage_type = cursor.getString(_cursorIndexOfMessageType);
              }
              final Long _tmpLast_message_date;
              if (cursor.isNull(_cursorIndexOfLastMessageDate)) {
                _tmpLast_message_date = null;
              } else {
                _tmpLast_message_date = cursor.getLong(_cursorIndexOfLastMessageDate);
              }
              final String _tmpMessage_id;
              if (cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpMessage_id = null;
              } else {
                _tmpMessage_id = cursor.getString(_cursorIndexOfMessageId);
              }
              final String _tmpChat_name;
              if (cursor.isNull(_cursorIndexOfChatName)) {
                _tmpChat_name = null;
              } else {
                _tmpChat_name = cursor.getString(_cursorIndexOfChatName);
              }
              final String _tmpChat_avatar;
              if (cursor.isNull(_cursorIndexOfChatAvatar)) {
                _tmpChat_avatar = null;
              } else {
                _tmpChat_avatar = cursor.getString(_cursorIndexOfChatAvatar);
              }
              // Same positional ChatItem order as in getChatsDetails, so the two must change
              // together.
              _item = new ChatItem(_tmpChat_name,_tmpGroup_id,_tmpChat_avatar,_tmpLast_message_date,_tmpLast_message_content,_tmpMessage_id,_tmpLast_date_open,_tmpChat_id,_tmpUnread_message_count,_tmpChat_private,_tmpChat_is_group,_tmpMessage_type,_tmpTopic,_tmpFriendUserID,_tmpIs_left);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Pages the messages of one chat, newest create_at first. The inner joins drop any message whose
   * parent_id has no accounts row or whose chat_id has no chat row. A null chatId binds NULL and
   * gives an empty list.
   */
  @Override
  public DataSource.Factory<Integer, MessageMinimal> getMessages(final String chatId) {
    final String _sql = "\n        SELECT\n        message_table.id'message_id',\n        message_table.chat_id,\n        message_table.type,\n        message_table.content,\n        message_table.is_read,\n        message_table.status,\n        message_table.create_at,\n        message_table.is_forwarded,\n        message_table.parent_message_id,\n        message_table.insert_at,\n        message_table.contentType 'contentType',\n        accounts.id'accountId',\n        accounts.nickname,\n        accounts.original 'accountImage',\n        accounts.user_id'userId',\n        chat.is_group'isMessageGroup'\n        FROM message_table\n        inner join accounts on accounts.id=message_table.parent_id\n        inner join chat on chat.id_=message_table.chat_id\n        where chat_id=?  Order By message_table.create_at DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    return new DataSource.Factory<Integer, MessageMinimal>() {
      @Override
      public LimitOffsetDataSource<MessageMinimal> create() {
        // A change to message_table, accounts or chat invalidates the source. Each new message
        // therefore reloads the pages from a fresh data source.
        return new LimitOffsetDataSource<MessageMinimal>(__db, _statement, false, true, "message_table","accounts","chat") {
          @Override
          public List<MessageMinimal> convertRows(Cursor cursor) {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "create_at");
            final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(cursor, "is_forwarded");
            final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_message_id");
            final int _cursorIndexOfInsertAt = CursorUtil.getColumnIndexOrThrow(cursor, "insert_at");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            final int _cursorIndexOfAccountImage = CursorUtil.getColumnIndexOrThrow(cursor, "accountImage");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int _cursorIndexOfIsMessageGroup = CursorUtil.getColumnIndexOrThrow(cursor, "isMessageGroup");
            final List<MessageMinimal> _result = new ArrayList<MessageMinimal>(cursor.getCount());
            while(cursor.moveToNext()) {
              final MessageMinimal _item;
              final String _tmpId;
              if (cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getString(_cursorIndexOfMessageId);
              }
              final String _tmpChat_id;
              if (cursor.isNull(_cursorIndexOfChatId)) {
                _tmpChat_id = null;
              } else {
                _tmpChat_id = cursor.getString(_cursorIndexOfChatId);
              }
              final String _tmpType;
              if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
              }
              final String _tmpContent;
              if (cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = cursor.getString(_cursorIndexOfContent);
              }
              final Boolean _tmpIs_read;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsRead)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsRead);
              }
              if (_tmp == null) {
                _tmpIs_read = null;
              } else {
                _tmpIs_read = _tmp != 0;
              }
              final String _tmpStatus;
              if (cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = cursor.getString(_cursorIndexOfStatus);
              }
              final Long _tmpCreate_at;
              if (cursor.isNull(_cursorIndexOfCreateAt)) {
                _tmpCreate_at = null;
              } else {
                _tmpCreate_at = cursor.getLong(_cursorIndexOfCreateAt);
              }
              final Boolean _tmpIs_forwarded;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsForwarded)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsForwarded);
              }
              if (_tmp_1 == null) {
                _tmpIs_forwarded = null;
              } else {
                _tmpIs_forwarded = _tmp_1 != 0;
              }
              final String _tmpParent_message_id;
              if (cursor.isNull(_cursorIndexOfParentMessageId)) {
                _tmpParent_message_id = null;
              } else {
                _tmpParent_message_id = cursor.getString(_cursorIndexOfParentMessageId);
              }
              final Long _tmpInsert_at;
              if (cursor.isNull(_cursorIndexOfInsertAt)) {
                _tmpInsert_at = null;
              } else {
                _tmpInsert_at = cursor.getLong(_cursorIndexOfInsertAt);
              }
              final String _tmpContentType;
              if (cursor.isNull(_cursorIndexOfContentType)) {
                _tmpContentType = null;
              } else {
                _tmpContentType = cursor.getString(_cursorIndexOfContentType);
              }
              final int _tmpAccountId;
              // accountId and userId further down are read without isNull checks into primitive
              // ints, as in getParentMessage.
              _tmpAccountId = cursor.getInt(_cursorIndexOfAccountId);
              final String _tmpNickname;
              if (cursor.isNull(_cursorIndexOfNickname)) {
                _tmpNickname = null;
              } else {
                _tmpNickname = cursor.getString(_cursorIndexOfNickname);
              }
              final String _tmpOriginal;
              if (cursor.isNull(_cursorIndexOfAccountImage)) {
                _tmpOriginal = null;
              } else {
                _tmpOriginal = cursor.getString(_cursorIndexOfAccountImage);
              }
              final int _tmpUserId;
              _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
              final Boolean _tmpIs_group;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsMessageGroup)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsMessageGroup);
              }
              if (_tmp_2 == null) {
                _tmpIs_group = null;
              } else {
                _tmpIs_group = _tmp_2 != 0;
              }
              // Built in the same positional order as getParentMessage, with the same two slots
              // always null, so the two must change together.
              _item = new MessageMinimal(_tmpId,_tmpAccountId,_tmpUserId,_tmpChat_id,_tmpIs_read,_tmpIs_group,_tmpStatus,_tmpType,_tmpContentType,_tmpContent,null,_tmpNickname,null,_tmpCreate_at,_tmpInsert_at,_tmpOriginal,_tmpIs_forwarded,_tmpParent_message_id);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns an empty list: no type converter is used, since every column maps through the cursor's
   * own getters or through the inline 1/0 boolean handling.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
