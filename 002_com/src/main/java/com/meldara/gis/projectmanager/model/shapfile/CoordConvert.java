/*
 * Converts IEGeoPoint coordinates between angles in degrees or radians and projected XYZ values
 * through MathTool. Two boolean flags choose the direction. True then false projects the point
 * through geoPointToXYZ. False then true inverts it through one of the BLH helpers. Equal flags
 * either leave the point alone or only rescale its angles. Most methods write back into the given
 * point or rectangle, while RadianConvertDegree and degree2radian build a new point. The private
 * helpers copy MathTool's three-slot buffer back into X, Y and Z.
 */
package com.meldara.gis.projectmanager.model.shapfile;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGeoPoint;

import ZHD.Coordlib.struct.ZHDDatumPar;

import com.meldara.coordinateconvertor.MathTool;

/**
 * 坐标转换工具
 */
public class CoordConvert {

    public CoordConvert() {
    }

    /**
     * 坐标转换，不能敢保证精度
     */
    public static IEGeoPoint convertPoint(IEGeoPoint p, boolean isStartRadion, boolean isEndRadion) {
        if (p == null) {
            return p;
        }
        if (isStartRadion == isEndRadion) {//如果类型相同，则不做转换
        } else if (isStartRadion && (!isEndRadion)) {

            geoPointToXYZ(p);

        }else if ((!isStartRadion) && isEndRadion) {
            geoPointToBLHradian(p);
        }
        return p;
    }

    /**
     * 由shp格式的点转换成ed2格式的点
     */
    public static void ConvertShpToEd2(IEGeoPoint p, boolean isStartRadion, boolean isEndRadion) {
        if (isStartRadion==false&&isEndRadion==false){
            return;
        }
       // An angular start is first rescaled from degrees to radians, so with both flags true this
       // rescale is the only change, e.g. 180 becomes π.
       if (isStartRadion){//先将角度值转成弧度值再计算
           p.SetX(Math.toRadians(p.GetX()));
           p.SetY(Math.toRadians(p.GetY()));
       }

       if (isStartRadion == isEndRadion) {//如果类型相同，则不做转换
       } else if (isStartRadion && (!isEndRadion)) {

           geoPointToXYZ(p);

       }else if ((!isStartRadion) && isEndRadion) {
           geoPointToBLHradian(p);
       }

    }

    /**
     * 由ed2格式的点转换成shp格式的点
     */
    public static void ConvertEd2ToShp(IEGeoPoint p, boolean isStartRadion, boolean isEndRadion) {

        // Both flags true turns radian X and Y back into degrees, e.g. π/2 becomes 90. False then
        // true goes through GeoPointToBLH, which gives degrees, not radians.
        if (isStartRadion && isEndRadion){
            p.SetX(p.GetX()*180/Math.PI);
            p.SetY(p.GetY()*180/Math.PI);
        }else if (isStartRadion && (!isEndRadion)) {
            geoPointToXYZ(p);
        }else if ((!isStartRadion) && isEndRadion) {
            GeoPointToBLH(p);
        }

    }


    /**
     * 将弧度值转成角度值，高度值不变
     */
    public static IEGeoPoint RadianConvertDegree(double radX,double radY, double radZ) {
        // Builds a new point instead of changing one; Z is copied as it is.
        IEGeoPoint p = new IEGeoPoint();
       p.SetX(radX*180/Math.PI);
       p.SetY(radY*180/Math.PI);
       p.SetZ(radZ);
       return p;
    }

