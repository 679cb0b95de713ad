/*
 * Handles migration step 8 by looking for a stopParkingInfo column in ParkingSessions. It gives
 * true when that column is missing or the lookup fails, and false when it exists or a different
 * step is requested.
 */
package com.quavivia.paybyphoneparking.appservices.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.migrations.IDatabaseMigration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class DatabaseMigration8
   implements IDatabaseMigration
{
   @Override
   public boolean executeSQLScriptForMigrationFrom(SQLiteDatabase database, int oldVersion, int currentVersion, int migrationFrom)
   {
      boolean result = false;

      // Only step 8 proceeds past this guard; anything else returns false.
      if (migrationFrom != 8)
      {
         return result;
      }

      try
      {
         String sql = "SELECT * FROM ParkingSessions LIMIT 0";

         Cursor cursor = database.rawQuery(sql, null);

         try
         {
            // The lookup runs against a zero-row cursor, so only the table's schema matters.
            int requiredColumnIndex = cursor.getColumnIndex("stopParkingInfo");

            if (requiredColumnIndex == -1)
            {
               result = true;
            }
         }
         finally
         {
            if (cursor != null)
            {
               cursor.close();
            }
         }
      }
      catch (Exception sqex)
      {
         QuaviViaLogger.debugLog("Migration 8: /oSQLQuery failed: " + sqex.getLocalizedMessage());
         // An exception, such as a missing ParkingSessions table, is logged and makes the result
         // true.
         result = true;
      }

      return result;
   }

}
