/*
 * Geometry kinds whose codes 0 to 4 equal their declaration order. FeatureInfo writes toInt() but
 * reads back through values()[code], so reordering or renumbering breaks parcels.
 */
package com.meldara.gis.mapmanager.Entity;

import java.io.Serializable;

public enum GeoType implements Serializable {
    /**
     * 未知
     */
    Type_Unknown(0),
    /**
     * 点
     */
    Type_Point(1),
    /**
     * 线
     */
    Type_Polyline(2),
    /**
     * 面
     */
    Type_Polygon(3),
    /**
     * 注记
     */
    Type_Note(4);

    GeoType(int value)
    {
        mValue=value;
    }

    private int mValue=0;

    public int toInt()
    {
        return mValue;
    }
}
