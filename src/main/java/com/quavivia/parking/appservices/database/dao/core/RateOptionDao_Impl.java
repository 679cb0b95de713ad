/*
 * Maps RateOption objects to rows of the RateOption table and back, using one RoomDatabase held
 * for the object's whole life. Writes go through three adapters built in the constructor; each
 * pairs a fixed SQL statement with a bind step that copies entity fields into numbered
 * placeholders. Insert, update and delete each wrap their adapter call in a transaction of their
 * own. Reads bind their arguments into a pooled query, walk the cursor, and rebuild each row by
 * passing all 21 columns to the RateOption constructor in the same order as the insert column
 * list. Dates are stored as epoch milliseconds and booleans as 0 or 1, so values written here read
 * back equal.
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

import com.quavivia.parking.appservices.database.entities.core.RateOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the RateOption table. An insert with a null id gets the next row id, which
 * insert returns; restriction periods point at that id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RateOptionDao_Impl implements RateOptionDao {
  // Shared by every method here, both for running queries and for opening and ending the write
  // transactions.
  private final RoomDatabase __db;

  // Holds the INSERT text and the bind step for it; insert is its only caller and uses it to get
  // back the new row id.
  private final EntityInsertionAdapter<RateOption> __insertionAdapterOfRateOption;

  // Binds all 21 columns for the SET list and then the id once more for the WHERE clause, so it
  // needs 22 arguments in all.
  private final EntityDeletionOrUpdateAdapter<RateOption> __updateAdapterOfRateOption;

  // Binds only the id, since the DELETE statement matches rows by primary key alone.
  private final EntityDeletionOrUpdateAdapter<RateOption> __deletionAdapterOfRateOption;

  // Builds all three adapters before any method can run, so each write path has its SQL and binder
  // ready.
  public RateOptionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRateOption = new EntityInsertionAdapter<RateOption>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes SQLite abort the statement on a constraint conflict, such as a duplicate
        // id, and raise an error. The insert method's transaction then ends without being marked
        // successful, so nothing is kept.
        return "INSERT OR ABORT INTO `RateOption` (`id`,`rateOptionId`,`userAccountId`,`parkingSessionId`,`acceptedTimeUnitsDelimited`,`locationRowId`,`eligibilityName`,`eligibilityType`,`maxStayDurationQty`,`maxStayDurationTimeUnit`,`maxStayStatus`,`sector`,`fpsStatusAsString`,`isDefault`,`maxStayEndTime`,`responseTime`,`profileName`,`iconImage`,`userMessage`,`timeStepsAsCsv`,`renewableAllowed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions follow the column list above, 1 for id through 21 for
      // renewableAllowed. Any change to the column list must shift these indexes to match, or
      // values land in the wrong columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RateOption entity) {
        // A null id is bound as SQL NULL, which lets SQLite pick the row id. A non-null id is
        // written as given and conflicts if that id already exists.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getRateOptionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRateOptionId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParkingSessionId());
        }
        if (entity.getAcceptedTimeUnitsDelimited() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAcceptedTimeUnitsDelimited());
        }
        if (entity.getLocationRowId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLocationRowId());
        }
        if (entity.getEligibilityName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEligibilityName());
        }
        if (entity.getEligibilityType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEligibilityType());
        }
        // Bound with no null check because the getter returns a primitive int, which is widened
        // here to a long.
        statement.bindLong(9, entity.getMaxStayDurationQty());
        if (entity.getMaxStayDurationTimeUnit() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getMaxStayDurationTimeUnit());
        }
        if (entity.getMaxStayStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMaxStayStatus());
        }
        if (entity.getSector() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSector());
        }
        if (entity.getFpsStatusAsString() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFpsStatusAsString());
        }
        // Stored as 1 or 0 because SQLite has no boolean type.
        final int _tmp = entity.isDefault() ? 1 : 0;
        statement.bindLong(14, _tmp);
        // The date is stored as milliseconds since the epoch. For example, a Date 90,000 ms after
        // the epoch is bound as 90000. A null date is stored as NULL rather than 0.
        if (entity.getMaxStayEndTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getMaxStayEndTime().getTime());
        }
        if (entity.getResponseTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getResponseTime().getTime());
        }
        if (entity.getProfileName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getProfileName());
        }
        if (entity.getIconImage() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIconImage());
        }
        if (entity.getUserMessage() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUserMessage());
        }
        if (entity.getTimeStepsAsCsv() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getTimeStepsAsCsv());
        }
        // Keeps three states: null stays NULL, true becomes 1 and false becomes 0, so a missing
        // answer stays distinct from an explicit no.
        final Integer _tmp_1 = entity.getRenewableAllowed() == null ? null : (entity.getRenewableAllowed() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_1);
        }
      }
    };
    // Uses the same encodings as the insert binder, so an entity that was read, changed and
    // updated keeps its date and boolean columns in one format.
    this.__updateAdapterOfRateOption = new EntityDeletionOrUpdateAdapter<RateOption>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The row is located by id and every column, id included, is overwritten. With OR ABORT, a
        // constraint conflict stops the statement and raises an error instead of skipping the row.
        return "UPDATE OR ABORT `RateOption` SET `id` = ?,`rateOptionId` = ?,`userAccountId` = ?,`parkingSessionId` = ?,`acceptedTimeUnitsDelimited` = ?,`locationRowId` = ?,`eligibilityName` = ?,`eligibilityType` = ?,`maxStayDurationQty` = ?,`maxStayDurationTimeUnit` = ?,`maxStayStatus` = ?,`sector` = ?,`fpsStatusAsString` = ?,`isDefault` = ?,`maxStayEndTime` = ?,`responseTime` = ?,`profileName` = ?,`iconImage` = ?,`userMessage` = ?,`timeStepsAsCsv` = ?,`renewableAllowed` = ? WHERE `id` = ?";
      }

      // Positions 1 to 21 mirror the insert binder exactly; only the extra WHERE argument at 22
      // differs.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RateOption entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getRateOptionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRateOptionId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
        if (entity.getParkingSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParkingSessionId());
        }
        if (entity.getAcceptedTimeUnitsDelimited() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAcceptedTimeUnitsDelimited());
        }
        if (entity.getLocationRowId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLocationRowId());
        }
        if (entity.getEligibilityName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEligibilityName());
        }
        if (entity.getEligibilityType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEligibilityType());
        }
        // Same widening of the primitive quantity as in the insert binder.
        statement.bindLong(9, entity.getMaxStayDurationQty());
        if (entity.getMaxStayDurationTimeUnit() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getMaxStayDurationTimeUnit());
        }
        if (entity.getMaxStayStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMaxStayStatus());
        }
        if (entity.getSector() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSector());
        }
        if (entity.getFpsStatusAsString() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFpsStatusAsString());
        }
        // Same 1 or 0 encoding as on insert, so the reader's non-zero test gives back the same
        // value.
        final int _tmp = entity.isDefault() ? 1 : 0;
        statement.bindLong(14, _tmp);
        if (entity.getMaxStayEndTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getMaxStayEndTime().getTime());
        }
        if (entity.getResponseTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getResponseTime().getTime());
        }
        if (entity.getProfileName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getProfileName());
        }
        if (entity.getIconImage() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIconImage());
        }
        if (entity.getUserMessage() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUserMessage());
        }
        if (entity.getTimeStepsAsCsv() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getTimeStepsAsCsv());
        }
        // Same three-state encoding as on insert.
        final Integer _tmp_1 = entity.getRenewableAllowed() == null ? null : (entity.getRenewableAllowed() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_1);
        }
        // Binds the WHERE id. For an entity with id 7, position 1 and position 22 both get 7, so
        // the row keeps its key. A null id binds NULL, and since id = NULL is never true in SQL,
        // no row is changed.
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getId());
        }
      }
    };
    // A delete needs only the key, so the other fields of the passed entity play no part in which
    // row is removed.
    this.__deletionAdapterOfRateOption = new EntityDeletionOrUpdateAdapter<RateOption>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // At most one row can match, because the delete filters on the id alone.
        return "DELETE FROM `RateOption` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RateOption entity) {
        // A null id binds NULL, which matches no row, so the delete then removes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
  }

  // Finds one option by both session id and option id; it returns null when no row matches.
  @Override
  public RateOption findByParkingSessionIdAndRateOptionId(final String parkingSessionId, final String rateOptionId) {
    // This SQL has to match the query text declared on the interface.
    final String _sql = "SELECT * FROM RateOption WHERE parkingSessionId = ? AND rateOptionId = ?";
    // Takes a pooled statement with room for two arguments; the finally block below hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL. Because parkingSessionId = NULL is never true in SQL, a null
    // here makes the method return null even if rows have a null session id.
    if (parkingSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingSessionId);
    }
    _argIndex = 2;
    if (rateOptionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rateOptionId);
    }
    // Throws if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Here false asks for the cursor as it is rather than a copy, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before any row is read; a missing column
      // throws here rather than giving wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRateOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
      final int _cursorIndexOfAcceptedTimeUnitsDelimited = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTimeUnitsDelimited");
      final int _cursorIndexOfLocationRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationRowId");
      final int _cursorIndexOfEligibilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityName");
      final int _cursorIndexOfEligibilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityType");
      final int _cursorIndexOfMaxStayDurationQty = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayDurationQty");
      final int _cursorIndexOfMaxStayDurationTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayDurationTimeUnit");
      final int _cursorIndexOfMaxStayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayStatus");
      final int _cursorIndexOfSector = CursorUtil.getColumnIndexOrThrow(_cursor, "sector");
      final int _cursorIndexOfFpsStatusAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsStatusAsString");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfMaxStayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayEndTime");
      final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfIconImage = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImage");
      final int _cursorIndexOfUserMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "userMessage");
      final int _cursorIndexOfTimeStepsAsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStepsAsCsv");
      final int _cursorIndexOfRenewableAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "renewableAllowed");
      final RateOption _result;
      // Only the first row is mapped. If several rows share both ids, the query has no ORDER BY,
      // so which of them comes back is not fixed.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpRateOptionId;
        if (_cursor.isNull(_cursorIndexOfRateOptionId)) {
          _tmpRateOptionId = null;
        } else {
          _tmpRateOptionId = _cursor.getString(_cursorIndexOfRateOptionId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpParkingSessionId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
          _tmpParkingSessionId = null;
        } else {
          _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
        }
        final String _tmpAcceptedTimeUnitsDelimited;
        if (_cursor.isNull(_cursorIndexOfAcceptedTimeUnitsDelimited)) {
          _tmpAcceptedTimeUnitsDelimited = null;
        } else {
          _tmpAcceptedTimeUnitsDelimited = _cursor.getString(_cursorIndexOfAcceptedTimeUnitsDelimited);
        }
        final Long _tmpLocationRowId;
        if (_cursor.isNull(_cursorIndexOfLocationRowId)) {
          _tmpLocationRowId = null;
        } else {
          _tmpLocationRowId = _cursor.getLong(_cursorIndexOfLocationRowId);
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
        // Read with no null check, like the other primitive field below, since the constructor
        // takes a plain int.
        final int _tmpMaxStayDurationQty;
        _tmpMaxStayDurationQty = _cursor.getInt(_cursorIndexOfMaxStayDurationQty);
        final String _tmpMaxStayDurationTimeUnit;
        if (_cursor.isNull(_cursorIndexOfMaxStayDurationTimeUnit)) {
          _tmpMaxStayDurationTimeUnit = null;
        } else {
          _tmpMaxStayDurationTimeUnit = _cursor.getString(_cursorIndexOfMaxStayDurationTimeUnit);
        }
        final String _tmpMaxStayStatus;
        if (_cursor.isNull(_cursorIndexOfMaxStayStatus)) {
          _tmpMaxStayStatus = null;
        } else {
          _tmpMaxStayStatus = _cursor.getString(_cursorIndexOfMaxStayStatus);
        }
        final String _tmpSector;
        if (_cursor.isNull(_cursorIndexOfSector)) {
          _tmpSector = null;
        } else {
          _tmpSector = _cursor.getString(_cursorIndexOfSector);
        }
        final String _tmpFpsStatusAsString;
        if (_cursor.isNull(_cursorIndexOfFpsStatusAsString)) {
          _tmpFpsStatusAsString = null;
        } else {
          _tmpFpsStatusAsString = _cursor.getString(_cursorIndexOfFpsStatusAsString);
        }
        // Any non-zero value counts as true. For example, 1 gives true and 0 gives false.
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp != 0;
        // Turns the stored milliseconds back into a Date; for example, 90000 becomes a Date 90,000
        // ms after the epoch. NULL stays null instead of becoming the epoch.
        final Date _tmpMaxStayEndTime;
        if (_cursor.isNull(_cursorIndexOfMaxStayEndTime)) {
          _tmpMaxStayEndTime = null;
        } else {
          _tmpMaxStayEndTime = new Date(_cursor.getLong(_cursorIndexOfMaxStayEndTime));
        }
        final Date _tmpResponseTime;
        if (_cursor.isNull(_cursorIndexOfResponseTime)) {
          _tmpResponseTime = null;
        } else {
          _tmpResponseTime = new Date(_cursor.getLong(_cursorIndexOfResponseTime));
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final String _tmpIconImage;
        if (_cursor.isNull(_cursorIndexOfIconImage)) {
          _tmpIconImage = null;
        } else {
          _tmpIconImage = _cursor.getString(_cursorIndexOfIconImage);
        }
        final String _tmpUserMessage;
        if (_cursor.isNull(_cursorIndexOfUserMessage)) {
          _tmpUserMessage = null;
        } else {
          _tmpUserMessage = _cursor.getString(_cursorIndexOfUserMessage);
        }
        final String _tmpTimeStepsAsCsv;
        if (_cursor.isNull(_cursorIndexOfTimeStepsAsCsv)) {
          _tmpTimeStepsAsCsv = null;
        } else {
          _tmpTimeStepsAsCsv = _cursor.getString(_cursorIndexOfTimeStepsAsCsv);
        }
        // Reverses the three-state encoding: NULL gives null, 0 gives false, and any other number
        // gives true.
        final Boolean _tmpRenewableAllowed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRenewableAllowed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRenewableAllowed);
        }
        _tmpRenewableAllowed = _tmp_1 == null ? null : _tmp_1 != 0;
        // The constructor arguments follow the insert column order. Reordering the constructor's
        // parameters means reordering this call too.
        _result = new RateOption(_tmpId,_tmpRateOptionId,_tmpUserAccountId,_tmpParkingSessionId,_tmpAcceptedTimeUnitsDelimited,_tmpLocationRowId,_tmpEligibilityName,_tmpEligibilityType,_tmpMaxStayDurationQty,_tmpMaxStayDurationTimeUnit,_tmpMaxStayStatus,_tmpSector,_tmpFpsStatusAsString,_tmpIsDefault,_tmpMaxStayEndTime,_tmpResponseTime,_tmpProfileName,_tmpIconImage,_tmpUserMessage,_tmpTimeStepsAsCsv,_tmpRenewableAllowed);
      } else {
        // No matching row gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success and on failure alike. The cursor is closed before the statement goes back
      // to the pool, because the statement may be reused by the next acquire.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every option stored for the session as a new list, which is empty when none match.
  @Override
  public List<RateOption> rateOptions(final String parkingSessionId) {
    // This SQL has to match the query text declared on the interface.
    final String _sql = "SELECT * FROM RateOption WHERE parkingSessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null session id binds NULL, which matches no row, so the list comes back empty.
    if (parkingSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingSessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRateOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOptionId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfParkingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSessionId");
      final int _cursorIndexOfAcceptedTimeUnitsDelimited = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTimeUnitsDelimited");
      final int _cursorIndexOfLocationRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationRowId");
      final int _cursorIndexOfEligibilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityName");
      final int _cursorIndexOfEligibilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibilityType");
      final int _cursorIndexOfMaxStayDurationQty = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayDurationQty");
      final int _cursorIndexOfMaxStayDurationTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayDurationTimeUnit");
      final int _cursorIndexOfMaxStayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayStatus");
      final int _cursorIndexOfSector = CursorUtil.getColumnIndexOrThrow(_cursor, "sector");
      final int _cursorIndexOfFpsStatusAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsStatusAsString");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfMaxStayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStayEndTime");
      final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfIconImage = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImage");
      final int _cursorIndexOfUserMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "userMessage");
      final int _cursorIndexOfTimeStepsAsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStepsAsCsv");
      final int _cursorIndexOfRenewableAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "renewableAllowed");
      // Sized up front from the row count, so the list does not have to grow while rows are added.
      final List<RateOption> _result = new ArrayList<RateOption>(_cursor.getCount());
      // Each pass maps the current row with the same rules as the single-row finder. The list
      // keeps the cursor's order, which this query does not fix.
      while (_cursor.moveToNext()) {
        final RateOption _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpRateOptionId;
        if (_cursor.isNull(_cursorIndexOfRateOptionId)) {
          _tmpRateOptionId = null;
        } else {
          _tmpRateOptionId = _cursor.getString(_cursorIndexOfRateOptionId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpParkingSessionId;
        if (_cursor.isNull(_cursorIndexOfParkingSessionId)) {
          _tmpParkingSessionId = null;
        } else {
          _tmpParkingSessionId = _cursor.getString(_cursorIndexOfParkingSessionId);
        }
        final String _tmpAcceptedTimeUnitsDelimited;
        if (_cursor.isNull(_cursorIndexOfAcceptedTimeUnitsDelimited)) {
          _tmpAcceptedTimeUnitsDelimited = null;
        } else {
          _tmpAcceptedTimeUnitsDelimited = _cursor.getString(_cursorIndexOfAcceptedTimeUnitsDelimited);
        }
        final Long _tmpLocationRowId;
        if (_cursor.isNull(_cursorIndexOfLocationRowId)) {
          _tmpLocationRowId = null;
        } else {
          _tmpLocationRowId = _cursor.getLong(_cursorIndexOfLocationRowId);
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
        final int _tmpMaxStayDurationQty;
        _tmpMaxStayDurationQty = _cursor.getInt(_cursorIndexOfMaxStayDurationQty);
        final String _tmpMaxStayDurationTimeUnit;
        if (_cursor.isNull(_cursorIndexOfMaxStayDurationTimeUnit)) {
          _tmpMaxStayDurationTimeUnit = null;
        } else {
          _tmpMaxStayDurationTimeUnit = _cursor.getString(_cursorIndexOfMaxStayDurationTimeUnit);
        }
        final String _tmpMaxStayStatus;
        if (_cursor.isNull(_cursorIndexOfMaxStayStatus)) {
          _tmpMaxStayStatus = null;
        } else {
          _tmpMaxStayStatus = _cursor.getString(_cursorIndexOfMaxStayStatus);
        }
        final String _tmpSector;
        if (_cursor.isNull(_cursorIndexOfSector)) {
          _tmpSector = null;
        } else {
          _tmpSector = _cursor.getString(_cursorIndexOfSector);
        }
        final String _tmpFpsStatusAsString;
        if (_cursor.isNull(_cursorIndexOfFpsStatusAsString)) {
          _tmpFpsStatusAsString = null;
        } else {
          _tmpFpsStatusAsString = _cursor.getString(_cursorIndexOfFpsStatusAsString);
        }
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp != 0;
        final Date _tmpMaxStayEndTime;
        if (_cursor.isNull(_cursorIndexOfMaxStayEndTime)) {
          _tmpMaxStayEndTime = null;
        } else {
          _tmpMaxStayEndTime = new Date(_cursor.getLong(_cursorIndexOfMaxStayEndTime));
        }
        final Date _tmpResponseTime;
        if (_cursor.isNull(_cursorIndexOfResponseTime)) {
          _tmpResponseTime = null;
        } else {
          _tmpResponseTime = new Date(_cursor.getLong(_cursorIndexOfResponseTime));
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final String _tmpIconImage;
        if (_cursor.isNull(_cursorIndexOfIconImage)) {
          _tmpIconImage = null;
        } else {
          _tmpIconImage = _cursor.getString(_cursorIndexOfIconImage);
        }
        final String _tmpUserMessage;
        if (_cursor.isNull(_cursorIndexOfUserMessage)) {
          _tmpUserMessage = null;
        } else {
          _tmpUserMessage = _cursor.getString(_cursorIndexOfUserMessage);
        }
        final String _tmpTimeStepsAsCsv;
        if (_cursor.isNull(_cursorIndexOfTimeStepsAsCsv)) {
          _tmpTimeStepsAsCsv = null;
        } else {
          _tmpTimeStepsAsCsv = _cursor.getString(_cursorIndexOfTimeStepsAsCsv);
        }
        final Boolean _tmpRenewableAllowed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRenewableAllowed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRenewableAllowed);
        }
        _tmpRenewableAllowed = _tmp_1 == null ? null : _tmp_1 != 0;
        // The arguments are in the same order as in the single-row finder; both calls must change
        // together if the constructor does.
        _item = new RateOption(_tmpId,_tmpRateOptionId,_tmpUserAccountId,_tmpParkingSessionId,_tmpAcceptedTimeUnitsDelimited,_tmpLocationRowId,_tmpEligibilityName,_tmpEligibilityType,_tmpMaxStayDurationQty,_tmpMaxStayDurationTimeUnit,_tmpMaxStayStatus,_tmpSector,_tmpFpsStatusAsString,_tmpIsDefault,_tmpMaxStayEndTime,_tmpResponseTime,_tmpProfileName,_tmpIconImage,_tmpUserMessage,_tmpTimeStepsAsCsv,_tmpRenewableAllowed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same clean-up order as in the finder: close the cursor, then hand the statement back to
      // the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row id SQLite gave the new row, or the id the entity already carried.
  @Override
  public long insert(final RateOption rateOption) {
    __db.assertNotSuspendingTransaction();
    // The transaction wraps a single statement, so a failure leaves the table as it was.
    __db.beginTransaction();
    try {
      // If this throws, for example on a duplicate id under OR ABORT, the next line is skipped and
      // the transaction rolls back.
      final long _result = __insertionAdapterOfRateOption.insertAndReturnId(rateOption);
      // Marks the work to be kept. The commit itself happens in endTransaction, which runs before
      // the saved id is handed back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits if the work was marked successful and rolls back if not, and always ends the
      // transaction opened above.
      __db.endTransaction();
    }
  }

  // Overwrites the row whose id matches the entity's id. The count of changed rows is not passed
  // back, so a null or unknown id does nothing and gives no sign of it.
  @Override
  public void update(final RateOption rateOption) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity into the UPDATE statement and runs it once.
      __updateAdapterOfRateOption.handle(rateOption);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id matches the entity's id; no other field is compared.
  @Override
  public void delete(final RateOption rateOption) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds only the entity's id, then runs the DELETE once.
      __deletionAdapterOfRateOption.handle(rateOption);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because the Date and Boolean conversions are done inline in this class,
  // so no outside converter classes are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
