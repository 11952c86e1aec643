/*
 * Stores topic rows in the jawab_topics table and pages them back out as Topic models. The
 * constructor builds three reusable statement holders around one RoomDatabase. insert, updateTopic
 * and deleteAll each hand a Callable to CoroutinesRoom.execute, which wraps the write in a begin
 * and end transaction pair and resumes the caller's continuation. getAllTopics returns a paging
 * factory whose data sources read the table with their own cursor-to-Topic mapping. JTopicEntity
 * is the write-side type and Topic the read-side type, and both cover the same five columns: id,
 * avatar, description, ref_id and title.
 */
package app.jawab.chat.database.jawabtopics;

import android.database.Cursor;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.jawab.chat.model.Topic;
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
 * Room access object for service topics (jawab_topics): the statements and cursor reading of JTopicsDao, in the
 * form Room's processor writes; suspend methods run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JTopicsDao_Impl implements JTopicsDao {
  // Every adapter, shared statement and paging source below uses this one database.
  private final RoomDatabase __db;

  // Conflicting rows are replaced rather than rejected: a row that collides with an existing key
  // or unique constraint is removed and the new values are written in its place.
  private final EntityInsertionAdapter<JTopicEntity> __insertionAdapterOfJTopicEntity;

  private final EntityDeletionOrUpdateAdapter<JTopicEntity> __updateAdapterOfJTopicEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public JTopicsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJTopicEntity = new EntityInsertionAdapter<JTopicEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `jawab_topics` (`id`,`avatar`,`description`,`ref_id`,`title`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JTopicEntity value) {
        // Placeholders are numbered from 1 in column-list order. Each nullable string is bound as
        // SQL NULL when absent, because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getAvatar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatar());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getRef_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRef_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
      }
    };
    this.__updateAdapterOfJTopicEntity = new EntityDeletionOrUpdateAdapter<JTopicEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `jawab_topics` SET `id` = ?,`avatar` = ?,`description` = ?,`ref_id` = ?,`title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JTopicEntity value) {
        // Positions 1 to 5 set the new column values and position 6 feeds the WHERE clause, so id
        // is bound twice. An entity whose id matches no row changes nothing.
        stmt.bindLong(1, value.getId());
        if (value.getAvatar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatar());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getRef_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRef_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        stmt.bindLong(6, value.getId());
      }
    };
    // Holds one compiled DELETE that deleteAll acquires and releases, so repeated calls reuse it
    // instead of compiling it again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jawab_topics";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final JTopicEntity entity, final Continuation<? super Unit> $completion) {
    // The true flag asks CoroutinesRoom for a transactional run. setTransactionSuccessful is
    // reached only when the insert returns normally, and endTransaction in finally rolls the write
    // back otherwise.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfJTopicEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateTopic(final JTopicEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity, runs the UPDATE and returns the affected-row count, which
          // this method does not pass on, so updateTopic resolves to Unit whether or not a row
          // matched.
          __updateAdapterOfJTopicEntity.handle(entity);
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
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement goes back to its holder even when the delete throws.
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
  public DataSource.Factory<Integer, Topic> getAllTopics() {
    final String _sql = "SELECT * FROM jawab_topics";
    // Built once per factory and reused by every data source the factory creates; it has no
    // arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Topic>() {
      @Override
      public LimitOffsetDataSource<Topic> create() {
        // Each source pages this query with LIMIT and OFFSET and is invalidated when jawab_topics
        // changes, so the paging library must create a new source after writes to the table.
        return new LimitOffsetDataSource<Topic>(__db, _statement, false, true , "jawab_topics") {
          @Override
          protected List<Topic> convertRows(Cursor cursor) {
            // Column indexes are resolved once per page and throw if a column is missing, instead
            // of failing later inside the row loop.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(cursor, "ref_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final List<Topic> _res = new ArrayList<Topic>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Topic _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpAvatar;
              if (cursor.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
              } else {
                _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
              }
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpRef_id;
              if (cursor.isNull(_cursorIndexOfRefId)) {
                _tmpRef_id = null;
              } else {
                _tmpRef_id = cursor.getString(_cursorIndexOfRefId);
              }
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              // Arguments follow Topic's constructor order (avatar, description, id, ref_id,
              // title), not the column order. For example, a row with id 3 and title "News"
              // becomes new Topic(avatar, description, 3, ref_id, "News").
              _item = new Topic(_tmpAvatar,_tmpDescription,_tmpId,_tmpRef_id,_tmpTitle);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  // Empty, because every column here is an int or a String that SQLite stores directly, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
