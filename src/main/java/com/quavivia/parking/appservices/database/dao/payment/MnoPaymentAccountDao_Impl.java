/*
 * Stores, replaces, looks up and removes MnoPaymentAccount rows in the mno_payment_account table
 * of a Room database. The constructor builds three reusable statement holders over one
 * RoomDatabase: a delete-by-key adapter, a whole-table delete statement, and an insert/update pair
 * used for upserts. Each write method runs its work inside one transaction, so a batch either
 * commits whole or rolls back. The two read methods bind their arguments to a pooled query, map
 * each cursor row through the all-fields MnoPaymentAccount constructor, and always close the
 * cursor and release the query in a finally block. payment_account_id is the row key for both the
 * delete and the update statements.
 */
package com.quavivia.parking.appservices.database.dao.payment;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MnoPaymentAccountDao against the database passed to the constructor. The prepared
 * statements and adapters are built once there and are reused by every call on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MnoPaymentAccountDao_Impl implements MnoPaymentAccountDao {
  // Database that every statement is prepared against and whose transactions wrap each write.
  private final RoomDatabase __db;

  // Deletes one row per entity, matching on payment_account_id only, so the other fields of the
  // passed entity play no part.
  private final EntityDeletionOrUpdateAdapter<MnoPaymentAccount> __deletionAdapterOfMnoPaymentAccount;

  // Holds a compiled "delete every row" statement that deleteAll borrows and returns on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Room's upsert pairs an INSERT with an UPDATE: it tries the insert first, and when that fails
  // on a unique-key conflict it runs the update for the same entity instead.
  private final EntityUpsertionAdapter<MnoPaymentAccount> __upsertionAdapterOfMnoPaymentAccount;

  public MnoPaymentAccountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfMnoPaymentAccount = new EntityDeletionOrUpdateAdapter<MnoPaymentAccount>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MnoPaymentAccount entity) {
        // The key is the only bound value, and it fills the single ? in the WHERE clause. A null
        // id binds SQL NULL, and since = NULL is never true in SQL, no row is deleted.
        if (entity.getPaymentAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentAccountId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `mno_payment_account` WHERE `payment_account_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM mno_payment_account";
        return _query;
      }
    };
    // Parameter positions 1 to 10 must follow the column order in the INSERT text below.
    // Reordering one side without the other would write values into the wrong columns.
    this.__upsertionAdapterOfMnoPaymentAccount = new EntityUpsertionAdapter<MnoPaymentAccount>(new EntityInsertionAdapter<MnoPaymentAccount>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MnoPaymentAccount entity) {
        if (entity.getPaymentAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentAccountId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        if (entity.getAccountType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAccountType());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPhoneNumber());
        }
        if (entity.getOperator() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOperator());
        }
        if (entity.getPaymentScope() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPaymentScope());
        }
        if (entity.getCreationStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreationStatus());
        }
        // Expiry month, expiry year and creation time are bound as SQLite integers with no null
        // check. Their getters' results are bound directly, so these columns always get a number.
        statement.bindLong(8, entity.getExpiryMonth());
        statement.bindLong(9, entity.getExpiryYear());
        statement.bindLong(10, entity.getCreatedOn());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The column names must match the ones that find and findAll read back. userAccountId is
        // spelled in camel case here, unlike the other columns.
        return "INSERT INTO `mno_payment_account` (`payment_account_id`,`userAccountId`,`account_type`,`phone_number`,`operator`,`payment_scope`,`creation_status`,`expiry_month`,`expiry_year`,`created_on`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<MnoPaymentAccount>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MnoPaymentAccount entity) {
        if (entity.getPaymentAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentAccountId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        if (entity.getAccountType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAccountType());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPhoneNumber());
        }
        if (entity.getOperator() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOperator());
        }
        if (entity.getPaymentScope() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPaymentScope());
        }
        if (entity.getCreationStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreationStatus());
        }
        statement.bindLong(8, entity.getExpiryMonth());
        statement.bindLong(9, entity.getExpiryYear());
        statement.bindLong(10, entity.getCreatedOn());
        // Position 11 fills the WHERE key. It is the same id that position 1 writes, so an update
        // rewrites every other column of the existing row and keeps its key.
        if (entity.getPaymentAccountId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPaymentAccountId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `mno_payment_account` SET `payment_account_id` = ?,`userAccountId` = ?,`account_type` = ?,`phone_number` = ?,`operator` = ?,`payment_scope` = ?,`creation_status` = ?,`expiry_month` = ?,`expiry_year` = ?,`created_on` = ? WHERE `payment_account_id` = ?";
      }
    });
  }

  // All entities are deleted inside one transaction. If any delete throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the deletes already made. An
  // empty argument list commits an empty transaction.
  @Override
  public void delete(final MnoPaymentAccount... multiple) {
    // Room's guard that throws when a blocking call like this one is made inside a coroutine-based
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMnoPaymentAccount.handleMultiple(multiple);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction starts and handed back in the outer
    // finally. It is therefore released whether the delete succeeds, fails or the transaction
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row of the table regardless of user account. The affected-row count is not
        // used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Each entity is inserted or, on a key conflict, updated. The whole batch shares one
  // transaction, so a failure part way through leaves the table as it was.
  @Override
  public void upsert(final MnoPaymentAccount... multiple) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfMnoPaymentAccount.upsert(multiple);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same as the varargs upsert, but takes a List; the transaction and rollback rules are
  // identical.
  @Override
  public void upsert(final List<MnoPaymentAccount> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfMnoPaymentAccount.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MnoPaymentAccount find(final String userAccountId, final String paymentAccountId) {
    final String _sql = "SELECT * FROM mno_payment_account WHERE userAccountId = ? AND payment_account_id = ?";
    // Borrows a pooled query sized for two arguments; it must be released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds SQL NULL, so the query matches nothing and the method returns null. For
    // example, find(null, "x") yields null.
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    _argIndex = 2;
    if (paymentAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paymentAccountId);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor without an in-memory copy, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the named column is missing from the result, so a renamed column
      // fails here rather than reading the wrong data.
      final int _cursorIndexOfPaymentAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_account_id");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfPaymentScope = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_scope");
      final int _cursorIndexOfCreationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_status");
      final int _cursorIndexOfExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_month");
      final int _cursorIndexOfExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_year");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
      final MnoPaymentAccount _result;
      // Only the first row is read. If several rows share both ids, the others are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpPaymentAccountId;
        if (_cursor.isNull(_cursorIndexOfPaymentAccountId)) {
          _tmpPaymentAccountId = null;
        } else {
          _tmpPaymentAccountId = _cursor.getString(_cursorIndexOfPaymentAccountId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpAccountType;
        if (_cursor.isNull(_cursorIndexOfAccountType)) {
          _tmpAccountType = null;
        } else {
          _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpOperator;
        if (_cursor.isNull(_cursorIndexOfOperator)) {
          _tmpOperator = null;
        } else {
          _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
        }
        final String _tmpPaymentScope;
        if (_cursor.isNull(_cursorIndexOfPaymentScope)) {
          _tmpPaymentScope = null;
        } else {
          _tmpPaymentScope = _cursor.getString(_cursorIndexOfPaymentScope);
        }
        final String _tmpCreationStatus;
        if (_cursor.isNull(_cursorIndexOfCreationStatus)) {
          _tmpCreationStatus = null;
        } else {
          _tmpCreationStatus = _cursor.getString(_cursorIndexOfCreationStatus);
        }
        final int _tmpExpiryMonth;
        // The three numeric columns are read with getInt and never checked for null. A NULL stored
        // there would come back as 0.
        _tmpExpiryMonth = _cursor.getInt(_cursorIndexOfExpiryMonth);
        final int _tmpExpiryYear;
        _tmpExpiryYear = _cursor.getInt(_cursorIndexOfExpiryYear);
        final int _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getInt(_cursorIndexOfCreatedOn);
        // Arguments go in the same order as the columns: ids, type, phone, operator, scope,
        // status, then month, year and creation time.
        _result = new MnoPaymentAccount(_tmpPaymentAccountId,_tmpUserAccountId,_tmpAccountType,_tmpPhoneNumber,_tmpOperator,_tmpPaymentScope,_tmpCreationStatus,_tmpExpiryMonth,_tmpExpiryYear,_tmpCreatedOn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, on success and on any
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MnoPaymentAccount> findAll(final String userAccountId) {
    final String _sql = "SELECT * FROM mno_payment_account WHERE userAccountId = ?";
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
      final int _cursorIndexOfPaymentAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_account_id");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfPaymentScope = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_scope");
      final int _cursorIndexOfCreationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_status");
      final int _cursorIndexOfExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_month");
      final int _cursorIndexOfExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_year");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
      // The list is pre-sized to the row count, so adding rows needs no regrowth.
      final List<MnoPaymentAccount> _result = new ArrayList<MnoPaymentAccount>(_cursor.getCount());
      // Starts before the first row, so each iteration maps exactly one row. A result with no rows
      // leaves the list empty.
      while (_cursor.moveToNext()) {
        final MnoPaymentAccount _item;
        final String _tmpPaymentAccountId;
        if (_cursor.isNull(_cursorIndexOfPaymentAccountId)) {
          _tmpPaymentAccountId = null;
        } else {
          _tmpPaymentAccountId = _cursor.getString(_cursorIndexOfPaymentAccountId);
        }
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpAccountType;
        if (_cursor.isNull(_cursorIndexOfAccountType)) {
          _tmpAccountType = null;
        } else {
          _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpOperator;
        if (_cursor.isNull(_cursorIndexOfOperator)) {
          _tmpOperator = null;
        } else {
          _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
        }
        final String _tmpPaymentScope;
        if (_cursor.isNull(_cursorIndexOfPaymentScope)) {
          _tmpPaymentScope = null;
        } else {
          _tmpPaymentScope = _cursor.getString(_cursorIndexOfPaymentScope);
        }
        final String _tmpCreationStatus;
        if (_cursor.isNull(_cursorIndexOfCreationStatus)) {
          _tmpCreationStatus = null;
        } else {
          _tmpCreationStatus = _cursor.getString(_cursorIndexOfCreationStatus);
        }
        final int _tmpExpiryMonth;
        _tmpExpiryMonth = _cursor.getInt(_cursorIndexOfExpiryMonth);
        final int _tmpExpiryYear;
        _tmpExpiryYear = _cursor.getInt(_cursorIndexOfExpiryYear);
        final int _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getInt(_cursorIndexOfCreatedOn);
        // Builds each item with the same mapping as find, and the same zero result for NULL
        // numeric columns.
        _item = new MnoPaymentAccount(_tmpPaymentAccountId,_tmpUserAccountId,_tmpAccountType,_tmpPhoneNumber,_tmpOperator,_tmpPaymentScope,_tmpCreationStatus,_tmpExpiryMonth,_tmpExpiryYear,_tmpCreatedOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing happen here, so the returned list is fully built and does not depend
      // on the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
