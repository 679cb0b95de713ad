/*
 * Maps UserConsent entities to and from SQLite through Room. Two adapters built in the constructor
 * write rows: one inserts or replaces, and one deletes by name plus version. Four reads join each
 * UserConsent row with the ConsentMetaData row that shares its name and version to build
 * UserConsentWithMetaData, and findAll reads the plain table alone. A non-null contact method list
 * is turned into one text column by __listToString and read back by __stringToList, so those two
 * helpers must stay inverse to each other. Writes and joined reads run inside a transaction that
 * is marked successful only after all work finishes, and every path releases its cursor and pooled
 * query in a finally block.
 */
package com.quavivia.parking.appservices.database.dao.consent;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.consent.UserConsent;
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the UserConsent table. The contact methods are stored as one comma
 * separated text. The UserConsentWithMetaData queries read UserConsent rows only, so the display
 * fields of their results are null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserConsentDao_Impl implements UserConsentDao {
  // Database handle shared by both adapters, every query and every transaction in this DAO.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so an entity whose name and version match an existing row replaces
  // that row instead of failing.
  private final EntityInsertionAdapter<UserConsent> __insertionAdapterOfUserConsent;

  // Matches rows by name and version only; the entity's other fields play no part, and an entity
  // that matches no row deletes nothing.
  private final EntityDeletionOrUpdateAdapter<UserConsent> __deletionAdapterOfUserConsent;

  public UserConsentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserConsent = new EntityInsertionAdapter<UserConsent>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order must match the bind indexes below: 1 name, 2 version, 3 language,
        // 4 consent_type, 5 contact_methods.
        return "INSERT OR REPLACE INTO `UserConsent` (`name`,`version`,`language`,`consent_type`,`contact_methods`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserConsent entity) {
        // Each nullable field binds SQL NULL when absent, because bindString does not accept a
        // null value.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getConsentVersion() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConsentVersion());
        }
        if (entity.getConsentLanguage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getConsentLanguage());
        }
        if (entity.getConsentType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getConsentType());
        }
        if (entity.getContactMethods() == null) {
          statement.bindNull(5);
        } else {
          // A list such as ["email", "sms"] is stored as "email,sms". A null list stays NULL,
          // while an empty list is stored as an empty text.
          statement.bindString(5, __listToString(entity.getContactMethods()));
        }
      }
    };
    this.__deletionAdapterOfUserConsent = new EntityDeletionOrUpdateAdapter<UserConsent>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Room binds the primary key columns here, which shows that a row is identified by name
        // and version together, not by name alone.
        return "DELETE FROM `UserConsent` WHERE `name` = ? AND `version` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserConsent entity) {
        // Bind indexes 1 and 2 fill the name and version placeholders of the WHERE clause, in that
        // order.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getConsentVersion() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConsentVersion());
        }
      }
    };
  }

  // Returns every UserConsent row, together with the ConsentMetaData columns of the same name and
  // version. The LEFT JOIN keeps consents that have no metadata row; for those, display_name,
  // display_description and content come back NULL and become null fields.
  @Override
  public List<UserConsentWithMetaData> getAllConsents() {
    // The consent with its meta data (display name, description, content), as the entity's relation to ConsentMetaData.
    final String _sql = "SELECT UserConsent.*, display_name, display_description, content FROM UserConsent LEFT JOIN ConsentMetaData USING (name, version)";
    // Takes a pooled statement with zero bind arguments. It must be released in the finally block
    // so that it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs in a transaction, so both joined tables are seen in one state.
    // setTransactionSuccessful is reached only after every row is mapped, and endTransaction in
    // the outer finally runs on every exit, including a thrown exception.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Only name and version are required, and a missing one throws. The other columns use
        // getColumnIndex, which returns -1 when a column is absent, and the mapping below turns -1
        // into null.
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfConsentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfConsentLanguage = CursorUtil.getColumnIndex(_cursor, "language");
        final int _cursorIndexOfConsentType = CursorUtil.getColumnIndex(_cursor, "consent_type");
        final int _cursorIndexOfContactMethods = CursorUtil.getColumnIndex(_cursor, "contact_methods");
        final int _cursorIndexOfPurposeDisplayName = CursorUtil.getColumnIndex(_cursor, "display_name");
        final int _cursorIndexOfPurposeDisplayDescription = CursorUtil.getColumnIndex(_cursor, "display_description");
        final int _cursorIndexOfPurposeContent = CursorUtil.getColumnIndex(_cursor, "content");
        // Presized to the row count; an empty table gives an empty list, never null.
        final List<UserConsentWithMetaData> _result = new ArrayList<UserConsentWithMetaData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final UserConsentWithMetaData _item;
          final String _tmpName;
          // The key columns are still checked for NULL, so a NULL name or version maps to a null
          // field rather than failing.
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
          if (_cursorIndexOfConsentLanguage == -1 || _cursor.isNull(_cursorIndexOfConsentLanguage)) {
            _tmpConsentLanguage = null;
          } else {
            _tmpConsentLanguage = _cursor.getString(_cursorIndexOfConsentLanguage);
          }
          final String _tmpConsentType;
          if (_cursorIndexOfConsentType == -1 || _cursor.isNull(_cursorIndexOfConsentType)) {
            _tmpConsentType = null;
          } else {
            _tmpConsentType = _cursor.getString(_cursorIndexOfConsentType);
          }
          final List<String> _tmpContactMethods;
          if (_cursorIndexOfContactMethods == -1 || _cursor.isNull(_cursorIndexOfContactMethods)) {
            _tmpContactMethods = null;
          } else {
            // Non-null text goes through __stringToList, so "email,sms" becomes ["email", "sms"]
            // and an empty text becomes an empty list.
            _tmpContactMethods = __stringToList(_cursor.getString(_cursorIndexOfContactMethods));
          }
          final String _tmpPurposeDisplayName;
          if (_cursorIndexOfPurposeDisplayName == -1 || _cursor.isNull(_cursorIndexOfPurposeDisplayName)) {
            _tmpPurposeDisplayName = null;
          } else {
            _tmpPurposeDisplayName = _cursor.getString(_cursorIndexOfPurposeDisplayName);
          }
          final String _tmpPurposeDisplayDescription;
          if (_cursorIndexOfPurposeDisplayDescription == -1 || _cursor.isNull(_cursorIndexOfPurposeDisplayDescription)) {
            _tmpPurposeDisplayDescription = null;
          } else {
            _tmpPurposeDisplayDescription = _cursor.getString(_cursorIndexOfPurposeDisplayDescription);
          }
          final String _tmpPurposeContent;
          if (_cursorIndexOfPurposeContent == -1 || _cursor.isNull(_cursorIndexOfPurposeContent)) {
            _tmpPurposeContent = null;
          } else {
            _tmpPurposeContent = _cursor.getString(_cursorIndexOfPurposeContent);
          }
          // Arguments follow the constructor order: the five UserConsent fields first, then the
          // three metadata fields.
          _item = new UserConsentWithMetaData(_tmpName,_tmpConsentVersion,_tmpConsentLanguage,_tmpConsentType,_tmpContactMethods,_tmpPurposeDisplayName,_tmpPurposeDisplayDescription,_tmpPurposeContent);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same SQL, transaction and row mapping as getAllConsents, so both return equal lists for the
  // same table contents.
  @Override
  public List<UserConsentWithMetaData> getAllUserConsents() {
    final String _sql = "SELECT UserConsent.*, display_name, display_description, content FROM UserConsent LEFT JOIN ConsentMetaData USING (name, version)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfConsentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfConsentLanguage = CursorUtil.getColumnIndex(_cursor, "language");
        final int _cursorIndexOfConsentType = CursorUtil.getColumnIndex(_cursor, "consent_type");
        final int _cursorIndexOfContactMethods = CursorUtil.getColumnIndex(_cursor, "contact_methods");
        final int _cursorIndexOfPurposeDisplayName = CursorUtil.getColumnIndex(_cursor, "display_name");
        final int _cursorIndexOfPurposeDisplayDescription = CursorUtil.getColumnIndex(_cursor, "display_description");
        final int _cursorIndexOfPurposeContent = CursorUtil.getColumnIndex(_cursor, "content");
        final List<UserConsentWithMetaData> _result = new ArrayList<UserConsentWithMetaData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final UserConsentWithMetaData _item;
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
          if (_cursorIndexOfConsentLanguage == -1 || _cursor.isNull(_cursorIndexOfConsentLanguage)) {
            _tmpConsentLanguage = null;
          } else {
            _tmpConsentLanguage = _cursor.getString(_cursorIndexOfConsentLanguage);
          }
          final String _tmpConsentType;
          if (_cursorIndexOfConsentType == -1 || _cursor.isNull(_cursorIndexOfConsentType)) {
            _tmpConsentType = null;
          } else {
            _tmpConsentType = _cursor.getString(_cursorIndexOfConsentType);
          }
          final List<String> _tmpContactMethods;
          if (_cursorIndexOfContactMethods == -1 || _cursor.isNull(_cursorIndexOfContactMethods)) {
            _tmpContactMethods = null;
          } else {
            _tmpContactMethods = __stringToList(_cursor.getString(_cursorIndexOfContactMethods));
          }
          final String _tmpPurposeDisplayName;
          if (_cursorIndexOfPurposeDisplayName == -1 || _cursor.isNull(_cursorIndexOfPurposeDisplayName)) {
            _tmpPurposeDisplayName = null;
          } else {
            _tmpPurposeDisplayName = _cursor.getString(_cursorIndexOfPurposeDisplayName);
          }
          final String _tmpPurposeDisplayDescription;
          if (_cursorIndexOfPurposeDisplayDescription == -1 || _cursor.isNull(_cursorIndexOfPurposeDisplayDescription)) {
            _tmpPurposeDisplayDescription = null;
          } else {
            _tmpPurposeDisplayDescription = _cursor.getString(_cursorIndexOfPurposeDisplayDescription);
          }
          final String _tmpPurposeContent;
          if (_cursorIndexOfPurposeContent == -1 || _cursor.isNull(_cursorIndexOfPurposeContent)) {
            _tmpPurposeContent = null;
          } else {
            _tmpPurposeContent = _cursor.getString(_cursorIndexOfPurposeContent);
          }
          _item = new UserConsentWithMetaData(_tmpName,_tmpConsentVersion,_tmpConsentLanguage,_tmpConsentType,_tmpContactMethods,_tmpPurposeDisplayName,_tmpPurposeDisplayDescription,_tmpPurposeContent);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up consents by name only. Because rows are keyed by name plus version, several rows can
  // match; only the first row the cursor returns is used, and no ORDER BY decides which one.
  // Returns null when no row matches.
  @Override
  public UserConsentWithMetaData findUserConsentWithMetaDataByName(final String name) {
    final String _sql = "SELECT UserConsent.*, display_name, display_description, content FROM UserConsent LEFT JOIN ConsentMetaData USING (name, version) where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL. Since name = NULL is never true in SQL, the result is then null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfConsentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfConsentLanguage = CursorUtil.getColumnIndex(_cursor, "language");
        final int _cursorIndexOfConsentType = CursorUtil.getColumnIndex(_cursor, "consent_type");
        final int _cursorIndexOfContactMethods = CursorUtil.getColumnIndex(_cursor, "contact_methods");
        final int _cursorIndexOfPurposeDisplayName = CursorUtil.getColumnIndex(_cursor, "display_name");
        final int _cursorIndexOfPurposeDisplayDescription = CursorUtil.getColumnIndex(_cursor, "display_description");
        final int _cursorIndexOfPurposeContent = CursorUtil.getColumnIndex(_cursor, "content");
        final UserConsentWithMetaData _result;
        // moveToFirst returns false on an empty cursor, which leads to the null result below.
        if (_cursor.moveToFirst()) {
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
          if (_cursorIndexOfConsentLanguage == -1 || _cursor.isNull(_cursorIndexOfConsentLanguage)) {
            _tmpConsentLanguage = null;
          } else {
            _tmpConsentLanguage = _cursor.getString(_cursorIndexOfConsentLanguage);
          }
          final String _tmpConsentType;
          if (_cursorIndexOfConsentType == -1 || _cursor.isNull(_cursorIndexOfConsentType)) {
            _tmpConsentType = null;
          } else {
            _tmpConsentType = _cursor.getString(_cursorIndexOfConsentType);
          }
          final List<String> _tmpContactMethods;
          if (_cursorIndexOfContactMethods == -1 || _cursor.isNull(_cursorIndexOfContactMethods)) {
            _tmpContactMethods = null;
          } else {
            _tmpContactMethods = __stringToList(_cursor.getString(_cursorIndexOfContactMethods));
          }
          final String _tmpPurposeDisplayName;
          if (_cursorIndexOfPurposeDisplayName == -1 || _cursor.isNull(_cursorIndexOfPurposeDisplayName)) {
            _tmpPurposeDisplayName = null;
          } else {
            _tmpPurposeDisplayName = _cursor.getString(_cursorIndexOfPurposeDisplayName);
          }
          final String _tmpPurposeDisplayDescription;
          if (_cursorIndexOfPurposeDisplayDescription == -1 || _cursor.isNull(_cursorIndexOfPurposeDisplayDescription)) {
            _tmpPurposeDisplayDescription = null;
          } else {
            _tmpPurposeDisplayDescription = _cursor.getString(_cursorIndexOfPurposeDisplayDescription);
          }
          final String _tmpPurposeContent;
          if (_cursorIndexOfPurposeContent == -1 || _cursor.isNull(_cursorIndexOfPurposeContent)) {
            _tmpPurposeContent = null;
          } else {
            _tmpPurposeContent = _cursor.getString(_cursorIndexOfPurposeContent);
          }
          _result = new UserConsentWithMetaData(_tmpName,_tmpConsentVersion,_tmpConsentLanguage,_tmpConsentType,_tmpContactMethods,_tmpPurposeDisplayName,_tmpPurposeDisplayDescription,_tmpPurposeContent);
        } else {
          _result = null;
        }
        // The transaction is marked successful for the null result too, so an unmatched lookup
        // ends like a found one.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same SQL, transaction and mapping as findUserConsentWithMetaDataByName, including the null
  // result when nothing matches or the name is null.
  @Override
  public UserConsentWithMetaData findConsentByName(final String name) {
    final String _sql = "SELECT UserConsent.*, display_name, display_description, content FROM UserConsent LEFT JOIN ConsentMetaData USING (name, version) where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfConsentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfConsentLanguage = CursorUtil.getColumnIndex(_cursor, "language");
        final int _cursorIndexOfConsentType = CursorUtil.getColumnIndex(_cursor, "consent_type");
        final int _cursorIndexOfContactMethods = CursorUtil.getColumnIndex(_cursor, "contact_methods");
        final int _cursorIndexOfPurposeDisplayName = CursorUtil.getColumnIndex(_cursor, "display_name");
        final int _cursorIndexOfPurposeDisplayDescription = CursorUtil.getColumnIndex(_cursor, "display_description");
        final int _cursorIndexOfPurposeContent = CursorUtil.getColumnIndex(_cursor, "content");
        final UserConsentWithMetaData _result;
        if (_cursor.moveToFirst()) {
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
          if (_cursorIndexOfConsentLanguage == -1 || _cursor.isNull(_cursorIndexOfConsentLanguage)) {
            _tmpConsentLanguage = null;
          } else {
            _tmpConsentLanguage = _cursor.getString(_cursorIndexOfConsentLanguage);
          }
          final String _tmpConsentType;
          if (_cursorIndexOfConsentType == -1 || _cursor.isNull(_cursorIndexOfConsentType)) {
            _tmpConsentType = null;
          } else {
            _tmpConsentType = _cursor.getString(_cursorIndexOfConsentType);
          }
          final List<String> _tmpContactMethods;
          if (_cursorIndexOfContactMethods == -1 || _cursor.isNull(_cursorIndexOfContactMethods)) {
            _tmpContactMethods = null;
          } else {
            _tmpContactMethods = __stringToList(_cursor.getString(_cursorIndexOfContactMethods));
          }
          final String _tmpPurposeDisplayName;
          if (_cursorIndexOfPurposeDisplayName == -1 || _cursor.isNull(_cursorIndexOfPurposeDisplayName)) {
            _tmpPurposeDisplayName = null;
          } else {
            _tmpPurposeDisplayName = _cursor.getString(_cursorIndexOfPurposeDisplayName);
          }
          final String _tmpPurposeDisplayDescription;
          if (_cursorIndexOfPurposeDisplayDescription == -1 || _cursor.isNull(_cursorIndexOfPurposeDisplayDescription)) {
            _tmpPurposeDisplayDescription = null;
          } else {
            _tmpPurposeDisplayDescription = _cursor.getString(_cursorIndexOfPurposeDisplayDescription);
          }
          final String _tmpPurposeContent;
          if (_cursorIndexOfPurposeContent == -1 || _cursor.isNull(_cursorIndexOfPurposeContent)) {
            _tmpPurposeContent = null;
          } else {
            _tmpPurposeContent = _cursor.getString(_cursorIndexOfPurposeContent);
          }
          _result = new UserConsentWithMetaData(_tmpName,_tmpConsentVersion,_tmpConsentLanguage,_tmpConsentType,_tmpContactMethods,_tmpPurposeDisplayName,_tmpPurposeDisplayDescription,_tmpPurposeContent);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all given entities in one transaction. If any insert throws, setTransactionSuccessful
  // is skipped and endTransaction rolls back the rows already written in this call. A duplicate
  // name and version replaces the existing row, and an empty array writes nothing.
  @Override
  public void upsert(final UserConsent... multiple) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities are written in array order, so if two entries share name and version, the later
      // one is the row that remains.
      __insertionAdapterOfUserConsent.insert(multiple);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entity's row by name and version in one transaction, so either all deletions hold
  // or none do. An entity that matches no row is skipped without error.
  @Override
  public void delete(final UserConsent... multiple) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserConsent.handleMultiple(multiple);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the plain table with no join and no transaction. Unlike the joined reads, all five
  // columns are required here, so a missing column throws instead of becoming null.
  @Override
  public List<UserConsent> findAll() {
    final String _sql = "SELECT * FROM UserConsent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConsentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfConsentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfConsentType = CursorUtil.getColumnIndexOrThrow(_cursor, "consent_type");
      final int _cursorIndexOfContactMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_methods");
      // Presized to the row count; an empty table gives an empty list.
      final List<UserConsent> _result = new ArrayList<UserConsent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserConsent _item;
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
        final List<String> _tmpContactMethods;
        if (_cursor.isNull(_cursorIndexOfContactMethods)) {
          _tmpContactMethods = null;
        } else {
          // Decoded the same way as in the joined reads: "a,,b" gives ["a", "", "b"].
          _tmpContactMethods = __stringToList(_cursor.getString(_cursorIndexOfContactMethods));
        }
        // Each row becomes a new UserConsent, so changes to the returned objects are not written
        // back until upsert is called.
        _item = new UserConsent(_tmpName,_tmpConsentVersion,_tmpConsentLanguage,_tmpConsentType,_tmpContactMethods);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // contact methods are kept as one comma separated text; an empty text is an empty list.
  private static String __listToString(@NonNull final List<String> _list) {
    // Elements are joined without escaping, so a list reads back unchanged only if no element
    // contains a comma; ["a,b"] and ["a", "b"] are both stored as "a,b".
    return String.join(",", _list);
  }

  private static List<String> __stringToList(@NonNull final String _value) {
    // The -1 limit keeps trailing empty elements, so "a," reads back as ["a", ""]. The empty-text
    // check comes first because "".split(",", -1) would give [""]; as a result, both [] and [""]
    // are stored as "" and read back as []. The result is a new ArrayList that callers may modify.
    return _value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(_value.split(",", -1)));
  }

  // Returns no converter classes; contact method encoding is handled by the private helpers in
  // this class.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
