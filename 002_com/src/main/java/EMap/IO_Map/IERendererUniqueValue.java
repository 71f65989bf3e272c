/*
 * A renderer subclass that adds indexed segments to the calls it shares with IERenderer, each
 * routed to this class's own native functions. Its no-argument constructor calls Construct, so the
 * instance owns that native object. finalize destroys the object only when ref is null. Segments
 * are counted, fetched by index as borrowed wrappers, and added by handle.
 */
package EMap.IO_Map;

import EMap.IO_Base.IEStruct;

public class IERendererUniqueValue extends IERenderer {
	
	/**
	 * IERenderer() runs first and sets priv to 0, and Construct then supplies the owned handle.
	 */
	public IERendererUniqueValue() {
		priv=Construct();
	}
	
	public IERendererUniqueValue(long priv) {
		if(priv == 0){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		ref = null;
	}
	
	/**
	 * Borrowing form: both arguments are required, and finalize will not destroy this handle.
	 */
	public IERendererUniqueValue(Object ref, long priv){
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
	  * The clone is a plain IERenderer with this renderer as its ref, so segment methods are not
	  * reachable on it without As.
	  */
	 @Override 
	 public IERenderer Clone() 
	 {long handle = _CloneREFFIERenderer(priv);
	     		if(handle == 0){
	     		return null;
	     	}
	     	return new IERenderer(this, handle);}
	     
	     /**
	      * The count comes straight from native code; valid GetSegment indexes are presumably 0 to
	      * count minus 1, but Java does not check this.
	      */
	     public int GetSegmentCount() 
	     {return _GetSegmentCount(priv);}
	     /**
	      * The segment wrapper gets this renderer as its ref, which keeps the renderer reachable
	      * while the segment is in use; a zero handle gives null.
	      */
	     public IEStruct.HdRenderer_UniqueValue_Segment GetSegment(int nIndex) 
	     {long handle = _GetSegmentREFFHdRenderer_UniqueValue_Segment_T(priv,nIndex);return handle==0?null : new IEStruct.HdRenderer_UniqueValue_Segment(this,handle);}
	     /**
	      * A null segment is sent as handle 0; the native status is returned unchanged.
	      */
	     public int AddSegment( IEStruct.HdRenderer_UniqueValue_Segment pSegment) 
	     {long pSegmentPriv =pSegment!=null ? pSegment.Priv() : 0;
	     		return _AddSegment(priv,pSegmentPriv);}

	    
	/**
	 * Same ownership rule as the other owning wrappers: Destruct runs only when ref is null and
	 * priv is nonzero.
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
	 * Native entry points of this class; each gets the renderer handle first, and no Java-side
	 * check stops it from being 0.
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
	 private static native int _GetSegmentCount(long priv);
	 private static native long _GetSegmentREFFHdRenderer_UniqueValue_Segment_T(long priv, int nIndex);
	 private static native int _AddSegment(long priv, long pSegmentPriv);
}
