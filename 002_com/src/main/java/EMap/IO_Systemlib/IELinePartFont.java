/*
 * Font-style line part that keeps a character index, angle, spacing, size and font name in a
 * native object. Ownership follows the same rule as the other parts. The no-argument constructor
 * allocates and owns its native object, while a non-null ref marks a borrowed handle that finalize
 * leaves alone.
 */
package EMap.IO_Systemlib;

public class IELinePartFont extends IELinePart {

	/**
	 * Allocates a fresh native font part; IELineDirection relies on this before it sets its font
	 * name.
	 */
	public IELinePartFont(){priv = Construct(); }
	public IELinePartFont(long priv)
	{ 
	   if(0==priv) throw new IllegalArgumentException();
	   this.priv=priv;
	   this.ref=null;
	}
	public IELinePartFont(Object ref,long priv)
	{
		if(0==priv) throw new IllegalArgumentException();
		if(ref==null) throw new IllegalArgumentException();
		this.priv=priv;
		this.ref=ref;
	}
	/**
	 * Frees the native part only for owning wrappers, then zeroes priv so a repeated finalize
	 * skips Destruct.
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
		return _GetCharIndex(priv);
	}
	public double  GetAngle()
	{
		return _GetAngle(priv);
	}
	public double GetSpace()
	{
		return _GetSpace(priv) ;
	}
	public double GetSize()
	{
		return _GetSize(priv) ;
	}
	/**
	 * The length is asked of native code on its own, apart from GetFontName.
	 */
	public int GetFontNameLen()
	{
		return _GetFontNameLen(priv);
	}
	public String GetFontName()
	{
		return _GetFontName(priv);
	}
	public void SetCharIndex( int length )
	{
		_SetCharIndex(priv, length);
	}	
	public void SetAngle( double dAngle )
	{
		_SetAngle(priv, dAngle);
	}	
	public void SetSpace( double dSpace )
	{
		_SetSpace(priv, dSpace);
	}	
	public void SetSize( double fontSize )
	{
		_SetSize(priv, fontSize);
	}	
	public void SetFontName( String fontName )
	{
		_SetFontName(priv, fontName);
	}	
    
    
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native int _GetCharIndex(long priv);
	private static native double _GetAngle(long priv);
	private static native double _GetSpace(long priv);
	private static native double _GetSize(long priv);
	private static native int _GetFontNameLen(long priv);
	private static native String _GetFontName(long priv);
	private static native void _SetCharIndex( long priv, int length );	
	private static native void _SetAngle( long priv, double dAngle );	
	private static native void _SetSpace( long priv, double dSpace );	
	private static native void _SetSize( long priv, double fontSize );	
	private static native void _SetFontName( long priv, String fontName );


}
