/*
 * Turns picked positions into map-plane coordinates stored in Point objects. A GpsPoint either
 * supplies its ready E, N and Z values or has its radian B and L projected through MathTool.
 * MetadataInfo records, singly or in a list, are always projected from latitude, longitude and
 * altitude. The class also declares a MetaDataListener callback for added metadata, along with
 * pick-state accessors.
 */
package com.meldara.gis.mapmanager.Entity;

import EMap.IO_Base.IEStruct.Point;

import com.meldara.communication.object.GpsPoint;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.trackmanager.model.GpsData.PickMode;

import java.util.List;

public class PickDataHelper {

    /**
     * init runs during construction.
     */
    public PickDataHelper() {
        init();
    }

    public void init() {
    }

    public void initPick() {

    }

    public MetadataInfo getMetaData(GpsPoint data, PickMode pickMode) {
        return null;
    }


    public void addPoint(Point pt, PickMode pickMode) {
    }

    /**
     * 将拾取的点转换为地图坐标点
     *
     * @param data 拾取的点
     */
    public void addPoint(GpsPoint data, PickMode pickMode) {
        double[] xyh = new double[3];
        // When the map works in plane coordinates, the point's E, N and Z are used as they are.
        // Otherwise B and L are radians, so they are converted to degrees and passed latitude
        // first to the projection.
        if (MathTool.MapIsXYZ()) {
            xyh[0] = data.E;
            xyh[1] = data.N;
            xyh[2] = data.Z;
        } else {
            MathTool.latLngToMap(Math.toDegrees(data.B), Math.toDegrees(data.L), data.H, xyh);
        }

        Point[] pks = {new Point()};
        pks[0].x(xyh[0]);
        pks[0].y(xyh[1]);
        pks[0].z(xyh[2]);

    }

    /**
     * 将拾取的点转换为地图坐标点
     *
     * @param data 拾取的点
     */
    public void addPoint(MetadataInfo data) {
        double[] xyh = new double[3];
        // Latitude, longitude and altitude go straight to BLHToMap with no degree conversion,
        // unlike in the GpsPoint overload.
        MathTool.BLHToMap(data.latitude, data.longitude, data.altitude, xyh);

        Point[] pks = {new Point()};
        pks[0].x(xyh[0]);
        pks[0].y(xyh[1]);
        pks[0].z(xyh[2]);


    }

    public void addPoints(List<MetadataInfo> data) {
        // One buffer serves every point: each result is copied into its own Point before the next
        // BLHToMap call overwrites it. An empty list gives a zero-length array and makes no calls.
        double[] xyh = new double[3];
        int numsPoints = data.size();
        Point[] pks = new Point[numsPoints];
        for (int i = 0; i < numsPoints; i++) {
            MetadataInfo info = data.get(i);
            MathTool.BLHToMap(info.latitude, info.longitude, info.altitude, xyh);
            pks[i] = new Point();
            pks[i].x(xyh[0]);
            pks[i].y(xyh[1]);
            pks[i].z(xyh[2]);
        }

    }

    public void startExternalPick() {

    }

    public void refreshPickEffect() {
    }

    public void notifyPickPoint(MetadataInfo data) {

    }

    public void setIsCanPick(boolean isCan) {

    }

    public boolean isCanPick() {
        return false;
    }

    public interface MetaDataListener {
        void onAddMetaData(MetadataInfo metadata);
    }

    public MetaDataListener getMetaDataListener() {
        return null;
    }

    public void setMetaDataListener(MetaDataListener metaDataListener) {
    }
}
