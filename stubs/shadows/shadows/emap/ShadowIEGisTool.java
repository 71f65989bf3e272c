package shadows.emap;

import EMap.IO_MapView.IEGisTool;
import EMap.IO_MapView.IEMapView_Base.EMAP_TOOL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine's GIS tool (pan, select, make, edit...): it keeps the tool's
 * type, its layer, map, feature, feature set, row, scale and tolerance, and the points added to it
 * (with undo and redo of the last point). Nothing is drawn. Points are whole-number map points
 * (l4Point: p decimals, z in 1/10000). A tap comes as a logical point of the map's view (see
 * ShadowIEMapView), and is hit-tested against the edit layer's features (ShadowEd2Store) within
 * the tolerance in pixels: a select tool loads the nearest feature into the tool's feature (its
 * set then holds it); a node tool starts from that feature's vertices, moves the vertex pressed
 * to where the finger is lifted, inserts the tapped point into the nearest segment, or deletes the
 * tapped vertex; its confirm writes the vertices back to the stored feature and saves the layer.
 * A make tool's confirm stores a new feature of its points (with the row set on it). A snap tool's
 * tap snaps to the vertex of its layer's (or, with no layer, its map's) features nearest to it within
 * the tolerance. The extended rectangle select gathers, by layer of its map, the features under the
 * rectangle from press to lift (a tap: within the tolerance). A measure tool is handed the logical
 * points it was tapped at, which it keeps as map points.
 */
@Implements(IEGisTool.class)
public class ShadowIEGisTool {

    static final int STYLE_UPDATE = 1, STYLE_INSERT = 2, STYLE_DELETE = 3;

    /** One tool's state. */
    static class Tool {
        int type, addDirection, tolerance, selected = -1;
        long layer, map, feature, featureSet, row;
        double scale;
        final List<ShadowIEStruct.Rec> points = new ArrayList<>();
        final List<ShadowIEStruct.Rec> undone = new ArrayList<>();
        /** The last node change: style, index, point (map x, y, z); null when the last tap changed nothing. */
        double[] change;
        /** The node the last snap tap hit, or null. */
        ShadowIEStruct.Rec snap;
        /** Where the last press was (map x, y), or null. */
        double[] down;
        /** The extended selection's result by layer (ShadowIEStruct.ByLayer), or 0. */
        long selectedEx;
    }

    static Tool t(long p) {
        return ShadowIEStruct.o(p);
    }

    static boolean is(Tool t, EMAP_TOOL... types) {
        for (EMAP_TOOL e : types) if (t.type == e.toInt()) return true;
        return false;
    }

    static boolean moves(Tool t) { return is(t, EMAP_TOOL.EMAP_TOOL_MOVE_PNT_ON_LIN, EMAP_TOOL.EMAP_TOOL_MOVE_PNT_ON_REG); }
    static boolean inserts(Tool t) { return is(t, EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_LIN, EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_REG); }
    static boolean deletes(Tool t) { return is(t, EMAP_TOOL.EMAP_TOOL_DEL_PNT_ON_LIN, EMAP_TOOL.EMAP_TOOL_DEL_PNT_ON_REG); }
    static boolean editsNodes(Tool t) { return moves(t) || inserts(t) || deletes(t); }

    static boolean snaps(Tool t) { return is(t, EMAP_TOOL.EMAP_TOOL_SNAP_NODES, EMAP_TOOL.EMAP_TOOL_SNAP_NODES_RECT); }

