/*
 * Gives the horizontal distance between two longitude/latitude points through one lazily created
 * shared instance. Each point is converted to x, y, z at zero height, and only the x and y values
 * are passed to a planar distance.
 */
package com.meldara.gis.mapmanager.ARLoft;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.utils.math.GeoCalculator;

public class MeasureUtil {

    private static MeasureUtil measureUtil=null;
    public static MeasureUtil getInstance(){
        if (measureUtil==null){
            measureUtil=new MeasureUtil();
        }
        return measureUtil;
    }

    /**
     * 计算两点之间的水平距离
     *
     * @param lng0   起点：经度
     * @param lat0   起点：纬度
     * @param lng1   终点：经度
     * @param lat1   终点：纬度
     * @return double
     */
    public double measureDistance(double lng0, double lat0, double lng1, double lat1) {
        //大地坐标转平面直角坐标系
        double[] xyz0 = new double[3];
        // The end point fills xyz0 and the start point fills xyz1, the reverse of the parameter
        // order.
        MathTool.latLngToXyz(lat1, lng1, 0, xyz0);
        double[] xyz1 = new double[3];
        MathTool.latLngToXyz(lat0, lng0, 0, xyz1);
        //计算两点之间的水平距离（切面距离)
        double distance = (GeoCalculator.dis(xyz0[0], xyz0[1], xyz1[0], xyz1[1]));
        return distance;
    }

}
