/*
 * Android view that shows a map and routes touch input to map tools and to the map view. Construct
 * builds the map, map view, frame buffer, touch manager, overlay manager, tool manager and
 * renderer, and DeConstruct tears them down. Each touch goes first to the tool manager and
 * otherwise to the map view; mTouchMode tracks whether a drag, pinch or tool gesture is under way.
 * The scale from a pinch is applied when the second finger lifts. onDraw refreshes operation data,
 * renders the map, draws overlays and then a one-shot feature highlight, sharing the view's lock
 * with onSizeChanged. OpenMap and setMap bind a map to the renderer and map view and derive the
 * data and font directories.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IECore;
import EMap.IO_Base.IELog;
import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGeometry;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerTrack;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IEMap;
import EMap.IO_Map.IEMap_Base;
import EMap.IO_MapView.IEDispManager;
import EMap.IO_MapView.IEMapView;
import EMap.IO_MapView.IEMapView_Base;
import EMap.IO_Systemlib.IESymbol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

/** 地图显示控件，绘图部分交由单独的OV_MapRender模块完成 */
public class OV_MapView extends View{
	/**
	 * Tag passed to every IELog call in this view.
	 */
	private static final String TAG = "OV_MapView"; 
		
	public OV_MapView(Context context) {
		super(context);
		// In the layout editor construction stops here, so every manager field stays null and
		// nothing native is initialised.
		if(isInEditMode()){
			return;
		}
		Construct(context);
	}

