/*
 * Maps ParkingQuoteItem rows to and from objects with Room statements built once in the
 * constructor. Each write pairs a SQL string with a bind method that fills its ? slots in column
 * order. The public write methods run that statement inside a transaction of their own, so a
 * throwing statement rolls back instead of leaving a partial write. The read binds a quote id into
 * a pooled query, walks the cursor and builds one item per row. Each query and write method first
 * asserts it is not running inside a suspending transaction, because all of them block the calling
 * thread.
 */
package com.quavivia.parking.appservices.database.dao.core;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.core.ParkingQuoteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the ParkingQuoteItem table. An insert with a null id gets the next row
 * id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParkingQuoteItemDao_Impl implements ParkingQuoteItemDao {
  // Database that every statement runs against; it also supplies the begin, mark-successful and
  // end transaction calls used by the write methods.
  private final RoomDatabase __db;

  // Compiled once and reused by every deleteAll call: acquire hands the statement out and release
  // must follow, or later callers cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final EntityInsertionAdapter<ParkingQuoteItem> __insertionAdapterOfParkingQuoteItem;

  private final EntityDeletionOrUpdateAdapter<ParkingQuoteItem> __updateAdapterOfParkingQuoteItem;

  private final EntityDeletionOrUpdateAdapter<ParkingQuoteItem> __deletionAdapterOfParkingQuoteItem;

  public ParkingQuoteItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single slot takes a quote id, so this removes all items of one quote, not the whole
        // table.
        final String _query = "DELETE FROM ParkingQuoteItem WHERE parkingQuoteId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfParkingQuoteItem = new EntityInsertionAdapter<ParkingQuoteItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a row whose key clashes with a stored one fail the statement and throw;
        // insert then ends its transaction without marking it successful, so nothing is written.
        return "INSERT OR ABORT INTO `ParkingQuoteItem` (`id`,`parkingQuoteId`,`itemAmount`,`itemCurrencyCode`,`itemType`,`name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingQuoteItem entity) {
        // Slots 1 to 6 follow the column list above; swapping two bind calls would silently store
        // values in the wrong columns.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getParkingQuoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getParkingQuoteId());
        }
        // itemAmount is a primitive double, so it has no null case and is always bound as a
        // number.
        statement.bindDouble(3, entity.getItemAmount());
        if (entity.getItemCurrencyCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getItemCurrencyCode());
        }
        if (entity.getItemType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getItemType());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
      }
    };
    this.__updateAdapterOfParkingQuoteItem = new EntityDeletionOrUpdateAdapter<ParkingQuoteItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id appears twice: slots 1 to 6 set every column, including id itself, and slot 7
        // finds the row to change.
        return "UPDATE OR ABORT `ParkingQuoteItem` SET `id` = ?,`parkingQuoteId` = ?,`itemAmount` = ?,`itemCurrencyCode` = ?,`itemType` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingQuoteItem entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getParkingQuoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getParkingQuoteId());
        }
        statement.bindDouble(3, entity.getItemAmount());
        if (entity.getItemCurrencyCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getItemCurrencyCode());
        }
        if (entity.getItemType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getItemType());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        // Slot 7 feeds the WHERE clause; a null id binds NULL, and id = NULL is never true in SQL,
        // so such an item updates no row.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId());
        }
      }
    };
    this.__deletionAdapterOfParkingQuoteItem = new EntityDeletionOrUpdateAdapter<ParkingQuoteItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched by id alone, so every other field of the passed item is ignored.
        return "DELETE FROM `ParkingQuoteItem` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParkingQuoteItem entity) {
        // As with update, an item whose id is null deletes nothing, because the comparison with
        // NULL matches no row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
  }

  @Override
  public List<ParkingQuoteItem> parkingQuoteItems(final String parkingQuoteId) {
    final String _sql = "SELECT * FROM ParkingQuoteItem WHERE ParkingQuoteId = ?";
    // Takes a query from Room's shared pool sized for one argument; it must go back through
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null quote id binds NULL, which matches no row, so the result is an empty list rather than
    // items without a quote.
    if (parkingQuoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parkingQuoteId);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as is, without copying it first; null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParkingQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingQuoteId");
      final int _cursorIndexOfItemAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemAmount");
      final int _cursorIndexOfItemCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCurrencyCode");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Sized from the row count; with no rows the loop never runs and an empty list is returned.
      final List<ParkingQuoteItem> _result = new ArrayList<ParkingQuoteItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParkingQuoteItem _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpParkingQuoteId;
        if (_cursor.isNull(_cursorIndexOfParkingQuoteId)) {
          _tmpParkingQuoteId = null;
        } else {
          _tmpParkingQuoteId = _cursor.getString(_cursorIndexOfParkingQuoteId);
        }
        final double _tmpItemAmount;
        _tmpItemAmount = _cursor.getDouble(_cursorIndexOfItemAmount);
        final String _tmpItemCurrencyCode;
        if (_cursor.isNull(_cursorIndexOfItemCurrencyCode)) {
          _tmpItemCurrencyCode = null;
        } else {
          _tmpItemCurrencyCode = _cursor.getString(_cursorIndexOfItemCurrencyCode);
        }
        final String _tmpItemType;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmpItemType = null;
        } else {
          _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        // Arguments follow the constructor's order: id, quote id, amount, currency code, type,
        // name.
        _item = new ParkingQuoteItem(_tmpId,_tmpParkingQuoteId,_tmpItemAmount,_tmpItemCurrencyCode,_tmpItemType,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception: the cursor is closed first, then the query goes back to
      // the pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll(final String parkingQuoteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // A null quote id binds NULL and deletes no row.
    if (parkingQuoteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parkingQuoteId);
    }
    // The outer finally returns the statement to the shared slot even when beginning the
    // transaction or executing throws.
    try {
      __db.beginTransaction();
      try {
        // The returned count of deleted rows is dropped, so callers cannot tell whether the quote
        // had any items.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // Commits only if setTransactionSuccessful was reached; after an exception the delete is
        // rolled back.
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final ParkingQuoteItem parkingQuoteItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflicting key throws here, skipping setTransactionSuccessful, so endTransaction rolls
      // back.
      __insertionAdapterOfParkingQuoteItem.insert(parkingQuoteItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ParkingQuoteItem parkingQuoteItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, 0 when no stored row has this id; the count is
      // discarded.
      __updateAdapterOfParkingQuoteItem.handle(parkingQuoteItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ParkingQuoteItem parkingQuoteItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose id matches; the returned count is discarded, so a missing row goes
      // unnoticed.
      __deletionAdapterOfParkingQuoteItem.handle(parkingQuoteItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No TypeConverter classes are needed, because each column is read and bound by the code
    // above.
    return Collections.emptyList();
  }
}
