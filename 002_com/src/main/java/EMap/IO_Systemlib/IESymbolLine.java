/*
 * Wraps a native line symbol through its handle priv, with owner-aware construction and finalize,
 * part access through IELinePart wrappers, and width and color accessors that convert colors
 * through IESymbol_base. getIELineDirection uses GetPartCount, GetLinePart and AddLinePart to find
 * the line-direction part or create it. That part is recognised as a font-style part whose font
 * name is "lineDirction".
 */
package EMap.IO_Systemlib;

public class IESymbolLine extends IESymbol{
	public IESymbolLine()
	{
		priv=Construct();
	}
	public IESymbolLine(long p)
	{
		if(p == 0)
			throw new IllegalArgumentException();
		priv=p;
		ref=null;
	}
	public IESymbolLine(Object object, long p)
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
	
	//IELinePart
    public IELinePart GetLinePart(int nIndex){
    	// Native handle 0 means there is no part at nIndex, so the result is null.
    	long _priv = _GetLinePartREFFIELinePart(priv, nIndex);
		if(0 == _priv)
			return null;
		else
			return new IELinePart(this, _priv);
    }
    public void AddLinePart(IELinePart pPart){
    	// A null part goes to native as handle 0.
    	long _priv = (null==pPart)?0:pPart.Priv();
		_AddLinePart(priv,_priv);
    }
    //Return is Android Color--0xFFRRGGBB
    public int GetColor(){
    	int _commonColor =_GetColor(priv);
		return IESymbol_base.getAndroidColorFromCommonColor(_commonColor);
    }
	public double GetWidth(){
    	return _GetWidth(priv);
    }
	//Input is Android color; transparency is ignored.
	public int SetColor(int nColor){
		int _commonColor=IESymbol_base.convertAndroidColorToCommonColor(nColor);
		return _SetColor(priv, _commonColor);
	}
	public int SetWidth(double dWidth){
		return _SetWidth(priv, dWidth);
	}
	
	/**
	 * Scans parts 0 to GetPartCount()-1 and stops at the first font-style part named
	 * "lineDirction", viewing it as IELineDirection through As. If the scan finds none, a new
	 * IELineDirection is created and appended. That new object is returned unless the second pass
	 * over the same index range finds a match.
	 */
	public IELineDirection getIELineDirection(){
		IELineDirection lineDirection=null;
		int partNum=GetPartCount();
		for(int i=0;i<partNum;i++){
			IELinePart linePart=GetLinePart(i);
			if(linePart.GetPartStyle()==IESymbol_base.LIN_SYMBOL_TYPE.LIN_SYMBOL_PART_FONT){
				IELinePartFont linePartFont=linePart.As(IELinePartFont.class);
				if(linePartFont.GetFontName().equals("lineDirction")){//存在方向节点线符号
					lineDirection=linePartFont.As(IELineDirection.class);
					break;
				}
			}
		}
		if(lineDirection==null){//不存在方向节点，则新增
			lineDirection=new IELineDirection();
			AddLinePart(lineDirection);
			for(int i=0;i<partNum;i++){
				IELinePart linePart=GetLinePart(i);
				if(linePart.GetPartStyle()==IESymbol_base.LIN_SYMBOL_TYPE.LIN_SYMBOL_PART_FONT){
					IELinePartFont linePartFont=linePart.As(IELinePartFont.class);
					if(linePartFont.GetFontName().equals("lineDirction")){
						lineDirection=linePartFont.As(IELineDirection.class);
						break;
					}
				}
			}
		}
		return lineDirection;
	}
	
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native long _GetLinePartREFFIELinePart(long priv, int nIndex);
    private static native void _AddLinePart(long priv, long pPart);
	private static native int _GetColor(long priv);
	private static native int _SetColor(long priv, int nColor);
	private static native double _GetWidth(long priv);
	private static native int _SetWidth(long priv, double dWidth);
}
