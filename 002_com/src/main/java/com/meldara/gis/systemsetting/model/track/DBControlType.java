/*
 * Names the database operations on track data, each carrying a fixed integer code that toInt
 * returns, from None (0) to Delete (4).
 */
package com.meldara.gis.systemsetting.model.track;

import java.io.Serializable;

/**
 * 轨迹操作数据库类型用枚举
 **/

public enum DBControlType implements Serializable{
    /*自定义操作类型*/
    None(0),
    Insert(1),
    Update(2),
    Query(3),
    Delete(4);
    /**
     * 值
     */
    private int mValue = 0;

    // 构造函数，枚举类型只能为私有
    DBControlType(int _value) {
        this.mValue = _value;
    }

    public int toInt() {
        return mValue;
    }
}
