/*
 * Point layer whose features ignore click listeners and are drawn with a fixed temporary-point
 * drawable. getFeaturePoints merges the geometry of all features in mFeatureInfo into one list.
 * undo and redo pick their index from the current size of mFeatureInfo.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时点图层
 */
public class GoogleLayerTempPoint extends GoogleLayerPoint {
    public GoogleLayerTempPoint(GoogleMap mapInstance, List<FeatureInfo> listFeatureInfo, int nLayerIndex, Context pContext) {
        super(mapInstance, listFeatureInfo, nLayerIndex, pContext);
    }

    /**
     * Empty override, so any listener passed in is dropped and never registered on this layer.
     */
    @Override
    public void setOnFeatureClickListener(IFeatureClickListener l) {
    }

    @Override
    protected int getBitMapFromResource() {
        return R.drawable.layer_point_temp;
    }

    /**
     * Appends each feature's geometry in list order to a new list. For example, features with 1
     * and 2 points yield 3 points. A null mFeatureInfo gives an empty list.
     */
    public List<CoordinatePoint> getFeaturePoints() {
        List<CoordinatePoint> pStrGeometry = new ArrayList<CoordinatePoint>();
        if (mFeatureInfo != null) {
            for (int i = 0; i < mFeatureInfo.size(); i++) {
                pStrGeometry.addAll(mFeatureInfo.get(i).getGeometry());
            }
        }
        return pStrGeometry;
    }

    public void undo(){
        // A null or empty list returns here, so removeFromMap never receives index -1.
        if(mFeatureInfo == null || mFeatureInfo.size() <= 0){
            return;
        }

        removeFromMap(mFeatureInfo.size() -1);
    }

    public void redo(){
        if(mFeatureInfo == null){
            return;
        }

        // Passes the current size, the index one past the last feature.
        addToMap(mFeatureInfo.size());
    }
}
