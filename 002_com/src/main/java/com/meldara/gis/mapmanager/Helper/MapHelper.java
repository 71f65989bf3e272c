/*
 * Static helpers for map display and the project extent: the online map type from system settings,
 * the midpoint of a rectangle, a zoom level chosen from a rectangle's size, an 8-hour shift of a
 * timestamp string, the spherical centre of latitude/longitude points, and the project's map range
 * in degrees. The only shared state is the date format and split pattern used by changeUtcToTime.
 */
package com.meldara.gis.mapmanager.Helper;

import EMap.IO_Base.IEStruct;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.SurroundAreaComp;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MapHelper {
    private final static String TAG = MapHelper.class.getSimpleName();

    /**
     * Regex for a literal dot; changeUtcToTime keeps only the text before the first dot, so any
     * fractional part of the seconds is dropped.
     */
    private static String mSplit = "\\.";

    /**
     * Used both to parse and to format in changeUtcToTime, so input and output share one pattern.
     */
    private static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Returns -1 when SystemSettingManager has no instance.
     */
    public static int getCurrentOnlineMapType(){
        if (SystemSettingManager.getInstance() != null){
            int mapType = SystemSettingManager.getInstance().getChangeMapInfo().getCurrentMapType();
            return mapType;
        } else {
            return -1;
        }
    }

    /**
     *
     * @param rect 工程范围
     * @return 范围中心点，rect 为空时返回 null
     */
    public static IEStruct.f64Point getFeatureCentralPoint(IEStruct.f64Rect rect){
        IEStruct.f64Point point = new IEStruct.f64Point();
        if(rect == null){
           return null;
        } else {

            // Midpoint of each axis; x from 100 to 300 gives 200.
            double x = (rect.xmax()+rect.xmin())/2;
            double y = (rect.ymax()+rect.ymin())/2;
            point.x(x);
            point.y(y);
            return point;
        }
    }




    /**
     * Picks a zoom level from the longer side of rect: the smallest threshold the side does not
     * exceed fixes the level, from 21 at 50 units or less down to 9 above 20000. A 750 by 300
     * rectangle has a longer side of 750, above 600 and within 800, so the level is 15. A null
     * rect also yields 15.
     */
    public static int calculateOnlineMapScale(IEStruct.f64Rect rect){
        if (rect == null){
            return 15;
        }
        int level = 0;
       double max = Math.max(Math.abs(rect.xmax() - rect.xmin()), Math.abs(rect.ymax() - rect.ymin()));
       if (max<=50){
           level = 21;
       } else if (max<=100){
           level = 20;
       } else if (max<=200){
           level = 19;
       } else if (max<=300){
           level = 18;
       } else if (max<=400){
           level = 17;
       } else if (max<=600){
           level = 16;
       } else if (max<=800){
           level = 15;
       } else if (max<=1000){
           level = 14;
       } else if (max<=2000){
           level = 13;
       } else if (max<=5000){
           level = 12;
       } else if (max<=10000){
           level = 11;
       } else if (max<=20000){
           level = 10;
       } else {
           level = 9;
       }
       return level;
    }

    /**
     * Parses the part before the first dot with mDateFormat, adds 8 hours through Calendar, which
     * carries into the next day when needed, and formats the result back. Returns null for null
     * input or for text that fails to parse, and parse errors are logged.
     */
    public static String changeUtcToTime(String dateStr) {
        String dataTime;
        if (dateStr != null) {
            String[] split = dateStr.split(mSplit);
            dateStr = split[0];
            try {
                Date date = mDateFormat.parse(dateStr);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY, 8);
                Date time = calendar.getTime();

                dataTime = mDateFormat.format(time);
                return dataTime;
            } catch (ParseException e) {
                LogUtil.addError(e, TAG, "changeTimeFormat");
            }
        }
        return null;
    }


    /**
     * Averages points on the unit sphere rather than averaging degrees. getX is read as latitude
     * and getY as longitude, each point becomes a 3D unit vector, and the mean vector is turned
     * back into latitude and longitude with altitude 0. Two equator points at longitude 179 and
     * -179 give 180, where a plain average would give 0. An empty list divides zero by zero and
     * yields NaN coordinates.
     */
    public static CoordinatePoint getCenterPoint(List<CoordinatePoint> layerLatLngList) {
        int total = layerLatLngList.size();
        double X = 0, Y = 0, Z = 0;
        for (CoordinatePoint g : layerLatLngList) {
            double lat, lon, x, y, z;
            lat = g.getX() * Math.PI / (double) 180;
            lon = g.getY()* Math.PI / (double) 180;
            x = Math.cos(lat) * Math.cos(lon);
            y = Math.cos(lat) * Math.sin(lon);
            z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }
        X = X / total;
        Y = Y / total;
        Z = Z / total;
        double Lon = Math.atan2(Y, X);
        double Hyp = Math.sqrt(X * X + Y * Y);
        double Lat = Math.atan2(Z, Hyp);
        return  new CoordinatePoint(Lat* (double) 180/Math.PI,Lon* (double) 180/Math.PI,0);
    }

    /**
     * 获取地图范围的最大(小)经度和最大(小)纬度
     */
    public   static SurroundAreaComp getFullBdLatLng() {
        // Without a valid project there is no map range, so null is returned.
        if (!ProjectEntity.getInstance().isValid()){
            return null;
        }
        IEStruct.f64Rect rect = new IEStruct.f64Rect();

        ProjectEntity.getInstance().getMap().getMap().GetMapRange(rect);

        double Ymin;
        double YMax;
        double Xmin;
        double XMax;

        if (rect == null){
            return null;
        }
        // In a geographic system the range values are converted from radians; the X fields take
        // the y bounds and the Y fields take the x bounds.
        if (ProjectEntity.getInstance().isGeoCoordSystem()){
            //地理坐标
            Ymin = Math.toDegrees(rect.xmin());
            YMax = Math.toDegrees(rect.xmax());
            Xmin = Math.toDegrees(rect.ymin());
            XMax = Math.toDegrees(rect.ymax());
        } else {
            //投影坐标
            double[] blh = new double[3];
            // A projected range is converted corner by corner. blh is reused, so the min corner's
            // values are read before the second call overwrites them; X fields take blh[0] and Y
            // fields take blh[1].
            MathTool.xyzToBLH(rect.xmin(),rect.ymin(),0,blh);
            Ymin = Math.toDegrees(blh[1]);
            Xmin = Math.toDegrees(blh[0]);
            MathTool.xyzToBLH(rect.xmax(),rect.ymax(),0,blh);
            YMax = Math.toDegrees(blh[1]);
            XMax = Math.toDegrees(blh[0]);
        }
        SurroundAreaComp Area = new SurroundAreaComp();
        Area.Xmin = Xmin;
        Area.Xmax = XMax;
        Area.Ymin = Ymin;
        Area.Ymax = YMax;
        return Area;
    }
}
