/*
 * Wraps a native polygon geometry built from IEGeoLine parts added through AddCircleData, on
 * IEGeometry's handle and ref fields. Parts are read back as IEGeoLine views that keep this
 * polygon reachable. finalize destroys the native object only when the polygon owns it.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEGeoPolygon extends IEGeometry {

    public IEGeoPolygon() {
        priv = Construct();
    }

    public IEGeoPolygon(long p) {
        if (p == 0) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = null;
    }

    public IEGeoPolygon(Object r, long p) {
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

    public int AddCircleData(IEGeoLine piLine) {
        // piLine must not be null, because its handle is read directly.
        return _AddCircleData(priv, piLine.Priv());
    }

    public int GetCircleCount() {
        return _GetCircleCount(priv);
    }

    public IEGeoLine GetCircleData(int idx) {
        // A zero handle from native is not turned into null here. The IEGeoLine constructor throws
        // IllegalArgumentException for it instead.
        return new IEGeoLine(this, _GetCircleDataREFFIEGeoLine(priv, idx));
    }

    public int GetPointCount() {
        return _GetPointCount(priv);
    }

    public int GetCenter(IEStruct.f64Point pPoint) {
        // A null output point is passed as handle 0.
        long p = 0;
        if (pPoint != null) {
            p = pPoint.Priv();
        }

        return _GetCenter(priv, p);
    }

    private static native long Construct();

    private static native void Destruct(long p);



    private static native int _AddCircleData(long p, long a1);

    private static native int _GetCircleCount(long p);

    private static native long _GetCircleDataREFFIEGeoLine(long p, int a1);

    private static native int _GetPointCount(long p);

    private static native int _GetCenter(long p, long a1);

}