	public OV_MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()){
			return;
		}
		Construct(context);
	}
	
	public OV_MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(isInEditMode()){
			return;
		}
		Construct(context);
	}
	
	/**
	 * The order matters: IECore.init runs before any IE object is made, and the display manager
	 * and operation data are taken from the map view just created. enableAntiAlias calls
	 * getMapRender() without a null check, so the renderer must be set before it runs.
	 */
	protected void Construct(Context context)
	{
		IECore.init();
		mMap = new IEMap();
		mMapView = new IEMapView();
		mFrameBuf = new OV_FrameBuffer();
		mTouchMan = new OV_TouchManager();
		mOverlayMgr = new OV_Overlay.OV_OverlayManager();
	 	this.mDispManager = mMapView.GetDispManager();
	 	this.mOper = mMapView.GetOperData();
	 	this.mToolmgr =new OV_GisTool.OV_GisToolManager(this);
	 	this.setMapRender(OV_MapRender.Create(this));
	 	enableAntiAlias();//开抗锯齿
	}
	
	/**
	 * After this, the manager fields cleared in DeConstruct are null, and methods that null-check
	 * them do nothing.
	 */
	public void Release(){
		DeConstruct();
		
		System.gc();
	}
	
	/**
	 * CloseMap runs first, while the tool manager and map are still set, so tools are released and
	 * the map closed before being dropped. Each later release is guarded by a null check, so a
	 * second call only runs CloseMap with null fields and releases nothing more.
	 */
	protected void DeConstruct()
	{
		CloseMap(); 
		mMap			= null;
		mToolmgr		= null;
		
		if(mFrameBuf != null)
		{
			mFrameBuf.Delete();
			mFrameBuf = null;
		}
		
		if( mMapView!=null )
		{
			mMapView.Destroy();
			mMapView = null;
		}
		
		if(mTouchMan!=null)
		{
			mTouchMan.finalize();
			mTouchMan = null;
		}
		
		if( mOverlayMgr!=null )
		{
			mOverlayMgr.onDestroy();
			mOverlayMgr = null;
		}
	}
	
	/**
	 * Repeats the teardown when the object is collected; after Release every guarded field is
	 * already null.
	 */
	@Override
	protected void finalize()
	{
		DeConstruct();
	}
	
    //保存View的状态,与onRestoreInstanceState()配合使用
	@Override
	protected Parcelable onSaveInstanceState() {
		IELog.v(TAG,"onSaveInstanceState");
		
		Parcelable superState = super.onSaveInstanceState();
		
		// SavedState是一个自定义的类,实现了Parcelable接口,构造时接收父类的Parcelable对象
		SavedState ss = new SavedState(superState);

		ss.mData = 1;
		
		// The range is read into a fresh rect; if there is no map view, the saved doubles keep
		// their default 0.0 and map stays null unless a map exists.
		IEStruct.f64Rect rect = new IEStruct.f64Rect();
		
		if( mMapView!=null )
		{
			mMapView.GetViewRange(rect);
			ss.mapMinX = rect.xmin();
			rect.ymin();
			ss.mapMaxX = rect.xmax();
			ss.mapMaxY = rect.ymax();
		}
		// Path and name are joined with no separator added.
		if( mMap!=null )
			ss.map = mMap.GetMapPath()+mMap.GetMapName();
		return ss;
	}

    // 注意该回调函数的参数Parcelable state是onSaveInstanceState()函数的返回值
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only logging happens here: the saved map path is printed, but no map is reopened and no
		// view range is reapplied.
		IELog.v(TAG,"onRestoreInstanceState "+state.describeContents());
		
		// 不是本类保存的状态交给父类处理
		if( state instanceof SavedState == false )
		{
			super.onRestoreInstanceState(state);
			return;
		}
		
		SavedState ss = (SavedState) state;  // 将state转化为SavedState赋给ss
		super.onRestoreInstanceState(ss.getSuperState()); // 将state中存储的Parcelable对象取出，传递给其父类去处理
		
		IELog.v(TAG,"onRestoreInstanceState map:"+ss.map);
	}

    // 控制UI的布局
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		IELog.v(TAG,"onLayout");
	}
	
	// 管理焦点的获得和释放
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		IELog.v(TAG,"onFocusChanged");
	}

    // 窗口可见性改变时调用
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		IELog.v(TAG,"onWindowVisibilityChanged visibility:"+visibility);
	}

	/**
	 * 尺寸改变时按新尺寸重建地图视图和帧缓冲
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The first call after construction reuses the map view and frame buffer made in Construct
		// and only sets mIsCreated. Later calls destroy both, or make them if they are null, and
		// then create them again at the new size.
		super.onSizeChanged(w, h, oldw, oldh);
		if( this.isInEditMode() ){
			return;
		}
		
		IELog.d(TAG,"onSizeChanged");
		synchronized (this){
			if( !mIsCreated ){
				mIsCreated = true;
			}
			else{
				if(mFrameBuf==null){
					mFrameBuf = new OV_FrameBuffer();
				}
				else{
					mFrameBuf.Delete();
				}
				
				if(mMapView==null){
					mMapView = new IEMapView();
				}
				else {
					mMapView.Destroy();
				}
			}
			
		    mMapView.Create(0, 0, w, h);
			// A centre of -1 on either axis counts as no stored centre. Otherwise the centre is
			// set again so the recreated viewport, e.g. 800x480 after 480x800, stays on the same
			// map point.
			if( mMapView.getCenterX()!=-1 && mMapView.getCenterY()!=-1 ){
				mMapView.SetCenterD(mMapView.getCenterX(), mMapView.getCenterY());
			}	
			mFrameBuf.Create(this);
			// Resetting to no-touch mode ends any gesture that was under way during the resize.
			mTouchMode = 512;
		}

		// Overlays are resized outside the lock.
		if(mOverlayMgr!=null ){
			mOverlayMgr.OnSize(w, h);
		}
	}

	/**保存地图视图状态
	 */
	public static class SavedState extends BaseSavedState{
		private int mData;
		private double mapMinX;
		private double mapMaxX;
		private double mapMaxY;
		private String map;
		
		@Override
	    public int describeContents() {
	        return 0;
	    }
		
		public SavedState(Parcelable superState) {  // 构造函数，superState为父类onSaveInstanceState()返回的Parcelable对象
			super(superState);
		}
		
		/**
		 * Reads must follow writeToParcel's order: int, string, then four doubles. The second
		 * double is read and discarded to stay aligned.
		 */
		private SavedState(Parcel in)  // 构造函数，从提供的Parcel中取出各对象（需要与下面的写入数据的方法的写入次序对应）
		{
			super(in);
			mData = in.readInt();
			
			map = in.readString();
			
			mapMinX = in.readDouble();
			in.readDouble();
			mapMaxX = in.readDouble();
			mapMaxY = in.readDouble();
		}
		@Override
		public void writeToParcel(Parcel out, int flags)  // 写入各个对象
	    {
	        // The order written here is the order the Parcel constructor reads back.
	        super.writeToParcel(out, flags);
	        out.writeInt(mData);

	        out.writeString(map);
	        
	        out.writeDouble(mapMinX);
	        out.writeDouble(mapMinX);
	        out.writeDouble(mapMaxX);
	        out.writeDouble(mapMaxY);
			
	    }
		
		// 需要为SavedState类创建CREATOR域，该域需要非空实例，且名字为CREATOR，系统通过这个域来创建SavedState类
		public static final Parcelable.Creator<SavedState> CREATOR
					= new Parcelable.Creator<SavedState>(){
			// 创建一个保存了单独一个Parcel对象的SavedState实例
			@Override
			public SavedState createFromParcel(
					Parcel source) {
				return new SavedState(source);
			}
			
			// 创建一个SavedState的新数组
			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
		
		
	}
	
	public OV_MapRender getMapRender(){
		return mMapRender;
	}
	
	/**
	 * Returns null without a renderer; otherwise the renderer builds the bitmap for the given
	 * layers, screen rect, dpi and map point.
	 */
	public Bitmap getPrintMap(IELayer[] layerlist,int layercount,Rect screen,double dpi,IEStruct.f64Point mappoint){
		if( mMapRender==null ){
			return null;
		}		
		return mMapRender.GetPrintMap(layerlist, layercount, screen, dpi, mappoint);
	}
	
	public void setMapRender(OV_MapRender mapRender) {
		this.mMapRender = mapRender;
	}
	
	/**
	 * Package-level helper that returns null without a renderer and otherwise renders the symbol
	 * as a bitmap of the given size.
	 */
	Bitmap DrawSymbol(IESymbol iSymbol,int sizeWH)
	{
		if( mMapRender==null ){
			return null;
		}
		return mMapRender.render.DrawSymbol(iSymbol, sizeWH);
	}
	
	public void setTheme(OV_Theme theme){
		if( mMapRender!=null ){
			mMapRender.setTheme(theme);
		}
	}
	
    public IELayerVectorEd2 GetCurEditLayer()
    {
    	if( mToolmgr == null )
    		return null;
    	return mToolmgr.GetCurEditLayer();
    }

    /**
     * The layer is converted with As to a vector layer before it is handed over. It is
     * dereferenced whenever a tool manager exists, so it must not be null then.
     */
    public void SetCurEditLayer(IELayer layer)
    {
    	if(mToolmgr != null)
    	{
    		IELayerVector layerVec = layer.As(IELayerVector.class);
    		mToolmgr.SetCurEditLayer(layerVec);
    	}
    }

    public void ClearCurEditLayer()
    {
    	if(mToolmgr!=null)
    		mToolmgr.ClearCurEditLayer();
    }
    
	/**
	 * Also lifts suspend so touches reach the new tool. Returns true when the tool manager returns
	 * any nonzero value.
	 */
	public boolean setGisTool(IEMapView_Base.EMAP_TOOL type){
		if( mToolmgr==null ){
			return false;
		}
		int ret = mToolmgr.setGisTool(type);
		this.unSuspend();
		return (ret!=0);
	}
	
	public OV_GisTool getGisTool(){
		return mToolmgr==null?null:mToolmgr.getCurGisTool();
	}
	
	/**
	 * 获得当前的视图工具对象
	 * @return
	 */
	public OV_GisTool getViewTool(){
		return mToolmgr==null?null:mToolmgr.getCurViewTool();
	}
	
	/**
	 * Returns -1 when there is no tool manager, otherwise the tool manager's result.
	 */
	public int ConfirmTool(){
		return mToolmgr==null?-1:mToolmgr.ConfirmTool();
	}
	
	public void CancelTool(){
		if(mToolmgr!=null)
			mToolmgr.CancelTool();
	}
	
	  @Override
		protected void onDraw(Canvas canvas)
		{
		  	// Operation data is refreshed into mOper before the renderer draws. Overlays then
		  	// paint over the map, and the flash highlight is drawn last on top of both. The lock
		  	// is shared with onSizeChanged, so drawing never sees a map view in the middle of
		  	// being rebuilt.
		  	IELog.d(TAG,"onDraw");
			if( !this.isInEditMode() ){
			  	synchronized (this) {
			  		if( mMapView==null ){
						return;
					}
			  		
					mMapView.GetOperData(this.mOper);
					this.getMapRender().ShowMap(canvas);
					
					if( mOverlayMgr!=null ){
						mOverlayMgr.Draw(canvas);
					}
					if( bFlash )
					{
						// The highlight is one-shot: the drawing path clears bFlash, so it shows
						// only on this frame.
						FlashFeature(canvas,mfea,mcolor);
					}
				}
			}
			super.onDraw(canvas);
		}
		
////////////////////////限制/////////////////////////////////////////////////////////////
		
		private boolean isSuspend = false;
	  	/**
	  	 * While suspended, onTouchEvent consumes every event without acting on it.
	  	 */
	  	public void suspend(){
	  		isSuspend = true;
	  	}
	  	
	  	public void unSuspend(){
	  		isSuspend = false;
	  	}
	  	
	  	public boolean isSuspend(){
	  		return isSuspend;
	  	}
	  	
	  	private IEDispManager mDispManager = null;
	  	public IEDispManager getDispManager(){
	  		return mDispManager;
	  	}
	  	
	    OV_GisTool.OV_GisToolManager mToolmgr = null;
	    public OV_GisTool.OV_GisToolManager getGisToolManager(){
	    	return this.mToolmgr;
	    }
		
	    OV_FrameBuffer mFrameBuf = null;
	    
	    OV_TouchManager mTouchMan = null;
	    // 触摸状态：512 无触摸操作，513 单指拖动，514 双指缩放，515 由工具处理
	    int mTouchMode = 513;
	    /**
	     * Scratch point written during a drag: frame-buffer origin plus the drag offset.
	     */
	    final IEBase.lPoint_t mPoint = new IEBase.lPoint_t(); 
	    IEStruct.EOper_Data mOper;
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if( isSuspend  ){
				return true;
			}
			
			// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
			// finger.
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			switch(action) {
		    case MotionEvent.ACTION_DOWN: {
		    	int x = (int) event.getX();
			    int y = (int) event.getY();
			    if(mOverlayMgr!=null)
			    	mOverlayMgr.Reset();

			    	// The tool manager gets the first chance at the press. If it takes it, the
			    	// mode is 515 and the map view is not told of the press.
			    	if( mToolmgr==null 
							|| !mToolmgr.OnLButtonDown(x,y) ){
				    	if( mMapView!=null ) {
				    		mMapView.OnLButtonDown(0, x, y); 
				    	}
			    		mTouchMode = 513;
			    	}
				    else {
				    	mTouchMode = 515;
				    }
			    break;
		    }
		    
		    case MotionEvent.ACTION_UP: {
		    	// With no gesture in progress, the release is left unhandled.
		    	if( mTouchMode==512 )
		    		return false;
		    	
		    	
				int x = (int) event.getX();
				int y = (int) event.getY();
				if(mOverlayMgr!=null){
					mOverlayMgr.Reset();
				}

		    	// Whichever side handles the release, the mode returns to 512 and the view is
		    	// redrawn.
		    	if( mToolmgr!=null 
		    			&& mToolmgr.OnLButtonUp(x,y) ){
		    		mTouchMode = 512;
		    	}
			    else{
				    if( mMapView!=null )
				    	mMapView.OnLButtonUp(0, x, y);
				    mTouchMode = 512;
			    }
		    	invalidate();
			    break;
		    }
		    
		    case MotionEvent.ACTION_MOVE: {
		    		int x = (int) event.getX();
		    		int y = (int) event.getY();
		    		// Drag: the map view gets the move and the operation data is reread, then the
		    		// offset from the gesture start is computed. Example: start (100,200) and
		    		// finger (130,180) give dx=30 and dy=-20. Overlays shift by that offset, and
		    		// mPoint becomes the frame-buffer point plus (30,-20).
		    		if(mTouchMode == 513) {
		    			IEStruct.EOper_Data oper;
		    			if( mMapView!=null ){
		    				mMapView.OnMouseMove(0, x, y);
		    				mOper = mMapView.GetOperData();
		    			}
		    			oper = mOper;
						int dx = x - oper.start().x();
						int dy = y - oper.start().y();

				        if( mOverlayMgr!=null ){
				        	mOverlayMgr.OnMove(dx, dy);
				        }

						if(	mFrameBuf != null)
						{
							IEBase.lPoint_t pnt = mFrameBuf.GetPoint();
							mPoint.x = dx+pnt.x;
							mPoint.y = dy+pnt.y;
						}

			    	} else if(mTouchMode == 514) {
			    		int x0 = (int) event.getX(0);
			    		int y0 = (int) event.getY(0);
			    		
			    		int x1 = (int) event.getX(1);
			    		int y1 = (int) event.getY(1);
			    		
			    		if(mTouchMan != null) {
			    			mTouchMan.onMouseMove(2, x0, y0, x1, y1);
			    			IEBase.lPoint_t pnt = mTouchMan.GetCenter();
			    			double dScale = mTouchMan.GetScale();
			    			
			    			if(mOverlayMgr!=null){
			    				mOverlayMgr.onScale(pnt.x,pnt.y,dScale,dScale);
			    			}
			    			if( mMapView!=null ) {
			    				mMapView.OnMouseMove(0, pnt.x,pnt.y);
			    			}
			    		}
			    	}
					// The tool manager receives every move in every mode, including tool mode 515.
					if( mToolmgr!=null ) {
						mToolmgr.OnMouseMove(x,y);
					}
					invalidate();
		    	break;
		    }
		    case MotionEvent.ACTION_POINTER_DOWN: {
		    	// A further finger during a pinch is not handled, so the pinch is not restarted.
		    	if( mTouchMode==514 )
		    		return false;
		    	
		    	int x0 = (int) event.getX(0);
	    		int y0 = (int) event.getY(0);
	    		
	    		int x1 = (int) event.getX(1);
	    		int y1 = (int) event.getY(1);
	    		
	    		// The map view gets its press at the centre between the two fingers; later pinch
	    		// moves report that same centre.
	    		if(mTouchMan != null && mMapView!=null) {
	    			mTouchMan.onMouseDown(2, x0, y0, x1, y1);

	    			IEBase.lPoint_t pnt = mTouchMan.GetCenter();
	    			mMapView.OnLButtonDown(0, pnt.x,pnt.y);
	    			}
	    		mTouchMode = 514;
	    		break;
		    	}
		    case MotionEvent.ACTION_POINTER_UP: {
		    	// With more than two fingers down, a lifted finger is consumed and the pinch
		    	// continues.
		    	if(event.getPointerCount()>2)
		    		return true;
		    	
			    if(mTouchMan != null) {
			    	// The scale is read before onMouseUp, so it is the value from the last pinch
			    	// move. Example: a scale of 2.0 on an inner scale of 1000 gives 2000.
			    	double dScale = mTouchMan.GetScale();
			    	ZoomScale(dScale);
			    	
			    	//重新加载
			        int x0 = (int) event.getX(0);
		    		int y0 = (int) event.getY(0);
		    		
		    		int x1 = (int) event.getX(1);
		    		int y1 = (int) event.getY(1);
		    		
			        mTouchMan.onMouseUp(2,x0,y0,x1,y1);
			    	IEBase.lPoint_t pnt = mTouchMan.GetCenter();
			    	
			    	if(mMapView!=null) {
			    		mMapView.OnLButtonUp(0, pnt.x, pnt.y);
			    		mMapView.SetDrawMode(0);
			    	}
			    	if(mOverlayMgr!=null){
			    		mOverlayMgr.Reset();
			    	}
				
			    	invalidate();
			    	mTouchMode = 512;
			    	break;
		    	}
		    	// Without a touch manager, a two-finger lift is passed to the base View.
		    	return super.onTouchEvent(event);
		    }
		    default:
		    	return super.onTouchEvent(event);
			
			}
			return true;
		}
		
	    private boolean mIsCreated = false;
	    private boolean mShowFPS = false;
	    
	    /**
	     * Only stores the flag.
	     */
	    public void ShowFPS(boolean bShow){
	    	mShowFPS = bShow;
	    }
	    
	    private OV_MapRender mMapRender = null;
	    IEMap mMap = null;
	    IEMapView mMapView = null;
	    OV_Overlay.OV_OverlayManager mOverlayMgr = null;
	    
	    public IEMap getMap(){
			return mMap;
		}
		
		public IEMapView getMapView(){
			return mMapView;
		}
		
		public OV_Overlay.OV_OverlayManager getOverlayManager(){
			return mOverlayMgr;
		}
		
		public String getDataDir()
		{
			return mDataDir;
		}
		
		public String getFontDir()
		{
			return mFontDir;
		}
		
		/**
		 * Returns false and changes nothing if the file is missing. Otherwise mFontDir is updated
		 * even when there is no renderer or the renderer rejects the file, in which case the
		 * result is false.
		 */
		public boolean setFontFile(String dir,String file){
			File fontFile = new File(dir+"/"+file);
			if(!fontFile.exists()){
				return false;
			}
			
			boolean ret = false;
			if(mMapRender!=null){
				ret = mMapRender.setFontFile(dir,file);
			}
			
			this.mFontDir = dir;
			return ret;
		}
		
		/**
		 * 设置背景颜色
		 * @param color
		 */
		public void setBackColor(int color){
			if(this.getMapRender()!=null){
				this.getMapRender().setBackColor(color);
			}
		}
		
		/////////////////////////////////////////////////////////////////////
		
		private boolean bFlash = false;
		/**
		 * Draws one highlight on a canvas. Line and polygon types get their Path built in the
		 * constructor, and points are drawn directly in run.
		 */
		private class FlashFeature
		{
			private Canvas _canvas;
			private Paint _paint;
			private Point[] _pts;
			private Path _path;
			private IEGisDB_Base.E_GEO_TYPE _t;
			
			public FlashFeature(Canvas cs,Paint paint,Point[] pts,int[] ns, IEGisDB_Base.E_GEO_TYPE t) 
			{
				_path = null;
				_canvas = cs;
				_paint = paint;
				_pts = pts;
				_t = t;
				if( t==IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN
						|| t==IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG
						|| t==IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN
						|| t==IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG ){
					_path = new Path();
					
					// ns holds the number of points in each part, laid end to end in pts. Example:
					// ns={4,5} uses pts[0..3] for three segments, then pts[4..8] for four. Each
					// segment is its own moveTo/lineTo, so parts never join.
					if(ns!=null){
						int shape = 0;
						for( int i=0;i<ns.length;i++){
							Path path = new Path();
							for( int j=0;j<ns[i]-1;j++)
							{
								path.moveTo(pts[shape+j].x, pts[shape+j].y);
								path.lineTo(pts[shape+j+1].x, pts[shape+j+1].y);
							}
							shape += ns[i];
							_path.addPath(path);
						}
						
					} else{
						// Without ns, pts is one polyline; fewer than two points leaves the path
						// empty.
						for( int i=0;i<pts.length-1;i++){
							_path.moveTo(pts[i].x, pts[i].y);
							_path.lineTo(pts[i+1].x, pts[i+1].y);
						}
					}
				}
			}

			/**
			 * Draws once and then clears bFlash. Points are drawn as circles of radius 5.
			 */
			public void run() {
				if ( !bFlash )
		        {
		            return;
		        }
				switch(_t)
				{
				case E_GEO_TYPE_PNT:
				case E_GEO_TYPE_MPNT:
					for(int i=0;i<_pts.length;i++)
					{
						_canvas.drawCircle(_pts[i].x, _pts[i].y, 5, _paint);
					}
					break;
				case E_GEO_TYPE_LIN:
				case E_GEO_TYPE_MLIN:
					_canvas.drawPath(_path, _paint);
					break;
				case E_GEO_TYPE_REG:
				case E_GEO_TYPE_MREG:
					_canvas.drawPath(_path, _paint);
					break;
				}
				bFlash = false;
			}
			
		}
		
		private IEFeature mfea = null;
		private int mcolor = Color.RED;
		/**
		 * Only records the feature and colour; the highlight is drawn on the next onDraw, and no
		 * redraw is requested here.
		 */
		public void FlashFeature(IEFeature fea,int color)
		{
			bFlash = true;
			mfea = fea;
			mcolor = color;
				
		}
		
		/**
		 * Each vertex goes from map coordinates through the display manager's Convertf64Points and
		 * then the coordinate system's lp2wp to view pixels. Only point, line and polygon
		 * geometries are drawn; any other type clears bFlash and draws nothing.
		 */
		private void FlashFeature(Canvas canvas,IEFeature iFea,int color)
		{
			if( this.mMapView==null ){
				return;
			}
			Paint paint=new Paint();
			IEGeometry iGeo = iFea.GetGeometry();
			if(iGeo==null)
				return;
			IEGisDB_Base.E_GEO_TYPE type = iGeo.GetGeoType();
			Point[] pts = null;
			int[] ns = null;
			// One-element array reused for every conversion, so the conversion result is used
			// before the array is refilled.
			IEStruct.f64Point[] f64Pt = new IEStruct.f64Point[1];
			f64Pt[0] = new IEStruct.f64Point();
			IEStruct.lPoint tmpPt = new IEStruct.lPoint();
			switch(type)
			{
			case E_GEO_TYPE_PNT:
				pts = new Point[1];
				
				IEGeoPoint iGeoPt = iGeo.Clone().As(IEGeoPoint.class);
				f64Pt[0].x(iGeoPt.GetX());
				f64Pt[0].y(iGeoPt.GetY());
				
				tmpPt = mMapView.GetDispManager().Convertf64Points(f64Pt)[0];
				tmpPt = this.mMapView.GetCoord().lp2wp(tmpPt);
				
				pts[0] = new Point(tmpPt.x(),tmpPt.y());
				break;
			case E_GEO_TYPE_LIN:
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(3);
				IEGeoLine iGeoLin = iGeo.Clone().As(IEGeoLine.class);
				
				pts = new Point[iGeoLin.GetPointCount()];
				
				for( int i=0;i<pts.length;i++)
				{
					f64Pt[0].x(iGeoLin.GetGeoPoint(i).GetX());
					f64Pt[0].y(iGeoLin.GetGeoPoint(i).GetY());
					
					tmpPt = mMapView.GetDispManager().Convertf64Points(f64Pt)[0];
					tmpPt = this.mMapView.GetCoord().lp2wp(tmpPt);
					
					pts[i] = new Point(tmpPt.x(),tmpPt.y());
				}
				break;
			case E_GEO_TYPE_REG:
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(3);
				IEGeoPolygon iGeoReg = iGeo.Clone().As(IEGeoPolygon.class);
				// Each ring takes its point count plus one slot, so pts is sized as total points
				// plus ring count. Example: a 4-point ring fills 5 entries, and the fifth copies
				// pts[idx-4], the ring's first point, closing it.
				ns = new int[iGeoReg.GetCircleCount()];
				pts = new Point[iGeoReg.GetPointCount()+iGeoReg.GetCircleCount()];
				int idx = 0;	
				for( int i=0;i<ns.length;i++)
				{
					IEGeoLine iLine = iGeoReg.GetCircleData(i);
					int nPtCount = iLine.GetPointCount();
					ns[i] = nPtCount+1;
					// 每个环末尾补上起点使其闭合
					for( int j=0;j<nPtCount+1;j++ )
					{
						if(j<nPtCount)
						{
							f64Pt[0].x(iLine.GetGeoPoint(j).GetX());
							f64Pt[0].y(iLine.GetGeoPoint(j).GetY());
							
							tmpPt = mMapView.GetDispManager().Convertf64Points(f64Pt)[0];
							tmpPt = this.mMapView.GetCoord().lp2wp(tmpPt);
							pts[idx] = new Point(tmpPt.x(),tmpPt.y());
						}
						else
							pts[idx] = new Point(pts[idx-nPtCount].x,pts[idx-nPtCount].y);
						idx++;
					}
				} 
				break;

			default:
				bFlash = false;
				return;
			}
			// The colour is set after the case has chosen the style, and applies to every geometry
			// type.
			paint.setColor(color);
			new FlashFeature(canvas,paint,pts,ns,type).run();
		}

		/**
		 * Set by OpenMap and setMap, and read through getDataDir.
		 */
		public String mDataDir = null;
		private String mFontDir = null;

