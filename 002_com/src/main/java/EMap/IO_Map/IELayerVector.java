/*
 * Exposes a native vector layer's drawing and query settings through the handle inherited from
 * IELayer: symbols and fill mode, label fields, visibility and font, the feature class it draws,
 * its renderer, region and SQL queries and the current selection. Each method forwards priv to a
 * private static native and turns a returned 0 handle into null, or else wraps the handle in a
 * Java object that names this layer as its owner. This class never allocates or frees a native
 * object itself: the no-argument constructor leaves priv at 0 and finalize only clears the fields,
 * so creation and Destruct are left to subclasses such as the Ed2, Eds and Shp layers, which
 * override finalize.
 */
package EMap.IO_Map;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassVector;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Systemlib.IESymbol;

import java.util.Arrays;

public class IELayerVector extends IELayer {

    /**
     * Creates no native object; subclass constructors run this first and then assign their own
     * handle from Construct.
     */
    public IELayerVector() {
        this.priv = 0;
    }
    public IELayerVector(long priv) {
        if (priv == 0)
            throw new IllegalArgumentException();
        this.priv = priv;
        ref = null;
    }
    /**
     * Borrowed form: o owns the native layer and stays reachable through ref.
     */
    public IELayerVector(Object o, long priv) {
        if ((0 == priv) || (o == null))
            throw new IllegalArgumentException();
        this.priv = priv;
        ref = o;
    }
    @Override
    protected void finalize() {
        this.priv = 0;
        ref = null;
    }
    @Override
    public long Priv() {
        return priv;
    }
    @Override
    public Object Ref() {
        return ref;
    }
    public int IsOpend() {
        return _IsOpend(this.priv);
    }
    /**
     * A null layer is compared as handle 0, and the int result is passed through as is.
     */
    public int IsEqual(IELayer pLayer) {
        long priv = (pLayer != null) ? pLayer.Priv() : 0;
        return _IsEqual(this.priv, priv);
    }
    public int GetFillMode() {
        return _GetFillMode(this.priv);
    }
    public int GetSymbolId() {
        return _GetSymbolId(this.priv);
    }
    public IESymbol GetSymbol() {
        long priv = _GetSymbolREFFIESymbol(this.priv);
        return (priv == 0) ? null : new IESymbol(this, priv);
    }
    public int SetFillMode(int nFillMode) {
        return _SetFillMode(this.priv, nFillMode);
    }
    public int SetModifyFlag(int nFlag) {
        return _SetModifyFlag(this.priv, nFlag);
    }
    public int SetSymbolId(int nSymbolID) {
        return _SetSymbolId(this.priv, nSymbolID);
    }
    public int SetSymbol(IESymbol pSymbol) {
        long priv = (pSymbol != null) ? pSymbol.Priv() : 0;
        return _SetSymbol(this.priv, priv);
    }
    public IESymbol GetSelectSymbol() {
        long priv = _GetSelectSymbolREFFIESymbol(this.priv);
        return (priv == 0) ? null : new IESymbol(this, priv);
    }
    public int SetSelectSymbol(IESymbol pSelSymbol) {
        long priv = (pSelSymbol != null) ? pSelSymbol.Priv() : 0;
        return _SetSelectSymbol(this.priv, priv);
    }
    public int SetLabelField(int nFieldSubID) {
        return _SetLabelField(this.priv, nFieldSubID);
    }
    public int GetLabelFieldID() {
        return _GetLabelField(this.priv);
    }
    /**
     * pnFieldSubID must not be null, since its length is read here; the whole array is sent, with
     * that length as the field count.
     */
    public int SetLabelFields(int [] pnFieldSubID) {
        return _SetLabelFields(this.priv, pnFieldSubID, pnFieldSubID.length);
    }
    /**
     * The native call gets an 8-slot buffer with 8 as its capacity and returns how many IDs it
     * used; a count of 0 or below gives null, otherwise the first cnt entries are copied out, so a
     * return of 3 yields an array of length 3.
     */
    public int [] GetLabelFieldIDs() {
        int [] pnFieldSubID = new int [8];
        int cnt = _GetLabelFields(this.priv, pnFieldSubID, pnFieldSubID.length);
        return (cnt <= 0) ? null : Arrays.copyOf(pnFieldSubID, cnt);
    }
    /**
     * The boolean crosses to native code as 1 or 0, and the getter below treats any non-zero value
     * as visible.
     */
    public void SetLableVisible(boolean bVis) {
        _SetLableVisible(this.priv, bVis ? 1 : 0);
    }
    public boolean GetLableVisible() {
        return _GetLableVisible(this.priv) != 0;
    }
    public void SetLabelFontInfo(IEStruct.FONT_INFO pFontInfo) {
        long priv = (pFontInfo != null) ? pFontInfo.Priv() : 0;
        _SetLabelFontInfo(this.priv, priv);
    }
    /**
     * The native call returns nothing, so a result can reach the caller only through the FONT_INFO
     * handle passed in; null sends 0.
     */
    public void GetLabelFontInfo(IEStruct.FONT_INFO pFontInfo) {
        long priv = (pFontInfo != null) ? pFontInfo.Priv() : 0;
        _GetLabelFontInfo(this.priv, priv);
    }
    public void DefaultLabelFontInfo() {
        _DefaultLabelFontInfo(this.priv);
    }
    public IEFeatureClassVector GetFeatureClass() {
        long priv = _GetFeatureClassREFFIEFeatureClassVector(this.priv);
        return (priv == 0) ? null : new IEFeatureClassVector(this, priv);
    }
    public int SetFeatureClass(IEFeatureClassVector pFC) {
        long priv = (pFC != null) ? pFC.Priv() : 0;
        return _SetFeatureClass(this.priv, priv);
    }
    /**
     * The two Query overloads map onto two native overloads that differ only in their second
     * parameter, a rectangle handle here and an SQL string below; a null rectangle is sent as 0,
     * and a 0 result becomes null.
     */
    public IEFeatureSet Query(IEStruct.f64Rect pRegion) {
        long priv = (pRegion != null) ? pRegion.Priv() : 0;
        priv = _QueryREFFIEFeatureSet(this.priv, priv);
        return (priv == 0) ? null : new IEFeatureSet(this, priv);
    }
    public IEFeatureSet Query(String sSql) {
        long priv = _QueryREFFIEFeatureSet(this.priv, sSql);
        return (priv == 0) ? null : new IEFeatureSet(this, priv);
    }
    public IEFeatureSet GetSelectFeatureSet() {
        long priv = _GetSelectFeatureSetREFFIEFeatureSet(this.priv);
        return (priv == 0) ? null : new IEFeatureSet(this, priv);
    }
    public int ClearSelectFeatureSet() {
        return _ClearSelectFeatureSet(this.priv);
    }
    /**
     * Converts the native integer code into the enum with E_GEO_TYPE.fromInt.
     */
    public IEGisDB_Base.E_GEO_TYPE GetLayerGeoType() {
        return IEGisDB_Base.E_GEO_TYPE.fromInt(_GetLayerGeoType(this.priv));
    }
    public IERenderer GetRenderer() {
        long priv = _GetRendererREFFIERenderer(this.priv);
        return (priv == 0) ? null : new IERenderer(this, priv);
    }
    public int SetRenderer(IERenderer pRenderer) {
        long priv = (pRenderer != null) ? pRenderer.Priv() : 0;
        return _SetRenderer(this.priv, priv);
    }

