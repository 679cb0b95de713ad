/*
 * Answers migration step 25 by checking whether the Vehicles table has a SourceAsString column. It
 * returns true when that column is absent or the check throws, and false otherwise.
 */
package com.quavivia.paybyphoneparking.appservices.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.migrations.IDatabaseMigration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class DatabaseMigration25
   implements IDatabaseMigration
{
   @Override
   public boolean executeSQLScriptForMigrationFrom(SQLiteDatabase database, int oldVersion, int currentVersion, int migrationFrom)
   {
      boolean result = false;

      // Other step numbers return false without touching the database.
      if (migrationFrom != 25)
      {
         return result;
      }

      try
      {
         // LIMIT 0 reads no rows, yet the cursor still carries every column name of the table.
         String sql = "SELECT * FROM Vehicles LIMIT 0";

         Cursor cursor = database.rawQuery(sql, null);

         try
         {
            int requiredColumnIndex = cursor.getColumnIndex("SourceAsString");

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
         QuaviViaLogger.debugLog("Migration 25: /oSQLQuery failed: " + sqex.getLocalizedMessage());
         // A failed query, for example when the Vehicles table does not exist, yields true just as
         // a missing column does.
         result = true;
      }

      return result;
   }

}
