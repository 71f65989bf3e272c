/*
 * Translates spatial-reference settings between the map library's IEStruct and IEGisDB_Base types
 * and the ZHDDatumPar-based DamInfo model. The Convert methods map integer codes for ellipsoids
 * and projections in both directions. ref2Dam, dam2Ref and dam2sf call them while copying
 * projection, four-parameter and seven-parameter values field by field. The east and north
 * constants swap names (FE↔EF, FN↔NF) in both directions, so a round trip puts each value back in
 * its first field. getSpatial chooses which ISpatialFile class loads a path, based on its
 * extension.
 */
package com.meldara.coordinateconvertor;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGisDB_Base;

import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;

import com.meldara.coordinatemanager.base.CoordinateType;
import com.meldara.coordinatemanager.base.ISpatialFile;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.utils.U;

public final class Ref2Dam {

    /**
     * Maps a DamInfo ellipsoid code to the library enum. Any code outside the ten cases returns
     * E_EARTH_TYPE_UNKNOWN.
     */
    public static IEGisDB_Base.E_EARTH_TYPE ConvertToHdEarthType(int damType) {
        IEGisDB_Base.E_EARTH_TYPE earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_UNKNOWN;
        switch (damType) {
            case 0:// Beijing54
                earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_Beijing54;
                break;
            case 1:// Xian80
                earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_Xian80;
                break;
            case 2:// WGS84
                earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_WGS84;
                break;
            case 8:// Australian
                earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_Australia1965;
                break;
            case 5:// GRS80
                earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_GRS80;
                break;
            case 49:// IUGG1975
                earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_IUGG1975;
                break;
            case 48:// IUGG1967
                earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_IUGG1967;
                break;
            case 51:// Krasovsky
                earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_Krasovsky;
                break;
            case 3:// WGS72
                earthType =IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_WGS72;
                break;
            case 70:// China2000
                earthType = IEGisDB_Base.E_EARTH_TYPE.E_EARTH_TYPE_China2000;
                break;
        }
        return earthType;
    }

    /**
     * Inverse of ConvertToHdEarthType. Beijing54 has no case here, and like any enum value without
     * a case it falls through to the default 0. ConvertToHdEarthType reads 0 back as Beijing54, so
     * an unknown earth type comes back as Beijing54 after a round trip.
     */
    public static int ConvertToDamEarth(int earthType) {
        int model = 0;
        IEGisDB_Base.E_EARTH_TYPE hdEarth = IEGisDB_Base.E_EARTH_TYPE.fromInt(earthType);
        switch (hdEarth) {
            case E_EARTH_TYPE_Xian80:// Xian80
                model = 1;
                break;
            case E_EARTH_TYPE_WGS84:// WGS84
                model = 2;
                break;
            case E_EARTH_TYPE_WGS72:// WGS72
                model = 3;
                break;
            case E_EARTH_TYPE_Australia1965:// Australian
                model = 8;
                break;
            case E_EARTH_TYPE_GRS80:
                model =5;
                break;
            case E_EARTH_TYPE_IUGG1975:
                model = 49;
                break;
            case E_EARTH_TYPE_IUGG1967:
                model = 48;
                break;
            case E_EARTH_TYPE_Krasovsky:
                model = 51;
                break;
            case E_EARTH_TYPE_China2000:
                model = 70;
                break;
        }
        return model;
    }

    /**
     * Treats the first argument as a DamInfo code, converts it to the library enum, and compares
     * that enum's int with the second argument. For example, 2 paired with WGS84's enum int gives
     * true.
     */
    public static boolean compareEarthType(int earthType, int damEarth) {
        IEGisDB_Base.E_EARTH_TYPE hdEarth = ConvertToHdEarthType(earthType);
        return hdEarth.toInt() == damEarth;
    }

