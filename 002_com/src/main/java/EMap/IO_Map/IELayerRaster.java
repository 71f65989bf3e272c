/*
 * Wraps a native raster layer addressed by the handle priv, forwarding each call to a static
 * native function with that handle. The wrapper owns the native object only when ref is null, and
 * only then does finalize destroy it; a wrapper built with an owner object just borrows the
 * handle. GetFeatureClass picks a feature-class wrapper from the layer type. GetLayer,
 * ReadyDispRange and GetDispRange hand the native pointers of IEStruct objects to native code,
 * which reads or fills them.
 */
package EMap.IO_Map;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassRaster;
import EMap.IO_GisDB.IEFeatureClassRasterEdt;
import EMap.IO_GisDB.IEFeatureClassRasterWeb;
import EMap.IO_GisDB.IEGisDB_Base;

public class IELayerRaster extends IELayer{
	
	public IELayerRaster()
	{
		super();
		priv = Construct();
	}
	/**
	 * Takes over an existing native handle: ref stays null, so finalize will destroy it. A zero
	 * handle is rejected.
	 */
	public IELayerRaster(long priv)
	{
		if(0 == priv){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		ref = null;
	}
	/**
	 * Borrows a handle that belongs to obj. Keeping obj in ref marks the handle as not owned and
	 * keeps the owner reachable while this wrapper lives.
	 */
	public IELayerRaster(Object obj, long refpriv)
	{
		if(0 == refpriv || null == obj){
			throw new IllegalArgumentException();
		}
		this.priv = refpriv;
		this.ref = obj;
	}
	@Override
	protected void finalize() { 
		if(null == ref && 0 != priv)Destruct(priv);
		// Zeroing priv makes a second finalize call skip Destruct.
		priv = 0;
		ref = null;
	}
	
	public int       IsOpend()
	{
		return 		_IsOpend(priv);
	}
	public IEFeatureClassRaster   GetFeatureClass()
	{
		IEFeatureClassRaster raster = null;
		  
		 // E_FILE_TYPE_RASTER gives an edit wrapper, E_FILE_TYPE_CACHE gives a web wrapper, and
		 // any other type returns null. Both wrappers get this as the owner of the borrowed
		 // feature-class handle.
		 switch(GetLayerType())
		 {
		 case E_FILE_TYPE_RASTER:
			 raster = new IEFeatureClassRasterEdt(this, _GetFeatureClassREFFIEFeatureClassRaster(priv));
			 break;
		 case E_FILE_TYPE_CACHE:
			 raster = new IEFeatureClassRasterWeb(this, _GetFeatureClassREFFIEFeatureClassRaster(priv));
			 break;
		 default:
			 break;
		 }
		 
		 return 		raster;
	}
	public int       SetFeatureClass(IEFeatureClassRaster ref)
	{
		return 		_SetFeatureClass(priv, ref.Priv());
	}
	public int       GetHandle()
	{
		return 		_GetHandle(priv);
	}
	public IEStruct.edt_layer     GetLayer()
	{
		int handle = 	_GetHandle(priv);
		
		return 		new IEStruct.edt_layer(this, handle);
	}
	public int       ReadyDispRange(double scale, IEStruct.lRect outRect)
	{
		return 		_ReadyDispRange(priv, scale, outRect.Priv());
	}
	public void      GetDispRange(IEStruct.IDisp_Raster outRect)
	{
		      _GetDispRange(priv, outRect.Priv());
	}
	@Override
	public IEMap_Base.E_LAYER_PATH_TYPE GetLayerPathType()
	{
		return IEMap_Base.E_LAYER_PATH_TYPE.fromInt(_GetLayerPathType(priv));
	}

	@Override
	public void SetLayerPathType(IEMap_Base.E_LAYER_PATH_TYPE type){
		_SetLayerPathType(priv, type.native_code);
	}
	
	public IEGisDB_Base.E_GEO_TYPE GetLayerRasterType()
	{
		return IEGisDB_Base.E_GEO_TYPE.fromInt(_GetLayerRasterType(priv));
	}
	private static native long	 Construct() ;
	private static native void	 Destruct(long priv);
	
	/*IEFeatureClassRaster*/
	private static native long      _GetFeatureClassREFFIEFeatureClassRaster(long priv);
	private static native int       _SetFeatureClass(long priv,long layer);
	private static native int       _GetHandle(long priv);
	private static native int       _ReadyDispRange(long priv,double scale,long outRect);
	private static native void      _GetDispRange(long priv,long outRect);
	private static native int       _GetLayerPathType(long priv);
	private static native void      _SetLayerPathType(long priv, int layerPath);
	private static native int       _IsOpend(long priv) ;
	private static native int       _GetLayerRasterType(long priv);
	
	
}
