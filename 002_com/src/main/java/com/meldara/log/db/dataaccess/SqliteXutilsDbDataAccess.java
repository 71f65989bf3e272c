/*
 * Implements IDataAccess on top of the xUtils DbUtils API for SQLite. getInstance creates a static
 * singleton that owns one DbUtils handle opened for a path, and a request for a different path
 * closes the old handle first. Each data operation wraps one DbUtils call, prints and swallows
 * DbException, and reports failure as false or null. The list-based query, existence and delete
 * methods build an AND-joined equality WhereBuilder from paired lists and skip the database when
 * the lists are null, empty or of unequal length. The list-based update instead falls back to an
 * empty condition.
 */
package com.meldara.log.db.dataaccess;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 实现对sqlite数据库访问操作的类。使用Xutils作为操作数据库的第三方框架。
 */
public class SqliteXutilsDbDataAccess implements IDataAccess {

    /**
     * Static, so getInstance returns the same shared object even though it is called on a
     * throwaway instance.
     */
    private static SqliteXutilsDbDataAccess mInstance;
    /**
     * Set only on the object built by getInstance, through initDataAccess, so calling operations
     * on any other object throws NullPointerException.
     */
    private DbUtils mDBManger;
    /**
     * Path of the database that is currently open, kept static so that getInstance can compare a
     * new request against it; it is null when nothing is open.
     */
    private static String mDbPth;

    /**
     * Records the path before opening, so that a later getInstance call with another path detects
     * the change.
     */
    private void initDataAccess(Context context, String path) {
        mDbPth = path;
        mDBManger = DbUtils.create(context, path);
        mDBManger.configAllowTransaction(true);
        mDBManger.configDebug(true);
    }

    public SqliteXutilsDbDataAccess() {

    }

    /**
     * Example: after opening "a.db", a call with "b.db" closes that handle and builds a new
     * instance for "b.db", while a repeat call with "a.db" returns the same instance.
     */
    @Override
    public IDataAccess getInstance(Context context, String path, Object obj) {
        if (mDbPth != null && !mDbPth.isEmpty() && !mDbPth.equals(path)) {
            // close() itself already clears mInstance and mDbPth, so the assignment below only
            // restates that.
            mInstance.close();
            mInstance = null;
        }
        if (mInstance == null) {
            mInstance = new SqliteXutilsDbDataAccess();
            mInstance.initDataAccess(context, path);
        }
        return mInstance;
    }

