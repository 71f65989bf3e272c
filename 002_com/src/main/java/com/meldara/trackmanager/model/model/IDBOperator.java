/*
 * Contract for a record store that is initialised with a Context, then inserts, deletes, updates
 * and lists records.
 */
package com.meldara.trackmanager.model.model;

import android.content.Context;

public interface IDBOperator {
    //初始化数据库操作对象
    void init(Context context);
    //插入一条记录
    boolean insert(Object model);
    //删除一条记录
    boolean delete(Object model);
    //修改记录
    boolean update(Object model);
    //读取所有的记录
    Object selectAll();
}
