/*
 * Copies point data between the navigation model's lofting point and the map entity's loft point.
 * The map-side conversion copies the fields one-to-one and adds draw flags. The reverse conversion
 * recomputes plane X and Y through a geodetic round trip.
 */
package com.meldara.hiqiipe.helper;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.navmanager.model.LoftingPoint;

public class LoftPointTrans {
    /**
     * Returns null for a null input. Otherwise it copies name, time, latitude, longitude, X, Y and
     * the transform flag one-to-one, and takes the draw-point flag from the argument.
     */
    public static LoftPoint loftingToLoft(LoftingPoint point, boolean isPointDraw) {
        LoftPoint loftPoint = null;
        if (point != null) {
            loftPoint = new LoftPoint();
            loftPoint.setName(point.getName());
            loftPoint.setTime(point.getTime());
            // @纬度
            loftPoint.setLatitude(point.getLatitude());
            // @经度
            loftPoint.setLongitude(point.getLongitude());
            loftPoint.setX(point.getX());
            loftPoint.setY(point.getY());
            loftPoint.setIsNeedTrans(point.isIsNeedTrans());

            loftPoint.setIsDrawPoint(isPointDraw);
        }
        return loftPoint;
    }

    /**
     * Delegates the field copy to the two-argument overload, so a null input still yields null.
     * The draw-other-info flag is set only on a point that was actually built.
     */
    public static LoftPoint loftingToLoft(LoftingPoint point, boolean isPointDraw, boolean isDrawOtherInfo) {

        LoftPoint loftPoint = null;
        loftPoint = loftingToLoft(point, isPointDraw);
        if (loftPoint != null) {
            loftPoint.setIsDrawOtherInfo(isDrawOtherInfo);
        }
        return loftPoint;
    }

    public static LoftingPoint loftToLofting(LoftPoint point, String projType, String gaussPara) {
        if (point == null)
            return null;
        LoftingPoint loftPoint = new LoftingPoint();
        loftPoint.setName(point.getName());
        loftPoint.setTime(point.getTime());
        loftPoint.setLatitude(point.getLatitude());
        loftPoint.setLongitude(point.getLongitude());
        // Height is fixed at 0 for the forward step. The stored X and Y go through xyzToBLH into
        // B/L/H, and blhToXyh turns that back into plane x/y/h, of which only x and y are kept.
        // Latitude and longitude are copied as stored, not taken from blh.
        double h = 0;
        double[] xyh = new double[3];
        double[] blh = new double[3];
        MathTool.xyzToBLH(point.getX(), point.getY(), h, blh);
        MathTool.blhToXyh(blh[0], blh[1], blh[2], xyh);

        loftPoint.setX(xyh[0]);
        loftPoint.setY(xyh[1]);
        loftPoint.setIsNeedTrans(point.isIsNeedTrans());
        return loftPoint;
    }
}
