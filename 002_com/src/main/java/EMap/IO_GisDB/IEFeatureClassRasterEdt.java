/*
 * Adds ownership to the raster wrapper: the no-argument constructor creates a native object
 * through Construct, and finalize calls Destruct only when ref is null and priv is nonzero, so
 * wrappers built with a parent reference leave the native object to that parent.
 */
package EMap.IO_GisDB;

public class IEFeatureClassRasterEdt extends IEFeatureClassRaster
{
	public IEFeatureClassRasterEdt()
	{
		priv = Construct();
	}
	
	public IEFeatureClassRasterEdt(long iefeatureclassrasteredt)
	{
		if(iefeatureclassrasteredt == 0)
			throw(new IllegalArgumentException());
		priv = iefeatureclassrasteredt;
		ref = null;
	}
	
	public IEFeatureClassRasterEdt(Object ref, long iefeatureclassrasteredt){
		if((0 == iefeatureclassrasteredt)
			|| (ref == null))
			throw(new IllegalArgumentException());
		priv = iefeatureclassrasteredt;
		this.ref = ref;
	}	

	protected void finalize(){
		if((ref==null)&&(0!=priv))
			Destruct(priv);
		priv = 0;
		ref = null;
	}

	private static native long Construct();
	private static native void Destruct(long iefeatureclasrastereEdt);
}
