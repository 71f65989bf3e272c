/*
 * Owning vector feature class that forwards file creation, saving, deletion, ID listing and index
 * maintenance to native methods. Unlike the Ed2 variant, both Create overloads accept a null
 * spatial reference or field set and send handle 0 instead. finalize destroys the native object
 * only when this wrapper owns it, that is, when it was built without a parent ref.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEFeatureClassVectorShp extends IEFeatureClassVector
{
	public IEFeatureClassVectorShp()
	{
		priv = Construct();
	}

	public IEFeatureClassVectorShp(long iefeatureclassvectorShp)
	{
		if(iefeatureclassvectorShp == 0)
			throw(new IllegalArgumentException());
		priv = iefeatureclassvectorShp;
		ref = null;
	}

	public IEFeatureClassVectorShp(Object ref, long iefeatureclassvectorShp){
		if((0 == iefeatureclassvectorShp)
			|| (ref == null))
		{
			throw(new IllegalArgumentException());
		}
		priv = iefeatureclassvectorShp;
		this.ref = ref;
	}

	protected void finalize(){
		if((ref==null)&&(0!=priv))
			Destruct(priv);
		priv = 0;
		ref = null;
	}

	private static native long Construct();

	private static native void Destruct(long iefeatureclasvectorShp);

	public int Create( String newFileName, int PolygonAttributesGeoType,
			IEStruct.Spatial_Ref oRef, IEFieldSet pFieldSet)
	{
		long d_Ref_priv = 0;
		if(oRef!=null)
			d_Ref_priv = oRef.Priv();
		long d_pFieldSet_priv = 0;
		if(pFieldSet!=null)
			d_pFieldSet_priv = pFieldSet.Priv();
		return _Create(priv,newFileName,PolygonAttributesGeoType,d_Ref_priv,d_pFieldSet_priv);
	}

	private static native int _Create( long IHdFeatueClassVectorShp, String newFileName,
		int PolygonAttributesGeoType, long d_Ref_priv, long d_pFieldSet_priv);

	/**
	 * Same as the four-argument Create, plus eBuildSpatialIndexType forwarded as a plain int to
	 * the six-argument native overload.
	 */
	public int Create( String newFileName, int PolygonAttributesGeoType,
		IEStruct.Spatial_Ref oRef, IEFieldSet pFieldSet, int eBuildSpatialIndexType)
	{
		long d_Ref_priv = 0;
		if( oRef != null )
			d_Ref_priv = oRef.Priv();
		long d_pFieldSet_priv = 0;
		if(pFieldSet != null )
			d_pFieldSet_priv = pFieldSet.Priv();
		return _Create(priv , newFileName, PolygonAttributesGeoType,
			d_Ref_priv, d_pFieldSet_priv, eBuildSpatialIndexType);
	}

	private static native int _Create( long IHdFeatueClassVectorShp, String newFileName,
		int PolygonAttributesGeoType, long d_Ref_priv, long d_pFieldSet_priv, int eBuildSpatialIndexType);

	public void Save()
	{
		_Save(priv);
	}

	private static native void _Save( long IHdFeatueClassVectorShp );

	public void SaveAs( String newFileName )
	{
		_SaveAs(priv, newFileName);
	}

	private static native void _SaveAs( long IHdFeatueClassVectorShp, String newFileName );
	
	
	public int GetValidCount() {
		return _GetValidCount(priv);
	}
	
	private static native int _GetValidCount(long IHdFeatureClassShp);
	
	/**
	 * uIndex is passed unchecked, and the native int result is returned unchanged.
	 */
	public int DeleteIHdFeature( int uIndex )
	{
		return _DeleteIHdFeature(priv, uIndex);
	}
	
	private static native int _DeleteIHdFeature( long IHdFeatueClassVectorShp,
		int uIndex );

	public int  DeleteAllIHdFeature()
	{
		return _DeleteAllIHdFeature( priv );
	}
	
	private static native int _DeleteAllIHdFeature(long IHdFeatureClassShp);
	
	/**
	 * maxCount is forwarded as given, not taken from ids.length, so callers keep it within the
	 * array's length; the returned int comes straight from native code.
	 */
	public int  GetAllFeatureIds(int ids[], int maxCount)
	{
		return _GetAllFeatureIds(priv, ids, maxCount);
	}
	
	private static native int _GetAllFeatureIds(long IHdFeatureClassShp, int ids[], int maxCount);
	
	public IEFeatureSet QuerySetBySql( String sql ){
		return null;
	}
	
	/**
	 * A null ATRect is sent as handle 0.
	 */
	public int AddFeatureInIndex( int index, IEStruct.lRect ATRect ){
		long objRect = 0;
		if(ATRect != null)
			objRect = ATRect.Priv();
		return _AddFeatureInIndex(priv, index, objRect);
	}
	
	private static native int _AddFeatureInIndex( long IHdFeatureClassShp , int index, long objRect );
	
	/**
	 * Unlike the Ed2 class's version, which takes only an index, this one also takes a rectangle,
	 * passed as 0 when null.
	 */
	public int DeleteFeatureInIndex( int index, IEStruct.lRect ATRect ){
		long objRect = 0;
		if(ATRect != null)
			objRect = ATRect.Priv();
		return _DeleteFeatureInIndex(priv, index, objRect);
	}
	
	private static native int _DeleteFeatureInIndex(long IHdFeatureClassShp , int index, long objRect);

	/**
	 * Wraps the GetHandle value in a shp_module with this as parent; 0 gives null.
	 */
	public IEStruct.shp_module GetModule()
	{
		long ret_obj = GetHandle();
		return (ret_obj==0)?null:new IEStruct.shp_module(this, ret_obj);
	}
}
