/*
 * A renderer subclass that calls its own set of native methods; the no-argument constructor calls
 * Construct, so the instance owns a native object. Each override has the base body but reaches
 * this class's native functions. Unlike the base class, finalize destroys the handle when ref is
 * null. An instance made through As has ref set, so its finalize leaves the handle alone.
 */
package EMap.IO_Map;

public class IERendererMultiValue extends IERenderer {
	
	/**
	 * The implicit super() call runs IERenderer() first, which sets priv to 0; Construct then
	 * replaces it with an owned handle.
	 */
	public IERendererMultiValue() {
		priv=Construct();
	}
	
	/**
	 * Adopts the handle with a null ref, so this instance's finalize will destroy it.
	 */
	public IERendererMultiValue(long priv) {
		if(priv == 0){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		ref = null;
	}
	
	public IERendererMultiValue(Object ref, long priv){
		if( 0 == priv || ref == null){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = ref;
	}
	
	 @Override 
	 public int SetLayerName( String pszLayerName) 
	 {return _SetLayerName(priv,pszLayerName);}
	 
	 @Override 
	 public String GetLayerName() 
	 {return _GetLayerName(priv);}
	 
	 @Override 
	 public int SetRendererType( int nRendererType) 
	 {return _SetRendererType(priv,nRendererType);}
	 
	 @Override 
	 public int GetRendererType() 
	 {return _GetRendererType(priv);}
	 
	 @Override 
	 public int SetFieldType( int nFieldType) 
	 {return _SetFieldType(priv,nFieldType);}
	 
	 @Override 
	 public int GetFieldType() 
	 {return _GetFieldType(priv);}
	 
	 @Override 
	 public int SetFieldName(String pszFieldName) 
	 {return _SetFieldName(priv,pszFieldName);}
	 
	 @Override 
	 public String GetFieldName() 
	 {return _GetFieldName(priv);}
	 
	 @Override 
	 public int SetEnable(  int nEnable) 
	 {return _SetEnable(priv,nEnable);}
	 
	 @Override 
	 public int GetEnable() 
	 {return _GetEnable(priv);}
	 
	 /**
	  * Returns a base IERenderer, not this subclass, so the clone's calls go through IERenderer's
	  * native methods; As can give a subclass view of it. The clone's ref is this renderer.
	  */
	 @Override 
	 public IERenderer Clone() 
	 {long handle = _CloneREFFIERenderer(priv);
	     		if(handle == 0){
	     		return null;
	     	}
	     	return new IERenderer(this, handle);}
	    
	/**
	 * Destroys only an owned, nonzero handle, then clears both fields so a repeated call does
	 * nothing. As relies on this when it discards the object made by the no-argument constructor.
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
	
	/**
	 * These private statics hide the base class's natives of the same names, so calls from this
	 * class reach this class's native functions.
	 */
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native int _SetLayerName(long priv, String pszLayerName);
	private static native String _GetLayerName(long priv);
	private static native int _SetRendererType(long priv, int nRendererType);
	private static native int _GetRendererType(long priv);
	private static native int _SetFieldType(long priv, int nFieldType);
	private static native int _GetFieldType(long priv);
	 private static native int _SetFieldName(long priv, String pszFieldName);
	 private static native String _GetFieldName(long priv);
	 private static native int _SetEnable(long priv, int nEnable);
	 private static native int _GetEnable(long priv);	
	 private static native long _CloneREFFIERenderer(long priv);
}
