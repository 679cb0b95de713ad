/*
 * Maps RestrictionPeriod rows to and from entity objects. One method fetches the periods of a
 * rate-option row id, ordered by start time. The other inserts any number of periods in a single
 * transaction. The constructor builds the insertion adapter once, holding the INSERT text and the
 * column binding. The query method builds its statement on every call, walks the cursor into a
 * list, and frees the cursor and the statement before it returns.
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

import com.quavivia.parking.appservices.database.entities.core.RestrictionPeriod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the RestrictionPeriod table. Dates are stored as epoch milliseconds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RestrictionPeriodDao_Impl implements RestrictionPeriodDao {
  // Every statement runs against this handle, and the insertion adapter below is tied to the same
  // instance.
  private final RoomDatabase __db;

  // Reused by every insert call. It binds the entity's six fields to indexes 1 to 6, in the same
  // order as the column list in the INSERT text.
  private final EntityInsertionAdapter<RestrictionPeriod> __insertionAdapterOfRestrictionPeriod;

  public RestrictionPeriodDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRestrictionPeriod = new EntityInsertionAdapter<RestrictionPeriod>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw. The exception then skips
        // setTransactionSuccessful in insert, so every period of that call is rolled back, not
        // just the failing one.
        return "INSERT OR ABORT INTO `RestrictionPeriod` (`id`,`rateOptionRowId`,`startTime`,`endTime`,`maxStayQuantity`,`maxStayTimeUnit`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RestrictionPeriod entity) {
        // A null id is bound as NULL, so no key value comes from the entity and the table's own
        // definition decides it.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getRateOptionRowId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getRateOptionRowId());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(3);
        } else {
          // A Date goes in as its getTime() count and comes back through new Date(long) in the
          // query, so a round trip keeps the exact instant.
          statement.bindLong(3, entity.getStartTime().getTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getEndTime().getTime());
        }
        // maxStayQuantity is a primitive double, so it is always bound and has no NULL branch.
        statement.bindDouble(5, entity.getMaxStayQuantity());
        if (entity.getMaxStayTimeUnit() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMaxStayTimeUnit());
        }
      }
    };
  }

  @Override
  public List<RestrictionPeriod> restrictionPeriods(final Long rateOptionRowId) {
    // In SQLite an ascending ORDER BY puts rows whose startTime is NULL before all the dated ones.
    final String _sql = "SELECT * FROM RestrictionPeriod WHERE rateOptionRowId = ? ORDER BY startTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null row id binds NULL. In SQL, rateOptionRowId = NULL is never true, so a null argument
    // yields an empty list, not the periods whose rate option is unset.
    if (rateOptionRowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, rateOptionRowId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name once per call. A missing column throws here, before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRateOptionRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionRowId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfMaxStayQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayQuantity");
      final int _cursorIndexOfMaxStayTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayTimeUnit");
      // Sized to the row count up front. No matching rows gives an empty list, never null.
      final List<RestrictionPeriod> _result = new ArrayList<RestrictionPeriod>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RestrictionPeriod _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpRateOptionRowId;
        if (_cursor.isNull(_cursorIndexOfRateOptionRowId)) {
          _tmpRateOptionRowId = null;
        } else {
          _tmpRateOptionRowId = _cursor.getLong(_cursorIndexOfRateOptionRowId);
        }
        final Date _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = new Date(_cursor.getLong(_cursorIndexOfStartTime));
        }
        final Date _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = new Date(_cursor.getLong(_cursorIndexOfEndTime));
        }
        final double _tmpMaxStayQuantity;
        _tmpMaxStayQuantity = _cursor.getDouble(_cursorIndexOfMaxStayQuantity);
        final String _tmpMaxStayTimeUnit;
        if (_cursor.isNull(_cursorIndexOfMaxStayTimeUnit)) {
          _tmpMaxStayTimeUnit = null;
        } else {
          _tmpMaxStayTimeUnit = _cursor.getString(_cursorIndexOfMaxStayTimeUnit);
        }
        _item = new RestrictionPeriod(_tmpId,_tmpRateOptionRowId,_tmpStartTime,_tmpEndTime,_tmpMaxStayQuantity,_tmpMaxStayTimeUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs in finally, so the cursor closes and the pooled statement is released even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final RestrictionPeriod... restrictionPeriod) {
    __db.assertNotSuspendingTransaction();
    // The whole vararg batch shares one transaction. endTransaction commits only if every row was
    // inserted and setTransactionSuccessful was reached; otherwise it rolls back. Calling with no
    // arguments commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRestrictionPeriod.insert(restrictionPeriod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converter classes are needed, because the Date columns are converted inline in this
    // class.
    return Collections.emptyList();
  }
}
