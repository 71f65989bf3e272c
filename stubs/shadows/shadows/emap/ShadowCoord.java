/*
 * Each view object gets one int-sized handle through an identity table, numbered upward from
 * 0x40000000, and points are converted through that view. Logical to window goes from logical to
 * map coordinates, then to screen coordinates, then rounds; window to logical goes back through
 * map coordinates. Clone hands back the same handle and Destruct removes nothing, so a handle
 * stays bound to its view. The conversion overloads read and write points either through int
 * arrays or through point structs kept by ShadowIEStruct, and the device-to-window ones copy the
 * point unchanged. The batch forms stop at the shorter of the count and the buffers.
 */
package shadows.emap;

import EMap.IO_Base.IEStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine's view transform struct (emap_coord): a handle names one map
 * view's state (see ShadowIEMapView) and the conversions between logical (lp), device (dp) and
 * window (wp) points are made from it; device and window points are the same here. The engine
 * hands this handle out as an int, so these handles are kept small and apart from the others.
 */
@Implements(IEStruct.emap_coord.class)
public class ShadowCoord {

    private static final Map<Long, ShadowIEMapView.View> views = new HashMap<>();
    private static final Map<ShadowIEMapView.View, Integer> ids = new IdentityHashMap<>();
    private static int next = 0x40000000;

    static synchronized int of(ShadowIEMapView.View v) {
        Integer id = ids.get(v);
        if (id == null) {
            id = next++;
            ids.put(v, id);
            views.put((long) id, v);
        }
        return id;
    }

    static synchronized ShadowIEMapView.View v(long p) {
        return views.get(p);
    }

    static int[] lp2wp(long p, int x, int y) {
        ShadowIEMapView.View v = v(p);
        double[] m = v.fromLogical(x, y);
        double[] s = v.toScreen(m[0], m[1]);
        return new int[]{(int) Math.round(s[0]), (int) Math.round(s[1])};
    }

    static int[] wp2lp(long p, int x, int y) {
        ShadowIEMapView.View v = v(p);
        double[] m = v.toMap(x, y);
        return v.toLogical(m[0], m[1]);
    }

    static void out(int[] r, int[] x, int[] y) {
        x[0] = r[0];
        y[0] = r[1];
    }

    static void out(int[] r, long pt) {
        ShadowIEStruct.pt(pt, r[0], r[1]);
    }

    @Implementation protected static long Construct() { return of(new ShadowIEMapView.View()); }
    @Implementation protected static long Clone(long p) { return p; }
    @Implementation protected static void Destruct(long p) { }

    @Implementation protected static void _lp2dp(long p, int x, int y, int[] ox, int[] oy) { out(lp2wp(p, x, y), ox, oy); }
    @Implementation protected static void _dp2lp(long p, int x, int y, int[] ox, int[] oy) { out(wp2lp(p, x, y), ox, oy); }
    @Implementation protected static void _lp2wp(long p, int x, int y, int[] ox, int[] oy) { out(lp2wp(p, x, y), ox, oy); }
    @Implementation protected static void _wp2lp(long p, int x, int y, int[] ox, int[] oy) { out(wp2lp(p, x, y), ox, oy); }
    @Implementation protected static void _wp2dp(long p, int x, int y, int[] ox, int[] oy) { out(new int[]{x, y}, ox, oy); }
    @Implementation protected static void _dp2wp(long p, int x, int y, int[] ox, int[] oy) { out(new int[]{x, y}, ox, oy); }

    @Implementation protected static void _lp2dp(long p, int x, int y, long o) { out(lp2wp(p, x, y), o); }
    @Implementation protected static void _dp2lp(long p, int x, int y, long o) { out(wp2lp(p, x, y), o); }
    @Implementation protected static void _lp2wp(long p, int x, int y, long o) { out(lp2wp(p, x, y), o); }
    @Implementation protected static void _wp2lp(long p, int x, int y, long o) { out(wp2lp(p, x, y), o); }
    @Implementation protected static void _wp2dp(long p, int x, int y, long o) { out(new int[]{x, y}, o); }
    @Implementation protected static void _dp2wp(long p, int x, int y, long o) { out(new int[]{x, y}, o); }