////////////////////////////////////////////////////////////////////////////////////////////////////////////

/////////////////////地图的开关，地图的载入与卸载///////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////////////
	

		/**
		 * 打开已有地图或创建新地图
		 * @param map 地图文件路径
		 * @param mode 打开或创建方式
		 * @return 成功返回1，失败返回0
		 */
		public int OpenMap(String map, IEMap_Base.FILE_PARAM mode){
			// The current map is closed before mode is checked, so a null mode still closes it and
			// returns 0. For E_CREATE, failure is a zero result from CreateMap. For E_EXIST,
			// failure is judged by the licence register state after OpenMap, not by OpenMap's own
			// result.
			this.CloseMap();
			if( mode==null ){
				return 0;
			}
			switch(mode){
			case E_CREATE:
				{
					int bCreate = mMap.CreateMap(map, mode);
					if( bCreate==0 )
					{	
						IELog.e(TAG, "OpenMap/CreateMap "+map+" failed!");
						return 0;
					}
				}
				break;
			case E_EXIST:
				{
					mMap.OpenMap(map, mode);
					if( mMap.GetLicence().GetRegisterState()==0 ){
						IELog.e(TAG, "OpenMap/CreateMap "+map+" failed!");
						return 0;
					}
				}
				break;
			default:
					return 0;
			} 
			
			IELog.d(TAG,"OpenMap "+map);
			// The data directory is everything before the last '/'. "/sdcard/maps/a.map" gives
			// "/sdcard/maps" and a font directory of "/sdcard/maps/Font". A path without '/' uses
			// the current directory ".".
			int sep = map.lastIndexOf('/');
			this.mDataDir = sep<0 ? "." : map.substring(0, sep);
			mFontDir = this.mDataDir+"/Font";
						
			// The renderer and map view are bound to the map only after the map opened
			// successfully.
			if(this.getMapRender()!=null )
				this.getMapRender().setMap(mMap);
			if(mMapView!=null)
				mMapView.SetMap(mMap);
			return 1;
		}
		
		/**
		 * Replaces mMap with the given map after closing the old one; map must not be null. The
		 * directories are derived from GetMapPath the same way as in OpenMap. Always returns 1.
		 */
		public int setMap(IEMap map){
			this.CloseMap();
			this.mMap = map;
			
			String path = mMap.GetMapPath();
			int sep = path.lastIndexOf('/');
			this.mDataDir = sep<0 ? "." : path.substring(0, sep);
			this.mFontDir = this.mDataDir+"/Font";
			
			if(this.getMapRender()!=null )
				this.getMapRender().setMap(mMap);
			if( mMapView!=null ){
				mMapView.SetMap(mMap);
			}
			
			return 1;
		}

		/**
		 * Tools are cancelled, the edit layer cleared and the tool released before the map closes.
		 * The map is closed only if it reports being open, and the mMap object itself is kept.
		 */
		public void CloseMap(){
			if( this.mToolmgr !=null ){
				this.mToolmgr.CancelTool();
				this.mToolmgr.ClearCurEditLayer();
				this.mToolmgr.releaseTool();
			}
			if( mMap!=null && mMap.IsOpend()){
				mMap.CloseMap();				
			}
		}

	
