/*
 * Wraps a native vector feature class whose handle is priv, forwarding open, count, feature access
 * and spatial or SQL queries to static native methods. Query methods take a rectangle struct and
 * pass its native handle, with 0 standing for no rectangle. Feature, table and feature-set results
 * are wrapped with this as their parent reference, and a native return of 0 becomes null. finalize
 * clears the fields without destroying anything; owning subclasses do that.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEFeatureClassVector extends IEFeatureClass{

	public IEFeatureClassVector(){
		priv = 0;
	}

	public IEFeatureClassVector(long iefeatureclassvector){
		if(iefeatureclassvector == 0)
			throw(new IllegalArgumentException());
		priv = iefeatureclassvector;
		ref = null;
	}

	public IEFeatureClassVector(Object ref, long iefeatureclassvector){
		if((0 == iefeatureclassvector)
			|| (ref == null))
			throw(new IllegalArgumentException());
		priv = iefeatureclassvector;
		this.ref = ref;
	}	

	protected void finalize(){
		priv = 0;
		ref = null;
	}

	/**
	 * Exposes the raw handle; it is 0 after finalize or when the no-argument constructor was used.
	 */
	public long Priv()
	{
		return priv;
	}

	public Object Ref()
	{
		return ref;
	}

	public void SetGeoType( IEGisDB_Base.E_GEO_TYPE GeoType ){
		_SetGeoType(priv,GeoType.native_code);
	}
	
	private static native void _SetGeoType( long IHdFeatueClassShp,int GeoType );
	
	public IEGisDB_Base.E_GEO_TYPE GetGeoType(){
		return IEGisDB_Base.E_GEO_TYPE.fromInt(_GetGeoType(priv));
	}
	
	private static native int _GetGeoType(long IHdFeatueClassShp);

	public long GetAttHandle()
	{
		return _GetAttHandle(priv);
	}
	
	private static native long _GetAttHandle(long IHdFeatueClassShp);

	/**
	 * Returns null when the native call yields 0; otherwise the IETable is built with this as its
	 * parent object.
	 */
	public IETable GetTable()
	{
		long retval = _GetIHdTableREFFIETable(priv);
		return (retval==0)?null:new IETable(this,retval);
	}
	
	private static native long _GetIHdTableREFFIETable(long IHdFeatueClassShp);

	public int Open( String path )
	{
		return _Open(priv,path);
	}
	
	private static native int _Open(long IHdFeatueClassShp, String path );
	
	public void Close()
	{
		_Close(priv);
	}
	
	private static native void _Close(long IHdFeatueClassShp);
	
	public int IsOpend()
	{
		return _IsOpend(priv);
	}
	
	private static native int _IsOpend(long IHdFeatueClassShp);
	
	public int IsModified()
	{
		return _IsModified(priv);
	}
	
	private static native int _IsModified(long IHdFeatueClassShp);

	public int GetCount()
	{
		return _GetCount(priv);
	}
	
	private static native int _GetCount(long IHdFeatueClassShp);

	/**
	 * Index is passed unchecked to native code; any 0 result maps to null instead of a wrapper.
	 */
	public IEFeature GetFeature( int Index)
	{
		long retval = _GetIHdFeatureREFFIEFeature(priv, Index);
		return (retval==0)?null:new IEFeature(this,retval);
	}
	
	private static native long _GetIHdFeatureREFFIEFeature( long IHdFeatueClassShp,
			int Index );

	/**
	 * Sends a 0 rectangle handle, the same native call that Query(null) makes.
	 */
	public int[] QueryAll()
	{
		return _Query(priv, 0);
	}

	public int[] Query( IEStruct.lRect Object_Rect)
	{
		long obj_rcObjectPriv = 0;
		if(Object_Rect != null)
			obj_rcObjectPriv = Object_Rect.Priv();
		return _Query( priv, obj_rcObjectPriv);
	}
	
	/**
	 * Unlike the one-argument overload, Object_Rect is dereferenced directly, so it must not be
	 * null.
	 */
	public int[] Query( IEStruct.lRect Object_Rect , double fTolerance )
	{
		long obj_rcObjectPriv = Object_Rect.Priv();
		return _Query( priv, obj_rcObjectPriv, fTolerance );
	}

	private static native int [] _Query( long IHdFeatueClassShp,
			 long Object_Rect_priv, double fTolerance );

	private static native int [] _Query( long IHdFeatueClassShp,
			 long Object_Rect_priv);

	/**
	 * iTolerance here holds the rectangle's native handle, not a tolerance; a null rectangle sends
	 * 0, as in Query.
	 */
	public IEFeatureSet QuerySetByRect( IEStruct.lRect Object_Rect) 
	{
		long iTolerance = 0;
		if(Object_Rect != null )
			iTolerance = Object_Rect.Priv();

		long retval = _QueryREFFIEFeatureSet(priv, iTolerance );
		return (retval==0)?null:new IEFeatureSet(this,retval);
	
	}

	/**
	 * Picks the String overload of the native query, so the SQL text is passed unchanged.
	 */
	public IEFeatureSet QuerySetBySql( String sql) 
	{
		long retval = _QueryREFFIEFeatureSet(priv, sql );
		return (retval==0)?null:new IEFeatureSet(this,retval);
	
	}

	private static native long _QueryREFFIEFeatureSet( long IHdFeatueClassShp,
			 long Object_Rect_priv);

	private static native long _QueryREFFIEFeatureSet( long IHdFeatueClassShp,
			 String sql);
	
	/**
	 * Same null-to-0 handling as Query, but for a double-precision f64Rect and the F family of
	 * native calls.
	 */
	public int[] QueryF( IEStruct.f64Rect Object_Rect)
	{
		long obj_rcObjectPriv = 0;
		if(Object_Rect != null)
			obj_rcObjectPriv = Object_Rect.Priv();
		return _QueryF( priv, obj_rcObjectPriv);
	}
	
	/**
	 * Object_Rect must be non-null here, as in the lRect overload that takes a tolerance.
	 */
	public int[] QueryF( IEStruct.f64Rect Object_Rect , double fTolerance )
	{
		long obj_rcObjectPriv = Object_Rect.Priv();
		return _QueryF( priv, obj_rcObjectPriv, fTolerance );
	}

	public IEFeatureSet QuerySetByRectF( IEStruct.f64Rect Object_Rect) 
	{
		long iTolerance = 0;
		if(Object_Rect != null )
			iTolerance = Object_Rect.Priv();

		long retval = _QueryFREFFIEFeatureSet(priv, iTolerance );
		return (retval==0)?null:new IEFeatureSet(this,retval);
	}

	private static native long _QueryFREFFIEFeatureSet( long IHdFeatueClassShp,
			 long Object_Rect_priv);

	private static native int [] _QueryF( long IHdFeatueClassShp,
			 long Object_Rect_priv, double fTolerance );

	private static native int [] _QueryF( long IHdFeatueClassShp,
			 long Object_Rect_priv);

	/**
	 * Returns null when the native handle is 0; the set is wrapped with this as parent, so
	 * IEFeatureSet.finalize will not call Destruct on it.
	 */
	public IEFeatureSet GetSelectFeatureSet()
	{
		long retval = _GetFeatureSetREFFIEFeatureSet(priv);
		return (retval==0)?null:new IEFeatureSet(this,retval);
	}
	
	private static native long _GetFeatureSetREFFIEFeatureSet( long IHdFeatueClassShp );
	
	public int ClearSelectFeatureSet()
	{
		return _ClearFeatureSet(priv);
	}
	
	private static native int _ClearFeatureSet( long IHdFeatueClassShp);
}
