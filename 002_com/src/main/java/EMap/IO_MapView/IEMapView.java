/*
 * Wraps a native 2D map view behind a long handle so Java code can size it, bind an IEMap, zoom,
 * pan and convert points between coordinate spaces. Almost every public method forwards priv to a
 * static native method of the same name with a leading underscore. Point results come back through
 * one-element arrays, and point arguments go down as handles of freshly built IEStruct structs.
 * The wrapper also keeps the bound map and the last center set with SetCenterD in Java, so reading
 * them does not call native code. The ref field decides ownership: when it is null, finalize
 * destroys the native view.
 */
package EMap.IO_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IEStruct;
import EMap.IO_Map.IELayerRasterWeb;
import EMap.IO_Map.IEMap;

import android.graphics.Canvas;

/**
 * 
 * Java wrapper around a native 2D map view.
 * 
 */
public class IEMapView {

	protected long priv;  ///< handle of the native object
	protected Object ref; ///< owner of the native object, null if this wrapper owns it

	/**
	 * The map last accepted by SetMap; it is null after every constructor until a SetMap call
	 * succeeds.
	 */
	protected IEMap mMap;
	
	/**
	 * Both stay -1 until SetCenterD runs; SetCenterI moves the native center without touching
	 * them, so getCenterX and getCenterY only report centers given as doubles.
	 */
	private double centerX = -1 , centerY = -1;
	
	/** 
	* @brief Creates a new native map view owned by this wrapper
	*/
	public IEMapView() {
		
		// The view allocated here keeps ref at null, so this wrapper owns the handle and finalize
		// will destroy it.
		priv = Construct();
		
		mMap = null;
	}

	///
	/// @brief  Wraps an existing native handle
	/// @param new_priv native handle, must not be 0
	///
	public IEMapView(long new_priv) {
		
		// ref is null here too, so this wrapper takes ownership of the passed handle and destroys
		// it on finalize; a handle owned elsewhere belongs in the two-argument constructor
		// instead.
		if(new_priv == 0) throw new IllegalArgumentException();
		priv = new_priv;
		ref= null;
	}

	///
	/// @brief  Wraps a native handle owned by another object
	/// @param bound owner of the native object
	/// @param bind native handle, must not be 0
	///
	public IEMapView(Object bound, long bind) 
	{
		// Holding bound marks the handle as borrowed, so finalize skips Destruct, and it also
		// keeps the owner reachable for as long as this wrapper is.
		if(0L == bind || bound == null) throw new IllegalArgumentException();
		priv = bind; 			ref = bound;
	}

	public double getCenterX() {
		return centerX;
	}

	public double getCenterY() {
		return centerY;
	}

	// Destroys the native object only if this wrapper owns it
	@Override
	protected void finalize() {

		if(null == ref && 0L != priv) Destruct(priv);

		// Clearing priv after the call means any later call finds 0 and does not destroy the same
		// native object twice.
		priv = 0L;
		ref = null;
	}

	public long Priv() {
		return priv;
	}

	public Object Ref() {
		return ref;
	}
	
	public int Create(int iX, int iY, int iWidth, int iHeight) {
		return _Create(priv, iX, iY, iWidth, iHeight);
	}
	
	public void Destroy() {
		_Destroy(priv);
	}	
	
	public IEStruct.emap_coord GetCoord() {
		// A new IEStruct.emap_coord is built on every call from this view and the handle the
		// native side returns.
		long hcoord = _GetCoordHandle(priv);
		return new IEStruct.emap_coord(this, hcoord);
	}

	/**
	* @brief Binds a map to the view; the map is kept only if the native call returns non-zero
	* @param poMap map object
	* @return native result
	*/
	public int SetMap(IEMap poMap) {
		
		// poMap.Priv() is read before the native call, so a null map throws NullPointerException
		// and leaves the view unchanged.
		int ret = _SetMap(priv, poMap.Priv());
		
		// On a zero result mMap keeps the previously accepted map, so GetMap still returns the old
		// map after a failed bind.
		if(ret != 0) {
			mMap = poMap;
		}
		return ret;
	}

