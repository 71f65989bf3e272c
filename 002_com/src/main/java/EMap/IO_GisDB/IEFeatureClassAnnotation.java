/*
 * Annotation feature-class wrapper. The no-argument constructor allocates a native object that
 * this wrapper owns (ref null) and that finalize destroys. Create builds a file with an optional
 * spatial reference and field set, and the other methods create and delete features by oid, keep
 * the spatial index in step, and move annotation records to and from a caller-supplied
 * HDANNOTATION struct. Nullable struct arguments become handle 0.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEFeatureClassAnnotation extends IEFeatureClassVector
{
	public IEFeatureClassAnnotation()
	{
		priv = Construct();
	}

	public IEFeatureClassAnnotation(long handle)
	{
		if (0 == handle)
			throw new IllegalArgumentException();

		priv = handle;
		ref = null;
	}

	public IEFeatureClassAnnotation(Object parent, long handle)
	{
		if (0 == handle || null == parent)
			throw new IllegalArgumentException();

		priv = handle;
		ref = parent;
	}

	/**
	 * Only owned handles are destroyed; views made through As or a parent constructor just clear
	 * their fields.
	 */
	@Override
	protected void finalize()
	{
		if (ref == null && 0 != priv)
			Destruct(priv);
		priv = 0;
		ref = null;
	}

	@Override
	public void SetGeoType(IEGisDB_Base.E_GEO_TYPE geoType)
	{
		_SetGeoType(priv, geoType.native_code);
	}

	@Override
	public IEGisDB_Base.E_GEO_TYPE GetGeoType()
	{
		return IEGisDB_Base.E_GEO_TYPE.fromInt(_GetGeoType(priv));
	}

	/**
	 * A null spatialRef or fields is sent as handle 0, and the native status code is returned as
	 * it is.
	 */
	public int Create(String filename, IEStruct.Spatial_Ref spatialRef, IEFieldSet fields)
	{
		long spatialRefHandle = spatialRef != null ? spatialRef.Priv() : 0;
		long fieldsHandle = fields != null ? fields.Priv() : 0;
		return _Create(priv, filename, spatialRefHandle, fieldsHandle);
	}

	public void Save()
	{
		_Save(priv);
	}

	public void SaveAs(String filename)
	{
		_SaveAs(priv, filename);
	}

	/**
	 * The new feature has this class as parent, so it never destroys its handle and keeps the
	 * class reachable; a zero handle gives null.
	 */
	public IEFeature CreateFeature()
	{
		long handle = _CreateIHdFeatureREFFIEFeature(priv);
		return handle == 0 ? null : new IEFeature(this, handle);
	}

	public int DeleteFeature(int oid)
	{
		return _DeleteIHdFeature(priv, oid);
	}

	public int DeleteAllFeature()
	{
		return _DeleteAllIHdFeature(priv);
	}

	/**
	 * Adds the oid to the spatial index under the given rectangle, which may be null and is then
	 * sent as 0.
	 */
	public int AddFeatureInIndex(int oid, IEStruct.lRect rect)
	{
		long rectHandle = rect != null ? rect.Priv() : 0;
		return _AddFeatureInIndex(priv, oid, rectHandle);
	}

	public int DeleteFeatureInIndex(int oid)
	{
		return _DeleteFeatureInIndex(priv, oid);
	}

	/**
	 * The caller's struct is filled through its handle; the method returns true only when the
	 * native result is nonzero.
	 */
	public boolean GetAnnotation(int oid, IEStruct.HDANNOTATION annotation)
	{
		long annotationHandle = annotation != null ? annotation.Priv() : 0;
		return _GetAnnotation(priv, oid, annotationHandle) != 0;
	}

	public boolean AddAnnotation(int oid, IEStruct.HDANNOTATION annotation)
	{
		long annotationHandle = annotation != null ? annotation.Priv() : 0;
		return _AddAnnotation(priv, oid, annotationHandle) != 0;
	}

	/**
	 * Uses the handle from GetHandle as an ed2_module with this class as parent, and returns null
	 * when that handle is 0.
	 */
	public IEStruct.ed2_module GetModule()
	{
		long handle = GetHandle();
		return handle == 0 ? null : new IEStruct.ed2_module(this, handle);
	}

	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _SetGeoType(long priv, int geoType);
	private static native int _GetGeoType(long priv);
	private static native int _Create(long priv, String filename, long spatialRef, long fields);
	private static native void _Save(long priv);
	private static native void _SaveAs(long priv, String filename);
	private static native long _CreateIHdFeatureREFFIEFeature(long priv);
	private static native int _DeleteIHdFeature(long priv, int oid);
	private static native int _DeleteAllIHdFeature(long priv);
	private static native int _AddFeatureInIndex(long priv, int oid, long rect);
	private static native int _DeleteFeatureInIndex(long priv, int oid);
	private static native int _GetAnnotation(long priv, int oid, long annotation);
	private static native int _AddAnnotation(long priv, int oid, long annotation);
}
