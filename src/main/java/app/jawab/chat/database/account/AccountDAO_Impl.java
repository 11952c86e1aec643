/*
 * Stores and reads account rows in a Room database: it writes AccountEntity objects into the
 * accounts table, changes a few columns in place, clears the table, and turns query rows back into
 * AccountEntity objects that may carry a nested AvatarEntity. Each public method wraps its work in
 * a Callable and passes it, with the caller's Continuation, to CoroutinesRoom.execute, so every
 * call runs as a suspending call. The three write methods pass true and wrap their statement in
 * begin, mark-successful and end transaction calls. The six read methods pass false plus a
 * CancellationSignal, and release their query object after closing the cursor. The avatar's
 * original, smallSize and normalSize values are flattened into account columns on insert and
 * grouped back into an AvatarEntity on read.
 */
package app.jawab.chat.database.account;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDAO_Impl implements AccountDAO {
  // Every statement, query and transaction call in this class goes through this one database
  // instance.
  private final RoomDatabase db;

  // Binds an AccountEntity's thirteen values, in column order, into a single INSERT OR REPLACE
  // statement that insert() uses.
  private final EntityInsertionAdapter<AccountEntity> insertionAdapterOfAccountEntity;

  // Reusable compiled UPDATE statement. updateAccount() acquires it, binds it and then releases it
  // so later calls can reuse it.
  private final SharedSQLiteStatement preparedStmtOfUpdateAccount;

  // Reusable compiled DELETE statement. deleteAll() acquires and releases it in the same way as
  // the update statement.
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  // The adapter and both shared statements are built here, once per instance. They keep a
  // reference to the database and get their SQL from createQuery, so the DAO methods never build
  // the write SQL again.
  public AccountDAO_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfAccountEntity = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that breaks a primary key or unique constraint is replaced
        // instead of making the insert fail. The thirteen placeholders match the bind positions
        // used below, one to thirteen, in the same order.
        return "INSERT OR REPLACE INTO `accounts` (`id`,`user_id`,`nickname`,`status`,`slug`,`blocked`,`followers_count`,`following_count`,`post_count`,`own`,`original`,`smallSize`,`normalSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountEntity value) {
        // Only the id column is bound with no null branch. Every other column checks for null
        // first.
        statement.bindLong(1, value.getId());
        // Each nullable value is checked and bound with bindNull when missing, because bindLong
        // and bindString take plain values and cannot stand for SQL NULL.
        if (value.getUser_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getUser_id());
        }
        if (value.getNickname() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNickname());
        }
        if (value.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getStatus());
        }
        if (value.getSlug() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSlug());
        }
        // The Boolean blocked flag is stored as an integer: true becomes 1, false becomes 0, and
        // null becomes SQL NULL. The read methods below reverse this mapping.
        final Integer _tmp;
        if (value.getBlocked() == null) {
          _tmp = null;
        } else {
          _tmp = value.getBlocked() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        if (value.getFollowers_count() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getFollowers_count());
        }
        if (value.getFollowing_count() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getFollowing_count());
        }
        if (value.getPost_count() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getPost_count());
        }
        if (value.getOwn() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getOwn());
        }
        // The avatar has no table of its own. Its three strings fill positions eleven to thirteen
        // of the same account row.
        final AvatarEntity _tmpAvatar = value.getAvatar();
        if (_tmpAvatar != null) {
          if (_tmpAvatar.getOriginal() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpAvatar.getOriginal());
          }
          if (_tmpAvatar.getSmallSize() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpAvatar.getSmallSize());
          }
          if (_tmpAvatar.getNormalSize() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpAvatar.getNormalSize());
          }
        } else {
          // A missing avatar writes NULL into all three avatar columns. On read, all three being
          // NULL gives back a null avatar, so a null avatar survives the round trip.
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
        }
      }
    };
    this.preparedStmtOfUpdateAccount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder order is original, nickname, slug, then id. updateAccount binds in this
        // order even though its parameters arrive as nickname, original, slug.
        final String _query = "UPDATE accounts SET original =? ,nickname = ?, slug = ? WHERE id =?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, this removes every row in accounts.
        final String _query = "DELETE FROM accounts";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // Passing true makes CoroutinesRoom run the Callable as a write in a transaction context. The
    // explicit begin and end calls inside then form the actual SQL transaction.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts. It is released in the finally
        // block so it goes back to the shared statement even when the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // The transaction is marked successful only after the delete returns. If
          // executeUpdateDelete throws, endTransaction runs without this mark and the delete is
          // rolled back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction must come before release so the statement is handed back only after the
          // transaction has been committed or rolled back.
          db.endTransaction();
          preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final AccountEntity account, final Continuation<? super Unit> continuation) {
    // Written the same way as deleteAll: a write in a transaction, finishing with Unit.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The adapter binds the entity through bind() and executes the INSERT OR REPLACE. An
          // account whose key already exists is overwritten, not duplicated.
          insertionAdapterOfAccountEntity.insert(account);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // No statement is released here, because the insertion adapter manages its own
          // statement.
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Overwrites only the original, nickname and slug columns of the row whose id equals accountId.
  // A null argument writes NULL; it does not keep the old value. For example, updateAccount(7,
  // "Sam", null, "sam") sets original to NULL, nickname to 'Sam' and slug to 'sam' where id is 7.
  // If no row has that id, nothing changes and no error is raised.
  @Override
  public Object updateAccount(final int accountId, final String nickname, final String original,
      final String slug, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateAccount.acquire();
        // All four values are bound before the transaction begins. Only the execution runs inside
        // it.
        int _argIndex = 1;
        // The first placeholder belongs to original, the third method argument, not to nickname.
        if (original == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, original);
        }
        _argIndex = 2;
        if (nickname == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, nickname);
        }
        _argIndex = 3;
        if (slug == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, slug);
        }
        _argIndex = 4;
        // accountId is widened from int to long for binding. Every int fits, so the value cannot
        // change.
        _stmt.bindLong(_argIndex, accountId);
        db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of changed rows, but that count is dropped
          // here, so callers cannot tell whether any row matched.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Releasing in the finally block returns the shared statement even if the update throws.
          preparedStmtOfUpdateAccount.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the full account whose id matches, with its avatar, or null when no row matches.
  // Because of the left join on friend_account, an account referenced by several friend_account
  // rows produces several identical result rows; only the first one is read. Only accounts columns
  // are selected, so the joined table adds no columns to the cursor.
  @Override
  public Object getAccount(final int id, final Continuation<? super AccountEntity> continuation) {
    final String _sql = "\n"
            + "        Select accounts.*\n"
            + "        from accounts\n"
            + "        left join friend_account on friend_account_id=accounts.id\n"
            + "        where id=? ";
    // Acquires a pooled query object with room for one argument. It is released in the finally
    // block once the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // CoroutinesRoom.execute cancels this signal if the calling coroutine is cancelled while the
    // read is pending.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Passing false means the read is not run in a transaction context.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AccountEntity>() {
      @Override
      public AccountEntity call() throws Exception {
        // The false argument asks DBUtil.query not to copy the cursor, so rows are read straight
        // from the database cursor, which must be closed in the finally block.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // All column positions are looked up once, before any row is read. getColumnIndexOrThrow
          // throws if a named column is missing from the result, for example if the table lacks
          // one of them.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
          final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
          final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_count");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfSmallSize = CursorUtil.getColumnIndexOrThrow(_cursor, "smallSize");
          final int _cursorIndexOfNormalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "normalSize");
          final AccountEntity _result;
          // moveToFirst returns false on an empty result, and the method then returns null instead
          // of an entity.
          if(_cursor.moveToFirst()) {
            final AvatarEntity _tmpAvatar;
            // An avatar is created when at least one of its three columns is non-null. For
            // example, original 'a.jpg' with the two size columns NULL gives AvatarEntity("a.jpg",
            // null, null), while three NULLs give no avatar at all.
            if (! (_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfSmallSize) && _cursor.isNull(_cursorIndexOfNormalSize))) {
              final String _tmpOriginal;
              if (_cursor.isNull(_cursorIndexOfOriginal)) {
                _tmpOriginal = null;
              } else {
                _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
              }
              final String _tmpSmallSize;
              if (_cursor.isNull(_cursorIndexOfSmallSize)) {
                _tmpSmallSize = null;
              } else {
                _tmpSmallSize = _cursor.getString(_cursorIndexOfSmallSize);
              }
              final String _tmpNormalSize;
              if (_cursor.isNull(_cursorIndexOfNormalSize)) {
                _tmpNormalSize = null;
              } else {
                _tmpNormalSize = _cursor.getString(_cursorIndexOfNormalSize);
              }
              _tmpAvatar = new AvatarEntity(_tmpOriginal,_tmpSmallSize,_tmpNormalSize);
            }  else  {
              _tmpAvatar = null;
            }
            // The entity is built with its no-argument constructor and filled through setters,
            // copying each nullable column as null when the cursor holds NULL.
            _result = new AccountEntity();
            // id is read with getInt and no null check, so it is read as an int on every row.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _result.setUser_id(null);
            } else {
              _result.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
            }
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _result.setNickname(null);
            } else {
              _result.setNickname(_cursor.getString(_cursorIndexOfNickname));
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.setStatus(null);
            } else {
              _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _result.setSlug(null);
            } else {
              _result.setSlug(_cursor.getString(_cursorIndexOfSlug));
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfBlocked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBlocked);
            }
            // Reverses the insert mapping: NULL becomes null, 0 becomes false, and any other
            // integer becomes true. For example, a stored 2 reads back as true.
            _result.setBlocked(_tmp == null ? null : _tmp != 0);
            if (_cursor.isNull(_cursorIndexOfFollowersCount)) {
              _result.setFollowers_count(null);
            } else {
              _result.setFollowers_count(_cursor.getInt(_cursorIndexOfFollowersCount));
            }
            if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
              _result.setFollowing_count(null);
            } else {
              _result.setFollowing_count(_cursor.getInt(_cursorIndexOfFollowingCount));
            }
            if (_cursor.isNull(_cursorIndexOfPostCount)) {
              _result.setPost_count(null);
            } else {
              _result.setPost_count(_cursor.getInt(_cursorIndexOfPostCount));
            }
            if (_cursor.isNull(_cursorIndexOfOwn)) {
              _result.setOwn(null);
            } else {
              _result.setOwn(_cursor.getInt(_cursorIndexOfOwn));
            }
            // The avatar built above is attached last. It is null whenever all three avatar
            // columns were NULL.
            _result.setAvatar(_tmpAvatar);
          } else {
            // No matching row gives a null result. The finally block still closes the cursor and
            // releases the query.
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

  // Reads a narrower view of one account: only id, original, nickname and blocked are selected.
  // The fields this method never sets, such as user_id, status, slug, the counts and own, keep
  // whatever values a new AccountEntity starts with. The same left join applies as in getAccount,
  // and again only the first matching row is used.
  @Override
  public Object getAccountById(final int id, final Continuation<? super AccountEntity> continuation) {
    final String _sql = "\n"
            + "        Select id, original,nickname,blocked\n"
            + "        from accounts\n"
            + "        left join friend_account on friend_account_id=accounts.id\n"
            + "        where id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AccountEntity>() {
      @Override
      public AccountEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Only the four selected columns are looked up. Looking up any other account column here
          // would throw, because the cursor does not contain it.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final AccountEntity _result;
          if(_cursor.moveToFirst()) {
            final AvatarEntity _tmpAvatar;
            // Here the avatar depends only on original, since the size columns are not selected.
            // When original is NULL there is no avatar.
            if (!(_cursor.isNull(_cursorIndexOfOriginal))) {
              final String _tmpOriginal;
              if (_cursor.isNull(_cursorIndexOfOriginal)) {
                _tmpOriginal = null;
              } else {
                _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
              }
              // smallSize and normalSize are always passed as null, because this query never reads
              // them.
              _tmpAvatar = new AvatarEntity(_tmpOriginal,null,null);
            }  else  {
              _tmpAvatar = null;
            }
            // Only id, nickname, blocked and avatar are set on this entity.
            _result = new AccountEntity();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _result.setNickname(null);
            } else {
              _result.setNickname(_cursor.getString(_cursorIndexOfNickname));
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfBlocked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBlocked);
            }
            // Same integer-to-Boolean mapping as in getAccount: NULL becomes null, 0 becomes
            // false, and anything else becomes true.
            _result.setBlocked(_tmp == null ? null : _tmp != 0);
            _result.setAvatar(_tmpAvatar);
          } else {
            // No match returns null, the same as getAccount.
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

  // Returns every row of accounts, each mapped in the same way as getAccount. An empty table gives
  // an empty list, never null.
  @Override
  public Object getAllAccounts(final Continuation<? super List<AccountEntity>> continuation) {
    final String _sql = "SELECT * FROM accounts";
    // Zero arguments are declared because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
      @Override
      public List<AccountEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
          final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
          final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_count");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfSmallSize = CursorUtil.getColumnIndexOrThrow(_cursor, "smallSize");
          final int _cursorIndexOfNormalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "normalSize");
          // The list is sized from the cursor's row count so that adding rows does not force it to
          // grow.
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // stops after the last one.
          while(_cursor.moveToNext()) {
            final AccountEntity _item;
            final AvatarEntity _tmpAvatar;
            // The avatar rule is the same as for a single account: at least one non-null avatar
            // column gives an avatar, and three NULLs give none.
            if (! (_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfSmallSize) && _cursor.isNull(_cursorIndexOfNormalSize))) {
              final String _tmpOriginal;
              if (_cursor.isNull(_cursorIndexOfOriginal)) {
                _tmpOriginal = null;
              } else {
                _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
              }
              final String _tmpSmallSize;
              if (_cursor.isNull(_cursorIndexOfSmallSize)) {
                _tmpSmallSize = null;
              } else {
                _tmpSmallSize = _cursor.getString(_cursorIndexOfSmallSize);
              }
              final String _tmpNormalSize;
              if (_cursor.isNull(_cursorIndexOfNormalSize)) {
                _tmpNormalSize = null;
              } else {
                _tmpNormalSize = _cursor.getString(_cursorIndexOfNormalSize);
              }
              _tmpAvatar = new AvatarEntity(_tmpOriginal,_tmpSmallSize,_tmpNormalSize);
            }  else  {
              _tmpAvatar = null;
            }
            _item = new AccountEntity();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.setUser_id(null);
            } else {
              _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
            }
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _item.setNickname(null);
            } else {
              _item.setNickname(_cursor.getString(_cursorIndexOfNickname));
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.setStatus(null);
            } else {
              _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _item.setSlug(null);
            } else {
              _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfBlocked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBlocked);
            }
            // Each row's blocked value follows the same mapping: NULL becomes null, 0 becomes
            // false, and non-zero becomes true.
            _item.setBlocked(_tmp == null ? null : _tmp != 0);
            if (_cursor.isNull(_cursorIndexOfFollowersCount)) {
              _item.setFollowers_count(null);
            } else {
              _item.setFollowers_count(_cursor.getInt(_cursorIndexOfFollowersCount));
            }
            if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
              _item.setFollowing_count(null);
            } else {
              _item.setFollowing_count(_cursor.getInt(_cursorIndexOfFollowingCount));
            }
            if (_cursor.isNull(_cursorIndexOfPostCount)) {
              _item.setPost_count(null);
            } else {
              _item.setPost_count(_cursor.getInt(_cursorIndexOfPostCount));
            }
            if (_cursor.isNull(_cursorIndexOfOwn)) {
              _item.setOwn(null);
            } else {
              _item.setOwn(_cursor.getInt(_cursorIndexOfOwn));
            }
            _item.setAvatar(_tmpAvatar);
            // Rows are added in the order the cursor returns them. The query sets no ORDER BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the accounts whose user_id equals userId, or an empty list when there are none. Rows
  // with a NULL user_id never match, because comparing NULL with a value is never true in SQL.
  @Override
  public Object getAllAccountsByUser(final int userId,
      final Continuation<? super List<AccountEntity>> continuation) {
    final String _sql = "SELECT * FROM accounts WHERE user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // userId is widened to long for binding. The value does not change.
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
      @Override
      public List<AccountEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
          final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
          final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_count");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfSmallSize = CursorUtil.getColumnIndexOrThrow(_cursor, "smallSize");
          final int _cursorIndexOfNormalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "normalSize");
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          // Each matching row goes through the same per-row mapping as getAllAccounts.
          while(_cursor.moveToNext()) {
            final AccountEntity _item;
            final AvatarEntity _tmpAvatar;
            if (! (_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfSmallSize) && _cursor.isNull(_cursorIndexOfNormalSize))) {
              final String _tmpOriginal;
              if (_cursor.isNull(_cursorIndexOfOriginal)) {
                _tmpOriginal = null;
              } else {
                _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
              }
              final String _tmpSmallSize;
              if (_cursor.isNull(_cursorIndexOfSmallSize)) {
                _tmpSmallSize = null;
              } else {
                _tmpSmallSize = _cursor.getString(_cursorIndexOfSmallSize);
              }
              final String _tmpNormalSize;
              if (_cursor.isNull(_cursorIndexOfNormalSize)) {
                _tmpNormalSize = null;
              } else {
                _tmpNormalSize = _cursor.getString(_cursorIndexOfNormalSize);
              }
              // The avatar is built from whichever of its three columns hold values. Missing ones
              // stay null.
              _tmpAvatar = new AvatarEntity(_tmpOriginal,_tmpSmallSize,_tmpNormalSize);
            }  else  {
              _tmpAvatar = null;
            }
            _item = new AccountEntity();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.setUser_id(null);
            } else {
              _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
            }
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _item.setNickname(null);
            } else {
              _item.setNickname(_cursor.getString(_cursorIndexOfNickname));
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.setStatus(null);
            } else {
              _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _item.setSlug(null);
            } else {
              _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfBlocked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBlocked);
            }
            _item.setBlocked(_tmp == null ? null : _tmp != 0);
            if (_cursor.isNull(_cursorIndexOfFollowersCount)) {
              _item.setFollowers_count(null);
            } else {
              _item.setFollowers_count(_cursor.getInt(_cursorIndexOfFollowersCount));
            }
            if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
              _item.setFollowing_count(null);
            } else {
              _item.setFollowing_count(_cursor.getInt(_cursorIndexOfFollowingCount));
            }
            if (_cursor.isNull(_cursorIndexOfPostCount)) {
              _item.setPost_count(null);
            } else {
              _item.setPost_count(_cursor.getInt(_cursorIndexOfPostCount));
            }
            if (_cursor.isNull(_cursorIndexOfOwn)) {
              _item.setOwn(null);
            } else {
              _item.setOwn(_cursor.getInt(_cursorIndexOfOwn));
            }
            _item.setAvatar(_tmpAvatar);
            _result.add(_item);
          }
          // Without ORDER BY, the list order is whatever SQLite returns.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the account whose id is accountFriendId, but only if a friend_account row links
  // accountId to it; otherwise it returns null. Because of the inner join, an account with no such
  // link is not returned even when it exists in accounts. LIMIT 1 keeps the result to a single row
  // even when the link appears more than once.
  @Override
  public Object getFriendAccount(final int accountId, final int accountFriendId,
      final Continuation<? super AccountEntity> continuation) {
    // select * also brings the friend_account columns into the cursor. Only the account columns
    // looked up below are read.
    final String _sql = "\n"
            + "        select\n"
            + "        *\n"
            + "from accounts inner join  friend_account on friend_account.friend_account_id = accounts.id \n"
            + "where friend_account.account_id=? AND friend_account.friend_account_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first placeholder is the owning account, matched against friend_account.account_id.
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // The second placeholder is the linked account, matched against both the join key and the
    // account returned.
    _statement.bindLong(_argIndex, accountFriendId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AccountEntity>() {
      @Override
      public AccountEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
          final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
          final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_count");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfSmallSize = CursorUtil.getColumnIndexOrThrow(_cursor, "smallSize");
          final int _cursorIndexOfNormalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "normalSize");
          final AccountEntity _result;
          // With LIMIT 1 there is at most one row, so moveToFirst is enough to read it.
          if(_cursor.moveToFirst()) {
            final AvatarEntity _tmpAvatar;
            // Same avatar rule as elsewhere: at least one non-null avatar column is needed to
            // create an AvatarEntity.
            if (! (_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfSmallSize) && _cursor.isNull(_cursorIndexOfNormalSize))) {
              final String _tmpOriginal;
              if (_cursor.isNull(_cursorIndexOfOriginal)) {
                _tmpOriginal = null;
              } else {
                _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
              }
              final String _tmpSmallSize;
              if (_cursor.isNull(_cursorIndexOfSmallSize)) {
                _tmpSmallSize = null;
              } else {
                _tmpSmallSize = _cursor.getString(_cursorIndexOfSmallSize);
              }
              final String _tmpNormalSize;
              if (_cursor.isNull(_cursorIndexOfNormalSize)) {
                _tmpNormalSize = null;
              } else {
                _tmpNormalSize = _cursor.getString(_cursorIndexOfNormalSize);
              }
              _tmpAvatar = new AvatarEntity(_tmpOriginal,_tmpSmallSize,_tmpNormalSize);
            }  else  {
              _tmpAvatar = null;
            }
            _result = new AccountEntity();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _result.setUser_id(null);
            } else {
              _result.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
            }
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _result.setNickname(null);
            } else {
              _result.setNickname(_cursor.getString(_cursorIndexOfNickname));
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.setStatus(null);
            } else {
              _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _result.setSlug(null);
            } else {
              _result.setSlug(_cursor.getString(_cursorIndexOfSlug));
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfBlocked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBlocked);
            }
            _result.setBlocked(_tmp == null ? null : _tmp != 0);
            if (_cursor.isNull(_cursorIndexOfFollowersCount)) {
              _result.setFollowers_count(null);
            } else {
              _result.setFollowers_count(_cursor.getInt(_cursorIndexOfFollowersCount));
            }
            if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
              _result.setFollowing_count(null);
            } else {
              _result.setFollowing_count(_cursor.getInt(_cursorIndexOfFollowingCount));
            }
            if (_cursor.isNull(_cursorIndexOfPostCount)) {
              _result.setPost_count(null);
            } else {
              _result.setPost_count(_cursor.getInt(_cursorIndexOfPostCount));
            }
            if (_cursor.isNull(_cursorIndexOfOwn)) {
              _result.setOwn(null);
            } else {
              _result.setOwn(_cursor.getInt(_cursorIndexOfOwn));
            }
            // The avatar is attached after all scalar fields have been copied.
            _result.setAvatar(_tmpAvatar);
          } else {
            // An empty result, meaning no link between the two ids, returns null.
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

  // Returns a count, not a yes or no. Because of the left join, an existing account is counted
  // once for each friend_account row that references it, or once when none does. For example, an
  // account referenced by three friend_account rows gives 3, an unreferenced account gives 1, and
  // a missing account gives 0. Callers that test for existence should compare with zero, not with
  // one.
  @Override
  public Object isAccountExist(final int id, final Continuation<? super Integer> continuation) {
    // count(*) without GROUP BY always produces exactly one row, even when nothing matches.
    final String _sql = "\n"
            + "        Select count(*)\n"
            + "        from accounts\n"
            + "        left join friend_account on friend_account_id=accounts.id\n"
            + "        where id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // The aggregate always yields a row, so this branch is taken every time; the null result
          // is only a fallback.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the count. count(*) is never NULL, so the value read here is a plain
            // integer.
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

  // Returns no type converters, because the only non-primitive mapping, Boolean to integer, is
  // written directly in the bind and read code above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
