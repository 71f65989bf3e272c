/*
 * Wraps a native display manager handle and forwards each call, with priv, to a static native
 * method. It converts point lists between integer world points and double-precision display
 * points. It also hands out the displayed layers one at a time and fills rect and parameter
 * objects. Its finalize only clears the fields and calls no native destructor, so this wrapper
 * never frees the native object itself.
 */
package EMap.IO_MapView;

import EMap.IO_Base.IEStruct;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IEMap;

public class IEDispManager {

	protected long priv;

	protected Object ref;

	// other function:
	private static native int _Convertf64Points(long priv,
			long[] nf64geoPoints, int nCount, long[] nlgeoPoints);

	private static native int _Convertf64Points1(long priv, long nf64geoPoints,
			int nCount, long nlgeoPoints);

	private static native int _ConvertlPoints(long priv, long[] nlgeoPoints,
			int nCount, long[] nf64geoPoints);

	private static native int _ConvertlPoints1(long priv, long nlgeoPoints,
			int nCount, long nf64geoPoints);

	private static native void _GetDispParam(long priv, long param);

	private static native void _GetDispRect(long priv, long Rect);

	private static native long _GetFirstDispLayerREFFIELayer(long priv);

	private static native long _GetNextDispLayerREFFIELayer(long priv);

	private static native void _GetVDispRect(long priv, long Rect);

	private static native int _IsValid(long priv);

	private static native int _SetMap(long priv, long map);

	private static native void _Update(long priv);

	private static native int _Valid(long priv);

	public IEDispManager() {
		priv = 0;
	}

	public IEDispManager(long aPriv) {
		if (aPriv == 0) {
			throw new IllegalArgumentException();
		}
		priv = aPriv;
		ref = null;
	}

	public IEDispManager(Object aRef, long aPriv) {
		if (0 == aPriv || null == aRef) {
			throw new IllegalArgumentException();
		}

		priv = aPriv;
		ref = aRef;
	}

	protected void finalize() {
		priv = 0;
		ref = null;
	}

	public long Priv() {
		return priv;
	}

	public Object Ref() {
		return ref;
	}

	public int Valid() {
		return _Valid(priv);
	}

	public boolean IsValid() {
		// Any nonzero native result counts as valid.
		return (_IsValid(priv) == 0 ? false : true);
	}

	public void Update() {
		_Update(priv);
	}

	/**
	 * Both the input and the output lists go to the native call as arrays of per-point handles.
	 * The output objects are created first so the native call can write into them. A null or empty
	 * input returns null, and the native result count is discarded.
	 */
	public IEStruct.lPoint[] Convertf64Points(IEStruct.f64Point[] pDispPoints) {
		IEStruct.lPoint[] pWorldPoints = null;
		if (pDispPoints != null) {
			int nCount = pDispPoints.length;
			if (nCount > 0) {
				long[] f64geoPoint_ptr = new long[nCount];
				pWorldPoints = new IEStruct.lPoint[nCount];
				long[] lgeoPoint_ptr = new long[nCount];
				for (int i = 0; i < nCount; i++) {
					pWorldPoints[i] = new IEStruct.lPoint();
					lgeoPoint_ptr[i] = pWorldPoints[i].Priv();
					f64geoPoint_ptr[i] = pDispPoints[i].Priv();
				}
				_Convertf64Points(priv, f64geoPoint_ptr, nCount, lgeoPoint_ptr);
			}
		}
		return pWorldPoints;
	}

	/**
	 * Works like the method above in the other direction. For example, three lPoint inputs yield
	 * three new f64Point objects, which the native call fills. A null or empty input returns null.
	 */
	public IEStruct.f64Point[] ConvertlPoints(IEStruct.lPoint[] pWorldPoints) {
		IEStruct.f64Point[] pDispPoints = null;
		if (pWorldPoints != null) {
			int nCount = pWorldPoints.length;
			if (nCount > 0) {
				long[] f64geoPoint_ptr = new long[nCount];
				pDispPoints = new IEStruct.f64Point[nCount];
				long[] lgeoPoint_ptr = new long[nCount];
				for (int i = 0; i < nCount; i++) {
					pDispPoints[i] = new IEStruct.f64Point();
					lgeoPoint_ptr[i] = pWorldPoints[i].Priv();
					f64geoPoint_ptr[i] = pDispPoints[i].Priv();
				}
				_ConvertlPoints(priv, lgeoPoint_ptr, nCount, f64geoPoint_ptr);
			}
		}
		return pDispPoints;
	}

	/**
	 * Overload for contiguous arrays. Instead of per-point handles it passes one base pointer per
	 * array, and the count comes from the input's Length(). A null or 0-length input again gives
	 * null.
	 */
	public IEStruct.Array<IEStruct.lPoint> Convertf64Points(
			IEStruct.Array<IEStruct.f64Point> pDispPoints) {
		IEStruct.Array<IEStruct.lPoint> pWorldPoints = null;
		if (pDispPoints != null) {
			int nCount = pDispPoints.Length();
			if (nCount > 0) {
				pWorldPoints = new IEStruct.Array<IEStruct.lPoint>(
						IEStruct.lPoint.class, nCount);
				long lgeoPoint_ptr = pWorldPoints.GetArrayPtr();
				long f64geoPoint_ptr = pDispPoints.GetArrayPtr();
				_Convertf64Points1(priv, f64geoPoint_ptr, nCount, lgeoPoint_ptr);
			}
		}
		return pWorldPoints;
	}

	public IEStruct.Array<IEStruct.f64Point> ConvertlPoints(
			IEStruct.Array<IEStruct.lPoint> pWorldPoints) {
		IEStruct.Array<IEStruct.f64Point> pDispPoints = null;
		if (pWorldPoints != null) {
			int nCount = pWorldPoints.Length();
			if (nCount > 0) {
				pDispPoints = new IEStruct.Array<IEStruct.f64Point>(
						IEStruct.f64Point.class, nCount);
				long lgeoPoint_ptr = pWorldPoints.GetArrayPtr();
				long f64geoPoint_ptr = pDispPoints.GetArrayPtr();
				_ConvertlPoints1(priv, lgeoPoint_ptr, nCount, f64geoPoint_ptr);
			}
		}
		return pDispPoints;
	}

	public IEStruct.EDisp_Param GetDispParam() {
		IEStruct.EDisp_Param param = new IEStruct.EDisp_Param();
		_GetDispParam(priv, param.Priv());
		return param;
	}

	public IELayer GetFirstDispLayer() {
		// The Next call takes no position argument, so the cursor lives behind priv. Call
		// GetFirstDispLayer before calling GetNextDispLayer repeatedly; a 0 handle, returned as
		// null, ends the walk.
		long layer_ptr = _GetFirstDispLayerREFFIELayer(priv);
		// Each layer wrapper receives this manager as its ref.
		return (layer_ptr == 0 ? null : new IELayer(this, layer_ptr));
	}

	public IELayer GetNextDispLayer() {
		long layer_ptr = _GetNextDispLayerREFFIELayer(priv);
		return (layer_ptr == 0 ? null : new IELayer(this, layer_ptr));
	}

	public void GetDispRect(IEStruct.lRect Rect) {
		// Fills the caller's rect in place. A null Rect throws NullPointerException before any
		// native call is made.
		_GetDispRect(priv, Rect.Priv());
	}

	public void GetVDispRect(IEStruct.lRect Rect) {
		_GetVDispRect(priv, Rect.Priv());
	}

	public int SetMap(IEMap pMap) {
		// pMap must be non-null here, and the native status code is returned unchanged.
		return _SetMap(priv, pMap.Priv());
	}
}
