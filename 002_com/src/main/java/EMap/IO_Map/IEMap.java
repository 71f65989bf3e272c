/*
 * Wraps a native map object whose handle is kept in priv, and forwards each public call to a
 * static native method that takes that handle first. The no-argument constructor has native code
 * create the map, and this object then owns it. The other constructors adopt an existing nonzero
 * handle; when a ref is also given, the handle is treated as borrowed. finalize calls Destruct
 * only for an owned handle. Layers, the symbol manager, the translator, the renderer manager and
 * the licence come back as wrappers that get this map as their ref.
 */
package EMap.IO_Map;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClass;
import EMap.IO_Gps.IEPJTranslator;
import EMap.IO_Licence.IELicence;
import EMap.IO_Systemlib.IESymbolManager;

public class IEMap {
	
	/**
	 * Native handle of the map; it is 0 once finalize has run.
	 */
	protected long priv;
	/**
	 * Non-null when the handle belongs to another object, which also keeps that object reachable
	 * for as long as this wrapper lives.
	 */
	protected Object ref;
	
	public IEMap() {
		priv=Construct();
	}

	/**
	 * Adopts a handle with no ref, so this wrapper's finalize will destroy it; the caller is
	 * handing over ownership and must not have another owning wrapper on the same handle.
	 */
	public IEMap(long priv) {
		if(priv == 0){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		ref = null;
	}
	
	/**
	 * Borrowing form: both arguments must be set, otherwise IllegalArgumentException is thrown,
	 * and finalize will leave the native map alone.
	 */
	public IEMap(Object ref, long priv){
		if( 0 == priv || ref == null){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = ref;
	}

	/**
	 * Destroys only an owned, nonzero handle; clearing priv afterwards means a second call finds 0
	 * and does nothing.
	 */
	@Override
	protected void finalize() {
		if(ref == null){
			if( 0 != priv){
				Destruct(priv);
				}
			}
		priv = 0;
		ref = null; 
		}
	 
	public long Priv() {
		return priv;
	}

	public Object Ref() {
		return ref;
	}

	/**
	 * The FILE_PARAM is sent as its native code, for example E_EXIST sends 2, and the native int
	 * result is returned as is; a null fileParamt throws NullPointerException before any native
	 * call.
	 */
	public int CreateMap(String szMapName,IEMap_Base.FILE_PARAM fileParamt)
	{return _CreateMap(priv,szMapName,fileParamt.toInt());}	
	public int OpenMap(String szMapName,IEMap_Base.FILE_PARAM fileParamt)
	{return _OpenMap(priv,szMapName,fileParamt.toInt());}	
	public void CloseMap() 
	{_CloseMap(priv);} 
	
	public void SaveMapAs(String szMapName)
	{_SaveMapAs(priv,szMapName);} 
	
	public void Save() 
	{_Save(priv);} 
	public boolean IsOpend()
	{return 0!=_IsOpend(priv);}
	public boolean IsEmpty()
	{return 0!=_IsEmpty(priv);}
	
	public int GetPrecision()
	{return _GetPrecision(priv);}
	public String GetMapName() 
	{return _GetMapName(priv);} 
	public String GetMapPath()
	{return _GetMapPath(priv); }
	/**
	 * Both GetMapRange overloads fill the caller's rectangle through its handle, so a null
	 * rectangle throws NullPointerException here, while the SetMapRange overloads send 0 for null.
	 */
	public void GetMapRange(IEStruct.lRect lRec) 
	{_GetMapRange(priv, lRec.Priv()); } 
	public void GetMapRange(IEStruct.f64Rect f64Rect) 
	{_GetMapRange64(priv, f64Rect.Priv()); } 
	public int SetMapRange(IEStruct.lRect lRect) 
	{return _SetMapRange(priv, lRect!=null ? lRect.Priv() : 0);} 
	public int SetMapRange(IEStruct.f64Rect f64Rect) 
	{return _SetMapRange64(priv, f64Rect!=null ? f64Rect.Priv() : 0);} 
	// The layer is only returned when the native side reports status 2 in pCreated[0]
	public IELayer AddLayer(String szLayerPath, int[] pCreated)
	{
		// pCreated needs at least one element because pCreated[0] is read after the call; for
		// example, status 2 with a zero handle still returns null, and so does status 1 with a
		// nonzero handle.
		long layerPriv = _AddLayerREFFIELayer(priv, szLayerPath, pCreated);
		return (pCreated[0]==2&&layerPriv!=0)? IELayer.staticGetLayer(this, layerPriv) : null; 
	} 
	
	public IELayer AddLayer(IEFeatureClass featureClass, int[] pCreated)
	{	
		// featureClass.Ref(this) runs before the native call, so it takes effect even when no
		// layer is returned.
		featureClass.Ref(this);
		long layerPriv = _AddLayerREFFIELayer(priv, featureClass.Priv(), pCreated);
		return (pCreated[0]==2&&layerPriv!=0)? IELayer.staticGetLayer(this, layerPriv) : null; 
	} 
	
	public int GetLayerNum() 
	{return _GetLayerNum(priv);} 
	/**
	 * GetLayerByNo and GetLayerByName pass the native result to staticGetLayer without the zero
	 * check that GetFirstLayer makes.
	 */
	public IELayer GetLayerByNo(int num ) 
	{return IELayer.staticGetLayer(this, _GetLayerByNoREFFIELayer(priv, num));} 
	public IELayer GetLayerByName(String szLayerName, boolean bRecur) 
	{return IELayer.staticGetLayer(this, _GetLayerByNameREFFIELayer(priv, szLayerName, bRecur));} 

	/**
	 * GetNextLayer takes only the map handle, so the position it advances is held on the native
	 * side; call GetFirstLayer to start, then GetNextLayer until it returns null. GetNextLayer
	 * builds its IELayer directly, not through staticGetLayer.
	 */
	public IELayer GetFirstLayer() 
	{long haValue = _GetFirstLayerREFFIELayer(priv);return haValue==0 ? null:IELayer.staticGetLayer(this, haValue) ;} 
	public IELayer GetNextLayer() 
	{
		long haLayer = _GetNextLayerREFFIELayer(priv);
		if(haLayer == 0) 
			return null; 
		return new IELayer(this, haLayer);
	} 

	/**
	 * A null name returns 0 without reaching native code, while the IELayer overload below throws
	 * NullPointerException for null.
	 */
	public int RemoveLayer(String szLayerName) 
	{return szLayerName==null ? 0 : _RemoveLayer(priv, szLayerName);} 
	public int RemoveLayer(IELayer pLayer) 
	{return _RemoveLayer(priv, pLayer.Priv());} 
	
	public void MoveLayerUp(String szLayerName) 
	{_MoveLayerUp(priv, szLayerName);} 
	public void MoveLayerDown(String szLayerName) 
	{_MoveLayerDown(priv, szLayerName);} 
	public double GetScale() 
	{return _GetScale(priv);} 
	public void SetScale(double dfScale) 
	{_SetScale(priv, dfScale);} 

	/**
	 * This GetCurMapRect overload and GetCurMapRect64 call the same native method, but only
	 * GetCurMapRect64 turns a null rectangle into handle 0.
	 */
	public void GetCurMapRect(IEStruct.f64Rect f64Rect) 
	{_GetCurMapRect64(priv, f64Rect.Priv());} 
	
	/**
	 * Returns no status, unlike the lRect form of SetCurMapRect, which returns the native int.
	 */
	public void SetCurMapRect64(IEStruct.f64Rect f64Rect) 
	{_SetCurMapRect64(priv, f64Rect.Priv());} 
	
	public void GetCurMapRect64(IEStruct.f64Rect f64Rect) 
	{_GetCurMapRect64(priv, f64Rect!=null ? f64Rect.Priv() : 0);} 
	
	public void GetCurMapRect (IEStruct.lRect lRect) 
	{_GetCurMapRect(priv, lRect!=null ? lRect.Priv() : 0);} 
	
	public int SetCurMapRect (IEStruct.lRect lRect) 
	{return _SetCurMapRect(priv, lRect!=null ? lRect.Priv() : 0);} 
	
	public int GetModifyFlag() 
	{return _GetModifyFlag(priv);} 
	
	public void GetSpatialRef(IEStruct.Spatial_Ref prj) 
	{_GetSpatialRef(priv, prj.Priv());} 
	
	public void SetSpatialRef(IEStruct.Spatial_Ref prj) 
	{_SetSpatialRef(priv, prj.Priv());} 
	
	public boolean GetSymbolLibEnabled() 
	{return _GetSymbolLibEnabled(priv);} 
	public void SetSymbolLibEnabled(boolean bEnabled) 
	{_SetSymbolLibEnabled(priv, bEnabled);} 
	
	public double Data2Meter(double dfMeter) 
	{return _Data2Meter(priv, dfMeter);} 
	
	/**
	 * The returned manager gets this map as its ref, so its finalize never destroys the handle,
	 * and it keeps this map reachable.
	 */
	public IESymbolManager GetSymbolManager() 
	{long handle = _GetSymbolManagerREFFIESymbolManager(priv);return handle==0?null : new IESymbolManager(this,handle);} 
	
	
	/**
	 * A null layer gives false without a native call; otherwise any nonzero native result counts
	 * as valid.
	 */
	public boolean IsLayerValid(IELayer pLayer) 
	{
		if(pLayer == null){
			return false;
		}
		long layerPriv = pLayer.Priv();
		return 0 != _IsLayerValid(priv, layerPriv);
		
	} 
	
	
	
	public IEPJTranslator GetTranslator() 
	{long handle = _GetTranslatorREFFIEPJTranslator(priv);return handle==0?null : new IEPJTranslator(this,handle);} 
	
	public IERendererManager GetRendererManager() 
	{long handle = _GetRendererManagerREFFIERendererManager(priv);return handle==0?null : new IERendererManager(this,handle);}
	
	public IELicence GetLicence()
	{long handle = _GetLicenceREFFIELicence(priv);return handle==0?null : new IELicence(this,handle);}

	

	/**
	 * Every native entry point is static and gets the map handle as an argument; no Java-side
	 * check stops a call from passing 0 after finalize.
	 */
	private static native long Construct() ;
	private static native void Destruct(long map) ;
	private static native int _CreateMap(long map,String szMapName,int param);
	private static native int _OpenMap(long map, String szMapName, int param);
	private static native void _CloseMap(long map);
	private static native void _SaveMapAs(long map, String szMapName);
	private static native void _Save(long map);
	private static native int _IsOpend(long map);
	private static native int _IsEmpty(long map);
	private static native int _GetPrecision(long map);
	private static native String _GetMapName(long map);
	private static native String _GetMapPath(long map);
	private static native void _GetMapRange(long map, long lRec);
	private static native void _GetMapRange64(long map, long f64Rect);
	private static native int _SetMapRange(long map, long lRect);
	private static native int _SetMapRange64(long map, long f64Rect);
	private static native long _AddLayerREFFIELayer(long map, String szLayerPath, int[] pCreated);

	private static native long _AddLayerREFFIELayer(long map, long layerPriv, int[] pCreated);
	private static native int _GetLayerNum(long map);
	private static native long _GetLayerByNoREFFIELayer(long map, int num);
	private static native long _GetLayerByNameREFFIELayer(long map, String szLayerName, boolean bRecur);

	private static native long _GetFirstLayerREFFIELayer(long map) ;
	private static native long _GetNextLayerREFFIELayer(long map) ;
	
	private static native int _RemoveLayer(long map, String szLayerName);
	private static native int _RemoveLayer(long map, long layer);
	private static native void _MoveLayerUp(long map, String szLayerName);
	private static native void _MoveLayerDown(long map, String szLayerName);
	private static native double _GetScale(long map);
	private static native void _SetScale(long map, double dfScale);
	private static native void _GetCurMapRect(long map, long rect);
	
	private static native void _SetCurMapRect64(long map, long f64Rect);
	private static native void _GetCurMapRect64(long map, long f64Rect);
	
	private static native int _SetCurMapRect(long map, long lRect);
	private static native int _GetModifyFlag(long map);
	private static native void _GetSpatialRef(long map, long prjPriv);
	private static native void _SetSpatialRef(long map, long prjPriv);
	private static native boolean _GetSymbolLibEnabled(long map);
	private static native void _SetSymbolLibEnabled(long map, boolean bEnabled);
	private static native double _Data2Meter(long map, double dfMeter);
	private static native int _IsLayerValid(long map, long layerPriv);
	private static native long _GetSymbolManagerREFFIESymbolManager(long map);
	private static native long _GetTranslatorREFFIEPJTranslator(long map);
	private static native long _GetRendererManagerREFFIERendererManager(long map);
	private static native long _GetLicenceREFFIELicence(long map);
}
