/*
 * Maps ParkingAccount entities to and from two text columns, parkingAccountId and userAccountId.
 * The constructor builds one insert adapter and one update adapter on the shared database handle.
 * insert and update each run their adapter inside a transaction of their own, so a failed write
 * leaves the table unchanged. The two lookups bind one text argument to a pooled statement and
 * read at most the first matching row into a ParkingAccount, returning null when nothing matches.
 * Each data method blocks the calling thread until SQLite finishes.
 */
package com.quavivia.parking.appservices.database.dao.core;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.core.ParkingAccount;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the ParkingAccount table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParkingAccountDao_Impl implements ParkingAccountDao {
  // Shared by both adapters and both lookups; every statement and transaction goes through it.
  private final RoomDatabase __db;

  // Holds one reusable prepared INSERT, bound with parkingAccountId as parameter 1 and
  // userAccountId as parameter 2.
  private final EntityInsertionAdapter<ParkingAccount> __insertionAdapterOfParkingAccount;

  private final EntityDeletionOrUpdateAdapter<ParkingAccount> __updateAdapterOfParkingAccount;

  public ParkingAccountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParkingAccount = new EntityInsertionAdapter<ParkingAccount>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint breach, such as a repeated unique value, throw; insert then
        // skips setTransactionSuccessful, so the transaction rolls back.
        return "INSERT OR ABORT INTO `ParkingAccount` (`parkingAccountId`,`userAccountId`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingAccount entity) {
        // A null field binds SQL NULL rather than throwing; whether the row is accepted then
        // depends on the table's column constraints.
        if (entity.getParkingAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingAccountId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
      }
    };
    this.__updateAdapterOfParkingAccount = new EntityDeletionOrUpdateAdapter<ParkingAccount>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE clause picks the row by the entity's own parkingAccountId, so an id with no
        // stored row changes nothing and raises no error.
        return "UPDATE OR ABORT `ParkingAccount` SET `parkingAccountId` = ?,`userAccountId` = ? WHERE `parkingAccountId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingAccount entity) {
        if (entity.getParkingAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingAccountId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        // Parameter 3 repeats the id for the WHERE clause: an entity with id A and user U runs SET
        // A, U WHERE parkingAccountId = A, so the id keeps its value.
        if (entity.getParkingAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getParkingAccountId());
        }
      }
    };
  }

  @Override
  public ParkingAccount parkingAccount(final String userAccountId) {
    // SQLite matches column names without regard to case, so UserAccountId finds the userAccountId
    // column.
    final String _sql = "SELECT * FROM ParkingAccount WHERE UserAccountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and = NULL is never true in SQL, so a null userAccountId yields
    // null even if rows with a NULL user exist.
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    // Throws if called inside a suspending Room transaction, where this blocking read must not
    // run.
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy; null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParkingAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingAccountId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final ParkingAccount _result;
      // Only the first row is read; if several accounts share the userAccountId, which one comes
      // back depends on SQLite's row order, as the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        final String _tmpParkingAccountId;
        if (_cursor.isNull(_cursorIndexOfParkingAccountId)) {
          _tmpParkingAccountId = null;
        } else {
          _tmpParkingAccountId = _cursor.getString(_cursorIndexOfParkingAccountId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        _result = new ParkingAccount(_tmpParkingAccountId,_tmpUserAccountId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even when mapping throws;
      // skipping release would keep the statement out of the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ParkingAccount findByParkingAccountId(final String parkingAccountId) {
    // Same mapping as parkingAccount but filtered by parkingAccountId; a null id again matches
    // nothing and returns null.
    final String _sql = "SELECT * FROM ParkingAccount WHERE ParkingAccountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parkingAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParkingAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingAccountId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final ParkingAccount _result;
      if (_cursor.moveToFirst()) {
        final String _tmpParkingAccountId;
        if (_cursor.isNull(_cursorIndexOfParkingAccountId)) {
          _tmpParkingAccountId = null;
        } else {
          _tmpParkingAccountId = _cursor.getString(_cursorIndexOfParkingAccountId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        _result = new ParkingAccount(_tmpParkingAccountId,_tmpUserAccountId);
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
  public void insert(final ParkingAccount parkingAccount) {
    __db.assertNotSuspendingTransaction();
    // The row is written and committed together, or rolled back when the insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfParkingAccount.insert(parkingAccount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ParkingAccount parkingAccount) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is dropped here, so the caller cannot tell
      // whether any row matched.
      __updateAdapterOfParkingAccount.handle(parkingAccount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every field maps to a column without a TypeConverter class.
    return Collections.emptyList();
  }
}
