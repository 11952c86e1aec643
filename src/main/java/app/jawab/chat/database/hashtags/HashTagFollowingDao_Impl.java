/*
 * Persists hash-tag follow records into the user_following_hash_tag table through suspending
 * insert calls. One insertion adapter, built in the constructor around the shared database handle,
 * binds each entity to an INSERT OR REPLACE statement; insert and insertAll both run it inside a
 * transaction and complete with Unit.
 */
package app.jawab.chat.database.hashtags;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class HashTagFollowingDao_Impl implements HashTagFollowingDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the per-entity binding logic, and is shared by both insert methods.
   */
  private final EntityInsertionAdapter<HashTagFollowEntity> __insertionAdapterOfHashTagFollowEntity;

  public HashTagFollowingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHashTagFollowEntity = new EntityInsertionAdapter<HashTagFollowEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a primary or unique key is deleted and the new
        // one written, so saving the same follow twice overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `user_following_hash_tag` (`hashTagID`,`accountId`,`hashTag`,`deepLink`,`postsCount`,`followersCount`,`hashTagWithoutHashSign`,`accountFollowing`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HashTagFollowEntity entity) {
        // Parameter indexes are 1-based and follow the column list order; a missing value is bound
        // as SQL NULL.
        if (entity.getHashTagID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getHashTagID());
        }
        if (entity.getAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getAccountId());
        }
        if (entity.getHashTag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getHashTag());
        }
        if (entity.getDeepLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDeepLink());
        }
        if (entity.getPostsCount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPostsCount());
        }
        if (entity.getFollowersCount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFollowersCount());
        }
        if (entity.getHashTagWithoutHashSign() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHashTagWithoutHashSign());
        }
        // The flag is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp = entity.getAccountFollowing() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final HashTagFollowEntity entity, Continuation<? super Unit> $completion) {
    // The true argument runs the callable as a transaction on Room's executor; the caller suspends
    // until the write finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHashTagFollowEntity.insert(entity);
          // Only this call makes endTransaction commit; if insert throws, it is skipped and the
          // finally block rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<HashTagFollowEntity> entities,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every entity goes into one transaction, so an exception partway leaves none of them
          // stored; an empty list commits with no change.
          __insertionAdapterOfHashTagFollowEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
