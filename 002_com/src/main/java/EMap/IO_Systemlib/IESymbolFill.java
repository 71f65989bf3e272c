/*
 * Wraps a native fill symbol whose handle is held in priv, and sends each call to a static native
 * method that takes that handle first. Fill parts come back as IEFillPart wrappers with this
 * symbol as their owner object. Colors pass through IESymbol_base, which converts between Android
 * ARGB ints and the native layout that keeps red in the low byte. Native memory is freed in
 * finalize only for wrappers built without an owner.
 */
package EMap.IO_Systemlib;

public class IESymbolFill extends IESymbol{
	
	public IESymbolFill()
	{
		priv=Construct();
	}
	/**
	 * Adopts an existing native handle with no owner, so finalize will destroy it later; a zero
	 * handle is rejected.
	 */
	public IESymbolFill(long p)
	{
		if(p == 0)
			throw new IllegalArgumentException();
		priv=p;
		ref=null;
	}
	/**
	 * Wraps a handle that object owns. Keeping ref non-null stops finalize from destroying the
	 * native object, and this reference keeps the owner reachable.
	 */
	public IESymbolFill(Object object, long p)
	{
		if(0 == p || object == null)
			throw new IllegalArgumentException();
		priv=p;
		ref=object;
	}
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
	
	//IEFillPart
    public IEFillPart GetFillPart(int nIndex){
		// A zero handle from native means there is no part at nIndex, and that is reported as
		// null.
		long _priv = _GetFillPartREFFIEFillPart(priv, nIndex);
		if(0 == _priv)
			return null;
		else
			return new IEFillPart(this, _priv);
    }
    public void AddFillPart(IEFillPart pPart){
    	// A null part is passed on as handle 0.
    	long _priv = (null==pPart)?0:pPart.Priv();
		_AddFillPart(priv,_priv);
     }
    public int GetFillColor(){
    	return _GetFillColor(priv);
    }
    public double GetOutLineWidth(){
    	return _GetOutLineWidth(priv);
    }
    //Return is Android Color--0xFFRRGGBB
    public int GetOutLineColor(){
    	int _commonColor =_GetOutLineColor(priv);
		return IESymbol_base.getAndroidColorFromCommonColor(_commonColor);
	}
    //Input is Android color; transparency is ignored.
    public int SetFillColor(int nColor){
    	// For example, 0xFF102030 is sent as 0x00302010.
    	int _commonColor=IESymbol_base.convertAndroidColorToCommonColor(nColor);
    	return _SetFillColor(priv, _commonColor);
    }
    public int SetOutLineWidth(double dWidth){
    	return _SetOutLineWidth(priv, dWidth);
    }
	public int SetOutLineColor(int nColor){
		int _commonColor=IESymbol_base.convertAndroidColorToCommonColor(nColor);
		return _SetOutLineColor(priv, _commonColor);
	}
	
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native long _GetFillPartREFFIEFillPart(long priv, int nIndex);
    private static native void _AddFillPart(long priv, long pPart);
    private static native int _GetFillColor(long priv);
	private static native int _GetOutLineColor(long priv);
	private static native int _SetFillColor(long priv, int nColor);
	private static native int _SetOutLineColor(long priv, int nColor);
	private static native double _GetOutLineWidth(long priv);
    private static native int _SetOutLineWidth(long priv, double dWidth);
}
