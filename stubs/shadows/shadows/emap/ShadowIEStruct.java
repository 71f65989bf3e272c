package shadows.emap;

import EMap.IO_Base.IEStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine's small structs (points, rectangles, point arrays, the view's
 * operation data) behind the handles that the IEStruct wrappers pass around: each struct is a
 * plain record of named values, a nested struct is a record held by its parent, and a handle is
 * a number that names the record. Handles start high so that they never meet those of the
 * engine's other stand-ins. Only the structs that the map view and its tools use are answered.
 */
public class ShadowIEStruct {

    /** A struct: its named values; nested structs are held as records too. */
    public static class Rec {
        final String type;
        final Map<String, Object> f = new HashMap<>();

        Rec(String type) {
            this.type = type;
        }

        Rec copy() {
            Rec r = new Rec(type);
            for (Map.Entry<String, Object> e : f.entrySet()) {
                r.f.put(e.getKey(), e.getValue() instanceof Rec ? ((Rec) e.getValue()).copy() : e.getValue());
            }
            return r;
        }
    }

    /** A point array: its element records, made as they are asked for, and its used count. */
    static class Arr {
        final String type;
        final int capacity;
        final List<Rec> items = new ArrayList<>();
        int used;

        Arr(String type, int capacity) {
            this.type = type;
            this.capacity = capacity;
        }

        Rec at(int i) {
            while (items.size() <= i) items.add(new Rec(type));
            return items.get(i);
        }
    }

    /** The handle of an object of the stand-in (made on first use); 0 for null. One table serves the whole stand-in. */
    public static long h(Object o) {
        return ShadowEd2Store.h(o);
    }

    public static <T> T o(long p) {
        return ShadowEd2Store.o(p);
    }

    static long make(String type) {
        return h(new Rec(type));
    }

    static long cloneOf(long p) {
        Object o = o(p);
        return o instanceof Rec ? h(((Rec) o).copy()) : 0;
    }