    /**
     * Also returns true when the table already exists, because the call creates only a missing
     * table.
     */
    @Override
    public boolean createTable(Class<?> cla) {
        boolean result;
        try {
            mDBManger.createTableIfNotExist(cla);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * A DbException returns false, so a failed check looks the same as a missing table.
     */
    @Override
    public boolean isTableExist(Class<?> cla) {
        boolean result;
        try {
            result = mDBManger.tableIsExist(cla);
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Clears the static singleton and the path as well, so the next getInstance call builds a new
     * instance even for the same path.
     */
    @Override
    public void close() {
        if (mDBManger != null) {
            mDBManger.close();
        }
        mDBManger = null;
        mInstance = null;
        mDbPth = null;
    }

    @Override
    public boolean save(Object entity) {
        boolean result = false;
        try {
            mDBManger.save(entity);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean saveAll(List<Object> entitys) {
        boolean result = false;
        try {
            mDBManger.saveAll(entitys);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the query throws; otherwise it returns whatever findAll gives back.
     */
    @Override
    public List<?> getAll(Class<?> cla) {
        List<?> result = null;
        try {
            result = mDBManger.findAll(cla);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<?> getAllDESC(Class<?> cla, String orderColumn) {
        List<?> result = null;
        try {
            // Passing true to orderBy sorts by orderColumn in descending order.
            result = mDBManger.findAll(Selector.from(cla).orderBy(orderColumn, true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<?> getAll(Class<?> cla, String columnName, Object value) {
        List<?> result = null;
        try {
            result = mDBManger.findAll(Selector.from(cla).where(columnName, " = ", value));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<?> getAllDESC(Class<?> cla, String columnName, Object value,
            String orderColumn) {
        List<?> result = null;
        try {
            result = mDBManger.findAll(Selector.from(cla).where(columnName, " = ", value)
                    .orderBy(orderColumn, true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Example: columnNames ["type", "user"] with values [2, "x"] gives the condition type = 2 AND
     * user = "x". Null lists, an empty list or unequal sizes return null without running a query.
     */
    @Override
    public List<?> getAll(Class<?> cla, List<String> columnNames, List<Object> values) {
        List<?> result = null;
        WhereBuilder wb;
        Selector selector;
        if (columnNames != null && values != null) {
            int icolumnsize = columnNames.size();
            int ivalsize = values.size();
            if (icolumnsize != 0 && ivalsize != 0) {
                if (icolumnsize == ivalsize) {
                    wb = WhereBuilder.b(columnNames.get(0), " = ", values.get(0));
                    for (int i = 1; i < icolumnsize; i++) {
                        wb.and(columnNames.get(i), " = ", values.get(i));
                    }
                    try {
                        selector = Selector.from(cla).where(wb);
                        result = mDBManger.findAll(selector);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds the same condition as the list query, but findFirst yields a single row, or null when
     * nothing matches, the lists are unusable or the query fails.
     */
    @Override
    public Object getFirst(Class<?> cla, List<String> columnNames, List<Object> values) {
        Object result = null;
        WhereBuilder wb;
        Selector selector;
        if (columnNames != null && values != null) {
            int icolumnsize = columnNames.size();
            int ivalsize = values.size();
            if (icolumnsize != 0 && ivalsize != 0) {
                if (icolumnsize == ivalsize) {
                    wb = WhereBuilder.b(columnNames.get(0), " = ", values.get(0));
                    for (int i = 1; i < icolumnsize; i++) {
                        wb.and(columnNames.get(i), " = ", values.get(i));
                    }
                    try {
                        selector = Selector.from(cla).where(wb);
                        result = mDBManger.findFirst(selector);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public Object getFirst(Class<?> cla, String column, Object obj) {
        Object result = null;
        try {
            result = mDBManger.findFirst(Selector.from(cla).where(column, " = ", obj));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only when some row matches every pair; unusable lists and query failures also give
     * false, which cannot be told apart from no match.
     */
    @Override
    public boolean isEntityExist(Class<?> cla, List<String> columnNames, List<String> values) {
        boolean result = false;
        WhereBuilder wb;
        Object obj;
        if (columnNames != null && values != null) {
            int icolumnsize = columnNames.size();
            int ivalsize = values.size();
            if (icolumnsize != 0 && ivalsize != 0) {
                if (icolumnsize == ivalsize) {
                    wb = WhereBuilder.b(columnNames.get(0), " = ", values.get(0));
                    for (int i = 1; i < icolumnsize; i++) {
                        wb.and(columnNames.get(i), " = ", values.get(i));
                    }
                    try {
                        obj = mDBManger.findFirst(Selector.from(cla).where(wb));
                        result = (obj != null);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * True means that no DbException was thrown, not that a row was actually removed.
     */
    @Override
    public boolean delete(Object entity) {
        boolean result;
        try {
            mDBManger.delete(entity);
            result = true;
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes every row whose columnName equals obj; a true result does not tell whether any row
     * matched.
     */
    @Override
    public boolean delete(Class<?> cla, String columnName, Object obj) {
        boolean result;
        try {
            mDBManger.delete(cla, WhereBuilder.b(columnName, " = ", obj));
            result = true;
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes the whole list in a single DbUtils deleteAll call.
     */
    @Override
    public boolean delete(List<?> entity) {
        boolean result;
        try {
            mDBManger.deleteAll(entity);
            result = true;
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false without touching the database when the lists are null, empty or of unequal
     * length.
     */
    @Override
    public boolean delete(Class<?> cla, List<String> columnNames, List<String> values) {
        boolean result = false;
        WhereBuilder wb;
        if (columnNames != null && values != null) {
            int icolumnsize = columnNames.size();
            int ivalsize = values.size();
            if (icolumnsize != 0 && ivalsize != 0) {
                if (icolumnsize == ivalsize) {
                    wb = WhereBuilder.b(columnNames.get(0), " = ", values.get(0));
                    for (int i = 1; i < icolumnsize; i++) {
                        wb.and(columnNames.get(i), " = ", values.get(i));
                    }
                    try {
                        mDBManger.delete(cla, wb);
                        result = true;
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean deleteById(Class<?> cla, int Id) {
        boolean result;
        try {
            mDBManger.deleteById(cla, Id);
            result = true;
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * s names the columns to write and is passed straight to DbUtils.
     */
    @Override
    public boolean update(Object entity, String... s) {
        boolean result;
        try {
            mDBManger.update(entity, s);
            result = true;
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Starts at true and changes only on a DbException, which gives the same outcome as the other
     * update overloads.
     */
    @Override
    public boolean update(Object entity, String column) {
        boolean ret = true;
        try {
            mDBManger.update(entity, column);
        } catch (DbException e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A valid pair of lists limits the update to rows that match every pair. Otherwise isAll1
     * stays true and the update still runs with a condition-less WhereBuilder instead of returning
     * false.
     */
    @Override
    public boolean update(Object entity, List<String> columnNames, List<String> values) {
        boolean result;
        boolean isAll1 = true;
        WhereBuilder wb = null;
        if (columnNames != null && values != null) {
            int icolumnsize = columnNames.size();
            int ivalsize = values.size();
            if (icolumnsize != 0 && ivalsize != 0) {
                if (icolumnsize == ivalsize) {
                    isAll1 = false;
                    wb = WhereBuilder.b(columnNames.get(0), " = ", values.get(0));
                    for (int i = 1; i < icolumnsize; i++) {
                        wb.and(columnNames.get(i), " = ", values.get(i));
                    }
                }
            }
        }
        try {
            if (isAll1) {
                mDBManger.update(entity, WhereBuilder.b());
            } else {
                mDBManger.update(entity, wb);
            }
            result = true;
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs sql without reading any results; a failing statement is reported as false.
     */
    @Override
    public boolean execSql(String sql) {
        boolean ret = true;
        try {
            mDBManger.execNonQuery(sql);
        } catch (DbException e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Accepts a prebuilt WhereBuilder, for conditions other than the AND-joined equalities that
     * the list overloads build.
     */
    @Override
    public Object getFirst(Class<?> cla, WhereBuilder where) {
        Object result = null;
        try {
            result = mDBManger.findFirst(Selector.from(cla).where(where));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
}
