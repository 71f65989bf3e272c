/*
 * Wraps the Coord library's conversions between map-plane coordinates, geodetic
 * latitude/longitude/height, and the source and local ellipsoids of one datum. It also solves
 * seven-parameter, four-parameter and height-fitting transformations from control point pairs.
 * Each instance holds a datum description and a ZHDTempPar whose ellipsoid table is indexed by the
 * datum's source and local ellipsoid ids, and the conversions read both. The constructor
 * classifies the datum as geographic or projected, and the map methods branch on that. Results go
 * into caller-supplied arrays of at least three elements, often with the library's two planar
 * outputs swapped. The solvers fill in missing point coordinates, call the library solver, then
 * write residuals back into each DotPair.
 */
package com.meldara.coordinatemanager.model;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.Grid.clib;
import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.ZHDCalusFour;
import ZHD.Coordlib.struct.ZHDCalusH;
import ZHD.Coordlib.struct.ZHDCalusSeven;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import com.meldara.coordinatemanager.base.CoordinateSetting;
import com.meldara.coordinatemanager.base.CoordinateType;
import com.meldara.core.data.RefObject;

public class CoordinateConverter {
    /**
     * Passed to the Coord calls as the working parameter block; its pEllipser array is indexed
     * with getLocalEllips() and getSouceEllips(), so both ids must be valid indexes into the table
     * loaded in the constructor.
     */
    private final ZHDTempPar mTempPar = new ZHDTempPar();
    /**
     * Null after release(); any method that dereferences it afterwards throws
     * NullPointerException.
     */
    private ZHDDatumPar mDatumPar;
    private CoordinateSetting mSetting;
    /**
     * Set once in the constructor. It decides whether the map methods copy values through or call
     * the library.
     */
    private CoordinateType mCoordinateType;

    static {
        // Runs once when the class is loaded, so it precedes any Coord call made through an
        // instance.
        Coord.init();
    }

    public CoordinateConverter(ZHDDatumPar datumPar, String ellipseContent) {
        mDatumPar = datumPar;
        // Loads the ellipsoid table from the supplied text. Later lookups index it by the datum's
        // ellipsoid ids.
        mTempPar.pEllipser = EllipseManager.ellipse.getZhdEllipser(ellipseContent);

        // 任一设备ID以"$$0"结尾表示地理坐标系，否则为投影坐标系
        String[] arrayIDs = mDatumPar.LimitedDeviceID.split(",");
        mCoordinateType = CoordinateType.Prj;
        for (int i = 0; i < arrayIDs.length; i++) {
            if (arrayIDs[i].endsWith("$$0")) {
                mCoordinateType = CoordinateType.Geo;
                break;
            }
        }
    }

    public ZHDTempPar getTempPar() {
        return mTempPar;
    }

    /**
     * Created lazily on first use. Its BLHisLocate flag picks the local or the source ellipsoid in
     * blhProjection and xyzProjectionReverse.
     */
    public CoordinateSetting getSetting() {
        if (mSetting == null) {
            mSetting = new CoordinateSetting();
        }
        return mSetting;
    }

    public CoordinateType getCoordinateSystem() {
        return mCoordinateType;
    }

    /**
     * 获取本地椭球id
     */
    public int getLocalEllipsoid() {
        return mDatumPar.getLocalEllips();
    }

    /**
     * 释放椭球和基准参数
     */
    public void release() {
        // After this, the projected branches and the solvers fail with NullPointerException. Only
        // the geographic pass-through branches still work.
        mTempPar.pEllipser = null;
        mDatumPar = null;
    }