    /**
     * The vertex nearest to m within reach, or null: of the tool's layer's features, or, for a
     * tool with no layer (as the snap tool is made), of the features of every layer of its map.
     */
    static ShadowIEStruct.Rec snap(Tool t, double[] m) {
        List<ShadowEd2Store.Feat> feats = new ArrayList<>();
        ShadowEd2Store.FC own = fc(t);
        if (own != null) feats.addAll(own.feats);
        ShadowEMap.MapObj map = own == null ? ShadowEMap.map(t.map) : null;
        if (map != null) {
            for (ShadowEd2Store.Layer l : map.layers) {
                Object fc = ShadowEd2Store.o(l.fc);
                if (fc instanceof ShadowEd2Store.FC) feats.addAll(((ShadowEd2Store.FC) fc).feats);
            }
        }
        ShadowEd2Store.Geo hit = null;
        double best = reach(t);
        for (ShadowEd2Store.Feat f : feats) {
            if (f.geom == null) continue;
            for (ShadowEd2Store.Geo q : f.geom.points()) {
                double d = Math.hypot(m[0] - q.x, m[1] - q.y);
                if (d <= best) {
                    best = d;
                    hit = q;
                }
            }
        }
        return hit == null ? null : enc(hit.x, hit.y, hit.z);
    }

    static boolean selects(Tool t) {
        return is(t, EMAP_TOOL.EMAP_TOOL_RECT_SELECT, EMAP_TOOL.EMAP_TOOL_HIT_SELECT, EMAP_TOOL.EMAP_TOOL_SELECT_PNT,
                EMAP_TOOL.EMAP_TOOL_SELECT_LIN, EMAP_TOOL.EMAP_TOOL_SELECT_REG, EMAP_TOOL.EMAP_TOOL_RECT_SELECT_EX);
    }

    static boolean measures(Tool t) { return is(t, EMAP_TOOL.EMAP_TOOL_MEASURE_DISTANCE, EMAP_TOOL.EMAP_TOOL_MEASURE_AREA); }

    /** Whether g lies under the rectangle a..b grown by reach: a vertex inside it, or the rectangle's middle within reach of g. */
    static boolean under(ShadowEd2Store.Geo g, double[] a, double[] b, double reach) {
        if (g == null) return false;
        for (ShadowEd2Store.Geo q : g.points()) {
            if (Math.abs(2 * q.x - a[0] - b[0]) <= Math.abs(a[0] - b[0]) + 2 * reach
                    && Math.abs(2 * q.y - a[1] - b[1]) <= Math.abs(a[1] - b[1]) + 2 * reach) return true;
        }
        return distance(new double[]{(a[0] + b[0]) / 2, (a[1] + b[1]) / 2}, g) <= reach;
    }

    /** The extended selection: for each open vector layer of the tool's map, the features under a..b, as a feature set. */
    static void selectEx(Tool t, double[] a, double[] b) {
        ShadowIEStruct.ByLayer found = new ShadowIEStruct.ByLayer();
        ShadowEMap.MapObj map = ShadowEMap.map(t.map);
        for (ShadowEd2Store.Layer l : map == null ? new ArrayList<ShadowEd2Store.Layer>() : map.layers) {
            Object fc = ShadowEd2Store.o(l.fc);
            if (!(fc instanceof ShadowEd2Store.FC) || l.state == 2) continue;
            long set = 0;
            for (ShadowEd2Store.Feat f : ((ShadowEd2Store.FC) fc).feats) {
                if (!under(f.geom, a, b, reach(t))) continue;
                if (set == 0) set = ShadowFeatureSet.Construct();
                ShadowFeatureSet._AddFeature(set, ShadowEd2Store.h(f));
            }
            if (set != 0) found.layers.add(new long[]{ShadowEd2Store.h(l), set});
        }
        t.selectedEx = ShadowIEStruct.h(found);
    }

    static boolean makes(Tool t) {
        return is(t, EMAP_TOOL.EMAP_TOOL_MAKE, EMAP_TOOL.EMAP_TOOL_MAKE_PNT, EMAP_TOOL.EMAP_TOOL_MAKE_LIN, EMAP_TOOL.EMAP_TOOL_MAKE_REG,
                EMAP_TOOL.EMAP_TOOL_GPS_MAKE_PNT, EMAP_TOOL.EMAP_TOOL_GPS_MAKE_LIN, EMAP_TOOL.EMAP_TOOL_GPS_MAKE_REG);
    }

