/*
 * AutoTelligentController writes each fix here through addLocation; getRange and getLocations read
 * back the span of the log and the fixes within a window, and TerminalDetectionBatch groups the
 * history and terminals of one window. The database opens on the first read or write and stays
 * open until close.
 */
package com.jalteren.sdk.autotelligent.terminals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.support.v4.util.Pair;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * The location history for learning places, in SQLite keyed by fix time; fixes where a drive
 * started or ended are marked as terminals.
 */
public class TerminalDetectionStore implements Closeable {
    private static final String DB_NAME = "jalteren_terminals.db";

    final SQLiteOpenHelper dbHelper;

    public TerminalDetectionStore(Context context) {
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id holds the fix time in milliseconds, so at most one row exists per instant;
                // terminal is 1 for points where a drive started or ended and 0 otherwise.
                db.execSQL("CREATE TABLE Log (_id INTEGER PRIMARY KEY, lat REAL NOT NULL, lon REAL NOT NULL,"
                        + " accuracy REAL, terminal INTEGER NOT NULL DEFAULT 0)");
            }

            // Only version 1 exists, so there is nothing to migrate.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addLocation(Location location, boolean terminal) {
        ContentValues values = new ContentValues();
        // Keying by time with CONFLICT_REPLACE makes a repeated fix overwrite its earlier row; a
        // fix stored with terminal 0 and added again as a terminal ends as one row with terminal
        // 1.
        values.put("_id", location.getTime());
        values.put("lat", location.getLatitude());
        values.put("lon", location.getLongitude());
        values.put("accuracy", location.getAccuracy());
        values.put("terminal", terminal ? 1 : 0);
        dbHelper.getWritableDatabase().insertWithOnConflict("Log", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** First and last fix time, or null when empty. */
    public Pair<Long, Long> getRange() {
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT MIN(_id), MAX(_id), COUNT(*) FROM Log", null)) {
            // MIN and MAX give NULL on an empty table, so the row count, not those values, decides
            // whether a range exists.
            if (cursor.moveToFirst() && cursor.getInt(2) > 0) {
                return Pair.create(cursor.getLong(0), cursor.getLong(1));
            }
            return null;
        }
    }

    /** Fixes between the times (inclusive), only terminals when asked. */
    public List<Location> getLocations(long startTime, long endTime, boolean terminalsOnly) {
        List<Location> result = new ArrayList<>();
        // BETWEEN includes both ends, e.g. 1000 to 2000 returns fixes at 1000 and 2000; the
        // terminal clause is added only when asked, and ORDER BY _id returns fixes in time order.
        String sql = "SELECT _id, lat, lon, accuracy FROM Log WHERE _id BETWEEN ? AND ?"
                + (terminalsOnly ? " AND terminal = 1" : "") + " ORDER BY _id";
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(startTime), String.valueOf(endTime)})) {
            while (cursor.moveToNext()) {
                // Rebuilt fixes carry only time, position and accuracy; other Location values stay
                // unset.
                Location location = new Location("history");
                location.setTime(cursor.getLong(0));
                location.setLatitude(cursor.getDouble(1));
                location.setLongitude(cursor.getDouble(2));
                location.setAccuracy(cursor.getFloat(3));
                result.add(location);
            }
        }
        return result;
    }

    @Override
    public void close() {
        dbHelper.close();
    }

    /** The history and terminals of one upload. */
    public static final class TerminalDetectionBatch {
        public final long startTime;
        public final long endTime;
        public final List<Location> locations;
        public final List<Location> terminals;

        public TerminalDetectionBatch(long startTime, long endTime, List<Location> locations, List<Location> terminals) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.locations = locations;
            this.terminals = terminals;
        }
    }
}
