/*
 * Wraps a native renderer handle and forwards its getters and setters to static native methods.
 * The no-argument constructor creates no native object and leaves priv at 0, which makes it a
 * starting point for As. This class's finalize never destroys the handle; it only clears both
 * fields.
 */
package EMap.IO_Map;

public class IERenderer {
	protected long priv;
	protected Object ref;
	
	public IERenderer() {
		priv=0;
		
	}

	public IERenderer(long priv) {
		if(priv == 0){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		ref = null;
	}
	
	public IERenderer(Object ref, long priv){
		if( 0 == priv || ref == null){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = ref;
	}
	
	 
	/**
	 * Creates a T through its public no-argument constructor. If that constructor allocated a
	 * native object, As calls T's finalize, and for the subclasses shown, whose ref is null at
	 * that point, this destroys the object. The new instance then shares this.priv with this as
	 * its ref, so its own finalize leaves the shared handle alone. For example,
	 * As(IERendererUniqueValue.class) runs Construct, destroys that object, then points at this
	 * handle. If instantiation fails, As prints the stack trace and returns null.
	 */
	public <T extends IERenderer> T As(Class<T> classT) {
	    T newIns = null;
		try {
			newIns = classT.newInstance();
			if (newIns.priv != 0) newIns.finalize();
			newIns.priv = this.priv;
			newIns.ref = this;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return newIns;
	}
	
	@Override
	protected void finalize() {
		priv = 0;
		ref = null; 
		
	}

	public long Priv() {
		return priv;
	}

	public Object Ref() {
		return ref;
	}
	 public int SetLayerName( String pszLayerName) 
	 {return _SetLayerName(priv,pszLayerName);}
	 
	 public	String GetLayerName() 
	 {return _GetLayerName(priv);}
	 
	 public	int SetRendererType( int nRendererType) 
	 {return _SetRendererType(priv,nRendererType);}
	 
	 public	int GetRendererType() 
	 {return _GetRendererType(priv);}
	 
	 public	int SetFieldType( int nFieldType) 
	 {return _SetFieldType(priv,nFieldType);}
	 
	 public	int GetFieldType() 
	 {return _GetFieldType(priv);}
	 
	 public	int SetFieldName(String pszFieldName) 
	 {return _SetFieldName(priv,pszFieldName);}
	 
	 public	String GetFieldName() 
	 {return _GetFieldName(priv);}
	 
	 public	int SetEnable(  int nEnable) 
	 {return _SetEnable(priv,nEnable);}
	 
	 public	int GetEnable() 
	 {return _GetEnable(priv);}
	 
	 /**
	  * The clone is a plain IERenderer whose ref is this renderer, so finalize never destroys the
	  * cloned handle; a zero handle gives null.
	  */
	 public	IERenderer Clone() 
	 {long handle = _CloneREFFIERenderer(priv);
	     	if(handle == 0){
	     		return null;
	     	}
	     	return new IERenderer(this, handle);}

	/**
	 * Each native method gets the renderer handle as an argument; a renderer built with the
	 * no-argument constructor and not yet set through As sends 0.
	 */
	private static native int _SetLayerName(long pRendererPriv, String pszLayerName);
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
