/*
 * Handles migration step 26 by looking for a RequiresPermit column in the Locations table. The
 * result is true if the column is missing or the lookup throws, and false otherwise.
 */
package com.quavivia.paybyphoneparking.appservices.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.migrations.IDatabaseMigration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class DatabaseMigration26
   implements IDatabaseMigration
{
   @Override
   public boolean executeSQLScriptForMigrationFrom(SQLiteDatabase database, int oldVersion, int currentVersion, int migrationFrom)
   {
      boolean result = false;

      // Returns false for every step other than 26, so the database is only read for that step.
      if (migrationFrom != 26)
      {
         return result;
      }

      try
      {
         String sql = "SELECT * FROM Locations LIMIT 0";

         Cursor cursor = database.rawQuery(sql, null);

         try
         {
            // getColumnIndex gives -1 when the zero-row cursor has no column by this name.
            int requiredColumnIndex = cursor.getColumnIndex("RequiresPermit");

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
         QuaviViaLogger.debugLog("Migration 26: /oSQLQuery failed: " + sqex.getLocalizedMessage());
         // Any exception, such as a missing Locations table, is logged and turns the result to
         // true.
         result = true;
      }

      return result;
   }

}
