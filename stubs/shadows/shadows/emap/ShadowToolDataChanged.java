package shadows.emap;

import EMap.IO_Base.IEStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine's record of a node tool's last change (ToolDataChanged): the
 * change style (1 update, 2 insert, 3 delete), the node's index and its point (map x, y, z), kept
 * as a record of ShadowIEStruct. ShadowIEGisTool fills it.
 */
@Implements(IEStruct.ToolDataChanged.class)
public class ShadowToolDataChanged {

    static void fill(long p, int style, int index, double x, double y, double z) {
        long pt = ShadowIEStruct.make("f643Point");
        ShadowIEStruct.set(pt, "x", x);
        ShadowIEStruct.set(pt, "y", y);
        ShadowIEStruct.set(pt, "z", z);
        ShadowIEStruct.set(p, "style", style);
        ShadowIEStruct.set(p, "index", index);
        ShadowIEStruct.set(p, "point", pt);
    }

    @Implementation protected static long Construct() { return ShadowIEStruct.make("ToolDataChanged"); }
    @Implementation protected static long Clone(long p) { return ShadowIEStruct.cloneOf(p); }
    @Implementation protected static void Destruct(long p) { }
    @Implementation protected static long Init(long p, int size) { return p; }
    @Implementation protected static int _change_style(long p) { return ShadowIEStruct.i(p, "style"); }
    @Implementation protected static int _index(long p) { return ShadowIEStruct.i(p, "index"); }

    @Implementation protected static int _point_num(long p) {
        Object r = ShadowIEStruct.<ShadowIEStruct.Rec>o(p);
        return r != null && ((ShadowIEStruct.Rec) r).f.get("point") != null ? 1 : 0;
    }

    @Implementation protected static void _points(long p, long[] out) {
        Object pt = ShadowIEStruct.<ShadowIEStruct.Rec>o(p).f.get("point");
        if (pt instanceof Long && out.length > 0) out[0] = (Long) pt;
    }
}
