/*
 * Wraps a native feature set that supports first/next iteration, indexed access, adding and
 * removing features and merging other sets. Feature arguments are reduced to their native handles,
 * with null sent as 0, and returned features are wrapped with this set as parent. A set built by
 * the no-argument or the handle-only constructor owns its native object and destroys it in
 * finalize; one built with a parent ref leaves it alone.
 */
package EMap.IO_GisDB;

public class IEFeatureSet{
	
	public IEFeatureSet(){
		priv = Construct();
		ref = null;
	}

	public IEFeatureSet(long iefeatureset){
		if(iefeatureset == 0)
			throw(new IllegalArgumentException());
		priv = iefeatureset;
		ref = null;
	}

	public IEFeatureSet(Object ref, long iefeatureset){
		if((0 == iefeatureset)
			|| (ref == null))
			throw(new IllegalArgumentException());
		priv = iefeatureset;
		this.ref = ref;
	}	

	protected void finalize(){
		if((ref==null)&&(0!=priv))
			Destruct(priv);
		priv = 0;
		ref = null;
	}

	public long Priv()
	{
		return priv;
	}

	public Object Ref()
	{
		return ref;
	}
	
	/**
	 * When the native call returns 0 the result is null; otherwise the IEFeature gets this set as
	 * parent.
	 */
	public IEFeature GetFirstFeature()
	{
		long retval = _GetFirstIHdFeatureREFFIEFeature(priv);
		return (retval==0)?null:new IEFeature(this,retval);
	}
	
	private static native long _GetFirstIHdFeatureREFFIEFeature(long IHdFeatureSet);
	
	/**
	 * A null FePrev is sent as handle 0; a 0 result comes back as null.
	 */
	public IEFeature GetNextFeature( IEFeature FePrev )//传空指针
	{
		long featurePrevPriv = 0;
		if(FePrev != null)
			featurePrevPriv = FePrev.Priv();
		long retval = _GetNextIHdFeatureREFFIEFeature(priv , featurePrevPriv );
		return (retval==0)?null:new IEFeature(this,retval);
	}
	
	private static native long _GetNextIHdFeatureREFFIEFeature( long IHdFeatureSet , 
		long FePrev );
	
	/**
	 * This overload and the two-feature GetNextFeature return the native int code instead of a new
	 * wrapper, passing caller-supplied IEFeature handles, 0 for null.
	 */
	public int GetFirstFeature( IEFeature FePrev )
    {
		long featurePrevPriv = 0;
		if(FePrev != null)
			featurePrevPriv = FePrev.Priv();
		int retval = _GetFirstIHdFeature(priv , featurePrevPriv );
		return retval;
    }
	
	private static native int _GetFirstIHdFeature( long IHdFeatureSet , 
		long FePrev );
	
	
	public int GetNextFeature( IEFeature FePrevJ , IEFeature FeNextJi )
    {
		long fePrevJPriv = 0;
		if(FePrevJ != null)
			fePrevJPriv = FePrevJ.Priv();
		long feNextJiPriv = 0;
		if(FeNextJi != null)
			feNextJiPriv = FeNextJi.Priv();
		int retval = _GetNextIHdFeature(priv , fePrevJPriv , feNextJiPriv);
		return retval;
    }
	
	private static native int _GetNextIHdFeature( long IHdFeatureSet , 
		long FePrevJ , long FeNextJi );
	
	
	public int GetFeatureCount()
	{
		return _GetFeatureCount(priv);
	}
	
	private static native int _GetFeatureCount( long IHdFeatureSet );
	
	public int AddFeature( IEFeature pFe )
	{
		long pFePriv = 0;
		if(pFe != null)
			pFePriv = pFe.Priv();
		return _AddFeature(priv , pFePriv);
	}
	
	private static native int _AddFeature( long IHdFeatureSet , 
		long pFe );
	
	public int RemoveFeature( IEFeature pFe )
	{
		long pFePriv = 0;
		if(pFe != null)
			pFePriv = pFe.Priv();
		return _RemoveFeature(priv , pFePriv);
	}
	
	private static native int _RemoveFeature( long IHdFeatureSet , 
		long pFe );
	
	/**
	 * Overload choice matters: RemoveFeature(3) reaches the int native method with index 3, while
	 * RemoveFeature((IEFeature) null) reaches the long one with handle 0.
	 */
	public int RemoveFeature( int index )
	{
		return _RemoveFeature(priv , index);
	}
	
	private static native int _RemoveFeature( long IHdFeatureSet , 
		int index );
	
	public int RemoveAllFeature()
	{
		return _RemoveAllFeature(priv);
	}
	
	private static native int _RemoveAllFeature( long IHdFeatureSet );
	
	
	public int CheckFeatureValid( IEFeature pFe )
	{
		long pFePriv = 0;
		if(pFe != null)
			pFePriv = pFe.Priv();
		return _CheckFeatureExist(priv , pFePriv);
	}
	
	private static native int _CheckFeatureExist( long IHdFeatureSet , 
		long pFe );
	
	/**
	 * A null pFeatureSet is sent as handle 0, and the result is the native int code.
	 */
	public int AddFeatureSet( IEFeatureSet pFeatureSet )
	{
		long pFeatureSetPriv = 0;
		if(pFeatureSet != null)
			pFeatureSetPriv = pFeatureSet.Priv();
		return _AddFeatureSet(priv , pFeatureSetPriv);
	}
	
	private static native int _AddFeatureSet( long IHdFeatureSet , 
		long pFe );
	
	public IEFeature GetFeature(int index)
	{
		long feJAdres = _GetFeatureREFFIEFeature(priv, index);
		return (feJAdres==0)?null:new IEFeature(this,feJAdres);
	}
	
	private static native long _GetFeatureREFFIEFeature( long IHdFeatureSet , int index );
	
	/**
	 * Passes index plus the handle of a caller-supplied feature, 0 for null, and returns the
	 * native int code rather than a wrapper.
	 */
	public int GetFeature(int index, IEFeature FePrev)
	{
		long fePriv = 0;
		if(FePrev != null)
			fePriv = FePrev.Priv();
		return _GetFeature(priv, index , fePriv);
	}
	
	private static native int _GetFeature( long IHdFeatureSet , int index , long FePrev);
	
	/**
	 * The array's full length is sent as the capacity, so a null IDList throws
	 * NullPointerException; for example, a 10-element array passes 10.
	 */
	public int GetFeatureIDList( int[] IDList ) //接受数组的整个长度
	{
		return _GetFeatureIDList(priv, IDList , IDList.length);
	}
	
	private static native int _GetFeatureIDList( long IHdFeatureSet , int[] IDList , int length );
	
	
	
	private static native long Construct();
	private static native void Destruct(long iefeatureSet);

	/**
	 * Native handle used by every call here; it is 0 after finalize.
	 */
	protected long priv;
	protected Object ref;	//Java object reference to father object
}
