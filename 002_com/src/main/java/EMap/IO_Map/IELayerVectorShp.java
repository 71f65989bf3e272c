/*
 * Owns or borrows a native vector layer of the Shp kind the same way the Ed2 and Eds layers do:
 * Construct in the no-argument constructor, and Destruct in finalize only when ref is null. It
 * adds a typed feature class getter and setter, and overrides the selection and query methods with
 * bodies identical to those in IELayerVector but bound to natives declared in this class. Because
 * JNI resolves a native method through its declaring class's name, these calls reach the Shp
 * layer's own native functions instead of the base ones.
 */
package EMap.IO_Map;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassVectorShp;
import EMap.IO_GisDB.IEFeatureSet;

public class IELayerVectorShp extends IELayerVector {

    public IELayerVectorShp() {
        this.priv = Construct();
    }
    public IELayerVectorShp(long priv) {
        if (priv == 0)
            throw new IllegalArgumentException();
        this.priv = priv;
        ref = null;
    }
    public IELayerVectorShp(Object o, long priv) {
        if ((0 == priv) || (o == null))
            throw new IllegalArgumentException();
        this.priv = priv;
        ref = o;
    }
    @Override
    protected void finalize() {
        if ((ref == null) && (0 != priv))
            Destruct(priv);
        priv = 0;
        ref = null;
    }
    public IEFeatureClassVectorShp GetFeatureClassShp() {
        long priv = _GetFeatureClassShpREFFIEFeatureClassVectorShp(this.priv);
        return (priv == 0) ? null : new IEFeatureClassVectorShp(this, priv);
    }
    public int SetFeatureClassShp(IEFeatureClassVectorShp pShpFc) {
        long priv = (pShpFc != null) ? pShpFc.Priv() : 0;
        return _SetFeatureClassShp(this.priv, priv);
    }

    /**
     * The body matches the base method, but _GetSelectFeatureSetREFFIEFeatureSet here is this
     * class's own private native, so the call goes to the Shp entry point.
     */
    @Override
    public IEFeatureSet GetSelectFeatureSet() {
        long priv = _GetSelectFeatureSetREFFIEFeatureSet(this.priv);
        return (priv == 0) ? null : new IEFeatureSet(this, priv);
    }
    @Override
    public int ClearSelectFeatureSet() {
        return _ClearSelectFeatureSet(this.priv);
    }
    /**
     * A null region is sent as handle 0, and a 0 result becomes null, just as in the base Query.
     */
    @Override
    public IEFeatureSet Query(IEStruct.f64Rect pRegion) {
        long priv = (pRegion != null) ? pRegion.Priv() : 0;
        priv = _QueryREFFIEFeatureSet(this.priv, priv);
        return (priv == 0) ? null : new IEFeatureSet(this, priv);
    }
    @Override
    public IEFeatureSet Query(String sSql) {
        long priv = _QueryREFFIEFeatureSet(this.priv, sSql);
        return (priv == 0) ? null : new IEFeatureSet(this, priv);
    }

    private static native long Construct();
    private static native void Destruct(long priv);
    private static native int _ClearSelectFeatureSet(long priv);
    private static native long _GetFeatureClassShpREFFIEFeatureClassVectorShp(long priv);
    private static native long _GetSelectFeatureSetREFFIEFeatureSet(long priv);
    private static native long _QueryREFFIEFeatureSet(long priv, long pRegion);
    private static native long _QueryREFFIEFeatureSet(long priv, String sSql);
    private static native int _SetFeatureClassShp(long priv, long pShpFc);
}
