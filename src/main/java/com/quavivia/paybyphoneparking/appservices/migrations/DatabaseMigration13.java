/*
 * Probes UserAccounts for an IsGuest column when the schema version is 13, answering true if it is
 * absent or the probe throws.
 */
package com.quavivia.paybyphoneparking.appservices.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.migrations.IDatabaseMigration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class DatabaseMigration13 implements IDatabaseMigration {
    @Override
    public boolean executeSQLScriptForMigrationFrom(SQLiteDatabase db, int oldVersion, int newVersion, int currentVersion) {
        if (currentVersion != 13) {
            // Any version other than 13 answers false before a query is made, leaving the database
            // unread.
            return false;
        }

        try (Cursor cursor = db.rawQuery("SELECT * FROM UserAccounts LIMIT 0", null)) {
            int columnIndex = cursor.getColumnIndex("IsGuest");
            return (columnIndex == -1);
        } catch (Exception ex) {
            QuaviViaLogger.debugLog("Migration 13: /oSQLQuery failed: " + ex.getLocalizedMessage());
            return true;
        }
    }
}
