/*
 * Converts IEGeoPoint coordinates and rectangles between the stored form and the form a shapefile
 * projection needs. The stored form is either latitude/longitude in radians or XYZ space
 * coordinates. Two flags pick the branch: prjIsDegree and prjIsBlh. Points are changed in place
 * through SetX/SetY/SetZ, with X as longitude and Y as latitude in the latitude/longitude forms.
 * The private helpers call MathTool.xyzToLatLng and MathTool.latLngToXyz, whose latitude and
 * longitude this code treats as degrees. When both flags are false, the point-conversion methods
 * leave the point untouched.
 */
package com.meldara.trackmanager.model.export;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGeoPoint;

import ZHD.Coordlib.struct.ZHDDatumPar;

import com.meldara.coordinateconvertor.MathTool;

public class CoordConvert {
    /*
    * 将shp里读取的坐标点转换为ed2需要的坐标点，注意是空间坐标
    * */
    public static void ConvertShpToEd2(IEGeoPoint sourcePt, boolean prjIsDegree, boolean prjIsBlh){
        //角度，经纬度
        if (prjIsDegree && prjIsBlh){
            // For example, X = 90 becomes 90/180·π = π/2.
            sourcePt.SetX(sourcePt.GetX()/180*Math.PI);
            sourcePt.SetY(sourcePt.GetY()/180*Math.PI);
        }else if (prjIsDegree && !prjIsBlh){
            //角度ENH
            GeoPointToXYZ(sourcePt);
        }else if (!prjIsDegree && prjIsBlh){
            GeoPointToBLHradian(sourcePt); //转换经纬度并转弧度
        }
    }

    /*
    * ed2数据写入到shp，需要反算，注意是空间坐标
    * */
    public static void ConvertEd2ToShp(IEGeoPoint sourcePt, boolean prjIsDegree, boolean prjIsBlh){
        //角度，经纬度
        if (prjIsDegree && prjIsBlh){
            sourcePt.SetX(Math.toDegrees(sourcePt.GetX()));
            sourcePt.SetY(Math.toDegrees(sourcePt.GetY()));
        }else if (prjIsDegree && !prjIsBlh){
            //角度ENH
            sourcePt.SetX(Math.toDegrees(sourcePt.GetX()));
            sourcePt.SetY(Math.toDegrees(sourcePt.GetY()));
            // The degree step must come first because latLngToXyz is fed degrees.
            GeoPointToXYZ(sourcePt);
        }else if (!prjIsDegree && prjIsBlh){
            GeoPointToBLH(sourcePt); //转换XYZ为经纬度
        }
    }

    /*
    * 查询结果反算
    * */
    public static void ConvertGeoPoint(IEGeoPoint sourcePt, boolean prjIsDegree, boolean prjIsBlh){
        //角度，经纬度
        if (prjIsDegree && prjIsBlh){
            return; //已是经纬度
        }else if (prjIsDegree && !prjIsBlh){
            //角度ENH
            GeoPointToXYZ(sourcePt);
        }else if (!prjIsDegree && prjIsBlh){
            GeoPointToBLH(sourcePt); //转换XYZ为经纬度
        }
    }


    /*
    * 将所有弧度转为角度表示
    * */
    public static IEGeoPoint RadianConvertDegree(double lng, double lat, double high){
        IEGeoPoint point = new IEGeoPoint();
        point.SetX(lng*180/Math.PI);
        point.SetY(lat*180/Math.PI);
        point.SetZ(high);
        return point;
    }

