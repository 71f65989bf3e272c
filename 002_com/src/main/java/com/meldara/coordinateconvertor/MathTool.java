/*
 * Keeps one process-wide CoordinateConverter and datum parameter set in static fields, and offers
 * static wrappers that convert between map, engineering (xyz), geodetic (BLH) and screen
 * coordinates. One of the init overloads must run first: until mConverter is set, every wrapper
 * that uses the converter returns without writing its output array, and the MapIs checks return
 * false. The map-view overload also writes the DamInfo's spatial reference onto the IEMap through
 * Ref2Dam.dam2sf. Screen conversions pass through the OV_MapView's Wp2Lp or Lp2Wp before or after
 * the converter step.
 */
package com.meldara.coordinateconvertor;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IEMap;
import EMap.OV_MapView.OV_MapView;

import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import com.meldara.coordinatemanager.model.CoordinateConverter;
import com.meldara.coordinatemanager.model.DamInfo;

/**
 * 坐标转换工具类
 */
public final class MathTool {

    /**
     * Null until an init overload builds it, and null again after release.
     */
    private static CoordinateConverter mConverter;
    /**
     * Each init replaces this with the DamInfo's own datum object, even when init then returns
     * early.
     */
    private static ZHDDatumPar mDatumPar = new ZHDDatumPar();


    public static CoordinateConverter getCoordinateConverter() {
        return mConverter;
    }


    /**
     * Replaces the converter without releasing the old one, so releasing the previous instance is
     * up to the caller.
     */
    public static void setCoordinateConverter(CoordinateConverter cor)
    {
        mConverter = cor;
    }


    public static ZHDDatumPar getDatumPar() {
        return mDatumPar;
    }


    public static ZHDTempPar getTempPar() {
        if (mConverter != null)
            return mConverter.getTempPar();
        return null;
    }


    /**
     * Reads the map's current spatial reference so that its coordinate unit can be compared with
     * the DamInfo's. The map reference is overwritten and a new converter is built only when the
     * two units match.
     */
    public static void init(DamInfo damInfo, IEMap iemap, String path)
    {
        IEStruct.Spatial_Ref sf = new IEStruct.Spatial_Ref();
        iemap.GetSpatialRef(sf);
        mDatumPar = damInfo.getDatumPar();
        boolean flag = damInfo.getCoordinateUnitType().toInt() == sf.coorUnit();
        // On a unit mismatch the map keeps its reference and any earlier mConverter stays in use,
        // although mDatumPar was already replaced above.
        if (!flag) {
            return;
        }
        iemap.SetSpatialRef(Ref2Dam.dam2sf(damInfo));
        mConverter = new CoordinateConverter(mDatumPar, path);

    }