    /**
     * 地图坐标转原始纬度经度高程,
     * 如果是投影坐标，会先转经纬度，在转原始坐标系
     * 如果是地理坐标，正常转化
     *
     * @param xlat    xlat
     * @param yLog    yLog
     * @param height  height
     * @param results results
     */
    public void mapToBLH(double xlat, double yLog, double height, double[] results) {
        RefObject<Double> lat = new RefObject<>(0.0);
        RefObject<Double> log = new RefObject<>(0.0);
        RefObject<Double> h = new RefObject<>(0.0);
        // In the geographic case the input is copied through, but results[0] takes yLog and
        // results[1] takes xlat, the same order as mapToDstBLH.
        if (mCoordinateType == CoordinateType.Geo) {
            results[0] = yLog;
            results[1] = xlat;
            results[2] = height;
        } else {
            // The full datum inverse is used here, with the second map value passed first,
            // matching the swapped order in which the map methods return planar pairs.
            Coord.xyhtoBLH(mDatumPar, mTempPar, yLog, xlat, height, lat, log, h);
            results[0] = lat.argvalue;
            results[1] = log.argvalue;
            results[2] = h.argvalue;
        }
    }

    /**
     * 地图坐标转目标椭球纬度经度高程,
     * 如果是投影坐标，会先转经纬度，在转目标椭球
     * 如果是地理坐标，正常转化
     *
     * @param xlat    xlat
     * @param yLog    yLog
     * @param height  height
     * @param results results
     */
    public void mapToDstBLH(double xlat, double yLog, double height, double[] results) {
        RefObject<Double> lat = new RefObject<>(0.0);
        RefObject<Double> log = new RefObject<>(0.0);
        RefObject<Double> h = new RefObject<>(0.0);
        // As in mapToBLH, this geographic branch returns latitude first.
        if (mCoordinateType == CoordinateType.Geo) {
            results[0] = yLog;
            results[1] = xlat;
            results[2] = height;
        } else {
            // Unlike mapToBLH, this branch only inverts the projection on the local ellipsoid with
            // xtoB. No datum transformation is applied, so the result stays on the local
            // ellipsoid.
            double a = mTempPar.pEllipser[mDatumPar.getLocalEllips()].getA();
            double f = mTempPar.pEllipser[mDatumPar.getLocalEllips()].getF();
            Coord.xtoB(ProjectionEnum.forValue(mDatumPar.getProjModel()), a, f, mDatumPar.PPs, yLog, xlat, height, lat, log, h, mDatumPar.PPs.getNorth(), mDatumPar.PPs.getEath());
            results[0] = lat.argvalue;
            results[1] = log.argvalue;
            results[2] = h.argvalue;
        }
    }

    /**
     * 地图坐标转xyz坐标
     *
     * @param xLop    xLop
     * @param yLat    yLat
     * @param height  height
     * @param results results
     */
    public void mapToXyz(double xLop, double yLat, double height, double[] results) {
        // Projected map coordinates already are plane coordinates and are copied unchanged.
        // Geographic input is projected through the datum instead.
        if (mCoordinateType == CoordinateType.Prj) {
            results[0] = xLop;
            results[1] = yLat;
            results[2] = height;
        } else {
            RefObject<Double> lat = new RefObject<>(0.0);
            RefObject<Double> log = new RefObject<>(0.0);
            RefObject<Double> h = new RefObject<>(0.0);
            Coord.BLHtoxyh(mDatumPar, mTempPar, yLat, xLop, height, lat, log, h);
            results[0] = log.argvalue;
            results[1] = lat.argvalue;
            results[2] = h.argvalue;
        }
    }

    public void xyzToMap(double x, double y, double h, double[] results) {
        // Mirrors mapToXyz. The geographic case is inverted with xyhtoBLH, with y passed first and
        // the two outputs swapped back on return.
        if (mCoordinateType == CoordinateType.Prj) {
            results[0] = x;
            results[1] = y;
            results[2] = h;
        } else {
            RefObject<Double> lat = new RefObject<>(0.0);
            RefObject<Double> log = new RefObject<>(0.0);
            RefObject<Double> h1 = new RefObject<>(0.0);
            Coord.xyhtoBLH(mDatumPar, mTempPar, y, x, h, lat, log, h1);
            results[0] = log.argvalue;
            results[1] = lat.argvalue;
            results[2] = h1.argvalue;
        }
    }

