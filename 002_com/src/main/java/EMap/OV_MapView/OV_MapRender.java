/*
 * Renders the layers of an open map onto an Android canvas through a two-bitmap frame buffer.
 * ShowMap chooses one of four paths: a grid when the display manager is invalid, a plain copy of
 * the kept frame, a live drag or pinch preview built from the previous frame, or a full redraw of
 * every visible layer. A full redraw walks the display manager's layers in order. Vector layers go
 * through per-format methods (ED2, SHP, EDS, annotation) that the nested OV_IndexMapRender
 * implements, while raster tiles and web caches are drawn directly, and queued labels are flushed
 * after each layer. Vector drawing uses two OV_GeoRender objects, one for layer symbols and one
 * for selection highlight, fed through shared scratch point buffers that CheckPtBuff resizes.
 * GetPrintMap reuses the same per-layer methods to draw into an off-screen bitmap at a chosen
 * scale and center.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IELog;
import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassAnnotation;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEFeatureClassVectorEds;
import EMap.IO_GisDB.IEFeatureClassVectorShp;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;
import EMap.IO_GisDB.IETable;
import EMap.IO_Gps.IEPJTranslator;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerAnnotation;
import EMap.IO_Map.IELayerRasterEdt;
import EMap.IO_Map.IELayerRasterWeb;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IELayerVectorEds;
import EMap.IO_Map.IELayerVectorShp;
import EMap.IO_Map.IEMap;
import EMap.IO_Map.IEMap_Base;
import EMap.IO_Map.IERenderer;
import EMap.IO_Map.IERendererUniqueValue;
import EMap.IO_MapView.IECoordTrans;
import EMap.IO_MapView.IEDispManager;
import EMap.IO_MapView.IEDrawLayerWeb;
import EMap.IO_MapView.IEMapView;
import EMap.IO_MapView.IEMapView_Base;
import EMap.IO_Systemlib.IESymbol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Abstract base whose abstract Show...FeatureClass... methods do the per-geometry drawing; Create
 * returns the nested OV_IndexMapRender, which supplies them.
 */
abstract class OV_MapRender {
	
	/**
	 * Renderer for ordinary feature symbols. setMap sets it, or setFontFile replaces it. It stays
	 * null until an opened map has been set, and every vector drawer calls begin on it before
	 * drawing.
	 */
	OV_GeoRender render;
	private final String TAG = "OV_MapRender";

	protected OV_MapView mOv_MapView = null;
	protected IEDispManager mDispManager = null;
	protected IEMapView mMapView = null;
	/**
	 * Painted over the whole back buffer at the start of each full redraw and over the print
	 * bitmap's defaults never; setTheme and setBackColor change it.
	 */
	protected int back_ground_color = Color.rgb(165,191,221);		/* 背景色 */
	/**
	 * Timer whose Begin, End and LogTimeUse calls bracket the redraw and each raster layer;
	 * ShowRasterLayerEdt restarts it on entry.
	 */
	private OV_Clock mClock;
	/**
	 * Highlight renderer used by the DrawFeature methods with selectPaint. The ED2 and SHP layer
	 * drawers call begin on it, while the EDS drawer does not.
	 */
	protected OV_GeoRender selectRender = null;
	/**
	 * Ring, part and shift arrays of the last highlighted region or multi-region, held in fields
	 * between fetching the entity and drawing it.
	 */
	protected int[] selected_circle;
	protected int[] selected_reg;
	protected int[] selected_shift;
	/**
	 * Scratch window points and their packed x,y ints used only for selection highlight.
	 * CheckPtBuff replaces them together with gWpoints and gArrayPnts, so a reference held across
	 * a CheckPtBuff call may be stale.
	 */
	protected IEStruct.Array<IEStruct.lPoint> m_wpt = null;
	protected int[] m_wptIntArray = null;
	protected int selected_pnt_num = 0;
	protected OV_GeoRender.OV_Paint selectPaint = new OV_GeoRender.OV_Paint();
	protected int		selected_num = 0;
	protected OV_GeoRender.OV_Paint paint =new OV_GeoRender.OV_Paint();
	/**
	 * Collects labels while a layer's features are drawn; ShowMap draws and resets it after every
	 * layer.
	 */
	protected OV_LabelManager mLabelManager = null;
	/**
	 * When true, the ED2, SHP and annotation drawers ask the feature class for a spatial query of
	 * the visible rectangle. When false, they walk every OID from 1. The constructor sets it true.
	 */
	protected boolean mUseIndex = false;
	protected  IEMap map = null;
	/**
	 * Packed x,y int buffer for layer drawing, two ints per point, so its length is twice m_ptNum.
	 */
	protected int[] gWpoints = null;
	protected IEStruct.Array<IEStruct.lPoint> gArrayPnts = null;
	/**
	 * Current capacity in points of the four scratch buffers. CheckPtBuff keeps it at 10240 unless
	 * a larger feature needs more.
	 */
	protected int m_ptNum = 0;
	
	/**
	 * Wires the view, its map view and display manager, then builds both renderers through setMap,
	 * so the OV_MapView must already supply a map view here. The scratch buffers start at 10*1024
	 * = 10240 points, which is 20480 ints, and this is the same threshold CheckPtBuff uses.
	 */
	OV_MapRender(OV_MapView mv) {
		super();
		mUseIndex = true;
		mClock=new OV_Clock("Draw");
		mOv_MapView = mv;
		mMapView = mOv_MapView.getMapView();
		mDispManager = mMapView.GetDispManager();
		// If the view's map is not open yet, render and selectRender stay null until setMap is
		// called again with an opened map.
		setMap(mOv_MapView.getMap());
		mLabelManager = new OV_LabelManager(mOv_MapView);		
		// Highlight colours are fixed here: red points and lines, blue regions.
		selectPaint.pnt_color =Color.RED;
		selectPaint.lin_color =Color.RED;
		selectPaint.reg_color =Color.BLUE;
		gWpoints = new int[10*2*1024];
		m_wptIntArray = new int[10*2*1024];
		m_wpt = new IEStruct.Array<IEStruct.lPoint>(IEStruct.lPoint.class, 1024*10);
		gArrayPnts = new IEStruct.Array<IEStruct.lPoint>(IEStruct.lPoint.class, 1024*10);
		m_ptNum = 10*1024;			
	}
	
	public OV_GeoRender getGeoRender(){
		return render;
	}
	
	public void setGeoRender(OV_GeoRender render){
		this.render = render;
	}
	
	public OV_GeoRender getSelectRender() {
		
		return selectRender;
	}

	public void setSelectRender(OV_GeoRender selectRender) {
		this.selectRender = selectRender;
	}

	/**
	 * Used while the display manager is not valid: no layers are read, the frame buffer is begun
	 * at the view point, shown on the canvas and flipped.
	 */
	private void ShowMapGrid(Canvas canvas, IEBase.lPoint_t point)
	{
		IELog.v(TAG, "ShowMapGrid");
    	mOv_MapView.mFrameBuf.Begin(point);
		mOv_MapView.mFrameBuf.Draw(canvas);
    	mOv_MapView.mFrameBuf.Flip();
    	mOv_MapView.mFrameBuf.End();
	}
	
	/**
	 * Builds a live preview from the previous frame held in mPFb2 instead of redrawing layers.
	 * Unlike the other paths, neither drawing branch calls Flip.
	 */
	private void ShowCopyMap(Canvas canvas, IEBase.lPoint_t point)
	{		
		if (mOv_MapView.mTouchMode == 513)			// drag
		{
			IELog.d(TAG, "ShowCopyMap EMAP_TOUCH_MODE_DRAG");
			mOv_MapView.mFrameBuf.Begin(point);
			Canvas dbscreen = new Canvas(mOv_MapView.mFrameBuf.mPFb1);
			// Offset is the finger's travel since the gesture began: start (100,200) and move
			// (130,180) draw the old frame shifted by (30,-20).
			int mPX = mOv_MapView.mOper.move().x() - mOv_MapView.mOper.start().x() ;
			int mPY = mOv_MapView.mOper.move().y() - mOv_MapView.mOper.start().y() ;
			dbscreen.drawBitmap(mOv_MapView.mFrameBuf.mPFb2, mPX, mPY,null);
			mOv_MapView.mFrameBuf.Draw(canvas);
			mOv_MapView.mFrameBuf.End();
		}
		else if(mOv_MapView.mTouchMode == 514)		// zoom
		{
			IELog.d(TAG, "ShowCopyMap EMAP_TOUCH_MODE_ZOOM");
			mOv_MapView.mFrameBuf.Begin(point);
			Canvas dbscreen = new Canvas(mOv_MapView.mFrameBuf.mPFb1);
			// Scales the old frame about the pinch center. With scale 2 and center (400,300), a
			// pixel at x=100, which is 300 px left of the center, lands at x=-200, which is 600 px
			// left.
			double dbScale = mOv_MapView.mTouchMan.GetScale();
			IEBase.lPoint_t centPnt = mOv_MapView.mTouchMan.GetCenter();
			Matrix stretchMatrix = new Matrix();
			stretchMatrix.setScale((float)dbScale,(float)dbScale,centPnt.x,centPnt.y);
			dbscreen.drawBitmap(mOv_MapView.mFrameBuf.mPFb2,stretchMatrix,null);
			mOv_MapView.mFrameBuf.Draw(canvas);
			mOv_MapView.mFrameBuf.End();
		}
		else if(mOv_MapView.mTouchMode == 512)		// no touch
		{
			// Nothing reaches the canvas in this case, so the screen keeps whatever it last
			// showed.
			IELog.e(TAG, "ShowCopyMap EMAP_TOUCH_MODE_NULL");
		}
	}
	
	/**
	 * Copies mPFb2 unchanged into mPFb1 at the origin, shows it and flips. The screen is refreshed
	 * without touching any layer data.
	 */
	private void ShowUpdateMap(Canvas canvas)
	{
		IELog.d(TAG, "ShowUpdateMap");
		mOv_MapView.mFrameBuf.Begin(null);
		Canvas dbscreen = new Canvas(mOv_MapView.mFrameBuf.mPFb1);
		dbscreen.drawBitmap(mOv_MapView.mFrameBuf.mPFb2, 0, 0,null);
		mOv_MapView.mFrameBuf.Draw(canvas);
		mOv_MapView.mFrameBuf.Flip();
		mOv_MapView.mFrameBuf.End();
	}
	
	/**
	 * Refreshes mOper first because every branch and each per-layer drawer reads it. Branch order
	 * matters: an invalid display manager wins over everything, then draw mode 1 copies the kept
	 * frame, then a full redraw when mOper reports no movement, and otherwise the drag or zoom
	 * preview.
	 */
	public void ShowMap(Canvas canvas)
	{
		IELog.d(TAG, "ShowMap");	
		mMapView.GetOperData(mOv_MapView.mOper);
		if (!mDispManager.IsValid())
		{
			ShowMapGrid(canvas, mOv_MapView.mPoint);
		}
		else if (mOv_MapView.mOper.drawmode() == 1)
		{
			ShowUpdateMap(canvas);
		}
		else if (mOv_MapView.mOper.moved() == 0)
		{
			// Update runs before Begin so the layer list and the coordinate system read below
			// match the current view.
			mDispManager.Update();
			mOv_MapView.mFrameBuf.Begin(null);
			// Labels are queued during drawing and flushed after each layer, so they lie on top of
			// that layer's features but under later layers.
			mLabelManager.Begin(paint);				
			IEStruct.FONT_INFO fontInfo = new IEStruct.FONT_INFO();
			Canvas dbscreen = new Canvas(mOv_MapView.mFrameBuf.mPFb1);		
			dbscreen.drawColor(back_ground_color);
			// Read once per redraw; the per-layer range test and the draw-mode switch both use
			// this value.
			double scale=mOv_MapView.getMap().GetScale();
			if (scale <= 10) {
					mMapView.SetDrawMode(0);
			}
			mClock.Begin();
			IELayer layer = mDispManager.GetFirstDispLayer();
			while (layer != null)
			{
				double minScale =layer.GetMinScale();
				double maxScale =layer.GetMaxScale();
				// A layer is drawn only when it is open, in edit or in view state, and the map
				// scale lies between its max and min scale inclusive. maxScale is the lower bound:
				// with minScale 50000 and maxScale 1000, scale 10000 draws and scale 60000 does
				// not.
				if ((layer.GetLayerState()==IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_OPEN ||
						layer.GetLayerState()==IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_EDIT ||
						layer.GetLayerState()==IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_VIEW)&&	// 图层可显示
						 scale >= maxScale && scale <=minScale)										// 图层显示比例范围内
				{
					switch(layer.GetLayerType())
					{						
						case E_FILE_TYPE_VECTOR_ED2:
						{
							ShowEd2VectorLayer(dbscreen,  layer.As(IELayerVectorEd2.class), mMapView.GetCoord());
							// The layer's label font becomes the label paint only after its
							// features were drawn. Labels queued meanwhile pick it up at the Draw
							// call below.
							layer.As(IELayerVector.class).GetLabelFontInfo(fontInfo);
							mLabelManager.setPaint(fontInfo);
						}
						break;	
						case E_FILE_TYPE_VECTOR_SHP:
						{
							ShowShpVectorLayer(dbscreen,  layer.As(IELayerVectorShp.class), mMapView.GetCoord());
							layer.As(IELayerVector.class).GetLabelFontInfo(fontInfo);
							mLabelManager.setPaint(fontInfo);															
						}
						break;
						case E_FILE_TYPE_VECTOR_EDS:
						{
							ShowEdsVectorLayer(dbscreen,  layer.As(IELayerVectorEds.class), mMapView.GetCoord());
							layer.As(IELayerVector.class).GetLabelFontInfo(fontInfo);
							mLabelManager.setPaint(fontInfo);		
						}
						break;
						case E_FILE_TYPE_RASTER:
						{
							// The clock is stopped and logged before raster and web-cache layers
							// and restarted after them, so their time is reported apart from the
							// vector drawing.
							mClock.End();
							mClock.LogTimeUse();
							ShowRasterLayerEdt(dbscreen,  layer.As(IELayerRasterEdt.class), 
									mMapView.GetCoord());
							mClock.Begin();							
						}
						break;
						case E_FILE_TYPE_CACHE:
						{
							mClock.End();
							mClock.LogTimeUse();
							IELayerRasterWeb layerRasterWeb=layer.As(IELayerRasterWeb.class);
							// The download listener is installed again on every redraw, before the
							// tiles are requested for this view.
							layerRasterWeb.SetDownloadAllTileListener(IEDrawLayerWeb.getDownloadAllTileListener(mOv_MapView));
							IEDrawLayerWeb.ShowShowRasterWeb(dbscreen, map, layerRasterWeb, mMapView.GetCoord(), map.GetScale(),map.GetPrecision());
							mClock.Begin();	
						}
						break;
						default:
						break;
					}
				}
				// Runs for every layer in the list, including ones skipped by the state or scale
				// test. reset empties the queue so labels never carry over to the next layer.
				mLabelManager.Draw(dbscreen);
				mLabelManager.reset();
				layer = mDispManager.GetNextDispLayer();
			}
			/* 添加拖拽动画 */
			if (mOv_MapView.mOper.drawmode() == 2)
			{
				// The old frame's fb2 area is pasted into the new frame's fb1 area. The vector
				// drawers skipped features lying wholly inside that fb1 area, converted to
				// zoomin_rc, so this blit fills exactly the part they left out.
				IEStruct.lRect fb1_rc = mOv_MapView.mOper.fb1().part0();
				IEStruct.lRect fb2_rc = mOv_MapView.mOper.fb2().part0();
				Rect srcRect = new Rect();
				Rect dscRect = new Rect();
				srcRect.left   = fb2_rc.xmin();
				srcRect.right  = fb2_rc.xmax();
				srcRect.top    = fb2_rc.ymin();
				srcRect.bottom = fb2_rc.ymax();
				dscRect.left   = fb1_rc.xmin();
				dscRect.right  = fb1_rc.xmax();
				dscRect.top    = fb1_rc.ymin();
				dscRect.bottom = fb1_rc.ymax();							
				dbscreen.drawBitmap(mOv_MapView.mFrameBuf.mPFb2, srcRect, dscRect,null);
			}
			// Draw, Flip, End is the same closing order as ShowMapGrid and ShowUpdateMap.
			mOv_MapView.mFrameBuf.Draw(canvas);				
			mOv_MapView.mFrameBuf.Flip();
			mOv_MapView.mFrameBuf.End();
			// After a full redraw the map view is put in draw mode 1. When GetOperData later
			// reports that mode, ShowMap takes the ShowUpdateMap path instead of reading layers
			// again.
			mMapView.SetDrawMode(1);
			mClock.End();
			mClock.LogTimeUse();
		}
		else
		{
			ShowCopyMap(canvas, mOv_MapView.mPoint);
		}
	}
	