    static double d(long p, String k) {
        Rec r = o(p);
        Object v = r == null ? null : r.f.get(k);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    static int i(long p, String k) {
        return (int) Math.round(d(p, k));
    }

    static void set(long p, String k, Object v) {
        Rec r = o(p);
        if (r != null) r.f.put(k, v);
    }

    /** The nested struct k of p (made on first use), as a handle. */
    static long child(long p, String k, String type) {
        Rec r = o(p);
        if (r == null) return 0;
        Object c = r.f.get(k);
        if (!(c instanceof Rec)) {
            c = new Rec(type);
            r.f.put(k, c);
        }
        return h(c);
    }

    /** Copies the values of src into the nested struct k of p. */
    static void setChild(long p, String k, String type, long src) {
        Rec c = o(child(p, k, type)), s = o(src);
        if (c != null && s != null) c.f.putAll(s.copy().f);
    }

    /** Reads an integer point (lPoint, l4Point) as {x, y}. */
    public static int[] ipt(long p) {
        return new int[]{i(p, "x"), i(p, "y")};
    }

    /** Writes x and y of a point struct (lPoint, l4Point: whole numbers; f64Point: as given). */
    public static void pt(long p, double x, double y) {
        Rec r = o(p);
        if (r == null) return;
        boolean whole = !"f64Point".equals(r.type) && !"f643Point".equals(r.type);
        r.f.put("x", whole ? (Object) (int) Math.round(x) : (Object) x);
        r.f.put("y", whole ? (Object) (int) Math.round(y) : (Object) y);
    }

    public static double[] rect(long p) {
        return new double[]{d(p, "xmin"), d(p, "ymin"), d(p, "xmax"), d(p, "ymax")};
    }

    public static void rect(long p, double xmin, double ymin, double xmax, double ymax) {
        Rec r = o(p);
        if (r == null) return;
        boolean whole = "lRect".equals(r.type);
        r.f.put("xmin", whole ? (Object) (int) Math.round(xmin) : (Object) xmin);
        r.f.put("ymin", whole ? (Object) (int) Math.round(ymin) : (Object) ymin);
        r.f.put("xmax", whole ? (Object) (int) Math.round(xmax) : (Object) xmax);
        r.f.put("ymax", whole ? (Object) (int) Math.round(ymax) : (Object) ymax);
    }

    /** The element records of an array handle, up to n. */
    static List<Rec> items(long arr, int n) {
        Arr a = o(arr);
        List<Rec> out = new ArrayList<>();
        if (a == null) return out;
        for (int k = 0; k < n && k < a.capacity; k++) out.add(a.at(k));
        return out;
    }

    @Implements(IEStruct.Array.class)
    public static class Array {
        @Implementation protected static long Construct(String type, int capacity) { return h(new Arr(type, capacity)); }
        @Implementation protected static long Clone(long p) {
            Arr a = o(p), c = new Arr(a.type, a.capacity);
            for (Rec r : a.items) c.items.add(r.copy());
            c.used = a.used;
            return h(c);
        }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _used(long p) { return ((Arr) o(p)).used; }
        @Implementation protected static void _setUsed(long p, int used) { ((Arr) o(p)).used = used; }
        @Implementation protected static long _arrayPtr(long p) { return p; }
        @Implementation protected static long[] _array(long p, int size) {
            Arr a = o(p);
            int n = Math.min(size, a.capacity);
            long[] out = new long[n];
            for (int k = 0; k < n; k++) out[k] = h(a.at(k));
            return out;
        }
        @Implementation protected static int[] _intarray(long p) {
            Arr a = o(p);
            int[] out = new int[a.used * 2];
            _intarray(p, out);
            return out;
        }
        @Implementation protected static int _intarray(long p, int[] out) {
            Arr a = o(p);
            int n = Math.min(a.used, out.length / 2);
            for (int k = 0; k < n; k++) {
                int[] xy = ipt(h(a.at(k)));
                out[2 * k] = xy[0];
                out[2 * k + 1] = xy[1];
            }
            return n;
        }
    }

    @Implements(IEStruct.lPoint.class)
    public static class LPoint {
        @Implementation protected static long Construct() { return make("lPoint"); }
        @Implementation protected static long Clone(long p) { return cloneOf(p); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _x(long p) { return i(p, "x"); }
        @Implementation protected static void _x(long p, int v) { set(p, "x", v); }
        @Implementation protected static int _y(long p) { return i(p, "y"); }
        @Implementation protected static void _y(long p, int v) { set(p, "y", v); }
    }

    @Implements(IEStruct.l4Point.class)
    public static class L4Point {
        @Implementation protected static long Construct() { return make("l4Point"); }
        @Implementation protected static long Clone(long p) { return cloneOf(p); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _x(long p) { return i(p, "x"); }
        @Implementation protected static void _x(long p, int v) { set(p, "x", v); }
        @Implementation protected static int _y(long p) { return i(p, "y"); }
        @Implementation protected static void _y(long p, int v) { set(p, "y", v); }
        @Implementation protected static int _z(long p) { return i(p, "z"); }
        @Implementation protected static void _z(long p, int v) { set(p, "z", v); }
        @Implementation protected static int _p(long p) { return i(p, "p"); }
        @Implementation protected static void _p(long p, int v) { set(p, "p", v); }

        /** Map coordinates to whole numbers: p is the count of decimals kept (the most that fit an int). */
        @Implementation protected static int _ed2_convert_point_f64tol_ex1(int mode, int srs, long f, long l, int[] pv) {
            double x = d(f, "x"), y = d(f, "y");
            int dec = 9;
            while (dec > 0 && Math.max(Math.abs(x), Math.abs(y)) * Math.pow(10, dec) >= Integer.MAX_VALUE) dec--;
            set(l, "x", (int) Math.round(x * Math.pow(10, dec)));
            set(l, "y", (int) Math.round(y * Math.pow(10, dec)));
            if (pv != null && pv.length > 0) pv[0] = dec;
            return 1;
        }

        /** Whole numbers with p decimals back to map coordinates. */
        @Implementation protected static int _ed2_convert_point_ltof64(int srs, long l, int pv, long f) {
            set(f, "x", i(l, "x") / Math.pow(10, pv));
            set(f, "y", i(l, "y") / Math.pow(10, pv));
            return 1;
        }
    }

    @Implements(IEStruct.f64Point.class)
    public static class F64Point {
        @Implementation protected static long Construct() { return make("f64Point"); }
        @Implementation protected static long Clone(long p) { return cloneOf(p); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static double _x(long p) { return d(p, "x"); }
        @Implementation protected static void _x(long p, double v) { set(p, "x", v); }
        @Implementation protected static double _y(long p) { return d(p, "y"); }
        @Implementation protected static void _y(long p, double v) { set(p, "y", v); }
    }

    @Implements(IEStruct.f643Point.class)
    public static class F643Point {
        @Implementation protected static long Construct() { return make("f643Point"); }
        @Implementation protected static long Clone(long p) { return cloneOf(p); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static double _x(long p) { return d(p, "x"); }
        @Implementation protected static void _x(long p, double v) { set(p, "x", v); }
        @Implementation protected static double _y(long p) { return d(p, "y"); }
        @Implementation protected static void _y(long p, double v) { set(p, "y", v); }
        @Implementation protected static double _z(long p) { return d(p, "z"); }
        @Implementation protected static void _z(long p, double v) { set(p, "z", v); }
    }

    @Implements(IEStruct.lRect.class)
    public static class LRect {
        @Implementation protected static long Construct() { return make("lRect"); }
        @Implementation protected static long Clone(long p) { return cloneOf(p); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _xmin(long p) { return i(p, "xmin"); }
        @Implementation protected static void _xmin(long p, int v) { set(p, "xmin", v); }
        @Implementation protected static int _ymin(long p) { return i(p, "ymin"); }
        @Implementation protected static void _ymin(long p, int v) { set(p, "ymin", v); }
        @Implementation protected static int _xmax(long p) { return i(p, "xmax"); }
        @Implementation protected static void _xmax(long p, int v) { set(p, "xmax", v); }
        @Implementation protected static int _ymax(long p) { return i(p, "ymax"); }
        @Implementation protected static void _ymax(long p, int v) { set(p, "ymax", v); }
    }

    @Implements(IEStruct.f64Rect.class)
    public static class F64Rect {
        @Implementation protected static long Construct() { return make("f64Rect"); }
        @Implementation protected static long Clone(long p) { return cloneOf(p); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static double _xmin(long p) { return d(p, "xmin"); }
        @Implementation protected static void _xmin(long p, double v) { set(p, "xmin", v); }
        @Implementation protected static double _ymin(long p) { return d(p, "ymin"); }
        @Implementation protected static void _ymin(long p, double v) { set(p, "ymin", v); }
        @Implementation protected static double _xmax(long p) { return d(p, "xmax"); }
        @Implementation protected static void _xmax(long p, double v) { set(p, "xmax", v); }
        @Implementation protected static double _ymax(long p) { return d(p, "ymax"); }
        @Implementation protected static void _ymax(long p, double v) { set(p, "ymax", v); }
    }

    @Implements(IEStruct.EFB_Rect.class)
    public static class EFBRect {
        @Implementation protected static long Construct() { return make("EFB_Rect"); }
        @Implementation protected static long Clone(long p) { return cloneOf(p); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static long _part0TCURTS(long p) { return child(p, "part0", "lRect"); }
        @Implementation protected static void _part0TCURTS(long p, long v) { setChild(p, "part0", "lRect", v); }
        @Implementation protected static long _part1TCURTS(long p) { return child(p, "part1", "lRect"); }
        @Implementation protected static void _part1TCURTS(long p, long v) { setChild(p, "part1", "lRect", v); }
        @Implementation protected static long _part2TCURTS(long p) { return child(p, "part2", "lRect"); }
        @Implementation protected static void _part2TCURTS(long p, long v) { setChild(p, "part2", "lRect", v); }
    }

    @Implements(IEStruct.EOper_Data.class)
    public static class EOperData {
        @Implementation protected static long Construct() { return make("EOper_Data"); }
        @Implementation protected static long Clone(long p) { return cloneOf(p); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static long _startTCURTS(long p) { return child(p, "start", "lPoint"); }
        @Implementation protected static void _startTCURTS(long p, long v) { setChild(p, "start", "lPoint", v); }
        @Implementation protected static long _moveTCURTS(long p) { return child(p, "move", "lPoint"); }
        @Implementation protected static void _moveTCURTS(long p, long v) { setChild(p, "move", "lPoint", v); }
        @Implementation protected static long _endTCURTS(long p) { return child(p, "end", "lPoint"); }
        @Implementation protected static void _endTCURTS(long p, long v) { setChild(p, "end", "lPoint", v); }
        @Implementation protected static long _fb1TCURTS(long p) { return child(p, "fb1", "EFB_Rect"); }
        @Implementation protected static void _fb1TCURTS(long p, long v) { setChild(p, "fb1", "EFB_Rect", v); }
        @Implementation protected static long _fb2TCURTS(long p) { return child(p, "fb2", "EFB_Rect"); }
        @Implementation protected static void _fb2TCURTS(long p, long v) { setChild(p, "fb2", "EFB_Rect", v); }
        @Implementation protected static int _clicked(long p) { return i(p, "clicked"); }
        @Implementation protected static void _clicked(long p, int v) { set(p, "clicked", v); }
        @Implementation protected static int _moved(long p) { return i(p, "moved"); }
        @Implementation protected static void _moved(long p, int v) { set(p, "moved", v); }
        @Implementation protected static int _drawmode(long p) { return i(p, "drawmode"); }
        @Implementation protected static void _drawmode(long p, int v) { set(p, "drawmode", v); }
        @Implementation protected static int _layer_lock(long p) { return i(p, "layer_lock"); }
        @Implementation protected static void _layer_lock(long p, int v) { set(p, "layer_lock", v); }
    }

    /** A selection by layer (the extended rectangle select's result): per layer, {layer handle, feature set handle}. */
    static class ByLayer {
        final List<long[]> layers = new ArrayList<>();
    }

    @Implements(IEStruct.QueryRect_Layer_FeatureSet.class)
    public static class QueryRectLayerFeatureSet {
        @Implementation protected static int LayerNum(long p) { return ((ByLayer) o(p)).layers.size(); }
        @Implementation protected static long[] LayerQuery(long p) {
            List<long[]> l = ((ByLayer) o(p)).layers;
            long[] out = new long[l.size()];
            for (int k = 0; k < out.length; k++) out[k] = h(l.get(k));
            return out;
        }
    }

    @Implements(IEStruct.Layer_FeatureSet.class)
    public static class LayerFeatureSet {
        @Implementation protected static long _GetLayer(long p) { return ((long[]) o(p))[0]; }
        @Implementation protected static long _GetFeatureSet(long p) { return ((long[]) o(p))[1]; }
    }

    @Implements(IEStruct.EDisp_Param.class)
    public static class EDispParam {
        @Implementation protected static long Construct() { return make("EDisp_Param"); }
        @Implementation protected static long Clone(long p) { return cloneOf(p); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static long _win_rcTCURTS(long p) { return child(p, "win_rc", "lRect"); }
        @Implementation protected static void _win_rcTCURTS(long p, long v) { setChild(p, "win_rc", "lRect", v); }
        @Implementation protected static long _map_rcTCURTS(long p) { return child(p, "map_rc", "lRect"); }
        @Implementation protected static void _map_rcTCURTS(long p, long v) { setChild(p, "map_rc", "lRect", v); }
        @Implementation protected static long _map64_rcTCURTS(long p) { return child(p, "map64_rc", "f64Rect"); }
        @Implementation protected static void _map64_rcTCURTS(long p, long v) { setChild(p, "map64_rc", "f64Rect", v); }
    }

    /**
     * An .ed2 feature class's module (its handle is the class's own, see ShadowEd2Store's
     * FeatureClass): it reads a feature by id as logical points of the newest view showing a map
     * that holds the class, a point into the index, a line or polygon into the entity (points,
     * their count, the rings and each ring's count). A feature it lacks gives 0.
     */
    @Implements(IEStruct.ed2_module.class)
    public static class Ed2Module {
        static List<List<int[]>> rings(long fc, int oid) {
            Object c = o(fc);
            ShadowEd2Store.Feat f = c instanceof ShadowEd2Store.FC ? ((ShadowEd2Store.FC) c).byOid(oid) : null;
            ShadowIEMapView.View view = null, v;
            for (long id = 0x40000000L; (v = ShadowCoord.v(id)) != null; id++) {
                ShadowEMap.MapObj m = ShadowEMap.map(v.map);
                if (m != null) for (ShadowEd2Store.Layer l : m.layers) if (l.fc == fc) view = v;
            }
            if (f == null || f.geom == null || view == null) return null;
            List<List<int[]>> rings = new ArrayList<>();
            for (ShadowEd2Store.Geo ring : f.geom.type == 3 ? f.geom.parts : java.util.Collections.singletonList(f.geom)) {
                List<int[]> pts = new ArrayList<>();
                for (ShadowEd2Store.Geo q : ring.points()) pts.add(view.toLogical(q.x, q.y));
                rings.add(pts);
            }
            return rings;
        }

        @Implementation protected static int _ed2_get_pnt(long p, int oid, long index, long entity) {
            List<List<int[]>> r = rings(p, oid);
            if (r == null || r.get(0).isEmpty()) return 0;
            pt(child(index, "point", "lPoint"), r.get(0).get(0)[0], r.get(0).get(0)[1]);
            return 1;
        }

        @Implementation protected static int _ed2_get_lin(long p, int oid, long index, long entity) { return entity(rings(p, oid), entity); }
        @Implementation protected static int _ed2_get_reg(long p, int oid, long index, long entity) { return entity(rings(p, oid), entity); }

        static int entity(List<List<int[]>> rings, long entity) {
            Rec e = o(entity);
            if (rings == null) return 0;
            int n = 0;
            for (List<int[]> r : rings) n += r.size();
            Arr a = new Arr("lPoint", n);
            int[] arr = new int[rings.size()];
            for (int k = 0; k < arr.length; k++) {
                arr[k] = rings.get(k).size();
                for (int[] q : rings.get(k)) pt(h(a.at(a.used++)), q[0], q[1]);
            }
            if (e != null) {
                e.f.put("points", a);
                e.f.put("pnt_num", n);
                e.f.put("arr", arr);
                e.f.put("circle_num", arr.length);
            }
            return 1;
        }
    }

    /** The points of an entity that the module filled; an empty array before. */
    static long points(long p) {
        Rec r = o(p);
        if (!(r.f.get("points") instanceof Arr)) r.f.put("points", new Arr("lPoint", 0));
        return h(r.f.get("points"));
    }

    @Implements(IEStruct.ed2_index_pnt.class)
    public static class Ed2IndexPnt {
        @Implementation protected static long Construct() { return make("ed2_index_pnt"); }
        @Implementation protected static long _pointTCURTS(long p) { return child(p, "point", "lPoint"); }
    }

    @Implements(IEStruct.ed2_entity_lin.class)
    public static class Ed2EntityLin {
        @Implementation protected static long Construct() { return make("ed2_entity_lin"); }
        @Implementation protected static int _pnt_num(long p) { return i(p, "pnt_num"); }
        @Implementation protected static long _points(long p) { return points(p); }
    }

    @Implements(IEStruct.ed2_entity_reg.class)
    public static class Ed2EntityReg {
        @Implementation protected static long Construct() { return make("ed2_entity_reg"); }
        @Implementation protected static int _pnt_num(long p) { return i(p, "pnt_num"); }
        @Implementation protected static long _points(long p) { return points(p); }
        @Implementation protected static int _circle_num(long p) { return i(p, "circle_num"); }
        @Implementation protected static int[] _arr(long p) { Object a = ((Rec) o(p)).f.get("arr"); return a == null ? new int[0] : (int[]) a; }
    }
}
