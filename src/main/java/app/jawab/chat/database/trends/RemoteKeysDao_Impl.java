/*
 * Persists and reads per-account paging keys in the remote_keys table, with every method returning
 * through a suspend continuation. Writes run inside a database transaction on Room's write path.
 * The single lookup runs outside a transaction and can be cancelled along with its coroutine. Each
 * delete uses a compiled statement that this object owns and shares between calls: a call acquires
 * it, binds any account id, executes it, ends the transaction and only then releases it. Null
 * strings and null keys are stored as SQL NULL and read back as Java null.
 */
package app.jawab.chat.database.trends;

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
 * Room access object for the paging keys of stored posts (remote_keys): the statements and cursor reading of RemoteKeysDao, in the
 * form Room's processor writes; suspend methods run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemoteKeysDao_Impl implements RemoteKeysDao {
  // Database through which every statement, adapter and transaction here runs.
  private final RoomDatabase __db;

  // Builds and binds the upsert used by insertAll, so a row that collides with an existing row on
  // a unique or primary key replaces it instead of failing.
  private final EntityInsertionAdapter<RemoteKeys> __insertionAdapterOfRemoteKeys;

  private final SharedSQLiteStatement __preparedStmtOfClearAllKeys;

  private final SharedSQLiteStatement __preparedStmtOfClearAllRemoteKeys;

  public RemoteKeysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteKeys = new EntityInsertionAdapter<RemoteKeys>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `remote_keys` (`repoId`,`accountId`,`prevKey`,`nextKey`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteKeys value) {
        // repoId is bound from a primitive, so it is never NULL; each of the three nullable fields
        // below picks bindNull or a typed bind, so a missing value is stored as SQL NULL.
        stmt.bindLong(1, value.getRepoId());
        if (value.getAccountId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountId());
        }
        if (value.getPrevKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPrevKey());
        }
        if (value.getNextKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getNextKey());
        }
      }
    };
    // Unfiltered delete that empties remote_keys for every account, compiled once and reused
    // across calls.
    this.__preparedStmtOfClearAllKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM remote_keys";
        return _query;
      }
    };
    // Filtered delete for one account; clearAllRemoteKeys and clearRemoteKeys both acquire this
    // same statement and bind it the same way, so they behave identically.
    this.__preparedStmtOfClearAllRemoteKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM remote_keys WHERE accountId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<RemoteKeys> remoteKey,
      final Continuation<? super Unit> $completion) {
    // The true flag makes CoroutinesRoom run the callable as a write on Room's transaction
    // executor; the Unit it returns resumes $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list: if any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row from this call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRemoteKeys.insert(remoteKey);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllKeys(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in finally after
        // the transaction ends, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllKeys.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAllKeys.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllRemoteKeys(final String accountId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllRemoteKeys.acquire();
        int _argIndex = 1;
        // A null account binds NULL, and since accountId = NULL is never true in SQL, the delete
        // then removes no rows.
        if (accountId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, accountId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAllRemoteKeys.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearRemoteKeys(final String accountId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same statement, binding and transaction sequence as clearAllRemoteKeys.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllRemoteKeys.acquire();
        int _argIndex = 1;
        if (accountId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, accountId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAllRemoteKeys.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the keys row for one repoId and account, or null when no row matches.
  @Override
  public Object remoteKeysRepoId(final long repoId, final String accountId,
      final Continuation<? super RemoteKeys> $completion) {
    final String _sql = "SELECT * FROM remote_keys WHERE repoId = ? AND accountId = ?";
    // The 2 reserves two argument slots; the query object comes from Room's pool and goes back
    // only in the finally below, once the callable has read the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Example: repoId 42 and accountId "a" bind slot 1 to 42 and slot 2 to "a"; a null account
    // binds NULL, which matches no row, so the result is null.
    _statement.bindLong(_argIndex, repoId);
    _argIndex = 2;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    // Handed to CoroutinesRoom so that cancelling the calling coroutine cancels the running query;
    // false means no transaction is opened for this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RemoteKeys>() {
      @Override
      public RemoteKeys call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name before any row is read; a missing column throws
          // here instead of a wrong field being read.
          final int _cursorIndexOfRepoId = CursorUtil.getColumnIndexOrThrow(_cursor, "repoId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPrevKey = CursorUtil.getColumnIndexOrThrow(_cursor, "prevKey");
          final int _cursorIndexOfNextKey = CursorUtil.getColumnIndexOrThrow(_cursor, "nextKey");
          final RemoteKeys _result;
          // Only the first matching row is read, and any further rows are ignored; an empty cursor
          // leads to the null result below.
          if(_cursor.moveToFirst()) {
            final long _tmpRepoId;
            _tmpRepoId = _cursor.getLong(_cursorIndexOfRepoId);
            final String _tmpAccountId;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            }
            final Integer _tmpPrevKey;
            // prevKey and nextKey are checked with isNull before getInt so that a stored NULL
            // stays null instead of becoming a number; for example, the row (42, "a", NULL, 3)
            // yields RemoteKeys(42, "a", null, 3).
            if (_cursor.isNull(_cursorIndexOfPrevKey)) {
              _tmpPrevKey = null;
            } else {
              _tmpPrevKey = _cursor.getInt(_cursorIndexOfPrevKey);
            }
            final Integer _tmpNextKey;
            if (_cursor.isNull(_cursorIndexOfNextKey)) {
              _tmpNextKey = null;
            } else {
              _tmpNextKey = _cursor.getInt(_cursorIndexOfNextKey);
            }
            _result = new RemoteKeys(_tmpRepoId,_tmpAccountId,_tmpPrevKey,_tmpNextKey);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query object is released back to the pool, on both the
          // found and the not-found paths.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The empty list means these queries need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
