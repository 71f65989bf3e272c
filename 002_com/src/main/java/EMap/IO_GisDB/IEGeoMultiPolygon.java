/*
 * Wraps a native collection of polygon geometries on IEGeometry's handle and ref fields, and
 * destroys the native object only when it is owned. Polygons go in by handle and are read back as
 * IEGeoPolygon views whose parent is this collection, which keeps it reachable while they are
 * used.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEGeoMultiPolygon extends IEGeometry {

    public IEGeoMultiPolygon() {
        priv = Construct();
    }

    public IEGeoMultiPolygon(long p) {
        if (p == 0) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = null;
    }

    public IEGeoMultiPolygon(Object r, long p) {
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

    public int AddPolygon(IEGeoPolygon pRegion) {
        // A null polygon is forwarded as handle 0 rather than throwing.
        long p = 0;
        if (pRegion != null) {
            p = pRegion.Priv();
        }

        return _AddPolygon(priv, p);
    }

    public int GetCount() {
        return _GetCount(priv);
    }

    public IEGeoPolygon GetPolygon(int idx) {
        // Zero from native yields null. A non-zero handle becomes a borrowed view, and this
        // collection keeps ownership of the polygon.
        long p = _GetPolygonREFFIEGeoPolygon(priv, idx);
        if (p == 0) {
            return null;
        }

        return new IEGeoPolygon(this, p);
    }

    public int GetCenter(IEStruct.f64Point pPoint) {
        // A null output point is passed as handle 0, and the int result comes straight from native
        // code.
        long p = 0;
        if (pPoint != null) {
            p = pPoint.Priv();
        }

        return _GetCenter(priv, p);
    }

    private static native long Construct();

    private static native void Destruct(long p);



    private static native int _AddPolygon(long p, long a1);

    private static native int _GetCount(long p);

    private static native long _GetPolygonREFFIEGeoPolygon(long p, int a1);

    private static native int _GetCenter(long p, long a1);

}
