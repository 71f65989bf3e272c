/*
 * Wraps one native attribute-field definition behind a long handle and forwards each getter and
 * setter to a static native method that takes that handle first. The constructors decide
 * ownership. The no-argument one creates a new native object, the one-argument one adopts an
 * existing handle, and the two-argument one makes a view tied to a parent, which ref keeps
 * reachable. finalize destroys the native object only in the first two cases, so handles handed
 * out by a parent are never freed here.
 */
package EMap.IO_GisDB;

public class IEField {

    /**
     * Native handle. It is zero after finalize, and every forwarding method passes it to native
     * code without checking it.
     */
    protected long priv;
    /**
     * Parent that owns the native storage when this is a view. Null means this wrapper owns priv
     * and must destroy it.
     */
    protected Object ref;

    public IEField() {
        // Allocates a fresh native field, which this wrapper owns because ref stays null.
        priv = Construct();
    }

    /**
     * Adopts an existing native handle and takes ownership of it, so finalize will destroy it. A
     * zero handle is rejected with IllegalArgumentException.
     */
    public IEField(long p) {
        if (p == 0) {
            throw new IllegalArgumentException();
        }

        priv = p;
        ref = null;
    }

    /**
     * Makes a non-owning view, so both a non-zero handle and a non-null parent are required.
     * Holding the parent keeps its native storage alive for as long as this view is reachable.
     */
    public IEField(Object r, long p) {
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
        // Zeroing the handle after destruction means a repeated finalize call finds priv == 0 and
        // skips Destruct.
        priv = 0;
        ref = null;
    }

    public long Priv() {
        return priv;
    }

    public Object Ref() {
        return ref;
    }

    public String GetFieldName() {
        return _GetFieldName(priv);
    }

    public IEGisDB_Base.ATT_FIELD_TYPE GetFieldType() {
        // The native integer code is mapped to the enum through ATT_FIELD_TYPE.fromInt.
        return IEGisDB_Base.ATT_FIELD_TYPE.fromInt(_GetFieldType(priv));
    }

    public int GetFieldLen() {
        return _GetFieldLen(priv);
    }

    public int GetFieldDeci() {
        return _GetFieldDeci(priv);
    }

    /**
     * Like every setter in this class, it returns the native call's int result unchanged, with no
     * check on the Java side.
     */
    public int SetFieldName(String name) {
        return _SetFieldName(priv, name);
    }

    public int SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE type) {
        // The enum's native_code is the value sent to native code, so type must not be null.
        return _SetFieldType(priv, type.native_code);
    }

    public int SetFieldLen(int len) {
        return _SetFieldLen(priv, len);
    }

    public int SetFieldDeci(int deci) {
        return _SetFieldDeci(priv, deci);
    }

    public String GetFieldAlias() {
        return _GetFieldAlias(priv);
    }

    public String GetFieldDefaultValue() {
        return _GetFieldDefaultValue(priv);
    }

    public String GetFieldTag() {
        return _GetFieldTag(priv);
    }

    public String GetFieldDescription() {
        return _GetFieldDescription(priv);
    }

    public int GetFieldValid() {
        return _GetFieldValid(priv);
    }

    public int GetFieldEditable() {
        return _GetFieldEditable(priv);
    }

    public int GetFieldRequired() {
        return _GetFieldRequired(priv);
    }

    public int GetFieldVisible() {
        return _GetFieldVisible(priv);
    }

    public double GetFieldStepValue() {
        return _GetFieldStepValue(priv);
    }

    public int SetFieldAlias(String strAlias) {
        return _SetFieldAlias(priv,strAlias);
    }

    public int SetFieldDefaultValue(String strDefaultValue) {
        return _SetFieldDefaultValue(priv, strDefaultValue);
    }

    public int SetFieldTag(String strTag) {
        return _SetFieldTag(priv, strTag);
    }

    public int SetFieldDescription(String strDescription) {
        return _SetFieldDescription(priv, strDescription);
    }

    public int SetFieldValid(int bnValid) {
        return _SetFieldValid(priv, bnValid);
    }

    public int SetFieldEditable(int bnEditable) {
        return _SetFieldEditable(priv, bnEditable);
    }

    public int SetFieldRequired(int bnRequired) {
        return _SetFieldRequired(priv, bnRequired);
    }

    public int SetFieldVisible(int bnVisible) {
        return _SetFieldVisible(priv, bnVisible);
    }

    public int SetFieldStepValue(double dbStepValue) {
        return _SetFieldStepValue(priv, dbStepValue);
    }

    private static native long Construct();

    private static native void Destruct(long p);



    private static native String _GetFieldName(long p);

    private static native int _GetFieldType(long p);

    private static native int _GetFieldLen(long p);

    private static native int _GetFieldDeci(long p);



    private static native int _SetFieldName(long p, String a1);

    private static native int _SetFieldType(long p, int a1);

    private static native int _SetFieldLen(long p, int a1);

    private static native int _SetFieldDeci(long p, int a1);



    private static native String _GetFieldAlias(long p);

    private static native String _GetFieldDefaultValue(long p);

    private static native String _GetFieldTag(long p);

    private static native String _GetFieldDescription(long p);

    private static native int _GetFieldValid(long p);

    private static native int _GetFieldEditable(long p);

    private static native int _GetFieldRequired(long p);

    private static native int _GetFieldVisible(long p);

    private static native double _GetFieldStepValue(long p);



    private static native int _SetFieldAlias(long p, String a1);

    private static native int _SetFieldDefaultValue(long p, String a1);

    private static native int _SetFieldTag(long p, String a1);

    private static native int _SetFieldDescription(long p, String a1);

    private static native int _SetFieldValid(long p, int a1);

    private static native int _SetFieldEditable(long p, int a1);

    private static native int _SetFieldRequired(long p, int a1);

    private static native int _SetFieldVisible(long p, int a1);

    private static native int _SetFieldStepValue(long p, double a1);

}