    /**
     * Private and static, so subclasses cannot call these; a subclass that needs its own native
     * entry points declares them itself, as IELayerVectorShp does.
     */
    private static native int _ClearSelectFeatureSet(long priv);
    private static native void _DefaultLabelFontInfo(long priv);
    private static native long _GetFeatureClassREFFIEFeatureClassVector(long priv);
    private static native int _GetFillMode(long priv);
    private static native int _GetLabelField(long priv);
    private static native int _GetLabelFields(long priv, int[] pnFieldSubID, int nFieldCount);
    private static native void _GetLabelFontInfo(long priv, long pFontInfo);
    private static native int _GetLableVisible(long priv);
    private static native int _GetLayerGeoType(long priv);
    private static native long _GetRendererREFFIERenderer(long priv);
    private static native long _GetSelectFeatureSetREFFIEFeatureSet(long priv);
    private static native long _GetSelectSymbolREFFIESymbol(long priv);
    private static native int _GetSymbolId(long priv);
    private static native long _GetSymbolREFFIESymbol(long priv);
    private static native int _IsEqual(long priv, long pLayer);
    private static native int _IsOpend(long priv);
    private static native long _QueryREFFIEFeatureSet(long priv, long pRegion);
    private static native long _QueryREFFIEFeatureSet(long priv, String sSql);
    private static native int _SetFeatureClass(long priv, long pFC);
    private static native int _SetFillMode(long priv, int nFillMode);
    private static native int _SetLabelField(long priv, int nLabelFieldSubID);
    private static native int _SetLabelFields(long priv, int[] pnFieldSubID, int nFieldCount);
    private static native void _SetLabelFontInfo(long priv, long pFontInfo);
    private static native void _SetLableVisible(long priv, int nVis);
    private static native int _SetModifyFlag(long priv, int nFlag);
    private static native int _SetRenderer(long priv, long pRenderer);
    private static native int _SetSelectSymbol(long priv, long pSelSymbol);
    private static native int _SetSymbol(long priv, long pSymbol);
    private static native int _SetSymbolId(long priv, int nSymbolID);
}
