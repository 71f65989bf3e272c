/*
 * Wraps a native track layer, identified by the handle in priv, that holds separate collections of
 * track points, lines and regions. Each public method forwards priv and its arguments to a private
 * static native call. Whether the native object is destroyed depends on ref: the no-argument
 * constructor allocates through Construct and leaves ref null, so finalize later frees the handle
 * with Destruct, while a wrapper built with an owner object leaves the handle alone. Elements
 * passed in are reduced to their own handles, and elements handed out are wrapped with this layer
 * as their owner object. A collection is walked by calling its GetFirst method once and then its
 * GetNext method until it returns null.
 */
package EMap.IO_Map;

import EMap.IO_Base.IEStruct;

public class IELayerTrack {

    /**
     * Address of the native object; 0 means none, and finalize resets it to 0 so that a repeated
     * finalize skips Destruct.
     */
    protected long priv;
    /**
     * Owner of the native object when this wrapper only borrows it; null means this wrapper owns
     * priv and must destroy it.
     */
    protected Object ref;

    public IELayerTrack() {
        this.priv = Construct();
    }
    /**
     * Adopts an existing handle as owned: with ref left null, finalize will pass it to Destruct.
     */
    public IELayerTrack(long priv) {
        if (priv == 0)
            throw new IllegalArgumentException();
        this.priv = priv;
        ref = null;
    }
    /**
     * Borrows a handle owned by o; a non-null ref both blocks Destruct in finalize and keeps o
     * reachable while this wrapper lives.
     */
    public IELayerTrack(Object o, long priv) {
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
    public long Priv() {
        return priv;
    }
    public Object Ref() {
        return ref;
    }
    /**
     * A null point reaches native code as handle 0, and the int result is returned unchanged; the
     * line and region adders below work the same way.
     */
    public int AddTrackPnt(IEStruct.TrackPnt pTrackPnt) {
        long priv = (pTrackPnt != null) ? pTrackPnt.Priv() : 0;
        return _AddTrackPnt(this.priv, priv);
    }
    public int AddTrackLin(IEStruct.TrackLin pTrackLin) {
        long priv = (pTrackLin != null) ? pTrackLin.Priv() : 0;
        return _AddTrackLin(this.priv, priv);
    }
    public int AddTrackReg(IEStruct.TrackReg pTrackReg) {
        long priv = (pTrackReg != null) ? pTrackReg.Priv() : 0;
        return _AddTrackReg(this.priv, priv);
    }
    /**
     * Removes by position in the point collection, while the ByType variants below remove by a
     * type code instead.
     */
    public int RemoveTrackPnt(int index) {
        return _RemoveTrackPnt(this.priv, index);
    }
    public int RemoveTrackLin(int index) {
        return _RemoveTrackLin(this.priv, index);
    }
    public int RemoveTrackReg(int index) {
        return _RemoveTrackReg(this.priv, index);
    }
    public int RemoveTrackPntByType(int type) {
        return _RemoveTrackPntByType(this.priv, type);
    }
    public int RemoveTrackLinByType(int type) {
        return _RemoveTrackLinByType(this.priv, type);
    }
    public int RemoveTrackRegByType(int type) {
        return _RemoveTrackRegByType(this.priv, type);
    }
    public int GetTrackPntCount() {
        return _GetTrackPntCount(this.priv);
    }
    public int GetTrackLinCount() {
        return _GetTrackLinCount(this.priv);
    }
    public int GetTrackRegCount() {
        return _GetTrackRegCount(this.priv);
    }
    /**
     * GetNextTrackPnt takes no position argument, so it continues from state that this call leaves
     * behind for the same handle. A 0 handle ends the walk as null, and each point returned
     * carries this layer as its owner.
     */
    public IEStruct.TrackPnt GetFirstTrackPnt() {
        long priv = _GetFirstTrackPntREFFTrackPnt_T(this.priv);
        return (priv == 0) ? null : new IEStruct.TrackPnt(this, priv);
    }
    public IEStruct.TrackPnt GetNextTrackPnt() {
        long priv = _GetNextTrackPntREFFTrackPnt_T(this.priv);
        return (priv == 0) ? null : new IEStruct.TrackPnt(this, priv);
    }
    public IEStruct.TrackLin GetFirstTrackLin() {
        long priv = _GetFirstTrackLinREFFTrackLin_T(this.priv);
        return (priv == 0) ? null : new IEStruct.TrackLin(this, priv);
    }
    public IEStruct.TrackLin GetNextTrackLin() {
        long priv = _GetNextTrackLinREFFTrackLin_T(this.priv);
        return (priv == 0) ? null : new IEStruct.TrackLin(this, priv);
    }
    public IEStruct.TrackReg GetFirstTrackReg() {
        long priv = _GetFirstTrackRegREFFTrackReg_T(this.priv);
        return (priv == 0) ? null : new IEStruct.TrackReg(this, priv);
    }
    public IEStruct.TrackReg GetNextTrackReg() {
        long priv = _GetNextTrackRegREFFTrackReg_T(this.priv);
        return (priv == 0) ? null : new IEStruct.TrackReg(this, priv);
    }
    public void ClearTrackPnt() {
        _ClearTrackPnt(this.priv);
    }
    public void ClearTrackLin() {
        _ClearTrackLin(this.priv);
    }
    public void ClearTrackReg() {
        _ClearTrackReg(this.priv);
    }
    public void ClearTrackAll() {
        _ClearTrackAll(this.priv);
    }

    /**
     * Native bindings, resolved by JNI through this class's name; every one except Construct takes
     * the layer handle first.
     */
    private static native long Construct();
    private static native void Destruct(long priv);
    private static native int _AddTrackLin(long priv, long pTrackLin);
    private static native int _AddTrackPnt(long priv, long pTrackPnt);
    private static native int _AddTrackReg(long priv, long pTrackReg);
    private static native void _ClearTrackAll(long priv);
    private static native void _ClearTrackLin(long priv);
    private static native void _ClearTrackPnt(long priv);
    private static native void _ClearTrackReg(long priv);
    private static native long _GetFirstTrackLinREFFTrackLin_T(long priv);
    private static native long _GetFirstTrackPntREFFTrackPnt_T(long priv);
    private static native long _GetFirstTrackRegREFFTrackReg_T(long priv);
    private static native long _GetNextTrackLinREFFTrackLin_T(long priv);
    private static native long _GetNextTrackPntREFFTrackPnt_T(long priv);
    private static native long _GetNextTrackRegREFFTrackReg_T(long priv);
    private static native int _GetTrackLinCount(long priv);
    private static native int _GetTrackPntCount(long priv);
    private static native int _GetTrackRegCount(long priv);
    private static native int _RemoveTrackLin(long priv, int index);
    private static native int _RemoveTrackLinByType(long priv, int type);
    private static native int _RemoveTrackPnt(long priv, int index);
    private static native int _RemoveTrackPntByType(long priv, int type);
    private static native int _RemoveTrackReg(long priv, int index);
    private static native int _RemoveTrackRegByType(long priv, int type);
}
