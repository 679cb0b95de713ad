/*
 * Stores and reads Consent rows in the `consent` table. Inserts replace clashing rows, deletes
 * match on name plus version, find returns the first row whose name matches a LIKE pattern, and
 * findAll maps every row. Both writes wrap their whole batch in one transaction. Both reads take a
 * pooled statement and must close the cursor and release the statement afterwards, whatever
 * happens.
 */
package com.quavivia.parking.appservices.database.dao.consent;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.consent.Consent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsentDao_Impl implements ConsentDao {
  // Shared by both adapters and every query; each method asserts it is not inside a suspending
  // transaction before using it.
  private final RoomDatabase __db;

  // The column list in its query and the bind indexes 1 to 7 must stay in the same order, or
  // values land in the wrong columns.
  private final EntityInsertionAdapter<Consent> __insertionAdapterOfConsent;

  // Matches rows on name and version only, so a Consent differing in any other column still
  // deletes the stored row.
  private final EntityDeletionOrUpdateAdapter<Consent> __deletionAdapterOfConsent;

  public ConsentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConsent = new EntityInsertionAdapter<Consent>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a uniqueness constraint
        // overwrite it instead of failing the insert.
        return "INSERT OR REPLACE INTO `consent` (`name`,`version`,`language`,`consent_type`,`display_name`,`display_description`,`content`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Consent value) {
        // Each nullable getter binds SQL NULL explicitly rather than passing null to bindString;
        // the same pattern repeats for all seven columns.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getConsentVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConsentVersion());
        }
        if (value.getConsentLanguage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConsentLanguage());
        }
        if (value.getConsentType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConsentType());
        }
        if (value.getPurposeDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPurposeDisplayName());
        }
        if (value.getPurposeDisplayDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPurposeDisplayDescription());
        }
        if (value.getPurposeContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPurposeContent());
        }
      }
    };
    this.__deletionAdapterOfConsent = new EntityDeletionOrUpdateAdapter<Consent>(__db) {
      @Override
      public String createQuery() {
        // Because `= NULL` is never true in SQL, a Consent whose name or version is null deletes
        // nothing.
        return "DELETE FROM `consent` WHERE `name` = ? AND `version` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Consent value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getConsentVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConsentVersion());
        }
      }
    };
  }

  @Override
  public void insertOrReplace(final Consent... multiple) {
    // This is a blocking call, refused when the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All entities share one transaction: for insertOrReplace(a, b, c) where b throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back a as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConsent.insert(multiple);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Consent... multiple) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per entity; the count of removed rows it reports is dropped here.
      __deletionAdapterOfConsent.handleMultiple(multiple);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Consent find(final String name) {
    // The argument is a LIKE pattern, so `%` and `_` inside it act as wildcards, e.g.
    // find("cookie%") can match a row named "cookies".
    final String _sql = "SELECT * FROM Consent WHERE name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and `name LIKE NULL` never matches in SQL, so a null name always yields
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because SELECT * follows the table's column order; a missing
      // column throws here before any row is read.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConsentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfConsentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfConsentType = CursorUtil.getColumnIndexOrThrow(_cursor, "consent_type");
      final int _cursorIndexOfPurposeDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPurposeDisplayDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "display_description");
      final int _cursorIndexOfPurposeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      Consent _result = null;
      // Only the first row is mapped; with several pattern matches and no ORDER BY, which one
      // comes back is up to SQLite, and no match leaves the result null.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpConsentVersion;
        if (_cursor.isNull(_cursorIndexOfConsentVersion)) {
          _tmpConsentVersion = null;
        } else {
          _tmpConsentVersion = _cursor.getString(_cursorIndexOfConsentVersion);
        }
        final String _tmpConsentLanguage;
        if (_cursor.isNull(_cursorIndexOfConsentLanguage)) {
          _tmpConsentLanguage = null;
        } else {
          _tmpConsentLanguage = _cursor.getString(_cursorIndexOfConsentLanguage);
        }
        final String _tmpConsentType;
        if (_cursor.isNull(_cursorIndexOfConsentType)) {
          _tmpConsentType = null;
        } else {
          _tmpConsentType = _cursor.getString(_cursorIndexOfConsentType);
        }
        final String _tmpPurposeDisplayName;
        if (_cursor.isNull(_cursorIndexOfPurposeDisplayName)) {
          _tmpPurposeDisplayName = null;
        } else {
          _tmpPurposeDisplayName = _cursor.getString(_cursorIndexOfPurposeDisplayName);
        }
        final String _tmpPurposeDisplayDescription;
        if (_cursor.isNull(_cursorIndexOfPurposeDisplayDescription)) {
          _tmpPurposeDisplayDescription = null;
        } else {
          _tmpPurposeDisplayDescription = _cursor.getString(_cursorIndexOfPurposeDisplayDescription);
        }
        final String _tmpPurposeContent;
        if (_cursor.isNull(_cursorIndexOfPurposeContent)) {
          _tmpPurposeContent = null;
        } else {
          _tmpPurposeContent = _cursor.getString(_cursorIndexOfPurposeContent);
        }
        _result = new Consent(_tmpName,_tmpConsentVersion,_tmpConsentLanguage,_tmpConsentType,_tmpPurposeDisplayName,_tmpPurposeDisplayDescription,_tmpPurposeContent);
      }
      return _result;
    } finally {
      // Closing and releasing sit in finally so they also run when mapping throws; the statement
      // goes back to a pool and must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Consent> findAll() {
    // Each column is aliased in a fixed order so the loop below can read by position 0 to 6;
    // reordering this list means changing those indices too.
    final String _sql = "SELECT `Consent`.`name` AS `name`, `Consent`.`version` AS `version`, `Consent`.`language` AS `language`, `Consent`.`consent_type` AS `consent_type`, `Consent`.`display_name` AS `display_name`, `Consent`.`display_description` AS `display_description`, `Consent`.`content` AS `content` FROM Consent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<Consent> _result = new ArrayList<Consent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Consent _item;
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpConsentVersion;
        if (_cursor.isNull(1)) {
          _tmpConsentVersion = null;
        } else {
          _tmpConsentVersion = _cursor.getString(1);
        }
        final String _tmpConsentLanguage;
        if (_cursor.isNull(2)) {
          _tmpConsentLanguage = null;
        } else {
          _tmpConsentLanguage = _cursor.getString(2);
        }
        final String _tmpConsentType;
        if (_cursor.isNull(3)) {
          _tmpConsentType = null;
        } else {
          _tmpConsentType = _cursor.getString(3);
        }
        final String _tmpPurposeDisplayName;
        if (_cursor.isNull(4)) {
          _tmpPurposeDisplayName = null;
        } else {
          _tmpPurposeDisplayName = _cursor.getString(4);
        }
        final String _tmpPurposeDisplayDescription;
        if (_cursor.isNull(5)) {
          _tmpPurposeDisplayDescription = null;
        } else {
          _tmpPurposeDisplayDescription = _cursor.getString(5);
        }
        final String _tmpPurposeContent;
        if (_cursor.isNull(6)) {
          _tmpPurposeContent = null;
        } else {
          _tmpPurposeContent = _cursor.getString(6);
        }
        _item = new Consent(_tmpName,_tmpConsentVersion,_tmpConsentLanguage,_tmpConsentType,_tmpPurposeDisplayName,_tmpPurposeDisplayDescription,_tmpPurposeContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no type converters, since every column maps straight to a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
