/*
 * Maps UserAccountPreferences objects to and from rows of the UserAccountPreferences table through
 * Room. The constructor builds one insertion adapter and one update adapter over the shared
 * RoomDatabase. Each adapter pairs a fixed SQL statement with a bind method that copies the
 * entity's eight fields into numbered placeholders. insert and update run their adapter inside a
 * database transaction, while userAccountPreferences runs a single-row SELECT and rebuilds the
 * object from the cursor. The three flags are written as 1 or 0 and read back as true for any
 * nonzero value, and the text columns carry null through as SQL NULL.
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

import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the UserAccountPreferences table. Booleans are stored as 0 and 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserAccountPreferencesDao_Impl implements UserAccountPreferencesDao {
  // Database handle that the two adapters, the query and every transaction in this class run
  // against.
  private final RoomDatabase __db;

  // Holds the INSERT OR ABORT statement; insert hands it each entity and bind below fills the
  // placeholders.
  private final EntityInsertionAdapter<UserAccountPreferences> __insertionAdapterOfUserAccountPreferences;

  // Holds the UPDATE statement used by update, keyed on userAccountId.
  private final EntityDeletionOrUpdateAdapter<UserAccountPreferences> __updateAdapterOfUserAccountPreferences;

  public UserAccountPreferencesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAccountPreferences = new EntityInsertionAdapter<UserAccountPreferences>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw, so an insert fails instead of overwriting
        // an existing row. The column order here fixes the placeholder numbers used in bind.
        return "INSERT OR ABORT INTO `UserAccountPreferences` (`userAccountId`,`email`,`sendEmailReceipts`,`sendTextReceipts`,`sendTextReminders`,`nationalNumber`,`phoneNumberCountryCode`,`phoneNumberCountry`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserAccountPreferences entity) {
        // Placeholders are 1-based and follow the column list: 1 userAccountId, 2 email, 3 to 5
        // the flags, 6 to 8 the phone fields. A null string is bound as SQL NULL instead of going
        // through bindString.
        if (entity.getUserAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserAccountId());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEmail());
        }
        // Flags become integers, true binding 1 and false binding 0. Unlike the string columns,
        // they have no null branch.
        final int _tmp = entity.getSendEmailReceipts() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.getSendTextReceipts() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.getSendTextReminders() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        if (entity.getNationalNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNationalNumber());
        }
        if (entity.getPhoneNumberCountryCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPhoneNumberCountryCode());
        }
        if (entity.getPhoneNumberCountry() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhoneNumberCountry());
        }
      }
    };
    this.__updateAdapterOfUserAccountPreferences = new EntityDeletionOrUpdateAdapter<UserAccountPreferences>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites all eight columns of the row whose userAccountId matches. Placeholder 9 is the
        // WHERE key, so the id column is set to the value it already holds.
        return "UPDATE OR ABORT `UserAccountPreferences` SET `userAccountId` = ?,`email` = ?,`sendEmailReceipts` = ?,`sendTextReceipts` = ?,`sendTextReminders` = ?,`nationalNumber` = ?,`phoneNumberCountryCode` = ?,`phoneNumberCountry` = ? WHERE `userAccountId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserAccountPreferences entity) {
        if (entity.getUserAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserAccountId());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEmail());
        }
        final int _tmp = entity.getSendEmailReceipts() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.getSendTextReceipts() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.getSendTextReminders() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        if (entity.getNationalNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNationalNumber());
        }
        if (entity.getPhoneNumberCountryCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPhoneNumberCountryCode());
        }
        if (entity.getPhoneNumberCountry() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhoneNumberCountry());
        }
        // The id is bound a second time for the WHERE clause at placeholder 9. With a null id the
        // test `= NULL` matches no row, so the update changes nothing.
        if (entity.getUserAccountId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserAccountId());
        }
      }
    };
  }

  // Returns the row whose userAccountId equals the argument, or null when none does. A null
  // argument is bound as NULL, and because `= NULL` is never true in SQL, it also yields null.
  @Override
  public UserAccountPreferences userAccountPreferences(final String userAccountId) {
    // SQLite resolves column names without regard to case, so UserAccountId here matches the
    // userAccountId column.
    final String _sql = "SELECT * FROM UserAccountPreferences WHERE UserAccountId = ?";
    // Borrows a pooled query object sized for one argument. It is handed back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    // Fails fast if this blocking read is made from inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied (false) and has no cancellation signal (null). It is read
    // completely before this method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before any row is read. A missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfSendEmailReceipts = CursorUtil.getColumnIndexOrThrow(_cursor, "sendEmailReceipts");
      final int _cursorIndexOfSendTextReceipts = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTextReceipts");
      final int _cursorIndexOfSendTextReminders = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTextReminders");
      final int _cursorIndexOfNationalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalNumber");
      final int _cursorIndexOfPhoneNumberCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumberCountryCode");
      final int _cursorIndexOfPhoneNumberCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumberCountry");
      final UserAccountPreferences _result;
      // Only the first row is mapped, and any further matches are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final boolean _tmpSendEmailReceipts;
        final int _tmp;
        // Any nonzero integer reads as true, so a stored 2 comes back true and 0 comes back false.
        _tmp = _cursor.getInt(_cursorIndexOfSendEmailReceipts);
        _tmpSendEmailReceipts = _tmp != 0;
        final boolean _tmpSendTextReceipts;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSendTextReceipts);
        _tmpSendTextReceipts = _tmp_1 != 0;
        final boolean _tmpSendTextReminders;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSendTextReminders);
        _tmpSendTextReminders = _tmp_2 != 0;
        final String _tmpNationalNumber;
        if (_cursor.isNull(_cursorIndexOfNationalNumber)) {
          _tmpNationalNumber = null;
        } else {
          _tmpNationalNumber = _cursor.getString(_cursorIndexOfNationalNumber);
        }
        final String _tmpPhoneNumberCountryCode;
        if (_cursor.isNull(_cursorIndexOfPhoneNumberCountryCode)) {
          _tmpPhoneNumberCountryCode = null;
        } else {
          _tmpPhoneNumberCountryCode = _cursor.getString(_cursorIndexOfPhoneNumberCountryCode);
        }
        final String _tmpPhoneNumberCountry;
        if (_cursor.isNull(_cursorIndexOfPhoneNumberCountry)) {
          _tmpPhoneNumberCountry = null;
        } else {
          _tmpPhoneNumberCountry = _cursor.getString(_cursorIndexOfPhoneNumberCountry);
        }
        // The constructor arguments follow the same column order as the bind methods.
        _result = new UserAccountPreferences(_tmpUserAccountId,_tmpEmail,_tmpSendEmailReceipts,_tmpSendTextReceipts,_tmpSendTextReminders,_tmpNationalNumber,_tmpPhoneNumberCountryCode,_tmpPhoneNumberCountry);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the query object goes back to
      // the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // setTransactionSuccessful is reached only if the insert returns. On an abort, endTransaction
  // rolls back and the exception reaches the caller.
  @Override
  public void insert(final UserAccountPreferences userAccountPreferences) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAccountPreferences.insert(userAccountPreferences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns the count of changed rows, and that count is dropped here. An entity with no
  // matching row is therefore a silent no-op, still committed in its own transaction.
  @Override
  public void update(final UserAccountPreferences userAccountPreferences) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserAccountPreferences.handle(userAccountPreferences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Lists the type converters this class needs. The list is empty because every column here maps
  // with built-in conversions.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
