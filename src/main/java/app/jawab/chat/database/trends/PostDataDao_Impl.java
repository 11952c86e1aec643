/*
 * Caches posts in the posts table, where each row holds an int id, an accountId string and a
 * postvalue string. It offers suspend-style reads and writes plus a paged read. The constructor
 * prepares one insert adapter and five shared SQL statements against the single RoomDatabase. Each
 * write except insertAll acquires one of those statements, binds its arguments, runs it in a
 * begin/success/end transaction and releases it in finally. Reads bind a pooled RoomSQLiteQuery
 * and map cursor rows to PostDataEntity. Most reads match accountId with LIKE, so % and _ in the
 * account string act as wildcards and ASCII letters compare case-insensitively.
 */
package app.jawab.chat.database.trends;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.jawab.chat.model.PostDataEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The unchecked cast in reposByName and the legacy DataSource paging types it uses are why these
 * warnings are silenced.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDataDao_Impl implements PostDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PostDataEntity> __insertionAdapterOfPostDataEntity;

  // Each SharedSQLiteStatement below holds one compiled statement that is reused across calls.
  // Every method that acquires one must release it in finally, or later calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearRepos;

  private final SharedSQLiteStatement __preparedStmtOfClearAllRepos;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePost;

  private final SharedSQLiteStatement __preparedStmtOfClearAllPosts;

  private final SharedSQLiteStatement __preparedStmtOfDeletePostById;

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  public PostDataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds id to slot 1, and accountId and postvalue to slots 2 and 3, with SQL NULL for null
    // strings. Because of INSERT OR REPLACE, a row that conflicts on a uniqueness constraint is
    // replaced rather than causing a failure.
    this.__insertionAdapterOfPostDataEntity = new EntityInsertionAdapter<PostDataEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PostDataEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccountId());
        }
        if (entity.getPostvalue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPostvalue());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `posts` (`id`,`accountId`,`postvalue`) VALUES (?,?,?)";
      }
    };
    // Trims one account to its 200 highest ids. The inner select picks the ids to keep, and the
    // outer delete removes that account's other rows. For example, an account holding ids 1 to 250
    // keeps ids 51 to 250 and loses ids 1 to 50. An account with 200 rows or fewer is left
    // unchanged, and other accounts are never touched.
    this.__preparedStmtOfClearRepos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM posts WHERE (id NOT IN (SELECT id FROM (SELECT id FROM posts WHERE accountId=? ORDER BY id DESC LIMIT 200))) AND accountId=?";
        return _query;
      }
    };
    // Removes every post of one account, whatever the row count, unlike the 200-row trim above.
    this.__preparedStmtOfClearAllRepos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM posts WHERE accountId=?";
        return _query;
      }
    };
    // postvalue is slot 1 and id is slot 2, matching the binding order in updatePost.
    this.__preparedStmtOfUpdatePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE posts SET postvalue = ? WHERE  id=?";
        return _query;
      }
    };
    // Takes no argument and removes only rows whose accountId matches 'trends' under LIKE, so
    // posts stored under other accounts stay.
    this.__preparedStmtOfClearAllPosts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM posts WHERE accountId LIKE 'trends'";
        return _query;
      }
    };
    // Deletes by exact id; an id with no row deletes nothing.
    this.__preparedStmtOfDeletePostById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM posts WHERE id =?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<PostDataEntity> repos,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Inserts each entity of the list inside one transaction, so either all rows commit or,
          // if one insert throws, none do. An empty list commits nothing.
          __insertionAdapterOfPostDataEntity.insert(repos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearRepos(final String accountId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRepos.acquire();
        int _argIndex = 1;
        // The same account string fills both placeholders: the inner keep-list filter and the
        // outer delete filter. A null binds SQL NULL, and because accountId = NULL is never true
        // in SQL, a null account deletes nothing.
        if (accountId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, accountId);
        }
        _argIndex = 2;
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
          __preparedStmtOfClearRepos.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object clearAllRepos(final String accountId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // A null accountId binds NULL, which matches no row under =, so nothing is removed.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllRepos.acquire();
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
          __preparedStmtOfClearAllRepos.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updatePost(final int postId, final String post,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePost.acquire();
        int _argIndex = 1;
        // A null post binds NULL and clears the stored postvalue rather than skipping the update.
        if (post == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, post);
        }
        _argIndex = 2;
        // postId is bound last, to the WHERE slot. An id with no row updates nothing and raises no
        // error.
        _stmt.bindLong(_argIndex, postId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePost.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object clearAllPosts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // With no arguments to bind, the statement runs exactly as compiled.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllPosts.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAllPosts.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deletePostById(final int postId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePostById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, postId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePostById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getCount(final String accountId, final Continuation<? super Integer> continuation) {
    // LIKE makes the match a pattern: an accountId such as "tr%" would count rows from every
    // account starting with "tr".
    final String _sql = "SELECT COUNT(*) FROM posts WHERE accountId LIKE?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY returns one row, so an account with no posts reads as 0
          // here.
          if (_cursor.moveToFirst()) {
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
    }, continuation);
  }

  // Builds a DataSource.Factory whose LimitOffsetDataSource loads pages of this query newest id
  // first, then converts it into a PagingSource. The bound statement is handed to the data source
  // rather than released here. The table name "posts" tells it which table's changes should
  // invalidate the loaded pages.
  @Override
  public PagingSource<Integer, PostDataEntity> reposByName(final String accountId) {
    final String _sql = "SELECT * FROM posts WHERE accountId LIKE? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    return (PagingSource<Integer, PostDataEntity>) new DataSource.Factory<Integer, PostDataEntity>() {
      @Override
      public LimitOffsetDataSource<PostDataEntity> create() {
        return new LimitOffsetDataSource<PostDataEntity>(__db,_statement,false,false,"posts") {
          @Override
          public List<PostDataEntity> convertRows(final Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
            final int _cursorIndexOfPostvalue = CursorUtil.getColumnIndexOrThrow(cursor, "postvalue");
            final List<PostDataEntity> _result = new ArrayList<PostDataEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final PostDataEntity _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpAccountId;
              if (cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpAccountId = null;
              } else {
                _tmpAccountId = cursor.getString(_cursorIndexOfAccountId);
              }
              final String _tmpPostvalue;
              if (cursor.isNull(_cursorIndexOfPostvalue)) {
                _tmpPostvalue = null;
              } else {
                _tmpPostvalue = cursor.getString(_cursorIndexOfPostvalue);
              }
              _item = new PostDataEntity(_tmpId,_tmpAccountId,_tmpPostvalue);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public Object getFirstItem(final int postId, final String accountId,
      final Continuation<? super PostDataEntity> continuation) {
    // Filters on both id and accountId with LIKE, sorts newest first and keeps at most one row.
    // With the integer bound as the pattern and no wildcards, postId 12 matches only id 12, not
    // 120.
    final String _sql = "SELECT * FROM posts WHERE id LIKE? AND accountId LIKE? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    _argIndex = 2;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PostDataEntity>() {
      @Override
      public PostDataEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPostvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "postvalue");
          final PostDataEntity _result;
          // When no row matches both filters, the result is null rather than an exception.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAccountId;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            }
            final String _tmpPostvalue;
            if (_cursor.isNull(_cursorIndexOfPostvalue)) {
              _tmpPostvalue = null;
            } else {
              _tmpPostvalue = _cursor.getString(_cursorIndexOfPostvalue);
            }
            _result = new PostDataEntity(_tmpId,_tmpAccountId,_tmpPostvalue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFirstPost(final String accountId,
      final Continuation<? super PostDataEntity> continuation) {
    // Returns the newest post of an account by highest id. For example, rows with ids 3, 9 and 7
    // yield the one with id 9.
    final String _sql = "SELECT * FROM posts WHERE accountId LIKE? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PostDataEntity>() {
      @Override
      public PostDataEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPostvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "postvalue");
          final PostDataEntity _result;
          // An account with no posts yields null, so callers must check before using the result.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAccountId;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            }
            final String _tmpPostvalue;
            if (_cursor.isNull(_cursorIndexOfPostvalue)) {
              _tmpPostvalue = null;
            } else {
              _tmpPostvalue = _cursor.getString(_cursorIndexOfPostvalue);
            }
            _result = new PostDataEntity(_tmpId,_tmpAccountId,_tmpPostvalue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