    /*
    * 将所有弧度转为角度表示
    * */
    public static void ConvertDRect(IEStruct.f64Rect rect, boolean prjIsDegree, ZHDDatumPar stcPar, boolean prjIsBlh){
        IEGeoPoint ptLeftBottom = new IEGeoPoint();
        ptLeftBottom.SetX(rect.xmin());
        ptLeftBottom.SetY(rect.ymin());
        ptLeftBottom.SetZ(0);

        IEGeoPoint ptRightTop = new IEGeoPoint();
        ptRightTop.SetX(rect.xmax());
        ptRightTop.SetY(rect.ymax());
        ptRightTop.SetZ(0);

        //角度，经纬度
        if (prjIsDegree && prjIsBlh){
            //弧度转为角度
            ptLeftBottom.SetX(ptLeftBottom.GetX()*180/Math.PI);
            ptLeftBottom.SetY(ptLeftBottom.GetY()*180/Math.PI);

            //弧度转为角度
            ptRightTop.SetX(ptRightTop.GetX()*180/Math.PI);
            ptRightTop.SetY(ptRightTop.GetY()*180/Math.PI);
        }else if (prjIsDegree && !prjIsBlh){
            //角度ENH
            ptLeftBottom.SetX(ptLeftBottom.GetX()*180/Math.PI);
            ptLeftBottom.SetY(ptLeftBottom.GetY()*180/Math.PI);

            ptRightTop.SetX(ptRightTop.GetX()*180/Math.PI);
            ptRightTop.SetY(ptRightTop.GetY()*180/Math.PI);

            GeoPointToXYZ(ptLeftBottom);
            GeoPointToXYZ(ptRightTop);
        }else if (!prjIsDegree && prjIsBlh){

            GeoPointToBLH(ptLeftBottom); //转换XYZ为经纬度
            GeoPointToBLH(ptRightTop); //转换XYZ为经纬度
        }

        rect.xmin(ptLeftBottom.GetX());
        rect.ymin(ptLeftBottom.GetY());
        rect.xmax(ptRightTop.GetX());
        rect.ymax(ptRightTop.GetY());
    }

    /**
     * 度转弧度
     *
     * @param B B,L,h
     * @return 弧度
     */
    public static IEGeoPoint degree2radian(double B, double L, double h) {
        IEGeoPoint point = new IEGeoPoint();
        point.SetX(getRadian(B));
        point.SetY(getRadian(L));
        point.SetZ(getRadian(h));
        return point;
    }

    /**
     * 弧度转度
     *
     * @param point B,L,h
     */
    public static void radian2degree(IEGeoPoint point) {
        point.SetX(getDegree(point.GetX()));
        point.SetY(getDegree(point.GetY()));
        point.SetZ(getDegree(point.GetZ()));
    }

    // 根据度获取弧度
    private static double getRadian(double degree) {
        return degree / 180. * Math.PI;
    }

    // 根据弧度获取度
    private static double getDegree(double radian) {
        return 180. * radian / Math.PI;
    }

    //转经纬度。
    private static void GeoPointToBLH(IEGeoPoint sourcePt){
        double[] BLH = new double[3];
        MathTool.xyzToLatLng(sourcePt.GetX(), sourcePt.GetY(), sourcePt.GetZ(), BLH);
        sourcePt.SetX(BLH[1]);
        sourcePt.SetY(BLH[0]);
        sourcePt.SetZ(BLH[2]);
    }

    //转经纬度弧度。
    private static void GeoPointToBLHradian(IEGeoPoint sourcePt){
        double[] BLH = new double[3];
        MathTool.xyzToLatLng(sourcePt.GetX(), sourcePt.GetY(), sourcePt.GetZ(), BLH);
        sourcePt.SetX(BLH[1]/180*Math.PI);//角度转弧度
        sourcePt.SetY(BLH[0]/180*Math.PI);
        sourcePt.SetZ(BLH[2]);
    }

    // 空间坐标获取空间数据
    private static void GeoPointToXYZ(IEGeoPoint sourcePt) {
        double[] XYZ = new double[3];
        MathTool.latLngToXyz(sourcePt.GetY(), sourcePt.GetX(), sourcePt.GetZ(), XYZ);
        sourcePt.SetX(XYZ[0]);
        sourcePt.SetY(XYZ[1]);
        sourcePt.SetZ(XYZ[2]);
   }

    /**
     * 坐标系类型
     */
    public enum CoordConvertType {
        NOTransform,   //不转换保持原始XYZ
        ToPrj, //转
        ToBLH  //转经纬度
    }

    //获取坐标转换类型
    public static CoordConvertType getCovertType(boolean prjIsDegree, boolean prjIsBlh){
        CoordConvertType ct = null;
        if (prjIsBlh && prjIsDegree) ct = CoordConvertType.NOTransform;
        if (prjIsBlh && !prjIsDegree) ct = CoordConvertType.ToBLH;
        if (!prjIsBlh && !prjIsDegree) ct = CoordConvertType.NOTransform;
        if (!prjIsBlh && prjIsDegree) ct = CoordConvertType.ToPrj;
        return ct;
    }

    /**
     * 查询显示时,坐标转换
     */
    public static void getTransformCoord(CoordConvertType covertType,IEGeoPoint sourcePt){
        switch (covertType){
            case ToBLH:
                GeoPointToBLH(sourcePt);
                break;
            case ToPrj:
                GeoPointToXYZ(sourcePt);
                break;
            default:
                break;
        }
    }
}
