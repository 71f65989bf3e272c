// Stand-in replacement for xUtils DbUtils: keeps @Table entity classes in an SQLite database with
// Android's own SQLite. Only the members the program calls. Entity values always go to SQLite as
// parameters; execNonQuery / execQuery run the caller's own SQL text as given. A save creates the
// entity's table when it is missing; a find or delete on a missing table finds nothing.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.EntityTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final String TAG = "DbUtils";
    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

    private final String mPath;
    private final SQLiteDatabase mDatabase;
    private int mOpenCount;
    private boolean mAllowTransaction;
    private boolean mDebug;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(String path) {
        mPath = path;
        mDatabase = SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    /** dbPath is a full file path, or a bare name under the app's database folder. */
    public static DbUtils create(Context context, String dbPath) {
        return create(context, dbPath, 1, null);
    }

    /**
     * Unlike xUtils, which keeps dbName under the app's database folder, drops every table on a
     * version change when no listener is given, and also acts on a lower version, this code uses a
     * name containing a path separator as a full path, keeps the tables when there is no listener,
     * and ignores a dbVersion below the stored one.
     */
    public static synchronized DbUtils create(Context context, String dbPath, int dbVersion,
                                              DbUpgradeListener listener) {
        File file = dbPath.contains(File.separator) ? new File(dbPath) : context.getDatabasePath(dbPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        String path = file.getAbsolutePath();
        DbUtils db = OPEN.get(path);
        if (db == null || !db.mDatabase.isOpen()) {
            db = new DbUtils(path);
            OPEN.put(path, db);
        }
        db.mOpenCount++;
        int oldVersion = db.mDatabase.getVersion();
        if (oldVersion == 0) {
            db.mDatabase.setVersion(dbVersion);
        } else if (oldVersion < dbVersion) {
            if (listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.mDatabase.setVersion(dbVersion);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        mAllowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    /** Callers that created the same file share one database; the last close() closes it. */
    public void close() {
        // xUtils closes the database on the first close(); here each create() adds one count, and
        // the file stays open while any earlier create() caller has not yet closed.
        synchronized (DbUtils.class) {
            if (--mOpenCount > 0) {
                return;
            }
            OPEN.remove(mPath);
        }
        if (mDatabase.isOpen()) {
            mDatabase.close();
        }
    }

    private void debug(String sql) {
        if (mDebug) {
            Log.d(TAG, sql);
        }
    }

    private void begin() {
        if (mAllowTransaction) {
            mDatabase.beginTransaction();
        }
    }

    private void commit() {
        if (mAllowTransaction) {
            mDatabase.setTransactionSuccessful();
        }
    }

    private void end() {
        if (mAllowTransaction) {
            mDatabase.endTransaction();
        }
    }

    // ---- tables ----

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        execNonQuery(EntityTable.get(entityType).createTableSql());
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor c = null;
        try {
            c = mDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{EntityTable.get(entityType).tableName});
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    // ---- save ----

    public void save(Object entity) throws DbException {
        try {
            begin();
            insert(entity);
            commit();
        } finally {
            end();
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            begin();
            for (Object entity : entities) {
                insert(entity);
            }
            commit();
        } finally {
            end();
        }
    }

    /**
     * Every save and saveAll here writes the new rowId back into an int/long key that was null or
     * zero, while xUtils save() leaves the entity unchanged and binds the id only in
     * saveBindingId.
     */
    private void insert(Object entity) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        createTableIfNotExist(entity.getClass());
        debug("INSERT INTO " + table.tableName);
        try {
            long rowId = mDatabase.insertOrThrow('"' + table.tableName + '"', null, table.values(entity, true));
            if (table.autoId && !table.hasAutoIdValue(entity)) {
                table.setAutoId(entity, rowId);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---- find ----

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        List<T> result = new ArrayList<T>();
        // A missing table gives an empty list here, where xUtils returns null; findFirst still
        // yields null through its own empty check.
        if (!tableIsExist(selector.getEntityType())) {
            return result;
        }
        EntityTable table = EntityTable.get(selector.getEntityType());
        String sql = selector.toString();
        debug(sql);
        Cursor c = null;
        try {
            c = mDatabase.rawQuery(sql, selector.getArgs());
            while (c.moveToNext()) {
                result.add((T) table.fromCursor(selector.getEntityType(), c));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> all = findAll(selector.limit(1));
        return all.isEmpty() ? null : all.get(0);
    }

    // ---- update ----

    /** Updates the entity's own row (found by its @Id columns); no names means every column. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        update(entity, table.idWhere(entity), updateColumnNames);
    }

    /** Sets the entity's values (all but the keys, or the named columns) on every row that matches. */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        try {
            begin();
            updateRows(entity, whereBuilder, updateColumnNames);
            commit();
        } finally {
            end();
        }
    }

    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            begin();
            for (Object entity : entities) {
                updateRows(entity, EntityTable.get(entity.getClass()).idWhere(entity), updateColumnNames);
            }
            commit();
        } finally {
            end();
        }
    }

    private void updateRows(Object entity, WhereBuilder where, String... names) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        debug("UPDATE " + table.tableName + " WHERE " + where);
        try {
            mDatabase.update('"' + table.tableName + '"', table.values(entity, false, names),
                    where == null ? null : where.getSql(), where == null ? null : where.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---- delete ----

    public void delete(Object entity) throws DbException {
        delete(entity.getClass(), EntityTable.get(entity.getClass()).idWhere(entity));
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            begin();
            for (Object entity : entities) {
                deleteRows(entity.getClass(), EntityTable.get(entity.getClass()).idWhere(entity));
            }
            commit();
        } finally {
            end();
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        EntityTable table = EntityTable.get(entityType);
        if (table.idColumns.size() != 1) {
            throw new DbException("table " + table.tableName + " has no single @Id");
        }
        delete(entityType, WhereBuilder.b(table.idColumns.get(0), "=", idValue));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            begin();
            deleteRows(entityType, whereBuilder);
            commit();
        } finally {
            end();
        }
    }

    private void deleteRows(Class<?> entityType, WhereBuilder where) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        EntityTable table = EntityTable.get(entityType);
        debug("DELETE FROM " + table.tableName + " WHERE " + where);
        try {
            mDatabase.delete('"' + table.tableName + '"', where == null ? null : where.getSql(),
                    where == null ? null : where.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---- the caller's own SQL ----

    public void execNonQuery(String sql) throws DbException {
        debug(sql);
        try {
            mDatabase.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        debug(sql);
        try {
            return mDatabase.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }
}
