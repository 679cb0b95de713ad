/*
 * Maps ParkingSessionIncrement entities to and from SQLite rows for Room. The insertion adapter
 * binds an entity's six fields to an INSERT OR REPLACE statement, and the query method reads
 * matching rows back into new entities. Both paths run against the one RoomDatabase given to the
 * constructor. Null fields are written and read as SQL NULL.
 */
package com.quavivia.parking.appservices.database.dao.core;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.core.ParkingSessionIncrement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the ParkingSessionIncrement table. Dates are stored as epoch milliseconds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParkingSessionIncrementDao_Impl implements ParkingSessionIncrementDao {
  // Database used by the query, the insertion adapter and the transaction opened in upsert.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ParkingSessionIncrement> __insertionAdapterOfParkingSessionIncrement;

  public ParkingSessionIncrementDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO and reused by every upsert: createQuery supplies the SQL, and bind fills
    // its placeholders once per entity.
    this.__insertionAdapterOfParkingSessionIncrement = new EntityInsertionAdapter<ParkingSessionIncrement>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder order must match the bind indexes below (1 = parkingSessionIncrementId up to
        // 6 = paymentType). With OR REPLACE, a row that clashes on a unique key is deleted and
        // this one is written in its place.
        return "INSERT OR REPLACE INTO `ParkingSessionIncrement` (`parkingSessionIncrementId`,`parkingSessionId`,`eventType`,`startTime`,`expireTime`,`paymentType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingSessionIncrement entity) {
        if (entity.getParkingSessionIncrementId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingSessionIncrementId());
        }
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getParkingSessionId());
        }
        if (entity.getEventType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEventType());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(4);
        } else {
          // A Date is stored as its epoch milliseconds, so a start 1000 ms after the epoch binds
          // 1000. Numeric order then equals time order, which is what ORDER BY expireTime relies
          // on.
          statement.bindLong(4, entity.getStartTime().getTime());
        }
        if (entity.getExpireTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getExpireTime().getTime());
        }
        if (entity.getPaymentType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPaymentType());
        }
      }
    };
  }

  @Override
  public List<ParkingSessionIncrement> parkingSessionIncrements(final String parkingSessionId) {
    // Ascending expireTime puts the earliest expiry first. In SQLite, rows whose expireTime is
    // NULL sort before all others.
    final String _sql = "SELECT * FROM ParkingSessionIncrement WHERE parkingSessionId = ? ORDER BY expireTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and = never matches NULL in SQL, so the method then returns an empty
    // list rather than failing.
    if (parkingSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingSessionId);
    }
    __db.assertNotSuspendingTransaction();
    // The finally block closes the cursor and returns the pooled query object even if mapping a
    // row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop, and a missing column throws.
      final int _cursorIndexOfParkingSessionIncrementId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionIncrementId");
      final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
      final List<ParkingSessionIncrement> _result = new ArrayList<ParkingSessionIncrement>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParkingSessionIncrement _item;
        final String _tmpParkingSessionIncrementId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionIncrementId)) {
          _tmpParkingSessionIncrementId = null;
        } else {
          _tmpParkingSessionIncrementId = _cursor.getString(_cursorIndexOfParkingSessionIncrementId);
        }
        final String _tmpParkingSessionId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
          _tmpParkingSessionId = null;
        } else {
          _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
        }
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final Date _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          // Reverses the millisecond encoding used in bind, so a stored 1000 becomes new
          // Date(1000).
          _tmpStartTime = new Date(_cursor.getLong(_cursorIndexOfStartTime));
        }
        final Date _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = new Date(_cursor.getLong(_cursorIndexOfExpireTime));
        }
        final String _tmpPaymentType;
        if (_cursor.isNull(_cursorIndexOfPaymentType)) {
          _tmpPaymentType = null;
        } else {
          _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
        }
        _item = new ParkingSessionIncrement(_tmpParkingSessionIncrementId,_tmpParkingSessionId,_tmpEventType,_tmpStartTime,_tmpExpireTime,_tmpPaymentType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void upsert(final ParkingSessionIncrement... parkingSessionIncrement) {
    // Every entity in the varargs is written in one transaction. setTransactionSuccessful is
    // reached only if all inserts succeed, so endTransaction either commits the whole batch or
    // rolls all of it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfParkingSessionIncrement.insert(parkingSessionIncrement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
