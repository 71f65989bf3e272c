/*
 * Declares the storage contract that the DAL classes forward to: table setup, close, entity save,
 * query, delete and update keyed by entity class, and raw SQL. In the shown implementation the
 * save, delete, update, createTable and execSql booleans are true only when no database exception
 * was thrown, and the queries return null on failure.
 */
package com.meldara.log.db.dataaccess;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.List;

/**
 * 数据库访问接口类。
 */
public interface IDataAccess {

    /**
     * SqliteXutilsDbDataAccess ignores obj and returns one shared instance, which it replaces when
     * dbPath changes.
     */
    IDataAccess getInstance(Context context, String dbPath, Object obj);//单例模式

    boolean createTable(Class<?> cla);

    boolean isTableExist(Class<?> cla);

    void close();


    boolean save(Object entity);


    boolean saveAll(List<Object> entitys);


    List<?> getAll(Class<?> cla);


    List<?> getAllDESC(Class<?> cla, String orderColumn);


    List<?> getAll(Class<?> cla, String columnName, Object value);


    List<?> getAllDESC(Class<?> cla, String columnName, Object value, String orderColumn);

    /**
     * The multi-column methods pair columnNames and values by index and join the equalities with
     * AND.
     */
    List<?> getAll(Class<?> cla, List<String> columnNames, List<Object> values);


    Object getFirst(Class<?> cla, List<String> columnNames, List<Object> values);


    /**
     * 查询表中第一条指定列等于给定值的记录。
     *
     * @param cla    表对象
     * @param column 查询条件列
     * @param obj    查询条件列需等于的值
     */
    Object getFirst(Class<?> cla, String column, Object obj);


    boolean isEntityExist(Class<?> cla, List<String> columnNames, List<String> values);


    boolean delete(Object entity);


    boolean delete(Class<?> cla, String columnName, Object obj);


    boolean delete(List<?> entity);


    boolean delete(Class<?> cla, List<String> columnNames, List<String> values);

    boolean deleteById(Class<?> cla, int Id);


    boolean update(Object entity, String... s);


    boolean update(Object entity, String column);


    boolean update(Object entity, List<String> columnNames, List<String> values);

    Object getFirst(Class<?> cla, WhereBuilder where);

    boolean execSql(String sql);
}
