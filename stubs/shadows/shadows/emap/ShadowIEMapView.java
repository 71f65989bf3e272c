package shadows.emap;

import EMap.IO_Base.IEStruct;
import EMap.IO_Map.IEMap;
import EMap.IO_MapView.IEMapView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine's 2D map view (the renderer is not stood in: nothing is drawn).
 * A view keeps only what the Java side reads back: its window, the map centre and the map units
 * per pixel, from which come the scale (1:N at 96 dpi), the view range and the world/screen
 * transform. Map coordinates (x east, y north) go to window pixels (y down) about the window's
 * middle; the engine's whole-number "logical" coordinates are map coordinates in centimetres
 * from an origin fixed when the view is first placed. Zoom in/out halve/double the units per
 * pixel, reset shows the map's range, and a drag on the view pans it.
 */
@Implements(IEMapView.class)
public class ShadowIEMapView {

    static final double LK = 100;
    static final double METRES_PER_PIXEL_AT_1 = 0.0254 / 96;

    /** One view's state; its display manager and coordinate transform read the same state. */
    public static class View {
        int x, y, w = 1, h = 1;
        double cx, cy, res = 1;
        double ox, oy;
        boolean placed;
        long map;
        int drawMode;
        long oper = ShadowIEStruct.make("EOper_Data");
        int downX, downY;
        double downCx, downCy;
        final List<double[]> history = new ArrayList<>();
        int at = -1;

        void place() {
            if (!placed) {
                placed = true;
                ox = cx;
                oy = cy;
            }
        }

        public double[] toScreen(double mx, double my) {
            return new double[]{x + w / 2.0 + (mx - cx) / res, y + h / 2.0 - (my - cy) / res};
        }

        public double[] toMap(double sx, double sy) {
            return new double[]{cx + (sx - x - w / 2.0) * res, cy - (sy - y - h / 2.0) * res};
        }

        public int[] toLogical(double mx, double my) {
            place();
            return new int[]{(int) Math.round((mx - ox) * LK), (int) Math.round((my - oy) * LK)};
        }

        public double[] fromLogical(int lx, int ly) {
            place();
            return new double[]{ox + lx / LK, oy + ly / LK};
        }

        double[] range() {
            return new double[]{cx - w / 2.0 * res, cy - h / 2.0 * res, cx + w / 2.0 * res, cy + h / 2.0 * res};
        }

        void show(double xmin, double ymin, double xmax, double ymax) {
            if (!(xmax > xmin) && !(ymax > ymin)) return;
            cx = (xmin + xmax) / 2;
            cy = (ymin + ymax) / 2;
            res = Math.max((xmax - xmin) / w, (ymax - ymin) / h);
            if (!(res > 0)) res = 1;
            place();
            remember();
        }

        /** Keeps each new view range for PrevView/NextView. */
        void remember() {
            double[] r = {cx, cy, res};
            if (at >= 0 && java.util.Arrays.equals(history.get(at), r)) return;
            while (history.size() > at + 1) history.remove(history.size() - 1);
            history.add(r);
            at++;
        }

        /** The map's range (map units, else its whole-number range), as the map stand-in gives it; null while it has none. */
        double[] mapRange() {
            if (map == 0) return null;
            IEStruct.f64Rect r = new IEStruct.f64Rect();
            call("_GetMapRange64", map, r.Priv());
            double[] v = ShadowIEStruct.rect(r.Priv());
            if (!(v[2] > v[0] || v[3] > v[1])) {
                IEStruct.lRect l = new IEStruct.lRect();
                call("_GetMapRange", map, l.Priv());
                v = ShadowIEStruct.rect(l.Priv());
            }
            return v[2] > v[0] || v[3] > v[1] ? v : null;
        }
    }

    static void call(String name, long map, long arg) {
        try {
            Method m = IEMap.class.getDeclaredMethod(name, long.class, long.class);
            m.setAccessible(true);
            m.invoke(null, map, arg);
        } catch (Exception e) {
            // the map stand-in keeps the default: no range
        }
    }

    static View v(long p) {
        return ShadowIEStruct.o(p);
    }

    @Implementation protected static long Construct() { return ShadowIEStruct.h(new View()); }
    @Implementation protected static void Destruct(long p) { }

    @Implementation protected static int _Create(long p, int x, int y, int w, int h) {
        View v = v(p);
        v.x = x;
        v.y = y;
        v.w = Math.max(1, w);
        v.h = Math.max(1, h);
        return 1;
    }

    @Implementation protected static void _Destroy(long p) { }

    @Implementation protected static int _GetCoordHandle(long p) { return ShadowCoord.of(v(p)); }

    @Implementation protected static int _SetMap(long p, long map) {
        View v = v(p);
        v.map = map;
        double[] r = v.mapRange();
        if (r != null) v.show(r[0], r[1], r[2], r[3]);
        return map == 0 ? 0 : 1;
    }

