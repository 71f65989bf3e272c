/*
 * Computes map-datum offsets with a fixed empirical series. WGS84ToGCJ02 and GCJ02ToWGS84 both
 * call delta, which evaluates transformLat and transformLng relative to 105°E, 35°N and scales the
 * result to degrees; the first method adds the offset and the second subtracts it. WGS84ToBD09
 * chains the GCJ-02 step into GCJ02ToBD09, which applies a small polar perturbation and a fixed
 * shift.
 */
package com.meldara.utils;

/**
 * Conversions between WGS84, GCJ-02 (the offset system of maps in China) and BD-09. Arguments
 * and results are in the order longitude, latitude, in degrees. Points outside China are not
 * offset.
 */
public class CoordinateTransformUtil {
    /**
     * Used only by GCJ02ToBD09 to scale the angle in its sine and cosine terms.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /**
     * Krasovsky 1940 semi-major axis and first eccentricity squared.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static double[] WGS84ToGCJ02(double lng, double lat) {
        // outOfChina is a plain rectangle check. For example, (0, 0) is returned unchanged and no
        // offset is computed.
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double[] d = delta(lng, lat);
        return new double[]{lng + d[0], lat + d[1]};
    }

    /**
     * Inverse of WGS84ToGCJ02, taking the offset at the given point (error below a metre or two).
     */
    public static double[] GCJ02ToWGS84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double[] d = delta(lng, lat);
        return new double[]{lng - d[0], lat - d[1]};
    }

    public static double[] GCJ02ToBD09(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    public static double[] WGS84ToBD09(double lng, double lat) {
        double[] gcj = WGS84ToGCJ02(lng, lat);
        return GCJ02ToBD09(gcj[0], gcj[1]);
    }

    private static double[] delta(double lng, double lat) {
        // The series inputs are relative to 105°E, 35°N; for example, (116.4, 39.9) is evaluated
        // at x = 11.4, y = 4.9.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 − e²·sin²φ. magic·sqrtMagic is that value raised to 1.5, so the divisor
        // on the next line is the meridian radius of curvature times π/180.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts the series result from a distance along the meridian into degrees of latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // For longitude the prime-vertical radius A/√magic times cos φ gives the radius of the
        // parallel, which is used for the same metre-to-degree step.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLng, dLat};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lng, double lat) {
        // The bounds are in degrees. Anything outside this box skips the offset in both
        // WGS84/GCJ-02 directions.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
