/*
 * Adds and removes rows of jawab_chat_members, each linking a chat id to a friend account id with
 * a nullable admin flag. The suspend insert and deleteMember go through CoroutinesRoom to Room's
 * transaction executor. deleteAll blocks the caller's thread. Each of the three wraps its single
 * statement in a transaction that rolls back if it throws. The two shared delete statements are
 * built when first acquired and reused afterwards.
 */
package app.jawab.chat.database.chat.member;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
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
 * Room access object for group chat members (jawab_chat_members): the statements and cursor reading of ChatMemberDao, in the
 * form Room's processor writes; suspend methods run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMemberDao_Impl implements ChatMemberDao {
  private final RoomDatabase __db;

  // INSERT OR IGNORE skips a row that conflicts with a unique or primary key instead of throwing.
  private final EntityInsertionAdapter<ChatMemberEntity> __insertionAdapterOfChatMemberEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMember;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMemberEntity = new EntityInsertionAdapter<ChatMemberEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `jawab_chat_members` (`chat_id`,`friend_account_id`,`is_admin`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMemberEntity value) {
        // A null chat_id is bound as NULL. friend_account_id is bound as a number with no null
        // check.
        if (value.getChat_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChat_id());
        }
        stmt.bindLong(2, value.getFriend_account_id());
        // The Boolean is stored as 1, 0 or NULL; for example, true becomes 1 and an unset flag
        // stays NULL.
        final Integer _tmp = value.is_admin() == null ? null : (value.is_admin() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so a null chatId binds NULL and deletes nothing.
        final String _query = "delete from jawab_chat_members where friend_account_id = ? and chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from jawab_chat_members";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ChatMemberEntity chatMembers,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new rowid, or -1 when the IGNORE clause skipped the row. For example,
          // inserting the same member twice under a unique key gives -1 the second time.
          long _result = __insertionAdapterOfChatMemberEntity.insertAndReturnId(chatMembers);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMember(final int friend_account_id, final String chatId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMember.acquire();
        int _argIndex = 1;
        // The int account id is widened to long for binding and fills placeholder 1, as in the
        // SQL.
        _stmt.bindLong(_argIndex, friend_account_id);
        _argIndex = 2;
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
          __preparedStmtOfDeleteMember.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAll() {
    // Room's guard that fails if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every member of every chat at once.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The Boolean flag is converted to an integer inline, so no type converter is listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
