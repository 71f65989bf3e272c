/*
 * Base Java wrapper for a native map layer handle. Most methods pass priv to a static native
 * routine, converting int codes to and from enums where needed. Because the native side reports
 * each layer's file type, staticGetLayer and As turn a generic handle into the matching subclass
 * wrapper: ED2 or EDS vector, raster, web raster cache, annotation or network. This base never
 * frees the native layer itself; finalize only clears its fields, and Close and Release are
 * explicit native calls left to the caller.
 */
package EMap.IO_Map;

import EMap.IO_Base.IEStruct.f64Rect;
import EMap.IO_Base.IEStruct.lRect;
import EMap.IO_GisDB.IEGisDB_Base.E_FILE_TYPE;
import EMap.IO_Map.IEMap_Base.E_LAYER_PATH_TYPE;
import EMap.IO_Map.IEMap_Base.E_LAYER_STATE;

public class IELayer
{
    protected long priv;
    protected Object ref;

    /**
     * Leaves priv at 0, so no native layer is attached until a subclass or caller sets one.
     */
    public IELayer()
    {
        this.priv = 0;
    }

    public IELayer(long priv) {
        if (priv == 0) {
            throw new IllegalArgumentException();
        }
        this.priv = priv;
        this.ref = null;
    }

    public IELayer(Object ref, long priv) {
        if ((0 == priv) || (ref == null)) {
            throw new IllegalArgumentException();
        }
        this.priv = priv;
        this.ref = ref;
    }
    /**
     * If this object's runtime class is exactly IELayer, IELayerVector or IELayerRaster, a
     * concrete wrapper is built from the same handle with this as its ref. Any other class is
     * already specific and is returned as is. The cast is unchecked, so asking for the wrong class
     * fails with ClassCastException where the result is assigned. The result is null when the
     * native type has no case below.
     */
    public <T extends IELayer> T As(Class<T> klass){
        if(this.getClass().getName().equals(IELayer.class.getName()) ||
                this.getClass().getName().equals(IELayerVector.class.getName()) ||
                this.getClass().getName().equals(IELayerRaster.class.getName())){
            return (T) staticGetLayer(this,this.priv);
        }else{
            return (T) this;
        }
    }
    /**
     * Clears the fields only; the native layer is not destroyed here.
     */
    protected void finalize()
    {
    this.priv = 0;
    this.ref = null;
    }

    public long Priv() {
        return this.priv;
    }

    public Object Ref() {
        return this.ref;
    }
    /**
     * A zero handle maps to UNKNOWN without any native call.
     */
    public static E_FILE_TYPE staticGetLayerType(long priv){
        return priv == 0 ? E_FILE_TYPE.E_FILE_TYPE_UNKNOWN : E_FILE_TYPE.fromInt(_GetLayerType(priv));
    }
    /**
     * ref is passed on, so each new wrapper borrows the handle instead of owning it. With priv 0
     * or an unlisted type the result is null.
     */
    public static IELayer staticGetLayer(Object ref, long priv){
        IELayer layer = null;
        if(priv != 0){
            E_FILE_TYPE type = staticGetLayerType(priv);
            switch (type){
                case E_FILE_TYPE_VECTOR_ED2:
                    layer = new IELayerVectorEd2(ref, priv);
                    break;
                case E_FILE_TYPE_RASTER:
                    layer = new IELayerRasterEdt(ref,priv);
                    break;
                case E_FILE_TYPE_VECTOR_EDS:
                    layer = new IELayerVectorEds(ref,priv);
                    break;
                case E_FILE_TYPE_CACHE:
                    // The web raster cache wrapper comes from getInstance with only the handle,
                    // not the ref.
                    layer = IELayerRasterWeb.getInstance(priv);
                    break;
                case E_FILE_TYPE_ANNOTATION:
                    layer = new IELayerAnnotation(ref,priv);
                    break;
                case E_FILE_TYPE_NETWROK:
                    layer = new IELayerNetwork(ref,priv);
                    break;
                default:
                    break;
            }
        }
        return layer;
    }
    private static native int _GetLayerType(long priv);

    public int Open(String lpFileName){
        return _Open(priv,lpFileName);
    }

    public void Close(){
        _Close(priv);
    }

    public void Release(){
        _Release(priv);
    }

    public String GetLayerPath(){
        return _GetLayerPath(priv);
    }

    public String GetLayerName(){
        return _GetLayerName(priv);
    }

    public E_FILE_TYPE GetLayerType(){
        return E_FILE_TYPE.fromInt(_GetLayerType(priv));
    }

    public E_LAYER_STATE GetLayerState(){
        return E_LAYER_STATE.fromInt(_GetLayerState(priv));
    }

    public double GetMaxScale(){
        return _GetMaxScale(priv);
    }

    public double GetMinScale(){
        return _GetMinScale(priv);
    }

    /**
     * state must be non-null; its native_code is sent as the new state.
     */
    public int SetLayerState(E_LAYER_STATE state){
        return _SetLayerState(priv,state.native_code);
    }

    public int SetMaxScale(double scale){
        return _SetMaxScale(priv,scale);
    }

    public int SetMinScale(double scale){
        return _SetMinScale(priv,scale);
    }

    /**
     * Fills the native rectangle behind lrect, which must be non-null since its handle is read.
     */
    public void GetLayerRange(lRect lrect){
        _GetLayerRange(priv,lrect.Priv());
    }

    /**
     * Double-precision variant that writes into the native f64Rect.
     */
    public void GetLayerRange(f64Rect f64rect){
        _GetLayerRange64(priv,f64rect.Priv());
    }

    public int GetPrecision(){
        return _GetPrecision(priv);
    }

    public int GetModifyFlag(){
        return _GetModifyFlag(priv);
    }


    public E_LAYER_PATH_TYPE GetLayerPathType() {
        return E_LAYER_PATH_TYPE.fromInt(_GetLayerPathType(priv));
    }

    /**
     * layerPathType must be non-null; its native_code is sent.
     */
    public void SetLayerPathType(E_LAYER_PATH_TYPE layerPathType) {
         _SetLayerPathType(priv,layerPathType.native_code);
    }

    private static native int _Open(long priv,String lpFileName);
    private static native void _Close(long priv);
    private static native void _Release(long priv);
    private static native String _GetLayerPath(long priv);
    private static native String _GetLayerName(long priv);
    private static native int _GetLayerState(long priv);
    private static native double _GetMaxScale(long priv);
    private static native double _GetMinScale(long priv);
    private static native int _SetLayerState(long priv,int state);
    private static native int _SetMaxScale(long priv,double max_scale);
    private static native int _SetMinScale(long priv,double min_scale);
    private static native void _GetLayerRange(long priv,long rect);
    private static native void _GetLayerRange64(long priv,long rect);
    private static native int _GetPrecision(long priv);
    private static native int _GetModifyFlag(long priv);
    private static native int _GetLayerPathType(long priv);
    private static native void _SetLayerPathType(long priv,int layerPathType);
}
