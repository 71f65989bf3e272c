/*
 * Lists coordinate units from None through Mm, each tied to a fixed integer code from 0 to 5 that
 * toInt returns.
 */
package com.meldara.coordinatemanager.base;

public enum CoordinateUnitType {

    None(0),
    Degree(1),
    Radian(2),
    Meter(3),
    Cm(4),
    Mm(5);

    private int value = 0;

    /**
     * 有参构造方法
     * @param value 当前枚举对象value值
     */
    private CoordinateUnitType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
