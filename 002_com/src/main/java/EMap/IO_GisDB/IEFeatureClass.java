/*
 * Base wrapper for a native feature-class handle, using the same priv and ref fields as the other
 * wrappers, but its own finalize never releases anything. As lets the same handle be viewed
 * through a subclass. The range and spatial-reference methods call Priv() on their struct
 * argument, so passing null throws NullPointerException.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEFeatureClass
{
	/**
	 * Leaves priv at 0; As needs a public no-argument constructor like this one on the target
	 * type.
	 */
	public IEFeatureClass()
	{
		priv = 0;
	}

	protected long priv;
	protected Object ref;

	/**
	 * Replaces the parent reference, which changes whether a subclass's finalize treats the handle
	 * as owned.
	 */
	public void Ref(Object ref)
	{
		this.ref = ref;
	}

	public IEFeatureClass(long handle)
	{
		if (0 == handle)
			throw new IllegalArgumentException();

		priv = handle;
		ref = null;
	}

	public IEFeatureClass(Object parent, long handle)
	{
		if (0 == handle || null == parent)
			throw new IllegalArgumentException();

		priv = handle;
		ref = parent;
	}

	/**
	 * newInstance runs the target's no-argument constructor, which in the Annotation and Network
	 * subclasses allocates a fresh native object, so that object is released through finalize
	 * before priv is overwritten with this handle. Setting ref to this stops the view from
	 * destroying the shared handle and keeps this object alive. If reflection fails, the stack
	 * trace is printed and null is returned.
	 */
	public <T extends IEFeatureClass> T As(Class<T> type)
	{
		T obj = null;
		try
		{
			obj = type.newInstance();
			if (obj.priv != 0) obj.finalize();
			obj.priv = priv;
			obj.ref = this;
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	protected void finalize()
	{
		priv = 0;
		ref = null;
	}

	public long Priv()
	{
		return priv;
	}

	public Object Ref()
	{
		return ref;
	}

	public void SetFilePath(String path)
	{
		_SetFilePath(priv, path);
	}

	public String GetFilePath()
	{
		return _GetFilePath(priv);
	}

	public void SetFileName(String name)
	{
		_SetFileName(priv, name);
	}

	public String GetFileName()
	{
		return _GetFileName(priv);
	}

	/**
	 * The enum's native_code is what crosses to native code; a null fileType throws.
	 */
	public void SetFileType(IEGisDB_Base.E_FILE_TYPE fileType)
	{
		_SetFileType(priv, fileType.native_code);
	}

	public IEGisDB_Base.E_FILE_TYPE GetFileType()
	{
		return IEGisDB_Base.E_FILE_TYPE.fromInt(_GetFileType(priv));
	}

	private static native void _SetFilePath(long priv, String filepath);
	private static native String _GetFilePath(long priv);
	private static native void _SetFileName(long priv, String fileName);
	private static native String _GetFileName(long priv);
	private static native void _SetFileType(long priv, int fileType);
	private static native int _GetFileType(long priv);
	private static native void _GetRange64(long priv, long isp);
	private static native void _SetRange64(long priv, long isp);
	private static native void _GetRange(long priv, long isp);
	private static native void _SetRange(long priv, long isp);
	private static native long _GetHandle(long priv);
	private static native int _GetPrecision(long priv);
	private static native int _GetSpatialRef(long priv, long isp);
	private static native void _SetSpatialRef(long priv, long isp);

    /**
     * The double-precision rectangle overloads call the 64 natives and the int ones call the plain
     * natives; which one runs depends on the argument's static type.
     */
    public void SetRange(IEStruct.f64Rect Rect) {
    	_SetRange64(priv, Rect.Priv());
    }

    public void GetRange(IEStruct.f64Rect Rect) {
    	_GetRange64(priv, Rect.Priv());
    }

    public void SetRange(IEStruct.lRect Rect) {
    	_SetRange(priv, Rect.Priv());
    }

    public void GetRange(IEStruct.lRect Rect) {
    	_GetRange(priv, Rect.Priv());
    }

	public long GetHandle() {
		return _GetHandle(priv);
	}

	public int GetPrecision() {
		return _GetPrecision(priv);
	}

	/**
	 * The caller's struct is filled through its handle, and the native int result is returned
	 * unchanged.
	 */
	public int GetSpatialRef(IEStruct.Spatial_Ref SpatialRef) {
		return _GetSpatialRef(priv, SpatialRef.Priv());
	}

	public void SetSpatialRef(IEStruct.Spatial_Ref SpatialRef) {
		_SetSpatialRef(priv, SpatialRef.Priv());
	}
}