    /**
     * 矩形转换
     * @param from_rect f64Rect
     * @param isStartRadian
     * @param nearDatum
     * @param isEndRadian
     */
    public static void ConvertDRect(IEStruct.f64Rect from_rect, boolean isStartRadian, ZHDDatumPar nearDatum, boolean isEndRadian) {
         //起始位置经纬度为弧度

        IEGeoPoint from_p = new IEGeoPoint();
         // The rectangle is converted through its two corners, (xmin, ymin) and (xmax, ymax), each
         // with height 0, using the same flag cases as ConvertEd2ToShp.
         from_p.SetX(from_rect.xmin());
         from_p.SetY(from_rect.ymin());
         from_p.SetZ(0.0);

        IEGeoPoint to_p = new IEGeoPoint();
        to_p.SetX(from_rect.xmax());
        to_p.SetY(from_rect.ymax());
        to_p.SetZ(0.0);

        //一一对称坐标转换
        if (isStartRadian && isEndRadian) {//弧度到角度
            from_p.SetX(from_p.GetX()*180/ Math.PI);
            from_p.SetY(from_p.GetY()*180/ Math.PI);

            to_p.SetX(to_p.GetX()*180/ Math.PI);
            to_p.SetY(to_p.GetY()*180/ Math.PI);

        } else if (isStartRadian && (!isEndRadian)) {//BLH 到XYZ
            geoPointToXYZ(from_p);

            geoPointToXYZ(to_p);

        }else if ((!isStartRadian) && isEndRadian) {//XYZ 到BLH
            GeoPointToBLH(from_p);

            GeoPointToBLH(to_p);
        }

        // Each converted corner goes back into the fields it came from, so from_rect itself is
        // changed.
        from_rect.xmin(from_p.GetX());
        from_rect.ymin(from_p.GetY());

        from_rect.xmax(to_p.GetX());
        from_rect.ymax(to_p.GetY());

    }


    /**
     * 角度转弧度
     */
    public static IEGeoPoint degree2radian(double x,double y,double z) {
        // Z is scaled by the same factor as X and Y, e.g. (180, 90, 0) gives (π, π/2, 0).
        IEGeoPoint res_p = new IEGeoPoint();
        res_p.SetX(getRadian(x));
        res_p.SetY(getRadian(y));
        res_p.SetZ(getRadian(z));
        return res_p;
    }

    /**
     * Works in place and rescales Z as well, unlike RadianConvertDegree.
     */
    public static void radian2degree(IEGeoPoint p) {
        p.SetX(getDegree(p.GetX()));
        p.SetY(getDegree(p.GetY()));
        p.SetZ(getDegree(p.GetZ()));
    }


    /**
     * XYZ 转成BLH
     */
    private static void GeoPointToBLH(IEGeoPoint p) {

        double[] blhBuf = new  double [3];
        double lon = p.GetX() ;
        double lat = p.GetY() ;
        double h =  p.GetZ() ;
        MathTool.xyzToLatLng(lon, lat, h, blhBuf);
        // Slot 0 of the buffer is written to Y and slot 1 to X, so the two are swapped relative to
        // buffer order; slot 2 becomes Z.
        p.SetX(blhBuf[1]);
        p.SetY(blhBuf[0]);
        p.SetZ(blhBuf[2]);
    }


    /**
     * XYZ 转成弧度BL
     */
    private static void geoPointToBLHradian(IEGeoPoint p) {

        double[] blhBuf = new  double [3];
        double lon = p.GetX() ;
        double lat = p.GetY() ;
        double h =  p.GetZ() ;
        MathTool.xyzToLatLng(lon, lat, h, blhBuf);
        // Same swap as GeoPointToBLH, but both angles are then turned into radians, while the
        // height is kept unchanged.
        p.SetX(Math.toRadians(blhBuf[1]));
        p.SetY(Math.toRadians(blhBuf[0]));
        p.SetZ(blhBuf[2]);
    }


    /**
     * BLH 转成XYZ
     */
    private static void geoPointToXYZ(IEGeoPoint p) {

        double[] xyhBuf = new  double [3];
        // Y goes in before X, the reverse of the point's order, and the three outputs are copied
        // back in buffer order.
        MathTool.blhToXyh(p.GetY(),p.GetX() ,p.GetZ(), xyhBuf);
        p.SetX(xyhBuf[0]);
        p.SetY(xyhBuf[1]);
        p.SetZ(xyhBuf[2]);
    }


    /**
     * 将角度转换为弧度
     */
    private static double getRadian(double d) {
        // E.g. 90 gives π/2.
        return d/180*Math.PI;
    }


    /**
     * 将弧度转换成角度
     */
    private static double getDegree(double radian) {
        return 180*radian/Math.PI;
    }



}
