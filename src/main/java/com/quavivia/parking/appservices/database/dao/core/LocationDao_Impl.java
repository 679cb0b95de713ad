/*
 * Copies Location objects into rows of the Location table and back, using SQLite statements and
 * cursors through Room's support classes. The constructor prepares three statement adapters for
 * insert, update and delete, all bound to the one database passed in. Each write method wraps its
 * adapter call in a transaction that commits only when the call returns normally. The three
 * readers share one pattern: bind the argument to a pooled query, run it, find every column by
 * name, convert each column to its Java type and build Location objects, always closing the cursor
 * and releasing the query afterwards. Four things must stay in step whenever a column is added,
 * removed or moved: the column lists in the insert and update SQL, the bind positions, the cursor
 * lookups and the constructor arguments.
 */
package com.quavivia.parking.appservices.database.dao.core;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.core.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room data access for the Location table. Booleans are stored as 0 and 1, dates as epoch
 * milliseconds. An insert with a null id gets the next row id, which insert returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  // The database used by every query and by all three adapters. Because the adapters write through
  // this same object, the transactions begun on it in insert, update and delete cover the
  // adapter's statement.
  private final RoomDatabase __db;

  // Holds the insert SQL and the code that copies a Location's fields into its 35 placeholders.
  // Its insertAndReturnId is what insert calls.
  private final EntityInsertionAdapter<Location> __insertionAdapterOfLocation;

  // Holds the update SQL and binds 36 values: the 35 new column values followed by the id that
  // picks the row to change.
  private final EntityDeletionOrUpdateAdapter<Location> __updateAdapterOfLocation;

  // Holds the delete SQL. Only the id of the object passed in is used; every other field is
  // ignored, so a stale copy of a row still deletes it.
  private final EntityDeletionOrUpdateAdapter<Location> __deletionAdapterOfLocation;

  // Only wires up the three adapters and runs no SQL. Each adapter asks for its SQL through
  // createQuery when it first needs a statement, so building this object does not touch the table.
  public LocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the statement text and bind fills it for one
    // Location per call.
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means that a row breaking a table constraint makes SQLite undo this statement
        // and report an error, which Android raises as an SQLiteConstraintException out of insert.
        // The order of the 35 names here fixes the bind positions: position n in bind is the n-th
        // name in this list, counting from 1.
        return "INSERT OR ABORT INTO `Location` (`id`,`country`,`currency`,`userAccountId`,`extendNotAllowed`,`_isFavorite`,`isPlateBased`,`isReverseStallLookup`,`isStallBased`,`latitude`,`longitude`,`locationNumber`,`lotMessage`,`lotStatus`,`name`,`paymentTypes`,`promptForCvv`,`stall`,`vendorName`,`lastParkedDate`,`distanceQty`,`distanceUnit`,`distanceQtyNullable`,`distanceUnitNullable`,`mostRecentlyFavourited`,`fpsApplies`,`fpsAmountApplicable`,`requiresPermit`,`googlePayGateway`,`googlePayTerminalId`,`isRecent`,`isPremierBays`,`parkingWorkflowType`,`_payPalConfigJson`,`legacyVendorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions run from 1 to 35 in exactly the order of the column list above. A value bound
      // one slot off still compiles and runs, but it lands in the wrong column.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Location entity) {
        // getId returns a boxed Long, and bindLong takes a primitive long, so passing null
        // straight through would throw a NullPointerException on unboxing. The null check routes
        // that case to bindNull instead.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // Every nullable String column uses this same check. Android's bindString does not accept
        // null, so a null field must become SQL NULL through bindNull rather than being passed on.
        if (entity.getCountry() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountry());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCurrency());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUserAccountId());
        }
        // The flag getters return a primitive boolean, which has no null case, so these flag
        // columns are never written as NULL by this adapter.
        final int _tmp = entity.getExtendNotAllowed() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.get_isFavorite() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.isPlateBased() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3 = entity.isReverseStallLookup() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final int _tmp_4 = entity.isStallBased() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
        // Latitude and longitude are primitive doubles and are always bound. A row written here
        // never has NULL in these columns; a Location at 0.0, 0.0 is stored as those two numbers.
        statement.bindDouble(10, entity.getLatitude());
        statement.bindDouble(11, entity.getLongitude());
        if (entity.getLocationNumber() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLocationNumber());
        }
        if (entity.getLotMessage() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLotMessage());
        }
        if (entity.getLotStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLotStatus());
        }
        if (entity.getName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getName());
        }
        if (entity.getPaymentTypes() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPaymentTypes());
        }
        // Flag columns are not grouped together: position 17 sits between string columns. A new
        // column must be placed by its spot in the SQL column list, not next to other fields of
        // the same type.
        final int _tmp_5 = entity.getPromptForCvv() ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        if (entity.getStall() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getStall());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getVendorName());
        }
        // A null Date becomes NULL, so a missing date stays distinct from a Date at 0 ms, which
        // would be stored as the number 0. Example: a Date holding 1500 ms is written as 1500 and
        // read back as an equal Date.
        if (entity.getLastParkedDate() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getLastParkedDate().getTime());
        }
        // distanceQty at 21 is a primitive and is always written. Its counterpart
        // distanceQtyNullable at 23 keeps null as NULL. The two pairs are written independently,
        // so a row can hold a value in one and NULL in the other.
        statement.bindDouble(21, entity.getDistanceQty());
        if (entity.getDistanceUnit() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getDistanceUnit());
        }
        if (entity.getDistanceQtyNullable() == null) {
          statement.bindNull(23);
        } else {
          statement.bindDouble(23, entity.getDistanceQtyNullable());
        }
        if (entity.getDistanceUnitNullable() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getDistanceUnitNullable());
        }
        // Same date handling as position 20: milliseconds from getTime, or NULL when the field is
        // null.
        if (entity.getMostRecentlyFavourited() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getMostRecentlyFavourited().getTime());
        }
        // Flag at 26, between a date and a string, written as an integer with no NULL case.
        final int _tmp_6 = entity.getFpsApplies() ? 1 : 0;
        statement.bindLong(26, _tmp_6);
        if (entity.getFpsAmountApplicable() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getFpsAmountApplicable());
        }
        // Position 28 is again a flag, so the 0 or 1 integer pattern repeats here.
        final int _tmp_7 = entity.getRequiresPermit() ? 1 : 0;
        statement.bindLong(28, _tmp_7);
        if (entity.getGooglePayGateway() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getGooglePayGateway());
        }
        if (entity.getGooglePayTerminalId() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getGooglePayTerminalId());
        }
        final int _tmp_8 = entity.isRecent() ? 1 : 0;
        statement.bindLong(31, _tmp_8);
        final int _tmp_9 = entity.isPremierBays() ? 1 : 0;
        statement.bindLong(32, _tmp_9);
        if (entity.getParkingWorkflowType() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getParkingWorkflowType());
        }
        // Position 34 receives the string exactly as the object holds it; this adapter neither
        // parses nor checks its contents.
        if (entity.get_payPalConfigJson() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.get_payPalConfigJson());
        }
        // Position 35 is the last placeholder. A column added at the end of the list would take
        // position 36 here, and the update adapter's WHERE id binding would then move to 37.
        if (entity.getLegacyVendorId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getLegacyVendorId());
        }
      }
    };
    // Update adapter: same 35 values as insert, then the id once more for the WHERE clause.
    this.__updateAdapterOfLocation = new EntityDeletionOrUpdateAdapter<Location>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, id included, is set to the object's value, and the row is chosen by id.
        // Positions 1 and 36 get the same value, so the id itself does not change. There is no
        // partial update: any field left at a default in the object overwrites what was stored. OR
        // ABORT undoes the statement if the new values break a table constraint.
        return "UPDATE OR ABORT `Location` SET `id` = ?,`country` = ?,`currency` = ?,`userAccountId` = ?,`extendNotAllowed` = ?,`_isFavorite` = ?,`isPlateBased` = ?,`isReverseStallLookup` = ?,`isStallBased` = ?,`latitude` = ?,`longitude` = ?,`locationNumber` = ?,`lotMessage` = ?,`lotStatus` = ?,`name` = ?,`paymentTypes` = ?,`promptForCvv` = ?,`stall` = ?,`vendorName` = ?,`lastParkedDate` = ?,`distanceQty` = ?,`distanceUnit` = ?,`distanceQtyNullable` = ?,`distanceUnitNullable` = ?,`mostRecentlyFavourited` = ?,`fpsApplies` = ?,`fpsAmountApplicable` = ?,`requiresPermit` = ?,`googlePayGateway` = ?,`googlePayTerminalId` = ?,`isRecent` = ?,`isPremierBays` = ?,`parkingWorkflowType` = ?,`_payPalConfigJson` = ?,`legacyVendorId` = ? WHERE `id` = ?";
      }

      // Binds 36 placeholders: the SET list in column order, then the id for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Location entity) {
        // Positions 1 to 35 repeat the insert adapter's bind step by step, so an edit to one must
        // be made to the other or the two adapters will write different columns.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountry());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCurrency());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUserAccountId());
        }
        final int _tmp = entity.getExtendNotAllowed() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.get_isFavorite() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.isPlateBased() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3 = entity.isReverseStallLookup() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final int _tmp_4 = entity.isStallBased() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
        statement.bindDouble(10, entity.getLatitude());
        statement.bindDouble(11, entity.getLongitude());
        if (entity.getLocationNumber() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLocationNumber());
        }
        if (entity.getLotMessage() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLotMessage());
        }
        if (entity.getLotStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLotStatus());
        }
        if (entity.getName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getName());
        }
        if (entity.getPaymentTypes() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPaymentTypes());
        }
        final int _tmp_5 = entity.getPromptForCvv() ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        if (entity.getStall() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getStall());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getVendorName());
        }
        if (entity.getLastParkedDate() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getLastParkedDate().getTime());
        }
        statement.bindDouble(21, entity.getDistanceQty());
        if (entity.getDistanceUnit() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getDistanceUnit());
        }
        if (entity.getDistanceQtyNullable() == null) {
          statement.bindNull(23);
        } else {
          statement.bindDouble(23, entity.getDistanceQtyNullable());
        }
        if (entity.getDistanceUnitNullable() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getDistanceUnitNullable());
        }
        if (entity.getMostRecentlyFavourited() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getMostRecentlyFavourited().getTime());
        }
        final int _tmp_6 = entity.getFpsApplies() ? 1 : 0;
        statement.bindLong(26, _tmp_6);
        if (entity.getFpsAmountApplicable() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getFpsAmountApplicable());
        }
        final int _tmp_7 = entity.getRequiresPermit() ? 1 : 0;
        statement.bindLong(28, _tmp_7);
        if (entity.getGooglePayGateway() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getGooglePayGateway());
        }
        if (entity.getGooglePayTerminalId() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getGooglePayTerminalId());
        }
        final int _tmp_8 = entity.isRecent() ? 1 : 0;
        statement.bindLong(31, _tmp_8);
        final int _tmp_9 = entity.isPremierBays() ? 1 : 0;
        statement.bindLong(32, _tmp_9);
        if (entity.getParkingWorkflowType() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getParkingWorkflowType());
        }
        if (entity.get_payPalConfigJson() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.get_payPalConfigJson());
        }
        if (entity.getLegacyVendorId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getLegacyVendorId());
        }
        // Position 36 feeds WHERE id = ?. A null id binds NULL, and id = NULL is never true in
        // SQL, so the update then changes no row and raises no error. Example: an object that was
        // built but never inserted, with a null id, leaves the table as it was.
        if (entity.getId() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, entity.getId());
        }
      }
    };
    // Delete adapter: one placeholder, filled from the object's id.
    this.__deletionAdapterOfLocation = new EntityDeletionOrUpdateAdapter<Location>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched by id alone. A second row with identical fields but a different id
        // stays in the table.
        return "DELETE FROM `Location` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Location entity) {
        // As in the update adapter, a null id binds NULL and matches nothing, so deleting an
        // object that was never inserted does nothing and throws nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
  }

  // Blocking lookup of one row by id. It returns null when no row matches, and also when id is
  // null.
  @Override
  public Location findByLocationId(final Long id) {
    final String _sql = "SELECT * FROM Location WHERE id = ?";
    // acquire takes a query object from a shared pool, sized here for one argument. It must be
    // released exactly once, and only after the cursor is done with it; the finally block below
    // does this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Because id = NULL never matches, a null argument gives a null result
    // instead of an exception.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Throws if this blocking call is made inside a suspending transaction started from a
    // coroutine, where this thread may not hold that transaction's connection. Coroutine code
    // should call the suspending variant instead.
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned rather than a copy of it, and the null
    // argument passes no cancellation signal, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name rather than assumed, because SELECT * returns the columns in
      // the table's own order. A missing column throws IllegalArgumentException here, before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfExtendNotAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "extendNotAllowed");
      final int _cursorIndexOf_isFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "_isFavorite");
      final int _cursorIndexOfIsPlateBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlateBased");
      final int _cursorIndexOfIsReverseStallLookup = CursorUtil.getColumnIndexOrThrow(_cursor, "isReverseStallLookup");
      final int _cursorIndexOfIsStallBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isStallBased");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLocationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNumber");
      final int _cursorIndexOfLotMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lotMessage");
      final int _cursorIndexOfLotStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lotStatus");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPaymentTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTypes");
      final int _cursorIndexOfPromptForCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "promptForCvv");
      final int _cursorIndexOfStall = CursorUtil.getColumnIndexOrThrow(_cursor, "stall");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
      final int _cursorIndexOfLastParkedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastParkedDate");
      final int _cursorIndexOfDistanceQty = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceQty");
      final int _cursorIndexOfDistanceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceUnit");
      final int _cursorIndexOfDistanceQtyNullable = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceQtyNullable");
      final int _cursorIndexOfDistanceUnitNullable = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceUnitNullable");
      final int _cursorIndexOfMostRecentlyFavourited = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecentlyFavourited");
      final int _cursorIndexOfFpsApplies = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsApplies");
      final int _cursorIndexOfFpsAmountApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsAmountApplicable");
      final int _cursorIndexOfRequiresPermit = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresPermit");
      final int _cursorIndexOfGooglePayGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "googlePayGateway");
      final int _cursorIndexOfGooglePayTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "googlePayTerminalId");
      final int _cursorIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
      final int _cursorIndexOfIsPremierBays = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremierBays");
      final int _cursorIndexOfParkingWorkflowType = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingWorkflowType");
      final int _cursorIndexOf_payPalConfigJson = CursorUtil.getColumnIndexOrThrow(_cursor, "_payPalConfigJson");
      final int _cursorIndexOfLegacyVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyVendorId");
      // Declared final but left unassigned here; both branches below assign it, so the compiler
      // checks that every path sets a value.
      final Location _result;
      // Only the first row is read. Extra matching rows are ignored, and an empty result falls to
      // the else branch and yields null.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        // isNull is checked first because Cursor leaves the result of getLong on a NULL column up
        // to the implementation. Checking first keeps a stored NULL as a null id.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final boolean _tmpExtendNotAllowed;
        final int _tmp;
        // Any non-zero integer reads as true, so 2 or -1 count as set just like 1. The column is
        // read without a NULL check because the field it fills is a primitive boolean.
        _tmp = _cursor.getInt(_cursorIndexOfExtendNotAllowed);
        _tmpExtendNotAllowed = _tmp != 0;
        final boolean _tmp_isFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOf_isFavorite);
        _tmp_isFavorite = _tmp_1 != 0;
        final boolean _tmpIsPlateBased;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlateBased);
        _tmpIsPlateBased = _tmp_2 != 0;
        final boolean _tmpIsReverseStallLookup;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsReverseStallLookup);
        _tmpIsReverseStallLookup = _tmp_3 != 0;
        final boolean _tmpIsStallBased;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsStallBased);
        _tmpIsStallBased = _tmp_4 != 0;
        final double _tmpLatitude;
        // Read without an isNull check, since the field is a primitive double; a NULL here gets
        // whatever the cursor returns for getDouble.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpLocationNumber;
        if (_cursor.isNull(_cursorIndexOfLocationNumber)) {
          _tmpLocationNumber = null;
        } else {
          _tmpLocationNumber = _cursor.getString(_cursorIndexOfLocationNumber);
        }
        final String _tmpLotMessage;
        if (_cursor.isNull(_cursorIndexOfLotMessage)) {
          _tmpLotMessage = null;
        } else {
          _tmpLotMessage = _cursor.getString(_cursorIndexOfLotMessage);
        }
        final String _tmpLotStatus;
        if (_cursor.isNull(_cursorIndexOfLotStatus)) {
          _tmpLotStatus = null;
        } else {
          _tmpLotStatus = _cursor.getString(_cursorIndexOfLotStatus);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPaymentTypes;
        if (_cursor.isNull(_cursorIndexOfPaymentTypes)) {
          _tmpPaymentTypes = null;
        } else {
          _tmpPaymentTypes = _cursor.getString(_cursorIndexOfPaymentTypes);
        }
        final boolean _tmpPromptForCvv;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPromptForCvv);
        _tmpPromptForCvv = _tmp_5 != 0;
        final String _tmpStall;
        if (_cursor.isNull(_cursorIndexOfStall)) {
          _tmpStall = null;
        } else {
          _tmpStall = _cursor.getString(_cursorIndexOfStall);
        }
        final String _tmpVendorName;
        if (_cursor.isNull(_cursorIndexOfVendorName)) {
          _tmpVendorName = null;
        } else {
          _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
        }
        final Date _tmpLastParkedDate;
        if (_cursor.isNull(_cursorIndexOfLastParkedDate)) {
          _tmpLastParkedDate = null;
        } else {
          // Each read builds a new Date from the stored milliseconds. Two reads of the same row
          // give equal but separate Date objects, so changing one does not affect the other.
          _tmpLastParkedDate = new Date(_cursor.getLong(_cursorIndexOfLastParkedDate));
        }
        final double _tmpDistanceQty;
        _tmpDistanceQty = _cursor.getDouble(_cursorIndexOfDistanceQty);
        final String _tmpDistanceUnit;
        if (_cursor.isNull(_cursorIndexOfDistanceUnit)) {
          _tmpDistanceUnit = null;
        } else {
          _tmpDistanceUnit = _cursor.getString(_cursorIndexOfDistanceUnit);
        }
        // A boxed Double, so a NULL stays null. Compare distanceQty above, which is read as a
        // primitive and has no null case.
        final Double _tmpDistanceQtyNullable;
        if (_cursor.isNull(_cursorIndexOfDistanceQtyNullable)) {
          _tmpDistanceQtyNullable = null;
        } else {
          _tmpDistanceQtyNullable = _cursor.getDouble(_cursorIndexOfDistanceQtyNullable);
        }
        final String _tmpDistanceUnitNullable;
        if (_cursor.isNull(_cursorIndexOfDistanceUnitNullable)) {
          _tmpDistanceUnitNullable = null;
        } else {
          _tmpDistanceUnitNullable = _cursor.getString(_cursorIndexOfDistanceUnitNullable);
        }
        final Date _tmpMostRecentlyFavourited;
        if (_cursor.isNull(_cursorIndexOfMostRecentlyFavourited)) {
          _tmpMostRecentlyFavourited = null;
        } else {
          _tmpMostRecentlyFavourited = new Date(_cursor.getLong(_cursorIndexOfMostRecentlyFavourited));
        }
        final boolean _tmpFpsApplies;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfFpsApplies);
        _tmpFpsApplies = _tmp_6 != 0;
        final String _tmpFpsAmountApplicable;
        if (_cursor.isNull(_cursorIndexOfFpsAmountApplicable)) {
          _tmpFpsAmountApplicable = null;
        } else {
          _tmpFpsAmountApplicable = _cursor.getString(_cursorIndexOfFpsAmountApplicable);
        }
        final boolean _tmpRequiresPermit;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfRequiresPermit);
        _tmpRequiresPermit = _tmp_7 != 0;
        final String _tmpGooglePayGateway;
        if (_cursor.isNull(_cursorIndexOfGooglePayGateway)) {
          _tmpGooglePayGateway = null;
        } else {
          _tmpGooglePayGateway = _cursor.getString(_cursorIndexOfGooglePayGateway);
        }
        final String _tmpGooglePayTerminalId;
        if (_cursor.isNull(_cursorIndexOfGooglePayTerminalId)) {
          _tmpGooglePayTerminalId = null;
        } else {
          _tmpGooglePayTerminalId = _cursor.getString(_cursorIndexOfGooglePayTerminalId);
        }
        final boolean _tmpIsRecent;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsRecent);
        _tmpIsRecent = _tmp_8 != 0;
        final boolean _tmpIsPremierBays;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPremierBays);
        _tmpIsPremierBays = _tmp_9 != 0;
        final String _tmpParkingWorkflowType;
        if (_cursor.isNull(_cursorIndexOfParkingWorkflowType)) {
          _tmpParkingWorkflowType = null;
        } else {
          _tmpParkingWorkflowType = _cursor.getString(_cursorIndexOfParkingWorkflowType);
        }
        final String _tmp_payPalConfigJson;
        if (_cursor.isNull(_cursorIndexOf_payPalConfigJson)) {
          _tmp_payPalConfigJson = null;
        } else {
          _tmp_payPalConfigJson = _cursor.getString(_cursorIndexOf_payPalConfigJson);
        }
        final String _tmpLegacyVendorId;
        if (_cursor.isNull(_cursorIndexOfLegacyVendorId)) {
          _tmpLegacyVendorId = null;
        } else {
          _tmpLegacyVendorId = _cursor.getString(_cursorIndexOfLegacyVendorId);
        }
        // Arguments are positional, in the table's column order, so they must match the Location
        // constructor's parameter order. Two adjacent arguments of the same type, such as the
        // country and currency strings, would still compile if swapped and would silently exchange
        // their data.
        _result = new Location(_tmpId,_tmpCountry,_tmpCurrency,_tmpUserAccountId,_tmpExtendNotAllowed,_tmp_isFavorite,_tmpIsPlateBased,_tmpIsReverseStallLookup,_tmpIsStallBased,_tmpLatitude,_tmpLongitude,_tmpLocationNumber,_tmpLotMessage,_tmpLotStatus,_tmpName,_tmpPaymentTypes,_tmpPromptForCvv,_tmpStall,_tmpVendorName,_tmpLastParkedDate,_tmpDistanceQty,_tmpDistanceUnit,_tmpDistanceQtyNullable,_tmpDistanceUnitNullable,_tmpMostRecentlyFavourited,_tmpFpsApplies,_tmpFpsAmountApplicable,_tmpRequiresPermit,_tmpGooglePayGateway,_tmpGooglePayTerminalId,_tmpIsRecent,_tmpIsPremierBays,_tmpParkingWorkflowType,_tmp_payPalConfigJson,_tmpLegacyVendorId);
      } else {
        // No row matched, either because no row has this id or because the id was null.
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run even if a column lookup or conversion throws, so a failed read leaks
      // neither the cursor nor the pooled query. The cursor is closed first because it reads
      // through the statement.
      _cursor.close();
      // After release the query object may be handed to another caller, so _statement must not be
      // used past this point.
      _statement.release();
    }
  }

  // Suspending form of the same lookup. The Continuation parameter and Object return are how a
  // Kotlin suspend function appears to Java: the result is either the Location or a marker meaning
  // that the call has suspended.
  @Override
  public Object findByLocationIdSuspending(final Long id, final Continuation<? super Location> $completion) {
    final String _sql = "SELECT * FROM Location WHERE id = ?";
    // The query is taken from the pool and bound on the caller's thread, before any work is handed
    // off.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL, which matches no id, so the coroutine resumes with null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // A fresh signal is made for each call and handed to CoroutinesRoom.execute together with the
    // Callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means the read does not run inside a transaction. execute runs the
    // Callable away from the caller's thread and resumes $completion with its result, or with any
    // exception the Callable throws.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Location>() {
      @Override
      @Nullable
      public Location call() throws Exception {
        // The same read as the blocking lookup, now inside the Callable, so the cursor is opened
        // and closed on the thread that runs it. This path has no assertNotSuspendingTransaction
        // call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same by-name column lookup as the blocking reader; a missing column fails here inside
          // the Callable and reaches the caller as an exception when the coroutine resumes.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
          final int _cursorIndexOfExtendNotAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "extendNotAllowed");
          final int _cursorIndexOf_isFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "_isFavorite");
          final int _cursorIndexOfIsPlateBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlateBased");
          final int _cursorIndexOfIsReverseStallLookup = CursorUtil.getColumnIndexOrThrow(_cursor, "isReverseStallLookup");
          final int _cursorIndexOfIsStallBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isStallBased");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLocationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNumber");
          final int _cursorIndexOfLotMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lotMessage");
          final int _cursorIndexOfLotStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lotStatus");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPaymentTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTypes");
          final int _cursorIndexOfPromptForCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "promptForCvv");
          final int _cursorIndexOfStall = CursorUtil.getColumnIndexOrThrow(_cursor, "stall");
          final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
          final int _cursorIndexOfLastParkedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastParkedDate");
          final int _cursorIndexOfDistanceQty = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceQty");
          final int _cursorIndexOfDistanceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceUnit");
          final int _cursorIndexOfDistanceQtyNullable = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceQtyNullable");
          final int _cursorIndexOfDistanceUnitNullable = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceUnitNullable");
          final int _cursorIndexOfMostRecentlyFavourited = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecentlyFavourited");
          final int _cursorIndexOfFpsApplies = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsApplies");
          final int _cursorIndexOfFpsAmountApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsAmountApplicable");
          final int _cursorIndexOfRequiresPermit = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresPermit");
          final int _cursorIndexOfGooglePayGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "googlePayGateway");
          final int _cursorIndexOfGooglePayTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "googlePayTerminalId");
          final int _cursorIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
          final int _cursorIndexOfIsPremierBays = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremierBays");
          final int _cursorIndexOfParkingWorkflowType = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingWorkflowType");
          final int _cursorIndexOf_payPalConfigJson = CursorUtil.getColumnIndexOrThrow(_cursor, "_payPalConfigJson");
          final int _cursorIndexOfLegacyVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyVendorId");
          final Location _result;
          // First row only; when nothing matched, the coroutine resumes with null.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpUserAccountId;
            if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
              _tmpUserAccountId = null;
            } else {
              _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
            }
            final boolean _tmpExtendNotAllowed;
            final int _tmp;
            // Flags convert as in the blocking reader: zero is false, any other integer is true.
            _tmp = _cursor.getInt(_cursorIndexOfExtendNotAllowed);
            _tmpExtendNotAllowed = _tmp != 0;
            final boolean _tmp_isFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOf_isFavorite);
            _tmp_isFavorite = _tmp_1 != 0;
            final boolean _tmpIsPlateBased;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlateBased);
            _tmpIsPlateBased = _tmp_2 != 0;
            final boolean _tmpIsReverseStallLookup;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReverseStallLookup);
            _tmpIsReverseStallLookup = _tmp_3 != 0;
            final boolean _tmpIsStallBased;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsStallBased);
            _tmpIsStallBased = _tmp_4 != 0;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpLocationNumber;
            if (_cursor.isNull(_cursorIndexOfLocationNumber)) {
              _tmpLocationNumber = null;
            } else {
              _tmpLocationNumber = _cursor.getString(_cursorIndexOfLocationNumber);
            }
            final String _tmpLotMessage;
            if (_cursor.isNull(_cursorIndexOfLotMessage)) {
              _tmpLotMessage = null;
            } else {
              _tmpLotMessage = _cursor.getString(_cursorIndexOfLotMessage);
            }
            final String _tmpLotStatus;
            if (_cursor.isNull(_cursorIndexOfLotStatus)) {
              _tmpLotStatus = null;
            } else {
              _tmpLotStatus = _cursor.getString(_cursorIndexOfLotStatus);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPaymentTypes;
            if (_cursor.isNull(_cursorIndexOfPaymentTypes)) {
              _tmpPaymentTypes = null;
            } else {
              _tmpPaymentTypes = _cursor.getString(_cursorIndexOfPaymentTypes);
            }
            final boolean _tmpPromptForCvv;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPromptForCvv);
            _tmpPromptForCvv = _tmp_5 != 0;
            final String _tmpStall;
            if (_cursor.isNull(_cursorIndexOfStall)) {
              _tmpStall = null;
            } else {
              _tmpStall = _cursor.getString(_cursorIndexOfStall);
            }
            final String _tmpVendorName;
            if (_cursor.isNull(_cursorIndexOfVendorName)) {
              _tmpVendorName = null;
            } else {
              _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
            }
            final Date _tmpLastParkedDate;
            if (_cursor.isNull(_cursorIndexOfLastParkedDate)) {
              _tmpLastParkedDate = null;
            } else {
              // Dates come back as new Date objects built from the stored milliseconds, or as null
              // for NULL.
              _tmpLastParkedDate = new Date(_cursor.getLong(_cursorIndexOfLastParkedDate));
            }
            final double _tmpDistanceQty;
            _tmpDistanceQty = _cursor.getDouble(_cursorIndexOfDistanceQty);
            final String _tmpDistanceUnit;
            if (_cursor.isNull(_cursorIndexOfDistanceUnit)) {
              _tmpDistanceUnit = null;
            } else {
              _tmpDistanceUnit = _cursor.getString(_cursorIndexOfDistanceUnit);
            }
            final Double _tmpDistanceQtyNullable;
            if (_cursor.isNull(_cursorIndexOfDistanceQtyNullable)) {
              _tmpDistanceQtyNullable = null;
            } else {
              _tmpDistanceQtyNullable = _cursor.getDouble(_cursorIndexOfDistanceQtyNullable);
            }
            final String _tmpDistanceUnitNullable;
            if (_cursor.isNull(_cursorIndexOfDistanceUnitNullable)) {
              _tmpDistanceUnitNullable = null;
            } else {
              _tmpDistanceUnitNullable = _cursor.getString(_cursorIndexOfDistanceUnitNullable);
            }
            final Date _tmpMostRecentlyFavourited;
            if (_cursor.isNull(_cursorIndexOfMostRecentlyFavourited)) {
              _tmpMostRecentlyFavourited = null;
            } else {
              _tmpMostRecentlyFavourited = new Date(_cursor.getLong(_cursorIndexOfMostRecentlyFavourited));
            }
            final boolean _tmpFpsApplies;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfFpsApplies);
            _tmpFpsApplies = _tmp_6 != 0;
            final String _tmpFpsAmountApplicable;
            if (_cursor.isNull(_cursorIndexOfFpsAmountApplicable)) {
              _tmpFpsAmountApplicable = null;
            } else {
              _tmpFpsAmountApplicable = _cursor.getString(_cursorIndexOfFpsAmountApplicable);
            }
            final boolean _tmpRequiresPermit;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfRequiresPermit);
            _tmpRequiresPermit = _tmp_7 != 0;
            final String _tmpGooglePayGateway;
            if (_cursor.isNull(_cursorIndexOfGooglePayGateway)) {
              _tmpGooglePayGateway = null;
            } else {
              _tmpGooglePayGateway = _cursor.getString(_cursorIndexOfGooglePayGateway);
            }
            final String _tmpGooglePayTerminalId;
            if (_cursor.isNull(_cursorIndexOfGooglePayTerminalId)) {
              _tmpGooglePayTerminalId = null;
            } else {
              _tmpGooglePayTerminalId = _cursor.getString(_cursorIndexOfGooglePayTerminalId);
            }
            final boolean _tmpIsRecent;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsRecent);
            _tmpIsRecent = _tmp_8 != 0;
            final boolean _tmpIsPremierBays;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPremierBays);
            _tmpIsPremierBays = _tmp_9 != 0;
            final String _tmpParkingWorkflowType;
            if (_cursor.isNull(_cursorIndexOfParkingWorkflowType)) {
              _tmpParkingWorkflowType = null;
            } else {
              _tmpParkingWorkflowType = _cursor.getString(_cursorIndexOfParkingWorkflowType);
            }
            final String _tmp_payPalConfigJson;
            if (_cursor.isNull(_cursorIndexOf_payPalConfigJson)) {
              _tmp_payPalConfigJson = null;
            } else {
              _tmp_payPalConfigJson = _cursor.getString(_cursorIndexOf_payPalConfigJson);
            }
            final String _tmpLegacyVendorId;
            if (_cursor.isNull(_cursorIndexOfLegacyVendorId)) {
              _tmpLegacyVendorId = null;
            } else {
              _tmpLegacyVendorId = _cursor.getString(_cursorIndexOfLegacyVendorId);
            }
            // Same positional constructor call as the blocking reader. The two copies must change
            // together, or the two lookups will build different objects from the same row.
            _result = new Location(_tmpId,_tmpCountry,_tmpCurrency,_tmpUserAccountId,_tmpExtendNotAllowed,_tmp_isFavorite,_tmpIsPlateBased,_tmpIsReverseStallLookup,_tmpIsStallBased,_tmpLatitude,_tmpLongitude,_tmpLocationNumber,_tmpLotMessage,_tmpLotStatus,_tmpName,_tmpPaymentTypes,_tmpPromptForCvv,_tmpStall,_tmpVendorName,_tmpLastParkedDate,_tmpDistanceQty,_tmpDistanceUnit,_tmpDistanceQtyNullable,_tmpDistanceUnitNullable,_tmpMostRecentlyFavourited,_tmpFpsApplies,_tmpFpsAmountApplicable,_tmpRequiresPermit,_tmpGooglePayGateway,_tmpGooglePayTerminalId,_tmpIsRecent,_tmpIsPremierBays,_tmpParkingWorkflowType,_tmp_payPalConfigJson,_tmpLegacyVendorId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are released inside the Callable, on whichever thread
          // ran it, before the result goes back to the coroutine.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking read of every row whose userAccountId equals the argument, returned as a new list.
  @Override
  public List<Location> locations(final String userAccountId) {
    // No ORDER BY, so the list order is whatever SQLite returns, and callers must not depend on
    // it.
    final String _sql = "SELECT * FROM Location WHERE userAccountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account id binds NULL and returns an empty list, because userAccountId = NULL never
    // matches. Rows whose userAccountId is NULL cannot be fetched through this method.
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    // Same guard as the single-row lookup: this blocking read throws when called inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // No copy and no cancellation signal, as in findByLocationId, so the cursor stays open until
    // the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up once before the loop, and the same indexes serve every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfExtendNotAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "extendNotAllowed");
      final int _cursorIndexOf_isFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "_isFavorite");
      final int _cursorIndexOfIsPlateBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlateBased");
      final int _cursorIndexOfIsReverseStallLookup = CursorUtil.getColumnIndexOrThrow(_cursor, "isReverseStallLookup");
      final int _cursorIndexOfIsStallBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isStallBased");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLocationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNumber");
      final int _cursorIndexOfLotMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lotMessage");
      final int _cursorIndexOfLotStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lotStatus");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPaymentTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTypes");
      final int _cursorIndexOfPromptForCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "promptForCvv");
      final int _cursorIndexOfStall = CursorUtil.getColumnIndexOrThrow(_cursor, "stall");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
      final int _cursorIndexOfLastParkedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastParkedDate");
      final int _cursorIndexOfDistanceQty = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceQty");
      final int _cursorIndexOfDistanceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceUnit");
      final int _cursorIndexOfDistanceQtyNullable = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceQtyNullable");
      final int _cursorIndexOfDistanceUnitNullable = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceUnitNullable");
      final int _cursorIndexOfMostRecentlyFavourited = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecentlyFavourited");
      final int _cursorIndexOfFpsApplies = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsApplies");
      final int _cursorIndexOfFpsAmountApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsAmountApplicable");
      final int _cursorIndexOfRequiresPermit = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresPermit");
      final int _cursorIndexOfGooglePayGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "googlePayGateway");
      final int _cursorIndexOfGooglePayTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "googlePayTerminalId");
      final int _cursorIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
      final int _cursorIndexOfIsPremierBays = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremierBays");
      final int _cursorIndexOfParkingWorkflowType = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingWorkflowType");
      final int _cursorIndexOf_payPalConfigJson = CursorUtil.getColumnIndexOrThrow(_cursor, "_payPalConfigJson");
      final int _cursorIndexOfLegacyVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyVendorId");
      // The initial capacity is the row count, so the list does not need to grow while it is
      // filled.
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      // moveToNext starts before the first row and visits each row once. With no rows the loop
      // body never runs and an empty list, never null, is returned.
      while (_cursor.moveToNext()) {
        final Location _item;
        final Long _tmpId;
        // The per-row conversion is the same as in the single-row readers: isNull checks for boxed
        // and String fields, non-zero tests for flags, milliseconds for dates.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final boolean _tmpExtendNotAllowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfExtendNotAllowed);
        _tmpExtendNotAllowed = _tmp != 0;
        final boolean _tmp_isFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOf_isFavorite);
        _tmp_isFavorite = _tmp_1 != 0;
        final boolean _tmpIsPlateBased;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlateBased);
        _tmpIsPlateBased = _tmp_2 != 0;
        final boolean _tmpIsReverseStallLookup;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsReverseStallLookup);
        _tmpIsReverseStallLookup = _tmp_3 != 0;
        final boolean _tmpIsStallBased;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsStallBased);
        _tmpIsStallBased = _tmp_4 != 0;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpLocationNumber;
        if (_cursor.isNull(_cursorIndexOfLocationNumber)) {
          _tmpLocationNumber = null;
        } else {
          _tmpLocationNumber = _cursor.getString(_cursorIndexOfLocationNumber);
        }
        final String _tmpLotMessage;
        if (_cursor.isNull(_cursorIndexOfLotMessage)) {
          _tmpLotMessage = null;
        } else {
          _tmpLotMessage = _cursor.getString(_cursorIndexOfLotMessage);
        }
        final String _tmpLotStatus;
        if (_cursor.isNull(_cursorIndexOfLotStatus)) {
          _tmpLotStatus = null;
        } else {
          _tmpLotStatus = _cursor.getString(_cursorIndexOfLotStatus);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPaymentTypes;
        if (_cursor.isNull(_cursorIndexOfPaymentTypes)) {
          _tmpPaymentTypes = null;
        } else {
          _tmpPaymentTypes = _cursor.getString(_cursorIndexOfPaymentTypes);
        }
        final boolean _tmpPromptForCvv;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPromptForCvv);
        _tmpPromptForCvv = _tmp_5 != 0;
        final String _tmpStall;
        if (_cursor.isNull(_cursorIndexOfStall)) {
          _tmpStall = null;
        } else {
          _tmpStall = _cursor.getString(_cursorIndexOfStall);
        }
        final String _tmpVendorName;
        if (_cursor.isNull(_cursorIndexOfVendorName)) {
          _tmpVendorName = null;
        } else {
          _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
        }
        final Date _tmpLastParkedDate;
        if (_cursor.isNull(_cursorIndexOfLastParkedDate)) {
          _tmpLastParkedDate = null;
        } else {
          _tmpLastParkedDate = new Date(_cursor.getLong(_cursorIndexOfLastParkedDate));
        }
        final double _tmpDistanceQty;
        _tmpDistanceQty = _cursor.getDouble(_cursorIndexOfDistanceQty);
        final String _tmpDistanceUnit;
        if (_cursor.isNull(_cursorIndexOfDistanceUnit)) {
          _tmpDistanceUnit = null;
        } else {
          _tmpDistanceUnit = _cursor.getString(_cursorIndexOfDistanceUnit);
        }
        final Double _tmpDistanceQtyNullable;
        if (_cursor.isNull(_cursorIndexOfDistanceQtyNullable)) {
          _tmpDistanceQtyNullable = null;
        } else {
          _tmpDistanceQtyNullable = _cursor.getDouble(_cursorIndexOfDistanceQtyNullable);
        }
        final String _tmpDistanceUnitNullable;
        if (_cursor.isNull(_cursorIndexOfDistanceUnitNullable)) {
          _tmpDistanceUnitNullable = null;
        } else {
          _tmpDistanceUnitNullable = _cursor.getString(_cursorIndexOfDistanceUnitNullable);
        }
        final Date _tmpMostRecentlyFavourited;
        if (_cursor.isNull(_cursorIndexOfMostRecentlyFavourited)) {
          _tmpMostRecentlyFavourited = null;
        } else {
          _tmpMostRecentlyFavourited = new Date(_cursor.getLong(_cursorIndexOfMostRecentlyFavourited));
        }
        final boolean _tmpFpsApplies;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfFpsApplies);
        _tmpFpsApplies = _tmp_6 != 0;
        final String _tmpFpsAmountApplicable;
        if (_cursor.isNull(_cursorIndexOfFpsAmountApplicable)) {
          _tmpFpsAmountApplicable = null;
        } else {
          _tmpFpsAmountApplicable = _cursor.getString(_cursorIndexOfFpsAmountApplicable);
        }
        final boolean _tmpRequiresPermit;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfRequiresPermit);
        _tmpRequiresPermit = _tmp_7 != 0;
        final String _tmpGooglePayGateway;
        if (_cursor.isNull(_cursorIndexOfGooglePayGateway)) {
          _tmpGooglePayGateway = null;
        } else {
          _tmpGooglePayGateway = _cursor.getString(_cursorIndexOfGooglePayGateway);
        }
        final String _tmpGooglePayTerminalId;
        if (_cursor.isNull(_cursorIndexOfGooglePayTerminalId)) {
          _tmpGooglePayTerminalId = null;
        } else {
          _tmpGooglePayTerminalId = _cursor.getString(_cursorIndexOfGooglePayTerminalId);
        }
        final boolean _tmpIsRecent;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsRecent);
        _tmpIsRecent = _tmp_8 != 0;
        final boolean _tmpIsPremierBays;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPremierBays);
        _tmpIsPremierBays = _tmp_9 != 0;
        final String _tmpParkingWorkflowType;
        if (_cursor.isNull(_cursorIndexOfParkingWorkflowType)) {
          _tmpParkingWorkflowType = null;
        } else {
          _tmpParkingWorkflowType = _cursor.getString(_cursorIndexOfParkingWorkflowType);
        }
        final String _tmp_payPalConfigJson;
        if (_cursor.isNull(_cursorIndexOf_payPalConfigJson)) {
          _tmp_payPalConfigJson = null;
        } else {
          _tmp_payPalConfigJson = _cursor.getString(_cursorIndexOf_payPalConfigJson);
        }
        final String _tmpLegacyVendorId;
        if (_cursor.isNull(_cursorIndexOfLegacyVendorId)) {
          _tmpLegacyVendorId = null;
        } else {
          _tmpLegacyVendorId = _cursor.getString(_cursorIndexOfLegacyVendorId);
        }
        // Each row becomes its own Location and nothing merges them: two rows that differ only in
        // id give two items in the list.
        _item = new Location(_tmpId,_tmpCountry,_tmpCurrency,_tmpUserAccountId,_tmpExtendNotAllowed,_tmp_isFavorite,_tmpIsPlateBased,_tmpIsReverseStallLookup,_tmpIsStallBased,_tmpLatitude,_tmpLongitude,_tmpLocationNumber,_tmpLotMessage,_tmpLotStatus,_tmpName,_tmpPaymentTypes,_tmpPromptForCvv,_tmpStall,_tmpVendorName,_tmpLastParkedDate,_tmpDistanceQty,_tmpDistanceUnit,_tmpDistanceQtyNullable,_tmpDistanceUnitNullable,_tmpMostRecentlyFavourited,_tmpFpsApplies,_tmpFpsAmountApplicable,_tmpRequiresPermit,_tmpGooglePayGateway,_tmpGooglePayTerminalId,_tmpIsRecent,_tmpIsPremierBays,_tmpParkingWorkflowType,_tmp_payPalConfigJson,_tmpLegacyVendorId);
        // Items are added in cursor order, so the list order follows the rows as returned.
        _result.add(_item);
      }
      // Returned only after every row is read; the finally block then closes the cursor, so the
      // list holds plain objects with no link to it.
      return _result;
    } finally {
      // Cursor first, then the pooled query, as in the other readers, and on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row id produced by insertAndReturnId. Nothing here writes that id back into
  // location, so a later update or delete of the same row needs an object carrying the returned
  // id.
  @Override
  public long insert(final Location location) {
    // The same blocking-call guard as the readers applies to writes.
    __db.assertNotSuspendingTransaction();
    // If the caller already holds a transaction on this thread, this one nests inside it and the
    // insert is committed only when the outer transaction commits.
    __db.beginTransaction();
    try {
      // Binds the object into the insert statement and runs it; a constraint error throws here and
      // skips the next line.
      final long _result = __insertionAdapterOfLocation.insertAndReturnId(location);
      // Reached only when the insert returned normally. Without this call endTransaction would
      // roll the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs: it commits when the transaction was marked successful and rolls back
      // otherwise, after which any exception from the insert continues to the caller.
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row whose id matches the object's id. If no row has that id, or
  // the id is null, nothing changes and no error is raised.
  @Override
  public void update(final Location location) {
    // Blocking-call guard, as in insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 36 values and runs the update; a constraint error throws here, so the success
      // mark below is skipped and the change is rolled back.
      __updateAdapterOfLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether the success mark was set.
      __db.endTransaction();
    }
  }

  // Removes the row with the object's id. An id that matches nothing, or a null id, leaves the
  // table unchanged.
  @Override
  public void delete(final Location location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete with the object's id bound. Only the id is read from location.
      __deletionAdapterOfLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction; the delete is kept only if the success mark above was reached.
      __db.endTransaction();
    }
  }

  // Returns an empty list because every conversion this class needs, for flags and dates, is
  // written inline in the adapters and readers, so no converter classes must be supplied to it.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
