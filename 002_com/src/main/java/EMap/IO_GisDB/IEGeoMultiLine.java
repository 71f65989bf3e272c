/*
 * Wraps a native collection of line geometries on IEGeometry's handle and ref fields, and destroys
 * the native object only when it owns it. Lines go in by handle and come back as IEGeoLine views
 * tied to this collection, so the collection outlives any line read from it.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEGeoMultiLine extends IEGeometry {

    public IEGeoMultiLine() {
        priv = Construct();
    }

    public IEGeoMultiLine(long p) {
        if (p == 0) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = null;
    }

    public IEGeoMultiLine(Object r, long p) {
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

    public int AddLine(IEGeoLine pLine) {
        // A null line is sent to native code as handle 0 instead of throwing.
        long p = 0;
        if (pLine != null) {
            p = pLine.Priv();
        }

        return _AddLine(priv, p);
    }

    public int GetCount() {
        return _GetCount(priv);
    }

    public IEGeoLine GetLine(int idx) {
        // Zero from native means there is no line at that index and produces null. Any other
        // handle is wrapped as a borrowed view.
        long p = _GetLineREFFIEGeoLine(priv, idx);
        if (p == 0) {
            return null;
        }

        return new IEGeoLine(this, p);
    }

    public int GetCenter(IEStruct.f64Point pPoint) {
        // A null output point is passed as handle 0, and the native int result is returned as is.
        long p = 0;
        if (pPoint != null) {
            p = pPoint.Priv();
        }

        return _GetCenter(priv, p);
    }

    private static native long Construct();

    private static native void Destruct(long p);



    private static native int _AddLine(long p, long a1);


    private static native int _GetCount(long p);

    private static native long _GetLineREFFIEGeoLine(long p, int a1);

    private static native int _GetCenter(long p, long a1);

}
