/*
 * Wrapper around a native symbol with an indexed list of parts. It reads the id, part count and
 * symbol type, and edits the part list by index. It shares the handle and borrowed-view rules of
 * the part classes. As gives a typed view over the same handle.
 */
package EMap.IO_Systemlib;

public class IESymbol
{

	public IESymbol(){priv=0;}
	
	public<T extends IESymbol> T As(Class<T> type)
	{
		T a = null;
		
		try {
			
			a = type.newInstance();
			// Only an owning instance (non-zero handle, no ref) is finalized before the handle is
			// swapped in.
			if (a.priv != 0 && a.ref == null) a.finalize();
			a.priv= priv;
			a.ref = this;
		}
		catch (InstantiationException e) {
			
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			
			e.printStackTrace();
		}
		return a;
	}
	
	public IESymbol(long priv)
	{ 
	   if(0==priv) throw new IllegalArgumentException();
	   this.priv=priv;
	   this.ref=null;
	}
	public IESymbol(Object ref,long priv)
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
	public int GetId()
	{
		return _GetId(priv) ;
	}
	public int GetPartCount()
	{
		return _GetPartCount(priv) ;
	}
	public IESymbol_base.SYMBOL_TYPE GetSymbolType()
	{
		return IESymbol_base.SYMBOL_TYPE.fromInt(_GetSymbolType(priv)) ;
	}
	public void  SetId( int Id )
	{
		_SetId(priv, Id);
	}
	/**
	 * The index is passed through without a range check here.
	 */
	public void  RemovePart( int index )
	{
		_RemovePart(priv, index);
	}
	public void  MovePartUp( int index )
	{
		_MovePartUp(priv, index);
	}
	public void  MovePartDown( int index )
	{
		_MovePartDown(priv, index);
	}
	
	public IESymbol Clone(){
		// The copy is wrapped with this as ref, so it stays tied to the source and is not treated
		// as owned; a zero handle gives null.
		long p= _CloneREFFIESymbol(priv);
		return (p==0? null :  new IESymbol(this,p));
		}
	

	private static native void _Release(long priv);
	private static native int _GetId(long priv);
	private static native int _GetPartCount(long priv);
	private static native int _GetSymbolType(long priv);
	private static native void _SetId( long priv, int Id );
	private static native void _RemovePart( long priv, int index );
	private static native void _MovePartUp( long priv, int index );
	private static native void _MovePartDown( long priv, int index );
	private static native long _CloneREFFIESymbol(long priv);
}
