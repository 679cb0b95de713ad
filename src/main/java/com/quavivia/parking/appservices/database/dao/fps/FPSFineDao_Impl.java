/*
 * Reads, inserts, updates and deletes FPSFine rows in a Room database. The constructor builds
 * three reusable statement adapters on the shared database. Two of them, an INSERT and an UPDATE,
 * bind 22 string fields and one boolean by position. The third, a DELETE, binds only fineId.
 * insert, update and delete each run one adapter inside its own transaction, so a failure rolls
 * back. findByFineId runs a SELECT, resolves all 23 columns by name and builds one FPSFine from
 * the first row, or returns null when none matches. The boolean isPayable is stored as the integer
 * 1 or 0 and read back as nonzero means true.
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

import com.quavivia.parking.appservices.database.entities.fps.FPSFine;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the FPSFine table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FPSFineDao_Impl implements FPSFineDao {
  // Database that all three adapters and the finder run against; it also supplies the transactions
  // used by insert, update and delete.
  private final RoomDatabase __db;

  // Holds the INSERT statement. Its 23 bind positions follow the column list in the SQL, so
  // reordering one without the other writes values into the wrong columns.
  private final EntityInsertionAdapter<FPSFine> __insertionAdapterOfFPSFine;

  // Holds the UPDATE statement, which has 24 placeholders: 23 SET values, then the fineId for
  // WHERE.
  private final EntityDeletionOrUpdateAdapter<FPSFine> __updateAdapterOfFPSFine;

  // Holds the DELETE statement, which reads only fineId from the entity; every other field of the
  // passed FPSFine is ignored.
  private final EntityDeletionOrUpdateAdapter<FPSFine> __deletionAdapterOfFPSFine;

  // Builds the three adapters once; each keeps the given database and is reused for every insert,
  // update or delete call.
  public FPSFineDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFPSFine = new EntityInsertionAdapter<FPSFine>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and throw. The enclosing
        // transaction in insert then rolls back instead of committing.
        return "INSERT OR ABORT INTO `FPSFine` (`fineId`,`fineLegalId`,`userAccountId`,`etag`,`typeAsString`,`rootFineLegalId`,`parent`,`cityId`,`licensePlate`,`zoneId`,`parkId`,`statementDateTimeAsString`,`notificationAuthority`,`authTransferDatetimeAsString`,`dateModifiedAsString`,`validityDatetimeAsString`,`reducedDatetimeAsString`,`finePriceAmountAsString`,`finePriceCurrencyAsString`,`reducedFinePriceAmountAsString`,`reducedFinePriceCurrencyAsString`,`paymentStatus`,`isPayable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSFine entity) {
        // Positions are 1-based and follow the column list: for example, fineId is 1, fineLegalId
        // 2, etag 4, paymentStatus 22 and isPayable 23. Each nullable string binds SQL NULL when
        // absent, so every placeholder is always filled.
        if (entity.getFineId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFineId());
        }
        if (entity.getFineLegalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFineLegalId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
        if (entity.getEtag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEtag());
        }
        if (entity.getTypeAsString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTypeAsString());
        }
        if (entity.getRootFineLegalId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRootFineLegalId());
        }
        if (entity.getParent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getParent());
        }
        if (entity.getCityId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCityId());
        }
        if (entity.getLicensePlate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLicensePlate());
        }
        if (entity.getZoneId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZoneId());
        }
        if (entity.getParkId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getParkId());
        }
        if (entity.getStatementDateTimeAsString() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStatementDateTimeAsString());
        }
        if (entity.getNotificationAuthority() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNotificationAuthority());
        }
        if (entity.getAuthTransferDatetimeAsString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAuthTransferDatetimeAsString());
        }
        if (entity.getDateModifiedAsString() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDateModifiedAsString());
        }
        if (entity.getValidityDatetimeAsString() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getValidityDatetimeAsString());
        }
        if (entity.getReducedDatetimeAsString() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getReducedDatetimeAsString());
        }
        if (entity.getFinePriceAmountAsString() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getFinePriceAmountAsString());
        }
        if (entity.getFinePriceCurrencyAsString() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFinePriceCurrencyAsString());
        }
        if (entity.getReducedFinePriceAmountAsString() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getReducedFinePriceAmountAsString());
        }
        if (entity.getReducedFinePriceCurrencyAsString() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getReducedFinePriceCurrencyAsString());
        }
        if (entity.getPaymentStatus() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPaymentStatus());
        }
        // SQLite has no boolean type, so isPayable is stored as an integer: true binds 1 and false
        // binds 0. No null check is needed because the getter returns a primitive.
        final int _tmp = entity.isPayable() ? 1 : 0;
        statement.bindLong(23, _tmp);
      }
    };
    this.__updateAdapterOfFPSFine = new EntityDeletionOrUpdateAdapter<FPSFine>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET values and the WHERE key come from the same entity, so fineId itself can't be
        // changed here; SET fineId = ? just rewrites the same value. A fineId with no row, or a
        // null one, matches nothing and raises no error.
        return "UPDATE OR ABORT `FPSFine` SET `fineId` = ?,`fineLegalId` = ?,`userAccountId` = ?,`etag` = ?,`typeAsString` = ?,`rootFineLegalId` = ?,`parent` = ?,`cityId` = ?,`licensePlate` = ?,`zoneId` = ?,`parkId` = ?,`statementDateTimeAsString` = ?,`notificationAuthority` = ?,`authTransferDatetimeAsString` = ?,`dateModifiedAsString` = ?,`validityDatetimeAsString` = ?,`reducedDatetimeAsString` = ?,`finePriceAmountAsString` = ?,`finePriceCurrencyAsString` = ?,`reducedFinePriceAmountAsString` = ?,`reducedFinePriceCurrencyAsString` = ?,`paymentStatus` = ?,`isPayable` = ? WHERE `fineId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSFine entity) {
        // Positions 1 to 23 repeat the insert binding exactly; only position 24 is new.
        if (entity.getFineId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFineId());
        }
        if (entity.getFineLegalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFineLegalId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
        if (entity.getEtag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEtag());
        }
        if (entity.getTypeAsString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTypeAsString());
        }
        if (entity.getRootFineLegalId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRootFineLegalId());
        }
        if (entity.getParent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getParent());
        }
        if (entity.getCityId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCityId());
        }
        if (entity.getLicensePlate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLicensePlate());
        }
        if (entity.getZoneId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZoneId());
        }
        if (entity.getParkId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getParkId());
        }
        if (entity.getStatementDateTimeAsString() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStatementDateTimeAsString());
        }
        if (entity.getNotificationAuthority() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNotificationAuthority());
        }
        if (entity.getAuthTransferDatetimeAsString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAuthTransferDatetimeAsString());
        }
        if (entity.getDateModifiedAsString() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDateModifiedAsString());
        }
        if (entity.getValidityDatetimeAsString() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getValidityDatetimeAsString());
        }
        if (entity.getReducedDatetimeAsString() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getReducedDatetimeAsString());
        }
        if (entity.getFinePriceAmountAsString() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getFinePriceAmountAsString());
        }
        if (entity.getFinePriceCurrencyAsString() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFinePriceCurrencyAsString());
        }
        if (entity.getReducedFinePriceAmountAsString() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getReducedFinePriceAmountAsString());
        }
        if (entity.getReducedFinePriceCurrencyAsString() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getReducedFinePriceCurrencyAsString());
        }
        if (entity.getPaymentStatus() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPaymentStatus());
        }
        // Same 1/0 encoding as in the insert, at position 23.
        final int _tmp = entity.isPayable() ? 1 : 0;
        statement.bindLong(23, _tmp);
        // Position 24 fills the WHERE placeholder, bound again from fineId after all SET values.
        if (entity.getFineId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getFineId());
        }
      }
    };
    this.__deletionAdapterOfFPSFine = new EntityDeletionOrUpdateAdapter<FPSFine>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matching is by fineId only. A stale or partly filled FPSFine still deletes the stored
        // row as long as its fineId is right.
        return "DELETE FROM `FPSFine` WHERE `fineId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSFine entity) {
        // A null fineId binds NULL, and fineId = NULL is never true in SQL, so nothing is deleted.
        if (entity.getFineId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFineId());
        }
      }
    };
  }

  @Override
  public FPSFine findByFineId(final String fineId) {
    // FineId differs in case from the fineId column; SQLite identifiers are case-insensitive, so
    // it still matches. Passing null binds NULL, which matches no row, and the method then returns
    // null.
    final String _sql = "SELECT * FROM FPSFine WHERE FineId = ?";
    // acquire may return a pooled statement sized for one argument. The release in the finally
    // block hands it back, so nothing may use it afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fineId);
    }
    // Fails fast when called inside a suspending Room transaction, where this blocking read isn't
    // allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 23 indexes are resolved by name before any value is read, so the code does not depend
      // on the column order SELECT * returns. A column missing from the table throws here rather
      // than reading a wrong field.
      final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fineId");
      final int _cursorIndexOfFineLegalId = CursorUtil.getColumnIndexOrThrow(_cursor, "fineLegalId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfTypeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAsString");
      final int _cursorIndexOfRootFineLegalId = CursorUtil.getColumnIndexOrThrow(_cursor, "rootFineLegalId");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
      final int _cursorIndexOfParkId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkId");
      final int _cursorIndexOfStatementDateTimeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "statementDateTimeAsString");
      final int _cursorIndexOfNotificationAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAuthority");
      final int _cursorIndexOfAuthTransferDatetimeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "authTransferDatetimeAsString");
      final int _cursorIndexOfDateModifiedAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModifiedAsString");
      final int _cursorIndexOfValidityDatetimeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "validityDatetimeAsString");
      final int _cursorIndexOfReducedDatetimeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "reducedDatetimeAsString");
      final int _cursorIndexOfFinePriceAmountAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "finePriceAmountAsString");
      final int _cursorIndexOfFinePriceCurrencyAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "finePriceCurrencyAsString");
      final int _cursorIndexOfReducedFinePriceAmountAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "reducedFinePriceAmountAsString");
      final int _cursorIndexOfReducedFinePriceCurrencyAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "reducedFinePriceCurrencyAsString");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
      final int _cursorIndexOfIsPayable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPayable");
      final FPSFine _result;
      // Only the first row is mapped, and any further matching rows are ignored. With no row the
      // method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpFineId;
        // Each string column is checked with isNull first so SQL NULL becomes Java null; the same
        // pattern repeats for all 22 string columns.
        if (_cursor.isNull(_cursorIndexOfFineId)) {
          _tmpFineId = null;
        } else {
          _tmpFineId = _cursor.getString(_cursorIndexOfFineId);
        }
        final String _tmpFineLegalId;
        if (_cursor.isNull(_cursorIndexOfFineLegalId)) {
          _tmpFineLegalId = null;
        } else {
          _tmpFineLegalId = _cursor.getString(_cursorIndexOfFineLegalId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpEtag;
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _tmpEtag = null;
        } else {
          _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
        }
        final String _tmpTypeAsString;
        if (_cursor.isNull(_cursorIndexOfTypeAsString)) {
          _tmpTypeAsString = null;
        } else {
          _tmpTypeAsString = _cursor.getString(_cursorIndexOfTypeAsString);
        }
        final String _tmpRootFineLegalId;
        if (_cursor.isNull(_cursorIndexOfRootFineLegalId)) {
          _tmpRootFineLegalId = null;
        } else {
          _tmpRootFineLegalId = _cursor.getString(_cursorIndexOfRootFineLegalId);
        }
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        final String _tmpCityId;
        if (_cursor.isNull(_cursorIndexOfCityId)) {
          _tmpCityId = null;
        } else {
          _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpZoneId;
        if (_cursor.isNull(_cursorIndexOfZoneId)) {
          _tmpZoneId = null;
        } else {
          _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
        }
        final String _tmpParkId;
        if (_cursor.isNull(_cursorIndexOfParkId)) {
          _tmpParkId = null;
        } else {
          _tmpParkId = _cursor.getString(_cursorIndexOfParkId);
        }
        final String _tmpStatementDateTimeAsString;
        if (_cursor.isNull(_cursorIndexOfStatementDateTimeAsString)) {
          _tmpStatementDateTimeAsString = null;
        } else {
          _tmpStatementDateTimeAsString = _cursor.getString(_cursorIndexOfStatementDateTimeAsString);
        }
        final String _tmpNotificationAuthority;
        if (_cursor.isNull(_cursorIndexOfNotificationAuthority)) {
          _tmpNotificationAuthority = null;
        } else {
          _tmpNotificationAuthority = _cursor.getString(_cursorIndexOfNotificationAuthority);
        }
        final String _tmpAuthTransferDatetimeAsString;
        if (_cursor.isNull(_cursorIndexOfAuthTransferDatetimeAsString)) {
          _tmpAuthTransferDatetimeAsString = null;
        } else {
          _tmpAuthTransferDatetimeAsString = _cursor.getString(_cursorIndexOfAuthTransferDatetimeAsString);
        }
        final String _tmpDateModifiedAsString;
        if (_cursor.isNull(_cursorIndexOfDateModifiedAsString)) {
          _tmpDateModifiedAsString = null;
        } else {
          _tmpDateModifiedAsString = _cursor.getString(_cursorIndexOfDateModifiedAsString);
        }
        final String _tmpValidityDatetimeAsString;
        if (_cursor.isNull(_cursorIndexOfValidityDatetimeAsString)) {
          _tmpValidityDatetimeAsString = null;
        } else {
          _tmpValidityDatetimeAsString = _cursor.getString(_cursorIndexOfValidityDatetimeAsString);
        }
        final String _tmpReducedDatetimeAsString;
        if (_cursor.isNull(_cursorIndexOfReducedDatetimeAsString)) {
          _tmpReducedDatetimeAsString = null;
        } else {
          _tmpReducedDatetimeAsString = _cursor.getString(_cursorIndexOfReducedDatetimeAsString);
        }
        final String _tmpFinePriceAmountAsString;
        if (_cursor.isNull(_cursorIndexOfFinePriceAmountAsString)) {
          _tmpFinePriceAmountAsString = null;
        } else {
          _tmpFinePriceAmountAsString = _cursor.getString(_cursorIndexOfFinePriceAmountAsString);
        }
        final String _tmpFinePriceCurrencyAsString;
        if (_cursor.isNull(_cursorIndexOfFinePriceCurrencyAsString)) {
          _tmpFinePriceCurrencyAsString = null;
        } else {
          _tmpFinePriceCurrencyAsString = _cursor.getString(_cursorIndexOfFinePriceCurrencyAsString);
        }
        final String _tmpReducedFinePriceAmountAsString;
        if (_cursor.isNull(_cursorIndexOfReducedFinePriceAmountAsString)) {
          _tmpReducedFinePriceAmountAsString = null;
        } else {
          _tmpReducedFinePriceAmountAsString = _cursor.getString(_cursorIndexOfReducedFinePriceAmountAsString);
        }
        final String _tmpReducedFinePriceCurrencyAsString;
        if (_cursor.isNull(_cursorIndexOfReducedFinePriceCurrencyAsString)) {
          _tmpReducedFinePriceCurrencyAsString = null;
        } else {
          _tmpReducedFinePriceCurrencyAsString = _cursor.getString(_cursorIndexOfReducedFinePriceCurrencyAsString);
        }
        final String _tmpPaymentStatus;
        if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
          _tmpPaymentStatus = null;
        } else {
          _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        }
        // isPayable gets no isNull check, unlike the strings, since it feeds a primitive boolean.
        final boolean _tmpIsPayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPayable);
        // Any nonzero value counts as true: a stored 1 gives true, 0 gives false, and 2 would also
        // give true.
        _tmpIsPayable = _tmp != 0;
        // The 23 arguments must follow the FPSFine constructor order. Since 22 of them are
        // Strings, a swap such as the two currency fields would compile but silently exchange
        // their values.
        _result = new FPSFine(_tmpFineId,_tmpFineLegalId,_tmpUserAccountId,_tmpEtag,_tmpTypeAsString,_tmpRootFineLegalId,_tmpParent,_tmpCityId,_tmpLicensePlate,_tmpZoneId,_tmpParkId,_tmpStatementDateTimeAsString,_tmpNotificationAuthority,_tmpAuthTransferDatetimeAsString,_tmpDateModifiedAsString,_tmpValidityDatetimeAsString,_tmpReducedDatetimeAsString,_tmpFinePriceAmountAsString,_tmpFinePriceCurrencyAsString,_tmpReducedFinePriceAmountAsString,_tmpReducedFinePriceCurrencyAsString,_tmpPaymentStatus,_tmpIsPayable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on normal return and on exceptions: the cursor is closed first, then the statement
      // goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final FPSFine fpsFine) {
    // The check comes before beginTransaction, so a call from a suspending transaction fails
    // before any transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
      // never reached and endTransaction rolls the change back.
      __insertionAdapterOfFPSFine.insert(fpsFine);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FPSFine fpsFine) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, but that count is dropped here. Updating a fineId
      // with no stored row therefore ends normally, and the caller gets no signal.
      __updateAdapterOfFPSFine.handle(fpsFine);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FPSFine fpsFine) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by fineId only. Because the row count is dropped, deleting a fine that is not
      // stored also ends normally.
      __deletionAdapterOfFPSFine.handle(fpsFine);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is either a String or the boolean handled inline as 1/0, so no
    // type converter class is needed.
    return Collections.emptyList();
  }
}
