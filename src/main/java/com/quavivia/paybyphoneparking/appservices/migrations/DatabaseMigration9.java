/*
 * For migration step 9, checks whether the UserAccounts table has an IntendedParkingSession
 * column. It returns true when the column is missing or the probe throws, and false otherwise.
 */
package com.quavivia.paybyphoneparking.appservices.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.migrations.IDatabaseMigration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class DatabaseMigration9
   implements IDatabaseMigration
{
   @Override
   public boolean executeSQLScriptForMigrationFrom(SQLiteDatabase database, int oldVersion, int currentVersion, int migrationFrom)
   {
      boolean result = false;

      // Returns false without querying when the step is not 9.
      if (migrationFrom != 9)
      {
         return result;
      }

      try
      {
         // LIMIT 0 keeps the probe from reading any rows while still exposing the column names.
         String sql = "SELECT * FROM UserAccounts LIMIT 0";

         Cursor cursor = database.rawQuery(sql, null);

         try
         {
            int requiredColumnIndex = cursor.getColumnIndex("IntendedParkingSession");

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
         QuaviViaLogger.debugLog("Migration 9: /oSQLQuery failed: " + sqex.getLocalizedMessage());
         // A failed probe is logged and yields true, the same result as a missing column.
         result = true;
      }

      return result;
   }

}
