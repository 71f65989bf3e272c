/*
 * Maps a tile's column, row and zoom to a WMS bounding-box query. Pixel edges become metre values
 * at the zoom's resolution, those become longitude and latitude, and each corner then passes
 * through PositionUtil.gcj_To_Gps84. Subclasses supply getTileUrl and add the tileBounds result to
 * their request.
 */
package com.meldara.gis.mapmanager.Entity;

import com.google.android.gms.maps.model.UrlTileProvider;
import com.meldara.communication.object.GpsPoint;

/**
 * WMS 瓦片服务
 */
public abstract class WMSTileProvider extends UrlTileProvider {
    private static int titleSize = 256;
    private final double initialResolution = 156543.03392804062;
    private final double originShift = 2.0037508342789244E07;
    private final double HALF_PI = 1.5707963267948966;
    private final double RAD_PER_DEGREE = 0.017453292519943295;
    private final double HALF_RAD_PER_DEGREE = 0.008726646259971648;
    private final double METER_PER_DEGREE = 111319.49079327358;
    private final double DEGREE_PER_METER = 8.983152841195214e-06;

    public WMSTileProvider(int tileSizeX,
                           int tileSizeY) {
        super(tileSizeX, tileSizeY);
    }

    /**
     * Converts pyramid pixel coordinates in given zoom level to EPSG:900913 meters
     */
    private double Pixels2Meters(int x, int align) {

        double res = Resolution(align);
        return x * res - originShift;
    }

    /**
     * Worked case, zoom 0 tile (0, 0): the resolution is initialResolution, so minx = −originShift
     * and maxx = 256·initialResolution − originShift = +originShift. Meters2Lon turns these into
     * about −180 and 180. y values are negated, so row 0 is at the top and row ty gives its tile's
     * top edge. Pixel offsets always use titleSize 256, and the string always ends with WIDTH=256
     * and HEIGHT=256.
     */
    public String tileBounds(int tx, int ty, int align) {
        double minx = Pixels2Meters(tx * titleSize, align);
        double maxy = -Pixels2Meters(ty * titleSize, align);
        double maxx = Pixels2Meters((tx + 1) * titleSize, align);
        double miny = -Pixels2Meters((ty + 1) * titleSize, align);
        minx = Meters2Lon(minx);
        miny = Meters2Lat(miny);
        maxx = Meters2Lon(maxx);
        maxy = Meters2Lat(maxy);

        GpsPoint minGpsPoint = PositionUtil.gcj_To_Gps84(miny, minx);
        minx = Math.toDegrees(minGpsPoint.L);
        miny = Math.toDegrees(minGpsPoint.B);

        GpsPoint maxGpsPoint = PositionUtil.gcj_To_Gps84(maxy, maxx);
        maxx = Math.toDegrees(maxGpsPoint.L);
        maxy = Math.toDegrees(maxGpsPoint.B);

        return minx + "," + Double.toString(miny) + "," + Double.toString(maxx) + "," + Double.toString(maxy) + "&WIDTH=256&HEIGHT=256";
    }

    /**
     * Each zoom step halves the size of a pixel: zoom 1 gives initialResolution / 2.
     */
    private double Resolution(int align) {
        return initialResolution / Math.pow(2, align);
    }

    /*地图上的米(即最上面计算的那个)，转换成经纬度*/
    private double Meters2Lon(double mx) {
        return mx * DEGREE_PER_METER;
    }

    private double Meters2Lat(double my) {
        // Converts metres to degrees, then to radians, and applies 2·atan(exp(v)) − π/2; v = 0
        // gives latitude 0.
        return (Math.atan(Math.exp(DEGREE_PER_METER * my * RAD_PER_DEGREE)) * 2 - HALF_PI) * (180 / Math.PI);
    }

    /*经纬度转换成地图上的米*/
    private double Lon2Meter(double mx) {
        return mx * METER_PER_DEGREE;
    }

    private double Lat2Meter(double my) {
        return Math.log(Math.tan((90 + my) * HALF_RAD_PER_DEGREE)) / RAD_PER_DEGREE * METER_PER_DEGREE;
    }
}
