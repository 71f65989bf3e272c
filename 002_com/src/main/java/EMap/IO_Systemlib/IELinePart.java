/*
 * Base wrapper for one part of a line symbol: priv holds the native handle and each getter or
 * setter forwards it to a native function. A non-null ref marks a view onto a handle owned
 * elsewhere, and As builds such a typed view of the same part. Colours pass through IESymbol_base
 * conversions in both directions.
 */
package EMap.IO_Systemlib;

public class IELinePart
{

	/**
	 * Leaves priv at 0, so no native part is attached until a subclass or As sets one.
	 */
	public IELinePart(){priv=0;}


	public<T extends IELinePart> T As(Class<T> type)
	{
		T a = null;
		
		try {
			
			a = type.newInstance();
			// If the subclass constructor allocated its own native part, finalize drops it before
			// the handle is replaced; ref = this keeps this wrapper reachable while the view
			// lives.
			if (a.priv != 0) a.finalize();
			a.priv= priv;
			a.ref = this;
		}
		catch (InstantiationException e) {			
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {			
			e.printStackTrace();
		} 
		
		// Null when the type cannot be instantiated; the error is only printed.
		return a;
		
	}
	
	public IELinePart(long priv)
	{ 
	   if(0==priv) throw new IllegalArgumentException();
	   this.priv=priv;
	   this.ref=null;
	}
	public IELinePart(Object ref,long priv)
	{
		if(0==priv) throw new IllegalArgumentException();
		
		if(ref==null) throw new IllegalArgumentException();
		this.priv=priv;
		this.ref=ref;
	}
		
	protected void finalize() 
	{
		priv=0;
	    ref=null;
	}
	public long Priv()
	{
		return priv;
	}
	
	public Object Ref()
	{
		return this.ref;
	}	
	
	protected long priv;
	protected Object ref;
	
	public void Release()
	{
		_Release(priv);
	}
	public int GetID()
	{
		return _GetID(priv) ;
	}
	public IESymbol_base.LIN_SYMBOL_TYPE GetPartStyle()
	{
		return IESymbol_base.LIN_SYMBOL_TYPE.fromInt(_GetPartStyle(priv)) ;
	}
	public int GetColor()
	{
		int nColor = _GetColor(priv) ;
		return IESymbol_base.getAndroidColorFromCommonColor(nColor);
	}
	public double GetOffsetX()
	{
		return _GetOffsetX(priv) ;
	}
	public double GetOffsetY()
	{
		return _GetOffsetY(priv) ;
	}
	public void SetID( int id )
	{
		_SetID(priv, id);
	}
	public void SetColor( int color )
	{
		int nColor = IESymbol_base.convertAndroidColorToCommonColor(color);
		_SetColor(priv, nColor);
	}
	public void SetOffsetX( double dOffsetX )
	{
		_SetOffsetX(priv, dOffsetX);
	}
	public void SetOffsetY( double dOffsetY )
	{
		_SetOffsetY(priv, dOffsetY);
	}
	
	private static native void _Release(long priv);
	private static native int _GetID(long priv);
	private static native int _GetPartStyle(long priv);
	private static native int _GetColor(long priv);
	private static native double _GetOffsetX(long priv);
	private static native double _GetOffsetY(long priv);
	private static native void _SetID( long priv, int id );
	private static native void _SetColor( long priv, int color );
	private static native void _SetOffsetX( long priv, double dOffsetX );
	private static native void _SetOffsetY( long priv, double dOffsetY );
	
}