    @Implementation protected static void _lp2dp(long p, long in, long o) { int[] a = ShadowIEStruct.ipt(in); _lp2dp(p, a[0], a[1], o); }
    @Implementation protected static void _dp2lp(long p, long in, long o) { int[] a = ShadowIEStruct.ipt(in); _dp2lp(p, a[0], a[1], o); }
    @Implementation protected static void _lp2wp(long p, long in, long o) { int[] a = ShadowIEStruct.ipt(in); _lp2wp(p, a[0], a[1], o); }
    @Implementation protected static void _wp2lp(long p, long in, long o) { int[] a = ShadowIEStruct.ipt(in); _wp2lp(p, a[0], a[1], o); }
    @Implementation protected static void _wp2dp(long p, long in, long o) { int[] a = ShadowIEStruct.ipt(in); _wp2dp(p, a[0], a[1], o); }
    @Implementation protected static void _dp2wp(long p, long in, long o) { int[] a = ShadowIEStruct.ipt(in); _dp2wp(p, a[0], a[1], o); }

    @Implementation protected static void _fastlp2wp(long p, int[] lp, int n, int[] wp) {
        for (int k = 0; k < n && 2 * k + 1 < lp.length && 2 * k + 1 < wp.length; k++) {
            int[] r = lp2wp(p, lp[2 * k], lp[2 * k + 1]);
            wp[2 * k] = r[0];
            wp[2 * k + 1] = r[1];
        }
    }

    @Implementation protected static void _fastlp2wp(long p, long lp, int n, int[] wp) {
        List<ShadowIEStruct.Rec> in = ShadowIEStruct.items(lp, n);
        for (int k = 0; k < in.size() && 2 * k + 1 < wp.length; k++) {
            int[] a = ShadowIEStruct.ipt(ShadowIEStruct.h(in.get(k)));
            int[] r = lp2wp(p, a[0], a[1]);
            wp[2 * k] = r[0];
            wp[2 * k + 1] = r[1];
        }
    }

    @Implementation protected static void _fastlp2wp(long p, long lp, int n, long wp) {
        List<ShadowIEStruct.Rec> in = ShadowIEStruct.items(lp, n), to = ShadowIEStruct.items(wp, n);
        for (int k = 0; k < in.size() && k < to.size(); k++) {
            _lp2wp(p, ShadowIEStruct.h(in.get(k)), ShadowIEStruct.h(to.get(k)));
        }
        ShadowIEStruct.Array._setUsed(wp, Math.min(in.size(), to.size()));
    }

    @Implementation protected static void _fastlp2wp(long p, long lp, long wp) {
        _fastlp2wp(p, lp, ShadowIEStruct.Array._used(lp), wp);
    }

    /** Device to map (ShadowEmapCoor): the scale is the logical units per pixel. */
    @Implementation protected static long _dev2mapTCURTS(long p) {
        long r = ShadowIEStruct.make("emap_coor");
        ShadowIEStruct.set(r, "scale", v(p).res * ShadowIEMapView.LK);
        return r;
    }

    /** The window, the map range (logical) and the centre, as the view has them now. */
    @Implementation protected static long _win_rcTCURTS(long p) {
        ShadowIEMapView.View v = v(p);
        long r = ShadowIEStruct.make("lRect");
        ShadowIEStruct.rect(r, v.x, v.y, v.x + v.w, v.y + v.h);
        return r;
    }

    @Implementation protected static long _disp_rcTCURTS(long p) { return _win_rcTCURTS(p); }
    @Implementation protected static long _vdisp_rcTCURTS(long p) { return _win_rcTCURTS(p); }

    @Implementation protected static long _map_rcTCURTS(long p) {
        ShadowIEMapView.View v = v(p);
        double[] m = v.range();
        int[] a = v.toLogical(m[0], m[1]), b = v.toLogical(m[2], m[3]);
        long r = ShadowIEStruct.make("lRect");
        ShadowIEStruct.rect(r, a[0], a[1], b[0], b[1]);
        return r;
    }

    @Implementation protected static long _centerTCURTS(long p) {
        ShadowIEMapView.View v = v(p);
        long r = ShadowIEStruct.make("lPoint");
        int[] c = v.toLogical(v.cx, v.cy);
        ShadowIEStruct.pt(r, c[0], c[1]);
        return r;
    }
}
