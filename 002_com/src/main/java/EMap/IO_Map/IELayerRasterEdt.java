/*
 * Mirrors IELayerRaster, but every call is bound to this class's own native functions, so each
 * override sends the same handle to a separate set of native entry points. Ownership follows the
 * same rule: a null ref means finalize destroys the handle, while an owner object means the handle
 * is only borrowed.
 */
package EMap.IO_Map;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassRaster;
import EMap.IO_GisDB.IEFeatureClassRasterEdt;

public class IELayerRasterEdt extends IELayerRaster{
	
	public IELayerRasterEdt()
	{
		super();
		priv = Construct();
	}
	/**
	 * Owns the given handle (ref is null), so finalize destroys it; zero is rejected.
	 */
	public IELayerRasterEdt(long priv)
	{
		if(0 == priv){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		ref = null;
	}
	/**
	 * Borrows the handle; obj in ref stops finalize from destroying it.
	 */
	public IELayerRasterEdt(Object obj, long refpriv)
	{
		if(0 == refpriv || null == obj){
			throw new IllegalArgumentException();
		}
		this.priv = refpriv;
		this.ref = obj;
	}
	@Override
	protected void finalize() { 
		// Uses this class's Destruct, and clears priv so a repeat call does nothing.
		if(null == ref && 0 != priv)Destruct(priv);
		priv = 0;
		ref = null;
	}
	
	@Override
	public int       IsOpend()
	{
		return 		_IsOpend(priv);
	}
	/**
	 * Unlike the base class, this always returns an edit feature class without checking the layer
	 * type. The wrapper borrows the native object, with this as owner.
	 */
	public IEFeatureClassRasterEdt   GetFeatureClassEdt()
	{
		return 		new IEFeatureClassRasterEdt(this,_GetFeatureClassREFFIEFeatureClassRasterEdt(priv));
	}
	
	@Override
	public int       SetFeatureClass(IEFeatureClassRaster ref)
	{
		return 		_SetFeatureClass(priv, ref.Priv());
	}
	@Override
	public int       GetHandle()
	{
		return 		_GetHandle(priv);
	}
	@Override
	public IEStruct.edt_layer     GetLayer()
	{
		int handle = 	_GetHandle(priv);
		
		return 		new IEStruct.edt_layer(this, handle);
	}
	@Override
	public int       ReadyDispRange(double scale, IEStruct.lRect outRect)
	{
		return 		_ReadyDispRange(priv, scale, outRect.Priv());
	}
	@Override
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
	
	private static native long	 Construct() ;
	private static native void	 Destruct(long priv);
	
	private static native long      _GetFeatureClassREFFIEFeatureClassRasterEdt(long priv);
	private static native int       _SetFeatureClass(long priv,long layer);
	private static native int       _GetHandle(long priv);
	private static native int       _ReadyDispRange(long priv,double scale,long outRect);
	private static native void      _GetDispRange(long priv,long outRect);
	private static native int       _GetLayerPathType(long priv);
	private static native void      _SetLayerPathType(long priv,int type);
	private static native int       _IsOpend(long priv) ;
	
	
	
	
}
