// Replacement for ActiveAndroid (not served by the registry): a small ORM on SQLite with only the members this project calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Base of the persisted entities. Each subclass carries {@code @Table} and {@code @Column} fields
 * and a no-argument constructor; its table is created (or given its missing columns) the first
 * time the class is used. The row id lives in the "Id" column (INTEGER PRIMARY KEY AUTOINCREMENT).
 */
public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row (and sets the id) or updates it; unsaved referenced models are saved first. */
    public Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = info.toValues(this);
        if (mId != null && db.update(info.getTableName(), values, info.getIdName() + " = ?", new String[] {mId.toString()}) > 0) {
            return mId;
        }
        if (mId != null) {
            values.put(info.getIdName(), mId); // row was deleted meanwhile: put it back under its id
        }
        long id = db.insert(info.getTableName(), null, values);
        if (id != -1) {
            mId = id;
        }
        return mId;
    }

    /** Deletes the row; the instance keeps its id, so a later save() puts the row back. */
    public void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(info.getTableName(), info.getIdName() + " = ?", new String[] {mId.toString()});
    }

    /** The row of {@code type} with this id, or null. Referenced models are loaded eagerly. */
    public static <T extends Model> T load(Class<T> type, long id) {
        return Cache.load(type, id);
    }

    /** The rows of {@code type} whose column {@code foreignKey} holds this model's id (an ArrayList). */
    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return Cache.query(type, "SELECT * FROM " + Cache.getTableInfo(type).getTableName() + " WHERE " + foreignKey + " = ?",
                new Object[] {mId});
    }
}
