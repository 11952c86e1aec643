/*
 * Keeps report settings rows in the report_settings table through Room. Each row holds an int id
 * and nullable ar and en strings. The constructor prepares one insert adapter, one update adapter
 * and one shared delete statement against the single RoomDatabase passed in. The three write
 * methods each run inside a transaction, and the two reads map cursor rows back to
 * ReportsSettingsEntity objects. Every method takes a Continuation and returns Object, following
 * the Kotlin suspend-function convention, so callers invoke them from coroutines.
 */
package app.jawab.chat.database.settings;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReportDAO_Impl implements ReportDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReportsSettingsEntity> __insertionAdapterOfReportsSettingsEntity;

  private final EntityDeletionOrUpdateAdapter<ReportsSettingsEntity> __updateAdapterOfReportsSettingsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * An empty list means no type converters are needed, because every column is bound directly as a
   * long or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  public ReportDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds id to slot 1 and ar and en to slots 2 and 3, writing SQL NULL for a null string.
    // Because of INSERT OR REPLACE, a row that conflicts on a uniqueness constraint is deleted and
    // replaced instead of raising an error.
    this.__insertionAdapterOfReportsSettingsEntity = new EntityInsertionAdapter<ReportsSettingsEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReportsSettingsEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getAr() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAr());
        }
        if (entity.getEn() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEn());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `report_settings` (`id`,`ar`,`en`) VALUES (?,?,?)";
      }
    };
    // The entity's id is bound twice: once to the SET slot 1 and once to the WHERE slot 4. The row
    // whose id equals the entity's id is therefore rewritten in place. If no such row exists,
    // nothing changes and no row is added. With OR ABORT, a constraint violation throws, so the
    // enclosing transaction ends without being marked successful.
    this.__updateAdapterOfReportsSettingsEntity = new EntityDeletionOrUpdateAdapter<ReportsSettingsEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReportsSettingsEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getAr() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAr());
        }
        if (entity.getEn() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEn());
        }
        statement.bindLong(4, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `report_settings` SET `id` = ?,`ar` = ?,`en` = ? WHERE `id` = ?";
      }
    };
    // One compiled DELETE with no arguments, reused by each deleteAll call; it empties the whole
    // table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM report_settings";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ReportsSettingsEntity entity,
      final Continuation<? super Unit> continuation) {
    // Passing true runs the callable as a write on Room's transaction path. If insert throws,
    // setTransactionSuccessful is skipped, so endTransaction rolls the change back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReportsSettingsEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateReport(final ReportsSettingsEntity entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this single entity; a missing row is not treated as an
          // error.
          __updateAdapterOfReportsSettingsEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is acquired before the transaction begins and released only in finally,
        // after endTransaction. This returns the shared compiled statement for reuse even when the
        // delete throws.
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
    }, continuation);
  }

  @Override
  public Object getAllReports(
      final Continuation<? super List<ReportsSettingsEntity>> continuation) {
    final String _sql = "SELECT * FROM report_settings";
    // Takes a pooled query object with zero bound arguments; it goes back to the pool in finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReportsSettingsEntity>>() {
      @Override
      public List<ReportsSettingsEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // instead of silently reading the wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          // The list is presized from the row count, so an empty table yields an empty list rather
          // than null.
          final List<ReportsSettingsEntity> _result = new ArrayList<ReportsSettingsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReportsSettingsEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAr;
            // A NULL ar or en column comes back as a Java null, not as an empty string.
            if (_cursor.isNull(_cursorIndexOfAr)) {
              _tmpAr = null;
            } else {
              _tmpAr = _cursor.getString(_cursorIndexOfAr);
            }
            final String _tmpEn;
            if (_cursor.isNull(_cursorIndexOfEn)) {
              _tmpEn = null;
            } else {
              _tmpEn = _cursor.getString(_cursorIndexOfEn);
            }
            _item = new ReportsSettingsEntity(_tmpId,_tmpAr,_tmpEn);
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

  @Override
  public Object getReportById(final int reportId,
      final Continuation<? super ReportsSettingsEntity> continuation) {
    final String _sql = "SELECT * FROM report_settings WHERE id = ?";
    // The single placeholder receives reportId as a long, so for example reportId 4 runs the query
    // with id = 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reportId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReportsSettingsEntity>() {
      @Override
      public ReportsSettingsEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final ReportsSettingsEntity _result;
          // Only the first matching row is read. When no row matches, the result is null, so
          // callers must handle a missing report.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAr;
            if (_cursor.isNull(_cursorIndexOfAr)) {
              _tmpAr = null;
            } else {
              _tmpAr = _cursor.getString(_cursorIndexOfAr);
            }
            final String _tmpEn;
            if (_cursor.isNull(_cursorIndexOfEn)) {
              _tmpEn = null;
            } else {
              _tmpEn = _cursor.getString(_cursorIndexOfEn);
            }
            _result = new ReportsSettingsEntity(_tmpId,_tmpAr,_tmpEn);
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
