package com.meldara.gis.mapmanager.Entity;

import java.io.Serializable;

public enum  GLocationMode implements Serializable {
    //普通地图
    MAP_TYPE_NORMAL(1),
    //卫星图
    MAP_TYPE_SATELLITE(1),
    //地形图
    MAP_TYPE_TERRAIN(2),
    //混合图
    MAP_TYPE_HYBRID(3);

    GLocationMode(int value)
    {
        mValue=value;
    }

    private int mValue=0;

    /**
     * Returns the declared value, not the ordinal. MAP_TYPE_NORMAL and MAP_TYPE_SATELLITE both
     * return 1.
     */
    public int toInt()
    {
        return mValue;
    }
}
