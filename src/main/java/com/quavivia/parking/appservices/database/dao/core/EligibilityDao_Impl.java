/*
 * Maps Eligibility entities to SQLite through Room. Insert, update and delete adapters built in
 * the constructor each bind one entity to a fixed statement, and two reads turn cursor rows back
 * into Eligibility objects. Several values are converted on the way in and reversed on the way
 * out: dates, the status enum and the discarded flag. A change to a conversion in one bind method
 * therefore needs the matching change in the other bind method and in both read methods. Each
 * write runs in its own transaction, while the reads run without one and release their cursor and
 * pooled query in a finally block.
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

import com.quavivia.parking.appservices.database.entities.core.Eligibility;
import com.quavivia.paybyphoneparking.appservices.enumerations.EligibilityStatusEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the Eligibility table. Dates are stored as epoch milliseconds and the
 * status by its enum name. A plain insert of an existing eligibilityId fails.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EligibilityDao_Impl implements EligibilityDao {
  // Database handle shared by the three adapters and both queries.
  private final RoomDatabase __db;

  // Uses INSERT OR ABORT: on a key conflict the statement aborts and throws, so insert never
  // reaches its commit.
  private final EntityInsertionAdapter<Eligibility> __insertionAdapterOfEligibility;

  // Rewrites every column of the row whose eligibilityId matches the entity's own id.
  private final EntityDeletionOrUpdateAdapter<Eligibility> __updateAdapterOfEligibility;

  // Matches by eligibilityId only; the entity's other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<Eligibility> __deletionAdapterOfEligibility;

  public EligibilityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEligibility = new EntityInsertionAdapter<Eligibility>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fourteen placeholders, in the same order as bind indexes 1 to 14 below.
        return "INSERT OR ABORT INTO `Eligibility` (`eligibilityId`,`locations`,`userAccountId`,`vendorId`,`vendorName`,`eligibilityType`,`status`,`zones`,`startDate`,`endDate`,`productId`,`supportingInformationUrl`,`email`,`discarded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Eligibility entity) {
        if (entity.getEligibilityId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEligibilityId());
        }
        if (entity.getLocations() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLocations());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
        // vendorId is an int and has no null case; bindLong widens it to a long.
        statement.bindLong(4, entity.getVendorId());
        if (entity.getVendorName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVendorName());
        }
        if (entity.getEligibilityType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEligibilityType());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus().name());
        }
        if (entity.getZones() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getZones());
        }
        // startDate and endDate are bound without a null check, so both must be set before an
        // entity is written. A date of new Date(1000) is stored as 1000.
        statement.bindLong(9, entity.getStartDate().getTime());
        statement.bindLong(10, entity.getEndDate().getTime());
        if (entity.getProductId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getProductId());
        }
        if (entity.getSupportingInformationUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSupportingInformationUrl());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEmail());
        }
        // discarded is stored as 1 for true and 0 for false.
        final int _tmp = entity.getDiscarded() ? 1 : 0;
        statement.bindLong(14, _tmp);
      }
    };
    this.__updateAdapterOfEligibility = new EntityDeletionOrUpdateAdapter<Eligibility>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key appears twice. SET writes it from placeholder 1, and WHERE finds the row through
        // placeholder 15; both come from the same getter, so an update never changes
        // eligibilityId.
        return "UPDATE OR ABORT `Eligibility` SET `eligibilityId` = ?,`locations` = ?,`userAccountId` = ?,`vendorId` = ?,`vendorName` = ?,`eligibilityType` = ?,`status` = ?,`zones` = ?,`startDate` = ?,`endDate` = ?,`productId` = ?,`supportingInformationUrl` = ?,`email` = ?,`discarded` = ? WHERE `eligibilityId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Eligibility entity) {
        if (entity.getEligibilityId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEligibilityId());
        }
        if (entity.getLocations() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLocations());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
        // The update binds the same fourteen values in the same order as the insert, so both stay
        // in step with the table's columns.
        statement.bindLong(4, entity.getVendorId());
        if (entity.getVendorName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVendorName());
        }
        if (entity.getEligibilityType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEligibilityType());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus().name());
        }
        if (entity.getZones() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getZones());
        }
        // The same non-null rule for dates applies to updates.
        statement.bindLong(9, entity.getStartDate().getTime());
        statement.bindLong(10, entity.getEndDate().getTime());
        if (entity.getProductId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getProductId());
        }
        if (entity.getSupportingInformationUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSupportingInformationUrl());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEmail());
        }
        final int _tmp = entity.getDiscarded() ? 1 : 0;
        statement.bindLong(14, _tmp);
        // Placeholder 15 is the WHERE key, so the entity must carry the id of the row to change;
        // an id with no row updates nothing.
        if (entity.getEligibilityId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEligibilityId());
        }
      }
    };
    this.__deletionAdapterOfEligibility = new EntityDeletionOrUpdateAdapter<Eligibility>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An entity whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `Eligibility` WHERE `eligibilityId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Eligibility entity) {
        if (entity.getEligibilityId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEligibilityId());
        }
      }
    };
  }

  // Returns every row for one account. SQLite compares column names without regard to case, so
  // UserAccountId refers to the userAccountId column. A null argument binds NULL, which no =
  // comparison matches, so the result is an empty list.
  @Override
  public List<Eligibility> eligibilities(final String userAccountId) {
    final String _sql = "SELECT * FROM Eligibility WHERE UserAccountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    __db.assertNotSuspendingTransaction();
    // A single-table read done as one statement; no transaction is opened around it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All fourteen columns are required; a missing one makes getColumnIndexOrThrow throw before
      // any row is read.
      final int _cursorIndexOfEligibilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityId");
      final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
      final int _cursorIndexOfEligibilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfZones = CursorUtil.getColumnIndexOrThrow(_cursor, "zones");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfSupportingInformationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "supportingInformationUrl");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDiscarded = CursorUtil.getColumnIndexOrThrow(_cursor, "discarded");
      // Presized to the row count; no matching row gives an empty list, never null.
      final List<Eligibility> _result = new ArrayList<Eligibility>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Eligibility _item;
        final String _tmpEligibilityId;
        if (_cursor.isNull(_cursorIndexOfEligibilityId)) {
          _tmpEligibilityId = null;
        } else {
          _tmpEligibilityId = _cursor.getString(_cursorIndexOfEligibilityId);
        }
        final String _tmpLocations;
        if (_cursor.isNull(_cursorIndexOfLocations)) {
          _tmpLocations = null;
        } else {
          _tmpLocations = _cursor.getString(_cursorIndexOfLocations);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final int _tmpVendorId;
        // Read with getInt and no null check, matching the way vendorId is bound from an int.
        _tmpVendorId = _cursor.getInt(_cursorIndexOfVendorId);
        final String _tmpVendorName;
        if (_cursor.isNull(_cursorIndexOfVendorName)) {
          _tmpVendorName = null;
        } else {
          _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
        }
        final String _tmpEligibilityType;
        if (_cursor.isNull(_cursorIndexOfEligibilityType)) {
          _tmpEligibilityType = null;
        } else {
          _tmpEligibilityType = _cursor.getString(_cursorIndexOfEligibilityType);
        }
        final EligibilityStatusEnum _tmpStatus;
        // valueOf needs the stored text to be exactly a constant name of EligibilityStatusEnum.
        // Any other text throws IllegalArgumentException, which ends the whole read after the
        // cursor is closed.
        _tmpStatus = EligibilityStatusEnum.valueOf(_cursor.getString(_cursorIndexOfStatus));
        final String _tmpZones;
        if (_cursor.isNull(_cursorIndexOfZones)) {
          _tmpZones = null;
        } else {
          _tmpZones = _cursor.getString(_cursorIndexOfZones);
        }
        final Date _tmpStartDate;
        // getTime and new Date(long) use the same millisecond unit, so dates come back exact: a
        // stored 1000 becomes new Date(1000).
        _tmpStartDate = new Date(_cursor.getLong(_cursorIndexOfStartDate));
        final Date _tmpEndDate;
        _tmpEndDate = new Date(_cursor.getLong(_cursorIndexOfEndDate));
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmpSupportingInformationUrl;
        if (_cursor.isNull(_cursorIndexOfSupportingInformationUrl)) {
          _tmpSupportingInformationUrl = null;
        } else {
          _tmpSupportingInformationUrl = _cursor.getString(_cursorIndexOfSupportingInformationUrl);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final boolean _tmpDiscarded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDiscarded);
        // Any non-zero value maps to true, so a stored 1 or 2 both read as discarded; 0 reads as
        // false.
        _tmpDiscarded = _tmp != 0;
        _item = new Eligibility(_tmpEligibilityId,_tmpLocations,_tmpUserAccountId,_tmpVendorId,_tmpVendorName,_tmpEligibilityType,_tmpStatus,_tmpZones,_tmpStartDate,_tmpEndDate,_tmpProductId,_tmpSupportingInformationUrl,_tmpEmail,_tmpDiscarded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row with the given id, or null when no row matches or the id is null. The update
  // and delete statements key on eligibilityId, so at most one row is expected, and only the first
  // is read.
  @Override
  public Eligibility findByEligibilityId(final String eligibilityId) {
    final String _sql = "SELECT * FROM Eligibility WHERE EligibilityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eligibilityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eligibilityId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEligibilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityId");
      final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
      final int _cursorIndexOfEligibilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfZones = CursorUtil.getColumnIndexOrThrow(_cursor, "zones");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfSupportingInformationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "supportingInformationUrl");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDiscarded = CursorUtil.getColumnIndexOrThrow(_cursor, "discarded");
      final Eligibility _result;
      // moveToFirst returns false when no row matched, which leads to the null result.
      if (_cursor.moveToFirst()) {
        final String _tmpEligibilityId;
        if (_cursor.isNull(_cursorIndexOfEligibilityId)) {
          _tmpEligibilityId = null;
        } else {
          _tmpEligibilityId = _cursor.getString(_cursorIndexOfEligibilityId);
        }
        final String _tmpLocations;
        if (_cursor.isNull(_cursorIndexOfLocations)) {
          _tmpLocations = null;
        } else {
          _tmpLocations = _cursor.getString(_cursorIndexOfLocations);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final int _tmpVendorId;
        _tmpVendorId = _cursor.getInt(_cursorIndexOfVendorId);
        final String _tmpVendorName;
        if (_cursor.isNull(_cursorIndexOfVendorName)) {
          _tmpVendorName = null;
        } else {
          _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
        }
        final String _tmpEligibilityType;
        if (_cursor.isNull(_cursorIndexOfEligibilityType)) {
          _tmpEligibilityType = null;
        } else {
          _tmpEligibilityType = _cursor.getString(_cursorIndexOfEligibilityType);
        }
        final EligibilityStatusEnum _tmpStatus;
        // Same status rule as in eligibilities: the stored text must be a constant name, or
        // valueOf throws.
        _tmpStatus = EligibilityStatusEnum.valueOf(_cursor.getString(_cursorIndexOfStatus));
        final String _tmpZones;
        if (_cursor.isNull(_cursorIndexOfZones)) {
          _tmpZones = null;
        } else {
          _tmpZones = _cursor.getString(_cursorIndexOfZones);
        }
        final Date _tmpStartDate;
        _tmpStartDate = new Date(_cursor.getLong(_cursorIndexOfStartDate));
        final Date _tmpEndDate;
        _tmpEndDate = new Date(_cursor.getLong(_cursorIndexOfEndDate));
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmpSupportingInformationUrl;
        if (_cursor.isNull(_cursorIndexOfSupportingInformationUrl)) {
          _tmpSupportingInformationUrl = null;
        } else {
          _tmpSupportingInformationUrl = _cursor.getString(_cursorIndexOfSupportingInformationUrl);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final boolean _tmpDiscarded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDiscarded);
        _tmpDiscarded = _tmp != 0;
        _result = new Eligibility(_tmpEligibilityId,_tmpLocations,_tmpUserAccountId,_tmpVendorId,_tmpVendorName,_tmpEligibilityType,_tmpStatus,_tmpZones,_tmpStartDate,_tmpEndDate,_tmpProductId,_tmpSupportingInformationUrl,_tmpEmail,_tmpDiscarded);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts one eligibility in its own transaction. A duplicate eligibilityId makes the statement
  // abort; the exception skips setTransactionSuccessful, and endTransaction rolls the transaction
  // back.
  @Override
  public void insert(final Eligibility eligibility) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEligibility.insert(eligibility);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row whose eligibilityId matches the entity. The changed-row count from handle is
  // not returned, and a missing row updates nothing without raising an error.
  @Override
  public void update(final Eligibility eligibility) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The entity's dates must be non-null here too, because the update adapter binds them
      // without a check.
      __updateAdapterOfEligibility.handle(eligibility);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose eligibilityId matches, in its own transaction. A missing row deletes
  // nothing and raises no error.
  @Override
  public void delete(final Eligibility eligibility) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEligibility.handle(eligibility);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns no converter classes; the date, enum and boolean conversions are written inline in the
  // bind and read code.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
