/*
 * Links a MetadataInfo record to one feature, identified by its integer id and vector layer name.
 * The setter stores the metadata reference as given, and that reference is null until set.
 */
package com.meldara.gis.mapmanager.Entity;

import com.meldara.trackmanager.model.GpsData.MetadataInfo;

public class EntityMetadataInfo {
    private MetadataInfo mMetadataInfo;

    private int featureId;
    //对应的矢量图层
    private String mLayerName;
    public MetadataInfo getmMetadataInfo() {
        return mMetadataInfo;
    }
    public void setmMetadataInfo(MetadataInfo mMetadataInfo) {
        this.mMetadataInfo = mMetadataInfo;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    public String getmLayerName() {
        return mLayerName;
    }
    public void setmLayerName(String mLayerName) {
        this.mLayerName = mLayerName;
    }
}
