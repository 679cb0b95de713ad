/*
 * Maps ParkingSession rows to and from objects, writing through an upsert and a delete adapter and
 * reading through three queries. Each read resolves the 15 column positions by name, then converts
 * each column: dates through epoch milliseconds, booleans through integers and the type enum
 * through its constant name. The conversions are written out again in both binders and in all
 * three readers, so adding or renaming a column means changing five places in the same order.
 * Blocking methods assert they are not inside a suspending transaction; the suspending lookup runs
 * its query on Room's executor instead.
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

import com.quavivia.parking.appservices.database.entities.core.ParkingSession;
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room data access for the ParkingSession table. Dates are stored as epoch milliseconds, booleans
 * as 0 and 1 and the session type by its enum name. An upsert updates a stored session in place,
 * so its quote, increments and stop information stay.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParkingSessionDao_Impl implements ParkingSessionDao {
  // Database shared by every statement here and owner of the transactions wrapping upsert and
  // delete.
  private final RoomDatabase __db;

  // Wraps an insert adapter and an update adapter: it tries the INSERT first and, when that fails
  // on a unique constraint, runs the UPDATE for the same session instead.
  private final EntityUpsertionAdapter<ParkingSession> __upsertionAdapterOfParkingSession;

  // Deletes by primary key, using only the session id of the passed object.
  private final EntityDeletionOrUpdateAdapter<ParkingSession> __deletionAdapterOfParkingSession;

  public ParkingSessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The INSERT carries no OR clause, so a row whose id is already stored raises a constraint
    // failure, which is the signal the upsertion adapter uses to switch to the update.
    this.__upsertionAdapterOfParkingSession = new EntityUpsertionAdapter<ParkingSession>(new EntityInsertionAdapter<ParkingSession>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingSession entity) {
        // Slots 1 to 15 follow the column list in createQuery below; a reordered bind call would
        // store values under the wrong columns without any error.
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingSessionId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        // The Integer offset is widened to long for binding; reading back uses getInt, so values
        // outside the int range would not survive.
        if (entity.getLocalTimeOffsetServerTimeSeconds() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLocalTimeOffsetServerTimeSeconds());
        }
        if (entity.getRateOptionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRateOptionId());
        }
        if (entity.getLocationRowId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLocationRowId());
        }
        if (entity.getParkingQuoteId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getParkingQuoteId());
        }
        if (entity.getVehicleId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVehicleId());
        }
        if (entity.getEligibilityName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEligibilityName());
        }
        if (entity.getEligibilityType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEligibilityType());
        }
        // A Date is stored as its epoch milliseconds, for example a Date one second after the
        // epoch is stored as 1000.
        if (entity.getRenewableAfterDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRenewableAfterDate().getTime());
        }
        if (entity.getExtendableState() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExtendableState());
        }
        // The nullable Boolean keeps three states: null binds NULL, true binds 1 and false binds
        // 0.
        final Integer _tmp = entity.getRenewable() == null ? null : (entity.getRenewable() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        if (entity.getStoppableState() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getStoppableState());
        }
        // couponApplied is a primitive boolean, so it is always bound as 1 or 0 and never NULL.
        final int _tmp_1 = entity.getCouponApplied() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        if (entity.getType() == null) {
          statement.bindNull(15);
        } else {
          // The enum is stored by constant name, so renaming a constant makes older rows
          // unreadable when they are loaded again.
          statement.bindString(15, entity.getType().name());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Properties such as extendableState land in columns named isExtendableState, isRenewable
        // and isStoppableState; the readers look them up under those column names.
        return "INSERT INTO `ParkingSession` (`parkingSessionId`,`userAccountId`,`localTimeOffsetServerTimeSeconds`,`rateOptionId`,`locationRowId`,`parkingQuoteId`,`vehicleId`,`eligibilityName`,`eligibilityType`,`renewableAfterDate`,`isExtendableState`,`isRenewable`,`isStoppableState`,`couponApplied`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<ParkingSession>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingSession entity) {
        // The update binder repeats the same 15 slots in the same order, then adds slot 16 for the
        // WHERE key.
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingSessionId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        if (entity.getLocalTimeOffsetServerTimeSeconds() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLocalTimeOffsetServerTimeSeconds());
        }
        if (entity.getRateOptionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRateOptionId());
        }
        if (entity.getLocationRowId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLocationRowId());
        }
        if (entity.getParkingQuoteId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getParkingQuoteId());
        }
        if (entity.getVehicleId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVehicleId());
        }
        if (entity.getEligibilityName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEligibilityName());
        }
        if (entity.getEligibilityType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEligibilityType());
        }
        if (entity.getRenewableAfterDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRenewableAfterDate().getTime());
        }
        if (entity.getExtendableState() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExtendableState());
        }
        // Same three-state mapping as the insert binder: null, 1 or 0.
        final Integer _tmp_2 = entity.getRenewable() == null ? null : (entity.getRenewable() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_2);
        }
        if (entity.getStoppableState() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getStoppableState());
        }
        final int _tmp_3 = entity.getCouponApplied() ? 1 : 0;
        statement.bindLong(14, _tmp_3);
        if (entity.getType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getType().name());
        }
        // Slot 16 is the WHERE key; slot 1 also sets the id, so the row is found and rewritten
        // with the same value.
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getParkingSessionId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Every column is overwritten, so a field left null on the passed session clears the
        // stored value.
        return "UPDATE `ParkingSession` SET `parkingSessionId` = ?,`userAccountId` = ?,`localTimeOffsetServerTimeSeconds` = ?,`rateOptionId` = ?,`locationRowId` = ?,`parkingQuoteId` = ?,`vehicleId` = ?,`eligibilityName` = ?,`eligibilityType` = ?,`renewableAfterDate` = ?,`isExtendableState` = ?,`isRenewable` = ?,`isStoppableState` = ?,`couponApplied` = ?,`type` = ? WHERE `parkingSessionId` = ?";
      }
    });
    this.__deletionAdapterOfParkingSession = new EntityDeletionOrUpdateAdapter<ParkingSession>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ParkingSession` WHERE `parkingSessionId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingSession entity) {
        // A null session id binds NULL, which matches no row, so nothing is deleted.
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingSessionId());
        }
      }
    };
  }

  @Override
  public ParkingSession findByParkingSessionId(final String parkingSessionId) {
    // Only the first matching row is turned into a session; any further rows are never read.
    final String _sql = "SELECT * FROM ParkingSession WHERE parkingSessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, matches no row and so yields null.
    if (parkingSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingSessionId);
    }
    // This call blocks the current thread, so it must not be made from inside a suspending
    // transaction; the assertion fails fast in that case.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name; a column missing from the result throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfLocalTimeOffsetServerTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "localTimeOffsetServerTimeSeconds");
      final int _cursorIndexOfRateOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionId");
      final int _cursorIndexOfLocationRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationRowId");
      final int _cursorIndexOfParkingQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingQuoteId");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfEligibilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityName");
      final int _cursorIndexOfEligibilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityType");
      final int _cursorIndexOfRenewableAfterDate = CursorUtil.getColumnIndexOrThrow(_cursor, "renewableAfterDate");
      final int _cursorIndexOfExtendableState = CursorUtil.getColumnIndexOrThrow(_cursor, "isExtendableState");
      final int _cursorIndexOfRenewable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRenewable");
      final int _cursorIndexOfStoppableState = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoppableState");
      final int _cursorIndexOfCouponApplied = CursorUtil.getColumnIndexOrThrow(_cursor, "couponApplied");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final ParkingSession _result;
      // moveToFirst is false on an empty result, which takes the else branch and returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpParkingSessionId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
          _tmpParkingSessionId = null;
        } else {
          _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final Integer _tmpLocalTimeOffsetServerTimeSeconds;
        if (_cursor.isNull(_cursorIndexOfLocalTimeOffsetServerTimeSeconds)) {
          _tmpLocalTimeOffsetServerTimeSeconds = null;
        } else {
          // Stored as a long by the binders but read back as an int.
          _tmpLocalTimeOffsetServerTimeSeconds = _cursor.getInt(_cursorIndexOfLocalTimeOffsetServerTimeSeconds);
        }
        final String _tmpRateOptionId;
        if (_cursor.isNull(_cursorIndexOfRateOptionId)) {
          _tmpRateOptionId = null;
        } else {
          _tmpRateOptionId = _cursor.getString(_cursorIndexOfRateOptionId);
        }
        final Long _tmpLocationRowId;
        if (_cursor.isNull(_cursorIndexOfLocationRowId)) {
          _tmpLocationRowId = null;
        } else {
          _tmpLocationRowId = _cursor.getLong(_cursorIndexOfLocationRowId);
        }
        final String _tmpParkingQuoteId;
        if (_cursor.isNull(_cursorIndexOfParkingQuoteId)) {
          _tmpParkingQuoteId = null;
        } else {
          _tmpParkingQuoteId = _cursor.getString(_cursorIndexOfParkingQuoteId);
        }
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpEligibilityName;
        if (_cursor.isNull(_cursorIndexOfEligibilityName)) {
          _tmpEligibilityName = null;
        } else {
          _tmpEligibilityName = _cursor.getString(_cursorIndexOfEligibilityName);
        }
        final String _tmpEligibilityType;
        if (_cursor.isNull(_cursorIndexOfEligibilityType)) {
          _tmpEligibilityType = null;
        } else {
          _tmpEligibilityType = _cursor.getString(_cursorIndexOfEligibilityType);
        }
        final Date _tmpRenewableAfterDate;
        if (_cursor.isNull(_cursorIndexOfRenewableAfterDate)) {
          _tmpRenewableAfterDate = null;
        } else {
          // Turns stored epoch milliseconds back into a Date, for example 1000 becomes one second
          // after the epoch.
          _tmpRenewableAfterDate = new Date(_cursor.getLong(_cursorIndexOfRenewableAfterDate));
        }
        final String _tmpExtendableState;
        if (_cursor.isNull(_cursorIndexOfExtendableState)) {
          _tmpExtendableState = null;
        } else {
          _tmpExtendableState = _cursor.getString(_cursorIndexOfExtendableState);
        }
        final Boolean _tmpRenewable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRenewable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRenewable);
        }
        // Any non-zero value reads as true, for example a stored 2 gives true; NULL stays null.
        _tmpRenewable = _tmp == null ? null : _tmp != 0;
        final String _tmpStoppableState;
        if (_cursor.isNull(_cursorIndexOfStoppableState)) {
          _tmpStoppableState = null;
        } else {
          _tmpStoppableState = _cursor.getString(_cursorIndexOfStoppableState);
        }
        final boolean _tmpCouponApplied;
        final int _tmp_1;
        // Read without a null check because the binders always store 1 or 0 here.
        _tmp_1 = _cursor.getInt(_cursorIndexOfCouponApplied);
        _tmpCouponApplied = _tmp_1 != 0;
        final ParkingSessionTypeEnum _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          // valueOf throws IllegalArgumentException when the stored text matches no constant, so
          // one unknown type fails the whole lookup.
          _tmpType = ParkingSessionTypeEnum.valueOf(_cursor.getString(_cursorIndexOfType));
        }
        // Arguments follow the constructor order, which matches the column order of the binders.
        _result = new ParkingSession(_tmpParkingSessionId,_tmpUserAccountId,_tmpLocalTimeOffsetServerTimeSeconds,_tmpRateOptionId,_tmpLocationRowId,_tmpParkingQuoteId,_tmpVehicleId,_tmpEligibilityName,_tmpEligibilityType,_tmpRenewableAfterDate,_tmpExtendableState,_tmpRenewable,_tmpStoppableState,_tmpCouponApplied,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and then returns the query to Room's pool, on both return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object findByParkingSessionIdSuspending(final String parkingSessionId, final Continuation<? super ParkingSession> $completion) {
    final String _sql = "SELECT * FROM ParkingSession WHERE parkingSessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound here on the calling thread, before the work moves to Room's executor.
    if (parkingSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingSessionId);
    }
    // The signal is handed to the query below; cancelling the calling coroutine cancels the
    // running query through it.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened; the callable runs on Room's query executor while the
    // caller suspends, so no suspending-transaction assertion is made.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ParkingSession>() {
      @Override
      @Nullable
      public ParkingSession call() throws Exception {
        // Same mapping as the blocking lookup above; a change to one must be copied into the
        // other.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
          final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
          final int _cursorIndexOfLocalTimeOffsetServerTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "localTimeOffsetServerTimeSeconds");
          final int _cursorIndexOfRateOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionId");
          final int _cursorIndexOfLocationRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationRowId");
          final int _cursorIndexOfParkingQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingQuoteId");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
          final int _cursorIndexOfEligibilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityName");
          final int _cursorIndexOfEligibilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityType");
          final int _cursorIndexOfRenewableAfterDate = CursorUtil.getColumnIndexOrThrow(_cursor, "renewableAfterDate");
          final int _cursorIndexOfExtendableState = CursorUtil.getColumnIndexOrThrow(_cursor, "isExtendableState");
          final int _cursorIndexOfRenewable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRenewable");
          final int _cursorIndexOfStoppableState = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoppableState");
          final int _cursorIndexOfCouponApplied = CursorUtil.getColumnIndexOrThrow(_cursor, "couponApplied");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final ParkingSession _result;
          // No row gives a null result, which resumes the caller with null.
          if (_cursor.moveToFirst()) {
            final String _tmpParkingSessionId;
            if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
              _tmpParkingSessionId = null;
            } else {
              _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
            }
            final String _tmpUserAccountId;
            if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
              _tmpUserAccountId = null;
            } else {
              _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
            }
            final Integer _tmpLocalTimeOffsetServerTimeSeconds;
            if (_cursor.isNull(_cursorIndexOfLocalTimeOffsetServerTimeSeconds)) {
              _tmpLocalTimeOffsetServerTimeSeconds = null;
            } else {
              _tmpLocalTimeOffsetServerTimeSeconds = _cursor.getInt(_cursorIndexOfLocalTimeOffsetServerTimeSeconds);
            }
            final String _tmpRateOptionId;
            if (_cursor.isNull(_cursorIndexOfRateOptionId)) {
              _tmpRateOptionId = null;
            } else {
              _tmpRateOptionId = _cursor.getString(_cursorIndexOfRateOptionId);
            }
            final Long _tmpLocationRowId;
            if (_cursor.isNull(_cursorIndexOfLocationRowId)) {
              _tmpLocationRowId = null;
            } else {
              _tmpLocationRowId = _cursor.getLong(_cursorIndexOfLocationRowId);
            }
            final String _tmpParkingQuoteId;
            if (_cursor.isNull(_cursorIndexOfParkingQuoteId)) {
              _tmpParkingQuoteId = null;
            } else {
              _tmpParkingQuoteId = _cursor.getString(_cursorIndexOfParkingQuoteId);
            }
            final String _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
            }
            final String _tmpEligibilityName;
            if (_cursor.isNull(_cursorIndexOfEligibilityName)) {
              _tmpEligibilityName = null;
            } else {
              _tmpEligibilityName = _cursor.getString(_cursorIndexOfEligibilityName);
            }
            final String _tmpEligibilityType;
            if (_cursor.isNull(_cursorIndexOfEligibilityType)) {
              _tmpEligibilityType = null;
            } else {
              _tmpEligibilityType = _cursor.getString(_cursorIndexOfEligibilityType);
            }
            final Date _tmpRenewableAfterDate;
            if (_cursor.isNull(_cursorIndexOfRenewableAfterDate)) {
              _tmpRenewableAfterDate = null;
            } else {
              _tmpRenewableAfterDate = new Date(_cursor.getLong(_cursorIndexOfRenewableAfterDate));
            }
            final String _tmpExtendableState;
            if (_cursor.isNull(_cursorIndexOfExtendableState)) {
              _tmpExtendableState = null;
            } else {
              _tmpExtendableState = _cursor.getString(_cursorIndexOfExtendableState);
            }
            final Boolean _tmpRenewable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfRenewable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRenewable);
            }
            // Same three-state read as above: NULL stays null, any non-zero value is true.
            _tmpRenewable = _tmp == null ? null : _tmp != 0;
            final String _tmpStoppableState;
            if (_cursor.isNull(_cursorIndexOfStoppableState)) {
              _tmpStoppableState = null;
            } else {
              _tmpStoppableState = _cursor.getString(_cursorIndexOfStoppableState);
            }
            final boolean _tmpCouponApplied;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCouponApplied);
            _tmpCouponApplied = _tmp_1 != 0;
            final ParkingSessionTypeEnum _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              // An unknown stored name throws here, which resumes the caller with that exception.
              _tmpType = ParkingSessionTypeEnum.valueOf(_cursor.getString(_cursorIndexOfType));
            }
            _result = new ParkingSession(_tmpParkingSessionId,_tmpUserAccountId,_tmpLocalTimeOffsetServerTimeSeconds,_tmpRateOptionId,_tmpLocationRowId,_tmpParkingQuoteId,_tmpVehicleId,_tmpEligibilityName,_tmpEligibilityType,_tmpRenewableAfterDate,_tmpExtendableState,_tmpRenewable,_tmpStoppableState,_tmpCouponApplied,_tmpType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Released inside the callable, because the query is only finished once the executor has
          // run it.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public List<ParkingSession> parkingSessions(final String userAccountId) {
    // No ORDER BY, so SQLite returns the rows in no guaranteed order.
    final String _sql = "SELECT * FROM ParkingSession WHERE userAccountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account id binds NULL and gives an empty list.
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved once and reused for every row in the loop.
      final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfLocalTimeOffsetServerTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "localTimeOffsetServerTimeSeconds");
      final int _cursorIndexOfRateOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionId");
      final int _cursorIndexOfLocationRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationRowId");
      final int _cursorIndexOfParkingQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingQuoteId");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfEligibilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityName");
      final int _cursorIndexOfEligibilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityType");
      final int _cursorIndexOfRenewableAfterDate = CursorUtil.getColumnIndexOrThrow(_cursor, "renewableAfterDate");
      final int _cursorIndexOfExtendableState = CursorUtil.getColumnIndexOrThrow(_cursor, "isExtendableState");
      final int _cursorIndexOfRenewable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRenewable");
      final int _cursorIndexOfStoppableState = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoppableState");
      final int _cursorIndexOfCouponApplied = CursorUtil.getColumnIndexOrThrow(_cursor, "couponApplied");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized from the row count; with no rows an empty list is returned.
      final List<ParkingSession> _result = new ArrayList<ParkingSession>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParkingSession _item;
        final String _tmpParkingSessionId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
          _tmpParkingSessionId = null;
        } else {
          _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final Integer _tmpLocalTimeOffsetServerTimeSeconds;
        if (_cursor.isNull(_cursorIndexOfLocalTimeOffsetServerTimeSeconds)) {
          _tmpLocalTimeOffsetServerTimeSeconds = null;
        } else {
          _tmpLocalTimeOffsetServerTimeSeconds = _cursor.getInt(_cursorIndexOfLocalTimeOffsetServerTimeSeconds);
        }
        final String _tmpRateOptionId;
        if (_cursor.isNull(_cursorIndexOfRateOptionId)) {
          _tmpRateOptionId = null;
        } else {
          _tmpRateOptionId = _cursor.getString(_cursorIndexOfRateOptionId);
        }
        final Long _tmpLocationRowId;
        if (_cursor.isNull(_cursorIndexOfLocationRowId)) {
          _tmpLocationRowId = null;
        } else {
          _tmpLocationRowId = _cursor.getLong(_cursorIndexOfLocationRowId);
        }
        final String _tmpParkingQuoteId;
        if (_cursor.isNull(_cursorIndexOfParkingQuoteId)) {
          _tmpParkingQuoteId = null;
        } else {
          _tmpParkingQuoteId = _cursor.getString(_cursorIndexOfParkingQuoteId);
        }
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpEligibilityName;
        if (_cursor.isNull(_cursorIndexOfEligibilityName)) {
          _tmpEligibilityName = null;
        } else {
          _tmpEligibilityName = _cursor.getString(_cursorIndexOfEligibilityName);
        }
        final String _tmpEligibilityType;
        if (_cursor.isNull(_cursorIndexOfEligibilityType)) {
          _tmpEligibilityType = null;
        } else {
          _tmpEligibilityType = _cursor.getString(_cursorIndexOfEligibilityType);
        }
        final Date _tmpRenewableAfterDate;
        if (_cursor.isNull(_cursorIndexOfRenewableAfterDate)) {
          _tmpRenewableAfterDate = null;
        } else {
          _tmpRenewableAfterDate = new Date(_cursor.getLong(_cursorIndexOfRenewableAfterDate));
        }
        final String _tmpExtendableState;
        if (_cursor.isNull(_cursorIndexOfExtendableState)) {
          _tmpExtendableState = null;
        } else {
          _tmpExtendableState = _cursor.getString(_cursorIndexOfExtendableState);
        }
        final Boolean _tmpRenewable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRenewable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRenewable);
        }
        _tmpRenewable = _tmp == null ? null : _tmp != 0;
        final String _tmpStoppableState;
        if (_cursor.isNull(_cursorIndexOfStoppableState)) {
          _tmpStoppableState = null;
        } else {
          _tmpStoppableState = _cursor.getString(_cursorIndexOfStoppableState);
        }
        final boolean _tmpCouponApplied;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCouponApplied);
        _tmpCouponApplied = _tmp_1 != 0;
        final ParkingSessionTypeEnum _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          // One row with an unknown type name throws and discards the whole list.
          _tmpType = ParkingSessionTypeEnum.valueOf(_cursor.getString(_cursorIndexOfType));
        }
        // Built with the same argument order as the single-row readers.
        _item = new ParkingSession(_tmpParkingSessionId,_tmpUserAccountId,_tmpLocalTimeOffsetServerTimeSeconds,_tmpRateOptionId,_tmpLocationRowId,_tmpParkingQuoteId,_tmpVehicleId,_tmpEligibilityName,_tmpEligibilityType,_tmpRenewableAfterDate,_tmpExtendableState,_tmpRenewable,_tmpStoppableState,_tmpCouponApplied,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception so the cursor is never left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void upsert(final ParkingSession... parkingSession) {
    __db.assertNotSuspendingTransaction();
    // All sessions in the array share one transaction: if any of them throws, endTransaction runs
    // without success and none of them are written.
    __db.beginTransaction();
    try {
      // Sessions are handled in array order, each trying an insert first and falling back to an
      // update on a unique-key failure.
      __upsertionAdapterOfParkingSession.upsert(parkingSession);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ParkingSession parkingSession) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows; it is discarded, so deleting a session that is
      // not stored passes silently.
      __deletionAdapterOfParkingSession.handle(parkingSession);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No TypeConverter classes are needed, because the date, boolean and enum conversions above
    // are written out in place.
    return Collections.emptyList();
  }
}