	/**
	 * Renders the given layers into a new ARGB bitmap of srcRect's size, apart from the on-screen
	 * frame buffer. It returns null when no map is set. Layers in the CLOSE state are skipped, and
	 * types other than raster, ED2 and EDS fall to the default and are left out. The returned
	 * bitmap belongs to the caller.
	 */
	public Bitmap GetPrintMap(IELayer layer[], int bgColor, Rect srcRect,
			double printScale, IEStruct.f64Point centertPoint)
	{
		if (map == null)
		{
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(srcRect.width(), srcRect.height(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(bgColor);
		IEStruct.lRect Rect = new IEStruct.lRect();
		Rect.xmin(srcRect.left);
		Rect.ymin(srcRect.top);
		Rect.xmax(srcRect.right);
		Rect.ymax(srcRect.bottom);
		IEStruct.lRect mapRect = new IEStruct.lRect();
		map.GetMapRange(mapRect);
		// A separate IECoordTrans maps the bitmap rectangle onto the whole map range, so
		// mMapView's own coordinate system is not touched. It is then recentered and rescaled
		// below.
		IECoordTrans mapTrans = new IECoordTrans(Rect, mapRect);
		IEStruct.emap_coord mapcoord = mapTrans.GetCoord();
		IEStruct.Spatial_Ref spatialRef = new IEStruct.Spatial_Ref();
		map.GetSpatialRef(spatialRef);
		int precision = map.GetPrecision();
		IEStruct.f643Point point64_1 = new IEStruct.f643Point();
		point64_1.x(centertPoint.x());
		point64_1.y(centertPoint.y());
		point64_1.z(0.0);				
		IEStruct.l4Point point2 = new IEStruct.l4Point();
		// The center is converted to map logical units with the map's zone and precision, using
		// the same 10000 argument as the tile conversion in ShowRasterLayerEdt.
		point2.fromFPoint(point64_1, spatialRef.zone(), precision,10000);					
		mapTrans.SetCenter(point2.x(), point2.y());					
		mapTrans.SetScale(printScale);
		IEStruct.l4Point layer_lpnt = new IEStruct.l4Point();
		for (int i = 0; i < layer.length; i++)
		{
			if (layer[i].GetLayerState() == IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_CLOSE)
			{
				continue;
			}
		  	switch (layer[i].GetLayerType())	
		  	{	
		  		case E_FILE_TYPE_RASTER:
		  		{
					// A raster layer's display range is state shared with the screen view. The
					// current scale and map rectangle are saved here and restored right after the
					// layer is drawn.
					double orginal_scale = map.GetScale();
					IEStruct.lRect origina_rect = new IEStruct.lRect();
					map.GetCurMapRect(origina_rect);
					IELayerRasterEdt layer_raster = layer[i].As(IELayerRasterEdt.class);
					IEStruct.lRect dRect =new IEStruct.lRect();
					// Half the bitmap size in map units: width 800 at printScale 2 gives 800/2/2 =
					// 200, so dRect spans the center plus or minus 200 in x. srcRect.width()/2 is
					// integer division, done before the division by printScale.
					point64_1.x(centertPoint.x()-srcRect.width()/2/printScale);
					point64_1.y(centertPoint.y()-srcRect.height()/2/printScale);
					layer_lpnt.fromFPoint(point64_1, spatialRef.zone(), precision,10000);						
					dRect.xmin(layer_lpnt.x());
					dRect.ymin(layer_lpnt.y());
					point64_1.x(centertPoint.x()+srcRect.width()/2/printScale);
					point64_1.y(centertPoint.y()+srcRect.height()/2/printScale);
					layer_lpnt.fromFPoint(point64_1, spatialRef.zone(), precision,10000);							
					dRect.xmax(layer_lpnt.x());
					dRect.ymax(layer_lpnt.y());					
					// ShowRasterLayerEdt takes its tile range from GetDispRange, so the print
					// range must be prepared before the call and the original restored straight
					// after.
					layer_raster.ReadyDispRange(printScale,dRect);				
					ShowRasterLayerEdt( canvas, layer_raster, mapcoord);
					layer_raster.ReadyDispRange(orginal_scale, origina_rect);
		  		}
		  		break;			  		
		  		case E_FILE_TYPE_VECTOR_ED2:
		  		{
		  			ShowEd2VectorLayer(canvas, layer[i].As(IELayerVectorEd2.class), mapcoord);
		  		}
		  		break;
		  		case E_FILE_TYPE_VECTOR_EDS:
		  		{
		  			ShowEdsVectorLayer(canvas,layer[i].As(IELayerVectorEds.class), mapcoord);
		  		}
		  		break;
		  		default:
		  		break;		  			
	  	}			
	  }
		return bitmap;
	}
	/**
	 * Factory used to obtain a renderer; it always builds the index-based subclass.
	 */
	public static OV_MapRender Create(OV_MapView map)
	{
		return new OV_IndexMapRender(map);
	}

	/**
	 * Keeps the theme's paint object itself, not a copy, so later anti-alias or symbol changes
	 * through this renderer also change the theme's paint.
	 */
	public void setTheme(OV_Theme theme) {
	        back_ground_color=theme.background;
	        paint=theme.paint;
	 }
	
	public void setBackColor(int color){
		back_ground_color=color;
	}
	/**
	 * Ignored when the map is null or not opened, which leaves the previous map and renderers in
	 * place. Otherwise both renderers are rebuilt for the new map.
	 */
	public void setMap(IEMap map) {
        if (map != null && map.IsOpend()) {
            this.map=map;
            setGeoRender(OV_GeoRender.Create(this.map,OV_GeoRender.GEO_RENDER_TYPE.GEO_RENDER_TYPE_SYMBOL));
            setSelectRender(OV_GeoRender.Create(this.map, OV_GeoRender.GEO_RENDER_TYPE.GEO_RENDER_TYPE_HILIGHT));
        }
	}
	 
    /**
     * Returns true only when the file path/key exists and a symbol renderer could be built from
     * it. In that case the symbol renderer is replaced and a redraw is requested. Otherwise
     * nothing changes, and a null path returns false. The highlight renderer is kept in every
     * case.
     */
    public boolean setFontFile(String path, String key) {
        boolean b = false;
        if (path != null) {
        	String fontFilePath = path + "/" + key;
            File file = new File(fontFilePath);
            if (file.exists()) {
                OV_GeoRender render = OV_GeoRender.Create(path, key, OV_GeoRender.GEO_RENDER_TYPE.GEO_RENDER_TYPE_SYMBOL);
                if (render != null) {
                    b = true;
                    setGeoRender(render);
                    mOv_MapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
                }
            }
        }
        return b;
    }
    
    /**
     * Acts on the current paint object, which after setTheme is the theme's own paint.
     */
    public void enableAntiAlias(){
    	paint.setAntiAlias(true);
    }
    
    public void disableAntiAlias(){
    	paint.setAntiAlias(false);
    }
    
    /**
     * Prepares both renderers for one ED2 layer and dispatches on its geometry type to the
     * matching abstract drawer. nSymbolID is clamped to at least 1 and passed on, while the paint
     * uses the layer's own symbol object. Geometry types other than the six listed draw nothing.
     */
    protected void ShowEd2VectorLayer(Canvas canvas, IELayerVectorEd2 layerEd2,
    		IEStruct.emap_coord coord){
    	int nSymbolID = 1;
    	IEStruct.ed2_module mod;
    	IEGisDB_Base.E_GEO_TYPE geo_type;
    	IEFeatureClassVectorEd2 featclass = layerEd2.GetFeatureClassEd2();
    	mod = featclass.GetModule();
    	geo_type = featclass.GetGeoType();
    	nSymbolID = layerEd2.GetSymbolId();
    	nSymbolID = (nSymbolID<=0)? 1 : nSymbolID;
    	{
    		IESymbol symbol=layerEd2.GetSymbol();
    		paint.symbol=symbol;
    	}
		// Called after paint.symbol is set, so the renderer starts this layer with the layer's
		// symbol.
		getGeoRender().begin(canvas, paint);
    	getSelectRender().begin(canvas, selectPaint);
		double scale = coord.dev2map().scale();
		// mOper is read again here because zoomin_rc is taken from its fb1 rectangle, and the
		// drawers test its draw mode.
		mMapView.GetOperData(mOv_MapView.mOper);
		IEStruct.lRect vdisp_rc = coord.vdisp_rc();
		// zoomin_rc is the fb1 window rectangle converted to logical map units. In draw mode 2,
		// features inside it are skipped because ShowMap pastes the old frame over that area.
		IEStruct.lRect zoomin_rc = new IEStruct.lRect();
		IEStruct.lPoint point=coord.wp2lp(mOv_MapView.mOper.fb1().part0().xmin(), mOv_MapView.mOper.fb1().part0().ymin());
		zoomin_rc.xmin(point.x());
		zoomin_rc.ymin(point.y());
		coord.wp2lp(mOv_MapView.mOper.fb1().part0().xmax(), mOv_MapView.mOper.fb1().part0().ymax(), point);
		zoomin_rc.xmax(point.x());
		zoomin_rc.ymax(point.y());
		// The two converted corners need not keep min below max, so they are normalized before any
		// containment test uses the rectangle.
		zoomin_rc.E_NormalizeRect();
		{
			switch(geo_type)
			{
				case E_GEO_TYPE_PNT:
				{
					 ShowEd2FeatureClassPnt(canvas, layerEd2, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
				}
				break;
				case E_GEO_TYPE_LIN:
				{
					 ShowEd2FeatureClassLin(canvas, layerEd2, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
				}
				break;
				case E_GEO_TYPE_REG:
				{
					 ShowEd2FeatureClassReg(canvas, layerEd2, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
				}
				break;
				case E_GEO_TYPE_MPNT:
				{
					 ShowEd2FeatureClassMPnt(canvas, layerEd2, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
				}
				break;
				case E_GEO_TYPE_MLIN:
				{
					 ShowEd2FeatureClassMLin(canvas, layerEd2, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
				}
				break;
				case E_GEO_TYPE_MREG:
				{
					 ShowEd2FeatureClassMReg(canvas, layerEd2, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
				}
				break;
				default:
					break;
			}
		}
	}
    
	/**
	 * The symbol comes from the map's symbol manager by ID rather than from the layer object. When
	 * the layer has no ID, a geometry-based default applies: 2 for lines, 3 for regions and 1
	 * otherwise. Line and multi-line share one drawer, as do region and multi-region.
	 */
	protected void ShowShpVectorLayer(Canvas canvas,IELayerVectorShp layerShp,
			IEStruct.emap_coord coord)
	{
		int nSymbolID=1;
		IEStruct.shp_module mod;
		IEFeatureClassVectorShp featclass = layerShp.GetFeatureClassShp();
		mod = featclass.GetModule();
        IEGisDB_Base.E_GEO_TYPE geo_type=featclass.GetGeoType();
        nSymbolID=layerShp.GetSymbolId();
        if(nSymbolID<=0)
        {
	        switch(geo_type)
	        {
	        	case E_GEO_TYPE_LIN:
	        	case E_GEO_TYPE_MLIN:
	        	nSymbolID=2;
	        	break;
	        	case E_GEO_TYPE_REG:
	        	case E_GEO_TYPE_MREG:
	        	nSymbolID=3;
	        	break;
	        	default:
	        	nSymbolID=1;
	        	break;
	        }
        }
    	{
	    	IESymbol symbol=map.GetSymbolManager().GetSymbol(nSymbolID);
			paint.symbol=symbol;
    	}
		getGeoRender().begin(canvas, paint);
    	getSelectRender().begin(canvas, selectPaint);
		double scale = coord.dev2map().scale();
		mMapView.GetOperData(mOv_MapView.mOper);
		IEStruct.lRect vdisp_rc = coord.vdisp_rc();
		IEStruct.lRect zoomin_rc = new IEStruct.lRect();
		IEStruct.lPoint point=coord.wp2lp(mOv_MapView.mOper.fb1().part0().xmin(), mOv_MapView.mOper.fb1().part0().ymin());
		zoomin_rc.xmin(point.x());
		zoomin_rc.ymin(point.y());
		coord.wp2lp(mOv_MapView.mOper.fb1().part0().xmax(), mOv_MapView.mOper.fb1().part0().ymax(), point);
		zoomin_rc.xmax(point.x());
		zoomin_rc.ymax(point.y());
		zoomin_rc.E_NormalizeRect();
		switch(geo_type)
		{
			case E_GEO_TYPE_PNT:
			{
				 ShowShpFeatureClassPnt(canvas, layerShp, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
			}
			break;
			case E_GEO_TYPE_LIN:
			case E_GEO_TYPE_MLIN:
			{
				 ShowShpFeatureClassLin(canvas, layerShp, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
			}
			break;
			case E_GEO_TYPE_REG:
			case E_GEO_TYPE_MREG:
			{
				 ShowShpFeatureClassReg(canvas, layerShp, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
			}
			break;
			case E_GEO_TYPE_MPNT:
			{
				 ShowShpFeatureClassMPnt(canvas, layerShp, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Only the symbol renderer is prepared. The EDS drawers do no selection highlight, and only
	 * point, line and region types are dispatched. A layer symbol ID of 0 or less becomes 1.
	 */
	protected void ShowEdsVectorLayer(Canvas canvas, IELayerVectorEds layerEds,
			IEStruct.emap_coord coord)
	{
		int nSymbolID=1;
		IEStruct.eds_module mod;
		IEFeatureClassVectorEds featclass=layerEds.GetFeatureClassEds();
		mod = featclass.GetModule();
        IEGisDB_Base.E_GEO_TYPE geo_type=featclass.GetGeoType();
        nSymbolID=layerEds.GetSymbolId();
        if(nSymbolID<=0)
        	nSymbolID=1;
        {
	    	IESymbol symbol=layerEds.GetSymbol();
			paint.symbol=symbol;
    	}
		getGeoRender().begin(canvas, paint);
		double scale = coord.dev2map().scale();
		mMapView.GetOperData(mOv_MapView.mOper);
		IEStruct.lRect vdisp_rc = coord.vdisp_rc();
		IEStruct.lRect zoomin_rc = new IEStruct.lRect();
		IEStruct.lPoint point=coord.wp2lp(mOv_MapView.mOper.fb1().part0().xmin(), mOv_MapView.mOper.fb1().part0().ymin());
		zoomin_rc.xmin(point.x());
		zoomin_rc.ymin(point.y());
		coord.wp2lp(mOv_MapView.mOper.fb1().part0().xmax(), mOv_MapView.mOper.fb1().part0().ymax(), point);
		zoomin_rc.xmax(point.x());
		zoomin_rc.ymax(point.y());
		zoomin_rc.E_NormalizeRect();
		{
			switch(geo_type)
			{
				case E_GEO_TYPE_PNT:
				{
					 ShowEdsFeatureClassPnt(canvas, layerEds, mod,
							coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
				}
				break;
				case E_GEO_TYPE_LIN:
				{
					 ShowEdsFeatureClassLin(canvas, layerEds, mod,
							coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
				}
				break;
				case E_GEO_TYPE_REG:
				{
					 ShowEdsFeatureClassReg(canvas, layerEds, mod,
							coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
				}
				break;
				default:
				break;	
			}
		}
	}

    /** 绘制ED2地理数据 **/
	protected abstract  void ShowEd2FeatureClassPnt(Canvas canvas, IELayerVectorEd2 layerEd2,
				IEStruct.ed2_module mod,
				IEStruct.emap_coord coord,
				double scale,
				IEStruct.lRect vdisp_rc,
				IEStruct.lRect zoomin_rc, int nSymbolID);
	/**
	 * Each drawer receives the visible logical rectangle vdisp_rc, the drag-skip rectangle
	 * zoomin_rc and the dev2map scale. In the subclass, it selects features from vdisp_rc, skips
	 * those inside zoomin_rc in draw mode 2, and queues labels in mLabelManager.
	 */
	protected abstract  void ShowEd2FeatureClassLin(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	protected abstract  void ShowEd2FeatureClassReg(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	protected abstract  void ShowEd2FeatureClassMPnt(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	protected abstract  void ShowEd2FeatureClassMLin(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	protected abstract  void ShowEd2FeatureClassMReg(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	/** 绘制Shp地理数据 **/
	protected abstract  void ShowShpFeatureClassPnt(Canvas canvas, IELayerVectorShp layerShp,
			IEStruct.shp_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	protected abstract  void ShowShpFeatureClassLin(Canvas canvas, IELayerVectorShp layerShp,
			IEStruct.shp_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	protected abstract  void ShowShpFeatureClassReg(Canvas canvas, IELayerVectorShp layerShp,
			IEStruct.shp_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	protected abstract  void ShowShpFeatureClassMPnt(Canvas canvas, IELayerVectorShp layerShp,
			IEStruct.shp_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	/** 绘制Eds地理数据 **/
	protected abstract  void ShowEdsFeatureClassPnt(Canvas canvas, IELayerVectorEds layerEds,
			IEStruct.eds_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	protected abstract  void ShowEdsFeatureClassLin(Canvas canvas, IELayerVectorEds layerEds,
			IEStruct.eds_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	protected abstract  void ShowEdsFeatureClassReg(Canvas canvas, IELayerVectorEds layerEds,
			IEStruct.eds_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID);
	/** 绘制高亮数据 **/
	public boolean DrawSelectedFeatureSet(Canvas canvas, IELayerVectorShp layerShp,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc) {
		// Returns false only when the layer has no selection set. Otherwise each selected feature
		// is highlighted through DrawFeatureSet with selectRender.
		IEStruct.shp_module mod=null;
		mod = layerShp.GetFeatureClassShp().GetModule();
		IEFeatureSet featureSet = layerShp.GetSelectFeatureSet();
		return (featureSet == null) ? false : DrawFeatureSet(canvas, mod, coord, vdisp_rc, zoomin_rc,
				featureSet);
	}

	/**
	 * Returns true for any non-null set, even when nothing was drawn, because the per-feature
	 * results are ignored.
	 */
	public boolean DrawFeatureSet(Canvas canvas, IEStruct.shp_module mod, IEStruct.emap_coord coord,
			IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc, IEFeatureSet featureSet) {
		boolean bretf = false;
		if (featureSet != null) {
			int nFeatures = featureSet.GetFeatureCount();
			IEFeature feature = null;
			for (int index = 0; index < nFeatures; index++) {
				feature = featureSet.GetFeature(index);
				DrawFeature(canvas, mod, coord, vdisp_rc, zoomin_rc, feature);
			}
			bretf = true;
		}
		return bretf;
	}

	/**
	 * Annotations are highlighted like points. It returns false only for a null feature, and
	 * unknown types return true without drawing.
	 */
	public boolean DrawFeature(Canvas canvas, IEStruct.shp_module mod, IEStruct.emap_coord coord,
			IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc, IEFeature feature) {
		boolean bretf = true;
		if (feature == null) {
			return (!bretf);
		}
		IEGisDB_Base.E_GEO_TYPE feat_type = IEGisDB_Base.E_GEO_TYPE.fromInt(feature.GetGeoType());
		switch (feat_type) {
		case E_GEO_TYPE_PNT:
		case E_GEO_TYPE_ANNO: {
			DrawFeaturePnt(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_LIN: {
			DrawFeatureLin(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_REG: {
			DrawFeatureReg(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_MPNT: {
			DrawFeatureMPnt(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_MLIN: {
			DrawFeatureMLin(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_MREG: {
			DrawFeatureMReg(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Highlights a SHP point when it lies in vdisp_rc, unless draw mode 2 is on and it lies inside
	 * zoomin_rc. It returns true only when the point was drawn.
	 */
	protected boolean DrawFeaturePnt(Canvas canvas, IEStruct.shp_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		boolean bretf = false;
		int oid = 0;
		IEStruct.lPoint point = new IEStruct.lPoint();

		oid = feature.GetOID();
		IEStruct.lPoint pnt = mod.ShpGetPoint(oid);
		if (vdisp_rc.E_PtInRect(pnt.x(), pnt.y())) {
			if ((mOv_MapView.mOper.drawmode() == 2)              // 拖拽动画
					&& (zoomin_rc.E_PtInRect(pnt.x(), pnt.y()))) {
				return bretf;
			}
			// Converts the logical point to window coordinates before handing it to the highlight
			// renderer.
			coord.lp2wp(pnt, point);
			selected_pnt_num = 1;
			selectRender.drawPoint(point.x(), point.y());
			bretf = true;
		}
		return bretf;
	}

	protected boolean DrawFeatureLin(Canvas canvas, IEStruct.shp_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		return true;
	}

	protected boolean DrawFeatureReg(Canvas canvas, IEStruct.shp_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		return true;
	}

	protected boolean DrawFeatureMPnt(Canvas canvas, IEStruct.shp_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		return true;
	}

	protected boolean DrawFeatureMLin(Canvas canvas, IEStruct.shp_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		return true;
	}

	protected boolean DrawFeatureMReg(Canvas canvas, IEStruct.shp_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		return true;
	}


	/**
	 * Same flow as the SHP overload, with the module read from the ED2 feature class.
	 */
	public boolean DrawSelectedFeatureSet(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc) {
		IEStruct.ed2_module mod = null;
		mod = layerEd2.GetFeatureClassEd2().GetModule();
		IEFeatureSet featureSet = layerEd2.GetSelectFeatureSet();
		return (featureSet == null) ? false : DrawFeatureSet(canvas,mod, coord, vdisp_rc, zoomin_rc, featureSet);
	}

	public boolean DrawFeatureSet(Canvas canvas, IEStruct.ed2_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeatureSet featureSet) {
		boolean bretf = false;
		if (featureSet != null) {
			int nFeatures = featureSet.GetFeatureCount();
			IEFeature feature = null;
			for (int index = 0; index < nFeatures; index++) {
				feature = featureSet.GetFeature(index);
				DrawFeature(canvas, mod, coord, vdisp_rc, zoomin_rc,
						feature);
			}
			bretf = true;
		}
		return bretf;
	}

	/**
	 * Dispatch identical to the SHP overload, routed to the ED2-module versions of each
	 * highlighter.
	 */
	public boolean DrawFeature(Canvas canvas, IEStruct.ed2_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc, IEFeature feature) {
		boolean bretf = true;
		if (feature == null) {
			return (!bretf);
		}
		IEGisDB_Base.E_GEO_TYPE feat_type = IEGisDB_Base.E_GEO_TYPE.fromInt(feature.GetGeoType());			
		switch (feat_type) {
		case E_GEO_TYPE_PNT:
		case E_GEO_TYPE_ANNO: {
			DrawFeaturePnt(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_LIN: {
			DrawFeatureLin(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_REG: {
			DrawFeatureReg(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_MPNT: {
			DrawFeatureMPnt(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_MLIN: {
			DrawFeatureMLin(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		case E_GEO_TYPE_MREG: {
			DrawFeatureMReg(canvas, mod, coord, vdisp_rc,
					zoomin_rc, feature);
		}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * ed2_get_pnt with a null entity fills only the index record, whose point is all a point
	 * feature needs. offset(0) is reset before the read.
	 */
	protected boolean DrawFeaturePnt(Canvas canvas, IEStruct.ed2_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		boolean bretf = false;
		int oid = 0;
		IEStruct.ed2_index_pnt index=new IEStruct.ed2_index_pnt();
		IEStruct.lPoint point = new IEStruct.lPoint();
		oid = feature.GetOID();
		index.offset(0);
		mod.ed2_get_pnt(oid, index, null);
		if (vdisp_rc.E_PtInRect(index.point().x(), index.point().y())) {
			if ((mOv_MapView.mOper.drawmode() == 2)              // 拖拽动画
					&& (zoomin_rc.E_PtInRect(index.point().x(),index.point().y()))) {
				return bretf;
			}
			coord.lp2wp(index.point(), point);
			selected_pnt_num = 1;
			selectRender.drawPoint(point.x(), point.y());
			bretf = true;
		}
		return bretf;
	}

	/**
	 * Reads twice. The first read, with no entity, yields the bounding box lrect, so lines outside
	 * the view are rejected without loading points. The second read loads the points. In draw mode
	 * 2, a line whose box is covered by zoomin_rc is skipped.
	 */
	protected boolean DrawFeatureLin(Canvas canvas, IEStruct.ed2_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		boolean bretf = false;
		int oid = 0;
		IEStruct.ed2_index_lin index=new IEStruct.ed2_index_lin();
		IEStruct.lRect rect = new IEStruct.lRect();
		IEStruct.ed2_entity_lin entity=new IEStruct.ed2_entity_lin();
		oid = feature.GetOID();
		index.offset(0);
		mod.ed2_get_lin(oid, index, null);
		if (rect.E_IntersectRect(vdisp_rc, index.lrect())) {
			if ((mOv_MapView.mOper.drawmode() == 2)              // 拖拽动画
					&& (index.lrect().E_IsCovered(zoomin_rc))) {
				return bretf;
			}
			mod.ed2_get_lin(oid, index, entity);
			{
				// Checked before conversion because CheckPtBuff may replace m_wpt and
				// m_wptIntArray.
				CheckPtBuff(entity.pnt_num());	                            	
				coord.fastlp2wp(entity.points(), m_wpt);
				// toIntArray returns the number of ints written, two per point: 7 points give 14,
				// so 7 points are drawn.
				selected_pnt_num = m_wpt.toIntArray(m_wptIntArray) / 2;
				selectRender.drawPolyLine(this.m_wptIntArray, 0, selected_pnt_num);
				bretf = true;
			}
		}
		return bretf;
	}

	protected boolean DrawFeatureReg(Canvas canvas, IEStruct.ed2_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		boolean bretf = false;
		int oid = 0;
		IEStruct.ed2_index_reg index=new IEStruct.ed2_index_reg();
		IEStruct.lRect rect = new IEStruct.lRect();
		IEStruct.ed2_entity_reg entity=new IEStruct.ed2_entity_reg();
		oid = feature.GetOID();
		index.offset(0);
		mod.ed2_get_reg(oid, index, null);
		if (rect.E_IntersectRect(vdisp_rc, index.lrect())) {
			if ((mOv_MapView.mOper.drawmode() == 2) &&                   // 拖拽动画
					(index.lrect().E_IsCovered(zoomin_rc))) {
				return bretf;
			}

			// Second read with the entity loads the ring data and points once the bounding box
			// passed.
			mod.ed2_get_reg(oid, index, entity);
			CheckPtBuff(entity.pnt_num());
			 coord.fastlp2wp(entity.points(), m_wpt);
			m_wpt.toIntArray(m_wptIntArray);
			// The entity's ring array and ring count go unchanged to drawPolygon, together with
			// the packed window points.
			selected_circle = entity.arr();
			selected_num =  entity.circle_num();
			selectRender.drawPolygon(this.m_wptIntArray, selected_circle, selected_num);
			bretf = true;
		}
		return bretf;
	}

	/**
	 * The multi-part highlighters test only zoomin_rc in draw mode 2. They make no vdisp_rc check
	 * before loading the points.
	 */
	protected boolean DrawFeatureMPnt(Canvas canvas, IEStruct.ed2_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		boolean bretf = false;
		int oid = 0;
		IEStruct.ed2_index_mpnt index=new IEStruct.ed2_index_mpnt();
		IEStruct.ed2_entity_mpnt entity=new IEStruct.ed2_entity_mpnt();
		oid = feature.GetOID();
		index.offset(0);
		mod.ed2_get_mpnt(oid, index, null);
		{
			if ((mOv_MapView.mOper.drawmode() == 2)
					&& (index.lrect().E_IsCovered(zoomin_rc))) {
				return bretf;
			}
			mod.ed2_get_mpnt(oid, index, entity);
			CheckPtBuff(entity.pnt_num());
			coord.fastlp2wp(entity.points(), m_wpt);
			// Every converted point is drawn as its own marker; the count is half the ints
			// written.
			selected_pnt_num = m_wpt.toIntArray(m_wptIntArray) / 2;
			selectRender.drawPoints(
					m_wptIntArray, 0, selected_pnt_num);
			bretf = true;
		}
		return bretf;
	}

	protected boolean DrawFeatureMLin(Canvas canvas, IEStruct.ed2_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		boolean bretf = false;
		int oid = 0;
		IEStruct.ed2_index_mlin index=new IEStruct.ed2_index_mlin();
		IEStruct.ed2_entity_mlin entity=new IEStruct.ed2_entity_mlin();
		oid = feature.GetOID();
		index.offset(0);
		mod.ed2_get_mlin(oid, index, null);
		{
			if ((mOv_MapView.mOper.drawmode() == 2)
					&&(index.lrect().E_IsCovered(zoomin_rc))) {
				return bretf;
			}
			mod.ed2_get_mlin(oid, index, entity);
			CheckPtBuff(entity.pnt_num());
			coord.fastlp2wp(entity.points(), m_wpt);
			m_wpt.toIntArray(m_wptIntArray);
			// The line part array and part count from the entity go to drawPolyPolyLine along with
			// the packed points.
			selected_circle = entity.lin();
			selected_num = entity.num();
			selectRender.drawPolyPolyLine(m_wptIntArray, selected_circle,
					selected_num);
			bretf = true;
		}
		return bretf;
	}

	protected boolean DrawFeatureMReg(Canvas canvas, IEStruct.ed2_module mod,
			IEStruct.emap_coord coord, IEStruct.lRect vdisp_rc, IEStruct.lRect zoomin_rc,
			IEFeature feature) {
		boolean bretf = false;
		int oid = 0;
		IEStruct.ed2_index_mreg index=new IEStruct.ed2_index_mreg();
		IEStruct.ed2_entity_mreg entity=new IEStruct.ed2_entity_mreg();
		oid = feature.GetOID();
		index.offset(0);
		mod.ed2_get_mreg(oid, index, null);
		{
			if ((mOv_MapView.mOper.drawmode() == 2)
					&& (index.lrect().E_IsCovered(zoomin_rc))) {
				return bretf;
			}
			mod.ed2_get_mreg(oid, index, entity);
			CheckPtBuff(entity.pnt_num());
			coord.fastlp2wp(entity.points(), m_wpt);
			m_wpt.toIntArray(m_wptIntArray);			
			// Part, ring and shift arrays plus the part count go together to drawPolyPolygon and
			// must come from the same entity read.
			selected_reg = entity.reg();
			selected_circle = entity.arr();
			selected_shift = entity.shift();
			selected_num =  entity.num();
			selectRender.drawPolyPolygon(m_wptIntArray,
					selected_reg, selected_circle, selected_shift,
					selected_num);
			bretf = true;
		}
		return bretf;
	}

	/**
	 * Keeps the four scratch buffers big enough for pnt_num points. Above 10240 points it grows
	 * them to exactly pnt_num if they are smaller. At or below 10240 it shrinks oversized buffers
	 * back to 10240. For example, capacity 10240 with 15000 points grows to 15000; a later 12000
	 * keeps 15000; then 300 shrinks to 10240. Reallocation drops old contents, so it must run
	 * before points are converted, not between conversion and drawing. It always returns true.
	 */
	protected boolean CheckPtBuff(int pnt_num)
    {
		int nbufsize=0;
    	boolean bExpand=false;
    	if(pnt_num<=1024*10)
    	{
    		if(m_ptNum > 1024*10)
    		{
    			bExpand = true;
    			nbufsize = 1024*10;
    		}
    	}
    	else
    	{
    		if(pnt_num>m_ptNum)
    		{
    			bExpand = true;
    			nbufsize = pnt_num;
    		}
    	}
    	if(bExpand)
    	{
    		// All four buffers are replaced together so their capacities stay equal: two ints per
    		// point for the int arrays and one entry per point for the point arrays.
    		gWpoints = new int[nbufsize*2];
    		m_wptIntArray=new int[2*nbufsize];    		
    		m_wpt=new IEStruct.Array<IEStruct.lPoint>(IEStruct.lPoint.class, nbufsize);    		
    		gArrayPnts = new IEStruct.Array<IEStruct.lPoint>(IEStruct.lPoint.class, nbufsize);
    		m_ptNum = nbufsize;    		
    	}    	
    	return true;
    }
    /**
     * Returns 1 and writes the matched segment's symbol ID into nSymbParam[0] when the feature's
     * value in the renderer's field equals a segment value. It returns 0 when any argument is
     * null, the renderer is not enabled, the feature has no row, or no segment matches. Segments
     * are tested in order and the first match wins: with segments "A"→5 and then "A"→9, the symbol
     * is 5.
     */
    protected int GetRendererInfo(IERenderer pRenderer,IEFeature pFeat,int nSymbParam[])
    {
    	int nFlag=0;
    	if(pRenderer!=null && pFeat!=null && nSymbParam!=null && pRenderer.GetEnable()>0)
        {
    		IERendererUniqueValue pUniqueValue = pRenderer.As(IERendererUniqueValue.class);
        	IERow pRow=pFeat.GetRow();
        	if(pRow==null)
        	{
        		return 0;
        	}
        	IEGisDB_Base.ATT_FIELD_TYPE FieldType;
        	String rfldname = pUniqueValue.GetFieldName();
        	for(int nSeg=0;nSeg<pUniqueValue.GetSegmentCount();++nSeg)
        	{
        		IEStruct.HdRenderer_UniqueValue_Segment pSegment = pUniqueValue.GetSegment(nSeg);
        		if(pSegment==null)
        		{
        			continue;
        		}
            	FieldType=IEGisDB_Base.ATT_FIELD_TYPE.fromInt(pUniqueValue.GetFieldType());
            	if(FieldType== IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_BINARY ||
            			FieldType==IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DATETIME || 
            			FieldType== IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING)
            	{
            		// String, binary and date-time fields are compared as text with the segment's
            		// chValue.
            		String st=pRow.GetStringValue(rfldname);            		            		
            		if(st.equals(pSegment.chValue()))
            		{
            			nSymbParam[0]=pSegment.symbolId();
            			nFlag=1;
            			break;
            		}
            	}
            	else if(FieldType==IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE)
            	{
            		double db = pRow.GetDoubleValue(rfldname);
            		// A double field needs an exact == match, so a stored 1.0000001 does not match
            		// a segment value of 1.0.
            		if(db == pSegment.dValue())
            		{
            			nSymbParam[0]=pSegment.symbolId();
            			nFlag=1;
            			break;
            		}
            	}            	
            	else if(FieldType==IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG)
            	{
            		if(pRow.GetLongValue(rfldname) == pSegment.iValue())
            		{
            			nSymbParam[0]=pSegment.symbolId();
            			nFlag=1;
            			break;
            		}
            	}
        	}
        }   
    	return nFlag;
    }
    
    /**
     * Returns one type per label field ID, in the same order, using ATT_FIELD_TYPE_NULL where the
     * table has no such field. It returns null for a null table or an empty ID list. The drawers
     * compute it once per layer and pass it to GetViewLable with the same IDs.
     */
    protected IEGisDB_Base.ATT_FIELD_TYPE[] GetFieldTypes(IETable table, int[] labelFieldIds)
	{
		if (table == null)
		{
			return null;
		}
		if (labelFieldIds == null || labelFieldIds.length <= 0)
		{
			return null;
		}
		IEGisDB_Base.ATT_FIELD_TYPE fieldTypes[] = new IEGisDB_Base.ATT_FIELD_TYPE[labelFieldIds.length];
		IEField tempField = null;
		for (int i = 0; i < labelFieldIds.length; i++)
		{
			IEGisDB_Base.ATT_FIELD_TYPE fieldType = IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_NULL;
			tempField = table.GetField(labelFieldIds[i]);
			if (tempField != null)
			{
				fieldType = tempField.GetFieldType();
			}
			fieldTypes[i] = fieldType;
		}
		return fieldTypes;
	}

	/**
	 * Builds a label by joining the row's values for the label fields with "+". Doubles are
	 * formatted with two decimals and date-times as yyyy-MM-dd HH:mm:ss, while anything else uses
	 * its string form. It returns null for oid <= 0, a null table, or empty IDs or types.
	 * fieldTypes must be at least as long as labelFieldIds.
	 */
	protected String GetViewLable(int oid, IETable table, int[] labelFieldIds, IEGisDB_Base.ATT_FIELD_TYPE fieldTypes[])
	{
		String tempString = null;
		if (oid <= 0 || table == null)
		{
			return tempString;
		}
		if (labelFieldIds == null || labelFieldIds.length <= 0)
		{
			return tempString;
		}
		if (fieldTypes == null || fieldTypes.length <= 0)
		{
			return tempString;
		}
		Object object = table.GetRowValue(oid, labelFieldIds[0]);
		// From here the result is never null; a missing first value leaves it empty so far.
		tempString = "";
		if (object != null)
		{
			if (fieldTypes[0] == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE)
			{
				// Two decimals in the default locale: 3.14159 becomes "3.14".
				tempString += String.format("%.2f", object);
			}
			else if (fieldTypes[0] == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DATETIME)
			{
				// A date-time value is expected to arrive as a Calendar; any other object type
				// here would fail the cast.
				Calendar cT = (Calendar) object;
               SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               String ttt = sdf.format(cT.getTime());
               tempString += ttt;
			}
			else
			{
				tempString += object;
			}
		}
		// Each field after the first always adds "+", followed by the value only when it is
		// non-null. The values "A", null and 7 give "A++7".
		for (int i = 1; i < labelFieldIds.length; i++)
		{
			Object tempObject = table.GetRowValue(oid, labelFieldIds[i]);
			if (tempObject == null)
			{
				tempString += "+";
			}
			else
			{
				if (fieldTypes[i] == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE)
				{
					tempString += "+";
					tempString += String.format("%.2f", tempObject);
				}
				else if (fieldTypes[i] == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DATETIME)
				{
					Calendar cT = (Calendar) tempObject;
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String ttt = sdf.format(cT.getTime());
					tempString += "+";
					tempString += ttt;
				}
				else
				{
					tempString += "+";
					tempString += tempObject;
				}
			}
		}
		return tempString;
	}
	
	/**
	 * Draws the visible tiles of an EDT raster layer. Two passes first measure each tile row's
	 * screen height and each tile column's screen width, along with the pixels clipped off at the
	 * layer edges. A third pass then decodes each tile and draws its trimmed bitmap into
	 * consecutive screen boxes. Heights come only from the first column and widths only from the
	 * first row, so all tiles in a row share one height and all tiles in a column share one width.
	 */
	protected void ShowRasterLayerEdt(Canvas canvas, IELayerRasterEdt layerEdt, 
	    		IEStruct.emap_coord coord)
	{
	    	mClock.Begin();
			// A zero handle means no layer data, so nothing is drawn and the clock started above
			// is left running.
			if(layerEdt.GetHandle()==0) return;
			IEStruct.edt_layer layer;
			layer=layerEdt.GetLayer();	
			IEStruct.edt_entity_tile edt_tile = new IEStruct.edt_entity_tile();
			IEStruct.IDisp_Raster rang =new IEStruct.IDisp_Raster();
			layerEdt.GetDispRange(rang);			
			int i,j;
			IEStruct.f64Point tl_dlp = new IEStruct.f64Point();
			IEStruct.f64Point br_dlp = new IEStruct.f64Point();
			IEStruct.lPoint tl_wlp = new IEStruct.lPoint();
			IEStruct.lPoint br_wlp = new IEStruct.lPoint();
			IEStruct.f64Rect rect_m = new IEStruct.f64Rect();
			layerEdt.GetLayerRange(rect_m);
			// Empty range: a negative maximum, or a minimum above the maximum, in either
			// direction. col_min 3 with col_max 2 draws nothing.
			if(rang.col_max()<0 ||	rang.col_min() > rang.col_max()
			|| rang.row_max()<0 || rang.row_min() > rang.row_max())
			{
				return;
			}
			ArrayList<Integer> alCol=new ArrayList<Integer>();
			ArrayList<Integer> alRow=new ArrayList<Integer>();
			ArrayList<Integer> alClip_left=new ArrayList<Integer>();
			ArrayList<Integer> alClip_right=new ArrayList<Integer>();
			ArrayList<Integer> alClip_top=new ArrayList<Integer>();
			ArrayList<Integer> alClip_bottom=new ArrayList<Integer>();
			int cw = 0;
			int rh = 0;			
			// With a translator, tile corners are projected before conversion to logical units;
			// without one they are used as read.
			IEPJTranslator pjTranslator = map.GetTranslator();
			IEStruct.f64Point point64 = new IEStruct.f64Point();
			int nStandardMeridian =0;
			IEStruct.Spatial_Ref spatial_Ref=new IEStruct.Spatial_Ref();
			map.GetSpatialRef(spatial_Ref);
			nStandardMeridian =spatial_Ref.zone();
			int dimension =map.GetPrecision();
	        IEStruct.f643Point point64_1=new IEStruct.f643Point();
	        int standardParallel1 = 10000;
			IEStruct.l4Point point2=new IEStruct.l4Point();
			// screen position of the first visible row's top-left corner
			int t_screen_left=0,t_screen_top=0;
			boolean bFirst = true;
			for (i = rang.row_min(); i <= rang.row_max(); i++)
			{		
				alClip_bottom.add(0);
				alClip_top.add(0);
				alRow.add(0);
				int index = i - rang.row_min();
				// Tile bounds in data units are the origin plus the index times the tile size,
				// where tile size is pixels times resolution. With tile_rows 256 and resolution 2,
				// row 3 starts at oxy.y + 1536.
				tl_dlp.x(layer.hd().oxy().x() + rang.col_min() 
					* (layer.hd().tile_cols()*layer.hd().resolution()));
				tl_dlp.y(layer.hd().oxy().y() + i 
					* (layer.hd().tile_rows()*layer.hd().resolution()));
				br_dlp.x(tl_dlp.x() + layer.hd().tile_cols()
					*layer.hd().resolution());
				br_dlp.y(tl_dlp.y()  + layer.hd().tile_rows()*
					layer.hd().resolution());
				// The row pass clamps only the x edges to the layer range. For y it also records
				// the clipped amount in pixels, which later trims the source bitmap.
				if (tl_dlp.x() < rect_m.xmin()) tl_dlp.x(rect_m.xmin());
				if (br_dlp.x() > rect_m.xmax()) br_dlp.x(rect_m.xmax());
				if (tl_dlp.y() < rect_m.ymin())
				{
					// pix is in map units and is divided by resolution to give tile pixels: 60 map
					// units past the edge at resolution 2 clips 30 pixels.
					double pix = Math.abs(tl_dlp.y() - rect_m.ymin());
					tl_dlp.y(rect_m.ymin());
			    	alClip_top.set(index, (int) (pix/layer.hd().resolution()));	
				}
				if (br_dlp.y() > rect_m.ymax())
				{
					double pix = Math.abs(br_dlp.y() - rect_m.ymax());
					br_dlp.y(rect_m.ymax());
			    	alClip_bottom.set(index, (int) (pix/layer.hd().resolution()));					    	
				}
				if(pjTranslator!=null){					 
				 pjTranslator.Translator(tl_dlp.x(), tl_dlp.y(), point64);
				 tl_dlp.x(point64.x());
				 tl_dlp.y(point64.y());
				 pjTranslator.Translator(br_dlp.x(), br_dlp.y(), point64);
				 br_dlp.x(point64.x());
				 br_dlp.y(point64.y());
				 }
		        point64_1.x(tl_dlp.x());
		        point64_1.y(tl_dlp.y());
				point2.fromFPoint(point64_1, nStandardMeridian, dimension,standardParallel1);				
				tl_wlp.x(point2.x());
				tl_wlp.y(point2.y());
				point64_1.x(br_dlp.x());
				point64_1.y(br_dlp.y());
				point2.fromFPoint(point64_1, nStandardMeridian, dimension,standardParallel1);
				br_wlp.x(point2.x());
				br_wlp.y(point2.y());
				// The screen top-left takes the tile's minimum x and maximum y, and the second
				// corner takes the opposite pair. rh is therefore the row's height in pixels.
				IEStruct.lPoint pt2= coord.lp2wp(tl_wlp.x(), br_wlp.y());  
		        int screen_left = pt2.x();
	            int screen_top = pt2.y();
				pt2= coord.lp2wp( br_wlp.x(), tl_wlp.y());					
				rh = (Math.abs(screen_top - pt2.y()));
				alRow.set(index,rh);
				// The first row with a positive height fixes where drawing starts; rows that
				// project to zero height do not move it.
				if (rh > 0 && bFirst)
				{
					t_screen_left = screen_left;
					t_screen_top = screen_top;
					bFirst = false;
				}
			}
			// Mirrors the row pass for each column at row_min, recording left and right clip
			// pixels and the column's width in pixels.
			for (j = rang.col_min(); j <= rang.col_max(); j++)
			{
				alClip_left.add(0);
				alClip_right.add(0);
				alCol.add(0);
				int index = j - rang.col_min();
				tl_dlp.x(layer.hd().oxy().x() + j 
					* (layer.hd().tile_cols()*layer.hd().resolution()));
				tl_dlp.y(layer.hd().oxy().y() + rang.row_min()
					* (layer.hd().tile_rows()*layer.hd().resolution()));
	    	    br_dlp.x(tl_dlp.x() + layer.hd().tile_cols()*
					layer.hd().resolution());
	    	    br_dlp.y(tl_dlp.y() + layer.hd().tile_rows()*
					layer.hd().resolution());
				if (tl_dlp.x() < rect_m.xmin())
				{
					double pix = Math.abs(tl_dlp.x() - rect_m.xmin());
					tl_dlp.x(rect_m.xmin());
			    	alClip_left.set(index, (int) (pix/layer.hd().resolution()));					    	
				}
				if (br_dlp.x() > rect_m.xmax())
				{
					double pix = Math.abs(br_dlp.x() - rect_m.xmax());
					br_dlp.x(rect_m.xmax());
			    	alClip_right.set(index, (int) (pix/layer.hd().resolution()));					    	
				}
				
				if (tl_dlp.y() < rect_m.ymin()) tl_dlp.y(rect_m.ymin());
				if (br_dlp.y() > rect_m.ymax()) br_dlp.y(rect_m.ymax());										
				if(pjTranslator!=null){					 
					 pjTranslator.Translator(tl_dlp.x(), tl_dlp.y(), point64);
					 tl_dlp.x(point64.x());
					 tl_dlp.y(point64.y());
					 pjTranslator.Translator(br_dlp.x(), br_dlp.y(), point64);
					 br_dlp.x(point64.x());
					 br_dlp.y(point64.y());
			    }
                point64_1.x(tl_dlp.x());
                point64_1.y(tl_dlp.y());
                point2.fromFPoint(point64_1, nStandardMeridian, dimension,standardParallel1);
				tl_wlp.x(point2.x());
				tl_wlp.y(point2.y());  
                point64_1.x(br_dlp.x());
                point64_1.y(br_dlp.y());
                point2.fromFPoint(point64_1, nStandardMeridian, dimension,standardParallel1);
				br_wlp.x(point2.x());
				br_wlp.y(point2.y()); 
				IEStruct.lPoint pt2=coord.lp2wp(tl_wlp.x(), br_wlp.y());
				int screen_left = pt2.x();
	            pt2=coord.lp2wp(br_wlp.x(),tl_wlp.y());
				cw = (Math.abs(screen_left - pt2.x()));
                alCol.set(index,cw);          
			}
			// The measuring passes and the decoding pass are logged as separate timings.
			mClock.End();
			mClock.LogTimeUse();
			mClock.Begin();
			Rect dcrect = new Rect();
			Rect dDrect = new Rect();
			Bitmap bmp;
			for (i = rang.row_min(); i <= rang.row_max(); i++)
			{
				int index = i - rang.row_min();
				// Each row after the first is placed above the previous one by its own height,
				// because row index grows with data y while canvas y grows downward. With heights
				// 256 and 250, the tops are T and then T-250.
				if (index > 0)
				{
					t_screen_top -= alRow.get(index);
				}
				int t_screen_left1=t_screen_left;
				for (j = rang.col_min(); j <= rang.col_max(); j++)
				{
					int index1 = j - rang.col_min();
					// Tiles are stored row-major as tile number col_num*i + j; with col_num 40,
					// row 3 column 5 is tile 125.
					layer.get_tile(layer.hd().col_num()*i+j,edt_tile);			
					bmp=BitmapFactory.decodeByteArray(edt_tile.tile_data(), 0,edt_tile.length());
					dcrect.left = t_screen_left1;
					dcrect.top=t_screen_top;
					dcrect.right=t_screen_left1+alCol.get(index1);
					dcrect.bottom=t_screen_top+alRow.get(index);
					   
					// The source rectangle trims clipped pixels. In x it runs from the left clip
					// to tile_cols minus the right clip. In y it starts at the count clipped past
					// ymax and ends at tile_rows minus the count clipped below ymin. A 256-row
					// tile with 40 pixels past ymax and 10 below ymin uses rows 40 to 246.
					dDrect.left=alClip_left.get(index1);
					dDrect.top=alClip_bottom.get(index);
					dDrect.right=layer.hd().tile_cols()+dDrect.left-alClip_left.get(index1)-alClip_right.get(index1);
					dDrect.bottom=layer.hd().tile_rows()+dDrect.top-alClip_top.get(index)-alClip_bottom.get(index);						  
					// A tile that fails to decode leaves a gap, but the column position still
					// advances, so later tiles stay aligned.
					if(bmp!=null){
						canvas.drawBitmap(bmp, dDrect, dcrect, paint);
					}
					t_screen_left1 += alCol.get(index1);
				}
			}
			mClock.End();
			mClock.LogTimeUse();
	       
	}
	
	
	
    protected void ShowRasterWeb(Canvas canvas, IELayerRasterWeb webLayer, IEStruct.emap_coord coord, double zoomFactor,
                                      double mapPrecision) {
        new IEStruct.web_module(webLayer,webLayer.GetHandle());        
        webLayer.ReadyZoom(zoomFactor);
    }
    
    /**
     * Same setup as the ED2 layer drawer, using the annotation feature class's ED2 module. Only
     * the annotation geometry type is drawn, and no selection renderer is prepared. The coordinate
     * system is always the map view's.
     */
    protected void ShowAnnotationLayer(Canvas canvas,IELayerAnnotation layerAnnotation)
	{
    	int nSymbolID = 1;
    	IEStruct.ed2_module mod; 		
    	IEStruct.emap_coord coord = mMapView.GetCoord();
    	IEGisDB_Base.E_GEO_TYPE geo_type;
    	IEFeatureClassAnnotation featclass = layerAnnotation.GetFeatureClassAnnotation();
    	mod = featclass.GetModule();
    	geo_type = featclass.GetGeoType();
    	nSymbolID = layerAnnotation.GetSymbolId();
    	nSymbolID = (nSymbolID<=0)? 1 : nSymbolID;
    	{
    		IESymbol symbol=layerAnnotation.GetSymbol();
    		paint.symbol=symbol;
    	}    	
		getGeoRender().begin(canvas, paint);		
		double scale = coord.dev2map().scale();
		mMapView.GetOperData(mOv_MapView.mOper);
		IEStruct.lRect vdisp_rc = coord.vdisp_rc();
		IEStruct.lRect zoomin_rc = new IEStruct.lRect();
		IEStruct.lPoint point=coord.wp2lp(mOv_MapView.mOper.fb1().part0().xmin(), mOv_MapView.mOper.fb1().part0().ymin());
		zoomin_rc.xmin(point.x());
		zoomin_rc.ymin(point.y());
		coord.wp2lp(mOv_MapView.mOper.fb1().part0().xmax(), mOv_MapView.mOper.fb1().part0().ymax(), point);
		zoomin_rc.xmax(point.x());
		zoomin_rc.ymax(point.y());
		zoomin_rc.E_NormalizeRect();
		switch(geo_type)
		{
			case E_GEO_TYPE_ANNO:
			{
				 ShowFeatureClassAnnotation(canvas, layerAnnotation, mod,coord,scale,vdisp_rc,zoomin_rc,nSymbolID);
			}
			break;
			default:
				break;
		}
	}	
	 protected abstract void ShowFeatureClassAnnotation(Canvas canvas, IELayerAnnotation layerAnnotation,
				IEStruct.ed2_module mod,
				IEStruct.emap_coord coord,
				double scale,
				IEStruct.lRect vdisp_rc,
				IEStruct.lRect zoomin_rc, int nSymbolID);
			
/**
 * Concrete renderer returned by Create. Its ED2 and annotation drawers take feature OIDs from a
 * spatial query of the visible rectangle when mUseIndex is set, or walk OIDs 1..index_num
 * otherwise. Each feature is drawn with the layer symbol or a unique-value override, its label is
 * queued, and every drawer ends with the selection highlight, except annotation.
 */
private static class OV_IndexMapRender extends OV_MapRender {

	OV_IndexMapRender(OV_MapView mv) {
		super(mv);
	}
	
	protected void ShowEd2FeatureClassPnt(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		int oid = 0 ,index_num=0;
		int index_array[] = null;
		IEFeatureClassVectorEd2 featclass = layerEd2.GetFeatureClassEd2();
		if(mUseIndex)
		{
			// Query tolerance is 2*2*scale, so at scale 2.5 it is 10 map units. An empty or null
			// result ends the drawer at once, without the selection pass.
			index_array  = featclass.Query(vdisp_rc.clone(), 2*2*scale);
			if(index_array==null || index_array.length<=0)
			{
				return;
			}
			index_num = index_array.length;
		}
		else
		{
			// The fallback walks OIDs 1 to index_num as given by the module header.
			index_num = mod.hd().index_num();
			if(index_num<=0)
				return;
		}
		IEStruct.ed2_index_pnt index = new IEStruct.ed2_index_pnt();
		IEStruct.lPoint point = new IEStruct.lPoint();
		IEStruct.lPoint pnt=new IEStruct.lPoint();
		boolean lbl_visible=layerEd2.GetLableVisible();
		int lbl_fld_id[] = layerEd2.GetLabelFieldIDs();
		IETable pTable = featclass.GetTable();	
		// Field types are looked up once per layer, not once per feature.
		IEGisDB_Base.ATT_FIELD_TYPE fld_type[] = GetFieldTypes(pTable, lbl_fld_id);
		String st;
		double x, y;
		int nSymParam[] = new int[1];
		for (int i=0; i<index_num; i++)
		{
			if(mUseIndex)
				oid=index_array[i];
			else
				oid=i+1;
			index.offset(0);
			mod.ed2_get_pnt(oid, index, null);
			pnt.x(index.point().x());
			pnt.y(index.point().y());
			if ((mOv_MapView.mOper.drawmode() == 2) && (zoomin_rc.E_PtInRect(pnt.x(), pnt.y())))
			{
				continue;
			}
			coord.lp2wp(pnt, point);
			x = point.x();
			y = point.y();
			Boolean bChgSym=false;
			IEFeature feature = layerEd2.GetFeatureClass().GetFeature(oid);
			IERenderer pRender = layerEd2.GetRenderer();
			// A unique-value match swaps in that segment's symbol for this feature only. begin is
			// called again so the renderer uses the new paint, and right after drawing the layer
			// symbol is restored the same way.
			if(GetRendererInfo(pRender, feature, nSymParam)>0)
			{
				IESymbol pSymb=mOv_MapView.getMap().GetSymbolManager().GetSymbol(nSymParam[0]);
				if(pSymb!=null)
				{
					{
						paint.symbol=pSymb;
						getGeoRender().begin(canvas, paint);
						bChgSym=true;
					}
				}
			}
			getGeoRender().drawPoint((int) x, (int) y);
			if(bChgSym)
			{
				{
					paint.symbol=layerEd2.GetSymbol();
					getGeoRender().begin(canvas, paint);
					bChgSym=false;
				}
			}
			if(!lbl_visible)
			{
				continue;
			}
			st= GetViewLable(oid, pTable, lbl_fld_id, fld_type);
			// Null or empty label strings are not queued for points.
			if(st ==null || st.equals(""))
			{
				continue;
			}
			mLabelManager.addPnt(st, (int) x, (int) y);
		}
		// The selection is drawn after all features so the highlights lie on top of them.
		DrawSelectedFeatureSet(canvas, layerEd2, coord, vdisp_rc, zoomin_rc);
	}
	protected void ShowEd2FeatureClassLin(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		int oid = 0, lin_num = 0;
		int index_array[]=null;
		IEFeatureClassVectorEd2 featclass = layerEd2.GetFeatureClassEd2();
		if(mUseIndex)
		{
			index_array  = featclass.Query(vdisp_rc.clone(), 2*2*scale);
			if(index_array==null || index_array.length<=0)
			{
				return;
			}
			lin_num = index_array.length;
		}
		else
		{
			lin_num = mod.hd().index_num();
			if(lin_num<=0)
				return;
		}
		IEStruct.ed2_index_lin index =new IEStruct.ed2_index_lin();			
		IEStruct.ed2_entity_lin entity=new IEStruct.ed2_entity_lin();
		boolean lbl_visible=layerEd2.GetLableVisible();		
		int lbl_fld_id[] = layerEd2.GetLabelFieldIDs();		
		IETable pTable = featclass.GetTable();
		IEGisDB_Base.ATT_FIELD_TYPE fld_type[] = GetFieldTypes(pTable,lbl_fld_id);
		String st;
		int nSymParam[] = new int[1];
		for (int i=0; i<lin_num; i++)
		{
			if(mUseIndex)
				oid=index_array[i];
			else
				oid=i+1;
			index.offset(0);
			// Bounds are read first with no entity, so a line covered by zoomin_rc in draw mode 2
			// is skipped before its points load.
			mod.ed2_get_lin(oid, index, null);			
			if ((mOv_MapView.mOper.drawmode() == 2) && (index.lrect().E_IsCovered(zoomin_rc)))
				continue;
			mod.ed2_get_lin(oid, index, entity);
			{					
				// Checked before every conversion because CheckPtBuff may replace gArrayPnts and
				// gWpoints.
				CheckPtBuff(entity.pnt_num());	                            	
				coord.fastlp2wp(entity.points(), gArrayPnts);
				// Half the ints written gives the point count passed to drawPolyLine.
				int length = gArrayPnts.toIntArray(gWpoints)/2;	                    		
				Boolean bChgSym=false;
				IEFeature feature = layerEd2.GetFeatureClass().GetFeature(oid);
				IERenderer pRender = layerEd2.GetRenderer();
				if(GetRendererInfo(pRender, feature, nSymParam)>0)
				{
					IESymbol pSymb=mOv_MapView.getMap().GetSymbolManager().GetSymbol(nSymParam[0]);
					if(pSymb!=null)
					{
						{
							paint.symbol=pSymb;
							getGeoRender().begin(canvas, paint);
							bChgSym=true;
						}
					}
				}
				getGeoRender().drawPolyLine(gWpoints,0, length);				
				if(bChgSym)
				{
					{
						paint.symbol=layerEd2.GetSymbol();
						getGeoRender().begin(canvas, paint);
						bChgSym=false;
					}
				}					
				if(!lbl_visible)
				{
					continue;
				}
				st =GetViewLable(oid, pTable, lbl_fld_id, fld_type);
				// The label goes in with the converted window points in gArrayPnts, and the string
				// is queued whatever its value.
				mLabelManager.addLin(st,gArrayPnts);					
			}
		}
		DrawSelectedFeatureSet(canvas,layerEd2, coord, vdisp_rc, zoomin_rc);
	}
	/**
	 * The entity's ring array and ring count go to drawPolygon with the packed points; the label
	 * uses the converted outline points.
	 */
	protected void ShowEd2FeatureClassReg(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		int oid = 0, lin_num = 0;
		int index_array[]=null;
		IEFeatureClassVectorEd2 featclass = layerEd2.GetFeatureClassEd2();
		if(mUseIndex)
		{
			index_array  = featclass.Query(vdisp_rc.clone(), 2*2*scale);
			if(index_array==null || index_array.length<=0)
			{
				return;
			}
			lin_num = index_array.length;
		}
		else
		{
			lin_num = mod.hd().index_num();
			if(lin_num<=0)
				return;
		}
		IEStruct.ed2_index_reg index = new IEStruct.ed2_index_reg();
		IEStruct.ed2_entity_reg entity = new IEStruct.ed2_entity_reg();
		boolean lbl_visible=layerEd2.GetLableVisible();		
		int lbl_fld_id[] = layerEd2.GetLabelFieldIDs();		
		IETable pTable=featclass.GetTable();
		IEGisDB_Base.ATT_FIELD_TYPE fld_type[] = GetFieldTypes(pTable,lbl_fld_id);
		String st;
		int nSymParam[] = new int[1];
		for (int i=0; i<lin_num; i++)
		{
			if(mUseIndex)
				oid=index_array[i];
			else
				oid=i+1;
			index.offset(0);
			mod.ed2_get_reg(oid, index, null);
			if ((mOv_MapView.mOper.drawmode() == 2) && (index.lrect().E_IsCovered(zoomin_rc)))
				continue;
			mod.ed2_get_reg(oid, index, entity);
			CheckPtBuff(entity.pnt_num());						
			coord.fastlp2wp( entity.points(), gArrayPnts);	
			gArrayPnts.toIntArray(gWpoints);
			int circle[] = entity.arr();
			int circle_num = entity.circle_num();
			Boolean bChgSym=false;
			IEFeature feature = layerEd2.GetFeatureClass().GetFeature(oid);
			IERenderer pRender = layerEd2.GetRenderer();
			if(GetRendererInfo(pRender, feature, nSymParam)>0)
			{
				IESymbol pSymb=mOv_MapView.getMap().GetSymbolManager().GetSymbol(nSymParam[0]);
				if(pSymb!=null)
				{		
					{
						paint.symbol=pSymb;
						getGeoRender().begin(canvas, paint);
						bChgSym=true;
					}
				}
			}
			getGeoRender().drawPolygon(gWpoints, circle, circle_num);				
			if(bChgSym)
			{
				{
					paint.symbol=layerEd2.GetSymbol();
					getGeoRender().begin(canvas, paint);
					bChgSym=false;
				}
			}					
			if(!lbl_visible)
			{
				continue;
			}
			st = GetViewLable(oid, pTable, lbl_fld_id, fld_type);
			mLabelManager.addReg(st,gArrayPnts);			
		}
		DrawSelectedFeatureSet(canvas,layerEd2, coord,  vdisp_rc, zoomin_rc);
	}
	/**
	 * Multi-point features get no unique-value override; every point is drawn with the layer
	 * symbol.
	 */
	protected void ShowEd2FeatureClassMPnt(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		int oid = 0, lin_num = 0;
		int index_array[] = null;
		IEFeatureClassVectorEd2 featclass = layerEd2.GetFeatureClassEd2();
		if(mUseIndex)
		{
			index_array = featclass.Query(vdisp_rc.clone(), 2*2*scale);
			if(index_array==null || index_array.length<=0)
			{
				return;
			}
			lin_num = index_array.length;
		}
		else
		{
			lin_num = mod.hd().index_num();
			if(lin_num<=0)
			{
				return;
			}
		}
		IEStruct.ed2_index_mpnt index =new IEStruct.ed2_index_mpnt();
		IEStruct.ed2_entity_mpnt entity =new IEStruct.ed2_entity_mpnt();
		boolean lbl_visible = layerEd2.GetLableVisible();
		int lbl_fld_id[] = layerEd2.GetLabelFieldIDs();		
		IETable pTable = featclass.GetTable();
		IEGisDB_Base.ATT_FIELD_TYPE fld_type[] = GetFieldTypes(pTable,lbl_fld_id);
		String st;
		for (int i=0; i<lin_num; i++)
		{						
			if(mUseIndex)
				oid = index_array[i];
			else 
				oid=i+1;
			index.offset(0);
			mod.ed2_get_mpnt(oid, index, null);
			{
				if ((mOv_MapView.mOper.drawmode() == 2)&& (index.lrect().E_IsCovered(zoomin_rc)))
					continue;
			}
			mod.ed2_get_mpnt(oid, index, entity);
			CheckPtBuff(entity.pnt_num());
			coord.fastlp2wp(entity.points(), gArrayPnts);
			// length counts ints, so length/2 points are drawn.
			int length = gArrayPnts.toIntArray(gWpoints);
			getGeoRender().drawPoints(gWpoints, 0, length/2);				
			if(!lbl_visible){
				continue;
			}
			st = GetViewLable(oid, pTable, lbl_fld_id, fld_type);	
			mLabelManager.addmpnt(st, gArrayPnts);			
		}
		DrawSelectedFeatureSet(canvas, layerEd2, coord, vdisp_rc, zoomin_rc);
	}
	/**
	 * Multi-lines are drawn from the entity's part array and part count over the shared packed
	 * points, with the layer symbol only.
	 */
	protected void ShowEd2FeatureClassMLin(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		int oid = 0, lin_num = 0;
		int index_array[] = null;
		IEFeatureClassVectorEd2 featclass = layerEd2.GetFeatureClassEd2();
		if(mUseIndex)
		{
			index_array = featclass.Query(vdisp_rc.clone(), 2*2*scale);
			if(index_array==null || index_array.length<=0)
			{
				return;
			}
			lin_num = index_array.length;
		}
		else
		{
			lin_num = mod.hd().index_num();
			if(lin_num<=0)
			{
				return;
			}
		}
		IEStruct.ed2_index_mlin index = new IEStruct.ed2_index_mlin();
		IEStruct.ed2_entity_mlin entity = new IEStruct.ed2_entity_mlin();
		boolean lbl_visible=layerEd2.GetLableVisible();
		int lbl_fld_id[] = layerEd2.GetLabelFieldIDs();
		IETable pTable=featclass.GetTable();
		IEGisDB_Base.ATT_FIELD_TYPE fld_type[] = GetFieldTypes(pTable,lbl_fld_id);
		String st;
		for (int i=0; i<lin_num; i++)
		{						
			if(mUseIndex)
				oid = index_array[i];
			else
				oid=i+1;
			index.offset(0);
			mod.ed2_get_mlin(oid, index, null);
			{
				if ((mOv_MapView.mOper.drawmode() == 2) && (index.lrect().E_IsCovered(zoomin_rc)))
				{
					continue;
				}
			}
			mod.ed2_get_mlin(oid, index, entity);
			 CheckPtBuff(entity.pnt_num());
			 coord.fastlp2wp(entity.points(), gArrayPnts);				
			gArrayPnts.toIntArray(gWpoints);
			int lin[] = entity.lin();
			int num = entity.num();
			getGeoRender().drawPolyPolyLine(gWpoints, lin, num);				
			if(!lbl_visible){
				continue;
			}
			st = GetViewLable(oid, pTable, lbl_fld_id, fld_type);	
			mLabelManager.addmlin(st, gArrayPnts);	
		}
		DrawSelectedFeatureSet(canvas, layerEd2, coord, vdisp_rc, zoomin_rc);
	}
	/**
	 * Multi-regions pass the part, ring and shift arrays and the part count straight to
	 * drawPolyPolygon, with the layer symbol only.
	 */
	protected void ShowEd2FeatureClassMReg(Canvas canvas, IELayerVectorEd2 layerEd2,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		int oid = 0, lin_num = 0;
		int index_array[]=null;
		IEFeatureClassVectorEd2 featclass = layerEd2.GetFeatureClassEd2();
		if(mUseIndex)
		{
			index_array  = featclass.Query(vdisp_rc.clone(), 2*2*scale);
			if(index_array==null || index_array.length<=0)
			{
				return;
			}
			lin_num = index_array.length;
		}
		else
		{
			lin_num = mod.hd().index_num();
			if(lin_num<=0)
			{
				return;
			}
		}
		IEStruct.ed2_index_mreg index=new IEStruct.ed2_index_mreg();
		IEStruct.ed2_entity_mreg entity=new IEStruct.ed2_entity_mreg();
		boolean lbl_visible = layerEd2.GetLableVisible();
		int lbl_fld_id[] = layerEd2.GetLabelFieldIDs();
		IETable pTable=featclass.GetTable();
		IEGisDB_Base.ATT_FIELD_TYPE fld_type[] = GetFieldTypes(pTable,lbl_fld_id);
		String st;
		for (int i=0; i<lin_num; i++) 
		{						
			if(mUseIndex)
				oid = index_array[i];
			else
				oid=i+1;
			index.offset(0);
			mod.ed2_get_mreg(oid, index, null);
			{
				if ((mOv_MapView.mOper.drawmode() == 2)&& (index.lrect().E_IsCovered(zoomin_rc)))
				{
					continue;
				}
			}
			mod.ed2_get_mreg(oid, index, entity);
			CheckPtBuff(entity.pnt_num());	
			coord.fastlp2wp(entity.points(), gArrayPnts);				
			gArrayPnts.toIntArray(gWpoints);
			int reg[] = entity.reg();
			int arr[] = entity.arr();
			int shift[] = entity.shift();
			int num = entity.num();
			getGeoRender().drawPolyPolygon(gWpoints, reg, arr, shift, num);				
			if(!lbl_visible){
				continue;
			}
			st = GetViewLable(oid, pTable,lbl_fld_id,fld_type);
			mLabelManager.addmreg(st, gArrayPnts);	
		}
		DrawSelectedFeatureSet(canvas,layerEd2, coord, vdisp_rc, zoomin_rc );
	}
	
	/**
	 * SHP points are read directly by OID with ShpGetPoint. Symbol overrides, labels and the
	 * selection pass work as in the ED2 point drawer.
	 */
	protected void ShowShpFeatureClassPnt(Canvas canvas, IELayerVectorShp layerShp,
			IEStruct.shp_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		int oid = 0, index_num = 0;
		int index_array[] = null;
		IEFeatureClassVectorShp featclass = layerShp.GetFeatureClassShp();
		// Without the index, an explicit array 1..nRecords is built so one loop serves both modes;
		// nRecords 3 gives {1,2,3}.
		if (!mUseIndex) {
			index_num = mod.nRecords();
			if (index_num <= 0)
			{
				return;
			}
			else
			{
				index_array = new int[index_num];
				for(int i=0;i<index_array.length;i++){
					index_array[i]=i+1;
				}
			}
		}
		else
		{
			index_array = featclass.Query(vdisp_rc.clone(), 2*2*scale);
			if (index_array == null || index_array.length <= 0)
			{
				return;
			}
			index_num = index_array.length;
			
		}
		IEStruct.ed2_index_pnt index = new IEStruct.ed2_index_pnt();
		IEStruct.lPoint point = new IEStruct.lPoint();
		double x, y;
		boolean lbl_visible = layerShp.GetLableVisible();
		int lbl_fld_id[] = layerShp.GetLabelFieldIDs();
		IETable pTable = featclass.GetTable();	
		IEGisDB_Base.ATT_FIELD_TYPE fld_type[] = GetFieldTypes(pTable, lbl_fld_id);
		String st;
		int nSymParam[] = new int[1];
		for (int i = 0; i < index_num; i++)
		{						
			oid = index_array[i];			
			index.offset(0);
			IEStruct.lPoint pnt=mod.ShpGetPoint(oid);			
			{
				// In draw mode 2, points inside zoomin_rc are left for the pasted old frame.
				if ((mOv_MapView.mOper.drawmode()==2) && (zoomin_rc.E_PtInRect(pnt.x(), pnt.y()) ))
				{
					continue;
				}
				coord.lp2wp(pnt, point);
				x = point.x();
				y = point.y();
			}
			Boolean bChgSym=false;
			IEFeature feature = layerShp.GetFeatureClass().GetFeature(oid);
			IERenderer pRender = layerShp.GetRenderer();
			if(GetRendererInfo(pRender, feature, nSymParam)>0)
			{
				IESymbol pSymb=mOv_MapView.getMap().GetSymbolManager().GetSymbol(nSymParam[0]);
				if(pSymb!=null)
				{
					{
						paint.symbol=pSymb;
						getGeoRender().begin(canvas, paint);
						bChgSym=true;
					}
				}
			}
			getGeoRender().drawPoint((int) x, (int) y);
			if(bChgSym)
			{
				{
					paint.symbol=layerShp.GetSymbol();
					getGeoRender().begin(canvas, paint);
					bChgSym=false;
				}
			}
			if(!lbl_visible){
				continue;
			}
			st = GetViewLable(oid, pTable, lbl_fld_id, fld_type);	
			if(st==null || st.equals("")){
				continue;
			}
			mLabelManager.addPnt(st, (int)x, (int)y);		
		}
		DrawSelectedFeatureSet(canvas, layerShp, coord, vdisp_rc, zoomin_rc);
	}
	protected void ShowShpFeatureClassLin(Canvas canvas, IELayerVectorShp layerShp,
			IEStruct.shp_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		DrawSelectedFeatureSet(canvas, layerShp, coord, vdisp_rc, zoomin_rc);
	}
	protected void ShowShpFeatureClassReg(Canvas canvas, IELayerVectorShp layerShp,
			IEStruct.shp_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		
	}
	protected void ShowShpFeatureClassMPnt(Canvas canvas, IELayerVectorShp layerShp,
			IEStruct.shp_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		
	}
	protected void ShowEdsFeatureClassPnt(Canvas canvas, IELayerVectorEds layerEds,
			IEStruct.eds_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		// EDS points are read straight from the grid parcels under the view, not from a query.
		// Each entity is tested against vdisp_rc and zoomin_rc on its own.
		int cell_rc[]=new int[4];
		IEStruct.eds_entity_lpnt entity_lpnt;
		IEStruct.eds_parcel parcel=new IEStruct.eds_parcel();		
		int i,j,k,l;
		IEStruct.lPoint pt=new IEStruct.lPoint();
		// cell_rc is the visible rectangle relative to the module's map origin, in logical units.
		cell_rc[0]=vdisp_rc.xmin()-mod.hd().map_rc().xmin();
		cell_rc[1]=vdisp_rc.ymin()-mod.hd().map_rc().ymin();
		cell_rc[2]=vdisp_rc.xmax()-mod.hd().map_rc().xmin();
		cell_rc[3]=vdisp_rc.ymax()-mod.hd().map_rc().ymin();
		// Points always come from layer 1, whatever the view size, and the layer is closed once
		// after all cells.
		IEStruct.eds_layer layer = mod.eds_openlayer(1);
		int grid_col_num = layer.hd().grid_col();
		int grid_row_num=layer.hd().grid_row();
		// The -1 keeps a right or bottom edge lying exactly on a cell boundary from adding the
		// next cell. With grid_wid 1000 and cell_rc x from 0 to 2000, columns 0 and 1 are read.
		int c_l=(int)(cell_rc[0]/(double)layer.hd().grid_wid());
		int c_r=(int)((cell_rc[2]-1)/(double)layer.hd().grid_wid());
		int r_t=(int)(cell_rc[1]/(double)layer.hd().grid_hei());
		int r_b=(int)((cell_rc[3]-1)/(double)layer.hd().grid_hei());
		// As in the line and region drawers, the range is clamped to the last column or row.
		if(c_r>=grid_col_num)
			c_r=grid_col_num-1;
		if(r_b>=grid_row_num)
			r_b=grid_row_num-1;
		String st;
		int lbl_fld_id[] = layerEds.GetLabelFieldIDs();
		boolean lbl_visible = layerEds.GetLableVisible();	
		IETable pTable = layerEds.GetFeatureClassEds().GetTable();
		for(i=r_t;i<=r_b;i++)
		{
			for(j=c_l;j<=c_r;j++)
			{	
				// Parcels are numbered row-major as i*grid_col_num+j, and eds_initparcel is called
				// on the reused parcel before every read.
				layer.eds_initparcel(parcel);
				layer.eds_readparcel(i*grid_col_num+j,parcel);
				if(parcel.grid().size()<=0)
				{
					continue;
				}				
				IEStruct.eds_parcel_hd_idx tpnt = parcel.hd().tpnt();
				int nType = tpnt.num(); 	// 类型数
				long idx_tpnt = tpnt.off(); 	// 索引表位置	
				// Type entries and entities are walked by offset, each step adding the entry's
				// Size(). Every continue path advances off_tpnt first, or the next pass would read
				// the same entity again.
				for(k=0;k<nType;k++)
				{
					IEStruct.eds_parcel_type_idx tpnt_idx = parcel.get_parcel_type_idx(idx_tpnt);	
					short nEntity = tpnt_idx.in_num(); 
					long off_tpnt = tpnt_idx.off(); 
					for(l=0;l<nEntity;l++)
					{
						entity_lpnt = parcel.get_parcel_entity_lpnt(off_tpnt);
						if((!vdisp_rc.E_PtInRect(entity_lpnt.pt().x(), entity_lpnt.pt().y()))
						|| ((mOv_MapView.mOper.drawmode() == 2) 
							&& (zoomin_rc.E_PtInRect(entity_lpnt.pt().x(),entity_lpnt.pt().y()))))
						{ 
							off_tpnt += entity_lpnt.Size(); 
							continue; 
						}
						entity_lpnt.get_notenum();
						entity_lpnt.get_noteoff();
						entity_lpnt.get_dispid();
						coord.lp2wp(entity_lpnt.pt().x(),entity_lpnt.pt().y(),pt);
						getGeoRender().drawPoint(pt.x(),pt.y());				
						if(!lbl_visible){
							off_tpnt += entity_lpnt.Size();	
							continue;
						}
						if(lbl_fld_id==null || lbl_fld_id.length<=0){
							off_tpnt += entity_lpnt.Size();	
							continue;
						}
						// These labels join raw values with "+" without GetViewLable's number and
						// date formatting. A null first value with two fields gives "+" followed
						// by the second value.
						st = "";
						Object object = pTable.GetRowValue(entity_lpnt.get_oid(), lbl_fld_id[0]);
						if (object != null)
						{
							st += object;
						}
						for (int m = 1; m < lbl_fld_id.length; m++)
						{
							Object tempObject = pTable.GetRowValue(entity_lpnt.get_oid(), lbl_fld_id[m]);
							if (tempObject == null)
							{
								st += "+";
							}
							else
							{
								st += "+";
								st += tempObject;
							}
						}
						mLabelManager.addPnt(st, pt.x(), pt.y());
						off_tpnt += entity_lpnt.Size();	
					}
					idx_tpnt += tpnt_idx.Size();	
				}
			}
		}
		mod.eds_closelayer(layer);
	}
	/**
	 * Line entities are read from the grid parcels under the view. The detailed or overview layer
	 * is chosen from the view size, and each entity's range is tested against the view and the
	 * drag-skip rectangle.
	 */
	protected void ShowEdsFeatureClassLin(Canvas canvas, IELayerVectorEds layerEds,
			IEStruct.eds_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)
	{
		int i,j,k,l;
		int cell_rc[]=new int[4];
		IEStruct.eds_parcel parcel=new IEStruct.eds_parcel();
		cell_rc[0]=vdisp_rc.xmin()-mod.hd().map_rc().xmin();
		cell_rc[1]=vdisp_rc.ymin()-mod.hd().map_rc().ymin();
		cell_rc[2]=vdisp_rc.xmax()-mod.hd().map_rc().xmin();
		cell_rc[3]=vdisp_rc.ymax()-mod.hd().map_rc().ymin();
		// For example, with a work width of 80000 and a view width of 9000, 72000 < 80000, so the
		// detailed layer is used if the heights pass too; a view width of 12000 tries layer 2.
		int view_w=vdisp_rc.xmax()-vdisp_rc.xmin();
		int view_h=vdisp_rc.ymax()-vdisp_rc.ymin();
		int work_w=mod.hd().map_rc().xmax()-mod.hd().map_rc().xmin();
		int work_h=mod.hd().map_rc().ymax()-mod.hd().map_rc().ymin();
		IEStruct.eds_layer layer=null;
		// small view: detailed layer, otherwise the overview layer if present
		if( view_w*8<work_w && view_h*8<work_h)
		{
			layer = mod.eds_openlayer(1);
		}
		else
		{
			layer = mod.eds_openlayer(2);
			// A zero Priv() from layer 2 is handled by reopening layer 1.
			if(layer.Priv()==0)
				layer = mod.eds_openlayer(1);
		}
		int grid_col_num=layer.hd().grid_col();
		int grid_row_num=layer.hd().grid_row();
		int c_l=(int)(cell_rc[0]/(double)layer.hd().grid_wid());
		int c_r=(int)((cell_rc[2]-1)/(double)layer.hd().grid_wid());
		int r_t=(int)(cell_rc[1]/(double)layer.hd().grid_hei());
		int r_b=(int)((cell_rc[3]-1)/(double)layer.hd().grid_hei());
		if(c_r>=grid_col_num)
			c_r=grid_col_num-1;				
		if(r_b>=grid_row_num)
			r_b=grid_row_num-1;
		String st;
		int lbl_fld_id[] = layerEds.GetLabelFieldIDs();		
		boolean lbl_visible = layerEds.GetLableVisible();	
		IETable pTable = layerEds.GetFeatureClassEds().GetTable();	
		IEStruct.eds_entity_llin entity_llin;
		IEStruct.eds_parcel_hd_idx tlin;
		IEStruct.eds_parcel_type_idx tlin_idx;
		IEStruct.lRect rect_tmp = new IEStruct.lRect();
		int nPointNum = 0;
		for(i=r_t;i<=r_b;i++)
		{
			for(j=c_l;j<=c_r;j++)
			{				
				layer.eds_initparcel(parcel);
				layer.eds_readparcel(i*grid_col_num+j,parcel);
				if(parcel.grid().size()<=0)
				{
					continue;
				}				
				 tlin=parcel.hd().tlin();
				int nType=tlin.num(); 	// 类型数
				long idx_tlin=tlin.off();
				for(k=0;k<nType;k++)
				{
					tlin_idx = parcel.get_parcel_type_idx(idx_tlin);	
					int nEntity=(int) tlin_idx.in_num(); 
					long off_tlin=tlin_idx.off(); 
					for(l=0;l<nEntity;l++)
					{
						entity_llin=parcel.get_parcel_entity_llin(off_tlin);									
						if(!rect_tmp.E_IntersectRect(vdisp_rc, entity_llin.range()))
						{
							off_tlin += entity_llin.Size();	
							continue;
						}
						if((mOv_MapView.mOper.drawmode() == 2) && entity_llin.range().E_IsCovered(zoomin_rc))
						{
							off_tlin += entity_llin.Size();	
							continue;
						}
						entity_llin.get_notenum();
						entity_llin.get_noteoff();
						entity_llin.get_dispid();
						nPointNum = entity_llin.get_pntnum();
						// The point data address is the entity's point offset plus the parcel's
						// point-area offset.
						long ptadr=parcel.get_parcel_pointsadr(entity_llin.get_pntoff()+parcel.hd().pnt_off());
						CheckPtBuff(nPointNum);
						// This overload writes packed window ints straight into gWpoints from the
						// address, so no intermediate point array is used, and nPointNum points
						// are then drawn.
						coord.fastlp2wp(ptadr, nPointNum, gWpoints);
						getGeoRender().drawPolyLine(gWpoints, 0, nPointNum);
						if(!lbl_visible){
							off_tlin += entity_llin.Size();	
							continue;
						}
						if(lbl_fld_id==null || lbl_fld_id.length<=0){
							off_tlin += entity_llin.Size();	
							continue;
						}
						st = "";
						Object object = pTable.GetRowValue(entity_llin.get_oid(), lbl_fld_id[0]);
						if (object != null)
						{
							st += object;
						}
						for (int m = 1; m < lbl_fld_id.length; m++)
						{
							Object tempObject = pTable.GetRowValue(entity_llin.get_oid(), lbl_fld_id[m]);
							if (tempObject == null)
							{
								st += "+";
							}
							else
							{
								st += "+";
								st += tempObject;
							}
						}
						// The label receives an array wrapping the entity's point data at ptadr
						// rather than the converted gWpoints.
						mLabelManager.addLin(st, new IEStruct.Array<IEStruct.lPoint>(IEStruct.lPoint.class,
								nPointNum,ptadr));
						off_tlin += entity_llin.Size();							
					}
					idx_tlin += tlin_idx.Size();	
				}					
			}
		}
		mod.eds_closelayer(layer);
	}
	/**
	 * Works like the line drawer, but each entity also carries a ring array stored ahead of its
	 * points in the point area.
	 */
	protected void ShowEdsFeatureClassReg(Canvas canvas, IELayerVectorEds layerEds,
			IEStruct.eds_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc, int nSymbolID)		
	{
		int i,j,k,l;
		int cell_rc[]=new int[4];
		IEStruct.eds_parcel parcel=new IEStruct.eds_parcel();
		cell_rc[0]=vdisp_rc.xmin()-mod.hd().map_rc().xmin();
		cell_rc[1]=vdisp_rc.ymin()-mod.hd().map_rc().ymin();
		cell_rc[2]=vdisp_rc.xmax()-mod.hd().map_rc().xmin();
		cell_rc[3]=vdisp_rc.ymax()-mod.hd().map_rc().ymin();
		int view_w=vdisp_rc.xmax()-vdisp_rc.xmin();
		int view_h=vdisp_rc.ymax()-vdisp_rc.ymin();
		int work_w=mod.hd().map_rc().xmax()-mod.hd().map_rc().xmin();
		int work_h=mod.hd().map_rc().ymax()-mod.hd().map_rc().ymin();
		IEStruct.eds_layer layer=null;
		// small view: detailed layer, otherwise the overview layer if present
		if( view_w*8<work_w && view_h*8<work_h)
		{
			layer = mod.eds_openlayer(1);
		}
		else
		{
			layer = mod.eds_openlayer(2);
			if(layer.Priv()==0)
				layer = mod.eds_openlayer(1);
		}
		int grid_col_num=layer.hd().grid_col();
		int grid_row_num=layer.hd().grid_row();
		int c_l=(int)(cell_rc[0]/(double)layer.hd().grid_wid());
		int c_r=(int)((cell_rc[2]-1)/(double)layer.hd().grid_wid());
		int r_t=(int)(cell_rc[1]/(double)layer.hd().grid_hei());
		int r_b=(int)((cell_rc[3]-1)/(double)layer.hd().grid_hei());
		if(c_r>=grid_col_num)
			c_r=grid_col_num-1;				
		if(r_b>=grid_row_num)
			r_b=grid_row_num-1;
		String st;
		int lbl_fld_id[] = layerEds.GetLabelFieldIDs();		
		boolean lbl_visible = layerEds.GetLableVisible();	
		IETable pTable = layerEds.GetFeatureClassEds().GetTable();
		IEStruct.lRect rect_tmp = new IEStruct.lRect();
		for(i=r_t;i<=r_b;i++)
		{
			for(j=c_l;j<=c_r;j++)
			{				
				layer.eds_initparcel(parcel);
				layer.eds_readparcel(i*grid_col_num+j,parcel);
				if(parcel.grid().size()<=0)
				{
					continue;
				}						
				IEStruct.eds_parcel_hd_idx treg=parcel.hd().treg();
				int nType=treg.num(); 	// 类型数
				long idx_treg=treg.off();
				for(k=0;k<nType;k++)
				{
					IEStruct.eds_parcel_type_idx treg_idx=parcel.get_parcel_type_idx(idx_treg);	
					int nEntity=(int) treg_idx.in_num(); 
					long off_treg=treg_idx.off(); 
					for(l=0;l<nEntity;l++)
					{
						IEStruct.eds_entity_lreg entity_lreg = parcel.get_parcel_entity_lreg(off_treg);										
						if(!rect_tmp.E_IntersectRect(vdisp_rc, entity_lreg.range()))
						{
							off_treg += entity_lreg.Size();	
							continue;
						}
						if((mOv_MapView.mOper.drawmode() == 2) && entity_lreg.range().E_IsCovered(zoomin_rc))
						{
							off_treg+=entity_lreg.Size();
							continue;
						}
						entity_lreg.get_dispid();
						int nPointNum = entity_lreg.get_pntnum();
						int nPointOff = entity_lreg.get_pntoff();
						int nCircleNum = entity_lreg.get_circlenum();
						long pointareaoff = nPointOff+parcel.hd().pnt_off();
						// The ring array is read first at the point area. With 3 rings, the points
						// start 12 bytes later.
						int circle_arr[]= parcel.get_parcel_circlearr(pointareaoff,nCircleNum);
						// point data follows the circle array (4 bytes per entry)
						long ptadr = parcel.get_parcel_pointsadr(pointareaoff + nCircleNum*4);
						CheckPtBuff(nPointNum);
						coord.fastlp2wp(ptadr, nPointNum, gWpoints);
						getGeoRender().drawPolygon(gWpoints, circle_arr,nCircleNum);	
						if(!lbl_visible){
							off_treg += entity_lreg.Size();	
							continue;
						}
						if(lbl_fld_id==null || lbl_fld_id.length<=0){
							off_treg += entity_lreg.Size();	
							continue;
						}
						st = "";
						Object object = pTable.GetRowValue(entity_lreg.get_oid(), lbl_fld_id[0]);
						if (object != null)
						{
							st += object;
						}
						for (int m = 1; m < lbl_fld_id.length; m++)
						{
							Object tempObject = pTable.GetRowValue(entity_lreg.get_oid(), lbl_fld_id[m]);
							if (tempObject == null)
							{
								st += "+";
							}
							else
							{
								st += "+";
								st += tempObject;
							}
						}
						// As with lines, the label gets an array over the entity's point data at
						// ptadr.
						mLabelManager.addReg(st, new IEStruct.Array<IEStruct.lPoint>(IEStruct.lPoint.class,
								nPointNum, ptadr));
						off_treg += entity_lreg.Size();								
					}
					idx_treg += treg_idx.Size();
				}						
			}
		}
		mod.eds_closelayer(layer);
	}
	/**
	 * Reads each annotation's anchor through the point index and draws its annotation record at
	 * the converted window position. No labels are queued and no selection is drawn.
	 */
	protected void ShowFeatureClassAnnotation(Canvas canvas, IELayerAnnotation layerAnnotation,
			IEStruct.ed2_module mod,
			IEStruct.emap_coord coord,
			double scale,
			IEStruct.lRect vdisp_rc,
			IEStruct.lRect zoomin_rc,int nSymbolID)
	{
		IEStruct.HDANNOTATION annotation=new IEStruct.HDANNOTATION();
		int oid = 0, lin_num = 0;
		int index_array[]=null;
		IEFeatureClassAnnotation featclass = layerAnnotation.GetFeatureClassAnnotation();
		if(mUseIndex)
		{
			index_array  = featclass.Query(vdisp_rc.clone(), 2*2*scale);
			if(index_array==null || index_array.length<=0){
				return;
			}
			lin_num = index_array.length;
		}
		else
		{
			lin_num = mod.hd().index_num();
			if(lin_num<=0)
				return;
		}
		IEStruct.ed2_index_pnt index=new IEStruct.ed2_index_pnt();
		IEStruct.lPoint point = new IEStruct.lPoint();
		for (int i=0; i<lin_num; i++)
		{						
			if(mUseIndex) {
				oid = index_array[i];
			} else {
				oid=i+1;
			}
			index.offset(0);
			mod.ed2_get_pnt(oid, index, null);
			if ((mOv_MapView.mOper.drawmode() == 2)
					&& (zoomin_rc.E_PtInRect(index.point().x(),index.point().y()))) 
			{
				continue;
			}
			coord.lp2wp(index.point(), point);
			int x = point.x();
			int y = point.y();
			// Annotations whose record cannot be read are skipped, leaving nothing at that
			// position.
			if(featclass.GetAnnotation(oid, annotation)){
				getGeoRender().drawAnnotation(annotation,x, y);
			}
		}
	}	
}
}
