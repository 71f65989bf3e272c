/*
 * Gives each map view one display record, found by identity in a shared map, and answers point
 * conversions and rectangles from the view's state through its toLogical and fromLogical methods.
 * The array conversions walk n pairs; the list forms stop at the shorter list and return that
 * count. Layer lookups return 0, validity checks return 1, and update does nothing.
 */
package shadows.emap;

import EMap.IO_MapView.IEDispManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine's display manager of a map view: it converts map points to the
 * view's logical points and back, and gives the view's window and map rectangles, all from the
 * view's state (see ShadowIEMapView). It lists no layers to draw, since nothing is drawn.
 */
@Implements(IEDispManager.class)
public class ShadowIEDispManager {

    /** The display manager of a view. */
    static class Disp {
        final ShadowIEMapView.View view;

        Disp(ShadowIEMapView.View view) {
            this.view = view;
        }
    }

    private static final Map<ShadowIEMapView.View, Disp> disps = new IdentityHashMap<>();

    static synchronized long of(ShadowIEMapView.View v) {
        Disp d = disps.get(v);
        if (d == null) {
            d = new Disp(v);
            disps.put(v, d);
        }
        return ShadowIEStruct.h(d);
    }

    static ShadowIEMapView.View v(long p) {
        Disp d = ShadowIEStruct.o(p);
        return d.view;
    }

    static void toLogical(ShadowIEMapView.View v, long f64, long l) {
        int[] a = v.toLogical(ShadowIEStruct.d(f64, "x"), ShadowIEStruct.d(f64, "y"));
        ShadowIEStruct.pt(l, a[0], a[1]);
    }

    static void toMap(ShadowIEMapView.View v, long l, long f64) {
        int[] a = ShadowIEStruct.ipt(l);
        double[] m = v.fromLogical(a[0], a[1]);
        ShadowIEStruct.pt(f64, m[0], m[1]);
    }

    @Implementation protected static int _Convertf64Points(long p, long[] f64, int n, long[] l) {
        for (int k = 0; k < n; k++) toLogical(v(p), f64[k], l[k]);
        return n;
    }

    @Implementation protected static int _ConvertlPoints(long p, long[] l, int n, long[] f64) {
        for (int k = 0; k < n; k++) toMap(v(p), l[k], f64[k]);
        return n;
    }

    @Implementation protected static int _Convertf64Points1(long p, long f64, int n, long l) {
        List<ShadowIEStruct.Rec> in = ShadowIEStruct.items(f64, n), out = ShadowIEStruct.items(l, n);
        for (int k = 0; k < in.size() && k < out.size(); k++) {
            toLogical(v(p), ShadowIEStruct.h(in.get(k)), ShadowIEStruct.h(out.get(k)));
        }
        return Math.min(in.size(), out.size());
    }

    @Implementation protected static int _ConvertlPoints1(long p, long l, int n, long f64) {
        List<ShadowIEStruct.Rec> in = ShadowIEStruct.items(l, n), out = ShadowIEStruct.items(f64, n);
        for (int k = 0; k < in.size() && k < out.size(); k++) {
            toMap(v(p), ShadowIEStruct.h(in.get(k)), ShadowIEStruct.h(out.get(k)));
        }
        return Math.min(in.size(), out.size());
    }

    @Implementation protected static void _GetDispParam(long p, long param) {
        ShadowIEMapView.View v = v(p);
        _GetDispRect(p, ShadowIEStruct.EDispParam._win_rcTCURTS(param));
        double[] m = v.range();
        ShadowIEStruct.rect(ShadowIEStruct.EDispParam._map64_rcTCURTS(param), m[0], m[1], m[2], m[3]);
        int[] a = v.toLogical(m[0], m[1]), b = v.toLogical(m[2], m[3]);
        ShadowIEStruct.rect(ShadowIEStruct.EDispParam._map_rcTCURTS(param), a[0], a[1], b[0], b[1]);
    }

    @Implementation protected static void _GetDispRect(long p, long rect) {
        ShadowIEMapView.View v = v(p);
        ShadowIEStruct.rect(rect, v.x, v.y, v.x + v.w, v.y + v.h);
    }

    @Implementation protected static void _GetVDispRect(long p, long rect) { _GetDispRect(p, rect); }
    @Implementation protected static long _GetFirstDispLayerREFFIELayer(long p) { return 0; }
    @Implementation protected static long _GetNextDispLayerREFFIELayer(long p) { return 0; }
    @Implementation protected static int _IsValid(long p) { return 1; }
    @Implementation protected static int _Valid(long p) { return 1; }
    @Implementation protected static void _Update(long p) { }

    @Implementation protected static int _SetMap(long p, long map) {
        v(p).map = map;
        return 1;
    }
}
