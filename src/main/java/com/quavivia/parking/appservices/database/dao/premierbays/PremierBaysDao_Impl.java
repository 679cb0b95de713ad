/*
 * Writes public car-park locations and purchased sessions into the PremierBaysPublicLocation and
 * PremierBaysSession tables, and reads an account's sessions back. Each of the two upsertion
 * adapters pairs a plain INSERT with a full-row UPDATE keyed by id; upsertLocations and
 * upsertSessions run them over a whole list inside one transaction, so one failing entity rolls
 * back the batch. sessions binds a pooled query and rebuilds every matching row, turning
 * epoch-millisecond longs back into Date and 0/1 back into boolean. Every method blocks the
 * calling thread and must not run inside a suspending Room transaction.
 */
package com.quavivia.parking.appservices.database.dao.premierbays;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysPublicLocation;
import com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysStoreSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the premier bays tables. Dates are stored as epoch milliseconds; upserts
 * insert a row and update it in full when its id already stands.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PremierBaysDao_Impl implements PremierBaysDao {
  // The database shared by both upsertion adapters, the session query and the transactions of both
  // upsert methods.
  private final RoomDatabase __db;

  // Pairs the location insert with the location update built in the constructor; used only by
  // upsertLocations.
  private final EntityUpsertionAdapter<PremierBaysPublicLocation> __upsertionAdapterOfPremierBaysPublicLocation;

  // Pairs the session insert with the session update; used only by upsertSessions.
  private final EntityUpsertionAdapter<PremierBaysStoreSession> __upsertionAdapterOfPremierBaysStoreSession;

  public PremierBaysDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Room's upsertion adapter tries the insert first and, when it fails on a uniqueness conflict,
    // runs the update for that entity; other constraint errors are rethrown.
    this.__upsertionAdapterOfPremierBaysPublicLocation = new EntityUpsertionAdapter<PremierBaysPublicLocation>(new EntityInsertionAdapter<PremierBaysPublicLocation>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PremierBaysPublicLocation entity) {
        // id is a primitive long, so it is always bound and can never be NULL, unlike the nullable
        // text columns.
        statement.bindLong(1, entity.getId());
        if (entity.getLocation() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLocation());
        }
        if (entity.getVendorLocationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVendorLocationId());
        }
        // totalBays is numeric and bound directly as a long without a null check.
        statement.bindLong(4, entity.getTotalBays());
        if (entity.getTimezone() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTimezone());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCountryCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        // SQLite has no boolean type, so isEnabled is stored as 1 for true and 0 for false.
        final int _tmpIsEnabled = entity.isEnabled() ? 1 : 0;
        statement.bindLong(8, _tmpIsEnabled);
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddress());
        }
        if (entity.getTaxCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTaxCode());
        }
        if (entity.getVendorId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getVendorId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A plain INSERT aborts on a conflict; that failure is what lets the upsertion adapter
        // switch to the update.
        return "INSERT INTO `PremierBaysPublicLocation` (`id`,`location`,`vendorLocationId`,`totalBays`,`timezone`,`countryCode`,`description`,`isEnabled`,`address`,`taxCode`,`vendorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<PremierBaysPublicLocation>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PremierBaysPublicLocation entity) {
        // The update bind repeats the insert's eleven values in the same order so SET lines up
        // with its column list.
        statement.bindLong(1, entity.getId());
        if (entity.getLocation() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLocation());
        }
        if (entity.getVendorLocationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVendorLocationId());
        }
        statement.bindLong(4, entity.getTotalBays());
        if (entity.getTimezone() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTimezone());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCountryCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        final int _tmpIsEnabled = entity.isEnabled() ? 1 : 0;
        statement.bindLong(8, _tmpIsEnabled);
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddress());
        }
        if (entity.getTaxCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTaxCode());
        }
        if (entity.getVendorId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getVendorId());
        }
        // Index 12 is the WHERE id; it is the same id as index 1, so the update rewrites the
        // existing row in place.
        statement.bindLong(12, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Every column is overwritten, so fields left null in the incoming entity clear what was
        // stored before.
        return "UPDATE `PremierBaysPublicLocation` SET `id` = ?,`location` = ?,`vendorLocationId` = ?,`totalBays` = ?,`timezone` = ?,`countryCode` = ?,`description` = ?,`isEnabled` = ?,`address` = ?,`taxCode` = ?,`vendorId` = ? WHERE `id` = ?";
      }
    });
    // Built the same way as the location adapter, with eighteen columns instead of eleven.
    this.__upsertionAdapterOfPremierBaysStoreSession = new EntityUpsertionAdapter<PremierBaysStoreSession>(new EntityInsertionAdapter<PremierBaysStoreSession>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PremierBaysStoreSession entity) {
        // The session id is a primitive long and is bound unconditionally, as for locations.
        statement.bindLong(1, entity.getId());
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocation());
        }
        if (entity.getMemberId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMemberId());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(5);
        } else {
          // Dates are stored as epoch milliseconds: a Date whose getTime() is 1500 is written as
          // 1500 and read back as new Date(1500); a null Date becomes NULL.
          statement.bindLong(5, entity.getStartTime().getTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getEndTime().getTime());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCreatedAt().getTime());
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCreatedBy());
        }
        if (entity.getLocationName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLocationName());
        }
        if (entity.getTicketType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTicketType());
        }
        if (entity.getExtBay() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExtBay());
        }
        // transactionAmount is a primitive double and is always bound, while vatAmount below is
        // kept as nullable text.
        statement.bindDouble(12, entity.getTransactionAmount());
        if (entity.getVatAmount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getVatAmount());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCurrency());
        }
        final int _tmpIsExtensionAllowed = entity.isExtensionAllowed() ? 1 : 0;
        // isExtensionAllowed is stored as 1 or 0, the same encoding the read path decodes with !=
        // 0.
        statement.bindLong(15, _tmpIsExtensionAllowed);
        if (entity.getPeriodType() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPeriodType());
        }
        // licensePlates and vehicleIDs are each stored as a single string, so any list structure
        // is kept inside that string by the entity.
        if (entity.getLicensePlates() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLicensePlates());
        }
        if (entity.getVehicleIDs() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getVehicleIDs());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The eighteen columns fix bind indexes 1 to 18; a change to the session entity needs
        // matching edits here, in both bind methods and in the cursor mapping.
        return "INSERT INTO `PremierBaysSession` (`id`,`userAccountId`,`location`,`memberId`,`startTime`,`endTime`,`createdAt`,`createdBy`,`locationName`,`ticketType`,`extBay`,`transactionAmount`,`vatAmount`,`currency`,`isExtensionAllowed`,`periodType`,`licensePlates`,`vehicleIDs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<PremierBaysStoreSession>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PremierBaysStoreSession entity) {
        // Indexes 1 to 18 repeat the insert binding so SET receives values in its column order.
        statement.bindLong(1, entity.getId());
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocation());
        }
        if (entity.getMemberId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMemberId());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStartTime().getTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getEndTime().getTime());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCreatedAt().getTime());
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCreatedBy());
        }
        if (entity.getLocationName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLocationName());
        }
        if (entity.getTicketType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTicketType());
        }
        if (entity.getExtBay() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExtBay());
        }
        statement.bindDouble(12, entity.getTransactionAmount());
        if (entity.getVatAmount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getVatAmount());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCurrency());
        }
        final int _tmpIsExtensionAllowed = entity.isExtensionAllowed() ? 1 : 0;
        statement.bindLong(15, _tmpIsExtensionAllowed);
        if (entity.getPeriodType() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPeriodType());
        }
        if (entity.getLicensePlates() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLicensePlates());
        }
        if (entity.getVehicleIDs() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getVehicleIDs());
        }
        // Index 19 fills the WHERE with the same id as index 1, so the match is on the stored
        // row's id.
        statement.bindLong(19, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // All eighteen columns are overwritten, so a field the caller leaves null replaces a
        // stored value with NULL.
        return "UPDATE `PremierBaysSession` SET `id` = ?,`userAccountId` = ?,`location` = ?,`memberId` = ?,`startTime` = ?,`endTime` = ?,`createdAt` = ?,`createdBy` = ?,`locationName` = ?,`ticketType` = ?,`extBay` = ?,`transactionAmount` = ?,`vatAmount` = ?,`currency` = ?,`isExtensionAllowed` = ?,`periodType` = ?,`licensePlates` = ?,`vehicleIDs` = ? WHERE `id` = ?";
      }
    });
  }

  // Called with an empty list, the adapter has nothing to write and the empty transaction simply
  // commits.
  @Override
  public void upsertLocations(final List<PremierBaysPublicLocation> locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All locations go through one transaction; an error on any of them skips
      // setTransactionSuccessful and endTransaction rolls back the ones already written.
      __upsertionAdapterOfPremierBaysPublicLocation.upsert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertSessions(final List<PremierBaysStoreSession> sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Sessions are upserted one by one, each falling back to the update on a uniqueness
      // conflict, all inside this single transaction.
      __upsertionAdapterOfPremierBaysStoreSession.upsert(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PremierBaysStoreSession> sessions(final String userAccountId) {
    // Newest start first; SQLite sorts NULL as smaller than any value, so sessions with no
    // startTime come last.
    final String _sql = "SELECT * FROM PremierBaysSession WHERE userAccountId = ? ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account id binds NULL, and = NULL matches no row, so the result is an empty list.
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    // Room throws IllegalStateException when this blocking read is made inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All eighteen indexes are resolved once before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketType");
      final int _cursorIndexOfExtBay = CursorUtil.getColumnIndexOrThrow(_cursor, "extBay");
      final int _cursorIndexOfTransactionAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionAmount");
      final int _cursorIndexOfVatAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "vatAmount");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfIsExtensionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isExtensionAllowed");
      final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodType");
      final int _cursorIndexOfLicensePlates = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlates");
      final int _cursorIndexOfVehicleIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleIDs");
      // Sized to the row count so the list does not grow while filling; with no rows it is empty,
      // never null.
      final List<PremierBaysStoreSession> _result = new ArrayList<PremierBaysStoreSession>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in the query's
      // order.
      while (_cursor.moveToNext()) {
        final PremierBaysStoreSession _item;
        final long _tmpId;
        // id is read without a null check, matching how it is always bound on write.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        }
        final Date _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          // The stored long is turned back into a Date of the same millisecond value, undoing the
          // getTime() encoding used on write.
          _tmpStartTime = new Date(_cursor.getLong(_cursorIndexOfStartTime));
        }
        final Date _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = new Date(_cursor.getLong(_cursorIndexOfEndTime));
        }
        final Date _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = new Date(_cursor.getLong(_cursorIndexOfCreatedAt));
        }
        final String _tmpCreatedBy;
        if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
          _tmpCreatedBy = null;
        } else {
          _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        }
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        final String _tmpTicketType;
        if (_cursor.isNull(_cursorIndexOfTicketType)) {
          _tmpTicketType = null;
        } else {
          _tmpTicketType = _cursor.getString(_cursorIndexOfTicketType);
        }
        final String _tmpExtBay;
        if (_cursor.isNull(_cursorIndexOfExtBay)) {
          _tmpExtBay = null;
        } else {
          _tmpExtBay = _cursor.getString(_cursorIndexOfExtBay);
        }
        final double _tmpTransactionAmount;
        // transactionAmount is read as a double without a null check, as it is always bound on
        // write.
        _tmpTransactionAmount = _cursor.getDouble(_cursorIndexOfTransactionAmount);
        final String _tmpVatAmount;
        if (_cursor.isNull(_cursorIndexOfVatAmount)) {
          _tmpVatAmount = null;
        } else {
          _tmpVatAmount = _cursor.getString(_cursorIndexOfVatAmount);
        }
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final boolean _tmpIsExtensionAllowed;
        // Any non-zero integer reads as true, so 1 written by the bind methods comes back as true
        // and 0 as false.
        _tmpIsExtensionAllowed = _cursor.getInt(_cursorIndexOfIsExtensionAllowed) != 0;
        final String _tmpPeriodType;
        if (_cursor.isNull(_cursorIndexOfPeriodType)) {
          _tmpPeriodType = null;
        } else {
          _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
        }
        final String _tmpLicensePlates;
        if (_cursor.isNull(_cursorIndexOfLicensePlates)) {
          _tmpLicensePlates = null;
        } else {
          _tmpLicensePlates = _cursor.getString(_cursorIndexOfLicensePlates);
        }
        final String _tmpVehicleIDs;
        if (_cursor.isNull(_cursorIndexOfVehicleIDs)) {
          _tmpVehicleIDs = null;
        } else {
          _tmpVehicleIDs = _cursor.getString(_cursorIndexOfVehicleIDs);
        }
        // Arguments follow the entity's constructor order, which is also the table's column order.
        _item = new PremierBaysStoreSession(_tmpId,_tmpUserAccountId,_tmpLocation,_tmpMemberId,_tmpStartTime,_tmpEndTime,_tmpCreatedAt,_tmpCreatedBy,_tmpLocationName,_tmpTicketType,_tmpExtBay,_tmpTransactionAmount,_tmpVatAmount,_tmpCurrency,_tmpIsExtensionAllowed,_tmpPeriodType,_tmpLicensePlates,_tmpVehicleIDs);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Dates and booleans are converted inline above, so no TypeConverter has to be supplied.
    return Collections.emptyList();
  }
}
