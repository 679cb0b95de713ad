/*
 * AutoTelligentController opens a trip with startTrip, adds fixes with addLocation and closes it
 * with endTrip; a trip not yet ended has a NULL endTime. TripDatabase reads trips back with their
 * fixes, split at a seven-day cutoff into recent ended trips and stale ones, and removeTrips
 * deletes trips once they are handled. All of these share one helper, whose database opens on
 * first use and stays open until close.
 */
package com.jalteren.sdk.autotelligent.trip;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Recorded drives waiting for upload, in SQLite: one row per trip, one row per fix.
 */
public class TripStore implements Closeable {
    /** Trips older than this are dropped without upload. */
    static final long STALE_AFTER_MS = TimeUnit.DAYS.toMillis(7);

    private static final String DB_NAME = "jalteren_trips.db";

    /**
     * Package visible so TripInitializer can force the database to be created.
     */
    final SQLiteOpenHelper dbHelper;
    public final TripDatabase tripDatabase = new TripDatabase();

    public TripStore(Context context) {
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps SQLite from handing out the id of a removed trip again.
                db.execSQL("CREATE TABLE Trip (_id INTEGER PRIMARY KEY AUTOINCREMENT, startTime INTEGER NOT NULL, endTime INTEGER)");
                // A point links to its trip only through tripId, with no foreign key, so
                // removeTrips deletes the points itself.
                db.execSQL("CREATE TABLE TripPoint (_id INTEGER PRIMARY KEY AUTOINCREMENT, tripId INTEGER NOT NULL,"
                        + " time INTEGER NOT NULL, lat REAL NOT NULL, lon REAL NOT NULL, accuracy REAL, speed REAL, bearing REAL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Opens a trip and returns its id. */
    public long startTrip(long time) {
        ContentValues values = new ContentValues();
        values.put("startTime", time);
        // Returns the new row id, or -1 when the insert fails.
        return dbHelper.getWritableDatabase().insert("Trip", null, values);
    }

    public void addLocation(long tripId, Location location) {
        ContentValues values = new ContentValues();
        values.put("tripId", tripId);
        values.put("time", location.getTime());
        values.put("lat", location.getLatitude());
        values.put("lon", location.getLongitude());
        // Location reports 0 for a missing accuracy, speed or bearing, so such fixes are stored
        // with 0 rather than NULL.
        values.put("accuracy", location.getAccuracy());
        values.put("speed", location.getSpeed());
        values.put("bearing", location.getBearing());
        dbHelper.getWritableDatabase().insert("TripPoint", null, values);
    }

    public void endTrip(long tripId, long time) {
        ContentValues values = new ContentValues();
        values.put("endTime", time);
        // An id with no row updates nothing and raises no error.
        dbHelper.getWritableDatabase().update("Trip", values, "_id = ?", new String[]{String.valueOf(tripId)});
    }

    public void removeTrips(List<TripRecord> trips) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (TripRecord trip : trips) {
            String[] id = {String.valueOf(trip.id)};
            // Points are deleted before their trip row, and each delete runs on its own, outside
            // any transaction.
            db.delete("TripPoint", "tripId = ?", id);
            db.delete("Trip", "_id = ?", id);
        }
    }

    @Override
    public void close() {
        dbHelper.close();
    }

    /** Reads of the stored trips. */
    public final class TripDatabase {
        /** Ended trips younger than the stale age. */
        public List<TripRecord> getTrips() {
            // The cutoff is now minus seven days: with now at day 10, a trip ended at day 3 or
            // later is returned, and one ended at day 2 is not.
            return query("endTime IS NOT NULL AND endTime >= ?", System.currentTimeMillis() - STALE_AFTER_MS);
        }

        /** Trips whose end, or start when unended, is older than the stale age. */
        public List<TripRecord> getStaleTrips() {
            // COALESCE gives no column affinity, so the CAST makes the bound text compare as a
            // number; an unended trip started before the cutoff counts as stale, and one ended
            // exactly at the cutoff does not.
            return query("COALESCE(endTime, startTime) < CAST(? AS INTEGER)", System.currentTimeMillis() - STALE_AFTER_MS);
        }

        private List<TripRecord> query(String where, long limit) {
            List<TripRecord> trips = new ArrayList<>();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The where clause is only ever one of the two fixed strings above, with the cutoff as
            // its single bound argument; trips come back in id order.
            try (Cursor cursor = db.rawQuery("SELECT _id, COALESCE(endTime, startTime) FROM Trip WHERE " + where + " ORDER BY _id",
                    new String[]{String.valueOf(limit)})) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // For an unended trip the end time falls back to its start time.
                    trips.add(new TripRecord(id, cursor.getLong(1), points(db, id)));
                }
            }
            return trips;
        }

        private List<Location> points(SQLiteDatabase db, long tripId) {
            List<Location> points = new ArrayList<>();
            // Fixes are ordered by their own time, not by insertion order.
            try (Cursor cursor = db.rawQuery("SELECT time, lat, lon, accuracy, speed, bearing FROM TripPoint WHERE tripId = ? ORDER BY time",
                    new String[]{String.valueOf(tripId)})) {
                while (cursor.moveToNext()) {
                    Location location = new Location("trip");
                    location.setTime(cursor.getLong(0));
                    location.setLatitude(cursor.getDouble(1));
                    location.setLongitude(cursor.getDouble(2));
                    location.setAccuracy(cursor.getFloat(3));
                    location.setSpeed(cursor.getFloat(4));
                    location.setBearing(cursor.getFloat(5));
                    points.add(location);
                }
            }
            return points;
        }
    }
}
