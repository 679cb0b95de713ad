/*
 * At schema version 20, inspects FPSOrderItems for a PaymentId column and reports true if it is
 * missing or the inspection throws, false otherwise.
 */
package com.quavivia.paybyphoneparking.appservices.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.migrations.IDatabaseMigration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class DatabaseMigration20 implements IDatabaseMigration {
    @Override
    public boolean executeSQLScriptForMigrationFrom(SQLiteDatabase db, int oldVersion, int newVersion, int currentVersion) {
        if (currentVersion != 20) {
            return false;
        }

        // Only the column metadata is needed, so LIMIT 0 keeps the query from returning any stored
        // order items.
        try (Cursor cursor = db.rawQuery("SELECT * FROM FPSOrderItems LIMIT 0", null)) {
            int columnIndex = cursor.getColumnIndex("PaymentId");
            return (columnIndex == -1);
        } catch (Exception ex) {
            QuaviViaLogger.debugLog("Migration 20: /oSQLQuery failed: " + ex.getLocalizedMessage());
            return true;
        }
    }
}
