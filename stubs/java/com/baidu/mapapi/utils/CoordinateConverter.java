// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): converts a point to the map's BD-09 coordinates from WGS-84 (GPS) or GCJ-02 (COMMON),
// and from BD-09 (BD09LL) back to GCJ-02, with the published GCJ-02 and BD-09 offset formulas.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON, BD09LL
    }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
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
        double x = p.longitude - 105.0;
        double y = p.latitude - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = Math.toRadians(p.latitude);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(p.latitude + dLat, p.longitude + dLon);
    }

    static LatLng gcjToBd(LatLng p) {
        double x = p.longitude;
        double y = p.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    static LatLng bdToGcj(LatLng p) {
        double x = p.longitude - 0.0065;
        double y = p.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