    @Implementation protected static int _SetAction(long p, int action) {
        View v = v(p);
        switch (action) {
            case 0x101: // zoom in
                v.res /= 2;
                v.remember();
                break;
            case 0x102: // zoom out
                v.res *= 2;
                v.remember();
                break;
            case 0x103: { // reset: the map's whole range
                double[] r = v.mapRange();
                if (r != null) v.show(r[0], r[1], r[2], r[3]);
                break;
            }
            default:
                break;
        }
        return 1;
    }

    @Implementation protected static double _GetScale(long p) { return v(p).res / METRES_PER_PIXEL_AT_1; }

    @Implementation protected static void _SetScale(long p, double scale) {
        if (scale > 0) {
            v(p).res = scale * METRES_PER_PIXEL_AT_1;
            v(p).remember();
        }
    }

    @Implementation protected static double _GetInnerScale(long p) { return 1 / v(p).res; }

    @Implementation protected static void _SetInnerScale(long p, double inner) {
        if (inner > 0) {
            v(p).res = 1 / inner;
            v(p).remember();
        }
    }

    @Implementation protected static void _SetCenter(long p, double x, double y) {
        View v = v(p);
        v.cx = x;
        v.cy = y;
        v.place();
        v.remember();
    }

    @Implementation protected static void _SetCenter(long p, int x, int y) {
        View v = v(p);
        double[] m = v.fromLogical(x, y);
        _SetCenter(p, m[0], m[1]);
    }

    @Implementation protected static void _GetViewRange(long p, long rect) {
        double[] r = v(p).range();
        ShadowIEStruct.rect(rect, r[0], r[1], r[2], r[3]);
    }

    @Implementation protected static void _SetViewRange(long p, long rect) {
        double[] r = ShadowIEStruct.rect(rect);
        v(p).show(r[0], r[1], r[2], r[3]);
    }

    @Implementation protected static void _Lp2Dp(long p, double x, double y, int[] px, int[] py) { _Lp2Wp(p, x, y, px, py); }
    @Implementation protected static void _Dp2Lp(long p, int x, int y, double[] px, double[] py) { _Wp2Lp(p, x, y, px, py); }

    @Implementation protected static void _Lp2Wp(long p, double x, double y, int[] px, int[] py) {
        double[] s = v(p).toScreen(x, y);
        px[0] = (int) Math.round(s[0]);
        py[0] = (int) Math.round(s[1]);
    }

    @Implementation protected static void _Wp2Lp(long p, int x, int y, double[] px, double[] py) {
        double[] m = v(p).toMap(x, y);
        px[0] = m[0];
        py[0] = m[1];
    }

    @Implementation protected static void _Wp2Dp(long p, int x, int y, int[] px, int[] py) { px[0] = x; py[0] = y; }
    @Implementation protected static void _Dp2Wp(long p, int x, int y, int[] px, int[] py) { px[0] = x; py[0] = y; }

    @Implementation protected static long _GetDispManagerREFFIEDispManager(long p) { return ShadowIEDispManager.of(v(p)); }

    @Implementation protected static void _GetOperData(long p, long data) {
        ShadowIEStruct.Rec from = ShadowIEStruct.o(v(p).oper), to = ShadowIEStruct.o(data);
        if (from != null && to != null && from != to) to.f.putAll(from.copy().f);
    }

    @Implementation protected static void _SetDrawMode(long p, int mode) { v(p).drawMode = mode; }
    @Implementation protected static int _GetDrawMode(long p) { return v(p).drawMode; }
    @Implementation protected static void _SetOperStart(long p, long pt) { ShadowIEStruct.setChild(v(p).oper, "start", "lPoint", pt); }
    @Implementation protected static void _SetOperEnd(long p, long pt) { ShadowIEStruct.setChild(v(p).oper, "end", "lPoint", pt); }

    @Implementation protected static void _OnLButtonDown(long p, int flags, long pt) {
        View v = v(p);
        int[] xy = ShadowIEStruct.ipt(pt);
        v.downX = xy[0];
        v.downY = xy[1];
        v.downCx = v.cx;
        v.downCy = v.cy;
        ShadowIEStruct.setChild(v.oper, "start", "lPoint", pt);
        ShadowIEStruct.setChild(v.oper, "move", "lPoint", pt);
    }

    @Implementation protected static void _OnMouseMove(long p, int flags, long pt) {
        ShadowIEStruct.setChild(v(p).oper, "move", "lPoint", pt);
    }

    @Implementation protected static void _OnLButtonUp(long p, int flags, long pt) {
        View v = v(p);
        int[] xy = ShadowIEStruct.ipt(pt);
        ShadowIEStruct.setChild(v.oper, "end", "lPoint", pt);
        v.cx = v.downCx - (xy[0] - v.downX) * v.res;
        v.cy = v.downCy + (xy[1] - v.downY) * v.res;
        v.remember();
    }

    @Implementation protected static int _DoPrevView(long p) { return step(v(p), -1); }
    @Implementation protected static int _DoNextView(long p) { return step(v(p), 1); }

    static int step(View v, int d) {
        int to = v.at + d;
        if (to < 0 || to >= v.history.size()) return 0;
        v.at = to;
        double[] r = v.history.get(to);
        v.cx = r[0];
        v.cy = r[1];
        v.res = r[2];
        return 1;
    }
}