    /** The feature class of the tool's layer, or null. */
    static ShadowEd2Store.FC fc(Tool t) {
        Object l = ShadowEd2Store.o(t.layer);
        if (!(l instanceof ShadowEd2Store.Layer)) return null;
        Object fc = ShadowEd2Store.o(((ShadowEd2Store.Layer) l).fc);
        return fc instanceof ShadowEd2Store.FC ? (ShadowEd2Store.FC) fc : null;
    }

    /** The newest view showing the tool's map (the tool knows only its map). */
    static ShadowIEMapView.View view(Tool t) {
        ShadowIEMapView.View found = null, v;
        for (long id = 0x40000000L; (v = ShadowCoord.v(id)) != null; id++) if (v.map == t.map) found = v;
        return found;
    }

    /** A logical point of the view as map coordinates. */
    static double[] at(Tool t, long pt) {
        ShadowIEMapView.View v = view(t);
        int[] xy = ShadowIEStruct.ipt(pt);
        return v == null ? null : v.fromLogical(xy[0], xy[1]);
    }

    /** The hit distance in map units: the tolerance in pixels of the view. */
    static double reach(Tool t) {
        ShadowIEMapView.View v = view(t);
        return (t.tolerance > 0 ? t.tolerance : 10) * (v == null ? 1 : v.res);
    }

    static ShadowIEStruct.Rec enc(double x, double y, double z) {
        long f = ShadowIEStruct.make("f64Point"), l = ShadowIEStruct.make("l4Point");
        ShadowIEStruct.pt(f, x, y);
        int[] p = new int[1];
        ShadowIEStruct.L4Point._ed2_convert_point_f64tol_ex1(0, 0, f, l, p);
        ShadowIEStruct.set(l, "p", p[0]);
        ShadowIEStruct.set(l, "z", (int) (z * 10000));
        return ShadowIEStruct.o(l);
    }

    static double[] dec(ShadowIEStruct.Rec r) {
        long l = ShadowIEStruct.h(r), f = ShadowIEStruct.make("f64Point");
        ShadowIEStruct.L4Point._ed2_convert_point_ltof64(0, l, ShadowIEStruct.i(l, "p"), f);
        return new double[]{ShadowIEStruct.d(f, "x"), ShadowIEStruct.d(f, "y"), ShadowIEStruct.i(l, "z") / 10000.0};
    }

    static double segment(double[] m, double[] a, double[] b) {
        double dx = b[0] - a[0], dy = b[1] - a[1], len = dx * dx + dy * dy;
        double k = len == 0 ? 0 : Math.max(0, Math.min(1, ((m[0] - a[0]) * dx + (m[1] - a[1]) * dy) / len));
        return Math.hypot(m[0] - a[0] - k * dx, m[1] - a[1] - k * dy);
    }

    static double distance(double[] m, ShadowEd2Store.Geo g) {
        if (g == null) return Double.MAX_VALUE;
        if (g.type == 1) return Math.hypot(m[0] - g.x, m[1] - g.y);
        List<ShadowEd2Store.Geo> lines = new ArrayList<>();
        if (g.type == 2) lines.add(g);
        else lines.addAll(g.parts);
        double best = Double.MAX_VALUE;
        for (ShadowEd2Store.Geo l : lines) {
            int n = l.parts.size(), segs = g.type == 3 ? n : n - 1;
            if (n == 1) best = Math.min(best, Math.hypot(m[0] - l.parts.get(0).x, m[1] - l.parts.get(0).y));
            for (int i = 0; i < segs; i++) {
                ShadowEd2Store.Geo a = l.parts.get(i), b = l.parts.get((i + 1) % n);
                best = Math.min(best, segment(m, new double[]{a.x, a.y}, new double[]{b.x, b.y}));
            }
        }
        return best;
    }

