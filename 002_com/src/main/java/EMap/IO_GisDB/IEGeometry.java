/*
 * Base wrapper for native geometry handles. It holds the handle and parent reference that every
 * geometry subclass uses, and provides the type, range, area, length and clone calls they inherit.
 * As re-wraps the same handle as a chosen subclass without copying it. Clone asks native code for
 * a new handle and picks the subclass from the geometry type.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEGeometry {

    /**
     * Native handle. The base no-argument constructor leaves it at 0, and subclass constructors
     * replace it with a new native object.
     */
    protected long priv;
    protected Object ref;

    public IEGeometry() {
        priv = 0;
    }

    public IEGeometry(long p) {
        if (p == 0) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = null;
    }

    public IEGeometry(Object r, long p) {
        if (0 == p || r == null) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = r;
    }

    // Wraps the same native object as a non-owning view of the given subtype
    public <T extends IEGeometry> T As(Class<T> type) {
        // If newInstance throws, the stack trace is printed and null is returned.
        IEGeometry result = null;
        try {
            result = type.newInstance();
            // The native object that T's constructor made is destroyed before the view takes
            // this handle.
            if (result.priv != 0) result.finalize();
            result.priv = priv;
            // Setting ref to this makes the view non-owning and keeps the source reachable while
            // the view exists.
            result.ref = this;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
        return (T)result;
    }

    @Override
    protected void finalize() {
        // The base class destroys nothing. Subclasses override finalize to free the handles they
        // own.
        priv = 0;
        ref = null;
    }

    public long Priv() {
        return priv;
    }

    public Object Ref() {
        return ref;
    }

    public IEGisDB_Base.E_GEO_TYPE GetGeoType() {
        return IEGisDB_Base.E_GEO_TYPE.fromInt(_GetGeoType(priv));
    }

    public int GetRange(IEStruct.f64Rect pRect) {
        long p = 0;
        if (pRect != null) {
            // A null rectangle is passed as handle 0, and so are null spatial references in the
            // overloads below.
            p = pRect.Priv();
        }
        return _GetRange(priv, p);
    }

    public double GetArea() {
        return _GetArea(priv);
    }

    public double GetArea(IEStruct.Spatial_Ref pSR) {
        long p = 0;
        if (pSR != null) {
            p = pSR.Priv();
        }
        return _GetArea(priv, p);
    }

    public double GetLength() {
        return _GetLength(priv);
    }

    public double GetLength(IEStruct.Spatial_Ref pSR) {
        long p = 0;
        if (pSR != null) {
            p = pSR.Priv();
        }
        return _GetLength(priv, p);
    }

    public IEGeometry Clone() {
        IEGeometry result = null;
        // A zero handle from native returns null without building any wrapper.
        long p = _CloneREFFIEGeometry(priv);

        if (p == 0) {
            return null;
        }

        // The wrapper subtype follows this geometry's type, and unlisted types fall back to plain
        // IEGeometry. Each wrapper owns the cloned handle and holds no parent.
        IEGisDB_Base.E_GEO_TYPE type = GetGeoType();
        switch (type) {
            case E_GEO_TYPE_PNT:
                result = new IEGeoPoint(this, p);
                break;
            case E_GEO_TYPE_LIN:
                result = new IEGeoLine(this, p);
                break;
            case E_GEO_TYPE_REG:
                result = new IEGeoPolygon(this, p);
                break;
            case E_GEO_TYPE_MPNT:
                result = new IEGeoMultiPoint(this, p);
                break;
            case E_GEO_TYPE_MLIN:
                result = new IEGeoMultiLine(this, p);
                break;
            case E_GEO_TYPE_MREG:
                result = new IEGeoMultiPolygon(this, p);
                break;
            default:
                result = new IEGeometry(this, p);
                break;
        }
        // Passing this only satisfies the constructor's non-null parent check. Clearing ref
        // afterwards turns the wrapper into the owner, so a subclass finalize will destroy the
        // clone.
        result.ref = null;

        return result;
    }

    private static native long _CloneREFFIEGeometry(long p);

    private static native int _GetGeoType(long p);

    private static native int _GetRange(long p, long a1);

    private static native double _GetArea(long p);

    private static native double _GetArea(long p, long a1);


    private static native double _GetLength(long p);

    private static native double _GetLength(long p, long a1);
}