    /**
     * 在地图上显示，分为地理和投影
     *
     * @param lat     lat
     * @param log     log
     * @param h       h
     * @param results results
     */
    public void latLogToMap(double lat, double log, double h, double[] results) {
        // Degrees to radians, for example 90.0 becomes about 1.5708. blhToMap therefore receives
        // radians.
        lat = Math.PI * lat / 180.0;
        log = Math.PI * log / 180.0;
        blhToMap(lat, log, h, results);
    }

    /**
     * 显示线，分为地理和投影
     *
     * @param lat     lat
     * @param log     log
     * @param h       h
     * @param results results
     */
    public void blhToMap(double lat, double log, double h, double[] results) {
        RefObject<Double> x = new RefObject<>(0.0);
        RefObject<Double> y = new RefObject<>(0.0);
        RefObject<Double> h1 = new RefObject<>(0.0);
        // In a geographic system, the radians pass through with longitude first. Otherwise the
        // library's planar pair is returned swapped: y.argvalue first, then x.argvalue.
        if (mCoordinateType == CoordinateType.Geo) {
            results[0] = log;
            results[1] = lat;
            results[2] = h;
        } else {
            Coord.BLHtoxyh(mDatumPar, mTempPar, lat, log, h, x, y, h1);
            results[0] = y.argvalue;
            results[1] = x.argvalue;
            results[2] = h1.argvalue;
        }
    }


    public void srcToDst(double lat, double log, double h, double[] results) {

        RefObject<Double> ox = new RefObject<>(0.0);
        RefObject<Double> oy = new RefObject<>(0.0);
        RefObject<Double> oh = new RefObject<>(0.0);
        RefObject<Double> lat1 = new RefObject<>(0.0);
        RefObject<Double> log1 = new RefObject<>(0.0);
        RefObject<Double> h1 = new RefObject<>(0.0);

        // Degrees are converted here, so callers pass degrees. The array overload below passes src
        // straight through and so takes radians.
        lat = Math.PI * lat / 180.0;
        log = Math.PI * log / 180.0;
        // This overload of BLHtoxyh also fills lat1, log1 and h1. The result combines lat1 and
        // log1 with the planar-stage height oh.
        Coord.BLHtoxyh(mDatumPar, mTempPar, lat, log, h, ox, oy, oh, lat1, log1, h1);

        results[0] = lat1.argvalue;
        results[1] = log1.argvalue;
        results[2] = oh.argvalue;
    }

    /**
     * Same combination of outputs as the scalar overload, but src[0] and src[1] go to the library
     * without degree conversion.
     */
    public void srcToDst(double[] src, double[] dst) {
        RefObject<Double> ox = new RefObject<>(0.0);
        RefObject<Double> oy = new RefObject<>(0.0);
        RefObject<Double> oh = new RefObject<>(0.0);
        RefObject<Double> lat = new RefObject<>(0.0);
        RefObject<Double> log = new RefObject<>(0.0);
        RefObject<Double> h = new RefObject<>(0.0);
        Coord.BLHtoxyh(mDatumPar, mTempPar, src[0], src[1],
                src[2], ox, oy, oh, lat, log, h);
        dst[0] = lat.argvalue;
        dst[1] = log.argvalue;
        dst[2] = oh.argvalue;
    }

