/*
 * Base of the business layer: each operation passes straight through to the BaseDal given at
 * construction, while subclasses add table creation, existence checks and a typed getDal.
 * BllFactory builds a new subclass instance on each request.
 */
package com.meldara.log.db.bll;

import com.meldara.log.db.dal.BaseDal;

import java.util.List;

public abstract class BaseBll {

    /**
     * Public and reassignable; every delegating method reads it at call time, so replacing it
     * redirects all later calls.
     */
    public BaseDal mDal;

    public BaseBll(BaseDal dal) {
        mDal = dal;
    }

    public boolean save(Object entity) {
        return mDal.save(entity);
    }

    public boolean saveAll(List<Object> entityList) {
        return mDal.saveAll(entityList);
    }

    public List<?> getAll(Class<?> clazz) {
        return mDal.getAll(clazz);
    }

    public List<?> getAllDESC(Class<?> clazz, String field) {
        return mDal.getAllDESC(clazz, field);
    }

    public List<?> getAll(Class<?> clazz, String field, Object value) {
        return mDal.getAll(clazz, field, value);
    }

    public List<?> getAllDESC(Class<?> clazz, String field, Object value,
                              String orderBy) {
        return mDal.getAllDESC(clazz, field, value, orderBy);
    }

    public List<?> getAll(Class<?> clazz, List<String> fields,
                          List<Object> values) {
        return mDal.getAll(clazz, fields, values);
    }

    public Object getFirst(Class<?> clazz, List<String> fields,
                           List<Object> values) {
        return mDal.getFirst(clazz, fields, values);
    }

    public Object getFirst(Class<?> clazz, String field, Object value) {
        return mDal.getFirst(clazz, field, value);
    }

    public boolean isEntityExist(Class<?> clazz, List<String> fields,
                                 List<String> values) {
        return mDal.isEntityExist(clazz, fields, values);
    }

    public boolean delete(Object entity) {
        return mDal.delete(entity);
    }

    public boolean delete(Class<?> clazz, String field, Object value) {
        return mDal.delete(clazz, field, value);
    }

    public boolean delete(List<?> valueList) {
        return mDal.delete(valueList);
    }

    public boolean delete(Class<?> clazz, List<String> fields,
                          List<String> values) {
        return mDal.delete(clazz, fields, values);
    }

    public boolean deleteById(Class<?> clazz, int id) {
        return mDal.deleteById(clazz, id);
    }

    /**
     * A call with exactly one String field binds to update(Object, String) below, because Java
     * prefers a fixed-arity overload; two or more fields, or an array, come here. DbLog's
     * single-column updates use the other overload, including its list updates, where the List is
     * passed as the entity.
     */
    public boolean update(Object entity, String... fields) {
        return mDal.update(entity, fields);
    }
    
    public boolean update(Object entity, String field) {
        return mDal.update(entity, field);
    }

    public boolean update(Object entity, List<String> fields,
                          List<String> values) {
        return mDal.update(entity, fields, values);
    }

    public boolean execSql(String sql) {
        return mDal.execSql(sql);
    }

    /**
     * Subclasses narrow the return type to their own data-access class by casting mDal.
     */
    public abstract BaseDal getDal();

    /**
     * 创建表
     *
     * @return 创建表是否成功
     */
    public abstract boolean createTable(Class<?> clazz);

    /**
     * 判断表是否存在
     *
     * @return true:存在; false:不存在
     */
    public abstract boolean isTableExist(Class<?> clazz);
}
