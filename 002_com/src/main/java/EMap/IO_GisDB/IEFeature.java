/*
 * Wraps a native feature handle and follows a single ownership rule: finalize destroys the native
 * object only when ref is null and priv is nonzero, which is the case for objects built by
 * Construct or by the handle-only constructor. Every getter here wraps the returned handle with
 * this feature as parent and returns null for a zero handle, so those wrappers never destroy what
 * they point at. The feature-class and geometry getters pick the wrapper subclass from a type code
 * read through a separate native call.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEFeature
{
	protected long priv;
	protected Object ref;

	/**
	 * ispFeatrCls must not be null; ref stays null, so this object owns the new native feature and
	 * finalize destroys it.
	 */
	public IEFeature(IEFeatureClassVector ispFeatrCls)
	{
		priv = Construct(ispFeatrCls.Priv());
	}

	public IEFeature(long handle)
	{
		if (0 == handle)
			throw new IllegalArgumentException();

		priv = handle;
		ref = null;
	}

	public IEFeature(Object parent, long handle)
	{
		if (0 == handle || null == parent)
			throw new IllegalArgumentException();

		priv = handle;
		ref = parent;
	}

	/**
	 * Parented wrappers only clear their fields here, so a handle that is shared with a parent is
	 * destroyed once, by its owner.
	 */
	@Override
	protected void finalize()
	{
		if (ref == null && 0 != priv)
			Destruct(priv);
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

	public int GetFileType()
	{
		return _GetFileType(priv);
	}

	public int GetGeoType()
	{
		return _GetGeoType(priv);
	}

	public int GetOID()
	{
		return _GetOID(priv);
	}

	/**
	 * A zero handle gives null; the table holds this feature as parent, which keeps the feature
	 * alive while the table is in use.
	 */
	public IETable GetTable()
	{
		long handle = _GetIHdTableREFFIETable(priv);
		return handle == 0 ? null : new IETable(this, handle);
	}

	/**
	 * Returns null when the native handle is 0 or when the file type is not one of the three
	 * vector or annotation types, e.g. an annotation file yields an IEFeatureClassAnnotation
	 * wrapper.
	 */
	public IEFeatureClassVector GetFeatureClassVector()
	{
		IEFeatureClassVector featureClass = null;

		long handle = _GetIHdFeatureClassVectorREFFIEFeatureClassVector(priv);
		if (handle != 0)
		{
			switch (IEGisDB_Base.E_FILE_TYPE.fromInt(GetFileType()))
			{
			case E_FILE_TYPE_VECTOR_ED2:
				featureClass = new IEFeatureClassVectorEd2(this, handle);
				break;
			case E_FILE_TYPE_VECTOR_EDS:
				featureClass = new IEFeatureClassVectorEds(this, handle);
				break;
			case E_FILE_TYPE_ANNOTATION:
				featureClass = new IEFeatureClassAnnotation(this, handle);
				break;
			default:
				break;
			}
		}

		return featureClass;
	}

	/**
	 * A null geometry is sent to native code as handle 0.
	 */
	public int SetGeometry(IEGeometry geometry)
	{
		long geometryHandle = geometry != null ? geometry.Priv() : 0;
		return _SetIHdGeometry(priv, geometryHandle);
	}

	public IEGeometry GetGeometry()
	{
		IEGeometry geometry = null;

		long handle = _GetIHdGeometryREFFIEGeometry(priv);
		if (handle == 0)
		{
			geometry = null;
		}
		else
		{
			// Any unrecognised type falls back to the base IEGeometry, so a nonzero handle always
			// yields a wrapper; e.g. E_GEO_TYPE_MLIN gives an IEGeoMultiLine.
			switch(IEGisDB_Base.E_GEO_TYPE.fromInt(GetGeoType()))
			{
			case E_GEO_TYPE_PNT:
				geometry = new IEGeoPoint(this, handle);
				break;
			case E_GEO_TYPE_LIN:
				geometry = new IEGeoLine(this, handle);
				break;
			case E_GEO_TYPE_REG:
				geometry = new IEGeoPolygon(this, handle);
				break;
			case E_GEO_TYPE_MPNT:
				geometry = new IEGeoMultiPoint(this, handle);
				break;
			case E_GEO_TYPE_MLIN:
				geometry = new IEGeoMultiLine(this, handle);
				break;
			case E_GEO_TYPE_MREG:
				geometry = new IEGeoMultiPolygon(this, handle);
				break;
			default:
				geometry = new IEGeometry(this, handle);
				break;
			}
		}

		return geometry;
	}

	/**
	 * The range struct wraps native memory reached through this feature and keeps the feature
	 * reachable as its parent.
	 */
	public IEStruct.f64Rect GetRange()
	{
		long handle = _GetRange(priv);
		return handle == 0 ? null : new IEStruct.f64Rect(this, handle);
	}

	public IERow CreateRow()
	{
		long handle = _CreateIHdRowREFFIERow(priv);
		return handle == 0 ? null : new IERow(this, handle);
	}

	/**
	 * A null row is sent as handle 0, just as in SetGeometry.
	 */
	public int SetRow(IERow row)
	{
		long handle = row != null ? row.Priv() : 0;
		return _SetIHdRow(priv, handle);
	}

	public IERow GetRow()
	{
		long handle = _GetIHdRowREFFIERow(priv);
		return handle == 0 ? null : new IERow(this, handle);
	}

	/**
	 * Either argument may be null, in which case 0 is sent in its place.
	 */
	public int CheckGeometryData(IEGeometry ispGeometry, IEStruct.Spatial_Ref ispSpatialRef)
	{
		long geometry = ispGeometry != null ? ispGeometry.Priv() : 0;
		long spatialRef = ispSpatialRef != null ? ispSpatialRef.Priv() : 0;
		return _CheckGeometryData(priv, geometry, spatialRef);
	}

	public int Store()
	{
		return _Store(priv);
	}

	/**
	 * The clone is wrapped with this feature as parent, so its finalize never destroys the cloned
	 * native object.
	 */
	public IEFeature Clone()
	{
		long handle = _CloneREFFIEFeature(priv);
		return handle == 0 ? null : new IEFeature(this, handle);
	}

	public int Copy(IEFeature feature)
	{
		long handle = feature != null ? feature.Priv() : 0;
		return _Copy(priv, handle);
	}

	/**
	 * Any nonzero native result counts as valid.
	 */
	public boolean Valid()
	{
		return _Valid(priv) != 0;
	}

	/**
	 * Every native call takes the owning handle priv as its first argument.
	 */
	private static native long Construct(long ispFeatrCls);
	private static native void Destruct(long priv);
	private static native int _GetFileType(long priv);
	private static native int _GetGeoType(long priv);
	private static native int _GetOID(long priv);
	private static native long _GetIHdTableREFFIETable(long priv);
	private static native long _GetIHdFeatureClassVectorREFFIEFeatureClassVector(long priv);
	private static native int _SetIHdGeometry(long priv, long isp);
	private static native long _GetIHdGeometryREFFIEGeometry(long priv);
	private static native long _GetRange(long priv);
	private static native long _CreateIHdRowREFFIERow(long priv);
	private static native int _SetIHdRow(long priv, long isp);
	private static native long _GetIHdRowREFFIERow(long priv);
	private static native int _CheckGeometryData(long priv, long ispGeometry, long ispSpatialRef);
	private static native int _Store(long priv);
	private static native long _CloneREFFIEFeature(long priv);
	private static native int _Copy(long priv, long ispFeature);
	private static native int _Valid(long priv);
}
