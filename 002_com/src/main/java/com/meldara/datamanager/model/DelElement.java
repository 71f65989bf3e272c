/*
 * A serializable record of one deleted feature: its feature id and the name of the layer it
 * belonged to. DataManagerModelIml fills one in for each successful delete.
 */
package com.meldara.datamanager.model;

import java.io.Serializable;

/**
 * 功能：图层要素删除记录
 */
public class DelElement implements Serializable{

    //要素ID
    private  int mFeatureId;
    //要素对应的图层名称
    private String mLayerName;

    public int getmFeatureId () {
        return mFeatureId;
    }

    public void setmFeatureId (int mFeatureId) {
        this.mFeatureId = mFeatureId;
    }

    public String getmLayerName () {
        return mLayerName;
    }

    public void setmLayerName (String mLayerName) {
        this.mLayerName = mLayerName;
    }
}
