/*
 * For migration step 28, checks the Vehicles table for a ProfileId column. It returns true when
 * the column is missing or the probe throws, and false when the column is present or another step
 * is asked about.
 */
package com.quavivia.paybyphoneparking.appservices.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.migrations.IDatabaseMigration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class DatabaseMigration28
   implements IDatabaseMigration
{
   @Override
   public boolean executeSQLScriptForMigrationFrom(SQLiteDatabase database, int oldVersion, int currentVersion, int migrationFrom)
   {
      boolean result = false;

      // A step other than 28 leaves the result false.
      if (migrationFrom != 28)
      {
         return result;
      }

      try
      {
         String sql = "SELECT * FROM Vehicles LIMIT 0";

         Cursor cursor = database.rawQuery(sql, null);

         try
         {
            int requiredColumnIndex = cursor.getColumnIndex("ProfileId");

            // Example: migrationFrom 28 with a Vehicles table lacking ProfileId gives index -1, so
            // the method returns true.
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
         QuaviViaLogger.debugLog("Migration 28: /oSQLQuery failed: " + sqex.getLocalizedMessage());
         // Query errors are logged and treated like a missing column.
         result = true;
      }

      return result;
   }

}