    /** The vertex of the tool's points nearest to m within reach, or -1. */
    static int vertex(Tool t, double[] m) {
        int found = -1;
        double best = reach(t);
        for (int i = 0; i < t.points.size(); i++) {
            double[] q = dec(t.points.get(i));
            double d = Math.hypot(m[0] - q[0], m[1] - q[1]);
            if (d <= best) {
                best = d;
                found = i;
            }
        }
        return found;
    }

    /** The tool's points: a line, or the outer ring of a polygon. */
    static void load(Tool t, ShadowEd2Store.Geo g) {
        t.points.clear();
        t.undone.clear();
        t.selected = -1;
        t.change = null;
        if (g == null) return;
        ShadowEd2Store.Geo line = g.type == 3 ? (g.parts.isEmpty() ? null : g.parts.get(0)) : g;
        if (line == null) return;
        for (ShadowEd2Store.Geo q : line.type == 1 ? java.util.Collections.singletonList(line) : line.parts) {
            t.points.add(enc(q.x, q.y, q.z));
        }
    }

    /** The tool's points as a geometry of the layer's type. */
    static ShadowEd2Store.Geo geometry(Tool t, int geoType) {
        List<ShadowEd2Store.Geo> pts = new ArrayList<>();
        for (ShadowIEStruct.Rec r : t.points) {
            double[] q = dec(r);
            ShadowEd2Store.Geo g = new ShadowEd2Store.Geo(1);
            g.x = q[0];
            g.y = q[1];
            g.z = q[2];
            pts.add(g);
        }
        if (geoType == 1) return pts.isEmpty() ? null : pts.get(0);
        ShadowEd2Store.Geo line = new ShadowEd2Store.Geo(2);
        line.parts.addAll(pts);
        if (geoType == 2) return line;
        ShadowEd2Store.Geo reg = new ShadowEd2Store.Geo(3);
        reg.parts.add(line);
        return reg;
    }

    static ShadowEd2Store.Feat feat(long h) {
        Object o = ShadowEd2Store.o(h);
        return o instanceof ShadowEd2Store.Feat ? (ShadowEd2Store.Feat) o : null;
    }

    /** Selection: the feature of the edit layer nearest to m within reach goes into the tool's feature. */
    static void select(Tool t, double[] m) {
        if (is(t, EMAP_TOOL.EMAP_TOOL_RECT_SELECT_EX)) {
            selectEx(t, t.down == null ? m : t.down, m);
            return;
        }
        ShadowEd2Store.FC fc = fc(t);
        ShadowEd2Store.Feat hit = null;
        double best = reach(t);
        if (fc != null && m != null) {
            for (ShadowEd2Store.Feat f : fc.feats) {
                double d = distance(m, f.geom);
                if (d <= best) {
                    best = d;
                    hit = f;
                }
            }
        }
        ShadowEd2Store.Feat into = feat(t.feature);
        ShadowFeatureSet.Set set = ShadowIEStruct.o(t.featureSet);
        if (set != null) set.items.clear();
        if (into == null) return;
        into.oid = hit == null ? 0 : hit.oid;
        into.geom = hit == null || hit.geom == null ? null : hit.geom.copy();
        if (hit != null) {
            into.fc = hit.fc;
            into.values = new java.util.HashMap<>(hit.values);
            if (set != null) set.items.add(t.feature);
        }
    }

    @Implementation protected static long Construct(int type, long layer) {
        Tool t = new Tool();
        t.type = type;
        t.layer = layer;
        return ShadowIEStruct.h(t);
    }

    @Implementation protected static void Destruct(long p) { }
    @Implementation protected static int _SetOperType(long p, int type) { t(p).type = type; return 1; }
    @Implementation protected static int _SetLayer(long p, long layer) { t(p).layer = layer; return 1; }
    @Implementation protected static int _SetMap(long p, long map) { t(p).map = map; return 1; }

