// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): converts a point to the map's BD-09 coordinates from WGS-84 (GPS) or GCJ-02 (COMMON),
// and from BD-09 (BD09LL) back to GCJ-02, through the program's CoordinateTransformUtil (BD-09 back to GCJ-02 here).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.meldara.utils.CoordinateTransformUtil;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON, BD09LL
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType mFrom;
    private LatLng mCoord;

    public CoordinateConverter from(CoordType from) {
        mFrom = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        mCoord = coord;
        return this;
    }

    public LatLng convert() {
        if (mCoord == null || mFrom == null) {
            return null;
        }
        switch (mFrom) {
            case GPS:
                return gcjToBd(wgsToGcj(mCoord));
            case COMMON:
                return gcjToBd(mCoord);
            default:
                return bdToGcj(mCoord);
        }
    }

    static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    static LatLng wgsToGcj(LatLng p) {
        if (outOfChina(p.latitude, p.longitude)) {
            return p;
        }
        double[] gcj = CoordinateTransformUtil.WGS84ToGCJ02(p.longitude, p.latitude);
        return new LatLng(gcj[1], gcj[0]);
    }

    static LatLng gcjToBd(LatLng p) {
        double[] bd = CoordinateTransformUtil.GCJ02ToBD09(p.longitude, p.latitude);
        return new LatLng(bd[1], bd[0]);
    }

    static LatLng bdToGcj(LatLng p) {
        double x = p.longitude - 0.0065;
        double y = p.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