    /**
     * 空间对空间
     *
     * @param dst     dst
     * @param results results
     */
    public void dstToSrc(double[] dst, double[] results) {

        // dstH is both input and output of Btox. The height it holds afterward feeds the inverse
        // datum step.
        RefObject<Double> dstH = new RefObject<>(dst[2]);
        RefObject<Double> dstX = new RefObject<>(0.0);
        RefObject<Double> dstY = new RefObject<>(0.0);
        RefObject<Double> lat = new RefObject<>(0.0);
        RefObject<Double> log = new RefObject<>(0.0);
        RefObject<Double> h = new RefObject<>(0.0);
        // dst[0] and dst[1] are projected as latitude/longitude on the local ellipsoid. The
        // resulting plane coordinates are then run backward through the datum to give source
        // latitude, longitude and height.
        ZHDEllipser e = mTempPar.pEllipser[mDatumPar.getLocalEllips()];
        Coord.Btox(ProjectionEnum.forValue(mDatumPar.getProjModel()), e.getA(), e.getF(), mDatumPar.PPs, dst[0],
                dst[1], dstH, dstX, dstY, mDatumPar.PPs.getNorth(), mDatumPar.PPs.getEath());
        Coord.xyhtoBLH(mDatumPar, mTempPar, dstX.argvalue, dstY.argvalue, dstH.argvalue, lat, log, h);

        results[0] = lat.argvalue;
        results[1] = log.argvalue;
        results[2] = h.argvalue;
    }

    /**
     * 地图坐标转换到源椭球xyz
     *
     * @param b       b
     * @param l       l
     * @param h       h
     * @param results results
     */
    public void dstBLHToSrcXyz(double b, double l, double h, double[] results) {
        // lat and log hold plane coordinates from Btox, not angles. Both refs are reused by the
        // final Btox call and overwritten.
        RefObject<Double> lat = new RefObject<>(0.0);
        RefObject<Double> log = new RefObject<>(0.0);
        RefObject<Double> h1 = new RefObject<>(h);
        RefObject<Double> srcB = new RefObject<>(0.0);
        RefObject<Double> srcL = new RefObject<>(0.0);
        RefObject<Double> srcH = new RefObject<>(0.0);
        //按照地方椭球计算，
        ZHDEllipser local = mTempPar.pEllipser[mDatumPar.getLocalEllips()];


        ProjectionEnum projection = ProjectionEnum.forValue(mDatumPar.getProjModel());
        ZHDProjPars pp = mDatumPar.PPs;
        // The three steps are: project b, l on the local ellipsoid; invert the plane point through
        // the datum to source BLH; then project that BLH on the source ellipsoid, using the same
        // projection parameters and false northing/easting.
        Coord.Btox(projection, local.getA(), local.getF(), pp, b, l, h1,
                lat, log, pp.getNorth(), pp.getEath());
        Coord.xyhtoBLH(mDatumPar, mTempPar, lat.argvalue, log.argvalue, h1.argvalue, srcB, srcL, srcH);


        ZHDEllipser source = mTempPar.pEllipser[mDatumPar.getSouceEllips()];
        // srcH is in/out here, so results[2] is the height after the source-ellipsoid projection,
        // not the one returned by xyhtoBLH.
        Coord.Btox(projection, source.getA(), source.getF(), pp, srcB.argvalue, srcL.argvalue, srcH,
                lat, log, pp.getNorth(), pp.getEath());
        results[0] = log.argvalue;
        results[1] = lat.argvalue;
        results[2] = srcH.argvalue;
    }

    /**
     * 经纬度和高程转化为地图xy坐标
     *
     * @param lat     纬度
     * @param lng     经度
     * @param h       高程
     * @param results 转化结果
     */
    public void latLngToXyz(double lat, double lng, double h, double[] results) {
        RefObject<Double> lon = new RefObject<>(0.0);
        RefObject<Double> lOn = new RefObject<>(0.0);
        RefObject<Double> h1 = new RefObject<>(0.0);

        // Degrees to radians before the library call, with the planar outputs swapped on return,
        // the same order blhToMap uses for projected systems.
        lat = Math.PI * lat / 180.0;
        lng = Math.PI * lng / 180.0;

        Coord.BLHtoxyh(mDatumPar, mTempPar, lat, lng, h, lon, lOn, h1);
        results[0] = lOn.argvalue;
        results[1] = lon.argvalue;
        results[2] = h1.argvalue;
    }