	public IEMap GetMap() {
		
		return mMap;
	}

	public int SetAction(IEMapView_Base.EMAP_ACTION emap) {
		
		// The enum goes down as its native code; for example, EMAP_ACT_ZOOMIN is sent as 0x101.
		return _SetAction(priv, emap.native_code);
	}

	public double GetScale() {
		return _GetScale(priv);
	}

	public void SetScale(double dScale) {
		_SetScale(priv, dScale);
	}

	public double GetInnerScale() {
		return _GetInnerScale(priv);
	}

	public void SetInnerScale(double dInnerScale) {
		_SetInnerScale(priv, dInnerScale);
	}

	/**
	* @brief Sets the map center and remembers it for getCenterX/getCenterY
	* @param x X coordinate
	* @param y Y coordinate
	*/
	public void SetCenterD(double x, double y) {
		
		centerX = x;
		centerY = y;
		_SetCenter(priv, x, y);		
	}
	
	public void SetCenterI(int x, int y) {
		
		// Resolves to the int overload of _SetCenter, and unlike SetCenterD it leaves centerX and
		// centerY as they were.
		_SetCenter(priv, x, y);		
	}
	
	public void GetViewRange(IEStruct.f64Rect rect) {

		// The result lands in the native struct behind rect rather than in a return value, so rect
		// must already wrap a native object.
		_GetViewRange(priv, rect.Priv());
	}

	public void SetViewRange(IEStruct.f64Rect rect) {

		_SetViewRange(priv, rect.Priv());
	}

	public IEBase.lPoint_t Lp2Dp(double dX, double dY) {
		
		IEBase.lPoint_t dspPt = new IEBase.lPoint_t();
		// One-element arrays act as out-parameters: the native call writes x and y into index 0 of
		// each, and they are then copied into a new lPoint_t.
		int[] px = new int[1];
		int[] py = new int[1];
		
		_Lp2Dp(priv, dX, dY, px, py);
		
		dspPt.x = px[0];
		dspPt.y = py[0];

		return dspPt;
	}
	
	public IEBase.f64Point_t Dp2Lp(int nX, int nY) {
		
		IEBase.f64Point_t dMapPt = new IEBase.f64Point_t();
		// Same out-parameter pattern as Lp2Dp, but with double arrays because the result is a map
		// point.
		double[] px = new double[1];
		double[] py = new double[1];
		
		_Dp2Lp(priv, nX, nY, px, py);
		
		dMapPt.x = px[0];
		dMapPt.y = py[0];

		return dMapPt;
	}
	
	public IEBase.lPoint_t Lp2Wp(double dX, double dY) {
		
		IEBase.lPoint_t dspPt = new IEBase.lPoint_t();
		int[] px = new int[1];
		int[] py = new int[1];
		
		_Lp2Wp(priv, dX, dY, px, py);
		
		dspPt.x = px[0];
		dspPt.y = py[0];

		return dspPt;
	}
	
	/**
	* @param ptWp receives the converted point
	* @return false if ptWp is null
	*/
	public boolean Lp2Wp(double dX, double dY, IEBase.lPoint_t ptWp) {
		// Checked before any native work, so a null target costs no conversion and is reported
		// only through the false return.
		if(ptWp == null) return false;
		
		int[] px = new int[1];
		int[] py = new int[1];
		
		_Lp2Wp(priv, dX, dY, px, py);
				
		ptWp.x = px[0];
		ptWp.y = py[0];

		return true;
	}
	
	public IEBase.f64Point_t Wp2Lp(int nX, int nY) {
		
		IEBase.f64Point_t dMapPt = new IEBase.f64Point_t();
		double[] px = new double[1];
		double[] py = new double[1];
		
		_Wp2Lp(priv, nX, nY, px, py);
		
		dMapPt.x = px[0];
		dMapPt.y = py[0];

		return dMapPt;
	}
	