    /** A node tool starts from the feature's vertices. */
    @Implementation protected static int _SetFeature(long p, long f) {
        Tool t = t(p);
        t.feature = f;
        ShadowEd2Store.Feat feat = feat(f);
        if (editsNodes(t)) load(t, feat == null ? null : feat.geom);
        return 1;
    }

    @Implementation protected static long _GetFeatureREFFIEFeature(long p) { return t(p).feature; }
    @Implementation protected static int _SetFeatureSet(long p, long fs) { t(p).featureSet = fs; return 1; }
    @Implementation protected static long _GetFeatureSetREFFIEFeatureSet(long p) { return t(p).featureSet; }
    @Implementation protected static int _SetRow(long p, long row) { t(p).row = row; return 1; }
    @Implementation protected static long _GetRowREFFIERow(long p) { return t(p).row; }
    @Implementation protected static int _SetScale(long p, double v) { t(p).scale = v; return 1; }
    @Implementation protected static int _SetTolerance(long p, int v) { t(p).tolerance = v; return 1; }
    @Implementation protected static int _SetAddPntDirection(long p, int v) { t(p).addDirection = v; return 1; }
    @Implementation protected static int _GetAddPntDirection(long p) { return t(p).addDirection; }
    @Implementation protected static int _GetSelectPntIndex(long p) { return t(p).selected; }

    /** Pressing a node tool picks the vertex under the finger. */
    @Implementation protected static int _OnLButtonDown(long p, int flags, long pt) {
        Tool t = t(p);
        double[] m = at(t, pt);
        t.down = m;
        if (!editsNodes(t) || m == null) return 0;
        t.selected = vertex(t, m);
        return t.selected >= 0 ? 1 : 0;
    }

    @Implementation protected static int _OnMouseMove(long p, int flags, long pt) { return 0; }

    /** Lifting: a select tool picks a feature; a node tool moves, inserts or deletes a vertex. */
    @Implementation protected static int _OnLButtonUp(long p, int flags, long pt) {
        Tool t = t(p);
        double[] m = at(t, pt);
        t.change = null;
        if (m == null) return 0;
        if (snaps(t)) {
            t.snap = snap(t, m);
            return t.snap == null ? 0 : 1;
        }
        if (selects(t)) {
            select(t, m);
            return 1;
        }
        if (moves(t) && t.selected >= 0) {
            double z = dec(t.points.get(t.selected))[2];
            t.points.set(t.selected, enc(m[0], m[1], z));
            t.change = new double[]{STYLE_UPDATE, t.selected, m[0], m[1], z};
        } else if (inserts(t) && t.points.size() >= 2) {
            boolean ring = is(t, EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_REG);
            int n = t.points.size(), at = -1;
            double best = reach(t);
            for (int i = 0; i < (ring ? n : n - 1); i++) {
                double d = segment(m, dec(t.points.get(i)), dec(t.points.get((i + 1) % n)));
                if (d <= best) {
                    best = d;
                    at = i + 1;
                }
            }
            if (at < 0) return 0;
            t.points.add(at, enc(m[0], m[1], 0));
            t.selected = at;
            t.change = new double[]{STYLE_INSERT, at, m[0], m[1], 0};
        } else if (deletes(t)) {
            int at = vertex(t, m);
            if (at < 0) return 0;
            double[] q = dec(t.points.remove(at));
            t.selected = -1;
            t.change = new double[]{STYLE_DELETE, at, q[0], q[1], q[2]};
        } else {
            return 0;
        }
        t.undone.clear();
        return 1;
    }

    @Implementation protected static long _GetRectSelExFeatureSet(long p) { return t(p).selectedEx; }

    @Implementation protected static int _ClearRectSelExFeatureSet(long p) {
        t(p).selectedEx = 0;
        return 1;
    }