    /**
     * 地图xy坐标转化为经纬度和高程
     *
     * @param x       x
     * @param y       y
     * @param h       h
     * @param results results
     */
    public void xyzToLatLng(double x, double y, double h, double[] results) {
        RefObject<Double> lon = new RefObject<>(0.0);
        RefObject<Double> lOn = new RefObject<>(0.0);
        RefObject<Double> h1 = new RefObject<>(0.0);
        // Input is swapped (y first) to undo the map order. The radian outputs are then scaled to
        // degrees, for example 0.5235987756 rad becomes 30.0.
        Coord.xyhtoBLH(mDatumPar, mTempPar, y, x, h, lon, lOn, h1);

        //弧度转经纬度
        results[0] = lon.argvalue * 180.0 / Math.PI;
        results[1] = lOn.argvalue * 180.0 / Math.PI;
        results[2] = h1.argvalue;
    }

    /**
     * 地图xy坐标转化为弧度经纬度和高程
     *
     * @param x       x
     * @param y       y
     * @param h       h
     * @param results results
     */
    public void xyzToBLH(double x, double y, double h, double[] results) {
        RefObject<Double> b = new RefObject<>(0.0);
        RefObject<Double> l = new RefObject<>(0.0);
        RefObject<Double> h1 = new RefObject<>(0.0);
        // Same inverse as xyzToLatLng, but the latitude and longitude are left in radians.
        Coord.xyhtoBLH(mDatumPar, mTempPar, y, x, h, b, l, h1);

        results[0] = b.argvalue;
        results[1] = l.argvalue;
        results[2] = h1.argvalue;
    }

    /**
     * 经纬度和高程转化为xyz坐标
     *
     * @param b       b
     * @param l       l
     * @param h       h
     * @param results results
     */
    public void blhToXyh(double b, double l, double h, double[] results) {
        RefObject<Double> x = new RefObject<>(0.0);
        RefObject<Double> y = new RefObject<>(0.0);
        RefObject<Double> h1 = new RefObject<>(0.0);
        // Always runs the datum projection, with no geographic/projected branch, and returns the
        // planar pair swapped.
        Coord.BLHtoxyh(mDatumPar, mTempPar, b, l, h, x, y, h1);
        results[0] = y.argvalue;
        results[1] = x.argvalue;
        results[2] = h1.argvalue;
    }


    /**
     * 纬度经度计算地图坐标 ， 这方法支持弧度是计算
     *
     * @param b       纬
     * @param l       经
     * @param h       高
     * @param results 结果
     */
    public void blhProjection(double b, double l, double h, double[] results) {

        // px carries the height into Btox and back out. py receives the first planar output and h1
        // the second, which is why results come out as (h1, py, px): second planar value, first
        // planar value, height.
        RefObject<Double> px = new RefObject<>(h);
        RefObject<Double> py = new RefObject<>(0.0);
        RefObject<Double> h1 = new RefObject<>(0.0);

        ZHDEllipser gisBase;

        // BLHisLocate selects whether b and l are read as local-ellipsoid or source-ellipsoid
        // coordinates. The same projection parameters are used either way.
        if (this.getSetting().BLHisLocate) {
            gisBase = mTempPar.pEllipser[mDatumPar.getLocalEllips()];
        } else {
            gisBase = mTempPar.pEllipser[mDatumPar.getSouceEllips()];
        }


        ProjectionEnum projection = ProjectionEnum.forValue(mDatumPar.getProjModel());
        Coord.Btox(projection, gisBase.getA(), gisBase.getF(), mDatumPar.PPs, b, l, px,
                py, h1, mDatumPar.PPs.getNorth(), mDatumPar.PPs.getEath());

        results[0] = h1.argvalue;
        results[1] = py.argvalue;
        results[2] = px.argvalue;
    }

