// Part of the stand-in replacement for xUtils DbUtils: the mapping of one @Table class to its
// SQLite table, read from the @Id and @Column fields by reflection.
package com.lidroid.xutils.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EntityTable {
    private static final Map<Class<?>, EntityTable> CACHE = new ConcurrentHashMap<Class<?>, EntityTable>();

    public final String tableName;
    /** Column name to field, in declaration order (superclass fields first). */
    public final Map<String, Field> columns = new LinkedHashMap<String, Field>();
    public final List<String> idColumns = new ArrayList<String>();
    /** True when the key is one int/long column that SQLite numbers itself. */
    public final boolean autoId;

    private EntityTable(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Id id = f.getAnnotation(Id.class);
                Column column = f.getAnnotation(Column.class);
                String name = id != null ? id.column() : column != null ? column.column() : null;
                if (name == null) {
                    continue;
                }
                f.setAccessible(true);
                columns.put(name, f);
                if (id != null) {
                    idColumns.add(name);
                }
            }
        }
        Class<?> idType = idColumns.size() == 1 ? columns.get(idColumns.get(0)).getType() : null;
        // xUtils exempts a key marked @NoAutoIncrement; this code has no such exemption, so every
        // single int/long key is numbered by SQLite.
        autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
    }

    public static EntityTable get(Class<?> type) {
        EntityTable table = CACHE.get(type);
        if (table == null) {
            table = new EntityTable(type);
            CACHE.put(type, table);
        }
        return table;
    }

    public String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
            if (autoId && idColumns.contains(e.getKey())) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        if (!autoId && !idColumns.isEmpty()) {
            sql.append(", PRIMARY KEY (");
            for (int i = 0; i < idColumns.size(); i++) {
                sql.append(i == 0 ? "\"" : ", \"").append(idColumns.get(i)).append('"');
            }
            sql.append(')');
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || java.util.Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    /** The value SQLite stores for a Java value: booleans as 1/0, dates as epoch milliseconds. */
    public static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }

    public Object getValue(Object entity, String column) throws DbException {
        Field f = columns.get(column);
        if (f == null) {
            throw new DbException("no column " + column + " in table " + tableName);
        }
        try {
            return toSqlValue(f.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public boolean hasAutoIdValue(Object entity) throws DbException {
        Object id = getValue(entity, idColumns.get(0));
        return id != null && ((Number) id).longValue() != 0;
    }

    public void setAutoId(Object entity, long id) throws DbException {
        Field f = columns.get(idColumns.get(0));
        try {
            if (f.getType() == int.class || f.getType() == Integer.class) {
                f.set(entity, (int) id);
            } else {
                f.set(entity, id);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Values of the given columns, or of every column but the keys when none are named. */
    public ContentValues values(Object entity, boolean withIds, String... names) throws DbException {
        ContentValues cv = new ContentValues();
        if (names != null && names.length > 0) {
            for (String n : names) {
                put(cv, n, getValue(entity, n));
            }
            return cv;
        }
        for (String n : columns.keySet()) {
            boolean isId = idColumns.contains(n);
            if (isId && (!withIds || (autoId && !hasAutoIdValue(entity)))) {
                continue;
            }
            put(cv, n, getValue(entity, n));
        }
        return cv;
    }

    private static void put(ContentValues cv, String key, Object v) {
        if (v == null) {
            cv.putNull(key);
        } else if (v instanceof Integer) {
            cv.put(key, (Integer) v);
        } else if (v instanceof Long) {
            cv.put(key, (Long) v);
        } else if (v instanceof Double) {
            cv.put(key, (Double) v);
        } else if (v instanceof Float) {
            cv.put(key, (Float) v);
        } else if (v instanceof Short) {
            cv.put(key, (Short) v);
        } else if (v instanceof Byte) {
            cv.put(key, (Byte) v);
        } else if (v instanceof byte[]) {
            cv.put(key, (byte[]) v);
        } else {
            cv.put(key, v.toString());
        }
    }

    /** WHERE text and parameters that pick the entity's own row by its key columns. */
    public WhereBuilder idWhere(Object entity) throws DbException {
        if (idColumns.isEmpty()) {
            throw new DbException("table " + tableName + " has no @Id");
        }
        WhereBuilder wb = WhereBuilder.b(idColumns.get(0), "=", getValue(entity, idColumns.get(0)));
        for (int i = 1; i < idColumns.size(); i++) {
            wb.and(idColumns.get(i), "=", getValue(entity, idColumns.get(i)));
        }
        return wb;
    }

    public Object fromCursor(Class<?> type, Cursor cursor) throws DbException {
        try {
            java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                int index = cursor.getColumnIndex(e.getKey());
                if (index < 0) {
                    continue;
                }
                Field f = e.getValue();
                Class<?> t = f.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        f.set(entity, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    f.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    f.set(entity, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(entity, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, cursor.getInt(index) != 0);
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, cursor.getFloat(index));
                } else if (t == java.sql.Date.class) {
                    f.set(entity, new java.sql.Date(cursor.getLong(index)));
                } else if (t == java.util.Date.class) {
                    f.set(entity, new java.util.Date(cursor.getLong(index)));
                } else if (t == byte[].class) {
                    f.set(entity, cursor.getBlob(index));
                } else if (t.isEnum()) {
                    f.set(entity, Enum.valueOf(t.asSubclass(Enum.class), cursor.getString(index)));
                } else {
                    f.set(entity, cursor.getString(index));
                }
            }
            return entity;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }
}
