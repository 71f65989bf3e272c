package shadows.emap;

import EMap.IO_MapView.IEGisTool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine's GIS tool (pan, select, make, edit...): it keeps the tool's
 * type, its layer, map, feature and feature set, scale and tolerance, and the points added to it
 * (with undo and redo of the last point). It does no hit-testing, snapping or storing of its own,
 * so touches are left to the Java side and a confirm stores nothing (0).
 */
@Implements(IEGisTool.class)
public class ShadowIEGisTool {

    /** One tool's state. */
    static class Tool {
        int type, addDirection, tolerance;
        long layer, map, feature, featureSet;
        double scale;
        final List<ShadowIEStruct.Rec> points = new ArrayList<>();
        final List<ShadowIEStruct.Rec> undone = new ArrayList<>();
    }

    static Tool t(long p) {
        return ShadowIEStruct.o(p);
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
    @Implementation protected static int _SetFeature(long p, long f) { t(p).feature = f; return 1; }
    @Implementation protected static long _GetFeatureREFFIEFeature(long p) { return t(p).feature; }
    @Implementation protected static int _SetFeatureSet(long p, long fs) { t(p).featureSet = fs; return 1; }
    @Implementation protected static long _GetFeatureSetREFFIEFeatureSet(long p) { return t(p).featureSet; }
    @Implementation protected static int _SetScale(long p, double v) { t(p).scale = v; return 1; }
    @Implementation protected static int _SetTolerance(long p, int v) { t(p).tolerance = v; return 1; }
    @Implementation protected static int _SetAddPntDirection(long p, int v) { t(p).addDirection = v; return 1; }
    @Implementation protected static int _GetAddPntDirection(long p) { return t(p).addDirection; }
    @Implementation protected static int _GetSelectPntIndex(long p) { return -1; }

    /** Adds the given points after the tool's points. */
    @Implementation protected static int _SetPoints(long p, long[] pts, int n) {
        Tool t = t(p);
        for (int k = 0; k < n && k < pts.length; k++) {
            ShadowIEStruct.Rec r = ShadowIEStruct.o(pts[k]);
            if (r != null) t.points.add(r.copy());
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
        t(p).points.clear();
        t(p).undone.clear();
    }

    @Implementation protected static int _OnConfirm(long p) { return 0; }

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

    @Implementation protected static int _GetSnapNodesCount(long p) { return 0; }
}
