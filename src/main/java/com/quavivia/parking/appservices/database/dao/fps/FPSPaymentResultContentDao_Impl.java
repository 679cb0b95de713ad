/*
 * Persists and reads FPSPaymentResultContent rows, whose only column is paymentId, through Room on
 * one RoomDatabase. The constructor compiles one insert adapter and one update adapter, and insert
 * and update reuse them, each call inside its own transaction. findByPaymentId binds a pooled
 * query and maps at most one row back into a new entity. Every method blocks the calling thread
 * and must not be called inside a suspending Room transaction.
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

import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultContent;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the FPSPaymentResultContent table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FPSPaymentResultContentDao_Impl implements FPSPaymentResultContentDao {
  // Shared by both adapters and every method; it opens transactions and runs the lookup query.
  private final RoomDatabase __db;

  // Compiled once and reused; INSERT OR ABORT makes a constraint conflict throw instead of
  // replacing or skipping the stored row.
  private final EntityInsertionAdapter<FPSPaymentResultContent> __insertionAdapterOfFPSPaymentResultContent;

  // Used only through update, which passes each entity to handle.
  private final EntityDeletionOrUpdateAdapter<FPSPaymentResultContent> __updateAdapterOfFPSPaymentResultContent;

  public FPSPaymentResultContentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFPSPaymentResultContent = new EntityInsertionAdapter<FPSPaymentResultContent>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The single placeholder is filled by bind below from the entity's paymentId.
        return "INSERT OR ABORT INTO `FPSPaymentResultContent` (`paymentId`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSPaymentResultContent entity) {
        // A null paymentId is stored as SQL NULL rather than throwing.
        if (entity.getPaymentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentId());
        }
      }
    };
    this.__updateAdapterOfFPSPaymentResultContent = new EntityDeletionOrUpdateAdapter<FPSPaymentResultContent>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Both placeholders come from the same paymentId, so the statement can only rewrite a row
        // to the key it already has; a null paymentId puts NULL in the WHERE, which matches no
        // row, so nothing changes.
        return "UPDATE OR ABORT `FPSPaymentResultContent` SET `paymentId` = ? WHERE `paymentId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSPaymentResultContent entity) {
        if (entity.getPaymentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentId());
        }
        // Index 2 is the WHERE argument and has to match the key bound at index 1, or a different
        // row would be targeted.
        if (entity.getPaymentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPaymentId());
        }
      }
    };
  }

  @Override
  public FPSPaymentResultContent findByPaymentId(final String paymentId) {
    // SQLite treats column names case-insensitively, so PaymentId selects the paymentId column; a
    // null argument gives = NULL, which matches no row, and the method then returns null.
    final String _sql = "SELECT * FROM FPSPaymentResultContent WHERE PaymentId = ?";
    // Takes a pooled query with one argument slot; it goes back to the pool only through release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (paymentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paymentId);
    }
    // Room throws IllegalStateException here when this blocking call is made inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws IllegalArgumentException when the result lacks a paymentId column, so a schema
      // mismatch fails at once.
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
      final FPSPaymentResultContent _result;
      // Only the first row is read; an empty result returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpPaymentId;
        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
          _tmpPaymentId = null;
        } else {
          _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
        }
        _result = new FPSPaymentResultContent(_tmpPaymentId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on success and on exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final FPSPaymentResultContent fpsPaymentResultContent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfFPSPaymentResultContent.insert(fpsPaymentResultContent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FPSPaymentResultContent fpsPaymentResultContent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows it changed; that count is dropped, so callers cannot tell
      // whether any row matched.
      __updateAdapterOfFPSPaymentResultContent.handle(fpsPaymentResultContent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is a String, so no TypeConverter has to be supplied.
    return Collections.emptyList();
  }
}
