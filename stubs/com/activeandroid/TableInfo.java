// Replacement for ActiveAndroid (not served by the registry): a small ORM on SQLite with only the members this project calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The mapping of one model class: table name, the "Id" column and the {@code @Column} fields of
 * the class and its superclasses. Types: String TEXT; int, long, short, byte, boolean, Date
 * (epoch ms) and other models (their id) INTEGER; double, float REAL; enums TEXT (by name);
 * byte[] BLOB.
 */
public final class TableInfo {
    private static final String ID = "Id";
    private static final ThreadLocal<Set<Model>> SAVING = ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));

    private final Class<? extends Model> type;
    private final String tableName;
    private final Map<String, Field> columns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && !Modifier.isStatic(field.getModifiers()) && !columns.containsKey(column.name())) {
                    field.setAccessible(true);
                    columns.put(column.name(), field);
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return ID;
    }

    Class<? extends Model> getType() {
        return type;
    }

    Map<String, Field> getColumns() {
        return columns;
    }

    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", ").append(columnDefinition(e.getKey(), e.getValue()));
            Column column = e.getValue().getAnnotation(Column.class);
            // Only UNIQUE is written here. ActiveAndroid's column definitions can also carry
            // length, NOT NULL and, for model fields, REFERENCES clauses.
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        return sql.append(')').toString();
    }

    static String columnDefinition(String name, Field field) {
        return name + " " + sqlType(field.getType());
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t.isEnum() || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    /** A value as SQLite stores it: Long, Double, String, byte[] or null. */
    static Object toSql(Object v) {
        if (v == null || v instanceof String || v instanceof Long || v instanceof Double || v instanceof byte[]) {
            return v;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1L : 0L;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof Model) {
            return ((Model) v).getId();
        }
        if (v instanceof Float) {
            return ((Float) v).doubleValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v.toString();
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        Set<Model> saving = SAVING.get();
        saving.add(model);
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                Object v = e.getValue().get(model);
                if (v instanceof Model && ((Model) v).getId() == null && !saving.contains(v)) {
                    ((Model) v).save(); // keep the link rather than store a null reference
                }
                put(values, e.getKey(), toSql(v));
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        } finally {
            saving.remove(model);
        }
        return values;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Double) {
            values.put(key, (Double) v);
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else {
            values.put(key, v.toString());
        }
    }

    /** Fills a new instance from the cursor's current row; {@code seen} resolves cycles within one load. */
    Model fill(Cursor cursor, Map<String, Model> seen) {
        Model model;
        try {
            java.lang.reflect.Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("No no-argument constructor in " + type.getName(), ex);
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        model.setId(id);
        seen.put(tableName + ":" + id, model);
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            int index = cursor.getColumnIndex(e.getKey());
            if (index < 0) {
                continue;
            }
            Field field = e.getValue();
            Object v = read(cursor, index, field.getType(), seen);
            if (v != null || !field.getType().isPrimitive()) {
                try {
                    field.set(model, v);
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return model;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor c, int i, Class<?> t, Map<String, Model> seen) {
        if (c.isNull(i)) {
            return null;
        }
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getLong(i) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == byte[].class) return c.getBlob(i);
        if (t.isEnum()) {
            try {
                return Enum.valueOf((Class<? extends Enum>) t, c.getString(i));
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }
        if (Model.class.isAssignableFrom(t)) {
            return Cache.load((Class<? extends Model>) t, c.getLong(i), seen);
        }
        return null;
    }

    static List<String> missingColumns(Cursor tableInfoPragma, TableInfo info) {
        List<String> present = new ArrayList<>();
        int nameIndex = tableInfoPragma.getColumnIndexOrThrow("name");
        while (tableInfoPragma.moveToNext()) {
            present.add(tableInfoPragma.getString(nameIndex).toLowerCase(java.util.Locale.ROOT));
        }
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, Field> e : info.columns.entrySet()) {
            if (!present.contains(e.getKey().toLowerCase(java.util.Locale.ROOT))) {
                missing.add(columnDefinition(e.getKey(), e.getValue()));
            }
        }
        return missing;
    }
}
