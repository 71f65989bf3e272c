/*
 * Serializable record naming one feature to delete, by its integer feature id and the vector layer
 * that holds it.
 */
package com.meldara.gis.mapmanager.Entity;

import java.io.Serializable;

public class DelElementMap implements Serializable {
    //要素id
    private int mFeatureId;
    //对应的矢量图层
    private String mLayerName;
    public int getmFeatureId() {
        return mFeatureId;
    }
    public void setmFeatureId(int mFeatureId) {
        this.mFeatureId = mFeatureId;
    }
    public String getmLayerName() {
        return mLayerName;
    }
    public void setmLayerName(String mLayerName) {
        this.mLayerName = mLayerName;
    }
}
