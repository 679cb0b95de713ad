/*
 * Maps PaymentAccount entities to and from SQLite rows for Room, offering per-user reads, batch
 * upsert and two kinds of delete. Reads bind the user id, and for the single read also the account
 * id, to a pooled query, then copy each cursor row column by column into a new PaymentAccount.
 * Writes run inside a transaction on the shared database. upsert goes through a reusable insertion
 * adapter, delete reuses one shared compiled statement, and deleteAllByIds builds a fresh
 * statement on each call because its placeholder count varies. The expiry status is the only field
 * that is not a plain string.
 */
package com.quavivia.parking.appservices.database.dao.core;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.core.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the PaymentAccount table. The expiry status is stored by its enum name.
 * The id list of deleteAllByIds is bound one placeholder per id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentAccountDao_Impl implements PaymentAccountDao {
  // Database used by every read, by the two reusable statements and by the transactions opened
  // here.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by upsert. It binds all 17 columns of one entity per
  // row.
  private final EntityInsertionAdapter<PaymentAccount> __insertionAdapterOfPaymentAccount;

  // Compiled delete statement shared across calls to delete. Each acquire must be followed by a
  // release so the statement can be taken again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PaymentAccountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // bind runs once per entity and turns each null field into SQL NULL, so every row fills
    // exactly 17 placeholders.
    this.__insertionAdapterOfPaymentAccount = new EntityInsertionAdapter<PaymentAccount>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // bind fills the 17 placeholders with indexes 1 to 17 in the order of this column list, so
        // adding or moving a column means changing both. OR REPLACE deletes a row that clashes on
        // a unique key and writes the new one.
        return "INSERT OR REPLACE INTO `PaymentAccount` (`paymentAccountId`,`userAccountId`,`maskedCardNumber`,`paymentCardType`,`expiryMonth`,`expiryYear`,`expiryStatus`,`startMonth`,`startYear`,`issueNumber`,`nameOnCard`,`description`,`profileId`,`consentType`,`consentGivenDate`,`scope`,`zipCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PaymentAccount entity) {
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
        if (entity.getMaskedCardNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMaskedCardNumber());
        }
        if (entity.getPaymentCardType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPaymentCardType());
        }
        if (entity.getExpiryMonth() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getExpiryMonth());
        }
        if (entity.getExpiryYear() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExpiryYear());
        }
        if (entity.getExpiryStatus() == null) {
          statement.bindNull(7);
        } else {
          // Because the constant name is what gets stored, renaming a constant later leaves older
          // rows unreadable by valueOf in the read methods.
          statement.bindString(7, entity.getExpiryStatus().name());
        }
        if (entity.getStartMonth() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStartMonth());
        }
        if (entity.getStartYear() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStartYear());
        }
        if (entity.getIssueNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIssueNumber());
        }
        if (entity.getNameOnCard() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNameOnCard());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDescription());
        }
        if (entity.getProfileId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getProfileId());
        }
        if (entity.getConsentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getConsentType());
        }
        if (entity.getConsentGivenDate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getConsentGivenDate());
        }
        if (entity.getScope() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getScope());
        }
        if (entity.getZipCode() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getZipCode());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SQLite compares column names without regard to case, so UserAccountId and
        // PaymentAccountId resolve to the userAccountId and paymentAccountId columns.
        final String _query = "DELETE FROM PaymentAccount WHERE UserAccountId = ? AND PaymentAccountId = ?";
        return _query;
      }
    };
  }

  @Override
  public List<PaymentAccount> getPaymentAccounts(final String userAccountId) {
    // There is no ORDER BY, so list order is whatever SQLite returns. A null userAccountId binds
    // NULL, which = never matches, so the method then returns an empty list.
    final String _sql = "SELECT * FROM PaymentAccount WHERE UserAccountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    __db.assertNotSuspendingTransaction();
    // The finally block closes the cursor and returns the pooled query even if mapping a row
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by name before iterating, and a missing column throws instead of
      // yielding -1.
      final int _cursorIndexOfPaymentAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAccountId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfMaskedCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedCardNumber");
      final int _cursorIndexOfPaymentCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentCardType");
      final int _cursorIndexOfExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryMonth");
      final int _cursorIndexOfExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryYear");
      final int _cursorIndexOfExpiryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryStatus");
      final int _cursorIndexOfStartMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "startMonth");
      final int _cursorIndexOfStartYear = CursorUtil.getColumnIndexOrThrow(_cursor, "startYear");
      final int _cursorIndexOfIssueNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "issueNumber");
      final int _cursorIndexOfNameOnCard = CursorUtil.getColumnIndexOrThrow(_cursor, "nameOnCard");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfConsentType = CursorUtil.getColumnIndexOrThrow(_cursor, "consentType");
      final int _cursorIndexOfConsentGivenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "consentGivenDate");
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      // The list is presized to the row count so it never grows while being filled.
      final List<PaymentAccount> _result = new ArrayList<PaymentAccount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PaymentAccount _item;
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
        final String _tmpMaskedCardNumber;
        if (_cursor.isNull(_cursorIndexOfMaskedCardNumber)) {
          _tmpMaskedCardNumber = null;
        } else {
          _tmpMaskedCardNumber = _cursor.getString(_cursorIndexOfMaskedCardNumber);
        }
        final String _tmpPaymentCardType;
        if (_cursor.isNull(_cursorIndexOfPaymentCardType)) {
          _tmpPaymentCardType = null;
        } else {
          _tmpPaymentCardType = _cursor.getString(_cursorIndexOfPaymentCardType);
        }
        final String _tmpExpiryMonth;
        if (_cursor.isNull(_cursorIndexOfExpiryMonth)) {
          _tmpExpiryMonth = null;
        } else {
          _tmpExpiryMonth = _cursor.getString(_cursorIndexOfExpiryMonth);
        }
        final String _tmpExpiryYear;
        if (_cursor.isNull(_cursorIndexOfExpiryYear)) {
          _tmpExpiryYear = null;
        } else {
          _tmpExpiryYear = _cursor.getString(_cursorIndexOfExpiryYear);
        }
        final CreditCardExpiryStatusEnum _tmpExpiryStatus;
        // Unlike the other columns, this one has no isNull check. A NULL or a name that is not a
        // constant of the enum makes valueOf throw, so every stored row must hold a valid constant
        // name.
        _tmpExpiryStatus = CreditCardExpiryStatusEnum.valueOf(_cursor.getString(_cursorIndexOfExpiryStatus));
        final String _tmpStartMonth;
        if (_cursor.isNull(_cursorIndexOfStartMonth)) {
          _tmpStartMonth = null;
        } else {
          _tmpStartMonth = _cursor.getString(_cursorIndexOfStartMonth);
        }
        final String _tmpStartYear;
        if (_cursor.isNull(_cursorIndexOfStartYear)) {
          _tmpStartYear = null;
        } else {
          _tmpStartYear = _cursor.getString(_cursorIndexOfStartYear);
        }
        final String _tmpIssueNumber;
        if (_cursor.isNull(_cursorIndexOfIssueNumber)) {
          _tmpIssueNumber = null;
        } else {
          _tmpIssueNumber = _cursor.getString(_cursorIndexOfIssueNumber);
        }
        final String _tmpNameOnCard;
        if (_cursor.isNull(_cursorIndexOfNameOnCard)) {
          _tmpNameOnCard = null;
        } else {
          _tmpNameOnCard = _cursor.getString(_cursorIndexOfNameOnCard);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        }
        final String _tmpConsentType;
        if (_cursor.isNull(_cursorIndexOfConsentType)) {
          _tmpConsentType = null;
        } else {
          _tmpConsentType = _cursor.getString(_cursorIndexOfConsentType);
        }
        final String _tmpConsentGivenDate;
        if (_cursor.isNull(_cursorIndexOfConsentGivenDate)) {
          _tmpConsentGivenDate = null;
        } else {
          _tmpConsentGivenDate = _cursor.getString(_cursorIndexOfConsentGivenDate);
        }
        final String _tmpScope;
        if (_cursor.isNull(_cursorIndexOfScope)) {
          _tmpScope = null;
        } else {
          _tmpScope = _cursor.getString(_cursorIndexOfScope);
        }
        final String _tmpZipCode;
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _tmpZipCode = null;
        } else {
          _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        // Argument order mirrors the column list in createQuery. Since every field except the
        // status is a String, a wrong order would swap values without any compile error.
        _item = new PaymentAccount(_tmpPaymentAccountId,_tmpUserAccountId,_tmpMaskedCardNumber,_tmpPaymentCardType,_tmpExpiryMonth,_tmpExpiryYear,_tmpExpiryStatus,_tmpStartMonth,_tmpStartYear,_tmpIssueNumber,_tmpNameOnCard,_tmpDescription,_tmpProfileId,_tmpConsentType,_tmpConsentGivenDate,_tmpScope,_tmpZipCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PaymentAccount getPaymentAccount(final String userAccountId, final String paymentAccountId) {
    // Both keys are bound. If more than one row matches, only the first is mapped.
    final String _sql = "SELECT * FROM PaymentAccount WHERE UserAccountId = ? AND PaymentAccountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    // Binding order must follow the order of the ? marks in the SQL above: the user id first, then
    // the account id.
    _argIndex = 2;
    if (paymentAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paymentAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPaymentAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAccountId");
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfMaskedCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedCardNumber");
      final int _cursorIndexOfPaymentCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentCardType");
      final int _cursorIndexOfExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryMonth");
      final int _cursorIndexOfExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryYear");
      final int _cursorIndexOfExpiryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryStatus");
      final int _cursorIndexOfStartMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "startMonth");
      final int _cursorIndexOfStartYear = CursorUtil.getColumnIndexOrThrow(_cursor, "startYear");
      final int _cursorIndexOfIssueNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "issueNumber");
      final int _cursorIndexOfNameOnCard = CursorUtil.getColumnIndexOrThrow(_cursor, "nameOnCard");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfConsentType = CursorUtil.getColumnIndexOrThrow(_cursor, "consentType");
      final int _cursorIndexOfConsentGivenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "consentGivenDate");
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final PaymentAccount _result;
      // moveToFirst is false when no row matches, so the method returns null rather than throwing,
      // and callers must handle null.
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
        final String _tmpMaskedCardNumber;
        if (_cursor.isNull(_cursorIndexOfMaskedCardNumber)) {
          _tmpMaskedCardNumber = null;
        } else {
          _tmpMaskedCardNumber = _cursor.getString(_cursorIndexOfMaskedCardNumber);
        }
        final String _tmpPaymentCardType;
        if (_cursor.isNull(_cursorIndexOfPaymentCardType)) {
          _tmpPaymentCardType = null;
        } else {
          _tmpPaymentCardType = _cursor.getString(_cursorIndexOfPaymentCardType);
        }
        final String _tmpExpiryMonth;
        if (_cursor.isNull(_cursorIndexOfExpiryMonth)) {
          _tmpExpiryMonth = null;
        } else {
          _tmpExpiryMonth = _cursor.getString(_cursorIndexOfExpiryMonth);
        }
        final String _tmpExpiryYear;
        if (_cursor.isNull(_cursorIndexOfExpiryYear)) {
          _tmpExpiryYear = null;
        } else {
          _tmpExpiryYear = _cursor.getString(_cursorIndexOfExpiryYear);
        }
        final CreditCardExpiryStatusEnum _tmpExpiryStatus;
        // Same rule as in getPaymentAccounts: a NULL or unknown stored name throws here.
        _tmpExpiryStatus = CreditCardExpiryStatusEnum.valueOf(_cursor.getString(_cursorIndexOfExpiryStatus));
        final String _tmpStartMonth;
        if (_cursor.isNull(_cursorIndexOfStartMonth)) {
          _tmpStartMonth = null;
        } else {
          _tmpStartMonth = _cursor.getString(_cursorIndexOfStartMonth);
        }
        final String _tmpStartYear;
        if (_cursor.isNull(_cursorIndexOfStartYear)) {
          _tmpStartYear = null;
        } else {
          _tmpStartYear = _cursor.getString(_cursorIndexOfStartYear);
        }
        final String _tmpIssueNumber;
        if (_cursor.isNull(_cursorIndexOfIssueNumber)) {
          _tmpIssueNumber = null;
        } else {
          _tmpIssueNumber = _cursor.getString(_cursorIndexOfIssueNumber);
        }
        final String _tmpNameOnCard;
        if (_cursor.isNull(_cursorIndexOfNameOnCard)) {
          _tmpNameOnCard = null;
        } else {
          _tmpNameOnCard = _cursor.getString(_cursorIndexOfNameOnCard);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        }
        final String _tmpConsentType;
        if (_cursor.isNull(_cursorIndexOfConsentType)) {
          _tmpConsentType = null;
        } else {
          _tmpConsentType = _cursor.getString(_cursorIndexOfConsentType);
        }
        final String _tmpConsentGivenDate;
        if (_cursor.isNull(_cursorIndexOfConsentGivenDate)) {
          _tmpConsentGivenDate = null;
        } else {
          _tmpConsentGivenDate = _cursor.getString(_cursorIndexOfConsentGivenDate);
        }
        final String _tmpScope;
        if (_cursor.isNull(_cursorIndexOfScope)) {
          _tmpScope = null;
        } else {
          _tmpScope = _cursor.getString(_cursorIndexOfScope);
        }
        final String _tmpZipCode;
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _tmpZipCode = null;
        } else {
          _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        _result = new PaymentAccount(_tmpPaymentAccountId,_tmpUserAccountId,_tmpMaskedCardNumber,_tmpPaymentCardType,_tmpExpiryMonth,_tmpExpiryYear,_tmpExpiryStatus,_tmpStartMonth,_tmpStartYear,_tmpIssueNumber,_tmpNameOnCard,_tmpDescription,_tmpProfileId,_tmpConsentType,_tmpConsentGivenDate,_tmpScope,_tmpZipCode);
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
  public void upsert(final PaymentAccount... multiple) {
    // The whole varargs array is written in one transaction. If any row fails,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of the call.
    // Passing no entities commits an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaymentAccount.insert(multiple);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String userAccountId, final String paymentAccountId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, whose two parameters are bound again on every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which = never matches, so that call deletes nothing.
    if (userAccountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userAccountId);
    }
    _argIndex = 2;
    if (paymentAccountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, paymentAccountId);
    }
    // The outer finally hands the shared statement back even when beginTransaction or the delete
    // throws, so later calls can acquire it again.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAllByIds(final String userAccountId, final List<String> paymentAccountIds) {
    __db.assertNotSuspendingTransaction();
    // Example: with user id u and ids [a, b, c], the text becomes ... UserAccountId = ? AND
    // PaymentAccountId IN (?,?,?). u is bound at index 1 and a, b and c at indexes 2 to 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM PaymentAccount WHERE UserAccountId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND PaymentAccountId IN (");
    // A null list throws NullPointerException here, before any statement is compiled.
    final int _inputSizepaymentAccountIds = paymentAccountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizepaymentAccountIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call rather than shared, because the SQL text changes with the list
    // size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (userAccountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userAccountId);
    }
    // Moves to index 2 so the ids follow the user id placeholder.
    _argIndex++;
    for (String _item : paymentAccountIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Advanced after each id so that the k-th id in the list lands on placeholder k+1.
      _argIndex++;
    }
    // endTransaction commits only if executeUpdateDelete returned without throwing; otherwise the
    // delete is rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
