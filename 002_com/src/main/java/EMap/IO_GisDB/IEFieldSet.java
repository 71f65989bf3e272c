/*
 * Wraps a native collection of field definitions and uses the same handle and ownership scheme as
 * IEField: owned when created or adopted, borrowed when built with a parent. Fields read by index
 * come back as IEField views whose parent is this set, so the set stays reachable while any such
 * view is in use.
 */
package EMap.IO_GisDB;

public class IEFieldSet {

    protected long priv;
    protected Object ref;

    public IEFieldSet() {
        priv = Construct();
    }

    public IEFieldSet(long p) {
        if (p == 0) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = null;
    }

    public IEFieldSet(Object r, long p) {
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

    public long Priv() {
        return priv;
    }

    public Object Ref() {
        return ref;
    }

    public int GetFieldNum() {
        return _GetFieldNum(priv);
    }

    public IEField GetField(int idx) {
        // A zero handle from native yields null rather than a view. Otherwise the returned IEField
        // borrows storage owned by this set and will not destroy it.
        long p = _GetFieldREFFIEField(priv, idx);
        if (p == 0) {
            return null;
        }
        return new IEField(this, p);
    }

    public int GetField(int idx, IEField pField) {
        // pField must be non-null. Its handle is passed along with the index, and the native int
        // result is returned.
        return _GetField(priv, idx, pField.Priv());
    }

    public int AddField(IEField piField) {
        return _AddField(priv, piField.Priv());
    }

    private static native long Construct();

    private static native void Destruct(long p);



    private static native int _GetFieldNum(long p);

    private static native long _GetFieldREFFIEField(long p, int a1);

    private static native int _GetField(long p, int a1, long a2);

    private static native int _AddField(long p, long a1);

}
