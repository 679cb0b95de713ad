/*
 * Stores and reads ParkingQuote rows of nineteen columns. The constructor builds two adapters: an
 * upsertion adapter pairing a plain INSERT with a full-row UPDATE keyed on parkingQuoteId, and a
 * deletion adapter that binds only the id. upsert and delete each run in their own transaction.
 * Both lookups use one cursor-to-ParkingQuote mapping, one on the calling thread and one inside a
 * coroutine, and both return null when no row has the given id. The three dates expiryTime,
 * quoteDate and startTime must be non-null on write.
 */
package com.quavivia.parking.appservices.database.dao.core;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.core.ParkingQuote;
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationAdjustmentEnum;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room data access for the ParkingQuote table. Dates are stored as epoch milliseconds and the
 * duration adjustment by its enum name. An upsert updates a stored quote in place, so its items
 * stay.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParkingQuoteDao_Impl implements ParkingQuoteDao {
  // The one database handle used by both adapters, both lookups and both transactions.
  private final RoomDatabase __db;

  // Wraps an insert adapter and an update adapter: each entity is tried as an INSERT and, only
  // when that fails on a uniqueness conflict, written with the UPDATE instead; any other
  // constraint error is rethrown.
  private final EntityUpsertionAdapter<ParkingQuote> __upsertionAdapterOfParkingQuote;

  // Binds only parkingQuoteId, so every other field of the passed quote is ignored when deleting.
  private final EntityDeletionOrUpdateAdapter<ParkingQuote> __deletionAdapterOfParkingQuote;

  // All adapters are built once here; their prepared statements are reused across calls.
  public ParkingQuoteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert half binds parameters 1 to 19 in the column order of its INSERT; adding a column
    // means changing the column list, the placeholders and the bind indexes together, and the same
    // again in the update half.
    this.__upsertionAdapterOfParkingQuote = new EntityUpsertionAdapter<ParkingQuote>(new EntityInsertionAdapter<ParkingQuote>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingQuote entity) {
        // A null id binds NULL; whether SQLite accepts it depends on the table's key constraints.
        if (entity.getParkingQuoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingQuoteId());
        }
        // amount and requestedTimeInterval are primitive doubles, so they are bound without a null
        // check.
        statement.bindDouble(2, entity.getAmount());
        if (entity.getCurrencyCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCurrencyCode());
        }
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParkingSessionId());
        }
        if (entity.getDurationAdjustment() == null) {
          statement.bindNull(5);
        } else {
          // name() stores the constant's exact identifier; the read side turns it back with
          // valueOf, so renaming a constant makes rows stored under the old name unreadable.
          statement.bindString(5, entity.getDurationAdjustment().name());
        }
        // expiryTime, quoteDate and startTime are dereferenced without a null check, so a quote
        // missing any of them throws NullPointerException before the row is written, and the open
        // transaction in upsert rolls back.
        statement.bindLong(6, entity.getExpiryTime().getTime());
        if (entity.getLicensePlate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLicensePlate());
        }
        statement.bindLong(8, entity.getQuoteDate().getTime());
        statement.bindDouble(9, entity.getRequestedTimeInterval());
        if (entity.getRequestedTimeUnit() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getRequestedTimeUnit());
        }
        // The requested start and expiry times are optional: null binds NULL, otherwise the epoch
        // milliseconds, so a Date 1500 ms after the epoch is stored as 1500.
        if (entity.getRequestedStartTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getRequestedStartTime().getTime());
        }
        if (entity.getRequestedExpiryTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getRequestedExpiryTime().getTime());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLocation());
        }
        if (entity.getStallId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getStallId());
        }
        statement.bindLong(15, entity.getStartTime().getTime());
        if (entity.getUserSelectablePromotionId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUserSelectablePromotionId());
        }
        if (entity.getVehicleId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getVehicleId());
        }
        if (entity.getItemId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getItemId());
        }
        if (entity.getOperationLatestStatus() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getOperationLatestStatus());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Plain INSERT uses SQLite's default ABORT handling, so a uniqueness conflict throws,
        // which is the signal the upsertion adapter uses to switch to the UPDATE.
        return "INSERT INTO `ParkingQuote` (`parkingQuoteId`,`amount`,`currencyCode`,`parkingSessionId`,`durationAdjustment`,`expiryTime`,`licensePlate`,`quoteDate`,`requestedTimeInterval`,`requestedTimeUnit`,`requestedStartTime`,`requestedExpiryTime`,`location`,`stallId`,`startTime`,`userSelectablePromotionId`,`vehicleId`,`itemId`,`operationLatestStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<ParkingQuote>(__db) {
      // The update half binds the same 19 values in the same order, then the id a second time for
      // the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingQuote entity) {
        if (entity.getParkingQuoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingQuoteId());
        }
        statement.bindDouble(2, entity.getAmount());
        if (entity.getCurrencyCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCurrencyCode());
        }
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParkingSessionId());
        }
        if (entity.getDurationAdjustment() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDurationAdjustment().name());
        }
        // The same three dates are dereferenced here, so the UPDATE path fails the same way on a
        // null one.
        statement.bindLong(6, entity.getExpiryTime().getTime());
        if (entity.getLicensePlate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLicensePlate());
        }
        statement.bindLong(8, entity.getQuoteDate().getTime());
        statement.bindDouble(9, entity.getRequestedTimeInterval());
        if (entity.getRequestedTimeUnit() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getRequestedTimeUnit());
        }
        if (entity.getRequestedStartTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getRequestedStartTime().getTime());
        }
        if (entity.getRequestedExpiryTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getRequestedExpiryTime().getTime());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLocation());
        }
        if (entity.getStallId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getStallId());
        }
        statement.bindLong(15, entity.getStartTime().getTime());
        if (entity.getUserSelectablePromotionId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUserSelectablePromotionId());
        }
        if (entity.getVehicleId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getVehicleId());
        }
        if (entity.getItemId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getItemId());
        }
        if (entity.getOperationLatestStatus() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getOperationLatestStatus());
        }
        // Parameter 20 is the WHERE id; because SET writes that same id, for quote Q the UPDATE
        // rewrites every other column of the row whose parkingQuoteId is Q and leaves the id as it
        // was.
        if (entity.getParkingQuoteId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getParkingQuoteId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Every column is rewritten, so a field that is null on the passed quote replaces the
        // stored value with NULL rather than keeping it.
        return "UPDATE `ParkingQuote` SET `parkingQuoteId` = ?,`amount` = ?,`currencyCode` = ?,`parkingSessionId` = ?,`durationAdjustment` = ?,`expiryTime` = ?,`licensePlate` = ?,`quoteDate` = ?,`requestedTimeInterval` = ?,`requestedTimeUnit` = ?,`requestedStartTime` = ?,`requestedExpiryTime` = ?,`location` = ?,`stallId` = ?,`startTime` = ?,`userSelectablePromotionId` = ?,`vehicleId` = ?,`itemId` = ?,`operationLatestStatus` = ? WHERE `parkingQuoteId` = ?";
      }
    });
    this.__deletionAdapterOfParkingQuote = new EntityDeletionOrUpdateAdapter<ParkingQuote>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches by id alone; deleting a quote with no stored row affects nothing and does not
        // throw.
        return "DELETE FROM `ParkingQuote` WHERE `parkingQuoteId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingQuote entity) {
        if (entity.getParkingQuoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingQuoteId());
        }
      }
    };
  }

  @Override
  public ParkingQuote findByParkingQuoteId(final String parkingQuoteId) {
    final String _sql = "SELECT * FROM ParkingQuote WHERE parkingQuoteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null parkingQuoteId binds NULL, which no row equals, so the result is null.
    if (parkingQuoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingQuoteId);
    }
    // Rejects this blocking read inside a suspending transaction; the suspending lookup below
    // makes no such check.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per call; getColumnIndexOrThrow throws if any
      // named column is absent from the result.
      final int _cursorIndexOfParkingQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingQuoteId");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
      final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
      final int _cursorIndexOfDurationAdjustment = CursorUtil.getColumnIndexOrThrow(_cursor, "durationAdjustment");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
      final int _cursorIndexOfQuoteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteDate");
      final int _cursorIndexOfRequestedTimeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTimeInterval");
      final int _cursorIndexOfRequestedTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTimeUnit");
      final int _cursorIndexOfRequestedStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedStartTime");
      final int _cursorIndexOfRequestedExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedExpiryTime");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfStallId = CursorUtil.getColumnIndexOrThrow(_cursor, "stallId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUserSelectablePromotionId = CursorUtil.getColumnIndexOrThrow(_cursor, "userSelectablePromotionId");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfOperationLatestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "operationLatestStatus");
      final ParkingQuote _result;
      // Only the first row is mapped; an empty cursor gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpParkingQuoteId;
        if (_cursor.isNull(_cursorIndexOfParkingQuoteId)) {
          _tmpParkingQuoteId = null;
        } else {
          _tmpParkingQuoteId = _cursor.getString(_cursorIndexOfParkingQuoteId);
        }
        final double _tmpAmount;
        // Primitive and non-null Date columns are read without an isNull check, so the mapping
        // relies on them holding values.
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpCurrencyCode;
        if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
          _tmpCurrencyCode = null;
        } else {
          _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        }
        final String _tmpParkingSessionId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
          _tmpParkingSessionId = null;
        } else {
          _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
        }
        final DurationAdjustmentEnum _tmpDurationAdjustment;
        if (_cursor.isNull(_cursorIndexOfDurationAdjustment)) {
          _tmpDurationAdjustment = null;
        } else {
          // valueOf needs the stored text to equal a constant's name exactly, case included, and
          // throws IllegalArgumentException otherwise; a NULL column maps to a null enum.
          _tmpDurationAdjustment = DurationAdjustmentEnum.valueOf(_cursor.getString(_cursorIndexOfDurationAdjustment));
        }
        final Date _tmpExpiryTime;
        // The stored milliseconds become a Date again: a stored 1500 reads back as a Date 1500 ms
        // after the epoch.
        _tmpExpiryTime = new Date(_cursor.getLong(_cursorIndexOfExpiryTime));
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final Date _tmpQuoteDate;
        _tmpQuoteDate = new Date(_cursor.getLong(_cursorIndexOfQuoteDate));
        final double _tmpRequestedTimeInterval;
        _tmpRequestedTimeInterval = _cursor.getDouble(_cursorIndexOfRequestedTimeInterval);
        final String _tmpRequestedTimeUnit;
        if (_cursor.isNull(_cursorIndexOfRequestedTimeUnit)) {
          _tmpRequestedTimeUnit = null;
        } else {
          _tmpRequestedTimeUnit = _cursor.getString(_cursorIndexOfRequestedTimeUnit);
        }
        final Date _tmpRequestedStartTime;
        // Nullable dates check isNull first so a stored NULL comes back as null instead of a Date.
        if (_cursor.isNull(_cursorIndexOfRequestedStartTime)) {
          _tmpRequestedStartTime = null;
        } else {
          _tmpRequestedStartTime = new Date(_cursor.getLong(_cursorIndexOfRequestedStartTime));
        }
        final Date _tmpRequestedExpiryTime;
        if (_cursor.isNull(_cursorIndexOfRequestedExpiryTime)) {
          _tmpRequestedExpiryTime = null;
        } else {
          _tmpRequestedExpiryTime = new Date(_cursor.getLong(_cursorIndexOfRequestedExpiryTime));
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpStallId;
        if (_cursor.isNull(_cursorIndexOfStallId)) {
          _tmpStallId = null;
        } else {
          _tmpStallId = _cursor.getString(_cursorIndexOfStallId);
        }
        final Date _tmpStartTime;
        // Like expiryTime and quoteDate, startTime is rebuilt without a null check.
        _tmpStartTime = new Date(_cursor.getLong(_cursorIndexOfStartTime));
        final String _tmpUserSelectablePromotionId;
        if (_cursor.isNull(_cursorIndexOfUserSelectablePromotionId)) {
          _tmpUserSelectablePromotionId = null;
        } else {
          _tmpUserSelectablePromotionId = _cursor.getString(_cursorIndexOfUserSelectablePromotionId);
        }
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpOperationLatestStatus;
        if (_cursor.isNull(_cursorIndexOfOperationLatestStatus)) {
          _tmpOperationLatestStatus = null;
        } else {
          _tmpOperationLatestStatus = _cursor.getString(_cursorIndexOfOperationLatestStatus);
        }
        // Arguments follow the constructor's parameter order; swapping two String arguments would
        // still compile but put values in the wrong fields.
        _result = new ParkingQuote(_tmpParkingQuoteId,_tmpAmount,_tmpCurrencyCode,_tmpParkingSessionId,_tmpDurationAdjustment,_tmpExpiryTime,_tmpLicensePlate,_tmpQuoteDate,_tmpRequestedTimeInterval,_tmpRequestedTimeUnit,_tmpRequestedStartTime,_tmpRequestedExpiryTime,_tmpLocation,_tmpStallId,_tmpStartTime,_tmpUserSelectablePromotionId,_tmpVehicleId,_tmpItemId,_tmpOperationLatestStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled statement are freed on every path, including a throw from valueOf or
      // getColumnIndexOrThrow.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object findByParkingQuoteIdSuspending(final String parkingQuoteId, final Continuation<? super ParkingQuote> $completion) {
    final String _sql = "SELECT * FROM ParkingQuote WHERE parkingQuoteId = ?";
    // The statement is acquired and bound on the caller's thread, then handed to the callable,
    // which releases it once the query is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parkingQuoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingQuoteId);
    }
    // Lets Room cancel the running SQLite query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read needs no transaction; CoroutinesRoom runs the callable directly when a
    // transaction is already open and otherwise on Room's query dispatcher, and the result reaches
    // the caller through $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ParkingQuote>() {
      @Override
      @Nullable
      public ParkingQuote call() throws Exception {
        // Same row mapping as findByParkingQuoteId; the two must change together when columns are
        // added or renamed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfParkingQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingQuoteId");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
          final int _cursorIndexOfDurationAdjustment = CursorUtil.getColumnIndexOrThrow(_cursor, "durationAdjustment");
          final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfQuoteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteDate");
          final int _cursorIndexOfRequestedTimeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTimeInterval");
          final int _cursorIndexOfRequestedTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTimeUnit");
          final int _cursorIndexOfRequestedStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedStartTime");
          final int _cursorIndexOfRequestedExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedExpiryTime");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfStallId = CursorUtil.getColumnIndexOrThrow(_cursor, "stallId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUserSelectablePromotionId = CursorUtil.getColumnIndexOrThrow(_cursor, "userSelectablePromotionId");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfOperationLatestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "operationLatestStatus");
          final ParkingQuote _result;
          // No matching row gives null, which the coroutine receives as its result.
          if (_cursor.moveToFirst()) {
            final String _tmpParkingQuoteId;
            if (_cursor.isNull(_cursorIndexOfParkingQuoteId)) {
              _tmpParkingQuoteId = null;
            } else {
              _tmpParkingQuoteId = _cursor.getString(_cursorIndexOfParkingQuoteId);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpParkingSessionId;
            if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
              _tmpParkingSessionId = null;
            } else {
              _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
            }
            final DurationAdjustmentEnum _tmpDurationAdjustment;
            if (_cursor.isNull(_cursorIndexOfDurationAdjustment)) {
              _tmpDurationAdjustment = null;
            } else {
              _tmpDurationAdjustment = DurationAdjustmentEnum.valueOf(_cursor.getString(_cursorIndexOfDurationAdjustment));
            }
            final Date _tmpExpiryTime;
            _tmpExpiryTime = new Date(_cursor.getLong(_cursorIndexOfExpiryTime));
            final String _tmpLicensePlate;
            if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
              _tmpLicensePlate = null;
            } else {
              _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
            }
            final Date _tmpQuoteDate;
            _tmpQuoteDate = new Date(_cursor.getLong(_cursorIndexOfQuoteDate));
            final double _tmpRequestedTimeInterval;
            _tmpRequestedTimeInterval = _cursor.getDouble(_cursorIndexOfRequestedTimeInterval);
            final String _tmpRequestedTimeUnit;
            if (_cursor.isNull(_cursorIndexOfRequestedTimeUnit)) {
              _tmpRequestedTimeUnit = null;
            } else {
              _tmpRequestedTimeUnit = _cursor.getString(_cursorIndexOfRequestedTimeUnit);
            }
            final Date _tmpRequestedStartTime;
            if (_cursor.isNull(_cursorIndexOfRequestedStartTime)) {
              _tmpRequestedStartTime = null;
            } else {
              _tmpRequestedStartTime = new Date(_cursor.getLong(_cursorIndexOfRequestedStartTime));
            }
            final Date _tmpRequestedExpiryTime;
            if (_cursor.isNull(_cursorIndexOfRequestedExpiryTime)) {
              _tmpRequestedExpiryTime = null;
            } else {
              _tmpRequestedExpiryTime = new Date(_cursor.getLong(_cursorIndexOfRequestedExpiryTime));
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpStallId;
            if (_cursor.isNull(_cursorIndexOfStallId)) {
              _tmpStallId = null;
            } else {
              _tmpStallId = _cursor.getString(_cursorIndexOfStallId);
            }
            final Date _tmpStartTime;
            _tmpStartTime = new Date(_cursor.getLong(_cursorIndexOfStartTime));
            final String _tmpUserSelectablePromotionId;
            if (_cursor.isNull(_cursorIndexOfUserSelectablePromotionId)) {
              _tmpUserSelectablePromotionId = null;
            } else {
              _tmpUserSelectablePromotionId = _cursor.getString(_cursorIndexOfUserSelectablePromotionId);
            }
            final String _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
            }
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            final String _tmpOperationLatestStatus;
            if (_cursor.isNull(_cursorIndexOfOperationLatestStatus)) {
              _tmpOperationLatestStatus = null;
            } else {
              _tmpOperationLatestStatus = _cursor.getString(_cursorIndexOfOperationLatestStatus);
            }
            _result = new ParkingQuote(_tmpParkingQuoteId,_tmpAmount,_tmpCurrencyCode,_tmpParkingSessionId,_tmpDurationAdjustment,_tmpExpiryTime,_tmpLicensePlate,_tmpQuoteDate,_tmpRequestedTimeInterval,_tmpRequestedTimeUnit,_tmpRequestedStartTime,_tmpRequestedExpiryTime,_tmpLocation,_tmpStallId,_tmpStartTime,_tmpUserSelectablePromotionId,_tmpVehicleId,_tmpItemId,_tmpOperationLatestStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Release sits inside the callable because the statement must stay bound until the
          // dispatched query has run.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public void upsert(final ParkingQuote... parkingQuote) {
    // Blocking write, rejected inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All quotes of one call share this transaction, so a non-uniqueness failure on any of them
    // rolls back the ones already written; an empty argument list commits an empty transaction.
    __db.beginTransaction();
    try {
      // Each quote is tried in turn, first as an INSERT and as an UPDATE only after a uniqueness
      // conflict.
      __upsertionAdapterOfParkingQuote.upsert(parkingQuote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ParkingQuote parkingQuote) {
    __db.assertNotSuspendingTransaction();
    // Each delete gets its own transaction, committed only if handle returns without throwing.
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is discarded, so the caller cannot tell whether a row
      // existed.
      __deletionAdapterOfParkingQuote.handle(parkingQuote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter class is needed, as the dates and the enum are converted inline in the bind and
    // read code.
    return Collections.emptyList();
  }
}
