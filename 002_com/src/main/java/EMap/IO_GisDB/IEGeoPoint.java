/*
 * Wraps a native point geometry with X, Y, Z and M coordinates, each read and written through a
 * static native call on the handle. It shares IEGeometry's handle and ref fields. finalize
 * destroys the native object only when this wrapper owns it, meaning it was created here or
 * adopted without a parent.
 */
package EMap.IO_GisDB;

public class IEGeoPoint extends IEGeometry {

    public IEGeoPoint() {
        priv = Construct();
    }

    public IEGeoPoint(long p) {
        if (p == 0) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = null;
    }

    /**
     * Borrowed view of the kind that line and multipoint accessors return. The parent is held so
     * the point's storage is not freed while this view is alive.
     */
    public IEGeoPoint(Object r, long p) {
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

    public double GetX() {
        return _GetX(priv);
    }

    public double GetY() {
        return _GetY(priv);
    }

    public double GetZ() {
        return _GetZ(priv);
    }

    public double GetM() {
        return _GetM(priv);
    }

    public int SetX(double dbX) {
        // Each setter returns the native int result unchanged.
        return _SetX(priv, dbX);
    }

    public int SetY(double dbY) {
        return _SetY(priv, dbY);
    }

    public int SetZ(double dbZ) {
        return _SetZ(priv, dbZ);
    }

    public int SetM(double dbM) {
        return _SetM(priv, dbM);
    }

    private static native long Construct();

    private static native void Destruct(long p);



    private static native double _GetX(long p);

    private static native double _GetY(long p);

    private static native double _GetZ(long p);

    private static native double _GetM(long p);



    private static native int _SetX(long p, double a1);

    private static native int _SetY(long p, double a1);

    private static native int _SetZ(long p, double a1);

    private static native int _SetM(long p, double a1);

}
