// Replacement for ActiveAndroid (not served by the registry): a small ORM on SQLite with only the members this project calls.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.migrations.IDatabaseMigration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/**
 * The database and the model mappings. Configuration comes from the application's manifest
 * meta-data: {@code AA_DB_NAME} (default "Application.db"), {@code AA_DB_VERSION} (default 1),
 * {@code AA_MODELS} (optional, comma-separated model classes created up front; any other model
 * gets its table on first use) and {@code AA_MIGRATIONS} (comma-separated
 * {@link IDatabaseMigration} classes; an entry ending in "*" is a prefix completed with each
 * step number, e.g. "com.example.migrations.DatabaseMigration*"). Without
 * {@link ActiveAndroid#initialize} the current Application is used, and a new Application (as
 * each Robolectric test has) reopens the database.
 */
public final class Cache {
    private static final String TAG = "ActiveAndroid";
    private static final Map<Class<? extends Model>, TableInfo> INFOS = new HashMap<>();
    private static final Set<Class<? extends Model>> ENSURED = new HashSet<>();
    private static Context context;
    private static Helper helper;

    private Cache() {
    }

    static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context && helper != null) {
            return;
        }
        dispose();
        context = app;
        Bundle meta = metaData(app);
        helper = new Helper(app, string(meta, "AA_DB_NAME", "Application.db"),
                Integer.parseInt(string(meta, "AA_DB_VERSION", "1")), string(meta, "AA_MODELS", ""),
                string(meta, "AA_MIGRATIONS", ""));
    }

    static synchronized void dispose() {
        if (helper != null) {
            try {
                helper.close();
            } catch (RuntimeException ignored) {
                // an old test's database may already be gone
            }
        }
        helper = null;
        context = null;
        ENSURED.clear();
    }

    /**
     * Opens lazily on the current Application and reinitialises when that changes. ActiveAndroid
     * itself needs ActiveAndroid.initialize before its database can be opened.
     */
    public static synchronized SQLiteDatabase openDatabase() {
        Context app = currentApplication();
        if (app != null && app != context) {
            initialize(app);
        }
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid is not initialised and no Application is running");
        }
        return helper.getWritableDatabase();
    }

    /** The mapping of a model class; its table is created, or given its missing columns, on first use. */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = info(type);
        SQLiteDatabase db = openDatabase();
        if (!ENSURED.contains(type)) {
            ensureTable(db, info);
        }
        return info;
    }

    private static synchronized TableInfo info(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    /**
     * On first use, adds every missing model column with ALTER TABLE. ActiveAndroid changes an
     * existing table only through migration scripts.
     */
    private static void ensureTable(SQLiteDatabase db, TableInfo info) {
        db.execSQL(info.createTableSql());
        try (Cursor pragma = db.rawQuery("PRAGMA table_info(" + info.getTableName() + ")", null)) {
            for (String column : TableInfo.missingColumns(pragma, info)) {
                db.execSQL("ALTER TABLE " + info.getTableName() + " ADD COLUMN " + column);
            }
        }
        ENSURED.add(info.getType());
    }

    /** Runs a SELECT on a model table and builds one instance per row (an ArrayList). */
    public static <T extends Model> ArrayList<T> query(Class<T> type, String sql, Object[] args) {
        return query(type, sql, args, new HashMap<>());
    }

    private static <T extends Model> ArrayList<T> query(Class<T> type, String sql, Object[] args, Map<String, Model> seen) {
        TableInfo info = getTableInfo(type);
        ArrayList<T> rows = new ArrayList<>();
        try (Cursor cursor = rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(type.cast(info.fill(cursor, seen)));
            }
        }
        return rows;
    }

    static <T extends Model> T load(Class<T> type, long id) {
        return load(type, id, new HashMap<>());
    }

    /**
     * Each load builds new instances, and seen reuses them only within that one load.
     * ActiveAndroid keeps an entity cache across loads.
     */
    static <T extends Model> T load(Class<T> type, long id, Map<String, Model> seen) {
        TableInfo info = getTableInfo(type);
        Model known = seen.get(info.getTableName() + ":" + id);
        if (known != null) {
            return type.cast(known);
        }
        List<T> rows = query(type, "SELECT * FROM " + info.getTableName() + " WHERE " + info.getIdName() + " = ?",
                new Object[] {id}, seen);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** rawQuery with typed arguments (null allowed), bound through a cursor factory. */
    static Cursor rawQuery(String sql, Object[] args) {
        final Object[] values = new Object[args == null ? 0 : args.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = TableInfo.toSql(args[i]);
        }
        return openDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, values);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    private static void bind(SQLiteQuery query, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v == null) {
                query.bindNull(i + 1);
            } else if (v instanceof Long) {
                query.bindLong(i + 1, (Long) v);
            } else if (v instanceof Double) {
                query.bindDouble(i + 1, (Double) v);
            } else if (v instanceof byte[]) {
                query.bindBlob(i + 1, (byte[]) v);
            } else {
                query.bindString(i + 1, v.toString());
            }
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ex) {
            return null;
        }
    }

    private static Bundle metaData(Context app) {
        try {
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException ex) {
            return null;
        }
    }

    private static String string(Bundle meta, String key, String fallback) {
        Object v = meta == null ? null : meta.get(key);
        return v == null ? fallback : v.toString().trim();
    }

    private static Class<?> classFor(String name) {
        try {
            return Class.forName(name, true, Cache.class.getClassLoader());
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** Creates the listed models' tables; on upgrade runs the migrations step by step. */
    private static final class Helper extends SQLiteOpenHelper {
        private final Context app;
        private final List<String> models;
        private final List<String> migrations;

        Helper(Context app, String name, int version, String models, String migrations) {
            super(app, name, null, version);
            this.app = app;
            this.models = split(models);
            this.migrations = split(migrations);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            ensureKnownTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A step's assets/migrations/<step>.sql runs only when a listed IDatabaseMigration
            // returns true for that step. ActiveAndroid runs every script whose version lies above
            // oldVersion and up to newVersion.
            for (int step = oldVersion + 1; step <= newVersion; step++) {
                boolean run = false;
                for (String entry : migrations) {
                    Class<?> c = classFor(entry.endsWith("*") ? entry.substring(0, entry.length() - 1) + step : entry);
                    if (c == null || !IDatabaseMigration.class.isAssignableFrom(c)) {
                        continue;
                    }
                    try {
                        IDatabaseMigration m = (IDatabaseMigration) c.getDeclaredConstructor().newInstance();
                        run |= m.executeSQLScriptForMigrationFrom(db, oldVersion, newVersion, step);
                    } catch (ReflectiveOperationException ex) {
                        Log.e(TAG, "Cannot run migration " + c.getName(), ex);
                    }
                }
                if (run) {
                    runScript(db, step);
                }
            }
            ensureKnownTables(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            ensureKnownTables(db); // keep the data; the schema only ever grows
        }

        @SuppressWarnings("unchecked")
        private void ensureKnownTables(SQLiteDatabase db) {
            for (String name : models) {
                Class<?> c = classFor(name);
                if (c != null && Model.class.isAssignableFrom(c)) {
                    info((Class<? extends Model>) c);
                }
            }
            for (TableInfo info : new ArrayList<>(INFOS.values())) {
                ensureTable(db, info);
            }
        }

        /** assets/migrations/<step>.sql, statements separated by ';', "--" comments dropped. */
        private void runScript(SQLiteDatabase db, int step) {
            String script;
            try (InputStream in = app.getAssets().open("migrations/" + step + ".sql");
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                script = scanner.hasNext() ? scanner.next() : "";
            } catch (java.io.IOException ex) {
                return; // no script: the known tables still get their missing columns
            }
            StringBuilder sql = new StringBuilder();
            for (String line : script.split("\n")) {
                int comment = line.indexOf("--");
                sql.append(comment >= 0 ? line.substring(0, comment) : line).append('\n');
            }
            for (String statement : sql.toString().split(";")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement.trim());
                }
            }
        }
    }
}