    /** The last node change: with no record, its size (0: none); else the record is filled. */
    @Implementation protected static int _GetChangedData(long p, long data) {
        double[] c = t(p).change;
        if (c == null) return 0;
        if (data == 0) return 1;
        ShadowToolDataChanged.fill(data, (int) c[0], (int) c[1], c[2], c[3], c[4]);
        return 1;
    }

    /** Adds the given points after the tool's points. */
    @Implementation protected static int _SetPoints(long p, long[] pts, int n) {
        Tool t = t(p);
        for (int k = 0; k < n && k < pts.length; k++) {
            ShadowIEStruct.Rec r = ShadowIEStruct.o(pts[k]);
            double[] m = r == null || !measures(t) ? null : at(t, pts[k]);
            if (m != null) t.points.add(enc(m[0], m[1], 0));
            else if (r != null) t.points.add(r.copy());
        }
        t.undone.clear();
        return n;
    }

    @Implementation protected static int _GetPointsNum(long p) { return t(p).points.size(); }

    @Implementation protected static int _GetPoints4(long p, long[] out, int max) {
        List<ShadowIEStruct.Rec> pts = t(p).points;
        int n = Math.min(Math.min(max, out.length), pts.size());
        for (int k = 0; k < n; k++) {
            ShadowIEStruct.Rec r = ShadowIEStruct.o(out[k]);
            if (r != null) r.f.putAll(pts.get(k).copy().f);
        }
        return n;
    }

    @Implementation protected static void _OnCancel(long p) {
        Tool t = t(p);
        t.points.clear();
        t.undone.clear();
        t.selected = -1;
        t.change = null;
        t.snap = null;
    }

    /**
     * A node tool writes its vertices to the stored feature and saves the layer; a make tool
     * stores a new feature of its points. Gives the feature's id, or 0 when nothing was stored.
     */
    @Implementation protected static int _OnConfirm(long p) {
        Tool t = t(p);
        ShadowEd2Store.FC fc = fc(t);
        if (fc == null || t.points.isEmpty()) return 0;
        ShadowEd2Store.Geo g = geometry(t, fc.geoType);
        ShadowEd2Store.Feat target;
        if (editsNodes(t)) {
            ShadowEd2Store.Feat edited = feat(t.feature);
            target = edited == null ? null : fc.byOid(edited.oid);
            if (target == null) return 0;
            edited.geom = g.copy();
        } else if (makes(t)) {
            target = feat(ShadowEd2Store.FeatureClassEd2._CreateIHdFeatureREFFIEFeature(ShadowEd2Store.h(fc)));
            if (t.row != 0) ShadowEd2Store.Feature._SetIHdRow(ShadowEd2Store.h(target), t.row);
        } else {
            return 0;
        }
        target.geom = g;
        ShadowEd2Store.Feature._Store(ShadowEd2Store.h(target));
        ShadowEd2Store.save(fc, fc.path);
        return target.oid;
    }

    @Implementation protected static int _Undo(long p) {
        Tool t = t(p);
        if (t.points.isEmpty()) return 0;
        t.undone.add(t.points.remove(t.points.size() - 1));
        return 1;
    }

    @Implementation protected static int _Redo(long p) {
        Tool t = t(p);
        if (t.undone.isEmpty()) return 0;
        t.points.add(t.undone.remove(t.undone.size() - 1));
        return 1;
    }

    @Implementation protected static int _GetSnapNodesCount(long p) { return t(p).snap == null ? 0 : 1; }

    @Implementation protected static int _GetSnapNodes(long p, long[] out, int max) {
        ShadowIEStruct.Rec snap = t(p).snap;
        ShadowIEStruct.Rec r = snap == null || max < 1 || out.length < 1 ? null : ShadowIEStruct.o(out[0]);
        if (r == null) return 0;
        r.f.putAll(snap.copy().f);
        return 1;
    }
}
