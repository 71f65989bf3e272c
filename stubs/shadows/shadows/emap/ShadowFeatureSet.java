/*
 * Keeps a selection as an ordered list of feature handles; adding skips zero and repeated handles,
 * and both index lookups and next-lookups return 0 once past the end.
 */
package shadows.emap;

import EMap.IO_GisDB.IEFeatureSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine's feature set (a selection): an ordered list of feature handles
 * of ShadowEd2Store, each at most once. The GIS tools (ShadowIEGisTool) fill it on a selection.
 */
@Implements(IEFeatureSet.class)
public class ShadowFeatureSet {

    static class Set {
        final List<Long> items = new ArrayList<>();
    }

    static Set s(long p) {
        return ShadowIEStruct.o(p);
    }

    @Implementation protected static long Construct() { return ShadowIEStruct.h(new Set()); }
    @Implementation protected static void Destruct(long p) { }
    @Implementation protected static int _GetFeatureCount(long p) { return s(p).items.size(); }

    @Implementation protected static int _AddFeature(long p, long fe) {
        if (fe == 0 || s(p).items.contains(fe)) return 0;
        s(p).items.add(fe);
        return 1;
    }

    @Implementation protected static int _RemoveAllFeature(long p) {
        s(p).items.clear();
        return 1;
    }

    @Implementation protected static long _GetFeatureREFFIEFeature(long p, int i) {
        List<Long> l = s(p).items;
        return i >= 0 && i < l.size() ? l.get(i) : 0;
    }

    /** The features' ids, as many as fit. */
    @Implementation protected static int _GetFeatureIDList(long p, int[] ids, int length) {
        List<Long> l = s(p).items;
        int n = Math.min(Math.min(length, ids.length), l.size());
        for (int k = 0; k < n; k++) ids[k] = ShadowEd2Store.Feature._GetOID(l.get(k));
        return n;
    }

    @Implementation protected static long _GetFirstIHdFeatureREFFIEFeature(long p) { return _GetFeatureREFFIEFeature(p, 0); }

    @Implementation protected static long _GetNextIHdFeatureREFFIEFeature(long p, long prev) {
        List<Long> l = s(p).items;
        return _GetFeatureREFFIEFeature(p, l.indexOf(prev) < 0 ? l.size() : l.indexOf(prev) + 1);
    }
}