////////////////////////////////////////////////////////////////////////////////////////////////////////////

/////////////////////矢量编辑部分///////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////////////

		/**
		 * 修改地图多边形图层的透明度
		 * @param nums 透明度的值
		 */
		public void setPolygonAlpha(int nums){
			// Affects polygons drawn by the renderer's geometry renderer, while
			// setTempPolygonAlpha affects the tool manager's own drawing.
			if( mMapRender.getGeoRender()!=null ){
				mMapRender.getGeoRender().setPolygonAlpha(nums);
			}
		}
		public void setTempPolygonAlpha(int nums){
			if( mToolmgr!=null ){
				mToolmgr.setPolygonAlpha(nums);
			}
		}
////////////////////////////////////////////////////////////////////////////////////////////////////////////

/////////////////////地图界面处理部分///////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////////////
		
		public void ZoomScale(double dScale) {
			if(mMapView!=null )
				mMapView.SetInnerScale(mMapView.GetInnerScale()*dScale);
		}
		
		/**
		 * Returns 0 when there is no map view.
		 */
		public double GetScale()
		{
			if( mMapView==null ){
				return 0;
			}
			return mMapView.GetScale();
		}
		
		public void setScale(double scale){
			if( mMapView!=null )
				mMapView.SetScale(scale);
		}

		/**
		 * Nothing happens without a map view; a redraw is requested only when bRepaint is true.
		 */
		public void SetAction(IEMapView_Base.EMAP_ACTION action, boolean bRepaint) {
			if( mMapView!=null ){
				mMapView.SetAction(action);
				if( bRepaint ){		
					this.invalidate();
				}
			}
		}

		/**
		 * Requires the renderer to be set; both anti-alias methods call it without a null check.
		 */
		public void enableAntiAlias(){
			getMapRender().enableAntiAlias();
		}
		
		public void disableAntiAlias(){
			getMapRender().disableAntiAlias();
		}

		/////////////////////////////////////////////////////////////////////////////

		public OV_Widget addWidget(OV_Widget.Widget type,int anchor) {
			OV_Widget ret=null;
			if(mOverlayMgr==null){
				ret = null;
			}
			else{
				ret = OV_Widget.Create(type).attach(this);
				ret.setAnchor(anchor);
				mOverlayMgr.add(ret);
			}
			return ret;
		}
		
		public void removeWidget(OV_Widget iWidget) {
			if( mOverlayMgr!=null ){
				mOverlayMgr.remove(iWidget);
			}
		}
		
		/**
		 * Wraps the track layer as an overlay bound to this view. Returns null when there is no
		 * overlay manager.
		 */
		public OV_TrackLayer addTrackLayer(IELayerTrack iTrackLayer){
			OV_TrackLayer ret= null;
			if(mOverlayMgr==null){
				ret = null;
			}
			else{
				ret = new OV_TrackLayer(this, iTrackLayer);
				mOverlayMgr.add(ret);
			}
			return ret;
		}
		
		public void removeTrackLayer(OV_TrackLayer iLayer){
			if( mOverlayMgr!=null ){
				mOverlayMgr.remove(iLayer);
			}
		}
		
		public void addOverlay(OV_Overlay overlay){
			if(mOverlayMgr!=null)
				mOverlayMgr.add(overlay);
		}
		
		public void removeOverlay(OV_Overlay overlay){
			if(mOverlayMgr!=null)
				mOverlayMgr.remove(overlay);
		}
		
		/**
		 * Removes every overlay that the overlay manager matches to the given tag object.
		 */
		public void removeOverlayByTag(Object obj){
			if(mOverlayMgr!=null)
				mOverlayMgr.removeAll(obj);
		}
		
		/**
		 * Returns -1 without a map view; otherwise returns the map view's result and always
		 * requests a redraw.
		 */
		public int PrevView(){
			int nValue = -1;
			if(mMapView==null){
				return nValue;
			}
			nValue = mMapView.PrevView();
			invalidate();
			return nValue;
		}
		
		public int NextView(){
			int nValue = -1;
			if(mMapView==null){
				return nValue;
			}
			nValue = mMapView.NextView();
			invalidate();
			return nValue;
		}
	
}
