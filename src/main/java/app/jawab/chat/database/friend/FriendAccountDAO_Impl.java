/*
 * Keeps friend links in friend_account, each pairing a friend_account_id with the owning
 * account_id plus blocked and private flags, and pages through the friends table or view for
 * search. Writes use an insert adapter, an update adapter and a shared delete-all statement, each
 * run in a transaction through CoroutinesRoom. Booleans are stored as 1 or 0 and read back as
 * nonzero-is-true. The paging method returns a DataSource.Factory whose sources reuse one bound
 * query and read Friend rows page by page.
 */
package app.jawab.chat.database.friend;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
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
 * Room access object for friend links (friend_account) and the friends view: the statements and cursor reading of FriendAccountDAO, in the
 * form Room's processor writes; suspend methods run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendAccountDAO_Impl implements FriendAccountDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FriendAccountEntity> __insertionAdapterOfFriendAccountEntity;

  // Update adapter whose row match uses friend_account_id alone; account_id is not part of the
  // WHERE clause.
  private final EntityDeletionOrUpdateAdapter<FriendAccountEntity> __updateAdapterOfFriendAccountEntity;

  // Shared delete statement that clears the table for every account at once.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FriendAccountDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendAccountEntity = new EntityInsertionAdapter<FriendAccountEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `friend_account` (`friend_account_id`,`account_id`,`is_blocked`,`is_private`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendAccountEntity value) {
        stmt.bindLong(1, value.getFriend_account_id());
        stmt.bindLong(2, value.getAccount_id());
        // is_blocked and is_private are written as 1 for true and 0 for false; reads below turn
        // any nonzero value back into true.
        final int _tmp = value.is_blocked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.is_private() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
      }
    };
    this.__updateAdapterOfFriendAccountEntity = new EntityDeletionOrUpdateAdapter<FriendAccountEntity>(__db) {
      @Override
      public String createQuery() {
        // The key is bound twice, in SET at index 1 and in WHERE at index 5, so it is rewritten to
        // its own value. If no row has that key, nothing changes and no error is raised; OR ABORT
        // makes a constraint violation throw and undo this statement.
        return "UPDATE OR ABORT `friend_account` SET `friend_account_id` = ?,`account_id` = ?,`is_blocked` = ?,`is_private` = ? WHERE `friend_account_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendAccountEntity value) {
        stmt.bindLong(1, value.getFriend_account_id());
        stmt.bindLong(2, value.getAccount_id());
        final int _tmp = value.is_blocked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.is_private() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // Index 5 is the WHERE placeholder, so this is the value that picks the row to update.
        stmt.bindLong(5, value.getFriend_account_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM friend_account";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FriendAccountEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFriendAccountEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateFriendAccount(final FriendAccountEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() runs the UPDATE; the number of rows changed is not returned to the caller.
          __updateAdapterOfFriendAccountEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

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

  @Override
  public Object getAllFriends(final int account_id,
      final Continuation<? super List<FriendAccountEntity>> $completion) {
    // Returns every link of the account, blocked and private ones included.
    final String _sql = "SELECT * FROM friend_account WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, account_id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FriendAccountEntity>>() {
      @Override
      public List<FriendAccountEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFriendAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_account_id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blocked");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final List<FriendAccountEntity> _result = new ArrayList<FriendAccountEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FriendAccountEntity _item;
            final int _tmpFriend_account_id;
            _tmpFriend_account_id = _cursor.getInt(_cursorIndexOfFriendAccountId);
            final int _tmpAccount_id;
            _tmpAccount_id = _cursor.getInt(_cursorIndexOfAccountId);
            final boolean _tmpIs_blocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
            // Any nonzero stored value reads as true, e.g. 1 gives true and 0 gives false.
            _tmpIs_blocked = _tmp != 0;
            final boolean _tmpIs_private;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIs_private = _tmp_1 != 0;
            _item = new FriendAccountEntity(_tmpFriend_account_id,_tmpAccount_id,_tmpIs_blocked,_tmpIs_private);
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
  public Object getFriendAccount(final int friendAccountId, final int accountId,
      final Continuation<? super FriendAccountEntity> $completion) {
    // Both ids must match; LIMIT 1 and moveToFirst give one entity or null when the pair is
    // absent.
    final String _sql = "SELECT * FROM friend_account WHERE friend_account_id = ? AND account_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, friendAccountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FriendAccountEntity>() {
      @Override
      public FriendAccountEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFriendAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_account_id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blocked");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final FriendAccountEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpFriend_account_id;
            _tmpFriend_account_id = _cursor.getInt(_cursorIndexOfFriendAccountId);
            final int _tmpAccount_id;
            _tmpAccount_id = _cursor.getInt(_cursorIndexOfAccountId);
            final boolean _tmpIs_blocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIs_blocked = _tmp != 0;
            final boolean _tmpIs_private;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIs_private = _tmp_1 != 0;
            _result = new FriendAccountEntity(_tmpFriend_account_id,_tmpAccount_id,_tmpIs_blocked,_tmpIs_private);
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
  public DataSource.Factory<Integer, Friend> pagingSource(final int mAccountId,
      final String searchQuery) {
    // Filters to one account, nicknames containing the search text, and unblocked rows, then sorts
    // prefix matches first. For search "an", "Anna" starts with it and sorts into group 0, "Joan"
    // only contains it and goes to group 1, and each group is ordered by nickname ignoring case.
    // An empty search matches every non-null nickname, all in group 0; a null search makes both
    // patterns NULL and returns no rows.
    final String _sql = "SELECT * FROM friends WHERE account_id = ? AND nickname LIKE '%' || ? || '%' AND is_blocked = 0 ORDER BY CASE WHEN nickname LIKE ? || '%' THEN 0 ELSE 1 END, nickname COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholder 1 is the account filter.
    _statement.bindLong(_argIndex, mAccountId);
    _argIndex = 2;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    // The same search text fills placeholder 2, the containment filter, and placeholder 3, the
    // prefix test in ORDER BY; both must stay in step.
    _argIndex = 3;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    // Every call to create() builds a new data source over the same bound statement, so the search
    // arguments are fixed when pagingSource is called.
    return new DataSource.Factory<Integer, Friend>() {
      @Override
      public LimitOffsetDataSource<Friend> create() {
        // LimitOffsetDataSource reads the query one page at a time with LIMIT and OFFSET and
        // watches "friends" for changes, so a write there invalidates the source and the paged
        // list is reloaded.
        return new LimitOffsetDataSource<Friend>(__db, _statement, false, true , "friends") {
          @Override
          protected List<Friend> convertRows(Cursor cursor) {
            // convertRows runs once per page on the cursor that LimitOffsetDataSource gives it, so
            // the column lookups repeat for each page.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
            final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(cursor, "is_blocked");
            final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(cursor, "followers_count");
            final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(cursor, "following_count");
            final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(cursor, "post_count");
            final List<Friend> _res = new ArrayList<Friend>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Friend _item;
              final int _tmpId;
              // id is the only column read as a primitive; the others keep NULL as null in boxed
              // or String fields.
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final Integer _tmpUser_id;
              if (cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUser_id = null;
              } else {
                _tmpUser_id = cursor.getInt(_cursorIndexOfUserId);
              }
              final String _tmpNickname;
              if (cursor.isNull(_cursorIndexOfNickname)) {
                _tmpNickname = null;
              } else {
                _tmpNickname = cursor.getString(_cursorIndexOfNickname);
              }
              final String _tmpAvatar;
              if (cursor.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
              } else {
                _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
              }
              final String _tmpStatus;
              if (cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = cursor.getString(_cursorIndexOfStatus);
              }
              final String _tmpSlug;
              if (cursor.isNull(_cursorIndexOfSlug)) {
                _tmpSlug = null;
              } else {
                _tmpSlug = cursor.getString(_cursorIndexOfSlug);
              }
              final Boolean _tmpIs_blocked;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsBlocked)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsBlocked);
              }
              // NULL stays null and any other value becomes value != 0; because the query filters
              // on is_blocked = 0, rows read here come out as false.
              _tmpIs_blocked = _tmp == null ? null : _tmp != 0;
              final Integer _tmpFollowers_count;
              if (cursor.isNull(_cursorIndexOfFollowersCount)) {
                _tmpFollowers_count = null;
              } else {
                _tmpFollowers_count = cursor.getInt(_cursorIndexOfFollowersCount);
              }
              final Integer _tmpFollowing_count;
              if (cursor.isNull(_cursorIndexOfFollowingCount)) {
                _tmpFollowing_count = null;
              } else {
                _tmpFollowing_count = cursor.getInt(_cursorIndexOfFollowingCount);
              }
              final Integer _tmpPost_count;
              if (cursor.isNull(_cursorIndexOfPostCount)) {
                _tmpPost_count = null;
              } else {
                _tmpPost_count = cursor.getInt(_cursorIndexOfPostCount);
              }
              // Argument order must match the Friend constructor, from id through post_count.
              _item = new Friend(_tmpId,_tmpUser_id,_tmpNickname,_tmpAvatar,_tmpStatus,_tmpSlug,_tmpIs_blocked,_tmpFollowers_count,_tmpFollowing_count,_tmpPost_count);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  // No type converters are needed because every column is a number or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
