/*
 * Wraps a native renderer manager, which opens a renderer store by path and keeps renderers keyed
 * by layer name. Ownership follows IEMap: the no-argument constructor creates and owns the native
 * object, a ref marks the handle as borrowed, and finalize calls Destruct only for an owned
 * handle. Renderers pass in and out by handle: AddRenderer and UpdateRenderer send the renderer's
 * priv, or 0 for null. GetRenderer can either fill a caller-supplied renderer or return a new
 * wrapper.
 */
package EMap.IO_Map;

public class IERendererManager {
	protected long priv;
	protected Object ref;
	
	public IERendererManager(){
		priv = Construct();
	}
	
	
	public IERendererManager(long priv) {
		if(priv == 0){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		ref = null;
	}
	
	public IERendererManager(Object ref, long priv){
		if( 0 == priv || ref == null){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = ref;
	}
	
	/**
	 * Only an owned, nonzero handle is destroyed; zeroing priv keeps a second call from destroying
	 * it again.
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

	public long Priv() {
		return priv;
	}

	public Object Ref() {
		return ref;
	}
	
	 public	int CreateMapRenderer(String szMapPath) 
	 {return _CreateMapRenderer(priv,szMapPath);}
	 public	int OpenMapRenderer(String szMapPath) 
	 {return _OpenMapRenderer(priv,szMapPath);}
	 public	int CloseMapRenderer() 
	 {return _CloseMapRenderer(priv);}
	 /**
	  * Returns the raw native int, whereas IEMap.IsOpend turns its result into a boolean.
	  */
	 public	int IsOpend() 
	 {return _IsOpend(priv);}
	 /**
	  * A null renderer is sent as handle 0 instead of failing in Java; the native int result is
	  * returned unchanged.
	  */
	 public	int AddRenderer( IERenderer pRenderer) 
	 {long pRendererPriv =pRenderer!=null ? pRenderer.Priv() : 0;
	     	return _AddRenderer(priv,pRendererPriv);}
	 public	int UpdateRenderer(String szLayerName,IERenderer pRenderer) 
	 {long pRendererPriv =pRenderer!=null ? pRenderer.Priv() : 0;
	     			return _UpdateRenderer(priv,szLayerName,pRendererPriv);}
	 public	int DeleteRenderer(String pszLayerName) 
	 {return _DeleteRenderer(priv,pszLayerName);}
	 public	int GetRendererCount() 
	 {return _GetRendererCount(priv);}
	 /**
	  * Fills the caller's renderer through its handle and returns the native status; a null
	  * renderer is sent as 0.
	  */
	 public	int GetRenderer(String szLayerName, IERenderer pRenderer) 
	 {long pRendererPriv = pRenderer == null ? 0 : pRenderer.Priv();
	 		return _GetRenderer(priv,szLayerName,pRendererPriv);}
	 /**
	  * The returned renderer gets this manager as its ref, so its finalize never frees the handle;
	  * a zero handle gives null.
	  */
	 public	IERenderer GetRenderer(String szLayerName) 
	 {long pRendererPriv =_GetRendererREFFIERenderer(priv,szLayerName);
	 	return pRendererPriv==0? null:new IERenderer(this, pRendererPriv);}
	
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native int _CreateMapRenderer(long priv, String szMapPath);
	private static native int _OpenMapRenderer(long priv,String szMapPath);
	private static native int _CloseMapRenderer(long priv);
	private static native int _IsOpend(long priv);
	private static native int _AddRenderer(long priv, long pRendererPriv);
	private static native int _UpdateRenderer(long priv, String szLayerName,long pRenderer);
	private static native int _DeleteRenderer(long priv, String pszLayerName);
	private static native int _GetRendererCount(long priv);
	private static native int _GetRenderer(long priv, String szLayerName, long pRenderer);
	private static native long _GetRendererREFFIERenderer(long priv, String pszRendererName);
}
