/*
 * Moves UserAccount rows between SQLite and entity objects. Four read methods share one
 * column-to-field mapping and differ only in their WHERE clause and in returning the first row or
 * every row. Three write methods each run one adapter inside a transaction of their own. The
 * constructor builds every adapter once against the same database, and all of them bind the eight
 * columns in one fixed order: id, country, email, intended session guid, last used payment account
 * id, logged-in flag, phone number and guest flag. Update and delete find the stored row by
 * userAccountId alone.
 */
package com.quavivia.parking.appservices.database.dao.core;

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

import com.quavivia.parking.appservices.database.entities.core.UserAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the UserAccount table. Booleans are stored as 0 and 1. An upsert updates a
 * stored account in place, so the rows that hang off the account stay; only delete removes them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserAccountDao_Impl implements UserAccountDao {
  // The database handle shared by every adapter and query in this class.
  private final RoomDatabase __db;

  // Pairs an insert adapter with an update adapter. The insert is tried first, and only a
  // uniqueness conflict makes it fall back to the update; other errors propagate to the caller.
  private final EntityUpsertionAdapter<UserAccount> __upsertionAdapterOfUserAccount;

  // Used by update(). Its statement aborts on a constraint conflict.
  private final EntityDeletionOrUpdateAdapter<UserAccount> __updateAdapterOfUserAccount;

  // Used by delete(). It reads nothing from the entity but its userAccountId.
  private final EntityDeletionOrUpdateAdapter<UserAccount> __deletionAdapterOfUserAccount;

  public UserAccountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert half of the upsert is a plain INSERT. An existing userAccountId therefore makes
    // it fail instead of overwriting the row, and that failure triggers the update half.
    this.__upsertionAdapterOfUserAccount = new EntityUpsertionAdapter<UserAccount>(new EntityInsertionAdapter<UserAccount>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserAccount entity) {
        // A null id binds NULL. Every nullable text column below takes the same null-or-string
        // branch.
        if (entity.getUserAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserAccountId());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountry());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmail());
        }
        if (entity.getIntendedParkingSessionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIntendedParkingSessionGuid());
        }
        if (entity.getLastUsedPaymentAccountId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastUsedPaymentAccountId());
        }
        // For example, an entity with isLoggedIn true and isGuest false binds 1 at index 6 and 0
        // at index 8.
        final int _tmp = entity.isLoggedIn() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPhoneNumber());
        }
        final int _tmp_1 = entity.isGuest() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The column list must stay in step with bind indexes 1 to 8 above. Moving a column
        // without moving its bind call writes values into the wrong columns.
        return "INSERT INTO `UserAccount` (`userAccountId`,`country`,`email`,`intendedParkingSessionGuid`,`lastUsedPaymentAccountId`,`isLoggedIn`,`phoneNumber`,`isGuest`) VALUES (?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<UserAccount>(__db) {
      // The update half of the upsert binds nine values: the eight new column values, then the id
      // again at index 9 for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserAccount entity) {
        if (entity.getUserAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserAccountId());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountry());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmail());
        }
        if (entity.getIntendedParkingSessionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIntendedParkingSessionGuid());
        }
        if (entity.getLastUsedPaymentAccountId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastUsedPaymentAccountId());
        }
        final int _tmp_2 = entity.isLoggedIn() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPhoneNumber());
        }
        final int _tmp_3 = entity.isGuest() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        // Index 9 feeds WHERE userAccountId = ?. It is the same id as index 1, so the row is found
        // by the entity's own id, and the SET of userAccountId writes back the value it already
        // holds.
        if (entity.getUserAccountId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserAccountId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With no conflict clause this UPDATE uses SQLite's default, ABORT, so it behaves like the
        // standalone update statement below.
        return "UPDATE `UserAccount` SET `userAccountId` = ?,`country` = ?,`email` = ?,`intendedParkingSessionGuid` = ?,`lastUsedPaymentAccountId` = ?,`isLoggedIn` = ?,`phoneNumber` = ?,`isGuest` = ? WHERE `userAccountId` = ?";
      }
    });
    // Standalone update. An entity whose id has no stored row changes nothing and raises no error.
    this.__updateAdapterOfUserAccount = new EntityDeletionOrUpdateAdapter<UserAccount>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same SET list and WHERE key as the update half of the upsert, with the ABORT rule
        // written out.
        return "UPDATE OR ABORT `UserAccount` SET `userAccountId` = ?,`country` = ?,`email` = ?,`intendedParkingSessionGuid` = ?,`lastUsedPaymentAccountId` = ?,`isLoggedIn` = ?,`phoneNumber` = ?,`isGuest` = ? WHERE `userAccountId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserAccount entity) {
        if (entity.getUserAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserAccountId());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountry());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmail());
        }
        if (entity.getIntendedParkingSessionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIntendedParkingSessionGuid());
        }
        if (entity.getLastUsedPaymentAccountId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastUsedPaymentAccountId());
        }
        final int _tmp = entity.isLoggedIn() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPhoneNumber());
        }
        final int _tmp_1 = entity.isGuest() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        // Index 9 is again the WHERE key, taken from the entity. Giving an entity a different id
        // makes the update target the row holding that new id, not the row it was read from.
        if (entity.getUserAccountId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserAccountId());
        }
      }
    };
    // Only the key is bound, so the entity's other fields play no part in choosing which row is
    // removed.
    this.__deletionAdapterOfUserAccount = new EntityDeletionOrUpdateAdapter<UserAccount>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `UserAccount` WHERE `userAccountId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserAccount entity) {
        // A null id binds NULL, and WHERE userAccountId = NULL matches nothing, so such an entity
        // deletes nothing.
        if (entity.getUserAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserAccountId());
        }
      }
    };
  }

  @Override
  public UserAccount findByUserAccountId(final String userAccountId) {
    final String _sql = "SELECT * FROM UserAccount WHERE userAccountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userAccountId binds NULL, which no row equals, so the lookup returns null.
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal; the finally block below
    // closes the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. The same eight lookups
      // appear in each of the four read methods, so renaming a column means changing all four.
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIntendedParkingSessionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "intendedParkingSessionGuid");
      final int _cursorIndexOfLastUsedPaymentAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedPaymentAccountId");
      final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfIsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuest");
      final UserAccount _result;
      // moveToFirst returns false on an empty result, and that is the only way this method returns
      // null.
      if (_cursor.moveToFirst()) {
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpIntendedParkingSessionGuid;
        if (_cursor.isNull(_cursorIndexOfIntendedParkingSessionGuid)) {
          _tmpIntendedParkingSessionGuid = null;
        } else {
          _tmpIntendedParkingSessionGuid = _cursor.getString(_cursorIndexOfIntendedParkingSessionGuid);
        }
        final String _tmpLastUsedPaymentAccountId;
        if (_cursor.isNull(_cursorIndexOfLastUsedPaymentAccountId)) {
          _tmpLastUsedPaymentAccountId = null;
        } else {
          _tmpLastUsedPaymentAccountId = _cursor.getString(_cursorIndexOfLastUsedPaymentAccountId);
        }
        final boolean _tmpIsLoggedIn;
        final int _tmp;
        // Any nonzero stored integer reads as true, so a stored 1 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsLoggedIn);
        _tmpIsLoggedIn = _tmp != 0;
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final boolean _tmpIsGuest;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGuest);
        _tmpIsGuest = _tmp_1 != 0;
        // The constructor arguments follow the same column order as the bind methods, and every
        // read method here builds the entity the same way.
        _result = new UserAccount(_tmpUserAccountId,_tmpCountry,_tmpEmail,_tmpIntendedParkingSessionGuid,_tmpLastUsedPaymentAccountId,_tmpIsLoggedIn,_tmpPhoneNumber,_tmpIsGuest);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserAccount getLoggedInUserAccount() {
    // Matches only rows whose isLoggedIn holds exactly 1. The binders in this class only ever
    // write 1 or 0 to that column.
    final String _sql = "SELECT * FROM UserAccount WHERE isLoggedIn = 1 LIMIT 1";
    // Zero bind arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIntendedParkingSessionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "intendedParkingSessionGuid");
      final int _cursorIndexOfLastUsedPaymentAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedPaymentAccountId");
      final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfIsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuest");
      final UserAccount _result;
      // LIMIT 1 with no ORDER BY means that, when several rows are flagged as logged in, which one
      // comes back is not fixed. With none flagged, the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpIntendedParkingSessionGuid;
        if (_cursor.isNull(_cursorIndexOfIntendedParkingSessionGuid)) {
          _tmpIntendedParkingSessionGuid = null;
        } else {
          _tmpIntendedParkingSessionGuid = _cursor.getString(_cursorIndexOfIntendedParkingSessionGuid);
        }
        final String _tmpLastUsedPaymentAccountId;
        if (_cursor.isNull(_cursorIndexOfLastUsedPaymentAccountId)) {
          _tmpLastUsedPaymentAccountId = null;
        } else {
          _tmpLastUsedPaymentAccountId = _cursor.getString(_cursorIndexOfLastUsedPaymentAccountId);
        }
        final boolean _tmpIsLoggedIn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLoggedIn);
        _tmpIsLoggedIn = _tmp != 0;
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final boolean _tmpIsGuest;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGuest);
        _tmpIsGuest = _tmp_1 != 0;
        _result = new UserAccount(_tmpUserAccountId,_tmpCountry,_tmpEmail,_tmpIntendedParkingSessionGuid,_tmpLastUsedPaymentAccountId,_tmpIsLoggedIn,_tmpPhoneNumber,_tmpIsGuest);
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
  public UserAccount findByAccountNumber(final String phoneNumber) {
    // LIMIT 1 stops at the first row with this phone number. Duplicate numbers therefore yield
    // only one account, picked in no set order.
    final String _sql = "SELECT * FROM UserAccount WHERE phoneNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phone number binds NULL and finds no account, not even rows whose phone number is
    // NULL, because = NULL is never true.
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIntendedParkingSessionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "intendedParkingSessionGuid");
      final int _cursorIndexOfLastUsedPaymentAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedPaymentAccountId");
      final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfIsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuest");
      final UserAccount _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpIntendedParkingSessionGuid;
        if (_cursor.isNull(_cursorIndexOfIntendedParkingSessionGuid)) {
          _tmpIntendedParkingSessionGuid = null;
        } else {
          _tmpIntendedParkingSessionGuid = _cursor.getString(_cursorIndexOfIntendedParkingSessionGuid);
        }
        final String _tmpLastUsedPaymentAccountId;
        if (_cursor.isNull(_cursorIndexOfLastUsedPaymentAccountId)) {
          _tmpLastUsedPaymentAccountId = null;
        } else {
          _tmpLastUsedPaymentAccountId = _cursor.getString(_cursorIndexOfLastUsedPaymentAccountId);
        }
        final boolean _tmpIsLoggedIn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLoggedIn);
        _tmpIsLoggedIn = _tmp != 0;
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final boolean _tmpIsGuest;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGuest);
        _tmpIsGuest = _tmp_1 != 0;
        _result = new UserAccount(_tmpUserAccountId,_tmpCountry,_tmpEmail,_tmpIntendedParkingSessionGuid,_tmpLastUsedPaymentAccountId,_tmpIsLoggedIn,_tmpPhoneNumber,_tmpIsGuest);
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
  public List<UserAccount> findAll() {
    // No WHERE clause and no ORDER BY: every row comes back, in whatever order SQLite reads them.
    final String _sql = "SELECT * FROM UserAccount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIntendedParkingSessionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "intendedParkingSessionGuid");
      final int _cursorIndexOfLastUsedPaymentAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedPaymentAccountId");
      final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfIsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuest");
      // Presized to the row count. An empty table gives an empty list, not null.
      final List<UserAccount> _result = new ArrayList<UserAccount>(_cursor.getCount());
      // Each row is mapped with the same steps the single-row lookups use, including
      // nonzero-as-true for both flags.
      while (_cursor.moveToNext()) {
        final UserAccount _item;
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpIntendedParkingSessionGuid;
        if (_cursor.isNull(_cursorIndexOfIntendedParkingSessionGuid)) {
          _tmpIntendedParkingSessionGuid = null;
        } else {
          _tmpIntendedParkingSessionGuid = _cursor.getString(_cursorIndexOfIntendedParkingSessionGuid);
        }
        final String _tmpLastUsedPaymentAccountId;
        if (_cursor.isNull(_cursorIndexOfLastUsedPaymentAccountId)) {
          _tmpLastUsedPaymentAccountId = null;
        } else {
          _tmpLastUsedPaymentAccountId = _cursor.getString(_cursorIndexOfLastUsedPaymentAccountId);
        }
        final boolean _tmpIsLoggedIn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLoggedIn);
        _tmpIsLoggedIn = _tmp != 0;
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final boolean _tmpIsGuest;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGuest);
        _tmpIsGuest = _tmp_1 != 0;
        _item = new UserAccount(_tmpUserAccountId,_tmpCountry,_tmpEmail,_tmpIntendedParkingSessionGuid,_tmpLastUsedPaymentAccountId,_tmpIsLoggedIn,_tmpPhoneNumber,_tmpIsGuest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void upsert(final UserAccount userAccount) {
    // Checks that the caller is not inside a suspending transaction before this method opens a
    // blocking one.
    __db.assertNotSuspendingTransaction();
    // The insert attempt and any fallback update share this transaction, so they commit or roll
    // back together.
    __db.beginTransaction();
    try {
      // If the fallback update also fails, the exception skips setTransactionSuccessful and
      // endTransaction rolls back.
      __upsertionAdapterOfUserAccount.upsert(userAccount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserAccount userAccount) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and this method drops it. Callers cannot tell
      // an update that matched no row from one that did.
      __updateAdapterOfUserAccount.handle(userAccount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserAccount userAccount) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete commits only if handle returns without throwing; otherwise endTransaction rolls
      // it back.
      __deletionAdapterOfUserAccount.handle(userAccount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This class needs no type converter classes, because the two flags are converted inline.
    return Collections.emptyList();
  }
}