    /**
     * DamInfo codes 0, 1 and 2 all become Gauss-Kruger, so the zone distinction they carry is lost
     * here; ConvertDamPrj recovers it from W. Codes not listed give UNKNOWN.
     */
    public static IEGisDB_Base.E_PROJECT_TYPE ConvertToHdPrjType(int prjType) {
        IEGisDB_Base.E_PROJECT_TYPE hdPrjType;
        switch (prjType) {
            case 0: // Gauss - Kruger
                hdPrjType = IEGisDB_Base.E_PROJECT_TYPE.E_PROJECT_TYPE_Gauss_Kruger;
                break;
            case 1:
                hdPrjType = IEGisDB_Base.E_PROJECT_TYPE.E_PROJECT_TYPE_Gauss_Kruger;
                break;
            case 2:
                hdPrjType = IEGisDB_Base.E_PROJECT_TYPE.E_PROJECT_TYPE_Gauss_Kruger;
                break;
            case 6: // Lambert Conformal Conic
                hdPrjType = IEGisDB_Base.E_PROJECT_TYPE.E_PROJECT_TYPE_Lambert_Conformal_Conic;
                break;
            case 4: // UTM
                hdPrjType = IEGisDB_Base.E_PROJECT_TYPE.E_PROJECT_TYPE_UTM;
                break;
            case 8: // Oblique Mercator
                hdPrjType = IEGisDB_Base.E_PROJECT_TYPE.E_PROJECT_TYPE_Oblique_Mercator;
                break;
            case 11: // Stereographic
                hdPrjType = IEGisDB_Base.E_PROJECT_TYPE.E_PROJECT_TYPE_StereoGraphic;
                break;
            case 3:// Mercator
                hdPrjType = IEGisDB_Base.E_PROJECT_TYPE.E_PROJECT_TYPE_Mercator;
                break;
            default:
                hdPrjType = IEGisDB_Base.E_PROJECT_TYPE.E_PROJECT_TYPE_UNKNOWN;
                break;
        }
        return hdPrjType;
    }

    /**
     * Gauss-Kruger is split by zone width: W = 3 gives 0, W = 6 gives 1, and any other width gives
     * 2. A projection without a case, UNKNOWN included, yields 0, which ConvertToHdPrjType reads
     * back as Gauss-Kruger.
     */
    public static int ConvertDamPrj(int prjType, int model) {
        int dst = 0;
        IEGisDB_Base.E_PROJECT_TYPE prj = IEGisDB_Base.E_PROJECT_TYPE.fromInt(prjType);
        switch (prj) {
            case E_PROJECT_TYPE_Gauss_Kruger:
                if (model == 3)
                    dst = 0;
                else if (model == 6)
                    dst = 1;
                else
                    dst = 2;
                break;
            case E_PROJECT_TYPE_UTM:
                dst = 4;
                break;
            case E_PROJECT_TYPE_Lambert_Conformal_Conic:
                dst = 6;
                break;
            case E_PROJECT_TYPE_Oblique_Mercator:
                dst = 8;
                break;
            case E_PROJECT_TYPE_StereoGraphic:
                dst = 11;
                break;
            case E_PROJECT_TYPE_Mercator:
                dst = 3;
                break;
        }
        return dst;
    }

    public static boolean comparePrjType(int prjType, int damPrjType) {
        IEGisDB_Base.E_PROJECT_TYPE hdType = ConvertToHdPrjType(prjType);
        return hdType.toInt() == damPrjType;
    }


