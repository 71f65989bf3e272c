package com.meldara.gis.mapmanager.Entity;

import java.io.Serializable;

public enum  GLocationMode implements Serializable {
    //普通地图
    MAP_TYPE_NORMAL(1),
    //卫星图
    MAP_TYPE_SATELLITE(2),
    //地形图
    MAP_TYPE_TERRAIN(3),
    //混合图
    MAP_TYPE_HYBRID(4);

    GLocationMode(int value)
    {
        mValue=value;
    }

    private int mValue=0;

    /**
     * Returns the declared value, not the ordinal: the map type code of the same name, from 1
     * (normal) to 4 (hybrid).
     */
    public int toInt()
    {
        return mValue;
    }
}
