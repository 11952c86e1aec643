/*
 * Stores and reads service records in the jawab_services table through suspending Room calls. The
 * constructor prepares three reusable pieces around the shared database handle: an insertion
 * adapter, an update adapter and a delete-all statement. The write methods run these inside a
 * transaction, while the two queries run outside one with a cancellation signal. Four nested value
 * objects (label, title, placeholder, category) are each flattened into an _en/_ar column pair on
 * write and rebuilt from that pair on read. The binding code in the adapters and the cursor code
 * in the queries must therefore stay in step with the column lists.
 */
package app.jawab.chat.database.jawabservices;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class JawabServicesDAO_Impl implements JawabServicesDAO {
  /**
   * Shared database handle used for transactions, queries and the construction of every adapter
   * and statement below.
   */
  private final RoomDatabase __db;

  /**
   * Binds a whole entity to the 16-column insert and is reused for each call to insert.
   */
  private final EntityInsertionAdapter<JawabServiceEntity> __insertionAdapterOfJawabServiceEntity;

  /**
   * Binds a whole entity to the update, which needs 17 parameters because the id appears in both
   * the SET list and the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<JawabServiceEntity> __updateAdapterOfJawabServiceEntity;

  /**
   * A statement prepared once and handed out through acquire and release, so deleteAll reuses one
   * compiled statement instead of preparing it anew each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All three helpers are created here, eagerly, so the DAO is ready as soon as it is constructed
   * and never prepares SQL lazily.
   */
  public JawabServicesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJawabServiceEntity = new EntityInsertionAdapter<JawabServiceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes inserting a service whose key already exists overwrite the stored row
        // instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `jawab_services` (`id`,`icon`,`name`,`package_id`,`type`,`slider_images`,`isVisible`,`init_url`,`label_en`,`label_ar`,`text_en`,`text_ar`,`placeholder_en`,`placeholder_ar`,`category_en`,`category_ar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, JawabServiceEntity entity) {
        // Indexes are 1-based and match the column order in the INSERT text; moving a column in
        // that text requires renumbering every bind below.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIcon());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getPackage_id() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPackage_id());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getSlider_images() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSlider_images());
        }
        // Visibility is stored as an integer, true as 1 and false as 0, and is read back as
        // nonzero means true.
        final int _tmp = entity.isVisible() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.getInit_url() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getInit_url());
        }
        // Each nested object fills two adjacent columns; reading it once into a local avoids
        // calling the getter repeatedly.
        final JawabServiceLabel _tmpLabel = entity.getLabel();
        if (_tmpLabel != null) {
          if (_tmpLabel.getLabel_en() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpLabel.getLabel_en());
          }
          if (_tmpLabel.getLabel_ar() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpLabel.getLabel_ar());
          }
        } else {
          // A null label still has to bind both of its columns, otherwise the parameters from an
          // earlier bind on this reused statement could remain in place.
          statement.bindNull(9);
          statement.bindNull(10);
        }
        final JawabServiceTitle _tmpTitle = entity.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getText_en() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpTitle.getText_en());
          }
          if (_tmpTitle.getText_ar() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpTitle.getText_ar());
          }
        } else {
          statement.bindNull(11);
          statement.bindNull(12);
        }
        final JawabServicePlaceHolder _tmpPlaceholder = entity.getPlaceholder();
        if (_tmpPlaceholder != null) {
          if (_tmpPlaceholder.getPlaceholder_en() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpPlaceholder.getPlaceholder_en());
          }
          if (_tmpPlaceholder.getPlaceholder_ar() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpPlaceholder.getPlaceholder_ar());
          }
        } else {
          // The same two-column rule applies here: a null placeholder writes NULL into
          // placeholder_en and placeholder_ar.
          statement.bindNull(13);
          statement.bindNull(14);
        }
        final JawabServiceCategory _tmpCategory = entity.getCategory();
        if (_tmpCategory != null) {
          if (_tmpCategory.getCategory_en() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpCategory.getCategory_en());
          }
          if (_tmpCategory.getCategory_ar() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpCategory.getCategory_ar());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
        }
      }
    };
    // Unlike insert, this adapter changes only an existing row, matched by id, and never creates a
    // new one.
    this.__updateAdapterOfJawabServiceEntity = new EntityDeletionOrUpdateAdapter<JawabServiceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; because the call runs in a transaction, the
        // exception reaches updateJService, which then rolls back.
        return "UPDATE OR ABORT `jawab_services` SET `id` = ?,`icon` = ?,`name` = ?,`package_id` = ?,`type` = ?,`slider_images` = ?,`isVisible` = ?,`init_url` = ?,`label_en` = ?,`label_ar` = ?,`text_en` = ?,`text_ar` = ?,`placeholder_en` = ?,`placeholder_ar` = ?,`category_en` = ?,`category_ar` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, JawabServiceEntity entity) {
        // Parameters 1 to 16 repeat the insert binding, so the two bind blocks must be changed
        // together.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIcon());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getPackage_id() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPackage_id());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getSlider_images() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSlider_images());
        }
        final int _tmp = entity.isVisible() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.getInit_url() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getInit_url());
        }
        final JawabServiceLabel _tmpLabel = entity.getLabel();
        if (_tmpLabel != null) {
          if (_tmpLabel.getLabel_en() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpLabel.getLabel_en());
          }
          if (_tmpLabel.getLabel_ar() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpLabel.getLabel_ar());
          }
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
        }
        final JawabServiceTitle _tmpTitle = entity.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getText_en() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpTitle.getText_en());
          }
          if (_tmpTitle.getText_ar() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpTitle.getText_ar());
          }
        } else {
          statement.bindNull(11);
          statement.bindNull(12);
        }
        final JawabServicePlaceHolder _tmpPlaceholder = entity.getPlaceholder();
        if (_tmpPlaceholder != null) {
          if (_tmpPlaceholder.getPlaceholder_en() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpPlaceholder.getPlaceholder_en());
          }
          if (_tmpPlaceholder.getPlaceholder_ar() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpPlaceholder.getPlaceholder_ar());
          }
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
        }
        final JawabServiceCategory _tmpCategory = entity.getCategory();
        if (_tmpCategory != null) {
          if (_tmpCategory.getCategory_en() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpCategory.getCategory_en());
          }
          if (_tmpCategory.getCategory_ar() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpCategory.getCategory_ar());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // Parameter 17 feeds the WHERE clause. If the id is null, the clause compares with NULL,
        // matches no row, and the update changes nothing without any error.
        if (entity.getId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getId());
        }
      }
    };
    // Shares one compiled statement; every acquire must be paired with a release, as deleteAll
    // does.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jawab_services";
        return _query;
      }
    };
  }

  /**
   * An empty list tells Room no type converters are needed for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins, so it is held for the whole
        // write and given back only in the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row; the count of deleted rows is returned by the call but ignored here.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction, in the finally block, so the shared statement is
          // returned even when the delete throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final JawabServiceEntity entity, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
          // insert back.
          __insertionAdapterOfJawabServiceEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Writes all columns of the row whose id matches the entity's id, through the update adapter.
   */
  @Override
  public Object updateJService(final JawabServiceEntity entity,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, which is ignored, so a call that matched no
          // row completes normally.
          __updateAdapterOfJawabServiceEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns every stored service as a list, in the order SQLite yields the rows, since the query
   * has no ORDER BY.
   */
  @Override
  public Object getAllJServices(
      Continuation<? super List<JawabServiceEntity>> $completion) {
    final String _sql = "SELECT * FROM jawab_services";
    // Takes a query object from Room's pool with zero arguments; it must be released, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to Room so that cancelling the calling coroutine can also cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means the read is not wrapped in a transaction, unlike the write methods.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JawabServiceEntity>>() {
      @Override
      public List<JawabServiceEntity> call() throws Exception {
        // The false argument tells DBUtil not to copy the cursor; rows are read directly from it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSliderImages = CursorUtil.getColumnIndexOrThrow(_cursor, "slider_images");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfInitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "init_url");
          final int _cursorIndexOfLabelEn = CursorUtil.getColumnIndexOrThrow(_cursor, "label_en");
          final int _cursorIndexOfLabelAr = CursorUtil.getColumnIndexOrThrow(_cursor, "label_ar");
          final int _cursorIndexOfTextEn = CursorUtil.getColumnIndexOrThrow(_cursor, "text_en");
          final int _cursorIndexOfTextAr = CursorUtil.getColumnIndexOrThrow(_cursor, "text_ar");
          final int _cursorIndexOfPlaceholderEn = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder_en");
          final int _cursorIndexOfPlaceholderAr = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder_ar");
          final int _cursorIndexOfCategoryEn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_en");
          final int _cursorIndexOfCategoryAr = CursorUtil.getColumnIndexOrThrow(_cursor, "category_ar");
          // The list is sized to the row count up front; an empty table gives an empty list, not
          // null.
          final List<JawabServiceEntity> _result = new ArrayList<JawabServiceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JawabServiceEntity _item;
            final Integer _tmpId;
            // The id is kept as an Integer so a NULL column reads back as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPackage_id;
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackage_id = null;
            } else {
              _tmpPackage_id = _cursor.getString(_cursorIndexOfPackageId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpSlider_images;
            if (_cursor.isNull(_cursorIndexOfSliderImages)) {
              _tmpSlider_images = null;
            } else {
              _tmpSlider_images = _cursor.getString(_cursorIndexOfSliderImages);
            }
            final boolean _tmpIsVisible;
            final int _tmp;
            // No null check here: the flag is read as an int and any nonzero value becomes true.
            _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp != 0;
            final String _tmpInit_url;
            if (_cursor.isNull(_cursorIndexOfInitUrl)) {
              _tmpInit_url = null;
            } else {
              _tmpInit_url = _cursor.getString(_cursorIndexOfInitUrl);
            }
            final JawabServiceLabel _tmpLabel;
            // The label object is null only when both of its columns are NULL, so a label written
            // with both fields null reads back as a null label.
            if (_cursor.isNull(_cursorIndexOfLabelEn) && _cursor.isNull(_cursorIndexOfLabelAr)) {
              _tmpLabel = null;
            } else {
              final String _tmpLabel_en;
              if (_cursor.isNull(_cursorIndexOfLabelEn)) {
                _tmpLabel_en = null;
              } else {
                _tmpLabel_en = _cursor.getString(_cursorIndexOfLabelEn);
              }
              final String _tmpLabel_ar;
              if (_cursor.isNull(_cursorIndexOfLabelAr)) {
                _tmpLabel_ar = null;
              } else {
                _tmpLabel_ar = _cursor.getString(_cursorIndexOfLabelAr);
              }
              // With at least one column set, the object is built with the other side null; for
              // example label_en "Pay" with label_ar NULL gives a label holding "Pay" and null.
              _tmpLabel = new JawabServiceLabel(_tmpLabel_en,_tmpLabel_ar);
            }
            final JawabServiceTitle _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTextEn) && _cursor.isNull(_cursorIndexOfTextAr)) {
              _tmpTitle = null;
            } else {
              final String _tmpText_en;
              if (_cursor.isNull(_cursorIndexOfTextEn)) {
                _tmpText_en = null;
              } else {
                _tmpText_en = _cursor.getString(_cursorIndexOfTextEn);
              }
              final String _tmpText_ar;
              if (_cursor.isNull(_cursorIndexOfTextAr)) {
                _tmpText_ar = null;
              } else {
                _tmpText_ar = _cursor.getString(_cursorIndexOfTextAr);
              }
              _tmpTitle = new JawabServiceTitle(_tmpText_en,_tmpText_ar);
            }
            final JawabServicePlaceHolder _tmpPlaceholder;
            // Same both-NULL rule as the label: one non-null column is enough to produce a
            // placeholder object.
            if (_cursor.isNull(_cursorIndexOfPlaceholderEn) && _cursor.isNull(_cursorIndexOfPlaceholderAr)) {
              _tmpPlaceholder = null;
            } else {
              final String _tmpPlaceholder_en;
              if (_cursor.isNull(_cursorIndexOfPlaceholderEn)) {
                _tmpPlaceholder_en = null;
              } else {
                _tmpPlaceholder_en = _cursor.getString(_cursorIndexOfPlaceholderEn);
              }
              final String _tmpPlaceholder_ar;
              if (_cursor.isNull(_cursorIndexOfPlaceholderAr)) {
                _tmpPlaceholder_ar = null;
              } else {
                _tmpPlaceholder_ar = _cursor.getString(_cursorIndexOfPlaceholderAr);
              }
              _tmpPlaceholder = new JawabServicePlaceHolder(_tmpPlaceholder_en,_tmpPlaceholder_ar);
            }
            final JawabServiceCategory _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategoryEn) && _cursor.isNull(_cursorIndexOfCategoryAr)) {
              _tmpCategory = null;
            } else {
              final String _tmpCategory_en;
              if (_cursor.isNull(_cursorIndexOfCategoryEn)) {
                _tmpCategory_en = null;
              } else {
                _tmpCategory_en = _cursor.getString(_cursorIndexOfCategoryEn);
              }
              final String _tmpCategory_ar;
              if (_cursor.isNull(_cursorIndexOfCategoryAr)) {
                _tmpCategory_ar = null;
              } else {
                _tmpCategory_ar = _cursor.getString(_cursorIndexOfCategoryAr);
              }
              _tmpCategory = new JawabServiceCategory(_tmpCategory_en,_tmpCategory_ar);
            }
            // Constructor arguments are in a different order from the columns: label comes third
            // and init_url last, so changing the entity's constructor means updating this call.
            _item = new JawabServiceEntity(_tmpId,_tmpIcon,_tmpLabel,_tmpName,_tmpPackage_id,_tmpType,_tmpSlider_images,_tmpIsVisible,_tmpTitle,_tmpPlaceholder,_tmpCategory,_tmpInit_url);
            _result.add(_item);
          }
          // The list is returned before the finally block runs, so the caller gets fully built
          // entities that do not depend on the closed cursor.
          return _result;
        } finally {
          // The cursor is closed and the pooled query released on success and on failure alike,
          // which keeps the pool from leaking queries.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up one service by id and returns null when no row has that id.
   */
  @Override
  public Object getServiceById(final int id,
      Continuation<? super JawabServiceEntity> $completion) {
    final String _sql = "SELECT * FROM jawab_services WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding happens before the callable is scheduled; the single ? in the SQL is parameter 1.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<JawabServiceEntity>() {
      @Override
      public JawabServiceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSliderImages = CursorUtil.getColumnIndexOrThrow(_cursor, "slider_images");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfInitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "init_url");
          final int _cursorIndexOfLabelEn = CursorUtil.getColumnIndexOrThrow(_cursor, "label_en");
          final int _cursorIndexOfLabelAr = CursorUtil.getColumnIndexOrThrow(_cursor, "label_ar");
          final int _cursorIndexOfTextEn = CursorUtil.getColumnIndexOrThrow(_cursor, "text_en");
          final int _cursorIndexOfTextAr = CursorUtil.getColumnIndexOrThrow(_cursor, "text_ar");
          final int _cursorIndexOfPlaceholderEn = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder_en");
          final int _cursorIndexOfPlaceholderAr = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder_ar");
          final int _cursorIndexOfCategoryEn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_en");
          final int _cursorIndexOfCategoryAr = CursorUtil.getColumnIndexOrThrow(_cursor, "category_ar");
          final JawabServiceEntity _result;
          // Only the first row is read; if several rows shared the id, the rest would be ignored.
          if(_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPackage_id;
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackage_id = null;
            } else {
              _tmpPackage_id = _cursor.getString(_cursorIndexOfPackageId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpSlider_images;
            if (_cursor.isNull(_cursorIndexOfSliderImages)) {
              _tmpSlider_images = null;
            } else {
              _tmpSlider_images = _cursor.getString(_cursorIndexOfSliderImages);
            }
            final boolean _tmpIsVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp != 0;
            final String _tmpInit_url;
            if (_cursor.isNull(_cursorIndexOfInitUrl)) {
              _tmpInit_url = null;
            } else {
              _tmpInit_url = _cursor.getString(_cursorIndexOfInitUrl);
            }
            final JawabServiceLabel _tmpLabel;
            // The nested objects follow the same both-NULL-means-null rule as in getAllJServices,
            // so the two readers give equal results for the same row.
            if (_cursor.isNull(_cursorIndexOfLabelEn) && _cursor.isNull(_cursorIndexOfLabelAr)) {
              _tmpLabel = null;
            } else {
              final String _tmpLabel_en;
              if (_cursor.isNull(_cursorIndexOfLabelEn)) {
                _tmpLabel_en = null;
              } else {
                _tmpLabel_en = _cursor.getString(_cursorIndexOfLabelEn);
              }
              final String _tmpLabel_ar;
              if (_cursor.isNull(_cursorIndexOfLabelAr)) {
                _tmpLabel_ar = null;
              } else {
                _tmpLabel_ar = _cursor.getString(_cursorIndexOfLabelAr);
              }
              _tmpLabel = new JawabServiceLabel(_tmpLabel_en,_tmpLabel_ar);
            }
            final JawabServiceTitle _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTextEn) && _cursor.isNull(_cursorIndexOfTextAr)) {
              _tmpTitle = null;
            } else {
              final String _tmpText_en;
              if (_cursor.isNull(_cursorIndexOfTextEn)) {
                _tmpText_en = null;
              } else {
                _tmpText_en = _cursor.getString(_cursorIndexOfTextEn);
              }
              final String _tmpText_ar;
              if (_cursor.isNull(_cursorIndexOfTextAr)) {
                _tmpText_ar = null;
              } else {
                _tmpText_ar = _cursor.getString(_cursorIndexOfTextAr);
              }
              _tmpTitle = new JawabServiceTitle(_tmpText_en,_tmpText_ar);
            }
            final JawabServicePlaceHolder _tmpPlaceholder;
            if (_cursor.isNull(_cursorIndexOfPlaceholderEn) && _cursor.isNull(_cursorIndexOfPlaceholderAr)) {
              _tmpPlaceholder = null;
            } else {
              final String _tmpPlaceholder_en;
              if (_cursor.isNull(_cursorIndexOfPlaceholderEn)) {
                _tmpPlaceholder_en = null;
              } else {
                _tmpPlaceholder_en = _cursor.getString(_cursorIndexOfPlaceholderEn);
              }
              final String _tmpPlaceholder_ar;
              if (_cursor.isNull(_cursorIndexOfPlaceholderAr)) {
                _tmpPlaceholder_ar = null;
              } else {
                _tmpPlaceholder_ar = _cursor.getString(_cursorIndexOfPlaceholderAr);
              }
              _tmpPlaceholder = new JawabServicePlaceHolder(_tmpPlaceholder_en,_tmpPlaceholder_ar);
            }
            final JawabServiceCategory _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategoryEn) && _cursor.isNull(_cursorIndexOfCategoryAr)) {
              _tmpCategory = null;
            } else {
              final String _tmpCategory_en;
              if (_cursor.isNull(_cursorIndexOfCategoryEn)) {
                _tmpCategory_en = null;
              } else {
                _tmpCategory_en = _cursor.getString(_cursorIndexOfCategoryEn);
              }
              final String _tmpCategory_ar;
              if (_cursor.isNull(_cursorIndexOfCategoryAr)) {
                _tmpCategory_ar = null;
              } else {
                _tmpCategory_ar = _cursor.getString(_cursorIndexOfCategoryAr);
              }
              _tmpCategory = new JawabServiceCategory(_tmpCategory_en,_tmpCategory_ar);
            }
            // Uses the same argument order as the list query, which is not the column order.
            _result = new JawabServiceEntity(_tmpId,_tmpIcon,_tmpLabel,_tmpName,_tmpPackage_id,_tmpType,_tmpSlider_images,_tmpIsVisible,_tmpTitle,_tmpPlaceholder,_tmpCategory,_tmpInit_url);
          } else {
            // An empty result yields null instead of an exception, so callers must handle a
            // missing service.
            _result = null;
          }
          return _result;
        } finally {
          // The query is released here even though it was acquired outside the callable, so it
          // returns to the pool once the read ends.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
