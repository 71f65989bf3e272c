/*
 * Solid line part exposing the pen width, arrow flag, cap style, join style and miter limit of a
 * native object as plain ints and doubles. Each accessor passes priv straight through, so the
 * wrapper must hold a handle from Construct or from a constructor argument. Ownership decides
 * cleanup: only a wrapper without ref destroys its native part.
 */
package EMap.IO_Systemlib;

public class IELinePartSolid extends IELinePart {

	public IELinePartSolid(){priv = Construct();}
	/**
	 * Wraps an existing handle as owner; a zero handle is rejected with IllegalArgumentException.
	 */
	public IELinePartSolid(long priv)
	{ 
	   if(0==priv) throw new IllegalArgumentException();
	   this.priv=priv;
	   this.ref=null;
	}
	public IELinePartSolid(Object ref,long priv)
	{
		if(0==priv) throw new IllegalArgumentException();
		if(ref==null) throw new IllegalArgumentException();
		this.priv=priv;
		this.ref=ref;
	}
	/**
	 * After clearing, priv is 0, so the ownership test fails on any later call and Destruct runs
	 * at most once per wrapper.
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
	public double GetPenWidth()
	{
		return _GetPenWidth(priv) ;
	}
	/**
	 * Arrow presence is an int, not a boolean, and its value is passed through unchanged.
	 */
	public int GetHasArrow()
	{
		return _GetHasArrow(priv) ;
	}
	public int GetCapStyle()
	{
		return _GetCapStyle(priv) ;
	}
	public int GetJoinStyle()
	{
		return _GetJoinStyle(priv) ;
	}
	public double GetMiterLimit()
	{
		return _GetMiterLimit(priv) ;
	}
	public void SetPenWidth( double penWidth )
	{
		_SetPenWidth(priv, penWidth);
	}	
	public void SetHasArrow( int hasArrow )
	{
		_SetHasArrow(priv, hasArrow);
	}	
	public void SetCapStyle( int capStyle )
	{
		_SetCapStyle(priv, capStyle);
	}	
	public void SetJoinStyle( int joinStyle )
	{
		_SetJoinStyle(priv, joinStyle);
	}	
	public void SetMiterLimit( double miterLimit )
	{
		_SetMiterLimit(priv, miterLimit);
	}	
    
    
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native double _GetPenWidth(long priv);
	private static native int _GetHasArrow(long priv);
	private static native int _GetCapStyle(long priv);
	private static native int _GetJoinStyle(long priv);
	private static native double _GetMiterLimit(long priv);
	private static native void _SetPenWidth( long priv, double penWidth );
	private static native void _SetHasArrow( long priv, int hasArrow );
	private static native void _SetCapStyle( long priv, int capStyle );
	private static native void _SetJoinStyle( long priv, int joinStyle );
	private static native void _SetMiterLimit( long priv, double miterLimit );


}
