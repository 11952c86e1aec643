/*
 * Stores, updates, deletes and lists the rows of the Users table, with each operation handed to
 * CoroutinesRoom as a suspend call. The constructor builds the insert adapter, update adapter and
 * delete statement once, and they are kept for the DAO's lifetime. Each write runs in its own
 * transaction, so a failure rolls that write back entirely. The insert and update adapters bind
 * the same ten columns in the same order, and the update also binds id a second time as its WHERE
 * argument. Reads map each cursor row back into a UserEntity and keep SQL NULLs as Java nulls.
 */
package app.jawab.chat.database.user;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access object for the signed-in users (Users): the statements and cursor reading of UserDAO, in the
 * form Room's processor writes; suspend methods run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDAO_Impl implements UserDAO {
  // Database through which every adapter, statement and transaction here runs.
  private final RoomDatabase __db;

  // Because of OR ABORT, an insert that breaks a unique or primary-key constraint fails with an
  // error instead of replacing or skipping the row.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Users` (`id`,`name`,`email`,`phone`,`phone_country`,`uuid`,`profile_image`,`last_login_at`,`mqtt_pass`,`is_anonymous`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // id is bound from a primitive and is always present; the nine other columns bind NULL
        // when their getter returns null, so a user can be stored without, for example, an email
        // or a phone.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getPhone_country() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone_country());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUuid());
        }
        if (value.getProfile_image() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProfile_image());
        }
        if (value.getLast_login_at() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLast_login_at());
        }
        if (value.getMqtt_pass() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMqtt_pass());
        }
        // is_anonymous is an Integer flag stored with bindLong, so a null flag stays distinct from
        // 0.
        if (value.is_anonymous() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.is_anonymous());
        }
      }
    };
    // Rewrites every column of the row whose id matches, including setting nullable columns to
    // NULL when the entity field is null.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Users` SET `id` = ?,`name` = ?,`email` = ?,`phone` = ?,`phone_country` = ?,`uuid` = ?,`profile_image` = ?,`last_login_at` = ?,`mqtt_pass` = ?,`is_anonymous` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Slots 1 to 10 mirror the insert binding in the same order; slot 11 is the WHERE id.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getPhone_country() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone_country());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUuid());
        }
        if (value.getProfile_image() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProfile_image());
        }
        if (value.getLast_login_at() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLast_login_at());
        }
        if (value.getMqtt_pass() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMqtt_pass());
        }
        if (value.is_anonymous() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.is_anonymous());
        }
        // Example: an entity with id 7 binds 7 to both slot 1 and slot 11, so the row with id 7 is
        // rewritten in place; if no row has id 7, the UPDATE changes nothing and raises no error.
        stmt.bindLong(11, value.getId());
      }
    };
    // Shared compiled statement that removes every row from Users.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Users";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final UserEntity userEntity, final Continuation<? super Unit> $completion) {
    // The true flag sends the work to Room's transaction executor, and the Unit returned by the
    // callable resumes $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is marked successful only after the insert returns, so a constraint
        // failure skips setTransactionSuccessful and endTransaction rolls the insert back before
        // the error reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserEntity.insert(userEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAccount(final UserEntity userEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity and runs the update; the count of changed rows it returns is
          // discarded here, so the caller cannot tell whether any row matched.
          __updateAdapterOfUserEntity.handle(userEntity);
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
        // The statement is acquired outside the try and released after endTransaction in the
        // finally, so the shared statement is returned even when the delete throws.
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

  // Loads every stored user; an empty table yields an empty list, never null.
  @Override
  public Object getAllUsers(final Continuation<? super List<UserEntity>> $completion) {
    final String _sql = "SELECT * FROM Users";
    // The query has no placeholders, so zero argument slots are reserved; the query object is
    // released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the caller's coroutine cancels this query; false runs it without a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved once by column name before the loop, so the loop reads only by
          // position; a renamed column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPhoneCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_country");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image");
          final int _cursorIndexOfLastLoginAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_at");
          final int _cursorIndexOfMqttPass = CursorUtil.getColumnIndexOrThrow(_cursor, "mqtt_pass");
          final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "is_anonymous");
          // The list is sized to the row count up front; with 3 rows it gets capacity 3 and the
          // loop adds exactly three items in cursor order.
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserEntity _item;
            final int _tmpId;
            // id is read with getInt and no null check, matching its primitive bind on insert.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // Each text column is checked with isNull first so that a SQL NULL becomes a Java null
            // rather than whatever the cursor would return.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpPhone_country;
            if (_cursor.isNull(_cursorIndexOfPhoneCountry)) {
              _tmpPhone_country = null;
            } else {
              _tmpPhone_country = _cursor.getString(_cursorIndexOfPhoneCountry);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpProfile_image;
            if (_cursor.isNull(_cursorIndexOfProfileImage)) {
              _tmpProfile_image = null;
            } else {
              _tmpProfile_image = _cursor.getString(_cursorIndexOfProfileImage);
            }
            final String _tmpLast_login_at;
            if (_cursor.isNull(_cursorIndexOfLastLoginAt)) {
              _tmpLast_login_at = null;
            } else {
              _tmpLast_login_at = _cursor.getString(_cursorIndexOfLastLoginAt);
            }
            final String _tmpMqtt_pass;
            if (_cursor.isNull(_cursorIndexOfMqttPass)) {
              _tmpMqtt_pass = null;
            } else {
              _tmpMqtt_pass = _cursor.getString(_cursorIndexOfMqttPass);
            }
            final Integer _tmpIs_anonymous;
            // Example: a stored is_anonymous of 1 gives Integer 1, and a NULL gives null,
            // mirroring the bindLong and bindNull paths on write.
            if (_cursor.isNull(_cursorIndexOfIsAnonymous)) {
              _tmpIs_anonymous = null;
            } else {
              _tmpIs_anonymous = _cursor.getInt(_cursorIndexOfIsAnonymous);
            }
            // Constructor arguments follow the same column order as the insert binding.
            _item = new UserEntity(_tmpId,_tmpName,_tmpEmail,_tmpPhone,_tmpPhone_country,_tmpUuid,_tmpProfile_image,_tmpLast_login_at,_tmpMqtt_pass,_tmpIs_anonymous);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query object goes back to Room's pool, even if a read
          // above throws.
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
