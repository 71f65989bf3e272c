// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): screen pixels to latitude/longitude and back, as a flat scale around the map centre
// (360 degrees over 256 * 2^zoom pixels).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap mMap;

    Projection(BaiduMap map) {
        mMap = map;
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, mMap.getMapStatus().zoom));
    }

    public LatLng fromScreenLocation(Point p) {
        MapStatus s = mMap.getMapStatus();
        double d = degreesPerPixel();
        return new LatLng(s.target.latitude - (p.y - mMap.mHeight / 2.0) * d,
                s.target.longitude + (p.x - mMap.mWidth / 2.0) * d);
    }

    public Point toScreenLocation(LatLng ll) {
        MapStatus s = mMap.getMapStatus();
        double d = degreesPerPixel();
        return new Point((int) Math.round(mMap.mWidth / 2.0 + (ll.longitude - s.target.longitude) / d),
                (int) Math.round(mMap.mHeight / 2.0 - (ll.latitude - s.target.latitude) / d));
    }
}
