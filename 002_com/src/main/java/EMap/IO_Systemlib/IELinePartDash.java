/*
 * Dash-style line part whose pen width, angle, space and length are read and written directly on a
 * native object. The no-argument constructor allocates that object with Construct and owns it. The
 * constructors given a handle only wrap it.
 */
package EMap.IO_Systemlib;

public class IELinePartDash extends IELinePart {

	public IELinePartDash(){ priv = Construct(); }
	public IELinePartDash(long priv)
	{ 
	   if(0==priv) throw new IllegalArgumentException();
	   this.priv=priv;
	   this.ref=null;
	}
	/**
	 * With a ref the wrapper borrows the handle, so finalize will not free it.
	 */
	public IELinePartDash(Object ref,long priv)
	{
		if(0==priv) throw new IllegalArgumentException();
		if(ref==null) throw new IllegalArgumentException();
		this.priv=priv;
		this.ref=ref;
	}
	/**
	 * Destructs the native object only when this wrapper owns it (ref null) and a handle is set.
	 * It then clears both fields, so a second call does nothing.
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
		return _GetPenWidth(priv);
	}
	public double  GetAngle()
	{
		return _GetAngle(priv) ;
	}
	public double GetSpace()
	{
		return _GetSpace(priv);
	}
	public double GetLength()
	{
		return _GetLength(priv) ;
	}
	public void SetPenWidth( double dPenWidth )
	{
		_SetPenWidth(priv, dPenWidth);
	}	
	public void SetAngle( double dAngle )
	{
		_SetAngle(priv, dAngle);
	}	
	public void SetSpace( double dSpace )
	{
		_SetSpace(priv, dSpace);
	}	
	public void SetLength( double dLength )
	{
		_SetLength(priv, dLength);
	}	
    
    
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native double _GetPenWidth(long priv);
	private static native double _GetAngle(long priv);
	private static native double _GetSpace(long priv);
	private static native double _GetLength(long priv);
	private static native void _SetPenWidth( long priv, double dPenWidth );
	private static native void _SetAngle( long priv, double dAngle );
	private static native void _SetSpace( long priv, double dSpace );
	private static native void _SetLength( long priv, double dLength );


}
