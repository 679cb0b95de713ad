/*
 * Stores data stream items as rows of (auto-increment id, type, JSON text) in a version 1 SQLite
 * database. It counts them per type and reads them back in id order, grouped into size-capped
 * batches. Each batch records the first and last id it covers. Reading does not remove rows.
 */
package com.jalteren.sdk.datastream;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * The items waiting for upload, as JSON text in SQLite, oldest first.
 */
public class DataStreamDatabase implements Closeable {
    private static final String DB_NAME = "jalteren_datastream.db";

    final SQLiteOpenHelper dbHelper;

    public DataStreamDatabase(Context context) {
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT ids only grow, so ordering by _id gives insertion order.
                db.execSQL("CREATE TABLE DataStream (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, data TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insert(int type, String json) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", json);
        dbHelper.getWritableDatabase().insert("DataStream", null, values);
    }

    /** How many items of each type wait, as (type, count). */
    public List<int[]> countByType() {
        List<int[]> result = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase()
                .rawQuery("SELECT type, COUNT(*) FROM DataStream GROUP BY type ORDER BY type", null)) {
            while (cursor.moveToNext()) {
                result.add(new int[]{cursor.getInt(0), cursor.getInt(1)});
            }
        }
        return result;
    }

    /** All waiting items, cut into batches whose texts together stay within maxBytes. */
    public List<DataStreamBatch> takeBatches(long maxBytes) {
        List<DataStreamBatch> batches = new ArrayList<>();
        DataStreamBatch current = null;
        long size = 0;
        try (Cursor cursor = dbHelper.getReadableDatabase()
                .rawQuery("SELECT _id, data FROM DataStream ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String data = cursor.getString(1);
                // A new batch starts for the first row, or when adding this row would pass
                // maxBytes, with sizes measured by String.length(). For example, with maxBytes 10
                // and rows of length 4, 4, 4, the sizes run 4, 8, then 12 > 10, giving batches [4,
                // 4] and [4]. A row longer than maxBytes goes alone into its own batch.
                if (current == null || (size + data.length() > maxBytes && !current.items.isEmpty())) {
                    current = new DataStreamBatch(this, id);
                    batches.add(current);
                    size = 0;
                }
                current.items.add(data);
                // lastId follows every added row, so firstId to lastId spans the batch's ids in
                // order.
                current.lastId = id;
                size += data.length();
            }
        }
        return batches;
    }

    @Override
    public void close() {
        dbHelper.close();
    }

    /** A run of consecutive items uploaded together. */
    public static final class DataStreamBatch {
        /**
         * Links the batch back to the database that produced it.
         */
        final DataStreamDatabase database;
        final long firstId;
        long lastId;
        private final List<String> items = new ArrayList<>();

        DataStreamBatch(DataStreamDatabase database, long firstId) {
            this.database = database;
            this.firstId = firstId;
            this.lastId = firstId;
        }

        public List<String> getItems() {
            // Returns the live list, not a copy.
            return items;
        }
    }
}
