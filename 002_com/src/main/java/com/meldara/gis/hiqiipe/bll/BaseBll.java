/*
 * Gives every entity business-logic class one shared set of persistence operations by forwarding
 * each call unchanged to the BaseDal passed in at construction. Subclasses add only the
 * table-specific parts: a typed getDal, table creation and the existence check, which the
 * subclasses consult before creating. No method here adds checks, caching or conversion, so
 * results, nulls and failures are whatever the DAL returns.
 */
package com.meldara.gis.hiqiipe.bll;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.meldara.gis.hiqiipe.dal.BaseDal;

import java.util.List;

//Class: BaseBll

public abstract class BaseBll {

    /**
     * Public and not final, so any caller can replace the DAL after construction; each subclass's
     * getDal casts this field to its own DAL type, and that cast throws ClassCastException if a
     * DAL of another type was stored.
     */
    public BaseDal mDal;

    /**
     * Stores the DAL as given; a null DAL is accepted here and only fails, with a
     * NullPointerException, on the first forwarded call.
     */
    public BaseBll(BaseDal dal) {
        this.mDal = dal;
    }

    /**
     * Lets each subclass return the field narrowed to its own DAL type, so callers reach that
     * DAL's own methods without a cast.
     */
    public abstract BaseDal getDal();

    /**
     * Subclasses decide how creation interacts with the existence check below.
     */
    public abstract boolean createTable(Class<?> table);

    public abstract boolean isTableExist(Class<?> table);

    // save entity
    public boolean save(Object entity) {
        return this.mDal.save(entity);
    }

    // save list
    public boolean saveAll(List<Object> list) {
        return this.mDal.saveAll(list);
    }

    //get list
    public List<?> getAll(Class<?> entity) {
        return this.mDal.getAll(entity);
    }

    public List<?> getAllDESC(Class<?> entity, String orderBy) {
        return this.mDal.getAllDESC(entity, orderBy);
    }

    public List<?> getAll(Class<?> entity, String column, Object valueObj) {
        return this.mDal.getAll(entity, column, valueObj);
    }

    public List<?> getAll(Class<?> entity, String column, Object valueObj, int maxResultCount) {
        return this.mDal.getAll(entity, column, valueObj, maxResultCount);
    }

    public List<?> getAll(Class<?> entity,
                          List<String> columnsList,
                          List<Object> valuesList,
                          int maxResultCount) {
        return this.mDal.getAll(entity, columnsList, valuesList, maxResultCount);
    }

    public List<?> getAllDESC(Class<?> entity, String column, Object valueObj, String orderBy) {
        return this.mDal.getAllDESC(entity, column, valueObj, orderBy);
    }

    public List<?> getAllDESC(Class<?> entity,
                              List<String> columnsList,
                              List<Object> valuesList,
                              String orderBy) {
        return this.mDal.getAllDESC(entity, columnsList, valuesList, orderBy);
    }

    /**
     * Forwards to the DAL's separate OR variant rather than to getAllDESC, so the two list-based
     * descending queries differ only in how the DAL combines the column conditions.
     */
    public List<?> getAllDESCQueryByOR(Class<?> entity,
                                       List<String> columnsList,
                                       List<Object> valuesList,
                                       String orderBy) {
        return this.mDal.getAllDESCQueryByOR(entity, columnsList, valuesList, orderBy);
    }

    public List<?> getAll(Class<?> entity, List<String> columnsList, List<Object> valuesList) {
        return this.mDal.getAll(entity, columnsList, valuesList);
    }

    //get list by where builder
    public List<?> getAll(Class<?> entity, WhereBuilder builder) {
        return this.mDal.getAll(entity, builder);
    }

    public Object getFirst(Class<?> entity, List<String> columnsList, List<Object> valuesList) {
        return this.mDal.getFirst(entity, columnsList, valuesList);
    }

    // get an entity
    public Object getFirst(Class<?> clazz, String column, Object object) {
        return this.mDal.getFirst(clazz, column, object);
    }

    // get entity by where builder
    public Object getFirst(Class<?> clazz, WhereBuilder builder) {
        return this.mDal.getFirst(clazz, builder);
    }

    // get the last record ordered by the given column
    public Object getLastRecord(Class<?> entity, String columnName) {
        // Subclasses call the DAL's version of this with "Id" to fetch their most recent row.
        return this.mDal.getLastRecord(entity, columnName);
    }

    // to check if the record exists
    public boolean isEntityExist(Class<?> clazz, List<String> columnsList, List<String> valuesList) {
        // Values here, and in the list forms of delete and update, are typed List<String>, unlike
        // the List<Object> of the query methods, so non-string values must be converted by the
        // caller first.
        return this.mDal.isEntityExist(clazz, columnsList, valuesList);
    }

    // delete an entity
    public boolean delete(Object entity) {
        return this.mDal.delete(entity);
    }

    // To delete entities
    public boolean delete(Class<?> clazz, String columnName, Object value) {
        return this.mDal.delete(clazz, columnName, value);
    }

    // To delete a list
    public boolean delete(List<?> list) {
        return this.mDal.delete(list);
    }

    // To delete a list of entities
    public boolean delete(Class<?> clazz, List<String> columnsList, List<String> valuesList) {
        return this.mDal.delete(clazz, columnsList, valuesList);
    }

    public boolean deleteById(Class<?> clazz, int id) {
        return this.mDal.deleteById(clazz, id);
    }

    // Update the entity
    public boolean update(Object entity, String... updateColumn) {
        return this.mDal.update(entity, updateColumn);
    }

    public boolean update(Object entity, String updateColumn) {
        return this.mDal.update(entity, updateColumn);
    }

    public boolean update(Object entity, List<String> columnslist, List<String> valuesList) {
        return this.mDal.update(entity, columnslist, valuesList);
    }

    /**
     * The whole SQL statement is passed through unchanged; nothing is bound here, so values must
     * already be written into the text.
     */
    public boolean execSql(String updateColums) {
        return this.mDal.execSql(updateColums);
    }
}
