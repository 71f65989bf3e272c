/*
 * Wraps a native network layer that runs path analysis on an IENetworkPath and builds path points.
 * It also links the layer to a network feature class and to a reference vector layer. Each method
 * passes priv, plus the handles of any object arguments with null sent as 0. Returned handles are
 * wrapped with this layer as ref, so those wrappers borrow rather than own them.
 */
package EMap.IO_Map;

import EMap.IO_GisDB.IEFeatureClassNetwork;
import EMap.IO_GisDB.IENetworkPath;

public class IELayerNetwork extends IELayer
{
	public IELayerNetwork()
	{
		// Allocates a native network layer owned by this wrapper.
		this.priv = Construct();
	}

	public IELayerNetwork(long priv) {
		if (priv == 0) {
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = null;
	}

	public IELayerNetwork(Object ref, long priv) {
		if ((0 == priv) || (ref == null)) {
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = ref;
	}

	/**
	 * Frees the native layer only when owned: ref null and priv nonzero.
	 */
	protected void finalize()
	{
		if (this.ref == null) {
			if (0 != this.priv)
				Destruct(this.priv);
		}
		else {
		}
		this.priv = 0;
		this.ref = null;
	}

	private static native long Construct();

	private static native void Destruct(long priv);

	public  int PathAnalysis(IENetworkPath pathIn) {
		// A null path is sent to the native analysis as handle 0.
		long obj = pathIn != null ? pathIn.Priv() : 0;
		return _PathAnalysis(this.priv, obj);
	}

	private static native int _PathAnalysis(long priv, long path);
	public  int IsOpend() {
		return _IsOpend(this.priv);
	}

	private static native int _IsOpend(long priv);
	public  int ConstructPathPoints(IENetworkPath ppath) {
		// The path's handle goes to the native routine, which builds points on that path object;
		// null becomes 0.
		long obj = ppath != null ? ppath.Priv() : 0;
		return _ConstructPathPoints(this.priv, obj);
	}

	private static native int _ConstructPathPoints(long priv, long path);
	public  IEFeatureClassNetwork GetFeatureClass() {
		long obj = _GetFeatureClassREFFIEFeatureClassNetwork(this.priv);
		// A zero handle yields null; otherwise the feature class wrapper borrows from this layer.
		return obj == 0L ? null : new IEFeatureClassNetwork(this, obj);
	}

	public  int SetFeatureClass(IEFeatureClassNetwork featureClass) {
		long obj = featureClass != null ? featureClass.Priv() : 0;
		return _SetFeatureClass(this.priv, obj);
	}

	private static native long _GetFeatureClassREFFIEFeatureClassNetwork(long priv);

	private static native int _SetFeatureClass(long priv, long featureClass);
	public int SetFillMode(int nFillMode) {
		return _SetFillMode(this.priv, nFillMode);
	}

	private static native int _SetFillMode(long priv, int fillMode);
	public int GetHandle() {
		return _GetHandle(this.priv);
	}

	private static native int _GetHandle(long priv);
	public int SetModifyFlag(int nCurApp) {
		return _SetModifyFlag(this.priv, nCurApp);
	}

	private static native int _SetModifyFlag(long priv, int modifyFlag);
	public  int SetRefVectorLayer(IELayerVector vectorLayer) {
		long obj = vectorLayer != null ? vectorLayer.Priv() : 0;
		return _SetRefVectorLayer(this.priv, obj);
	}

	private static native int _SetRefVectorLayer(long priv, long vectorLayer);
	public  IELayerVector GetRefVectorLayer() {
		long obj = _GetRefVectorLayerREFFIELayerVector(this.priv);
		// Returns a generic IELayerVector wrapper. Because IELayerVector is one of the classes As
		// converts, calling As on the result yields the concrete vector subclass.
		return obj == 0L ? null : new IELayerVector(this, obj);
	}

	private static native long _GetRefVectorLayerREFFIELayerVector(long priv);
}
