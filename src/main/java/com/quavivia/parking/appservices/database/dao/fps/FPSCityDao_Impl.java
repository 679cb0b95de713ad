/*
 * Reads and writes FPSCity rows in a Room database. The constructor builds two reusable statement
 * adapters on the shared database: one for INSERT and one for UPDATE. Both bind the six entity
 * fields by position. insert and update each run their adapter inside a transaction, so a failure
 * rolls back. The two finders each bind one string, run a SELECT and turn the first row of the
 * cursor into a new FPSCity, or return null when nothing matches. Each of these four methods
 * checks that it is not called from a suspending Room transaction before it touches the database.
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

import com.quavivia.parking.appservices.database.entities.fps.FPSCity;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the FPSCity table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FPSCityDao_Impl implements FPSCityDao {
  // Database that both adapters and both finders run against; it also supplies the transactions
  // used by insert and update.
  private final RoomDatabase __db;

  // Holds the INSERT statement. Its bind positions 1 to 6 follow the column list in its SQL, so
  // the two must change together.
  private final EntityInsertionAdapter<FPSCity> __insertionAdapterOfFPSCity;

  // Holds the UPDATE statement, which rewrites all six columns of the row whose vendorId equals
  // the entity's own.
  private final EntityDeletionOrUpdateAdapter<FPSCity> __updateAdapterOfFPSCity;

  // Builds both adapters once; each keeps the given database and is reused for every insert or
  // update call.
  public FPSCityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFPSCity = new EntityInsertionAdapter<FPSCity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and throw. insert then never
        // reaches setTransactionSuccessful, so the transaction rolls back.
        return "INSERT OR ABORT INTO `FPSCity` (`vendorId`,`displayName`,`siretNumber`,`acceptedPaymentTypesAsString`,`currency`,`featuresAsString`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSCity entity) {
        // Binding is 1-based and follows the column order above: vendorId is 1, displayName 2, and
        // so on up to featuresAsString at 6. A null field binds SQL NULL rather than being
        // skipped, so all six placeholders are always filled.
        if (entity.getVendorId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVendorId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDisplayName());
        }
        if (entity.getSiretNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSiretNumber());
        }
        if (entity.getAcceptedPaymentTypesAsString() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAcceptedPaymentTypesAsString());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurrency());
        }
        if (entity.getFeaturesAsString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeaturesAsString());
        }
      }
    };
    this.__updateAdapterOfFPSCity = new EntityDeletionOrUpdateAdapter<FPSCity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE key comes from the same entity as the SET values, so vendorId cannot be
        // changed through this update. A vendorId with no row matches nothing and raises no error.
        // A null vendorId also matches nothing, because NULL never equals anything in SQL.
        return "UPDATE OR ABORT `FPSCity` SET `vendorId` = ?,`displayName` = ?,`siretNumber` = ?,`acceptedPaymentTypesAsString` = ?,`currency` = ?,`featuresAsString` = ? WHERE `vendorId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSCity entity) {
        if (entity.getVendorId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVendorId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDisplayName());
        }
        if (entity.getSiretNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSiretNumber());
        }
        if (entity.getAcceptedPaymentTypesAsString() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAcceptedPaymentTypesAsString());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurrency());
        }
        if (entity.getFeaturesAsString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeaturesAsString());
        }
        // Position 7 is the WHERE argument, bound again from vendorId after the six SET values.
        if (entity.getVendorId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVendorId());
        }
      }
    };
  }

  @Override
  public FPSCity findByVendorId(final String vendorId) {
    // VendorId differs in case from the vendorId column, which SQLite accepts because identifiers
    // are case-insensitive. A null argument binds NULL, which matches no row, so the method then
    // returns null.
    final String _sql = "SELECT * FROM FPSCity WHERE VendorId = ?";
    // acquire may hand out a pooled statement sized for one argument. The release in the finally
    // block returns it, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vendorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vendorId);
    }
    // Fails fast when called inside a suspending Room transaction, where this blocking query isn't
    // allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name instead of assumed from SELECT *, and a missing
      // column throws here rather than reading the wrong field.
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfSiretNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "siretNumber");
      final int _cursorIndexOfAcceptedPaymentTypesAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedPaymentTypesAsString");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeaturesAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresAsString");
      final FPSCity _result;
      // Only the first row is read; with no row the result is null rather than an empty FPSCity.
      if (_cursor.moveToFirst()) {
        final String _tmpVendorId;
        // SQL NULL is checked before getString so an absent value comes back as Java null; the
        // same pattern repeats for each of the six columns.
        if (_cursor.isNull(_cursorIndexOfVendorId)) {
          _tmpVendorId = null;
        } else {
          _tmpVendorId = _cursor.getString(_cursorIndexOfVendorId);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpSiretNumber;
        if (_cursor.isNull(_cursorIndexOfSiretNumber)) {
          _tmpSiretNumber = null;
        } else {
          _tmpSiretNumber = _cursor.getString(_cursorIndexOfSiretNumber);
        }
        final String _tmpAcceptedPaymentTypesAsString;
        if (_cursor.isNull(_cursorIndexOfAcceptedPaymentTypesAsString)) {
          _tmpAcceptedPaymentTypesAsString = null;
        } else {
          _tmpAcceptedPaymentTypesAsString = _cursor.getString(_cursorIndexOfAcceptedPaymentTypesAsString);
        }
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final String _tmpFeaturesAsString;
        if (_cursor.isNull(_cursorIndexOfFeaturesAsString)) {
          _tmpFeaturesAsString = null;
        } else {
          _tmpFeaturesAsString = _cursor.getString(_cursorIndexOfFeaturesAsString);
        }
        // Argument order must match the FPSCity constructor. All six are Strings, so a swap would
        // compile but scramble the fields.
        _result = new FPSCity(_tmpVendorId,_tmpDisplayName,_tmpSiretNumber,_tmpAcceptedPaymentTypesAsString,_tmpCurrency,_tmpFeaturesAsString);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both normal return and exception: the cursor closes first, then the statement goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FPSCity findBySiretNumber(final String siretNumber) {
    // Same steps as findByVendorId, with siretNumber as the filter. Nothing here limits the match
    // to one row. If several rows share a siretNumber, only the first the cursor returns is
    // mapped, and without ORDER BY which row that is isn't fixed.
    final String _sql = "SELECT * FROM FPSCity WHERE SiretNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (siretNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siretNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfSiretNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "siretNumber");
      final int _cursorIndexOfAcceptedPaymentTypesAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedPaymentTypesAsString");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeaturesAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresAsString");
      final FPSCity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpVendorId;
        if (_cursor.isNull(_cursorIndexOfVendorId)) {
          _tmpVendorId = null;
        } else {
          _tmpVendorId = _cursor.getString(_cursorIndexOfVendorId);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpSiretNumber;
        if (_cursor.isNull(_cursorIndexOfSiretNumber)) {
          _tmpSiretNumber = null;
        } else {
          _tmpSiretNumber = _cursor.getString(_cursorIndexOfSiretNumber);
        }
        final String _tmpAcceptedPaymentTypesAsString;
        if (_cursor.isNull(_cursorIndexOfAcceptedPaymentTypesAsString)) {
          _tmpAcceptedPaymentTypesAsString = null;
        } else {
          _tmpAcceptedPaymentTypesAsString = _cursor.getString(_cursorIndexOfAcceptedPaymentTypesAsString);
        }
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final String _tmpFeaturesAsString;
        if (_cursor.isNull(_cursorIndexOfFeaturesAsString)) {
          _tmpFeaturesAsString = null;
        } else {
          _tmpFeaturesAsString = _cursor.getString(_cursorIndexOfFeaturesAsString);
        }
        _result = new FPSCity(_tmpVendorId,_tmpDisplayName,_tmpSiretNumber,_tmpAcceptedPaymentTypesAsString,_tmpCurrency,_tmpFeaturesAsString);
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
  public void insert(final FPSCity fpsCity) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back, so no partial write is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFPSCity.insert(fpsCity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FPSCity fpsCity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is dropped here. An update that matches
      // no row therefore ends normally, and the caller gets no signal.
      __updateAdapterOfFPSCity.handle(fpsCity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is a String read and written directly, so no type converter class
    // is needed.
    return Collections.emptyList();
  }
}
