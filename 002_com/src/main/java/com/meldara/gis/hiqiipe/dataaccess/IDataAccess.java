package com.meldara.gis.hiqiipe.dataaccess;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.List;

/**
 * Every Dal receives this contract through BaseDal. Overloads are chosen by static type: an
 * argument declared as a List picks delete(List<?>) over delete(Object), and update(obj, "x") with
 * one String picks update(Object, String) before the varargs form.
 */
public interface IDataAccess {

    /**
     * 保存对象记录.
     *
     * @param obj 对象
     * @return true成功 false失败
     */
    boolean save(Object obj);

    /**
     * 保存对象集合记录.
     *
     * @param objs 对象集合
     * @return true成功 false失败
     */
    boolean saveAll(List<Object> objs);

    /**
     * 执行SQL语句.
     *
     * @param sql SQL
     * @return true成功 false失败
     */
    boolean execSql(String sql);

    /**
     * The returned Cursor holds database resources until the caller closes it. Closing this
     * IDataAccess through close() is a separate step.
     */
    Cursor execQuerySql(String sql);

    /**
     * 建表.
     *
     * @param table 表
     * @return true成功 false失败
     */
    boolean createTable(Class<?> table);

    /**
     * 表是否存在.
     *
     * @param table 表
     * @return true存在 false 不存在
     */
    boolean isTableExist(Class<?> table);

    /**
     * 对象记录是否存在.
     *
     * @param table  表
     * @param field  字段
     * @param values 值s 可以多个值，根据field值匹配记录
     * @return true存在 false 不存在
     */
    boolean isEntityExist(Class<?> table, List<String> field, List<String> values);

    /**
     * 对象记录更新.
     *
     * @param obj 对象
     * @return true成功 false失败
     */
    boolean update(Object obj, String updateColumnName);

    /**
     * 对象记录更新.
     *
     * @param obj    对象
     * @param values 值s 可以多个值，根据field值匹配记录
     * @return true成功 false失败
     */
    boolean update(Object obj, List<String> condition, List<String> values);

    /**
     * 对象记录更新.
     *
     * @param obj    对象
     * @param values 值s 可以多个值，根据field值匹配记录
     * @return true成功 false失败
     */
    boolean update(Object obj, String... values);

    /**
     * 对象列表集合更新.
     *
     * @param objs   对象集合
     * @param values 值s 可以多个值，根据field值匹配记录
     * @return true成功 false失败
     */
    boolean updateAll(List<Object> objs, String... values);

    /**
     * 对象记录查询.
     *
     * @param table 对象表
     * @param field 字段
     * @param value 值
     * @return 对象
     */
    Object getFirst(Class<?> table, String field, Object value);

    /**
     * 对象记录查询.
     *
     * @param table  对象表
     * @param field  字段 可以多个字段 每个字段根据对应的value查找，多个同等by and关系
     * @param values 值 可以多个值 每个值根据对应的field查找，多个同等by and关系
     * @return 对象
     */
    Object getFirst(Class<?> table, List<String> field, List<Object> values);

    /**
     * 对象记录查询.
     *
     * @param table      对象表
     * @param whereBuild sql条件
     * @return 对象
     */
    Object getFirst(Class<?> table, WhereBuilder whereBuild);

    Object getLastRecord(Class<?> table, String field);

    /**
     * 对象记录删除.
     *
     * @param obj 对象
     * @return true成功 false失败
     */
    boolean delete(Object obj);

    /**
     * 对象列表集合删除.
     *
     * @param objs 对象集合
     * @return true成功 false失败
     */
    boolean delete(List<?> objs);

    /**
     * 表记录删除.
     *
     * @param table 表
     * @param field 字段
     * @param value 值
     * @return true成功 false失败
     */
    boolean delete(Class<?> table, String field, Object value);

    /**
     * 表记录删除.
     *
     * @param table  表
     * @param field  字段
     * @param values 值
     * @return true成功 false失败
     */
    boolean delete(Class<?> table, List<String> field, List<String> values);

    /**
     * 某一id表记录删除.
     *
     * @param table 表
     * @param id    id
     * @return true成功 false失败
     */
    boolean deleteById(Class<?> table, int id);

    /**
     * 列出所有记录.
     *
     * @param table 表
     * @return 所有对象列表
     */
    List<?> getAll(Class<?> table);

    /**
     * 列出表中字段field值等于value的所有记录.
     *
     * @param table 表
     * @param field 字段值
     * @param value 值
     * @return 所有对象列表
     */
    List<?> getAll(Class<?> table, String field, Object value);

    List<?> getAll(Class<?> table, String field, Object value, int limit);

    /**
     * 列出表中字段fields值等于values的所有记录池.
     *
     * @param table  表
     * @param fields 字段值s
     * @param values 值
     * @return 所有对象列表
     */
    List<?> getAll(Class<?> table, List<String> fields, List<Object> values);

    List<?> getAll(Class<?> table, List<String> fields, List<Object> values, int limit);

    /**
     * 列出表中符合条件的所有记录.
     *
     * @param table      表
     * @param buildWhere 条件
     * @return 所有对象列表
     */
    List<?> getAll(Class<?> table, WhereBuilder buildWhere);

    /**
     * 列出所有记录DESC.
     *
     * @param table 表
     * @param field 字段值
     * @return 所有对象列表
     */
    List<?> getAllDESC(Class<?> table, String field);

    /**
     * 列出表中字段fields值等于values的所有记录，按降序排列池.
     *
     * @param table
     * @param field
     * @param value
     * @param orderby
     * @return
     */
    List<?> getAllDESC(Class<?> table, String field, Object value, String orderby);

    /**
     * 列出表中字段fields值等于values的所有记录，按降序排列池.
     *
     * @param table
     * @param field
     * @param value
     * @param orderby
     * @return
     */
    List<?> getAllDESC(Class<?> table, List<String> field, List<Object> value, String orderby);


    List<?> getAllDESCQueryByOR(Class<?> table, List<String> field, List<Object> value, String orderby);

    /**
     * 列出表中符合条件的所有记录，按降序排列.
     *
     * @param table      表
     * @param buildWhere SQL条件
     * @return 所有对象列表
     */
    List<?> getAllDESC(Class<?> table, WhereBuilder buildWhere, String orderby);

    void close();

    /**
     * This is an instance method, so an existing IDataAccess is needed to obtain another one. The
     * parameters tag and Tag differ only by case, so keep their argument order straight.
     */
    IDataAccess getInstance(Context context, String tag, Object Tag);
}
