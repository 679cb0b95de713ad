/*
 * Tests, for migration step 27, whether ParkingSessionHistories lacks an IsOffStreet column. It
 * reports true when the column is missing or the query fails, and false when the column exists or
 * the step number differs.
 */
package com.quavivia.paybyphoneparking.appservices.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.migrations.IDatabaseMigration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class DatabaseMigration27
   implements IDatabaseMigration
{
   @Override
   public boolean executeSQLScriptForMigrationFrom(SQLiteDatabase database, int oldVersion, int currentVersion, int migrationFrom)
   {
      boolean result = false;

      // The step guard comes first, so calls for other steps never run the query.
      if (migrationFrom != 27)
      {
         return result;
      }

      try
      {
         String sql = "SELECT * FROM ParkingSessionHistories LIMIT 0";

         Cursor cursor = database.rawQuery(sql, null);

         try
         {
            int requiredColumnIndex = cursor.getColumnIndex("IsOffStreet");

            if (requiredColumnIndex == -1)
            {
               result = true;
            }
         }
         finally
         {
            // The cursor is closed even when getColumnIndex throws; that exception then reaches
            // the outer catch and sets true.
            if (cursor != null)
            {
               cursor.close();
            }
         }
      }
      catch (Exception sqex)
      {
         QuaviViaLogger.debugLog("Migration 27: /oSQLQuery failed: " + sqex.getLocalizedMessage());
         result = true;
      }

      return result;
   }

}
