// Replacement for ActiveAndroid (not served by the registry): a small ORM on SQLite with only the members this project calls.
package com.activeandroid.migrations;

import android.database.sqlite.SQLiteDatabase;

/**
 * A per-version upgrade check. On an upgrade from oldVersion to newVersion, each registered
 * migration is asked once for every step (oldVersion+1 .. newVersion); when it answers true the
 * script {@code assets/migrations/<step>.sql} runs, if the app ships one. Afterwards every known
 * model table gets its missing columns added (see {@link com.activeandroid.Cache}).
 */
public interface IDatabaseMigration {
    boolean executeSQLScriptForMigrationFrom(SQLiteDatabase database, int oldVersion, int newVersion, int step);
}
