/*
 * Persists and reads FPSPaymentResult rows, which hold a paymentId and two text columns for a
 * status code and a result reason, through Room on one RoomDatabase. The constructor compiles an
 * insert adapter and an update adapter that insert and update reuse, each call inside its own
 * transaction so a failure rolls its write back. findByPaymentId binds a pooled query and builds
 * at most one entity from the first matching row. Every method blocks the calling thread and must
 * not run inside a suspending Room transaction.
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

import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResult;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the FPSPaymentResult table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FPSPaymentResultDao_Impl implements FPSPaymentResultDao {
  // The handle both adapters are bound to; it also runs the lookup and owns every transaction
  // here.
  private final RoomDatabase __db;

  // Holds a statement compiled once and reused for each insert call.
  private final EntityInsertionAdapter<FPSPaymentResult> __insertionAdapterOfFPSPaymentResult;

  // Drives update; its statement both sets and matches on paymentId.
  private final EntityDeletionOrUpdateAdapter<FPSPaymentResult> __updateAdapterOfFPSPaymentResult;

  public FPSPaymentResultDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFPSPaymentResult = new EntityInsertionAdapter<FPSPaymentResult>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind indexes below: 1 paymentId, 2 status code, 3 reason;
        // reordering one side without the other would store values in the wrong columns.
        return "INSERT OR ABORT INTO `FPSPaymentResult` (`paymentId`,`fpsPaymentActionStatusCodeAsString`,`fpsPaymentResultReasonAsString`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSPaymentResult entity) {
        // Each of the three values binds NULL when the getter returns null, so partly filled
        // results can still be stored.
        if (entity.getPaymentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentId());
        }
        // The status code is kept as text, so no TypeConverter is needed for it.
        if (entity.getFpsPaymentActionStatusCodeAsString() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFpsPaymentActionStatusCodeAsString());
        }
        if (entity.getFpsPaymentResultReasonAsString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFpsPaymentResultReasonAsString());
        }
      }
    };
    this.__updateAdapterOfFPSPaymentResult = new EntityDeletionOrUpdateAdapter<FPSPaymentResult>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // paymentId appears both in SET and in WHERE, so the row keeps its key and only the two
        // text columns really change.
        return "UPDATE OR ABORT `FPSPaymentResult` SET `paymentId` = ?,`fpsPaymentActionStatusCodeAsString` = ?,`fpsPaymentResultReasonAsString` = ? WHERE `paymentId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSPaymentResult entity) {
        if (entity.getPaymentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentId());
        }
        if (entity.getFpsPaymentActionStatusCodeAsString() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFpsPaymentActionStatusCodeAsString());
        }
        if (entity.getFpsPaymentResultReasonAsString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFpsPaymentResultReasonAsString());
        }
        // Index 4 is the WHERE argument; with a null paymentId it binds NULL, = NULL matches
        // nothing, and the update changes no row.
        if (entity.getPaymentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPaymentId());
        }
      }
    };
  }

  @Override
  public FPSPaymentResult findByPaymentId(final String paymentId) {
    // PaymentId resolves to the paymentId column because SQLite column names are case-insensitive;
    // a null paymentId matches no row and gives null.
    final String _sql = "SELECT * FROM FPSPaymentResult WHERE PaymentId = ?";
    // The pooled query has one argument slot and is released in the finally block after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (paymentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paymentId);
    }
    // Room throws IllegalStateException if this blocking read is made inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All three column indexes are found before the row is read; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
      final int _cursorIndexOfFpsPaymentActionStatusCodeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsPaymentActionStatusCodeAsString");
      final int _cursorIndexOfFpsPaymentResultReasonAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsPaymentResultReasonAsString");
      final FPSPaymentResult _result;
      // Only the first row counts; with no match the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpPaymentId;
        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
          _tmpPaymentId = null;
        } else {
          _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
        }
        final String _tmpFpsPaymentActionStatusCodeAsString;
        if (_cursor.isNull(_cursorIndexOfFpsPaymentActionStatusCodeAsString)) {
          _tmpFpsPaymentActionStatusCodeAsString = null;
        } else {
          _tmpFpsPaymentActionStatusCodeAsString = _cursor.getString(_cursorIndexOfFpsPaymentActionStatusCodeAsString);
        }
        final String _tmpFpsPaymentResultReasonAsString;
        if (_cursor.isNull(_cursorIndexOfFpsPaymentResultReasonAsString)) {
          _tmpFpsPaymentResultReasonAsString = null;
        } else {
          _tmpFpsPaymentResultReasonAsString = _cursor.getString(_cursorIndexOfFpsPaymentResultReasonAsString);
        }
        // Constructor arguments follow the order paymentId, status code, reason, the same as the
        // column order.
        _result = new FPSPaymentResult(_tmpPaymentId,_tmpFpsPaymentActionStatusCodeAsString,_tmpFpsPaymentResultReasonAsString);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final FPSPaymentResult fpsPaymentResult) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An INSERT OR ABORT conflict throws here, so the transaction is not marked successful and
      // endTransaction rolls back.
      __insertionAdapterOfFPSPaymentResult.insert(fpsPaymentResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FPSPaymentResult fpsPaymentResult) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count handle returns is dropped, so an update that matched no row looks the same
      // as one that did.
      __updateAdapterOfFPSPaymentResult.handle(fpsPaymentResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All three columns are Strings, so Room needs no TypeConverter for this DAO.
    return Collections.emptyList();
  }
}