    /**
     * Fills damInfo from refInfo's destination reference, source reference and projection
     * parameters. Four- and seven-parameter blocks are added only when their convert types are
     * set. Returns false only for a null refInfo. A null damInfo is replaced by a new local object
     * that the caller never receives.
     */
    public static boolean ref2Dam(RefInfo refInfo, DamInfo damInfo) {
        if (refInfo == null) {
            return false;
        }
        if (damInfo == null) {
            damInfo = new DamInfo();
        }

        IEStruct.Spatial_Ref ref = refInfo.getDstRef();

        IEStruct.Spatial_Ref refSrc = refInfo.getSrcRef();
        IEStruct.E_PJTProjPars ppr = refInfo.getPrjPar();

        // The datum is attached to damInfo before it is filled, so every later setter writes
        // through to damInfo. ref.coorSystem() is then used as an index into
        // CoordinateType.values(), so it must be a valid ordinal or an
        // ArrayIndexOutOfBoundsException is thrown.
        ZHDDatumPar datumPar = new ZHDDatumPar();
        damInfo.setDatumPar(datumPar);
        // 地图坐标系类型
        damInfo.setCoordinateSystem(CoordinateType.values()[ref.coorSystem()]);
        // 本地椭球模型
        datumPar.setLocalEllips(ConvertToDamEarth(ref.earthType()));
        // 源椭球模型
        datumPar.setSouceEllips(ConvertToDamEarth(refSrc.earthType()));
        // 投影模型
        datumPar.setProjModel(ConvertDamPrj(ref.prjType(), ppr.W()));

        // Int flags in ppr become booleans by comparing with 1 below, so any value other than 1
        // reads as false.
        ZHDProjPars zhdProj = new ZHDProjPars(true);
        datumPar.PPs = zhdProj;
        // 投影椭球长半轴
        zhdProj.setAc(ppr.Ac());
        // 投影差
        zhdProj.setAdd(ppr.Add());
        // 标准纬线起点  两条标准纬线中靠近赤道的定义为B1
        zhdProj.setB1(ppr.B1());
        // 标准纬线终点  两条标准纬线中远离赤道的定义为B2
        zhdProj.setB2(ppr.B2());
        zhdProj.setbAdd(ppr.bAdd() == 1);
        zhdProj.setBc(ppr.Bc());
        zhdProj.setBf(ppr.Bf());
        zhdProj.setBo(ppr.Bo());
        zhdProj.setBp(ppr.Bp());

        zhdProj.setEath(ppr.East() == 1);

        // 东/北向常数两侧名称互换
        zhdProj.setEC(ppr.EC());
        zhdProj.setEF(ppr.FE());
        zhdProj.setFE(ppr.EF());
        zhdProj.setFN(ppr.NF());
        zhdProj.setNF(ppr.FN());

        zhdProj.setKc(ppr.Kc());
        zhdProj.setKo(ppr.Ko());
        zhdProj.setKp(ppr.Kp());
        zhdProj.setLc(ppr.Lc());
        zhdProj.setLf(ppr.Lf());
        zhdProj.setLi(ppr.Li());
        // 中央经线 经度
        zhdProj.setLo(ppr.Lo());

        zhdProj.setNC(ppr.NC());
        // 北纬与否
        zhdProj.setNorth(ppr.North() == 1);

        // 高程异常
        zhdProj.setPH(ppr.PH());

        zhdProj.setRc(ppr.Rc());
        // 投影分带类型
        zhdProj.setW(ppr.W());

        // Only E_CONVERT_TYPE_4 turns on plane model 1 and copies the four parameters. Any other
        // type sets 0 and leaves FPs unassigned here.
        if (refInfo.getFourType() == IEGisDB_Base.E_CONVERT_TYPE.E_CONVERT_TYPE_4) {
            // 平面参数

            datumPar.setPaneModel(1);
            IEStruct.E_PJTFourPar four = refInfo.getFourPar();
            ZHDFourPar zhdPar = new ZHDFourPar();
            zhdPar.setDX(four.Dx());
            zhdPar.setDY(four.Dy());
            zhdPar.setK(four.K());
            zhdPar.setT(four.T());
            datumPar.FPs = zhdPar;
        } else {
            datumPar.setPaneModel(0);
        }
        // Only E_CONVERT_TYPE_7 turns on convert model 1. Translations and scale are copied
        // unchanged, while the three rotations are turned into arc-seconds below.
        if (refInfo.getSevenType() == IEGisDB_Base.E_CONVERT_TYPE.E_CONVERT_TYPE_7) {
            datumPar.setConvertModel(1);
            IEStruct.E_PJTSevenPar params = refInfo.getSevenPar();
            ZHDSevenPar par = new ZHDSevenPar();

            par.setDX(params.DX());
            par.setDY(params.DY());
            par.setDZ(params.DZ());
            par.setK(params.K());
            // 弧度转秒，保留9位
            double d = 1E-11;
            // For example 1e-5 rad × 180 × 3600 / π ≈ 2.062648062 seconds. A small offset is added
            // before rounding; WX, WY and WZ all use 1e-11.
            par.setsWX(U.getScaleDouble(params.WX() * 180.0 * 3600.0 / Math.PI + d, 9));

            par.setsWY(U.getScaleDouble(params.WY() * 180.0 * 3600.0 / Math.PI + d, 9));

            par.setsWZ(U.getScaleDouble(params.WZ() * 180.0 * 3600.0 / Math.PI + d, 9));
            datumPar.SPs = par;
        } else {
            datumPar.setConvertModel(0);
        }
        return true;
    }


