/*
 * Lists two location types, ZHD and BaiDu, which toInt codes as 0 and 1.
 */
package com.meldara.gpsmanager;

public enum GpsLocationType {
    ZHD(0), BaiDu(1);

    private int mValue = 0;

    private GpsLocationType(int value) {
        this.mValue = value;
    }

    public int toInt() {
        return this.mValue;
    }
}