    /**
     * 地图坐标反计算纬度经度， 这方法支持弧度是计算
     *
     * @param x       经
     * @param y       纬
     * @param results 结果
     * @param h       高
     */
    public void xyzProjectionReverse(double x, double y, double h, double[] results) {

        RefObject<Double> py = new RefObject<>(0.0);
        RefObject<Double> px = new RefObject<>(0.0);
        RefObject<Double> h1 = new RefObject<>(0.0);

        ZHDEllipser gisBase;

        if (this.getSetting().BLHisLocate) {
            gisBase = mTempPar.pEllipser[mDatumPar.getLocalEllips()];
        } else {
            gisBase = mTempPar.pEllipser[mDatumPar.getSouceEllips()];
        }


        ProjectionEnum projection = ProjectionEnum.forValue(mDatumPar.getProjModel());
        // x and y are swapped on the way in, so xtoB sees y first. results[2] returns the input h
        // unchanged, not the h1 output.
        Coord.xtoB(projection, gisBase.getA(), gisBase.getF(), mDatumPar.PPs, y, x, h,
                py, px, h1, mDatumPar.PPs.getNorth(), mDatumPar.PPs.getEath());

        results[0] = py.argvalue;
        results[1] = px.argvalue;
        results[2] = h;
    }

    /**
     * 计算转化参数
     *
     * @param data             数据
     * @param sevenParOutValue 转化参数输出
     * @param convertEnum      转化模型
     */
    public void sevenParam(DotPair[] data, RefObject<ZHDSevenPar> sevenParOutValue, ConvertEnum convertEnum) {
        ZHDCalusSeven[] dot = new ZHDCalusSeven[data.length];
        double[] mapXyz = new double[3];
        for (int i = 0; i < dot.length; i++) {
            DotPair pair = data[i];
            ZHDCalusSeven calusSeven = new ZHDCalusSeven();
            dot[i] = calusSeven;
            // A value of -1 in all three components marks a coordinate as missing, and it is
            // derived and written back into the DotPair, so the caller's data is changed.
            // xyzProjectionReverse swaps its first two arguments again, so xtoB receives srcx
            // first.
            if (pair.srcB == -1 && pair.srcL == -1 && pair.srcH == -1) {
                this.xyzProjectionReverse(pair.srcy, pair.srcx, pair.srcz, mapXyz);
                pair.srcB = mapXyz[0];
                pair.srcL = mapXyz[1];
                pair.srcH = mapXyz[2];
            }

            // blhProjection returns the planar pair swapped, so mapXyz[1] goes to dstx and
            // mapXyz[0] to dsty, restoring the library's order.
            if (pair.dstx == -1 && pair.dsty == -1 && pair.dstz == -1) {
                this.blhProjection(pair.dstB, pair.dstL, pair.dstH, mapXyz);
                pair.dstx = mapXyz[1];
                pair.dsty = mapXyz[0];
                pair.dstz = mapXyz[2];
            }
            calusSeven.B = pair.srcB;
            calusSeven.L = pair.srcL;
            calusSeven.H = pair.srcH;
            calusSeven.x = pair.dstx;
            calusSeven.y = pair.dsty;
            calusSeven.h = pair.dstz;
            calusSeven.ID = i;
        }

        ProjectionEnum projection = ProjectionEnum.forValue(mDatumPar.getProjModel());

        // The solver receives the source and local ellipsoid axes and flattenings, together with
        // the datum's projection model and parameters.
        ZHDEllipser ellipser = mTempPar.pEllipser[mDatumPar.getSouceEllips()];
        double srcA = ellipser.getA();
        double srcF = ellipser.getF();
        ellipser = mTempPar.pEllipser[mDatumPar.getLocalEllips()];
        double localA = ellipser.getA();
        double localF = ellipser.getF();

        Coord.GetSevenPar(dot, convertEnum, projection, mDatumPar.PPs, srcA, srcF, localA, localF, sevenParOutValue);
        // Residuals are computed immediately with the solved parameters, so each DotPair's prms
        // and hrms reflect this solution.
        sevenRms(data, sevenParOutValue.argvalue, convertEnum);
    }

