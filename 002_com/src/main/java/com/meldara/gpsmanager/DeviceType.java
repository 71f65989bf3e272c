/*
 * Enumerates device kinds, each carrying a fixed integer code, from 0 to 3, that getInt returns.
 */
package com.meldara.gpsmanager;

/***
 * 设备类型
 *
 */
public enum DeviceType {
    QPad(0),
    A1(1),
    Qpad_Quad(2),
    Others(3);//其他第三方设备

    //private变量
    private int nativeValue;

    //构造函数，枚举类型只能为私有
    private DeviceType(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getInt() {
        return nativeValue;
    }
}
