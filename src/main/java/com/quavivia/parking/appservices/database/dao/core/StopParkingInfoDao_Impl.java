/*
 * Looks up the StopParkingInfo row for one parking session id and turns it into an entity, or
 * returns null when no row matches. Each call builds a one-argument statement and reads at most
 * the first row of the cursor. The two expire times come back as Date objects built from stored
 * longs. The cursor and the statement are freed before the method returns.
 */
package com.quavivia.parking.appservices.database.dao.core;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quavivia.parking.appservices.database.entities.core.StopParkingInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the StopParkingInfo table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StopParkingInfoDao_Impl implements StopParkingInfoDao {
  // The only state this class keeps; nothing is cached between calls.
  private final RoomDatabase __db;

  public StopParkingInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public StopParkingInfo findByParkingSessionId(final String parkingSessionId) {
    final String _sql = "SELECT * FROM StopParkingInfo WHERE parkingSessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null session id binds NULL. parkingSessionId = NULL never matches, so the method then
    // returns null.
    if (parkingSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingSessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
      final int _cursorIndexOfPreviousExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "previousExpireTime");
      final int _cursorIndexOfNewExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "newExpireTime");
      final int _cursorIndexOfPreviousCost = CursorUtil.getColumnIndexOrThrow(_cursor, "previousCost");
      final int _cursorIndexOfNewCost = CursorUtil.getColumnIndexOrThrow(_cursor, "newCost");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final StopParkingInfo _result;
      // Only the first row is read. There is no ORDER BY, so if several rows shared the id, SQLite
      // decides which comes first. An empty cursor gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpParkingSessionId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
          _tmpParkingSessionId = null;
        } else {
          _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
        }
        final Date _tmpPreviousExpireTime;
        if (_cursor.isNull(_cursorIndexOfPreviousExpireTime)) {
          _tmpPreviousExpireTime = null;
        } else {
          // The stored long is passed to new Date(long) as milliseconds since the epoch. A NULL
          // column stays null and does not become the epoch itself.
          _tmpPreviousExpireTime = new Date(_cursor.getLong(_cursorIndexOfPreviousExpireTime));
        }
        final Date _tmpNewExpireTime;
        if (_cursor.isNull(_cursorIndexOfNewExpireTime)) {
          _tmpNewExpireTime = null;
        } else {
          _tmpNewExpireTime = new Date(_cursor.getLong(_cursorIndexOfNewExpireTime));
        }
        final double _tmpPreviousCost;
        // Both costs are primitive doubles, so they are read directly with no null branch.
        _tmpPreviousCost = _cursor.getDouble(_cursorIndexOfPreviousCost);
        final double _tmpNewCost;
        _tmpNewCost = _cursor.getDouble(_cursorIndexOfNewCost);
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        _result = new StopParkingInfo(_tmpParkingSessionId,_tmpPreviousExpireTime,_tmpNewExpireTime,_tmpPreviousCost,_tmpNewCost,_tmpCurrency);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on the found path, on the not-found path, and when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This class needs no type converter classes.
    return Collections.emptyList();
  }
}
