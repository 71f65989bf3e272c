/*
 * Wraps a native raster feature-class handle held in priv and forwards raster-type get and set
 * calls to static native methods. GetModule wraps the value from GetHandle in an edt_module. Its
 * finalize only clears the fields and never destroys the native object, so ownership stays with
 * subclasses or with the parent object in ref.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEFeatureClassRaster extends IEFeatureClass{

	public IEFeatureClassRaster(){
		priv = 0;
	}

	public IEFeatureClassRaster(long iefeatureclassraster){
		if(iefeatureclassraster == 0)
			throw(new IllegalArgumentException());
		priv = iefeatureclassraster;
		ref = null;
	}

	public IEFeatureClassRaster(Object ref, long iefeatureclassraster){
		if((0 == iefeatureclassraster)
			|| (ref == null))
			throw(new IllegalArgumentException());
		priv = iefeatureclassraster;
		this.ref = ref;
	}	

	public void SetRasterType(int Raster_type){
		_SetRasterType(priv, Raster_type);
	}
	
	public int GetRasterType(){
		return _GetRasterType(priv);
	}

	protected void finalize(){
		priv = 0;
		ref = null;
	}

	private static native void _SetRasterType(long iefeatureclassraster, int Raster_type);
	private static native int _GetRasterType(long iefeatureclassraster);

	public IEStruct.edt_module GetModule()
	{
		long ret_obj = GetHandle();
		return (ret_obj==0)?null:new IEStruct.edt_module(this, ret_obj);
	}
}