    /**
     * 校验
     *
     * @param data        数据
     * @param argSeven    转化参数
     * @param convertEnum 转化模型
     */
    public void sevenRms(DotPair[] data, ZHDSevenPar argSeven, ConvertEnum convertEnum) {
        // A separate datum is built from the solved parameters and the chosen model, so mDatumPar
        // is left unchanged. PPs is cloned instead of shared.
        ZHDDatumPar par = new ZHDDatumPar();
        par.setSouceEllips(mDatumPar.getSouceEllips());
        par.setLocalEllips(mDatumPar.getLocalEllips());
        par.setConvertModel(convertEnum.getValue());
        par.setProjModel(mDatumPar.getProjModel());
        par.PPs = mDatumPar.PPs.clone();
        par.SPs = argSeven;
        RefObject<Double> x = new RefObject<>(0.0);
        RefObject<Double> y = new RefObject<>(0.0);
        RefObject<Double> h = new RefObject<>(0.0);

        for (int i = 0; i < data.length; i++) {
            DotPair pair = data[i];
            Coord.BLHtoxyh(par, mTempPar, pair.srcB, pair.srcL, pair.srcH, x, y, h);
            pair.prms = pair.dstx - x.argvalue;
            pair.hrms = pair.dsty - y.argvalue;
            pair.prms = Math.sqrt(pair.prms * pair.prms + pair.hrms * pair.hrms);
            pair.hrms = pair.dstz - h.argvalue;
        }
    }

    /**
     * 计算高程转换参数
     *
     * @param data      数据
     * @param hfpOut    转换参数
     * @param hFixEnums 拟合方法
     */
    public void HFixParam(DotPair[] data, RefObject<ZHDHFixPar> hfpOut, HFixEnum hFixEnums) {
        ZHDCalusH[] clus = new ZHDCalusH[data.length];
        double[] mapXy = new double[3];
        for (int i = 0; i < clus.length; i++) {
            ZHDCalusH calusH = new ZHDCalusH();
            clus[i] = calusH;
            DotPair pair = data[i];
            // Unlike sevenParam, both the source and destination coordinates are filled by forward
            // projection with blhProjection when all three components are -1.
            if (pair.srcx == -1 && pair.srcy == -1 && pair.srcz == -1) {
                this.blhProjection(pair.srcB, pair.srcL, pair.srcH, mapXy);
                pair.srcx = mapXy[1];
                pair.srcy = mapXy[0];
                pair.srcz = mapXy[2];
            }
            if (pair.dstx == -1 && pair.dsty == -1 && pair.dstz == -1) {
                this.blhProjection(pair.dstB, pair.dstL, pair.dstH, mapXy);
                pair.dstx = mapXy[1];
                pair.dsty = mapXy[0];
                pair.dstz = mapXy[2];
            }
            // Each fitting point pairs the source plane position and height with the destination
            // height.
            calusH.X = pair.srcx;
            calusH.Y = pair.srcy;
            calusH.Z = pair.srcz;
            calusH.H = pair.dstz;
        }
        Coord.GetHFixPar(clus, clus.length, hFixEnums, hfpOut);
        HfixRms(data, hfpOut.argvalue, hFixEnums);
    }

