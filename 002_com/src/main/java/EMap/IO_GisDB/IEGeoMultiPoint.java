/*
 * Wraps a native collection of points on IEGeometry's handle and ref fields, with the usual rule
 * that finalize destroys only owned objects. Points go in by handle and are read back as
 * IEGeoPoint views parented to this collection, while center and slope come straight from native
 * calls.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEGeoMultiPoint extends IEGeometry {

    public IEGeoMultiPoint() {
        priv = Construct();
    }

    public IEGeoMultiPoint(long p) {
        if (p == 0) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = null;
    }

    public IEGeoMultiPoint(Object r, long p) {
        if (0 == p || r == null) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = r;
    }

    @Override
    protected void finalize() {
        // The native object is owned only when no parent reference is held
        if (ref == null) {
            if (0 != priv) {
                Destruct(priv);
            }
        }
        priv = 0;
        ref = null;
    }

    public int AddPoint(IEGeoPoint pPoint) {
        // A null point becomes handle 0 for the native call rather than causing a
        // NullPointerException.
        long p = 0;
        if (pPoint != null) {
            p = pPoint.Priv();
        }

        return _AddPoint(priv, p);
    }

    public int GetCount() {
        return _GetCount(priv);
    }

    public IEGeoPoint GetPoint(int idx) {
        // Returns null when native gives 0 for the index. Otherwise it returns a view that will
        // not destroy the point, because the point belongs to this collection.
        long p = _GetPointREFFIEGeoPoint(priv, idx);
        if (p == 0) {
            return null;
        }

        return new IEGeoPoint(this, p);
    }

    public int GetCenter(IEStruct.f64Point pPoint) {
        // A null output point is forwarded as handle 0.
        long p = 0;
        if (pPoint != null) {
            p = pPoint.Priv();
        }

        return _GetCenter(priv, p);
    }

    public double GetSlope() {
        return _GetSlope(priv);
    }

    private static native long Construct();

    private static native void Destruct(long p);



    private static native int _AddPoint(long p, long a1);

    private static native int _GetCount(long p);

    private static native long _GetPointREFFIEGeoPoint(long p, int a1);

    private static native int _GetCenter(long p, long a1);

    private static native double _GetSlope(long p);

}
