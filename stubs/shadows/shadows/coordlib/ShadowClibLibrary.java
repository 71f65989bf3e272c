package shadows.coordlib;

import obmeto.ClibLibrary;
import obmeto.IEStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import shadows.emap.ShadowEd2Store;


/**
 * Stand-in for the native height fit of the coordinate library (obmeto.ClibLibrary): the
 * correction that a fitted height surface gives at plane x, y, for the models of
 * ZHD.Coordlib.Enum.HFixEnum (1 constant A, 2 plane A + B·dx + C·dy, 3 curved surface adding
 * D·dx² + E·dy² + F·dx·dy, dx and dy taken from X0, Y0), as ZHD.Coordlib.struct.Coord computes it
 * for conversions. The parameter struct (IEStruct.ZHDHFixPar) is a plain record behind its handle,
 * as in the engine stand-in. The library's other natives keep Robolectric's default: no job
 * reaches them. Listed in robolectric.properties.
 */
@Implements(ClibLibrary.class)
public class ShadowClibLibrary {

    /** A height fit's parameters: A, B, C, D, E, F, X0, Y0. */
    static final class Par {
        final double[] v = new double[8];
    }

    static double[] v(long p) {
        Par o = ShadowEd2Store.o(p);
        return o == null ? new double[8] : o.v;
    }

    static double correction(int type, long par, double x, double y) {
        double[] p = v(par);
        double dx = x - p[6], dy = y - p[7];
        double z = p[0];
        if (type >= 2) z += p[1] * dx + p[2] * dy;
        if (type >= 3) z += p[3] * dx * dx + p[4] * dy * dy + p[5] * dx * dy;
        return z;
    }

    @Implementation
    protected static double HFixCalus(int type, long par, double x, double y) {
        return correction(type, par, x, y);
    }

    @Implementation
    protected static void HFixCalus2(int type, long par, double x, double y, double[] result) {
        result[0] = correction(type, par, x, y);
    }

    @Implements(IEStruct.ZHDHFixPar.class)
    public static class HFixPar {
        @Implementation protected static long Construct() { return ShadowEd2Store.h(new Par()); }
        @Implementation protected static double _A(long p) { return v(p)[0]; }
        @Implementation protected static void _A(long p, double val) { v(p)[0] = val; }
        @Implementation protected static double _B(long p) { return v(p)[1]; }
        @Implementation protected static void _B(long p, double val) { v(p)[1] = val; }
        @Implementation protected static double _C(long p) { return v(p)[2]; }
        @Implementation protected static void _C(long p, double val) { v(p)[2] = val; }
        @Implementation protected static double _D(long p) { return v(p)[3]; }
        @Implementation protected static void _D(long p, double val) { v(p)[3] = val; }
        @Implementation protected static double _E(long p) { return v(p)[4]; }
        @Implementation protected static void _E(long p, double val) { v(p)[4] = val; }
        @Implementation protected static double _F(long p) { return v(p)[5]; }
        @Implementation protected static void _F(long p, double val) { v(p)[5] = val; }
        @Implementation protected static double _X0(long p) { return v(p)[6]; }
        @Implementation protected static void _X0(long p, double val) { v(p)[6] = val; }
        @Implementation protected static double _Y0(long p) { return v(p)[7]; }
        @Implementation protected static void _Y0(long p, double val) { v(p)[7] = val; }
    }
}
