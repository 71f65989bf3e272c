/*
 * Font-character marker part whose char index, colour, font name and size live in a native object.
 * Colours are converted between Android colour ints and the library's common format on every get
 * and set. Callers therefore pass and receive Android values.
 */
package EMap.IO_Systemlib;

public class IEMarkerPartFont extends IEMarkerPart {

	public IEMarkerPartFont(){ priv = Construct(); }
	public IEMarkerPartFont(long priv)
	{ 
	   if(0==priv) throw new IllegalArgumentException();
	   this.priv=priv;
	   this.ref=null;
	}
	/**
	 * Borrowing constructor: both a non-zero handle and a non-null owner are required.
	 */
	public IEMarkerPartFont(Object ref,long priv)
	{
		if(0==priv) throw new IllegalArgumentException();
		if(ref==null) throw new IllegalArgumentException();
		this.priv=priv;
		this.ref=ref;
	}
	/**
	 * Owning wrappers (ref null) destroy their native part here; borrowed views only forget the
	 * handle.
	 */
	protected void finalize() 
	{
		if(null==ref  &&  0!=priv){ Destruct(priv); }
		priv=0;
	    ref=null;
	}

	public void Release()
	{
		 _Release(priv);
	}

	public int GetCharIndex()
	{
		return _GetCharIndex(priv) ;
	}
	public int GetColor()
	{
		// The native value is in the common format and is turned back into an Android colour int.
		int nColor =  _GetColor(priv) ;
		return IESymbol_base.getAndroidColorFromCommonColor(nColor);
	}
	public int GetFontNameLen()
	{
		return _GetFontNameLen(priv) ;
	}
	public String GetFontName()
	{
		return _GetFontName(priv) ;
	}
	public double  GetSize()
	{
		return _GetSize(priv) ;
	}
	public void SetCharIndex( int nCharIndex )
	{
		_SetCharIndex(priv, nCharIndex);
	}	
	public void SetColor( int color )
	{
		// The native side receives the converted value, not the Android int.
		int nColor = IESymbol_base.convertAndroidColorToCommonColor(color);
		_SetColor(priv, nColor);
	}	
	public void SetFontName( String sFontName )
	{
		_SetFontName(priv, sFontName);
	}	
	public void SetSize( double dSize )
	{
		_SetSize(priv, dSize);
	}	
    
    
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native int _GetCharIndex(long priv);
	private static native int _GetColor(long priv);
	private static native int _GetFontNameLen(long priv);
	private static native String _GetFontName(long priv);
	private static native double _GetSize(long priv);
	private static native void _SetCharIndex( long priv, int nCharIndex );
	private static native void _SetColor( long priv, int color );
	private static native void _SetFontName( long priv, String sFontName );
	private static native void _SetSize( long priv, double dSize );


}
