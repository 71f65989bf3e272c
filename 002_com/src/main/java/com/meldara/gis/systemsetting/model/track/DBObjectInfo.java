/*
 * Bundles one database request into a single object: the operation type, the object it acts on,
 * and the names of the fields to query. The setters replace these values without any checks.
 */
package com.meldara.gis.systemsetting.model.track;

import java.io.Serializable;

/**
 * 数据库操作对象：操作类型、操作数据及查询字段
 **/

public class DBObjectInfo<T> implements Serializable {
    /**
     * 数据库操作类型
     */
    private DBControlType mDbControlType;
    /**
     * 操作数据
     */
    private T mObject;
    /**
     * 查询字段
     */
    private String[] mFieldName;

    public DBObjectInfo(DBControlType pDbControlType, T pTrackInfo) {
        // Delegates with a single empty string as the field list, so getFieldName returns an array
        // of length one rather than an empty array.
        this(pDbControlType, pTrackInfo, "");
    }

    public DBObjectInfo(DBControlType pDbControlType, T pTrackInfo, String... pFieldName) {
        this.mDbControlType = pDbControlType;
        this.mObject = pTrackInfo;
        // The varargs array is stored as given, so a caller that passes its own array shares it
        // with this object.
        this.mFieldName = pFieldName;
    }

    public DBControlType getDbControlType() {
        return mDbControlType;
    }

    public void setDbControlType(DBControlType pDbControlType) {
        this.mDbControlType = pDbControlType;
    }

    public T getObject() {
        return mObject;
    }

    /**
     * Replaces the generic object that getObject returns.
     */
    public void setTrackInfo(T pTrackInfo) {
        this.mObject = pTrackInfo;
    }

    public String[] getFieldName() {
        return mFieldName;
    }

    public void setFieldName(String[] pFieldName) {
        this.mFieldName = pFieldName;
    }
}