    /**
     * Rebuilds a RefInfo from damInfo's datum parameters, and returns null for a null damInfo. PPs
     * is always read. FPs and SPs are read only when the plane or convert model is nonzero,
     * matching the flags ref2Dam writes.
     */
    public static RefInfo dam2Ref(DamInfo damInfo) {
        if (damInfo == null) {
            return null;
        }
        RefInfo refInfo = new RefInfo();
        ZHDDatumPar datumPar = damInfo.getDatumPar();
        // 投影参数
        IEStruct.E_PJTProjPars prjPar = new IEStruct.E_PJTProjPars();
        prjPar.Rc(datumPar.PPs.getRc());
        prjPar.Ac(datumPar.PPs.getAc());
        prjPar.Lo(datumPar.PPs.getLo());
        prjPar.Bo(datumPar.PPs.getBo());
        prjPar.NF(datumPar.PPs.getFN());
        prjPar.EF(datumPar.PPs.getFE());
        prjPar.EC(datumPar.PPs.getEC());
        prjPar.NC(datumPar.PPs.getNC());
        prjPar.FE(datumPar.PPs.getEF());
        prjPar.FN(datumPar.PPs.getNF());
        prjPar.B1(datumPar.PPs.getB1());
        prjPar.B2(datumPar.PPs.getB2());
        prjPar.Bf(datumPar.PPs.getBf());
        prjPar.Lf(datumPar.PPs.getLf());
        prjPar.Bc(datumPar.PPs.getBc());
        prjPar.Lc(datumPar.PPs.getLc());
        prjPar.Bp(datumPar.PPs.getBp());
        prjPar.Li(datumPar.PPs.getLi());
        prjPar.Ko(datumPar.PPs.getKo());
        prjPar.Kc(datumPar.PPs.getKc());
        prjPar.Kp(datumPar.PPs.getKp());
        // W is taken from the stored zone width.
        prjPar.W(datumPar.PPs.getW());

        prjPar.PH(datumPar.PPs.getPH());
        prjPar.Add(datumPar.PPs.getAdd());
        prjPar.bAdd(datumPar.PPs.getbAdd() ? 1 : 0);
        prjPar.North(datumPar.PPs.getNorth() ? 1 : 0);
        prjPar.East(datumPar.PPs.getEath() ? 1 : 0);
        refInfo.setPrjPar(prjPar);

        // The destination takes its ellipsoid, projection, system and unit from damInfo. The
        // source below shares the projection code, but it is always geographic, in radians, on the
        // source ellipsoid.
        IEStruct.Spatial_Ref dstRef = new IEStruct.Spatial_Ref();

        dstRef.earthType(ConvertToHdEarthType(datumPar.getLocalEllips()).toInt());
        dstRef.prjType(ConvertToHdPrjType(datumPar.getProjModel()).toInt());
        dstRef.coorSystem(damInfo.getCoordinateSystem().toInt());
        dstRef.coorUnit(damInfo.getCoordinateUnitType().toInt());
        refInfo.setDstRef(dstRef);

        IEStruct.Spatial_Ref srcRef = new IEStruct.Spatial_Ref();
        srcRef.earthType(ConvertToHdEarthType(datumPar.getSouceEllips()).toInt());
        srcRef.prjType(ConvertToHdPrjType(datumPar.getProjModel()).toInt());
        srcRef.coorSystem(IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt());
        srcRef.coorUnit(IEGisDB_Base.E_COOR_UNIT_TYPE.E_COOR_UNIT_TYPE_RADIAN.toInt());
        refInfo.setSrcRef(srcRef);

        // Any nonzero plane model counts as enabled, not just the value 1 that ref2Dam writes.
        if (datumPar.getPaneModel() != 0) {
            refInfo.setFourType(IEGisDB_Base.E_CONVERT_TYPE.E_CONVERT_TYPE_4);
            IEStruct.E_PJTFourPar fourPar = new IEStruct.E_PJTFourPar();
            fourPar.Dx(datumPar.FPs.getDX());
            fourPar.Dy(datumPar.FPs.getDY());
            fourPar.K(datumPar.FPs.getK());
            fourPar.T(datumPar.FPs.getT());
            refInfo.setFourPar(fourPar);
        } else {
            refInfo.setFourType(IEGisDB_Base.E_CONVERT_TYPE.E_CONVERT_TYPE_UNKNOWN);
        }

        if (datumPar.getConvertModel() != 0) {
            refInfo.setSevenType(IEGisDB_Base.E_CONVERT_TYPE.E_CONVERT_TYPE_7);
            IEStruct.E_PJTSevenPar sevenPar = new IEStruct.E_PJTSevenPar();
            sevenPar.DX(datumPar.SPs.getDX());
            sevenPar.DY(datumPar.SPs.getDY());
            sevenPar.DZ(datumPar.SPs.getDZ());
            sevenPar.WX(datumPar.SPs.getWX());
            sevenPar.WY(datumPar.SPs.getWY());
            sevenPar.WZ(datumPar.SPs.getWZ());
            sevenPar.K(datumPar.SPs.getK());
            refInfo.setSevenPar(sevenPar);
        } else {
            refInfo.setSevenType(IEGisDB_Base.E_CONVERT_TYPE.E_CONVERT_TYPE_UNKNOWN);
        }
        return refInfo;

    }


