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

import com.quavivia.parking.appservices.database.entities.core.Vehicle;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the Vehicle table. The vehicle type is stored by its enum name, dates as
 * epoch milliseconds and booleans as 0 and 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle;

  private final EntityDeletionOrUpdateAdapter<Vehicle> __deletionAdapterOfVehicle;

  public VehicleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Vehicle` (`vehicleId`,`legacyVehicleId`,`vehicleType`,`userAccountId`,`licensePlate`,`province`,`country`,`vehicleDescription`,`isArchived`,`imageFilePath`,`sourceAsString`,`profileId`,`profileName`,`lastActivityOnVehicle`,`isFavorite`,`isGuest`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Vehicle entity) {
        if (entity.getVehicleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVehicleId());
        }
        if (entity.getLegacyVehicleId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLegacyVehicleId());
        }
        if (entity.getVehicleType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVehicleType().name());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUserAccountId());
        }
        if (entity.getLicensePlate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLicensePlate());
        }
        if (entity.getProvince() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getProvince());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCountry());
        }
        if (entity.getVehicleDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVehicleDescription());
        }
        final Integer _tmp = entity.isArchived() == null ? null : (entity.isArchived() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (entity.getImageFilePath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImageFilePath());
        }
        if (entity.getSourceAsString() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSourceAsString());
        }
        if (entity.getProfileId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getProfileId());
        }
        if (entity.getProfileName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getProfileName());
        }
        if (entity.getLastActivityOnVehicle() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getLastActivityOnVehicle().getTime());
        }
        final int _tmp_1 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        final int _tmp_2 = entity.isGuest() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
      }
    };
    this.__deletionAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Vehicle` WHERE `vehicleId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Vehicle entity) {
        if (entity.getVehicleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVehicleId());
        }
      }
    };
  }

  @Override
  public Vehicle findByVehicleId(final String vehicleId) {
    final String _sql = "SELECT * FROM Vehicle WHERE vehicleId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vehicleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vehicleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfLegacyVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDescription");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFilePath");
      final int _cursorIndexOfSourceAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceAsString");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfLastActivityOnVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityOnVehicle");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuest");
      final Vehicle _result;
      if (_cursor.moveToFirst()) {
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpLegacyVehicleId;
        if (_cursor.isNull(_cursorIndexOfLegacyVehicleId)) {
          _tmpLegacyVehicleId = null;
        } else {
          _tmpLegacyVehicleId = _cursor.getString(_cursorIndexOfLegacyVehicleId);
        }
        final VehicleTypeEnum _tmpVehicleType;
        _tmpVehicleType = VehicleTypeEnum.valueOf(_cursor.getString(_cursorIndexOfVehicleType));
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpProvince;
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _tmpProvince = null;
        } else {
          _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpVehicleDescription;
        if (_cursor.isNull(_cursorIndexOfVehicleDescription)) {
          _tmpVehicleDescription = null;
        } else {
          _tmpVehicleDescription = _cursor.getString(_cursorIndexOfVehicleDescription);
        }
        final Boolean _tmpIsArchived;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        _tmpIsArchived = _tmp == null ? null : _tmp != 0;
        final String _tmpImageFilePath;
        if (_cursor.isNull(_cursorIndexOfImageFilePath)) {
          _tmpImageFilePath = null;
        } else {
          _tmpImageFilePath = _cursor.getString(_cursorIndexOfImageFilePath);
        }
        final String _tmpSourceAsString;
        if (_cursor.isNull(_cursorIndexOfSourceAsString)) {
          _tmpSourceAsString = null;
        } else {
          _tmpSourceAsString = _cursor.getString(_cursorIndexOfSourceAsString);
        }
        final String _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final Date _tmpLastActivityOnVehicle;
        if (_cursor.isNull(_cursorIndexOfLastActivityOnVehicle)) {
          _tmpLastActivityOnVehicle = null;
        } else {
          _tmpLastActivityOnVehicle = new Date(_cursor.getLong(_cursorIndexOfLastActivityOnVehicle));
        }
        final boolean _tmpIsFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_1 != 0;
        final boolean _tmpIsGuest;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGuest);
        _tmpIsGuest = _tmp_2 != 0;
        _result = new Vehicle(_tmpVehicleId,_tmpLegacyVehicleId,_tmpVehicleType,_tmpUserAccountId,_tmpLicensePlate,_tmpProvince,_tmpCountry,_tmpVehicleDescription,_tmpIsArchived,_tmpImageFilePath,_tmpSourceAsString,_tmpProfileId,_tmpProfileName,_tmpLastActivityOnVehicle,_tmpIsFavorite,_tmpIsGuest);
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
  public Vehicle findByLicensePlate(final String userAccountId, final String licensePlate) {
    final String _sql = "SELECT * FROM Vehicle WHERE userAccountId = ? AND licensePlate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    _argIndex = 2;
    if (licensePlate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, licensePlate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfLegacyVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDescription");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFilePath");
      final int _cursorIndexOfSourceAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceAsString");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfLastActivityOnVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityOnVehicle");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuest");
      final Vehicle _result;
      if (_cursor.moveToFirst()) {
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpLegacyVehicleId;
        if (_cursor.isNull(_cursorIndexOfLegacyVehicleId)) {
          _tmpLegacyVehicleId = null;
        } else {
          _tmpLegacyVehicleId = _cursor.getString(_cursorIndexOfLegacyVehicleId);
        }
        final VehicleTypeEnum _tmpVehicleType;
        _tmpVehicleType = VehicleTypeEnum.valueOf(_cursor.getString(_cursorIndexOfVehicleType));
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpProvince;
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _tmpProvince = null;
        } else {
          _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpVehicleDescription;
        if (_cursor.isNull(_cursorIndexOfVehicleDescription)) {
          _tmpVehicleDescription = null;
        } else {
          _tmpVehicleDescription = _cursor.getString(_cursorIndexOfVehicleDescription);
        }
        final Boolean _tmpIsArchived;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        _tmpIsArchived = _tmp == null ? null : _tmp != 0;
        final String _tmpImageFilePath;
        if (_cursor.isNull(_cursorIndexOfImageFilePath)) {
          _tmpImageFilePath = null;
        } else {
          _tmpImageFilePath = _cursor.getString(_cursorIndexOfImageFilePath);
        }
        final String _tmpSourceAsString;
        if (_cursor.isNull(_cursorIndexOfSourceAsString)) {
          _tmpSourceAsString = null;
        } else {
          _tmpSourceAsString = _cursor.getString(_cursorIndexOfSourceAsString);
        }
        final String _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final Date _tmpLastActivityOnVehicle;
        if (_cursor.isNull(_cursorIndexOfLastActivityOnVehicle)) {
          _tmpLastActivityOnVehicle = null;
        } else {
          _tmpLastActivityOnVehicle = new Date(_cursor.getLong(_cursorIndexOfLastActivityOnVehicle));
        }
        final boolean _tmpIsFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_1 != 0;
        final boolean _tmpIsGuest;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGuest);
        _tmpIsGuest = _tmp_2 != 0;
        _result = new Vehicle(_tmpVehicleId,_tmpLegacyVehicleId,_tmpVehicleType,_tmpUserAccountId,_tmpLicensePlate,_tmpProvince,_tmpCountry,_tmpVehicleDescription,_tmpIsArchived,_tmpImageFilePath,_tmpSourceAsString,_tmpProfileId,_tmpProfileName,_tmpLastActivityOnVehicle,_tmpIsFavorite,_tmpIsGuest);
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
  public List<Vehicle> vehiclesForUserAccount(final String userAccountId) {
    final String _sql = "SELECT * FROM Vehicle WHERE userAccountId = ?";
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
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfLegacyVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDescription");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFilePath");
      final int _cursorIndexOfSourceAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceAsString");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfLastActivityOnVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityOnVehicle");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuest");
      final List<Vehicle> _result = new java.util.ArrayList<Vehicle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpLegacyVehicleId;
        if (_cursor.isNull(_cursorIndexOfLegacyVehicleId)) {
          _tmpLegacyVehicleId = null;
        } else {
          _tmpLegacyVehicleId = _cursor.getString(_cursorIndexOfLegacyVehicleId);
        }
        final VehicleTypeEnum _tmpVehicleType;
        _tmpVehicleType = VehicleTypeEnum.valueOf(_cursor.getString(_cursorIndexOfVehicleType));
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpProvince;
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _tmpProvince = null;
        } else {
          _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpVehicleDescription;
        if (_cursor.isNull(_cursorIndexOfVehicleDescription)) {
          _tmpVehicleDescription = null;
        } else {
          _tmpVehicleDescription = _cursor.getString(_cursorIndexOfVehicleDescription);
        }
        final Boolean _tmpIsArchived;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        _tmpIsArchived = _tmp == null ? null : _tmp != 0;
        final String _tmpImageFilePath;
        if (_cursor.isNull(_cursorIndexOfImageFilePath)) {
          _tmpImageFilePath = null;
        } else {
          _tmpImageFilePath = _cursor.getString(_cursorIndexOfImageFilePath);
        }
        final String _tmpSourceAsString;
        if (_cursor.isNull(_cursorIndexOfSourceAsString)) {
          _tmpSourceAsString = null;
        } else {
          _tmpSourceAsString = _cursor.getString(_cursorIndexOfSourceAsString);
        }
        final String _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final Date _tmpLastActivityOnVehicle;
        if (_cursor.isNull(_cursorIndexOfLastActivityOnVehicle)) {
          _tmpLastActivityOnVehicle = null;
        } else {
          _tmpLastActivityOnVehicle = new Date(_cursor.getLong(_cursorIndexOfLastActivityOnVehicle));
        }
        final boolean _tmpIsFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_1 != 0;
        final boolean _tmpIsGuest;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGuest);
        _tmpIsGuest = _tmp_2 != 0;
        final Vehicle _item = new Vehicle(_tmpVehicleId,_tmpLegacyVehicleId,_tmpVehicleType,_tmpUserAccountId,_tmpLicensePlate,_tmpProvince,_tmpCountry,_tmpVehicleDescription,_tmpIsArchived,_tmpImageFilePath,_tmpSourceAsString,_tmpProfileId,_tmpProfileName,_tmpLastActivityOnVehicle,_tmpIsFavorite,_tmpIsGuest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void upsert(final Vehicle... vehicle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVehicle.insert(vehicle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Vehicle vehicle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVehicle.handle(vehicle);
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
