/*
 * Wraps a native marker symbol through its handle priv, in the same pattern as the line and fill
 * wrappers. Construction and finalize are owner-aware, marker parts come back as IEMarkerPart
 * wrappers owned by this symbol, and size and color accessors pass colors through IESymbol_base.
 */
package EMap.IO_Systemlib;

public class IESymbolMarker extends IESymbol{
	public IESymbolMarker()
	{
		priv=Construct();
	}
	public IESymbolMarker(long p)
	{
		if(p == 0)
			throw new IllegalArgumentException();
		priv=p;
		ref=null;
	}
	public IESymbolMarker(Object object, long p)
	{
		if(0 == p || object == null)
			throw new IllegalArgumentException();
		priv=p;
		ref=object;
	}
	/**
	 * Frees native memory only when no owner was given and priv is non-zero, then zeroes both
	 * fields.
	 */
	protected void finalize(){
		if(ref == null
				&& 0 != priv)
			Destruct(priv);	
		priv=0;
		ref=null;
	}
	public void Release(){
		_Release(priv);
	}
	
	//IEMarkerPart
    public IEMarkerPart GetMarkerPart(int nIndex){
    	// Handle 0 from native becomes null.
    	long _priv = _GetMarkerPartREFFIEMarkerPart(priv, nIndex);
		if(0 == _priv)
			return null;
		else
			return new IEMarkerPart(this, _priv);
    }
    public void AddMarkerPart(IEMarkerPart pPart){
    	// A null part is sent as handle 0.
    	long _priv = (null==pPart)?0:pPart.Priv();
		_AddMarkerPart(priv,_priv);
    }
    //Return is Android Color--0xFFRRGGBB
    public int GetColor(){
    	int _commonColor =_GetColor(priv);
		return IESymbol_base.getAndroidColorFromCommonColor(_commonColor);
    }
	public double GetSize(){
    	return _GetSize(priv);
    }
	//Input is Android color; transparency is ignored.
	public int SetColor(int nColor){
		// For example, 0xFF102030 is sent as 0x00302010, and any alpha value is discarded.
		int _commonColor=IESymbol_base.convertAndroidColorToCommonColor(nColor);
		return _SetColor(priv, _commonColor);
	}
	public int SetSize(double dSize){
		return _SetSize(priv, dSize);
	}
	
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native long _GetMarkerPartREFFIEMarkerPart(long priv, int nIndex);
    private static native void _AddMarkerPart(long priv, long pPart);
	private static native int _GetColor(long priv);
	private static native int _SetColor(long priv, int nColor);
	private static native double _GetSize(long priv);
	private static native int _SetSize(long priv, double dSize);
}
