/*
 * Wraps a native coordinate transform, held as a handle in priv, that converts between map and
 * screen coordinates and reports its map rectangle, window rectangle and scale. Each public method
 * passes priv to a static native method. Results come back as return values, through rect objects
 * whose handles the native side fills, or through one-element int arrays. Whether finalize
 * destroys the native object depends on ref: when ref is null and the handle is nonzero, this
 * wrapper owns the handle.
 */
package EMap.IO_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IEStruct;

public class IECoordTrans {

	/**
	 * Native handle. A value of 0 means there is no native object, which is the state the
	 * no-argument constructor leaves.
	 */
	protected long priv;
	/**
	 * Non-null when another object owns the handle, and finalize then leaves the handle alone.
	 */
	protected Object ref;
	// Constructor
	private static native long Construct(long nWorldRect, long nWinRect);

	// Destructor
	private static native void Destruct(long priv);

	// other function:
	private static native long _GetCoord(long priv);

	private static native void _GetMapRect(long priv, long rect);

	private static native double _GetScale(long priv);

	private static native void _GetWinRect(long priv, long rect);

	private static native void _MapToScreen(long priv, int mx, int my,
			int[] pScreen_x, int[] pScreen_y);

	private static native void _ScreenToMap(long priv, int screen_x,
			int screen_y, int[] pmx, int[] pmy);

	private static native void _SetCenter(long priv, int cx, int cy);

	private static native void _SetScale(long priv, double dscale);

	private static native void _Update(long priv, long mapRect,
			long windowRect);

	public IECoordTrans() {
		priv = 0;
	}

	/**
	 * Adopts an existing handle with a null ref, so finalize will destroy it.
	 */
	public IECoordTrans(long aPriv) {
		if (aPriv == 0) {
			throw new IllegalArgumentException();
		}
		priv = aPriv;
		ref = null;
	}

	public IECoordTrans(IEStruct.lRect mapRect, IEStruct.lRect winRect) {
		priv = Construct(mapRect.Priv(), winRect.Priv());
	}

	public IECoordTrans(Object aRef, long aPriv) {
		if (0 == aPriv || null == aRef) {
			throw new IllegalArgumentException();
		}

		priv = aPriv;
		ref = aRef;
	}

	protected void finalize() {
		if (null == ref && 0 != priv)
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

	public void Update(IEStruct.lRect nWorldRect, IEStruct.lRect nWinRect) {
		// A null rectangle is passed to the native call as handle 0 instead of failing here.
		long worldRect = (nWorldRect != null) ? nWorldRect.Priv() : 0L;
		long winRect = (nWinRect != null) ? nWinRect.Priv() : 0L;
		_Update(priv, worldRect, winRect);
	}

	public IEStruct.lRect GetMapRect() {
		IEStruct.lRect rect = new IEStruct.lRect();
		_GetMapRect(priv, rect.Priv());
		return rect;
	}

	public IEStruct.lRect GetWinRect() {
		IEStruct.lRect rect = new IEStruct.lRect();
		_GetWinRect(priv, rect.Priv());
		return rect;
	}

	public void SetScale(double dScale) {
		_SetScale(priv, dScale);
	}

	public double GetScale() {
		return _GetScale(priv);
	}

	public void SetCenter(int cx, int cy) {
		_SetCenter(priv, cx, cy);
	}

	public IEBase.lPoint_t ScreenToMap(int screen_x, int screen_y) {
		IEBase.lPoint_t point = new IEBase.lPoint_t();
		// The native call writes its results into these one-element arrays, which act as out
		// parameters.
		int[] mx = new int[1];
		int[] my = new int[1];
		_ScreenToMap(priv, screen_x, screen_y, mx, my);
		point.x = mx[0];
		point.y = my[0];
		return point;
	}

	public IEBase.lPoint_t MapToScreen(int mx, int my) {
		IEBase.lPoint_t point = new IEBase.lPoint_t();
		int[] screen_x = new int[1];
		int[] screen_y = new int[1];
		_MapToScreen(priv, mx, my, screen_x, screen_y);
		point.x = screen_x[0];
		point.y = screen_y[0];
		return point;

	}

	public IEStruct.emap_coord GetCoord() {
		long sys_coord = _GetCoord(priv);
		return new IEStruct.emap_coord(this, sys_coord);
	}
};
