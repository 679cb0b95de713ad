/*
 * Persists and reads FPSPaymentResultData rows: a paymentId plus seven text columns for a
 * reference id, amount, challenge question, currency, payment status, transaction status and
 * creation timestamp. The constructor compiles an insert adapter and an update adapter that insert
 * and update reuse, each wrapped in its own transaction. findByPaymentId binds a pooled query,
 * resolves every column index first, then copies the first matching row into a new entity. Each
 * column is stored and read as text, NULL included, so values round-trip without any
 * TypeConverter. Every method blocks and must not run in a suspending Room transaction.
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

import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultData;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the FPSPaymentResultData table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FPSPaymentResultDataDao_Impl implements FPSPaymentResultDataDao {
  // The one database handle shared by both adapters, the lookup query and the transactions of
  // insert and update.
  private final RoomDatabase __db;

  // Compiled once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<FPSPaymentResultData> __insertionAdapterOfFPSPaymentResultData;

  // Backs update; its statement sets all eight columns and matches the row by paymentId.
  private final EntityDeletionOrUpdateAdapter<FPSPaymentResultData> __updateAdapterOfFPSPaymentResultData;

  public FPSPaymentResultDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFPSPaymentResultData = new EntityInsertionAdapter<FPSPaymentResultData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The eight column names fix bind indexes 1 to 8 in order, from paymentId to
        // createdTimestampAsString; adding a column means adding it here, in both bind methods and
        // in the read path.
        return "INSERT OR ABORT INTO `FPSPaymentResultData` (`paymentId`,`paymentRefId`,`amountAsString`,`challengeQuestion`,`currencyAsString`,`paymentStatusAsString`,`transactionStatusAsString`,`createdTimestampAsString`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSPaymentResultData entity) {
        // Each getter is checked for null so a missing field is stored as SQL NULL rather than
        // throwing.
        if (entity.getPaymentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentId());
        }
        if (entity.getPaymentRefId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPaymentRefId());
        }
        // The amount is stored as text, so whatever string the entity holds is written unchanged
        // and read back the same.
        if (entity.getAmountAsString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAmountAsString());
        }
        if (entity.getChallengeQuestion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getChallengeQuestion());
        }
        if (entity.getCurrencyAsString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurrencyAsString());
        }
        if (entity.getPaymentStatusAsString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPaymentStatusAsString());
        }
        if (entity.getTransactionStatusAsString() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTransactionStatusAsString());
        }
        // The creation timestamp is also kept as text, so its format is whatever the entity
        // supplies.
        if (entity.getCreatedTimestampAsString() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCreatedTimestampAsString());
        }
      }
    };
    this.__updateAdapterOfFPSPaymentResultData = new EntityDeletionOrUpdateAdapter<FPSPaymentResultData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // paymentId appears in SET and in WHERE with the same value, so the row keeps its key and
        // only the other seven columns change.
        return "UPDATE OR ABORT `FPSPaymentResultData` SET `paymentId` = ?,`paymentRefId` = ?,`amountAsString` = ?,`challengeQuestion` = ?,`currencyAsString` = ?,`paymentStatusAsString` = ?,`transactionStatusAsString` = ?,`createdTimestampAsString` = ? WHERE `paymentId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FPSPaymentResultData entity) {
        // Indexes 1 to 8 repeat the insert binding so SET receives values in the column order of
        // the statement.
        if (entity.getPaymentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPaymentId());
        }
        if (entity.getPaymentRefId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPaymentRefId());
        }
        if (entity.getAmountAsString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAmountAsString());
        }
        if (entity.getChallengeQuestion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getChallengeQuestion());
        }
        if (entity.getCurrencyAsString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurrencyAsString());
        }
        if (entity.getPaymentStatusAsString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPaymentStatusAsString());
        }
        if (entity.getTransactionStatusAsString() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTransactionStatusAsString());
        }
        if (entity.getCreatedTimestampAsString() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCreatedTimestampAsString());
        }
        // Index 9 fills the WHERE; with a null paymentId it binds NULL, = NULL matches no row and
        // the update changes nothing.
        if (entity.getPaymentId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPaymentId());
        }
      }
    };
  }

  @Override
  public FPSPaymentResultData findByPaymentId(final String paymentId) {
    // PaymentId matches the paymentId column since SQLite column names are case-insensitive; a
    // null paymentId matches no row and the method returns null.
    final String _sql = "SELECT * FROM FPSPaymentResultData WHERE PaymentId = ?";
    // The query comes from Room's pool with one argument slot and must be released after use,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (paymentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paymentId);
    }
    // Room throws IllegalStateException when this blocking read runs inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // No copy of the database is made and no cancellation signal is passed, so the query runs to
    // completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All eight indexes are resolved before reading; a renamed or missing column throws
      // IllegalArgumentException instead of returning wrong data.
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
      final int _cursorIndexOfPaymentRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentRefId");
      final int _cursorIndexOfAmountAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "amountAsString");
      final int _cursorIndexOfChallengeQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeQuestion");
      final int _cursorIndexOfCurrencyAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAsString");
      final int _cursorIndexOfPaymentStatusAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatusAsString");
      final int _cursorIndexOfTransactionStatusAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionStatusAsString");
      final int _cursorIndexOfCreatedTimestampAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestampAsString");
      final FPSPaymentResultData _result;
      // Only the first row is mapped; later matches, if any, are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpPaymentId;
        // Every column follows the same rule: SQL NULL becomes a null String, anything else is
        // read with getString.
        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
          _tmpPaymentId = null;
        } else {
          _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
        }
        final String _tmpPaymentRefId;
        if (_cursor.isNull(_cursorIndexOfPaymentRefId)) {
          _tmpPaymentRefId = null;
        } else {
          _tmpPaymentRefId = _cursor.getString(_cursorIndexOfPaymentRefId);
        }
        final String _tmpAmountAsString;
        if (_cursor.isNull(_cursorIndexOfAmountAsString)) {
          _tmpAmountAsString = null;
        } else {
          _tmpAmountAsString = _cursor.getString(_cursorIndexOfAmountAsString);
        }
        final String _tmpChallengeQuestion;
        if (_cursor.isNull(_cursorIndexOfChallengeQuestion)) {
          _tmpChallengeQuestion = null;
        } else {
          _tmpChallengeQuestion = _cursor.getString(_cursorIndexOfChallengeQuestion);
        }
        final String _tmpCurrencyAsString;
        if (_cursor.isNull(_cursorIndexOfCurrencyAsString)) {
          _tmpCurrencyAsString = null;
        } else {
          _tmpCurrencyAsString = _cursor.getString(_cursorIndexOfCurrencyAsString);
        }
        final String _tmpPaymentStatusAsString;
        if (_cursor.isNull(_cursorIndexOfPaymentStatusAsString)) {
          _tmpPaymentStatusAsString = null;
        } else {
          _tmpPaymentStatusAsString = _cursor.getString(_cursorIndexOfPaymentStatusAsString);
        }
        final String _tmpTransactionStatusAsString;
        if (_cursor.isNull(_cursorIndexOfTransactionStatusAsString)) {
          _tmpTransactionStatusAsString = null;
        } else {
          _tmpTransactionStatusAsString = _cursor.getString(_cursorIndexOfTransactionStatusAsString);
        }
        final String _tmpCreatedTimestampAsString;
        if (_cursor.isNull(_cursorIndexOfCreatedTimestampAsString)) {
          _tmpCreatedTimestampAsString = null;
        } else {
          _tmpCreatedTimestampAsString = _cursor.getString(_cursorIndexOfCreatedTimestampAsString);
        }
        // Arguments must follow the entity's constructor order, which here matches the column
        // order of the table.
        _result = new FPSPaymentResultData(_tmpPaymentId,_tmpPaymentRefId,_tmpAmountAsString,_tmpChallengeQuestion,_tmpCurrencyAsString,_tmpPaymentStatusAsString,_tmpTransactionStatusAsString,_tmpCreatedTimestampAsString);
      } else {
        // No matching row yields null, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final FPSPaymentResultData fpsPaymentResultData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint conflict makes INSERT OR ABORT throw; setTransactionSuccessful is then
      // skipped and the insert rolls back.
      __insertionAdapterOfFPSPaymentResultData.insert(fpsPaymentResultData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FPSPaymentResultData fpsPaymentResultData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows changed is discarded, so callers cannot tell an update that matched
      // nothing from one that did.
      __updateAdapterOfFPSPaymentResultData.handle(fpsPaymentResultData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is a String, so no TypeConverter class is required.
    return Collections.emptyList();
  }
}
