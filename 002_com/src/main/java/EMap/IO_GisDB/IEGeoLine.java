/*
 * Wraps a native line geometry built from points, using IEGeometry's handle and ref fields and the
 * same owned-versus-borrowed rule for destroying the native object. Points go in by handle and are
 * read back as IEGeoPoint views that keep this line reachable.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEGeoLine extends IEGeometry {

    public IEGeoLine() {
        priv = Construct();
    }

    public IEGeoLine(long p) {
        if (p == 0) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = null;
    }

    public IEGeoLine(Object r, long p) {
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

    public int AddPoint(IEGeoPoint piPoint) {
        // piPoint must not be null, because its handle is read directly.
        return _AddPoint(priv, piPoint.Priv());
    }

    public int GetPointCount() {
        return _GetPointCount(priv);
    }

    public IEGeoPoint GetGeoPoint(int idx) {
        // There is no zero check here. If native returns 0, the IEGeoPoint constructor throws
        // IllegalArgumentException instead of this method returning null.
        return new IEGeoPoint(this, _GetIHdGeoPointREFFIEGeoPoint(priv, idx));
    }

    public int GetCenter(IEStruct.f64Point pPoint) {
        // A null output point is passed to native code as handle 0.
        long p = 0;
        if (pPoint != null) {
            p = pPoint.Priv();
        }
        return _GetCenter(priv, p);
    }

    public double GetAzimuth() {
        return _GetAzimuth(priv);
    }

    private static native long Construct();

    private static native void Destruct(long p);



    private static native int _AddPoint(long p, long a1);

    private static native int _GetPointCount(long p);

    private static native long _GetIHdGeoPointREFFIEGeoPoint(long p, int a1);

    private static native int _GetCenter(long p, long a1);

    private static native double _GetAzimuth(long p);

}
