/*
 * Converts positions between map coordinate systems. A BD09 point goes through the map SDK's
 * converter to GCJ-02, then through gcj_To_Gps84, which approximately reverses the forward shift
 * in transform. transform adds latitude and longitude offsets from the transformLat and
 * transformLon series, and skips them outside a fixed bounding box. getConvertPoint separately
 * fills in a GpsPoint's plane coordinates when the project uses a projected system. Inputs are in
 * degrees, while each GpsPoint holds B and L in radians with H set to 0.
 */
package com.meldara.gis.mapmanager.Entity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;

/**
 * 位置变换实体
 */
public class PositionUtil {
    public static double pi = 3.141592653589793;
    public static double a = 6378245.0;
    public static double ee = 0.006693421622965943;

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换
     *
     * @param latLng
     * @return convert to gcj02
     */
    public static LatLng bd09_To_Gcj02(LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter();
        return converter.from(CoordinateConverter.CoordType.BD09LL)
                .coord(latLng).convert();
    }

    /**
     * * 百度坐标系 (BD-09) 与 GPS84
     *
     * @param latLng 百度坐标
     * @return gps84
     * 需要经过GCJ02格式的转换
     */
    public static GpsPoint bd09_To_Gps84(LatLng latLng) {
        //先将 BD09 转换为 GCJ-02
        LatLng gcj02 = bd09_To_Gcj02(latLng);
        return gcj_To_Gps84(gcj02.latitude, gcj02.longitude);
    }


    /**
     * * (GCJ-02) 与 GPS84
     *
     * @param lat
     * @param lon
     * @return
     */
    public static GpsPoint gcj_To_Gps84(double lat, double lon) {
        GpsPoint gps = transform(lat, lon);
        // Reverses the shift in one step: the forward shift is applied to the input and mirrored
        // about it, so result = 2·input − shifted. Outside the box, transform returns the input
        // unchanged, so 2·lon − lon = lon and the point comes back as given.
        double lonTemp = lon * 2.0d - Math.toDegrees(gps.L);
        double latTemp = lat * 2.0d - Math.toDegrees(gps.B);
        GpsPoint gpsPoint = new GpsPoint();
        gpsPoint.L = Math.toRadians(lonTemp);
        gpsPoint.B = Math.toRadians(latTemp);
        gpsPoint.H = 0;
        return gpsPoint;
    }

    //判断是否不在大陆坐标系内
    public static boolean outOfChina(double lat, double lon) {
        // The comparisons are strict, so a longitude of exactly 72.004 counts as inside. Latitude
        // 0, longitude 0 is outside, because 0 < 72.004.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293
                || lat > 55.8271;
    }

    public static GpsPoint transform(double lat, double lon) {

        GpsPoint gpsPoint;
        if (outOfChina(lat, lon)) {
            gpsPoint = new GpsPoint();
            gpsPoint.L = Math.toRadians(lon);
            gpsPoint.B = Math.toRadians(lat);
            gpsPoint.H = 0;
        } else {
            // Both series are evaluated on the offsets from longitude 105 and latitude 35. The
            // results are then scaled into degrees by factors that depend on the latitude through
            // sin and cos.
            double dlat = transformLat(lon - 105.0, lat - 35.0);
            double dlon = transformLon(lon - 105.0, lat - 35.0);
            double radlat = lat / 180.0 * pi;
            double magic = Math.sin(radlat);
            magic = 1 - ee * magic * magic;
            double sqrtmagic = Math.sqrt(magic);
            dlat = (dlat * 180.0d) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
            dlon = (dlon * 180.0d) / (a / sqrtmagic * Math.cos(radlat) * pi);
            gpsPoint = new GpsPoint();
            gpsPoint.L = Math.toRadians(lon + dlon);
            gpsPoint.B = Math.toRadians(lat + dlat);
            gpsPoint.H = 0;
        }
        return gpsPoint;
    }

    //纬度转换
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    //经度转换
    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 获取参数转换后的坐标
     *
     * @param point 参数转换前的坐标
     * @return 参数转换后的坐标
     */
    public static GpsPoint getConvertPoint(GpsPoint point) {
        // Changes the given point in place and returns the same object. A null point, or a project
        // in a geographic system, is returned as it is.
        if (point != null && !ProjectEntity.getInstance().isGeoCoordSystem()) {//投影坐标系下，需要将现在位置参数转换成屏幕坐标传递过去
            double[] XYZ = new double[3];
            MathTool.blhToXyh(point.B, point.L, point.H, XYZ);
            point.E = XYZ[0];
            point.N = XYZ[1];
            point.Z = XYZ[2];
        }
        return point;
    }
}
