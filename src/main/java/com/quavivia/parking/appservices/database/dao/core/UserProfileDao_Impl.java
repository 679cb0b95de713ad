/*
 * Maps UserProfile objects to and from the UserProfile table, which pairs an account id with an
 * authentication provider string. The constructor builds an insertion adapter and an update
 * adapter over one shared RoomDatabase. insert and update each run their adapter inside a
 * transaction, and userProfile reads back at most one row by account id. Both columns are text and
 * carry null through as SQL NULL in either direction.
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

import com.quavivia.parking.appservices.database.entities.core.UserProfile;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the UserProfile table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfileDao_Impl implements UserProfileDao {
  // Database shared by the two adapters, the query and the transactions.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

  private final EntityDeletionOrUpdateAdapter<UserProfile> __updateAdapterOfUserProfile;

  public UserProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw rather than replace the row already stored.
        return "INSERT OR ABORT INTO `UserProfile` (`userAccountId`,`authenticationProvider`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserProfile entity) {
        // Placeholder 1 is userAccountId and placeholder 2 is authenticationProvider, matching the
        // column list above. Null values bind as SQL NULL.
        if (entity.getUserAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserAccountId());
        }
        if (entity.getAuthenticationProvider() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthenticationProvider());
        }
      }
    };
    this.__updateAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<UserProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets both columns on the row matched by userAccountId. The third placeholder is the
        // WHERE key.
        return "UPDATE OR ABORT `UserProfile` SET `userAccountId` = ?,`authenticationProvider` = ? WHERE `userAccountId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserProfile entity) {
        if (entity.getUserAccountId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserAccountId());
        }
        if (entity.getAuthenticationProvider() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthenticationProvider());
        }
        // The id is bound again for the WHERE clause. A null id matches nothing, so no row
        // changes.
        if (entity.getUserAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserAccountId());
        }
      }
    };
  }

  // Returns the profile for the account, or null when no row matches. A null id is bound as NULL,
  // which the `=` test never matches, so it also returns null.
  @Override
  public UserProfile userProfile(final String userAccountId) {
    // The capital U differs from the column name, but SQLite resolves column names without regard
    // to case.
    final String _sql = "SELECT * FROM UserProfile WHERE UserAccountId = ?";
    // Pooled query with one argument, returned to the pool by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAccountId);
    }
    // Fails fast if called inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountId");
      final int _cursorIndexOfAuthenticationProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationProvider");
      final UserProfile _result;
      // Only the first row is mapped. An empty result leaves _result null.
      if (_cursor.moveToFirst()) {
        final String _tmpUserAccountId;
        if (_cursor.isNull(_cursorIndexOfUserAccountId)) {
          _tmpUserAccountId = null;
        } else {
          _tmpUserAccountId = _cursor.getString(_cursorIndexOfUserAccountId);
        }
        final String _tmpAuthenticationProvider;
        if (_cursor.isNull(_cursorIndexOfAuthenticationProvider)) {
          _tmpAuthenticationProvider = null;
        } else {
          _tmpAuthenticationProvider = _cursor.getString(_cursorIndexOfAuthenticationProvider);
        }
        _result = new UserProfile(_tmpUserAccountId,_tmpAuthenticationProvider);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the query object is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // The insert commits only if it returns. A conflict abort rolls back through endTransaction and
  // throws to the caller.
  @Override
  public void insert(final UserProfile userProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserProfile.insert(userProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The count of changed rows from handle is dropped, so updating a profile that is not stored
  // does nothing.
  @Override
  public void update(final UserProfile userProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserProfile.handle(userProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list is empty because both columns are plain strings needing no converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
