/*
 * Holds an in-progress line as the single feature at index 0 of mFeatureInfo, with feature 0 of
 * mFeatureInfoSourceLine as the full point list to replay from. undo removes the last point and
 * redo copies the next one from the source. Each edit calls removeFromMap(0), changes the point
 * list, sets it back on the same feature and calls addToMap. clearLine empties the source, which
 * stops later redo calls.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时线图层
 */
public class GoogleLayerTempPolyline extends GoogleLayerPolyline {
    public GoogleLayerTempPolyline(GoogleMap mapInstance, List<FeatureInfo> listFeatureInfo, int nLayerIndex, Context pContext) {
        super(mapInstance, listFeatureInfo, nLayerIndex, pContext);
    }

    /**
     * Empty override, so clicks on this layer's features are never delivered to a listener.
     */
    @Override
    public void setOnFeatureClickListener(IFeatureClickListener l) {
    }

    /**
     * Reads only feature 0 and returns whatever its getGeometry returns, or a new empty list when
     * the layer has no feature.
     */
    public List<CoordinatePoint> getFeaturePoints() {
        List<CoordinatePoint> pStrGeometry = new ArrayList<CoordinatePoint>();
        if (mFeatureInfo != null && mFeatureInfo.size() > 0) {
            pStrGeometry = mFeatureInfo.get(0).getGeometry();
        }
        return pStrGeometry;
    }

    public void undo(){
        if(mFeatureInfo == null || mFeatureInfo.size() <= 0){
            return;
        }

        FeatureInfo pFeature = mFeatureInfo.get(0);
        removeFromMap(0);
        ArrayList<CoordinatePoint> pTempListPoint = pFeature.getGeometry();
        // Removes the final point, so a 4-point line becomes 3. A null or empty list is replaced
        // by an empty one so the feature can still be re-added.
        if(pTempListPoint != null && pTempListPoint.size() > 0){
            pTempListPoint.remove(pTempListPoint.size() -1);
        }
        else{
            pTempListPoint = new ArrayList<>();
        }

        pFeature.setGeometry(pTempListPoint);
        addToMap(pFeature);
    }

    public void clearLine(){
        mFeatureInfoSourceLine.clear();
    }

    public void redo(){
        if(mFeatureInfo == null || mFeatureInfoSourceLine.size() <= 0){
            return;
        }

        if(mFeatureInfoSourceLine == null || mFeatureInfoSourceLine.size() <= 0){
            return;
        }

        // With no feature, redo starts a new feature from just the source's first point rather
        // than appending.
        if(mFeatureInfo.size() == 0){
            FeatureInfo pFeatureStart = new FeatureInfo();
            List<CoordinatePoint> pListCoor = mFeatureInfoSourceLine.get(0).getGeometry();

            ArrayList<CoordinatePoint> tmpListPoint = new ArrayList<CoordinatePoint>();
            tmpListPoint.add(pListCoor.get(0));
            pFeatureStart.setGeometry(tmpListPoint);
            addToMap(pFeatureStart);
            return;
        }

        //add feature from source data
        FeatureInfo pFeature = mFeatureInfo.get(0);
        FeatureInfo pFeatureSource = mFeatureInfoSourceLine.get(0);

        ArrayList<CoordinatePoint> pTempListPoint = pFeature.getGeometry();
        List<CoordinatePoint> pList = pFeatureSource.getGeometry();
        // When drawn and source counts are equal, every point is already shown and the method does
        // nothing.
        if(pTempListPoint.size() != pList.size()){
            removeFromMap(0);

            if(pTempListPoint == null){
                pTempListPoint = new ArrayList<>();
            }
            if(pTempListPoint.size() < pList.size()) {
                // The drawn point count indexes the next source point. For example, with 1 drawn
                // point and 3 in the source, source index 1 is appended, making 2 points.
                pTempListPoint.add(pList.get(pTempListPoint.size()));

                pFeature.setGeometry(pTempListPoint);
                addToMap(pFeature);
            }
        }
    }
}
