/*
 * Reads and writes the ConsentMetaData table through Room's SupportSQLite layer. Writes go through
 * two adapters built once in the constructor: an insert-or-replace adapter that binds six columns,
 * and a delete adapter that matches on name and version. Each write call runs inside its own
 * transaction. The two reads map cursor rows by column name into objects. All methods are blocking
 * and refuse to run inside a suspending transaction. Contact methods are stored as one
 * comma-separated text, and the private helpers convert it to and from a list.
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

import com.quavivia.parking.appservices.database.entities.consent.ConsentMetaData;
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the ConsentMetaData table. findConsentMetaData reads a ConsentMetaData row
 * into a UserConsentWithMetaData, so its consent type and contact methods are null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsentMetaDataDao_Impl implements ConsentMetaDataDao {
  // The database that every statement and transaction here runs against.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement and binds each entity's six fields into it.
  private final EntityInsertionAdapter<ConsentMetaData> __insertionAdapterOfConsentMetaData;

  private final EntityDeletionOrUpdateAdapter<ConsentMetaData> __deletionAdapterOfConsentMetaData;

  public ConsentMetaDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConsentMetaData = new EntityInsertionAdapter<ConsentMetaData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE turns a conflicting insert into an overwrite, so upserting the same consent
        // again updates its row and does not fail.
        return "INSERT OR REPLACE INTO `ConsentMetaData` (`name`,`version`,`language`,`display_name`,`display_description`,`content`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConsentMetaData entity) {
        // Placeholders are numbered from 1 in the column order of the query; a null field binds
        // SQL NULL.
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
        if (entity.getPurposeDisplayName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPurposeDisplayName());
        }
        if (entity.getPurposeDisplayDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPurposeDisplayDescription());
        }
        if (entity.getPurposeContent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPurposeContent());
        }
      }
    };
    // Deletes by the pair name and version, bound in that order to the two placeholders.
    this.__deletionAdapterOfConsentMetaData = new EntityDeletionOrUpdateAdapter<ConsentMetaData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ConsentMetaData` WHERE `name` = ? AND `version` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConsentMetaData entity) {
        // A null name or version binds NULL, and "= NULL" is never true in SQL, so such an entity
        // deletes no row.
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

  @Override
  public UserConsentWithMetaData findConsentMetaData(final String name) {
    final String _sql = "SELECT * FROM ConsentMetaData where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, which matches no row, so the method returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are used; the cursor is closed in the finally
    // block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // name and version are required columns and throw if absent; the others use getColumnIndex,
      // which gives -1 for a column the result lacks, and the field is then read as null.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConsentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfConsentLanguage = CursorUtil.getColumnIndex(_cursor, "language");
      final int _cursorIndexOfConsentType = CursorUtil.getColumnIndex(_cursor, "consent_type");
      final int _cursorIndexOfContactMethods = CursorUtil.getColumnIndex(_cursor, "contact_methods");
      final int _cursorIndexOfPurposeDisplayName = CursorUtil.getColumnIndex(_cursor, "display_name");
      final int _cursorIndexOfPurposeDisplayDescription = CursorUtil.getColumnIndex(_cursor, "display_description");
      final int _cursorIndexOfPurposeContent = CursorUtil.getColumnIndex(_cursor, "content");
      final UserConsentWithMetaData _result;
      // Reads only the first matching row; if no row matches, the method returns null and not an
      // empty object.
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
          // Stored text "sms,email" becomes the list [sms, email].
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
        // The argument order must follow the UserConsentWithMetaData constructor.
        _result = new UserConsentWithMetaData(_tmpName,_tmpConsentVersion,_tmpConsentLanguage,_tmpConsentType,_tmpContactMethods,_tmpPurposeDisplayName,_tmpPurposeDisplayDescription,_tmpPurposeContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success and on failure alike; release returns the query object to Room's pool, so
      // _statement must not be used after it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void upsert(final ConsentMetaData... multiple) {
    // All entities of one call share a transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of that call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConsentMetaData.insert(multiple);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ConsentMetaData... multiple) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per entity; the count of deleted rows is discarded, so entities with
      // no matching row pass without error.
      __deletionAdapterOfConsentMetaData.handleMultiple(multiple);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ConsentMetaData> findAll() {
    final String _sql = "SELECT * FROM ConsentMetaData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Unlike findConsentMetaData, every column is required here, so a result without any of the
      // six throws IllegalArgumentException.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConsentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfConsentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPurposeDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPurposeDisplayDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "display_description");
      final int _cursorIndexOfPurposeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // Sized from the row count, so the list does not grow while it is filled.
      final List<ConsentMetaData> _result = new ArrayList<ConsentMetaData>(_cursor.getCount());
      // The cursor starts before the first row, so each row is read once; an empty table gives an
      // empty list, not null.
      while (_cursor.moveToNext()) {
        final ConsentMetaData _item;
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
        // Argument order must follow the ConsentMetaData constructor: name, version, language,
        // then the three display fields.
        _item = new ConsentMetaData(_tmpName,_tmpConsentVersion,_tmpConsentLanguage,_tmpPurposeDisplayName,_tmpPurposeDisplayDescription,_tmpPurposeContent);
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
    // Example: [sms, email] becomes "sms,email" and an empty list becomes "", the value that
    // __stringToList reads back as empty.
    return String.join(",", _list);
  }

  private static List<String> __stringToList(@NonNull final String _value) {
    // A limit of -1 keeps trailing empty parts, e.g. "sms," gives [sms, ""]; the result is a new
    // ArrayList, so callers may change it.
    return _value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(_value.split(",", -1)));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No outside type converters are declared; the list conversion is done by the helpers above.
    return Collections.emptyList();
  }
}