    /**
     * Null or empty paths give null. The suffix test is case-sensitive, so only a lowercase ".ref"
     * yields a RefInfo; every other path is opened as a DamInfo.
     */
    public static ISpatialFile getSpatial(String filePath) {

        if (filePath == null || filePath.length() == 0)
            return null;

        if (filePath.endsWith(".ref")) {
            return new RefInfo(filePath);
        }
        return new DamInfo(filePath);
    }

    /**
     * Packs a DamInfo into a single Spatial_Ref that holds both the reference codes and the
     * projection parameters, using the same FE/EF and FN/NF swap as dam2Ref. MathTool.init passes
     * the result to IEMap.SetSpatialRef. damInfo, its datum and its PPs must all be non-null.
     */
    public static IEStruct.Spatial_Ref dam2sf( DamInfo damInfo)
    {
        IEStruct.Spatial_Ref ref = new IEStruct.Spatial_Ref();
        ref.coorSystem(damInfo.getCoordinateSystem().toInt());
        ref.coorUnit(damInfo.getCoordinateUnitType().toInt());
        ZHDDatumPar par = damInfo.getDatumPar();
        ref.earthType(ConvertToHdEarthType(par.getLocalEllips()).toInt());//地球
        ref.prjType(ConvertToHdPrjType(par.getProjModel()).toInt());//投影
        ref.Rc(par.PPs.getRc());
        ref.Ac(par.PPs.getAc());
        ref.Lo(par.PPs.getLo());
        ref.Bo(par.PPs.getBo());
        ref.NF(par.PPs.getFN());
        ref.EF(par.PPs.getFE());
        ref.EC(par.PPs.getEC());
        ref.NC(par.PPs.getNC());
        ref.FE(par.PPs.getEF());
        ref.FN(par.PPs.getNF());
        ref.B1(par.PPs.getB1());
        ref.B2(par.PPs.getB2());
        ref.Bf(par.PPs.getBf());
        ref.Lf(par.PPs.getLf());
        ref.Bc(par.PPs.getBc());
        ref.Lc(par.PPs.getLc());
        ref.Bp(par.PPs.getBp());
        ref.Li(par.PPs.getLi());
        ref.Ko(par.PPs.getKo());
        ref.Kc(par.PPs.getKc());
        ref.Kp(par.PPs.getKp());
        ref.W(par.PPs.getW());
        ref.PH(par.PPs.getPH());
        ref.Add(par.PPs.getAdd());
        ref.bAdd(par.PPs.getbAdd()?1:0);
        ref.North(par.PPs.getNorth()?1:0);
        ref.East(par.PPs.getEath()?1:0);
        return ref;
    }


}
