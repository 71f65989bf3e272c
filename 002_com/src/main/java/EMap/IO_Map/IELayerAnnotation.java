/*
 * Wraps a native annotation layer, extending the vector layer wrapper with a selection symbol, an
 * annotation feature class and a modify flag. Getters wrap the returned native handles with this
 * layer as ref, so those wrappers borrow from it and keep it reachable. Setters send handle 0 when
 * given null. A wrapper made by the no-argument constructor or from a bare handle destroys its
 * native layer when finalized.
 */
package EMap.IO_Map;

import EMap.IO_GisDB.IEFeatureClassAnnotation;
import EMap.IO_Systemlib.IESymbol;

public class IELayerAnnotation extends IELayerVector
{
    public IELayerAnnotation()
    {
        // Allocates a native annotation layer that this wrapper owns, since ref stays null.
        this.priv = Construct();
    }

    public IELayerAnnotation(long priv) {
        if (priv == 0) {
            throw new IllegalArgumentException();
        }
        this.priv = priv;
        this.ref = null;
    }

    public IELayerAnnotation(Object ref, long priv) {
        if ((0 == priv) || (ref == null)) {
            throw new IllegalArgumentException();
        }
        this.priv = priv;
        this.ref = ref;
    }

    /**
     * Destroys the native layer only when this wrapper owns it, that is, ref is null and priv is
     * nonzero.
     */
    protected void finalize()
    {
        if (this.ref == null) {
            if (0 != this.priv)
                Destruct(this.priv);
        }
        else {
        }
        this.priv = 0;
        this.ref = null;
    }

    private static native long Construct();

    private static native void Destruct(long priv);
	public  int SetModifyFlag(int nCurApp ) {
		return _SetModifyFlag(this.priv, nCurApp);
    }

    private static native int _SetModifyFlag(long priv, int nCurApp);

    public  IESymbol GetSelectSymbol() {
        // A zero handle means no symbol is set and yields null.
        long obj = _GetSelectSymbolREFFIESymbol(this.priv);
        return obj == 0L ? null : new IESymbol(this, obj);
    }

	public  int SetSelectSymbol(IESymbol symbol) {
        // A null symbol is sent as handle 0.
        long sym = symbol != null ? symbol.Priv() : 0;
        return _SetSelectSymbol(this.priv, sym);
    }

    private static native long _GetSelectSymbolREFFIESymbol(long priv);

    private static native int _SetSelectSymbol(long priv, long symbol);
	public  IEFeatureClassAnnotation GetFeatureClassAnnotation() {
        // A zero handle yields null; otherwise the feature class wrapper borrows its handle from
        // this layer.
        long obj = _GetFeatureClassAnnotationREFFIEFeatureClassAnnotation(this.priv);
        return obj == 0L ? null : new IEFeatureClassAnnotation(this, obj);
    }

	public  int SetFeatureClassAnnotation(IEFeatureClassAnnotation featureClass) {
        long obj = featureClass != null ? featureClass.Priv() : 0;
        return _SetFeatureClassAnnotation(this.priv, obj);
    }

    private static native long _GetFeatureClassAnnotationREFFIEFeatureClassAnnotation(long priv);

    private static native int _SetFeatureClassAnnotation(long priv, long featureClass);
}
