/*
 * Maps FPSOrderItem objects to and from the FPSOrderItem table through a RoomDatabase. The
 * constructor builds three statement adapters once. Each adapter pairs a fixed SQL string with a
 * bind step that copies the entity's four string fields into numbered placeholders. insert, update
 * and delete each wrap one adapter call in its own transaction. The two queries bind their
 * arguments into a pooled RoomSQLiteQuery and read the cursor column by column into new
 * FPSOrderItem instances. A finally block closes the cursor and releases the query, whether
 * reading succeeds or throws.
 */
package com.quavivia.parking.appservices.database.dao.fps;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.fps.FPSOrderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the FPSOrderItem table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FPSOrderItemDao_Impl implements FPSOrderItemDao {
  // Shared by every adapter and query, so all reads and writes in this class go through this one
  // database handle.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FPSOrderItem> __insertionAdapterOfFPSOrderItem;

  private final EntityDeletionOrUpdateAdapter<FPSOrderItem> __updateAdapterOfFPSOrderItem;

  private final EntityDeletionOrUpdateAdapter<FPSOrderItem> __deletionAdapterOfFPSOrderItem;

  public FPSOrderItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT must match bind positions 1 to 4 below: fineId,
    // userAccountId, orderItemTypeAsString, paymentId.
    this.__insertionAdapterOfFPSOrderItem = new EntityInsertionAdapter<FPSOrderItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a row that breaks a table constraint makes the statement throw, and
        // insert then never marks its transaction successful.
        return "INSERT OR ABORT INTO `FPSOrderItem` (`fineId`,`userAccountId`,`orderItemTypeAsString`,`paymentId`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSOrderItem entity) {
        // Each field that is null is bound as SQL NULL, so a null field is stored as NULL in its
        // column.
        if (entity.getFineId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFineId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        if (entity.getOrderItemTypeAsString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOrderItemTypeAsString());
        }
        if (entity.getPaymentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPaymentId());
        }
      }
    };
    this.__updateAdapterOfFPSOrderItem = new EntityDeletionOrUpdateAdapter<FPSOrderItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE placeholder finds the stored row by fineId, and the other three columns are
        // overwritten from the entity. If no row has that fineId, nothing is written and no error
        // is raised.
        return "UPDATE OR ABORT `FPSOrderItem` SET `fineId` = ?,`userAccountId` = ?,`orderItemTypeAsString` = ?,`paymentId` = ? WHERE `fineId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSOrderItem entity) {
        if (entity.getFineId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFineId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        if (entity.getOrderItemTypeAsString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOrderItemTypeAsString());
        }
        if (entity.getPaymentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPaymentId());
        }
        // Position 5 binds fineId a second time, for the WHERE clause. With fineId "A" the
        // statement becomes SET fineId = 'A', ... WHERE fineId = 'A', so update never changes
        // fineId itself.
        if (entity.getFineId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFineId());
        }
      }
    };
    this.__deletionAdapterOfFPSOrderItem = new EntityDeletionOrUpdateAdapter<FPSOrderItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only fineId identifies the row to remove; the other fields of the passed entity are
        // ignored.
        return "DELETE FROM `FPSOrderItem` WHERE `fineId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSOrderItem entity) {
        if (entity.getFineId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFineId());
        }
      }
    };
  }

  // Returns every row whose userAccountId and paymentId both equal the arguments; when nothing
  // matches, the result is an empty list, not null.
  @Override
  public List<FPSOrderItem> fpsOrderItems(final String userAccountId, final String paymentId) {
    // SQLite compares column names without regard to case, so UserAccountId and PaymentId name the
    // userAccountId and paymentId columns. A null argument binds NULL, and NULL = NULL is not true
    // in SQL, so such a call finds no rows.
    final String _sql = "SELECT * FROM FPSOrderItem WHERE UserAccountId = ? AND PaymentId = ?";
    // The 2 is the number of placeholders. The query object comes from a shared pool and must be
    // released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    _argIndex = 2;
    if (paymentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paymentId);
    }
    // Throws if this blocking call is made from a coroutine context inherited from a suspending
    // Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. The mapping therefore does
      // not depend on the column order of SELECT *, and a missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fineId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfOrderItemTypeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "orderItemTypeAsString");
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
      // Sizing the list to the row count avoids regrowing it; with zero rows the loop body never
      // runs.
      final List<FPSOrderItem> _result = new ArrayList<FPSOrderItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FPSOrderItem _item;
        final String _tmpFineId;
        if (_cursor.isNull(_cursorIndexOfFineId)) {
          _tmpFineId = null;
        } else {
          _tmpFineId = _cursor.getString(_cursorIndexOfFineId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpOrderItemTypeAsString;
        if (_cursor.isNull(_cursorIndexOfOrderItemTypeAsString)) {
          _tmpOrderItemTypeAsString = null;
        } else {
          _tmpOrderItemTypeAsString = _cursor.getString(_cursorIndexOfOrderItemTypeAsString);
        }
        final String _tmpPaymentId;
        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
          _tmpPaymentId = null;
        } else {
          _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
        }
        // Constructor arguments follow the order fineId, userAccountId, orderItemTypeAsString,
        // paymentId.
        _item = new FPSOrderItem(_tmpFineId,_tmpUserAccountId,_tmpOrderItemTypeAsString,_tmpPaymentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on normal return and on exception, closing the cursor before the query goes back to
      // the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row the cursor yields for this fineId, or null when there is none. A null
  // fineId also gives null, because NULL never equals anything in SQL.
  @Override
  public FPSOrderItem findByFineId(final String fineId) {
    final String _sql = "SELECT * FROM FPSOrderItem WHERE FineId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fineId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fineId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfOrderItemTypeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "orderItemTypeAsString");
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
      final FPSOrderItem _result;
      // moveToFirst is false for an empty cursor, which leads to the null result.
      if (_cursor.moveToFirst()) {
        final String _tmpFineId;
        if (_cursor.isNull(_cursorIndexOfFineId)) {
          _tmpFineId = null;
        } else {
          _tmpFineId = _cursor.getString(_cursorIndexOfFineId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpOrderItemTypeAsString;
        if (_cursor.isNull(_cursorIndexOfOrderItemTypeAsString)) {
          _tmpOrderItemTypeAsString = null;
        } else {
          _tmpOrderItemTypeAsString = _cursor.getString(_cursorIndexOfOrderItemTypeAsString);
        }
        final String _tmpPaymentId;
        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
          _tmpPaymentId = null;
        } else {
          _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
        }
        _result = new FPSOrderItem(_tmpFineId,_tmpUserAccountId,_tmpOrderItemTypeAsString,_tmpPaymentId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final FPSOrderItem fpsOrderItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFPSOrderItem.insert(fpsOrderItem);
      // Reached only if the adapter did not throw. endTransaction in the finally block commits
      // when this flag is set and rolls back otherwise, so a failed insert leaves no change.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FPSOrderItem fpsOrderItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but the count is dropped here, so the caller
      // cannot tell an update that matched no row from one that did.
      __updateAdapterOfFPSOrderItem.handle(fpsOrderItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FPSOrderItem fpsOrderItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Follows the same transaction pattern as update. Deleting an entity whose fineId matches no
      // row completes without error.
      __deletionAdapterOfFPSOrderItem.handle(fpsOrderItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column is read and written as a plain string.
    return Collections.emptyList();
  }
}
