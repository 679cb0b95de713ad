/*
 * Checks, for migration step 29, whether the Eligibility table has a Status column. It returns
 * true if the column is absent or the query raises an exception, and false otherwise.
 */
package com.quavivia.paybyphoneparking.appservices.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.migrations.IDatabaseMigration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class DatabaseMigration29
   implements IDatabaseMigration
{
   @Override
   public boolean executeSQLScriptForMigrationFrom(SQLiteDatabase database, int oldVersion, int currentVersion, int migrationFrom)
   {
      boolean result = false;

      // Steps other than 29 return false straight away.
      if (migrationFrom != 29)
      {
         return result;
      }

      try
      {
         // No rows are fetched; only the column list of the result is inspected.
         String sql = "SELECT * FROM Eligibility LIMIT 0";

         Cursor cursor = database.rawQuery(sql, null);

         try
         {
            int requiredColumnIndex = cursor.getColumnIndex("Status");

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
         QuaviViaLogger.debugLog("Migration 29: /oSQLQuery failed: " + sqex.getLocalizedMessage());
         // If Eligibility does not exist, rawQuery throws, and the result becomes true here.
         result = true;
      }

      return result;
   }

}