	public void Wp2Lp(int nX, int nY, IEBase.f64Point_t ptMap) {
		
		double[] px = new double[1];
		double[] py = new double[1];
		
		// Fills the caller's point in place instead of allocating one, so the same f64Point_t can
		// be reused across calls.
		_Wp2Lp(priv, nX, nY, px, py);
		
		ptMap.x = px[0];
		ptMap.y = py[0];		
	}
	
	public void Wp2Lp(int nX, int nY, IEStruct.f64Point spt) {
		
		double[] px = new double[1];
		double[] py = new double[1];
		
		_Wp2Lp(priv, nX, nY, px, py);
		
		// The IEStruct point is written through its setters rather than through public fields.
		spt.x(px[0]);
		spt.y(py[0]);
	}
	
	public IEBase.lPoint_t Wp2Dp(int nX, int nY) {
		
		IEBase.lPoint_t dspPt = new IEBase.lPoint_t();
		int[] px = new int[1];
		int[] py = new int[1];
		
		_Wp2Dp(priv, nX, nY, px, py);
		
		dspPt.x = px[0];
		dspPt.y = py[0];

		return dspPt;
	}
	
	public IEBase.lPoint_t Dp2Wp(int nx, int ny) {
		
		IEBase.lPoint_t dspPt = new IEBase.lPoint_t();
		int[] px = new int[1];
		int[] py = new int[1];
		
		_Dp2Wp(priv, nx, ny, px, py);
		
		dspPt.x = px[0];
		dspPt.y = py[0];

		return dspPt;
	}
	
	public IEDispManager GetDispManager() {
		
		// Each call builds a fresh IEDispManager from this view and the handle returned by the
		// native side.
		return new IEDispManager(this, _GetDispManagerREFFIEDispManager(priv));		
	}

	/**
	* @param data receives the edit operation data, must wrap a native object
	*/
	public void GetOperData(IEStruct.EOper_Data data) {

		// A struct with a zero handle is rejected because that handle is all the native call
		// receives.
		if(data == null || data.Priv() == 0)	throw new IllegalArgumentException();
		
		_GetOperData(priv, data.Priv());
	}
	
	public IEStruct.EOper_Data GetOperData() {

		// This overload allocates the result itself, so each call hands the caller a new
		// EOper_Data.
		IEStruct.EOper_Data data = new IEStruct.EOper_Data();
		
		_GetOperData(priv, data.Priv());
		return data;
	}
	
	public void SetDrawMode(int nDrawMode) {
		_SetDrawMode(priv, nDrawMode);
	}
	
	public int GetDrawMode() {
		return _GetDrawMode(priv);
	}		
	
	public void SetOperStart(IEStruct.lPoint spt) {
		
		_SetOperStart(priv, spt.Priv());        
	}
	
	public void SetOperStart(IEBase.lPoint_t pt) {
		
		// The plain lPoint_t is copied into a temporary IEStruct.lPoint because the native call
		// takes a struct handle, not two ints.
		IEStruct.lPoint spt = new IEStruct.lPoint();
		spt.x(pt.x);
		spt.y(pt.y);
		
		_SetOperStart(priv, spt.Priv());
	}
	
	public void SetOperEnd(IEStruct.lPoint spt) {
		
		_SetOperEnd(priv, spt.Priv());        
	}
	
	public void SetOperEnd(IEBase.lPoint_t pt) {
		
		IEStruct.lPoint spt = new IEStruct.lPoint();
		spt.x(pt.x);
		spt.y(pt.y);
		
		_SetOperEnd(priv, spt.Priv());
	}
	
