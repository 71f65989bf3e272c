/*
 * Adds native allocation and ownership to the vector layer for Ed2 feature classes: the
 * no-argument constructor creates the object with Construct, and finalize destroys it with
 * Destruct only when no owner object was given. The feature class is read and set through typed
 * Ed2 wrappers whose handles pass straight to native code, with null sent as 0.
 */
package EMap.IO_Map;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;

public class IELayerVectorEd2 extends IELayerVector {

    public IELayerVectorEd2() {
        this.priv = Construct();
    }
    public IELayerVectorEd2(long priv) {
        if (priv == 0)
            throw new IllegalArgumentException();
        this.priv = priv;
        ref = null;
    }
    public IELayerVectorEd2(Object o, long priv) {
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
    /**
     * The feature class returned is wrapped with this layer as its owner object.
     */
    public IEFeatureClassVectorEd2 GetFeatureClassEd2() {
        long priv = _GetFeatureClassEd2REFFIEFeatureClassVectorEd2(this.priv);
        return (priv == 0) ? null : new IEFeatureClassVectorEd2(this, priv);
    }
    public int SetFeatureClassEd2(IEFeatureClassVectorEd2 pEdFc) {
        long priv = (pEdFc != null) ? pEdFc.Priv() : 0;
        return _SetFeatureClassEd2(this.priv, priv);
    }

    private static native long Construct();
    private static native void Destruct(long priv);
    private static native long _GetFeatureClassEd2REFFIEFeatureClassVectorEd2(long priv);
    private static native int _SetFeatureClassEd2(long priv, long pEdFc);
}
