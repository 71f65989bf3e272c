// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): point-in-polygon (ray casting on latitude/longitude) and point-in-circle (distance
// on the sphere) tests.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
        if (polygon == null || polygon.size() < 3 || point == null) {
            return false;
        }
        boolean inside = false;
        int n = polygon.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)) {
                double x = (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude;
                if (point.longitude < x) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    /** radius in metres. */
    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        return center != null && point != null && DistanceUtil.getDistance(center, point) <= radius;
    }
}
