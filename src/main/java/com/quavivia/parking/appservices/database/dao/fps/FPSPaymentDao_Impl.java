/*
 * Maps FPSPayment objects to and from the FPSPayment table through a RoomDatabase, using three
 * string columns: paymentId, lastModifiedDatetimeAsString and userAccountId. The constructor
 * builds an insert adapter and an update adapter once. insert and update each run one adapter call
 * inside their own transaction, which commits only if the call returns normally. Lookups either
 * list the payments of one user account or fetch one payment by paymentId. Each lookup binds its
 * argument into a pooled query, turns each cursor row into a new FPSPayment, and closes the cursor
 * and releases the query in a finally block.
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

import com.quavivia.parking.appservices.database.entities.fps.FPSPayment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the FPSPayment table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FPSPaymentDao_Impl implements FPSPaymentDao {
  private final RoomDatabase __db;

  // Its SQL and bind order are fixed at construction and reused for every insert call.
  private final EntityInsertionAdapter<FPSPayment> __insertionAdapterOfFPSPayment;

  private final EntityDeletionOrUpdateAdapter<FPSPayment> __updateAdapterOfFPSPayment;

  public FPSPaymentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFPSPayment = new EntityInsertionAdapter<FPSPayment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation throws, so insert leaves its transaction unmarked
        // and the row is not committed.
        return "INSERT OR ABORT INTO `FPSPayment` (`paymentId`,`lastModifiedDatetimeAsString`,`userAccountId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSPayment entity) {
        if (entity.getPaymentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentId());
        }
        if (entity.getLastModifiedDatetimeAsString() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLastModifiedDatetimeAsString());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
      }
    };
    this.__updateAdapterOfFPSPayment = new EntityDeletionOrUpdateAdapter<FPSPayment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE clause picks the row by the entity's paymentId. The entity must carry the
        // paymentId of an existing row; otherwise nothing is updated and no error is raised.
        return "UPDATE OR ABORT `FPSPayment` SET `paymentId` = ?,`lastModifiedDatetimeAsString` = ?,`userAccountId` = ? WHERE `paymentId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSPayment entity) {
        if (entity.getPaymentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentId());
        }
        if (entity.getLastModifiedDatetimeAsString() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLastModifiedDatetimeAsString());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
        // Position 4 repeats paymentId for the WHERE clause. With paymentId "P" the statement
        // becomes SET paymentId = 'P', ... WHERE paymentId = 'P', so update never changes
        // paymentId itself.
        if (entity.getPaymentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPaymentId());
        }
      }
    };
  }

  // Returns all payments whose userAccountId equals the argument, or an empty list if there are
  // none. Passing null binds NULL, which SQL equality never matches, so it also returns an empty
  // list.
  @Override
  public List<FPSPayment> fpsPayments(final String userAccountId) {
    // UserAccountId is written with a capital U, but SQLite column names are case-insensitive, so
    // it names the userAccountId column read below.
    final String _sql = "SELECT * FROM FPSPayment WHERE UserAccountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before reading rows; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
      final int _cursorIndexOfLastModifiedDatetimeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDatetimeAsString");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final List<FPSPayment> _result = new ArrayList<FPSPayment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FPSPayment _item;
        final String _tmpPaymentId;
        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
          _tmpPaymentId = null;
        } else {
          _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
        }
        final String _tmpLastModifiedDatetimeAsString;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDatetimeAsString)) {
          _tmpLastModifiedDatetimeAsString = null;
        } else {
          _tmpLastModifiedDatetimeAsString = _cursor.getString(_cursorIndexOfLastModifiedDatetimeAsString);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        // Constructor arguments follow the order paymentId, lastModifiedDatetimeAsString,
        // userAccountId. The date-time stays a string and is not parsed here.
        _item = new FPSPayment(_tmpPaymentId,_tmpLastModifiedDatetimeAsString,_tmpUserAccountId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception, closing the cursor before the pooled query is handed
      // back.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the first row the cursor yields for this paymentId, or null when there is none or
  // when paymentId is null.
  @Override
  public FPSPayment findByPaymentId(final String paymentId) {
    final String _sql = "SELECT * FROM FPSPayment WHERE PaymentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (paymentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paymentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
      final int _cursorIndexOfLastModifiedDatetimeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDatetimeAsString");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final FPSPayment _result;
      // moveToFirst is false for an empty cursor, which leads to the null result below.
      if (_cursor.moveToFirst()) {
        final String _tmpPaymentId;
        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
          _tmpPaymentId = null;
        } else {
          _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
        }
        final String _tmpLastModifiedDatetimeAsString;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDatetimeAsString)) {
          _tmpLastModifiedDatetimeAsString = null;
        } else {
          _tmpLastModifiedDatetimeAsString = _cursor.getString(_cursorIndexOfLastModifiedDatetimeAsString);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        _result = new FPSPayment(_tmpPaymentId,_tmpLastModifiedDatetimeAsString,_tmpUserAccountId);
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
  public void insert(final FPSPayment fpsPayment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFPSPayment.insert(fpsPayment);
      // Set only after the adapter returns. endTransaction then commits, and if the insert threw
      // it rolls back instead.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FPSPayment fpsPayment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count that handle returns is dropped, so to the caller an update of an
      // unknown paymentId looks the same as one that changed a row.
      __updateAdapterOfFPSPayment.handle(fpsPayment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because all three columns map directly to strings, with no converters.
    return Collections.emptyList();
  }
}