    /**
     * 高程转换参数校验
     *
     * @param data      数据
     * @param par       转换参数
     * @param hFixEnums 拟合方法
     */
    public void HfixRms(DotPair[] data, ZHDHFixPar par, HFixEnum hFixEnums) {
        for (int i = 0; i < data.length; i++) {
            DotPair pair = data[i];
            // The residual compares dstz against srcz minus the fitted correction. For example,
            // dstz=10, srcz=12 and a correction of 1.5 give 10 - 10.5 = -0.5.
            pair.hrms = pair.dstz - (pair.srcz - clib.HFixCalus(hFixEnums.getValue(), par,
                    pair.srcx, pair.srcy));
        }
    }

    /**
     * 求四参数
     *
     * @param data    数据
     * @param outPram 结果
     */
    public void FourParam(DotPair[] data, RefObject<ZHDFourPar> outPram) {
        ZHDCalusFour[] clus = new ZHDCalusFour[data.length];
        double[] mapXy = new double[3];
        for (int i = 0; i < clus.length; i++) {
            ZHDCalusFour calusFour = new ZHDCalusFour();
            clus[i] = calusFour;
            DotPair pair = data[i];
            if (pair.srcx == -1 && pair.srcy == -1 && pair.srcz == -1) {
                this.blhProjection(pair.srcB, pair.srcL, pair.srcH, mapXy);
                pair.srcx = mapXy[1];
                pair.srcy = mapXy[0];
                pair.srcz = mapXy[2];
            }

            if (pair.dstx == -1 && pair.dsty == -1 && pair.dstz == -1) {
                this.blhProjection(pair.dstB, pair.dstL, pair.dstH, mapXy);
                pair.dstx = mapXy[1];
                pair.dsty = mapXy[0];
                pair.dstz = mapXy[2];
            }

            // Only the plane coordinates enter the four-parameter fit; heights are ignored.
            calusFour.SX = pair.srcx;
            calusFour.SY = pair.srcy;
            calusFour.DX = pair.dstx;
            calusFour.DY = pair.dsty;
            calusFour.ID = i;
        }

        Coord.GetFourPar(clus, clus.length, outPram);
        FourRms(data, outPram.argvalue);
    }

    /**
     * 四参数校验
     * 这里只校验X Y
     *
     * @param data 数据
     * @param par  转换参数
     */
    public void FourRms(DotPair[] data, ZHDFourPar par) {
        RefObject<Double> x = new RefObject<>(0.0);
        RefObject<Double> y = new RefObject<>(0.0);
        for (int i = 0; i < data.length; i++) {
            DotPair pair = data[i];
            // The refs are reloaded for each pair because xtox transforms them in place.
            x.argvalue = pair.srcx;
            y.argvalue = pair.srcy;
            Coord.xtox(par, x, y);
            x.argvalue -= pair.dstx;
            y.argvalue -= pair.dsty;
            // Only prms is set, as the plane distance: offsets of 0.03 and 0.04 give 0.05. hrms is
            // left as it was.
            pair.prms = Math.sqrt(x.argvalue * x.argvalue + y.argvalue * y.argvalue);
        }
    }

    /**
     * 按源椭球由纬度经度高程计算 X、x、y
     *
     * @param B       B
     * @param L       L
     * @param H       H
     * @param results results[0]=X,results[1]=x,results[2]=y;
     */
    public void blhToX(double B, double L, double H, double[] results) {
        // Uses only the source ellipsoid, with no projection parameters or datum transformation.
        double a = mTempPar.pEllipser[mDatumPar.getSouceEllips()].getA();
        double f = mTempPar.pEllipser[mDatumPar.getSouceEllips()].getF();

        RefObject<Double> x = new RefObject<>(0.0);
        RefObject<Double> y = new RefObject<>(0.0);
        RefObject<Double> X = new RefObject<>(0.0);
        // Any exception from BtoX is swallowed. The refs start at 0.0, so a throw before they are
        // written leaves zeros in results.
        try {
            Coord.BtoX(a, f, B, L, H, X, x, y);
        } catch (Exception ignored) {
        }
        results[0] = X.argvalue;
        results[1] = x.argvalue;
        results[2] = y.argvalue;
    }
}