    public void OnLButtonDown(int nFlags, int x, int y) {
    	
    	// Screen x and y are packed into a new IEStruct.lPoint whose handle goes down with nFlags;
    	// OnMouseMove and OnLButtonUp follow the same pattern.
    	IEStruct.lPoint pt = new IEStruct.lPoint();
    	pt.x(x);
    	pt.y(y);
    	
    	_OnLButtonDown(priv, nFlags, pt.Priv());
    }
    
    public void OnMouseMove(int nFlags, int x, int y) {
    	
    	IEStruct.lPoint pt = new IEStruct.lPoint();
    	pt.x(x);
    	pt.y(y);
    	
    	_OnMouseMove(priv, nFlags, pt.Priv());
    }
    
    public void OnLButtonUp(int nFlags, int x, int y) {
    	
    	IEStruct.lPoint pt = new IEStruct.lPoint();
    	pt.x(x);
    	pt.y(y);
    	
    	_OnLButtonUp(priv, nFlags, pt.Priv());
    }
    
	public int PrevView() {
		
		return _DoPrevView(priv);
	}

	public int NextView() {
		
		return _DoNextView(priv);
	}	
	
    public void ShowShowRasterWeb(Canvas mCanvas, IELayerRasterWeb poWebLayer, IEStruct.emap_coord ecoord, double dMaxHRes, double dMinHRes) {
    	// The Canvas is passed as a plain Object and the layer and coordinate wrappers as their
    	// handles, so a null poWebLayer or ecoord throws before the native call.
    	_ShowShowRasterWeb(priv, mCanvas, poWebLayer.Priv(), ecoord.Priv(), dMaxHRes, dMinHRes);
    }	
	
	/**
	 * Every native entry point is static and takes the handle explicitly, which is why each
	 * instance method passes priv.
	 */
	private native static long Construct();	
	private native static void Destruct(long priv);

	private native static int _Create(long priv, int iX, int iY, int iWidth, int iHeight);	
	private native static void _Destroy(long priv);	
	private native static int _GetCoordHandle(long priv);	
	private native static int _SetMap(long priv, long poMap);		
	private native static int _SetAction(long priv, int nAction);
	private native static double _GetScale(long priv);
	private native static void _SetScale(long priv, double dScale);
	private native static double _GetInnerScale(long priv);
	private native static void _SetInnerScale(long priv, double dInnerScale);

	private native static void _SetCenter(long priv, double dX, double dY);
	private native static void _SetCenter(long priv, int NX, int NY);

	private native static void _GetViewRange(long priv, long rect);
	private native static void _SetViewRange(long priv, long rect);
	
	private native static void _Lp2Dp(long priv, double dX, double dY, int[] px, int[] py); 
	private native static void _Dp2Lp(long priv, int nX, int nY, double[] px, double[] py);
	private native static void _Lp2Wp(long priv, double dX, double dY, int[] px, int[] py); 
	private native static void _Wp2Lp(long priv, int nX, int nY, double[] px, double[] py);
	private native static void _Wp2Dp(long priv, int nX, int nY, int[] px, int[] py);
	private native static void _Dp2Wp(long priv, int nX, int nY, int[] px, int[] py);
	private native static long _GetDispManagerREFFIEDispManager(long priv);
	private native static void _GetOperData(long priv, long data);
	
    private native static void _SetDrawMode(long priv, int nDrawMode);
    private native static int _GetDrawMode(long priv); 
    
	private native static void _SetOperStart(long priv, long spt);     
	private native static void _SetOperEnd(long priv, long spt);     


    private native static void _OnLButtonDown(long priv, int nFlags, long pt);
    private native static void _OnMouseMove(long priv, int nFlags, long pt);
    private native static void _OnLButtonUp(long priv, int nFlags, long pt);

	private native static int _DoPrevView(long priv);
    private native static int _DoNextView(long priv);
    
    private native static void _ShowShowRasterWeb(long priv, Object poCanvas, long poWebLayer, long ecoordHandle, double dMaxHRes, double dMinHRes);
}
