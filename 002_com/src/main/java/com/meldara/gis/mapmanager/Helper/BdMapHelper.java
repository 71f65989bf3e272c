/*
 * Static helpers that turn coordinates into Baidu map LatLng values through the Baidu SDK
 * CoordinateConverter, plus a byte-count formatter. Each conversion builds a new converter, sets
 * the source coordinate type, passes one LatLng made from (x, y) as (latitude, longitude), and
 * returns the converted result. The list overload decides per point whether to use stored Baidu
 * coordinates or to convert raw x/y from GPS.
 */
package com.meldara.gis.mapmanager.Helper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;

import java.util.ArrayList;
import java.util.List;

public class BdMapHelper {

    public BdMapHelper() {

    }

    /**
     * Values under 1,048,576 print as whole kilobytes by integer division, so 1536 gives "1K" and
     * anything under 1024 gives "0K". Larger values print megabytes to one decimal, so 1572864
     * gives "1.5M".
     */
    public static String formatDataSize(int fileNameSize) {
        return fileNameSize < 1024 * 1024 ? String.format("%dK", fileNameSize / 1024) : String
                .format("%.1fM", (double) fileNameSize / (1024 * 1024));
    }

    /**
     * Same steps as the public two-argument overload, but the caller chooses the source coordinate
     * type.
     */
    private static LatLng getLatLngFromGps(double x, double y, CoordType coordType) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(coordType);
        converter.coord(new LatLng(x, y));
        return converter.convert();
    }

    public static LatLng getLatLngFromGps(double x, double y) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordType.GPS);
        converter.coord(new LatLng(x, y));
        return converter.convert();
    }

    public static CoordinatePoint getGpsFromBd(double x, double y) {
        CoordinateConverter converter = new CoordinateConverter();
        // Treats the input as the COMMON source type and returns the converted latitude and
        // longitude with a third value of 0.
        converter.from(CoordType.COMMON);
        converter.coord(new LatLng(x, y));
        LatLng latLng = converter.convert();
        return new CoordinatePoint(latLng.latitude, latLng.longitude, 0);
    }

    public static List<LatLng> getLatLngFromGps(List<CoordinatePoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (points == null || points.size() == 0) return latLngs;
        for (int i = 0; i < points.size(); i++) {

            // Hand-collected points keep their stored Baidu coordinates. All other points convert
            // x/y from GPS, so the output has one entry per input point, in the same order.
            latLngs.add(points.get(i).isIsBdMapHandCollect()
                    ? new LatLng(points.get(i).getBdLatitude(), points.get(i).getBdLongitude())
                    : getLatLngFromGps(points.get(i).getX(), points.get(i).getY()));
        }
        return latLngs;
    }
}
