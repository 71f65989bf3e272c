/*
 * Classifies a coordinate system as None, Geo or Prj, each tied to a fixed code 0, 1 or 2 that
 * toInt returns.
 */
package com.meldara.coordinatemanager.base;

public enum CoordinateType {
    None(0),
    Geo(1),
    Prj(2);

    private int value = 0;

    /**
     * 有参构造方法
     * @param value 当前枚举对象value值
     */
    private CoordinateType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
