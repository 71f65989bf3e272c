/*
 * Adds native allocation and ownership to the vector layer for Eds feature classes: the
 * no-argument constructor creates the object with Construct, and finalize destroys it with
 * Destruct only when no owner object was given. The feature class is read and set through typed
 * Eds wrappers whose handles pass straight to native code, with null sent as 0.
 */
package EMap.IO_Map;

import EMap.IO_GisDB.IEFeatureClassVectorEds;

public class IELayerVectorEds extends IELayerVector {

    public IELayerVectorEds() {
        this.priv = Construct();
    }
    public IELayerVectorEds(long priv) {
        if (priv == 0)
            throw new IllegalArgumentException();
        this.priv = priv;
        ref = null;
    }
    public IELayerVectorEds(Object o, long priv) {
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
    public IEFeatureClassVectorEds GetFeatureClassEds() {
        long priv = _GetFeatureClassEdsREFFIEFeatureClassVectorEds(this.priv);
        return (priv == 0) ? null : new IEFeatureClassVectorEds(this, priv);
    }
    public int SetFeatureClassEds(IEFeatureClassVectorEds pEdFc) {
        long priv = (pEdFc != null) ? pEdFc.Priv() : 0;
        return _SetFeatureClassEds(this.priv, priv);
    }

    private static native long Construct();
    private static native void Destruct(long priv);
    private static native long _GetFeatureClassEdsREFFIEFeatureClassVectorEds(long priv);
    private static native int _SetFeatureClassEds(long priv, long pEdFc);
}