    /**
     * Builds the converter without touching any map. Any exception is printed and swallowed, and
     * mConverter keeps its previous value if construction throws.
     */
    public static void init(DamInfo damInfo, String path)
    {
        try {
            mDatumPar = damInfo.getDatumPar();
            mConverter = new CoordinateConverter(mDatumPar, path);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls the converter's own release before dropping the reference. A second call finds null
     * and only assigns null again.
     */
    public static void release() {
        if (mConverter != null) {
            mConverter.release();
        }
        mConverter = null;
    }



    /**
     * map系的坐标转大地坐标
     *
     * @param x     map系x
     * @param y     map系y
     * @param h     map系高程
     * @param dlatt 传出坐标
     */
    public static void mapToBLH(double x, double y, double h, double[] dlatt) {
        if (mConverter != null) {
            mConverter.mapToBLH(x, y, h, dlatt);
        }
    }

    /**
     * map系的坐标转大地坐标
     *
     * @param x     map系x
     * @param y     map系y
     * @param h     map系高程
     * @param out   pos数组
     *
     */
    public static void mapToDstBLH(double x, double y, double h, double[] out) {
        if (mConverter != null) {
            mConverter.mapToDstBLH(x, y, h, out);
        }
    }

    /**
     * map系的坐标转工程坐标
     *
     * @param x   map系北方向
     * @param y   map系东方向
     * @param h   map系高程
     * @param out pos数组
     */
    public static void mapToXyz(double x, double y, double h, double[] out) {
        if (mConverter != null) {
            mConverter.mapToXyz(x, y, h, out);
        }
    }

    /**
     * 工程坐标转地图坐标
     *
     * @param x   传入北方向值
     * @param y   传入东方向值
     * @param h   传入高程值
     * @param out 坐标结果
     */
    public static void xyzToMap(double x, double y, double h, double[] out) {
        if (mConverter != null) {
            mConverter.xyzToMap(x, y, h, out);
        }
    }

    /**
     * Wp2Lp gives map coordinates, and mapToXyz fills a three-element scratch array at height 0.
     * Only x and y are copied out, and only when out has exactly two elements; with any other
     * length, out is left untouched.
     */
    public static void screenToXy(OV_MapView ovMap,  int x, int y ,double[] out)
    {
        if (mConverter != null) {
            IEBase.f64Point_t mapXy = ovMap.getMapView().Wp2Lp(x , y);
            if (out.length == 2)
            {
                double[] xy = new double[3];
                mConverter.mapToXyz(mapXy.x,mapXy.y , 0 , xy );
                out[0] = xy[0];
                out[1] = xy[1];
            }
        }
    }

    /**
     * Engineering x/y at height 0 goes through xyzToMap, and Lp2Wp then turns the map point into
     * integer screen coordinates in pointOut[0] and pointOut[1].
     */
    public static void xyToScreen(OV_MapView ovMap,  double x, double y ,int[] pointOut)
    {
        if (mConverter != null) {

            double[] mapXy = new double[3];
            mConverter.xyzToMap(x,y , 0 , mapXy);
            IEBase.lPoint_t pt = ovMap.getMapView().Lp2Wp(mapXy[0] , mapXy[1]);
            pointOut[0] = pt.x;
            pointOut[1] = pt.y;
        }
    }

    /**
     * No degree-to-radian step happens here, unlike latLngToMap, so latt and logt must already be
     * in the units latLogToMap expects.
     */
    public static void latLngToScreen(OV_MapView ovMap, double latt, double logt, double h, int[] pointOut)
    {
        if (mConverter != null) {
            double[] mapxy = new double[3];
            mConverter.latLogToMap(latt,logt , h , mapxy);
            IEBase.lPoint_t pt = ovMap.getMapView().Lp2Wp(mapxy[0] ,mapxy[1]);
            pointOut[0] = pt.x;
            pointOut[1] =pt.y;
        }
    }


    /**
     * Needs no converter, because only the view's Wp2Lp is used. out must hold at least two
     * elements.
     */
    public static void screenToMap(OV_MapView ovMap,  int x, int y, double[] out) {

        IEBase.f64Point_t pt =  ovMap.getMapView().Wp2Lp( x, y);
        out[0] = pt.x;
        out[1] = pt.y;
    }




    /**
     * mapToBLH gives radians, which are scaled by 180/π to degrees; for example, 0.5 rad becomes
     * about 28.6479°. Height is 0 going in and coming out, and out needs three elements.
     */
    public static void screenToLatLng(OV_MapView ovMap,  int x, int y, double[] out) {
        if (mConverter != null) {
            IEBase.f64Point_t pt = ovMap.getMapView().Wp2Lp( x, y);
            double[] blh = new double[3];
            mConverter.mapToBLH(pt.x, pt.y, 0, blh);
            out[0]=blh[0]*180/Math.PI;
            out[1]=blh[1]*180/Math.PI;
            out[2]=0;
        }
    }

    /**
     * 经纬度转地图坐标
     *
     * @param latt 纬度(角度)
     * @param logt 经度(角度)
     * @param h    高程
     * @param out  传出坐标
     */
    public static void latLngToMap(double latt, double logt, double h, double[] out) {
        // For example, 30° becomes 30 × π / 180 ≈ 0.5236 rad before blhToMap is called, which is
        // the unit BLHToMap takes directly.
        if (mConverter != null) {
            // 角度转换为弧度
            mConverter.blhToMap(latt * Math.PI / 180, logt * Math.PI / 180, h, out);
        }
    }

    /**
     * 大地坐标转地图坐标
     *
     * @param b    弧度
     * @param l    弧度
     * @param h    高程(米)
     * @param xyhm 传出坐标
     */
    public static void BLHToMap(double b, double l, double h, double[] xyhm) {
        if (mConverter != null) {
            mConverter.blhToMap(b, l, h, xyhm);
        }
    }

    /**
     * 源参考坐标转目标参考系坐标
     *
     * @param x   源坐标系x弧度
     * @param y   源坐标系y单位为弧度
     * @param h   源坐标系h单位米
     * @param out 目标坐标系x，y，h 弧度、弧度、单位m
     */
    public static void srcToDst(double x, double y, double h, double[] out) {
        if (mConverter != null) {
            mConverter.srcToDst(x, y, h, out);
        }
    }

    public static void latLngToXyz(double latt, double logt, double h, double[] out) {
        if (mConverter != null) {
            mConverter.latLngToXyz(latt, logt, h, out);
        }
    }


    public static void xyzToLatLng(double Bx, double Ly, double h, double[] out) {
        if (mConverter != null) {
            mConverter.xyzToLatLng(Bx, Ly, h, out);
        }
    }



    public static void xyzToBLH(double Bx, double Ly, double h, double[] out) {
        if (mConverter != null) {
            mConverter.xyzToBLH(Bx, Ly, h, out);
        }
    }


    public static void blhToXyh(double b, double l, double h, double[] out) {
        if (mConverter != null) {
            mConverter.blhToXyh(b, l, h, out);
        }
    }


    public static void blhProjection(double b, double l, double h, double[] out) {
        if (mConverter != null) {
            mConverter.blhProjection(b, l, h, out);
        }
    }


    public static boolean MapIsXYZ()
    {
        if ( mConverter != null &&  mConverter.getCoordinateSystem().toInt() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_PRJ.toInt() )
        {
            return true;
        }else
        {
            return false;
        }
    }

    public static boolean MapIsBLH()
    {
        if ( mConverter != null &&  mConverter.getCoordinateSystem().toInt() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt() )
        {
            return true;
        }else
        {
            return false;
        }
    }


    /**
     * Local ellipsoid code 2 is the code that Ref2Dam.ConvertToHdEarthType maps to WGS84, so this
     * is true only for a geographic system on that ellipsoid.
     */
    public static boolean MapIsWGS84BLH()
    {
        if ( mConverter != null &&
                mConverter.getLocalEllipsoid() ==2
                &&
                mConverter.getCoordinateSystem().toInt() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt() )
        {
            return true;
        }else
        {
            return false;
        }
    }
    public static boolean isValid()
    {
        boolean flag = mConverter == null;
        return !flag;
    }


    public static void blhToX(double b, double l, double h, double[] val)
    {
        if (mConverter != null)
        {

            mConverter.blhToX(b,l,h,val);
        }

    }


}
