package shadows.emap;

import EMap.IO_Base.IEStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine's spatial reference struct (coordinate system, unit, ellipsoid,
 * projection parameters): its 32 values are kept in a plain array behind the handle, so that the
 * map (ShadowEMap) can keep the reference the project sets and give it back. Handles come from
 * ShadowEd2Store's table.
 */
@Implements(IEStruct.Spatial_Ref.class)
public class ShadowSpatialRef {
    static final int SIZE = 32;

    static double[] r(long p) {
        return ShadowEd2Store.<double[]>o(p);
    }

    /** Copies the values of one reference into another; a 0 handle on either side copies nothing. */
    static void copy(double[] from, long to) {
        if (from != null && to != 0 && r(to) != null) System.arraycopy(from, 0, r(to), 0, SIZE);
    }

    @Implementation protected static long Construct() { return ShadowEd2Store.h(new double[SIZE]); }
    @Implementation protected static void Destruct(long p) { }
    @Implementation protected static long Clone(long p) { return ShadowEd2Store.h(r(p).clone()); }
    @Implementation protected static int _coorSystem(long p) { return (int) r(p)[0]; }
    @Implementation protected static void _coorSystem(long p, int v) { r(p)[0] = v; }
    @Implementation protected static int _coorUnit(long p) { return (int) r(p)[1]; }
    @Implementation protected static void _coorUnit(long p, int v) { r(p)[1] = v; }
    @Implementation protected static int _earthType(long p) { return (int) r(p)[2]; }
    @Implementation protected static void _earthType(long p, int v) { r(p)[2] = v; }
    @Implementation protected static int _prjType(long p) { return (int) r(p)[3]; }
    @Implementation protected static void _prjType(long p, int v) { r(p)[3] = v; }
    @Implementation protected static double _Rc(long p) { return r(p)[4]; }
    @Implementation protected static void _Rc(long p, double v) { r(p)[4] = v; }
    @Implementation protected static double _Ac(long p) { return r(p)[5]; }
    @Implementation protected static void _Ac(long p, double v) { r(p)[5] = v; }
    @Implementation protected static double _Lo(long p) { return r(p)[6]; }
    @Implementation protected static void _Lo(long p, double v) { r(p)[6] = v; }
    @Implementation protected static double _Bo(long p) { return r(p)[7]; }
    @Implementation protected static void _Bo(long p, double v) { r(p)[7] = v; }
    @Implementation protected static double _NF(long p) { return r(p)[8]; }
    @Implementation protected static void _NF(long p, double v) { r(p)[8] = v; }
    @Implementation protected static double _EF(long p) { return r(p)[9]; }
    @Implementation protected static void _EF(long p, double v) { r(p)[9] = v; }
    @Implementation protected static double _EC(long p) { return r(p)[10]; }
    @Implementation protected static void _EC(long p, double v) { r(p)[10] = v; }
    @Implementation protected static double _NC(long p) { return r(p)[11]; }
    @Implementation protected static void _NC(long p, double v) { r(p)[11] = v; }
    @Implementation protected static double _FE(long p) { return r(p)[12]; }
    @Implementation protected static void _FE(long p, double v) { r(p)[12] = v; }
    @Implementation protected static double _FN(long p) { return r(p)[13]; }
    @Implementation protected static void _FN(long p, double v) { r(p)[13] = v; }
    @Implementation protected static double _B1(long p) { return r(p)[14]; }
    @Implementation protected static void _B1(long p, double v) { r(p)[14] = v; }
    @Implementation protected static double _B2(long p) { return r(p)[15]; }
    @Implementation protected static void _B2(long p, double v) { r(p)[15] = v; }
    @Implementation protected static double _Bf(long p) { return r(p)[16]; }
    @Implementation protected static void _Bf(long p, double v) { r(p)[16] = v; }
    @Implementation protected static double _Lf(long p) { return r(p)[17]; }
    @Implementation protected static void _Lf(long p, double v) { r(p)[17] = v; }
    @Implementation protected static double _Bc(long p) { return r(p)[18]; }
    @Implementation protected static void _Bc(long p, double v) { r(p)[18] = v; }
    @Implementation protected static double _Lc(long p) { return r(p)[19]; }
    @Implementation protected static void _Lc(long p, double v) { r(p)[19] = v; }
    @Implementation protected static double _Bp(long p) { return r(p)[20]; }
    @Implementation protected static void _Bp(long p, double v) { r(p)[20] = v; }
    @Implementation protected static double _Li(long p) { return r(p)[21]; }
    @Implementation protected static void _Li(long p, double v) { r(p)[21] = v; }
    @Implementation protected static double _Ko(long p) { return r(p)[22]; }
    @Implementation protected static void _Ko(long p, double v) { r(p)[22] = v; }
    @Implementation protected static double _Kc(long p) { return r(p)[23]; }
    @Implementation protected static void _Kc(long p, double v) { r(p)[23] = v; }
    @Implementation protected static double _Kp(long p) { return r(p)[24]; }
    @Implementation protected static void _Kp(long p, double v) { r(p)[24] = v; }
    @Implementation protected static double _PH(long p) { return r(p)[25]; }
    @Implementation protected static void _PH(long p, double v) { r(p)[25] = v; }
    @Implementation protected static int _W(long p) { return (int) r(p)[26]; }
    @Implementation protected static void _W(long p, int v) { r(p)[26] = v; }
    @Implementation protected static int _Add(long p) { return (int) r(p)[27]; }
    @Implementation protected static void _Add(long p, int v) { r(p)[27] = v; }
    @Implementation protected static int _bAdd(long p) { return (int) r(p)[28]; }
    @Implementation protected static void _bAdd(long p, int v) { r(p)[28] = v; }
    @Implementation protected static int _North(long p) { return (int) r(p)[29]; }
    @Implementation protected static void _North(long p, int v) { r(p)[29] = v; }
    @Implementation protected static int _Eath(long p) { return (int) r(p)[30]; }
    @Implementation protected static void _Eath(long p, int v) { r(p)[30] = v; }
    @Implementation protected static int _Unused(long p) { return (int) r(p)[31]; }
    @Implementation protected static void _Unused(long p, int v) { r(p)[31] = v; }
}
