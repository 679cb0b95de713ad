/*
 * Stores and reads rows of the ParkingSessionHistory table through Room. Each
 * ParkingSessionHistory object becomes eighteen bound SQL parameters on the way in, and each
 * cursor row becomes an object on the way out. The constructor builds an insert adapter and an
 * update adapter on the shared RoomDatabase, and insert and update run those adapters inside a
 * database transaction. The two queries each bind one string argument and read every column by
 * name. Dates are stored as epoch-millisecond longs and booleans as 0/1 integers in both
 * directions. Each query, insert and update method first checks that it is not running inside a
 * suspending transaction.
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

import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the ParkingSessionHistory table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParkingSessionHistoryDao_Impl implements ParkingSessionHistoryDao {
  // Database shared by both adapters and all four operations; it supplies transactions, the
  // suspending-transaction check and query execution.
  private final RoomDatabase __db;

  // Runs the INSERT OR ABORT statement, so a row that breaks a table constraint aborts the
  // statement with an exception instead of replacing or skipping the existing row.
  private final EntityInsertionAdapter<ParkingSessionHistory> __insertionAdapterOfParkingSessionHistory;

  // Runs the UPDATE statement, which matches rows by parkingSessionId; its binding therefore needs
  // a nineteenth parameter for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<ParkingSessionHistory> __updateAdapterOfParkingSessionHistory;

  // Runs no SQL; it only wires the two adapters to the database, and they do work only when insert
  // or update calls them.
  public ParkingSessionHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParkingSessionHistory = new EntityInsertionAdapter<ParkingSessionHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the placeholder positions 1 to 18, so bind below must use
        // the same order; adding a column means changing both.
        return "INSERT OR ABORT INTO `ParkingSessionHistory` (`parkingSessionId`,`locationId`,`userAccountId`,`stall`,`startTime`,`expireTime`,`vehicleId`,`vehicleLicensePlate`,`vehicleType`,`vehicleCountryCode`,`vehicleJurisdiction`,`rateOptionId`,`rateOptionType`,`fpsApplies`,`isStoppable`,`totalCostPaidAmount`,`totalCostCurrency`,`isOffStreet`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingSessionHistory entity) {
        // bindString only ever receives non-null values; a null field goes through bindNull so the
        // column stores SQL NULL.
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingSessionId());
        }
        if (entity.getLocationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLocationId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
        if (entity.getStall() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStall());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(5);
        } else {
          // A Date is stored as getTime(), its milliseconds since the epoch; a Date of
          // 1700000000000 ms binds exactly that long, and the queries rebuild it with new
          // Date(long).
          statement.bindLong(5, entity.getStartTime().getTime());
        }
        if (entity.getExpireTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getExpireTime().getTime());
        }
        if (entity.getVehicleId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVehicleId());
        }
        if (entity.getVehicleLicensePlate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVehicleLicensePlate());
        }
        if (entity.getVehicleType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getVehicleType());
        }
        if (entity.getVehicleCountryCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getVehicleCountryCode());
        }
        if (entity.getVehicleJurisdiction() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getVehicleJurisdiction());
        }
        if (entity.getRateOptionId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRateOptionId());
        }
        if (entity.getRateOptionType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getRateOptionType());
        }
        // Primitive booleans cannot be null, so they have no null branch; true binds 1 and false
        // binds 0, and the queries read any non-zero value back as true.
        final int _tmp = entity.getFpsApplies() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.isStoppable() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        // The amount is a primitive double bound as REAL with no null case; its currency is a
        // separate string in column 17.
        statement.bindDouble(16, entity.getTotalCostPaidAmount());
        if (entity.getTotalCostCurrency() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTotalCostCurrency());
        }
        final int _tmp_2 = entity.isOffStreet() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
      }
    };
    this.__updateAdapterOfParkingSessionHistory = new EntityDeletionOrUpdateAdapter<ParkingSessionHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET rewrites every column, including the key. Positions 1 and 19 both come from
        // getParkingSessionId, so the key is set to its own value, and this path cannot move a row
        // to a new id.
        return "UPDATE OR ABORT `ParkingSessionHistory` SET `parkingSessionId` = ?,`locationId` = ?,`userAccountId` = ?,`stall` = ?,`startTime` = ?,`expireTime` = ?,`vehicleId` = ?,`vehicleLicensePlate` = ?,`vehicleType` = ?,`vehicleCountryCode` = ?,`vehicleJurisdiction` = ?,`rateOptionId` = ?,`rateOptionType` = ?,`fpsApplies` = ?,`isStoppable` = ?,`totalCostPaidAmount` = ?,`totalCostCurrency` = ?,`isOffStreet` = ? WHERE `parkingSessionId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingSessionHistory entity) {
        // Positions 1 to 18 repeat the insert binding exactly, so the two adapters must be kept in
        // step when the entity changes.
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParkingSessionId());
        }
        if (entity.getLocationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLocationId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
        if (entity.getStall() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStall());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStartTime().getTime());
        }
        if (entity.getExpireTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getExpireTime().getTime());
        }
        if (entity.getVehicleId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVehicleId());
        }
        if (entity.getVehicleLicensePlate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVehicleLicensePlate());
        }
        if (entity.getVehicleType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getVehicleType());
        }
        if (entity.getVehicleCountryCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getVehicleCountryCode());
        }
        if (entity.getVehicleJurisdiction() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getVehicleJurisdiction());
        }
        if (entity.getRateOptionId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRateOptionId());
        }
        if (entity.getRateOptionType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getRateOptionType());
        }
        final int _tmp = entity.getFpsApplies() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.isStoppable() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        statement.bindDouble(16, entity.getTotalCostPaidAmount());
        if (entity.getTotalCostCurrency() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTotalCostCurrency());
        }
        final int _tmp_2 = entity.isOffStreet() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        // Position 19 feeds the WHERE clause; a null id binds NULL, and since "= NULL" is never
        // true in SQL, no row is updated.
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getParkingSessionId());
        }
      }
    };
  }

  // Returns every row stored for the given account, in whatever order SQLite yields them; no match
  // gives an empty list, never null.
  @Override
  public List<ParkingSessionHistory> parkingSessionHistory(final String userAccountId) {
    // SQLite identifiers ignore case, so UserAccountId matches the userAccountId column. A null
    // argument binds NULL, which matches no row and yields an empty list.
    final String _sql = "SELECT * FROM ParkingSessionHistory WHERE UserAccountId = ?";
    // The statement is taken from Room's shared pool with room for one argument; the finally block
    // must release it, or the pooled object is never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    // This is a blocking call, so it must not run inside a coroutine-style suspending transaction;
    // the assertion fails fast in that case.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by name before the loop. getColumnIndexOrThrow throws if a
      // column is absent, so a mismatched schema fails before any row is mapped.
      final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfStall = CursorUtil.getColumnIndexOrThrow(_cursor, "stall");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfVehicleLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleLicensePlate");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfVehicleCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleCountryCode");
      final int _cursorIndexOfVehicleJurisdiction = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleJurisdiction");
      final int _cursorIndexOfRateOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionId");
      final int _cursorIndexOfRateOptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionType");
      final int _cursorIndexOfFpsApplies = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsApplies");
      final int _cursorIndexOfIsStoppable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoppable");
      final int _cursorIndexOfTotalCostPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCostPaidAmount");
      final int _cursorIndexOfTotalCostCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCostCurrency");
      final int _cursorIndexOfIsOffStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffStreet");
      // The list is presized to the cursor's row count, so it does not grow while rows are added.
      final List<ParkingSessionHistory> _result = new ArrayList<ParkingSessionHistory>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and ends the loop once
      // rows run out; zero rows skips the loop entirely.
      while (_cursor.moveToNext()) {
        final ParkingSessionHistory _item;
        final String _tmpParkingSessionId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
          _tmpParkingSessionId = null;
        } else {
          _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
        }
        final String _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpStall;
        if (_cursor.isNull(_cursorIndexOfStall)) {
          _tmpStall = null;
        } else {
          _tmpStall = _cursor.getString(_cursorIndexOfStall);
        }
        final Date _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          // This reverses the insert binding: the stored millisecond long becomes a Date, and a
          // NULL column stays a null Date rather than the epoch.
          _tmpStartTime = new Date(_cursor.getLong(_cursorIndexOfStartTime));
        }
        final Date _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = new Date(_cursor.getLong(_cursorIndexOfExpireTime));
        }
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpVehicleLicensePlate;
        if (_cursor.isNull(_cursorIndexOfVehicleLicensePlate)) {
          _tmpVehicleLicensePlate = null;
        } else {
          _tmpVehicleLicensePlate = _cursor.getString(_cursorIndexOfVehicleLicensePlate);
        }
        final String _tmpVehicleType;
        if (_cursor.isNull(_cursorIndexOfVehicleType)) {
          _tmpVehicleType = null;
        } else {
          _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
        }
        final String _tmpVehicleCountryCode;
        if (_cursor.isNull(_cursorIndexOfVehicleCountryCode)) {
          _tmpVehicleCountryCode = null;
        } else {
          _tmpVehicleCountryCode = _cursor.getString(_cursorIndexOfVehicleCountryCode);
        }
        final String _tmpVehicleJurisdiction;
        if (_cursor.isNull(_cursorIndexOfVehicleJurisdiction)) {
          _tmpVehicleJurisdiction = null;
        } else {
          _tmpVehicleJurisdiction = _cursor.getString(_cursorIndexOfVehicleJurisdiction);
        }
        final String _tmpRateOptionId;
        if (_cursor.isNull(_cursorIndexOfRateOptionId)) {
          _tmpRateOptionId = null;
        } else {
          _tmpRateOptionId = _cursor.getString(_cursorIndexOfRateOptionId);
        }
        final String _tmpRateOptionType;
        if (_cursor.isNull(_cursorIndexOfRateOptionType)) {
          _tmpRateOptionType = null;
        } else {
          _tmpRateOptionType = _cursor.getString(_cursorIndexOfRateOptionType);
        }
        final boolean _tmpFpsApplies;
        final int _tmp;
        // A NULL in this column reads as 0 and so maps to false, because the boolean field has no
        // null state.
        _tmp = _cursor.getInt(_cursorIndexOfFpsApplies);
        _tmpFpsApplies = _tmp != 0;
        final boolean _tmpIsStoppable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStoppable);
        _tmpIsStoppable = _tmp_1 != 0;
        final double _tmpTotalCostPaidAmount;
        // A NULL amount reads as 0.0, because the double field cannot hold null.
        _tmpTotalCostPaidAmount = _cursor.getDouble(_cursorIndexOfTotalCostPaidAmount);
        final String _tmpTotalCostCurrency;
        if (_cursor.isNull(_cursorIndexOfTotalCostCurrency)) {
          _tmpTotalCostCurrency = null;
        } else {
          _tmpTotalCostCurrency = _cursor.getString(_cursorIndexOfTotalCostCurrency);
        }
        final boolean _tmpIsOffStreet;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOffStreet);
        _tmpIsOffStreet = _tmp_2 != 0;
        // The constructor arguments follow the same eighteen-column order used when binding, so a
        // reordered entity constructor must be matched here.
        _item = new ParkingSessionHistory(_tmpParkingSessionId,_tmpLocationId,_tmpUserAccountId,_tmpStall,_tmpStartTime,_tmpExpireTime,_tmpVehicleId,_tmpVehicleLicensePlate,_tmpVehicleType,_tmpVehicleCountryCode,_tmpVehicleJurisdiction,_tmpRateOptionId,_tmpRateOptionType,_tmpFpsApplies,_tmpIsStoppable,_tmpTotalCostPaidAmount,_tmpTotalCostCurrency,_tmpIsOffStreet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, on both normal return and
      // exception, so neither leaks if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one session by id and returns it mapped, or null when no row matches.
  @Override
  public ParkingSessionHistory findByParkingSessionId(final String parkingSessionId) {
    // Only the first matching row is read. If several rows share an id, the rest are ignored, and
    // which one comes first is left to SQLite.
    final String _sql = "SELECT * FROM ParkingSessionHistory WHERE ParkingSessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parkingSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingSessionId);
    }
    __db.assertNotSuspendingTransaction();
    // The result set is read at most one row deep, though all eighteen column indices are still
    // resolved by name first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfStall = CursorUtil.getColumnIndexOrThrow(_cursor, "stall");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfVehicleLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleLicensePlate");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfVehicleCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleCountryCode");
      final int _cursorIndexOfVehicleJurisdiction = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleJurisdiction");
      final int _cursorIndexOfRateOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionId");
      final int _cursorIndexOfRateOptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionType");
      final int _cursorIndexOfFpsApplies = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsApplies");
      final int _cursorIndexOfIsStoppable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoppable");
      final int _cursorIndexOfTotalCostPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCostPaidAmount");
      final int _cursorIndexOfTotalCostCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCostCurrency");
      final int _cursorIndexOfIsOffStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffStreet");
      final ParkingSessionHistory _result;
      // moveToFirst returns false on an empty result, which selects the null branch below.
      if (_cursor.moveToFirst()) {
        final String _tmpParkingSessionId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
          _tmpParkingSessionId = null;
        } else {
          _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
        }
        final String _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpStall;
        if (_cursor.isNull(_cursorIndexOfStall)) {
          _tmpStall = null;
        } else {
          _tmpStall = _cursor.getString(_cursorIndexOfStall);
        }
        final Date _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = new Date(_cursor.getLong(_cursorIndexOfStartTime));
        }
        final Date _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = new Date(_cursor.getLong(_cursorIndexOfExpireTime));
        }
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpVehicleLicensePlate;
        if (_cursor.isNull(_cursorIndexOfVehicleLicensePlate)) {
          _tmpVehicleLicensePlate = null;
        } else {
          _tmpVehicleLicensePlate = _cursor.getString(_cursorIndexOfVehicleLicensePlate);
        }
        final String _tmpVehicleType;
        if (_cursor.isNull(_cursorIndexOfVehicleType)) {
          _tmpVehicleType = null;
        } else {
          _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
        }
        final String _tmpVehicleCountryCode;
        if (_cursor.isNull(_cursorIndexOfVehicleCountryCode)) {
          _tmpVehicleCountryCode = null;
        } else {
          _tmpVehicleCountryCode = _cursor.getString(_cursorIndexOfVehicleCountryCode);
        }
        final String _tmpVehicleJurisdiction;
        if (_cursor.isNull(_cursorIndexOfVehicleJurisdiction)) {
          _tmpVehicleJurisdiction = null;
        } else {
          _tmpVehicleJurisdiction = _cursor.getString(_cursorIndexOfVehicleJurisdiction);
        }
        final String _tmpRateOptionId;
        if (_cursor.isNull(_cursorIndexOfRateOptionId)) {
          _tmpRateOptionId = null;
        } else {
          _tmpRateOptionId = _cursor.getString(_cursorIndexOfRateOptionId);
        }
        final String _tmpRateOptionType;
        if (_cursor.isNull(_cursorIndexOfRateOptionType)) {
          _tmpRateOptionType = null;
        } else {
          _tmpRateOptionType = _cursor.getString(_cursorIndexOfRateOptionType);
        }
        final boolean _tmpFpsApplies;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFpsApplies);
        _tmpFpsApplies = _tmp != 0;
        final boolean _tmpIsStoppable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStoppable);
        _tmpIsStoppable = _tmp_1 != 0;
        final double _tmpTotalCostPaidAmount;
        _tmpTotalCostPaidAmount = _cursor.getDouble(_cursorIndexOfTotalCostPaidAmount);
        final String _tmpTotalCostCurrency;
        if (_cursor.isNull(_cursorIndexOfTotalCostCurrency)) {
          _tmpTotalCostCurrency = null;
        } else {
          _tmpTotalCostCurrency = _cursor.getString(_cursorIndexOfTotalCostCurrency);
        }
        final boolean _tmpIsOffStreet;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOffStreet);
        _tmpIsOffStreet = _tmp_2 != 0;
        _result = new ParkingSessionHistory(_tmpParkingSessionId,_tmpLocationId,_tmpUserAccountId,_tmpStall,_tmpStartTime,_tmpExpireTime,_tmpVehicleId,_tmpVehicleLicensePlate,_tmpVehicleType,_tmpVehicleCountryCode,_tmpVehicleJurisdiction,_tmpRateOptionId,_tmpRateOptionType,_tmpFpsApplies,_tmpIsStoppable,_tmpTotalCostPaidAmount,_tmpTotalCostCurrency,_tmpIsOffStreet);
      } else {
        // Callers must handle null here; a missing session is not reported as an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts one row. If the adapter throws, for example on an ABORT constraint failure,
  // setTransactionSuccessful is skipped and endTransaction rolls the transaction back before the
  // exception propagates.
  @Override
  public void insert(final ParkingSessionHistory parkingSessionHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity through the bind method above and executes the INSERT once.
      __insertionAdapterOfParkingSessionHistory.insert(parkingSessionHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row whose parkingSessionId matches the entity. The adapter's count of changed rows
  // is discarded, so an unmatched id changes nothing and raises no error.
  @Override
  public void update(final ParkingSessionHistory parkingSessionHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all nineteen parameters and executes the UPDATE; a failure skips
      // setTransactionSuccessful so endTransaction rolls back.
      __updateAdapterOfParkingSessionHistory.handle(parkingSessionHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because Date and boolean values are converted inline in the binding and
  // mapping code above, and no converter classes are used.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
