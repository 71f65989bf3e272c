/*
 * Owning vector feature-class wrapper: the no-argument constructor creates a native object, and
 * finalize calls Destruct only when ref is null and priv is nonzero. GetModule wraps the GetHandle
 * value in an eds_module with this as parent and returns null for 0.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEFeatureClassVectorEds extends IEFeatureClassVector
{
	public IEFeatureClassVectorEds()
	{
		priv = Construct();
	}
	
	public IEFeatureClassVectorEds(long iefeatureclassvectorEds)
	{
		if(iefeatureclassvectorEds == 0)
			throw(new IllegalArgumentException());
		priv = iefeatureclassvectorEds;
		ref = null;
	}
	
	public IEFeatureClassVectorEds(Object ref, long iefeatureclassvectorEds){
		if((0 == iefeatureclassvectorEds)
			|| (ref == null))
			throw(new IllegalArgumentException());
		priv = iefeatureclassvectorEds;
		this.ref = ref;
	}
	
	protected void finalize(){
		if((ref==null)&&(0!=priv))
			Destruct(priv);
		priv = 0;
		ref = null;
	}
	
	private static native long Construct();
	private static native void Destruct(long iefeatureclasvectorEds);
	
	public IEStruct.eds_module GetModule()
	{
		long ret_obj = GetHandle();
		return (ret_obj==0)?null:new IEStruct.eds_module(this, ret_obj);
	}
}
