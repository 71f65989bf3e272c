/*
 * Owning editable vector feature class: the no-argument constructor creates a native object, and
 * finalize destroys it when ref is null. It adds file creation with a spatial reference and field
 * set, creating and deleting features, index maintenance, saving and a valid-feature count, each
 * forwarding priv to a native method.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEFeatureClassVectorEd2 extends IEFeatureClassVector{

	public IEFeatureClassVectorEd2(){
		priv = Construct();
	}

	public IEFeatureClassVectorEd2(long iefeatureclassvectored2){
		if(iefeatureclassvectored2 == 0)
			throw(new IllegalArgumentException());
		priv = iefeatureclassvectored2;
		ref = null;
	}

	public IEFeatureClassVectorEd2(Object ref, long iefeatureclassvectored2){
		if((0 == iefeatureclassvectored2)
			|| (ref == null))
			throw(new IllegalArgumentException());
		priv = iefeatureclassvectored2;
		this.ref = ref;
	}	

	protected void finalize(){
		if((ref==null)&&(0!=priv))
			Destruct(priv);
		priv = 0;
		ref = null;
	}
	
	private static native long Construct();
	private static native void Destruct(long iefeatureclassVectorEd2);
	
	/**
	 * oRef is dereferenced without a check, so it must be non-null, while a null pFieldSet is sent
	 * as handle 0.
	 */
	public int Create( String newFileName, int PolygonAttributesGeoType, IEStruct.Spatial_Ref oRef, IEFieldSet pFieldSet)
	{
		long d_Ref_priv = oRef.Priv();
		long d_pFieldSet_priv = 0;
		if(pFieldSet!=null)
			d_pFieldSet_priv = pFieldSet.Priv();
		return _Create(priv,newFileName,PolygonAttributesGeoType,d_Ref_priv,d_pFieldSet_priv);
	}
	
	private static native int _Create( long IHdFeatueClassVectorEd2, String newFileName,
			int PolygonAttributesGeoType, long d_Ref_priv, long d_pFieldSet_priv );
	
	/**
	 * Wraps the new native feature with this as parent; a 0 result gives null.
	 */
	public IEFeature CreateFeature()
	{
		long retval = _CreateIHdFeatureREFFIEFeature(priv);
		return (retval==0)?null:new IEFeature(this,retval);
	}
	
	private static native long _CreateIHdFeatureREFFIEFeature( long IHdFeatueClassVectorEd2);
	
	public int UpdateDefaultGeoField( int geoFieldIndex ){
		return _UpdateDefaultGeoField(priv, geoFieldIndex);
	}
	
	private static native int _UpdateDefaultGeoField( long IHdFeatueClassVectorEd2, int geoFieldIndex );
	
	/**
	 * A null ATRect is passed as handle 0 alongside index.
	 */
	public int AddFeatureInIndex( int index, IEStruct.lRect ATRect)
	{
		long objRect = 0;
		if(ATRect != null)
			objRect = ATRect.Priv();
		return _AddFeatureInIndex(priv, index, objRect);
	}
	
	private static native int _AddFeatureInIndex( long IHdFeatueClassVectorEd2 , int index, long objRect);
	
	public int DeleteFeatureInIndex( int index)
	{
		return _DeleteFeatureInIndex(priv, index);
	}
	
	private static native int _DeleteFeatureInIndex( long IHdFeatueClassVectorEd2 , int index);
	
	/**
	 * Both this and DeleteFeatureInIndex take only an index and forward it unchecked to separate
	 * native methods.
	 */
	public int DeleteIHdFeature( int index )
	{
		return _DeleteIHdFeature(priv, index);
	}
	
	private static native int _DeleteIHdFeature( long IHdFeatueClassVectorEd2 , int index );
	
	public void Save()
	{
		_Save(priv);
	}
	
	private static native void _Save( long IHdFeatueClassVectorEd2 );
	
	public void SaveAs( String newFileName )
	{
		_SaveAs(priv , newFileName);
	}
	
	private static native void _SaveAs( long IHdFeatueClassVectorEd2 , String newFileName);
	
	/**
	 * Wraps the GetHandle value in an ed2_module with this as parent; 0 gives null.
	 */
	public IEStruct.ed2_module GetModule()
	{
		long ret_obj = GetHandle();
		return (ret_obj==0)?null:new IEStruct.ed2_module(this, ret_obj);
	}
	
	/**
	 * Comes from its own native call, separate from the inherited GetCount.
	 */
	public int GetValidCount()
	{
		return _GetValidCount(priv);
	}
	
	private static native int _GetValidCount( long IHdFeatueClassVectorEd2);
	
}
