/*
 * Forwards table, save, query, delete, update and raw-SQL requests for any entity class to the one
 * IDataAccess given at construction, returning its result unchanged. The exception is createTable,
 * which checks for the table first. ErrorLogDal and OperatorLogDal extend this class, and
 * DbFactory builds them around its shared data-access instance, so they all work on the same open
 * database.
 */
package com.meldara.log.db.dal;

import com.meldara.log.db.dataaccess.IDataAccess;

import java.util.List;

public class BaseDal {

    /**
     * Set only by the constructor and read by every method, so a null here makes every call throw
     * NullPointerException.
     */
    protected IDataAccess mIDataAccess;

    public BaseDal(IDataAccess iDataAccess) {
        mIDataAccess = iDataAccess;
    }

    /**
     * An existing table counts as success: it returns true without any create call.
     */
    public boolean createTable(Class<?> cla) {
        if (!mIDataAccess.isTableExist(cla))
            return mIDataAccess.createTable(cla);
        return true;
    }

    public boolean isTableExist(Class<?> cla) {
        return mIDataAccess.isTableExist(cla);
    }


    public boolean save(Object entity) {
        return mIDataAccess.save(entity);
    }


    /**
     * The parameter is typed List<Object>, so a List<ErrorLog> will not compile here; callers must
     * build a List<Object>.
     */
    public boolean saveAll(List<Object> entitys) {
        return mIDataAccess.saveAll(entitys);
    }


    public List<?> getAll(Class<?> cla) {
        return mIDataAccess.getAll(cla);
    }


    public List<?> getAllDESC(Class<?> cla, String orderColumn) {
        return mIDataAccess.getAllDESC(cla, orderColumn);
    }


    public List<?> getAll(Class<?> cla, String columnName, Object value) {
        return mIDataAccess.getAll(cla, columnName, value);
    }


    public List<?> getAllDESC(Class<?> cla, String columnName, Object value, String orderColumn) {
        return mIDataAccess.getAllDESC(cla, columnName, value, orderColumn);
    }


    public List<?> getAll(Class<?> cla, List<String> columnNames, List<Object> values) {
        return mIDataAccess.getAll(cla, columnNames, values);
    }


    public Object getFirst(Class<?> cla, List<String> columnNames, List<Object> values) {
        return mIDataAccess.getFirst(cla, columnNames, values);
    }


    public Object getFirst(Class<?> cla, String column, Object obj) {
        return mIDataAccess.getFirst(cla, column, obj);
    }


    /**
     * columnNames and values are paired by index, and values here are strings while the query
     * methods take objects.
     */
    public boolean isEntityExist(Class<?> cla, List<String> columnNames, List<String> values) {
        return mIDataAccess.isEntityExist(cla, columnNames, values);
    }


    public boolean delete(Object entity) {
        return mIDataAccess.delete(entity);
    }


    public boolean delete(Class<?> cla, String columnName, Object value) {
        return mIDataAccess.delete(cla, columnName, value);
    }


    public boolean delete(List<?> entity) {
        return mIDataAccess.delete(entity);
    }


    public boolean delete(Class<?> cla, List<String> columnNames, List<String> values) {
        return mIDataAccess.delete(cla, columnNames, values);
    }


    public boolean deleteById(Class<?> cla, int Id) {
        return mIDataAccess.deleteById(cla, Id);
    }


    /**
     * A call with exactly one string, update(entity, "col"), binds to the update(Object, String)
     * overload below rather than to this varargs one.
     */
    public boolean update(Object entity, String... s) {
        return mIDataAccess.update(entity, s);
    }


    public boolean update(Object entity, String column) {
        return mIDataAccess.update(entity, column);
    }


    public boolean update(Object entity, List<String> columnNames, List<String> values) {
        return mIDataAccess.update(entity, columnNames, values);
    }


    public boolean execSql(String sql) {
        return mIDataAccess.execSql(sql);
    }
}
