/*
 * Wraps a native label collection. Labels are added with text, a position and source points, then
 * counted, walked with FirstNode and NextNode, and cleared. The no-argument constructor creates a
 * native object that this wrapper owns. finalize destroys that object only when ref is null and
 * the handle is nonzero.
 */
package EMap.IO_MapView;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGisDB_Base;

public class IELabelManager {

	protected long priv;
	protected Object ref;

	private static native long Construct();

	private static native void Destruct(long _cptr);

	// other function:
	private static native int _Add(long priv, String text, int x, int y,
			long points, int nSourcePnt, int nPosFlag);

	private static native int _Add(long priv, String text, int x, int y,
			int[] coords, int nSourcePnt, int nPosFlag);

	private static native void _ClearAll(long priv);

	private static native long _FirstNodeREFFELabel_T(long priv);

	private static native int _GetNodeNum(long priv);

	private static native long _NextNodeREFFELabel_T(long priv);

	private static native void _Release(long priv);

	private static native void _Rewind(long priv, int startIndex, int count);

	private static native void _SetLatestNote(long priv, String latestNote);

	public IELabelManager() {
		priv = Construct();
	}

	public IELabelManager(long aPriv) {
		if (aPriv == 0) {
			throw new IllegalArgumentException();
		}
		priv = aPriv;
		ref = null;
	}

	public IELabelManager(Object aRef, long aPriv) {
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

	public IEStruct.ELabel FirstNode() {
		long node = _FirstNodeREFFELabel_T(priv);
		return ((node == 0) ? null : new IEStruct.ELabel(this, node));
	}

	/**
	 * Takes only the handle, so the walk position is kept behind priv. FirstNode must start the
	 * walk, and null marks its end.
	 */
	public IEStruct.ELabel NextNode() {
		long node = _NextNodeREFFELabel_T(priv);
		return ((node == 0) ? null : new IEStruct.ELabel(this, node));
	}

	public int GetNodeNum() {
		return _GetNodeNum(priv);
	}

	public void SetLatestNote(String latestNote) {
		_SetLatestNote(priv, latestNote);
	}

	public void Rewind(int startIndex, int count) {
		_Rewind(priv, startIndex, count);
	}

	public int Add(String text, int x, int y, int[] pType, int nSourcePnt,
			IEGisDB_Base.E_GEO_TYPE geoType) {
		// Source points are passed as a plain int array. geoType must be non-null because toInt()
		// is called on it.
		return _Add(priv, text, x, y, pType, nSourcePnt, geoType.toInt());
	}

	public int Add(String text, int x, int y,
			IEStruct.Array<IEStruct.lPoint> pSourcePnt, int nSourcePnt,
			IEGisDB_Base.E_GEO_TYPE geoType) {
		// Passes the array's base pointer together with the separate count nSourcePnt, which is
		// not checked against the array's length. pSourcePnt must be non-null.
		return _Add(priv, text, x, y, pSourcePnt.GetArrayPtr(), nSourcePnt,
				geoType.toInt());
	}

	public void ClearAll() {
		_ClearAll(priv);
	}

	public void Release() {
		_Release(priv);
	}
};
