/*
 * Builds the map-editing overlays. OV_GisTool wraps a native IEGisTool, converts touch positions
 * between screen and map coordinates, and draws the tool's track and selected features through an
 * OV_GeoRender; its nested subclasses specialise this for zoom, pan, measure, make, vertex edit,
 * delete, copy, move, select and node snapping. Create picks the subclass for an EMAP_TOOL value,
 * and AttachView must run before any event or draw work because it sets coord, render and the
 * native tool's map. OV_GisToolManager keeps view, snap and edit tools live together, routes
 * press, move and release to the one m_CurToolType selects, draws all three, and caches one edit
 * tool per layer geometry. Tools report through a shared ToolNotify listener, and every draw pass
 * refills the shared screen buffers m_wpt and m_wptIntArray before rendering from them.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IEBase.lPoint_t;
import EMap.IO_Base.IELog;
import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IEMap_Base;
import EMap.IO_MapView.IEDispManager;
import EMap.IO_MapView.IEGisTool;
import EMap.IO_MapView.IEMapView;
import EMap.IO_MapView.IEMapView_Base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelXorXfermode;

import java.util.HashMap;
import java.util.Map;

public class OV_GisTool extends OV_Overlay {
	/* ----------------------------------------*
	 *			类型定义							*
	 *----------------------------------------*/
	private static final String TAG = "OV_GisTool";
	
	/*
	 * 编辑时用户交互类继承接口
	 */
	public static abstract class ToolNotify {
		/**
		 * Kind of event a tool reports to its listener; e.g. OV_MakeTool sends EditStatus_Add
		 * after each tapped vertex, while OV_EditTool sends NodeInsert, NodeDelete or NodeUpdate
		 * depending on its tool type.
		 */
		public enum EditStatus {
			EditStatus_Add,
			EditStatus_Delete,
			EditStatus_Move,
			EditStatus_Select,
			EditStatus_Hit_Select_Ex,
			EditStatus_Select_Ex,
			EditStatus_Copy,
			EditStatus_Measure,
			EditStatus_NodeUpdate,
			EditStatus_NodeInsert,
			EditStatus_NodeDelete,
			EditStatus_NodeSelect,
		}

		/**
		 * Maps the native change-style codes 1, 2 and 3 to enum values; OV_EditTool.getToolData
		 * converts IEStruct.ToolDataChanged.change_style() through fromInt.
		 */
		public enum ChangeStyle {
			UPDATE(1),
			INSERT(2),
			DELETE(3);
		
			/**
			 * Filled once in the static block from values(), so each fromInt lookup is a single
			 * hash probe.
			 */
			private static final Map<Integer,ChangeStyle> intToTypeMap = new HashMap<Integer, ChangeStyle>();
			static {
				for (ChangeStyle type : ChangeStyle.values()) {
					intToTypeMap.put(type.toInt(), type);
				}
			}
		    
			/**
			 * Any code other than 1, 2 or 3 finds no entry and yields null, so ExtraData.tooltype
			 * can be null.
			 */
			public static ChangeStyle fromInt(int i) {
				return intToTypeMap.get(Integer.valueOf(i));
			}

			ChangeStyle(int i) {
				native_code = i;
			}
			
			public int toInt() {
				return native_code;
			}
			
			int native_code;
		} 
		
		/**
		 * Change record sent with node-edit events; getToolData copies index, point count and
		 * points from the native changed-data record as reported.
		 */
		public static class ExtraData {
			public ChangeStyle tooltype;
			public int index;
			public int pointNum;
			public IEStruct.f643Point[] points;
		}
		
		/**
		 * Called synchronously from the tool's event handler after the native tool has processed
		 * the event. Among the tools defined alongside, only OV_EditTool passes non-null data;
		 * every other status arrives with null, so listeners must accept null.
		 */
		public abstract void onEditStatusChange(OV_GisTool tool, EditStatus status, ExtraData data);
	}
	
	/**
	 * Null means no listener, in which case Notify drops events; the manager hands its listener to
	 * every tool it creates.
	 */
	private ToolNotify notify = null;

	public ToolNotify getNotify() {
		return notify;
	}

	public void setNotify(ToolNotify notify) {
		this.notify = notify;
	}
	
	/**
	 * Passes tool, status and data straight to the listener; a tool made by Create has none until
	 * setNotify runs, so its events are lost until then.
	 */
	public void Notify(OV_GisTool tool, ToolNotify.EditStatus status, final ToolNotify.ExtraData data)
	{
		if(null != this.notify)
		{
			this.notify.onEditStatusChange(tool, status, data);
		}
	}
	
	/**
	 * True only for the six GPS make types; null gives false. The make and measure tools use it to
	 * ignore screen taps while a GPS type is set.
	 */
	public static boolean isGPSTool(IEMapView_Base.EMAP_TOOL toolType) {
		if(null == toolType)
		{
			return false;
		}
		
		if(toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_PNT 
				|| toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_LIN
				|| toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_REG
				|| toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_MUL_PNT
				|| toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_MUL_LIN
				|| toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_MUL_REG)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Compares numeric codes: any tool whose code is at or below that of EMAP_TOOL_PAN is a view
	 * tool, as are the two measure tools and the two Ex select tools. The manager runs these in
	 * its view slot without an edit layer. toolType must be non-null because toInt() is called on
	 * it.
	 */
	public static boolean isViewTool(IEMapView_Base.EMAP_TOOL toolType)
	{
		if (toolType.toInt() <= IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN.toInt() ||
				toolType.toInt() == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MEASURE_AREA.toInt() ||
				toolType.toInt() == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MEASURE_DISTANCE.toInt() ||
				toolType.toInt() == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_RECT_SELECT_EX.toInt() ||
				toolType.toInt() == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_HIT_SELECT_EX.toInt())
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * True for the two node-snap types, which the manager keeps in its separate snap slot.
	 */
	public static boolean isSnapTool(IEMapView_Base.EMAP_TOOL toolType)
	{
		if(toolType.toInt() == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_SNAP_NODES.toInt() ||
				toolType.toInt() == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_SNAP_NODES_RECT.toInt())
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Inclusive range check on codes from ADD_PNT_ON_LIN to COPY_ANNO; the manager's
	 * setGisTool(EMAP_TOOL) refuses any type in that range until a valid working feature exists.
	 */
	public static boolean isNeedFeature(IEMapView_Base.EMAP_TOOL toolType)
	{
		if(toolType.toInt() >= IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_LIN.toInt() &&
				toolType.toInt() <= IEMapView_Base.EMAP_TOOL.EMAP_TOOL_COPY_ANNO.toInt())
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Pan, the two measure tools and the two snap tools work without an edit layer, so validLayer
	 * skips IsLayerValid for them; every other value, null included, requires the layer check.
	 */
	public static boolean isNeedValidLayer(IEMapView_Base.EMAP_TOOL toolType)
	{
		if(toolType != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN &&
				toolType != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MEASURE_AREA &&
				toolType != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MEASURE_DISTANCE &&
				toolType != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_SNAP_NODES &&
				toolType != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_SNAP_NODES_RECT)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Decides whether the manager may keep its live edit tool and only call SetToolType instead of
	 * building a new one. With no tool only EMAP_TOOL_NULL matches. Manual and GPS variants of
	 * single point, line and region make count as one tool, so switching between them keeps the
	 * same native tool and its vertices; all other types must equal m_gisToolType exactly.
	 */
	public static boolean isSameTool(IEMapView_Base.EMAP_TOOL toolType, final OV_GisTool tool)
	{
		if(tool == null)
		{
			return toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL;
		}
		
		switch(toolType)
		{
		case EMAP_TOOL_MAKE_PNT:
		case EMAP_TOOL_GPS_MAKE_PNT:
			return tool.m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_PNT 
					|| tool.m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_PNT;
			
		case EMAP_TOOL_MAKE_LIN:
		case EMAP_TOOL_GPS_MAKE_LIN:
			return tool.m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_LIN 
					|| tool.m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_LIN;
		case EMAP_TOOL_MAKE_REG:
		case EMAP_TOOL_GPS_MAKE_REG:
			return tool.m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_REG 
					|| tool.m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_REG;
			
		// The multi-geometry and annotation make cases fall through to default and need an exact
		// match.
		case EMAP_TOOL_MAKE_MUL_PNT:
		case EMAP_TOOL_MAKE_MUL_LIN:
		case EMAP_TOOL_MAKE_MUL_REG:
		case EMAP_TOOL_MAKE_ANNO:
		case EMAP_TOOL_GPS_MAKE_MUL_PNT:
		case EMAP_TOOL_GPS_MAKE_MUL_LIN:
		case EMAP_TOOL_GPS_MAKE_MUL_REG:
		default:
			return toolType == tool.m_gisToolType;
		}
	}
	
	/**
	 * Turns a generic MAKE, DELETE, COPY, MOVE or HIT_SELECT type into the type for a layer
	 * geometry by adding an offset to its code: PNT +1, LIN +2, REG +3, MPNT +4, MLIN +5, MREG +6,
	 * ANNO +7. E.g. EMAP_TOOL_DELETE on a region layer gives fromInt(code of DELETE + 3). Other
	 * tool types, and geometries outside these seven, come back unchanged.
	 */
	public static IEMapView_Base.EMAP_TOOL mapToolType(IEMapView_Base.EMAP_TOOL toolType, IEGisDB_Base.E_GEO_TYPE geoType)
	{
		if(toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE || toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_DELETE ||
				toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_COPY || toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MOVE ||
				toolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_HIT_SELECT)
		{
			int baseType = -1;
			if(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_PNT == toolType ||
					IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_LIN == toolType ||
					IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_REG == toolType ||
					IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_MUL_PNT == toolType ||
					IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_MUL_LIN == toolType ||
					IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MAKE_MUL_REG == toolType) {
				baseType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE.toInt();
			} else if(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_ADD_PNT_ON_LIN != toolType &&
					IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_ADD_PNT_ON_REG != toolType &&
					IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MOVE_PNT_ON_LIN != toolType &&
					IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_MOVE_PNT_ON_REG != toolType) {
				baseType = toolType.toInt();
			}
			switch(geoType)
			{
				case E_GEO_TYPE_PNT:
					baseType += 1;
					break;
				case E_GEO_TYPE_LIN:
					baseType += 2;
					break;
				case E_GEO_TYPE_REG:
					baseType += 3;
					break;
				case E_GEO_TYPE_MPNT:
					baseType += 4;
					break;
				case E_GEO_TYPE_MLIN:
					baseType += 5;
					break;
				case E_GEO_TYPE_MREG:
					baseType += 6;
					break;
				case E_GEO_TYPE_ANNO:
					baseType += 7;
					break;
				default:
					return toolType;
			}
			// Correct results need each per-geometry type to sit directly after its generic type
			// in the order above, since only fromInt of the summed code is used.
			toolType = IEMapView_Base.EMAP_TOOL.fromInt(baseType);
		}
		
		return toolType;
	}
	/**
	 * Exposes the native tool so the manager can call SetTolerance, Undo and Redo on it; null
	 * after Release or ClearGisTool.
	 */
	public IEGisTool asIEGisTool()
	{
		return m_pGisTool;
	}
	
	/* ----------------------------------------*
	 *			接口							*
	 *----------------------------------------*/
	public static OV_GisTool Create(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType)
	{
		// Create returns null for EMAP_TOOL_NULL and for any type without a case below, and the
		// manager checks for that. pLayer may be null, as for view and snap tools; subclasses
		// based on OV_TrackTool then leave their geometry type null.
		OV_GisTool pOv = null;
		
		OV_MakeTool pMakeTool = null;
		OV_DeleteTool pDeleteTool = null;
		OV_EditTool pEditTool = null;
		OV_MoveTool pMoveTool = null;
		OV_CopyTool pCopyTool = null;
		OV_MeasureTool pMeasureTool = null;
		
		switch(toolType)
		{
		case EMAP_TOOL_NULL:
			break;
		case EMAP_TOOL_ZOOMIN:
			pOv = new OV_ZoominTool(pLayer);
			break;
		case EMAP_TOOL_ZOOMOUT:
			pOv = new OV_ZoomoutTool(pLayer);
			break;
		case EMAP_TOOL_PAN:
			pOv = new OV_PanTool(pLayer);
			break;
		case EMAP_TOOL_RECT_SELECT:
			pOv = new OV_RectSelectTool(pLayer);
			break;
		case EMAP_TOOL_HIT_SELECT:
		case EMAP_TOOL_SELECT_PNT:
		case EMAP_TOOL_SELECT_LIN:
		case EMAP_TOOL_SELECT_REG:
		case EMAP_TOOL_SELECT_MPNT:
		case EMAP_TOOL_SELECT_MLIN:
		case EMAP_TOOL_SELECT_MREG:
		case EMAP_TOOL_SELECT_ANNO:
			pOv = new OV_PointSelectTool(pLayer, toolType);
			break;
		case EMAP_TOOL_RECT_SELECT_EX:
			pOv = new OV_RectSelectToolEx(pLayer);
			break;
		case EMAP_TOOL_HIT_SELECT_EX:
			pOv = new OV_PointSelectToolEx(pLayer);
			break;
		case EMAP_TOOL_SNAP_NODES:
		case EMAP_TOOL_SNAP_NODES_RECT:
			pOv = new OV_SnapNodesToolRect(pLayer);
			break;
		case EMAP_TOOL_MAKE:
		case EMAP_TOOL_MAKE_PNT:
		case EMAP_TOOL_MAKE_LIN:
		case EMAP_TOOL_MAKE_REG:
		case EMAP_TOOL_MAKE_MUL_PNT:
		case EMAP_TOOL_MAKE_MUL_LIN:
		case EMAP_TOOL_MAKE_MUL_REG:
		case EMAP_TOOL_MAKE_ANNO:
		case EMAP_TOOL_GPS_MAKE_PNT:
		case EMAP_TOOL_GPS_MAKE_LIN:
		case EMAP_TOOL_GPS_MAKE_REG:
		case EMAP_TOOL_GPS_MAKE_MUL_PNT:
		case EMAP_TOOL_GPS_MAKE_MUL_LIN:
		case EMAP_TOOL_GPS_MAKE_MUL_REG:
			// Manual and GPS make types share one class; its press and release handlers check
			// isGPSTool at run time to decide whether taps add vertices.
			pMakeTool = new OV_MakeTool(pLayer, toolType);
			pMakeTool.SetToolType(toolType);
			pOv = pMakeTool;
			break;
		case EMAP_TOOL_ADD_PNT_ON_LIN:
		case EMAP_TOOL_ADD_PNT_ON_REG:
		case EMAP_TOOL_DEL_PNT_ON_LIN:
		case EMAP_TOOL_DEL_PNT_ON_REG:
		case EMAP_TOOL_MOVE_PNT_ON_LIN:
		case EMAP_TOOL_MOVE_PNT_ON_REG:
			pEditTool = new OV_EditTool(pLayer, toolType);
			// SetOperType records the type and also forwards it to the native tool; on any class
			// other than OV_EditTool this call would throw UnsupportedOperationException.
			pEditTool.SetOperType(toolType);
			pOv = pEditTool;
			break;
		case EMAP_TOOL_DELETE:
		case EMAP_TOOL_DELETE_PNT:
		case EMAP_TOOL_DELETE_LIN:
		case EMAP_TOOL_DELETE_REG:
		case EMAP_TOOL_DELETE_MUL_PNT:
		case EMAP_TOOL_DELETE_MUL_LIN:
		case EMAP_TOOL_DELETE_MUL_REG:
		case EMAP_TOOL_DELETE_ANNO:
			pDeleteTool = new OV_DeleteTool(pLayer, toolType);
			pOv = pDeleteTool;
			break;
		case EMAP_TOOL_MOVE:
		case EMAP_TOOL_MOVE_PNT:
		case EMAP_TOOL_MOVE_LIN:
		case EMAP_TOOL_MOVE_REG:
		case EMAP_TOOL_MOVE_MUL_PNT:
		case EMAP_TOOL_MOVE_MUL_LIN:
		case EMAP_TOOL_MOVE_MUL_REG:
		case EMAP_TOOL_MOVE_ANNO:
			pMoveTool = new OV_MoveTool(pLayer, toolType);
			pOv = pMoveTool;
			break;
		case EMAP_TOOL_COPY:
		case EMAP_TOOL_COPY_PNT:
		case EMAP_TOOL_COPY_LIN:
		case EMAP_TOOL_COPY_REG:
		case EMAP_TOOL_COPY_MUL_PNT:
		case EMAP_TOOL_COPY_MUL_LIN:
		case EMAP_TOOL_COPY_MUL_REG:
		case EMAP_TOOL_COPY_ANNO:
			pCopyTool = new OV_CopyTool(pLayer, toolType);
			pOv = pCopyTool;
			break;
		case EMAP_TOOL_MEASURE_DISTANCE:
			// The geometry type passed here, not the layer's, decides whether the measure track is
			// drawn as a polyline (distance) or a polygon (area).
			pMeasureTool = new OV_MeasureTool(pLayer, toolType, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN);
			pOv = pMeasureTool;
			break;
		case EMAP_TOOL_MEASURE_AREA:
			pMeasureTool = new OV_MeasureTool(pLayer, toolType, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG);
			pOv = pMeasureTool;
			break;
		default:
			break;
		}
		
		return pOv;
	}
	
	public OV_GisTool(IELayerVectorEd2 pLayer) {
		this(pLayer, IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL, OV_Overlay.Overlay_Config.Overlay_Config_Default);
	}
	
	public OV_GisTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType)
	{
		// Passes the combination of the position-float and size-float flags built with
		// Overlay_Config.and; OV_GisToolManager.Draw tests each flag with hasConfiged before
		// applying the overlay translate and scale to this tool.
		this(pLayer, toolType, OV_Overlay.Overlay_Config.Overlay_Config_Position_Float.and(OV_Overlay.Overlay_Config.Overlay_Config_Size_Float));
	}
	public OV_GisTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType, Overlay_Config cfg) {
		super(cfg);
		
		// Room for 10240 screen points; m_wptIntArray holds the same points as interleaved x,y
		// ints and so is twice as long. CheckPtBuff swaps both for larger arrays when needed.
		m_wpt = new IEStruct.Array<IEStruct.lPoint>(IEStruct.lPoint.class, 10240);
		m_wptIntArray = new int[10240*2];

		circle = new int[2048];
		reg = new int[2048];
		shift = new int[2048];
		
		// m_gisToolType changes later through SetToolType and SetOperType, while m_gisTool keeps
		// the construction type that ConfirmTool checks the layer against.
		m_gisToolType = toolType;
		m_gisTool = toolType;
		
		m_pLayer = pLayer;
		m_ptNum = 0;

		// The native tool gets the same type and layer now and its map only in AttachView.
		m_pGisTool = new IEGisTool(toolType, pLayer);

		// Colours are ARGB with full alpha: red points, green lines, blue regions and black
		// outlines.
		m_paint.pnt_color = 0xFFFF0000;
		m_paint.lin_color = 0xFF00FF00;
		m_paint.reg_color = 0xFF0000FF;
		m_paint.outline_color = 0xFF000000;
		m_paint.antiAlias = false;
		m_paint.isDrawOutline = true;
		m_paint.StrokeWidth = 2;
		m_paint.PointSize = 8;
	}
	
	/**
	 * Drops the native tool reference when the object is collected; Release can also be called
	 * directly.
	 */
	@Override
	protected void finalize() {
		Release();
	}

	/**
	 * After Release the wrappers that test m_pGisTool return their defaults (false, null or 0),
	 * while SetRow, GetRow and several subclass methods need the tool present.
	 */
	public void Release()
	{
		m_ptNum = 0;
		
		m_pGisTool = null;
	}
	
	/**
	 * OnConfirm, CommitPart and CommitGeo do nothing here and report failure as -1 or false;
	 * subclasses that commit override OnConfirm.
	 */
	public int OnConfirm()
	{
		return -1;
	}
	
	public boolean CommitPart()
	{
		return false;
	}
	
	public boolean CommitGeo()
	{
		return false;
	}
	
	/**
	 * Does nothing without a native tool; several subclasses extend it to switch their track flags
	 * off.
	 */
	public void OnCancel()
	{
		if(m_pGisTool != null)
		{
			m_pGisTool.OnCancel();
		}
	}
	
	/**
	 * Must run before any event or draw call: it sets coord, used to convert every pointer
	 * position, and render, used by every Draw. The manager calls it right after Create, and each
	 * call builds a new highlight renderer for the view's map.
	 */
	public void AttachView(IEMapView pIEMapView)
	{
		m_pIEMapView = pIEMapView;
		coord = m_pIEMapView.GetCoord();
		m_pGisTool.SetMap(m_pIEMapView.GetMap());
		
		this.render = OV_GeoRender.Create(pIEMapView.GetMap(), OV_GeoRender.GEO_RENDER_TYPE.GEO_RENDER_TYPE_HILIGHT);
	}
	
	/**
	 * Returns -1 with no view, -2 unless the map unit is metre, centimetre or millimetre, -3 when
	 * bAdd() is 0 or less, Add() when positive, otherwise a value computed from Lo() and W(), or 0
	 * for any W() other than 6 or 3.
	 */
	public int GetZone(IEMapView pIEMapView)
	{
		if(pIEMapView == null)
		{
			return -1;
		}
		IEStruct.Spatial_Ref mapSpt = new IEStruct.Spatial_Ref();
		pIEMapView.GetMap().GetSpatialRef(mapSpt);
		
		// Only the three metric units pass; any other unit code returns -2.
		if( mapSpt.coorUnit() != IEGisDB_Base.E_COOR_UNIT_TYPE.E_COOR_UNIT_TYPE_METER.toInt() &&
			mapSpt.coorUnit() != IEGisDB_Base.E_COOR_UNIT_TYPE.E_COOR_UNIT_TYPE_CM.toInt() &&
			mapSpt.coorUnit() != IEGisDB_Base.E_COOR_UNIT_TYPE.E_COOR_UNIT_TYPE_MM.toInt() ) {
			return -2;
		}

		if(mapSpt.bAdd() <= 0)
		{
			return -3;
		}

		// A positive Add() is returned as is without looking at Lo() or W().
		if(mapSpt.Add() > 0)
		{
			return mapSpt.Add();
		}

		// Lo() is multiplied by 180/π; for a Lo() of 117 degrees in radians, W() of 6 gives (117 +
		// 3) / 6 = 20 and W() of 3 gives 117 / 3 = 39, truncated by the int cast.
		if(mapSpt.W() == 6)
		{
			return (int) ((mapSpt.Lo() * 180 / Math.PI + 3.0) / 6.0);
		}
		else if(mapSpt.W() == 3)
		{
			return (int) (mapSpt.Lo() * 180 / Math.PI / 3.0);
		}
		return 0;
	}
	
	/**
	 * Stores the layer only when a native tool exists; otherwise m_pLayer keeps its old value and
	 * false is returned.
	 */
	public boolean SetLayer(IELayerVectorEd2 pLayer)
	{
		if(m_pGisTool == null)
		{
			return false;
		}
		
		m_pLayer = pLayer;
		return m_pGisTool.SetLayer(m_pLayer);
	}
	
	public boolean SetFeatureSet(IEFeatureSet featureSet)
	{
		if(m_pGisTool == null)
		{
			return false;
		}
		
		return m_pGisTool.SetFeatureSet(featureSet);
	}
	
	public boolean SetFeature(IEFeature feature)
	{
		if(m_pGisTool == null)
		{
			return false;
		}
		
		return m_pGisTool.SetFeature(feature);
	}
	
	public IEFeatureSet GetFeatureSet()
	{
		if(m_pGisTool == null)
		{
			return null;
		}
		
		return m_pGisTool.GetFeatureSet();
	}
	
	public IEFeature GetFeature()
	{
		if(m_pGisTool == null)
		{
			return null;
		}
		
		return m_pGisTool.GetFeature();
	}
	
	public OV_GeoRender.OV_Paint getPaint() {
		return m_paint;
	}

	public void setPaint(OV_GeoRender.OV_Paint paint) {
		this.m_paint = paint;
	}
	
	public int GetPointsNum()
	{
		if(m_pGisTool == null)
		{
			return 0;
		}
		
		return m_pGisTool.GetPointsNum();
	}
	
	/**
	 * Returns 0 for null input or no native tool, else the native tool's result. It reads
	 * precision and spatial reference from the view's map, so AttachView must have run.
	 */
	public int AddPoints(IEStruct.f643Point[] pts)
	{
		if(pts == null || m_pGisTool == null)
		{
			return 0;
		}
		int pre_precision = m_pIEMapView.GetMap().GetPrecision();
		IEStruct.Spatial_Ref mapSpt = new IEStruct.Spatial_Ref();
		m_pIEMapView.GetMap().GetSpatialRef(mapSpt);
		// Every point uses the map's own zone field, not the value GetZone computes.
		int zone = mapSpt.zone();
		IEStruct.l4Point[] l4pt = new IEStruct.l4Point[pts.length];
		for(int i=0;i<pts.length;++i)
		{
			l4pt[i] = new IEStruct.l4Point();
			// Uses the map precision and the same 10000 factor that GetPoints and GetSnapNodes
			// pass to toFPoint for the reverse direction.
			l4pt[i].fromFPoint(pts[i], zone, pre_precision, 10000);
			
		}
		return m_pGisTool.AddPoints(l4pt);
	}
	
	/**
	 * Lifts 2D points to 3D with z = 0 and goes through the f643Point overload, discarding its
	 * count.
	 */
	public void AddPoints(IEStruct.f64Point[] pts)
	{
		if(pts == null || m_pGisTool == null)
		{
			return;
		}
		
		IEStruct.f643Point[] f643pt = new IEStruct.f643Point[pts.length];
		for(int i=0;i<pts.length;++i)
		{
			f643pt[i] = new IEStruct.f643Point();
			f643pt[i].x(pts[i].x());
			f643pt[i].y(pts[i].y());
			f643pt[i].z(0d);
		}
		
		AddPoints(f643pt);
	}
	
	/**
	 * Returns null rather than an empty array when there is no tool or no vertex. The map
	 * precision is read before the null check, so AttachView is needed even then.
	 */
	public IEStruct.f643Point[] GetPoints()
	{
		IEStruct.f643Point[] t_ip = null;
		
		int pre_precision = m_pIEMapView.GetMap().GetPrecision();
		if(m_pGisTool != null)
		{
			IEStruct.l4Point[] pts = m_pGisTool.GetPoints();
			if(pts != null && pts.length > 0)
			{
				t_ip = new IEStruct.f643Point[pts.length];
				for(int i=0; i<pts.length; ++i) {
					t_ip[i] = pts[i].toFPoint(pre_precision, 10000);
				}
			}
		}

		return t_ip;
	}
	
	public boolean SetSnapNodesFeature(IEFeature snapNodes_Feature)
	{
		if(m_pGisTool == null)
		{
			return false;
		}
		
		return m_pGisTool.SetSnapNodesFeature(snapNodes_Feature);
	}
	
	public IEFeature GetSnapNodesFeature()
	{
		if(m_pGisTool == null)
		{
			return null;
		}
		
		return m_pGisTool.GetSnapNodesFeature();
	}
	
	public int GetSnapNodesCount()
	{
		if(m_pGisTool == null)
		{
			return 0;
		}
		
		return m_pGisTool.GetSnapNodesCount();
	}
	
	/**
	 * Same conversion as GetPoints, applied to the native tool's snap nodes; null when there are
	 * none.
	 */
	public IEStruct.f643Point[] GetSnapNodes()
	{
		IEStruct.f643Point[] t_ip = null;
		
		int pre_precision = m_pIEMapView.GetMap().GetPrecision();
		if(m_pGisTool != null)
		{
			IEStruct.l4Point[] pts = m_pGisTool.GetSnapNodes();
			if(pts != null && pts.length > 0)
			{
				t_ip = new IEStruct.f643Point[pts.length];
				for(int i=0; i<pts.length; ++i) {
					t_ip[i] = pts[i].toFPoint(pre_precision, 10000);
				}
			}
		}

		return t_ip;
	}
	
	/**
	 * Calls the native tool without a null check, so after Release or ClearGisTool this throws
	 * NullPointerException; the same holds for GetRow.
	 */
	public int SetRow(IERow pRow)
	{
		return m_pGisTool.SetRow(pRow);
	}

	public IERow GetRow()
	{
		return m_pGisTool.GetRow();
	}
	
	/**
	 * Returns 0 without a native tool; otherwise the native result for the given points, spatial
	 * reference and precision.
	 */
	public double GetMeasureResult(IEStruct.lPoint lpt, int size, IEStruct.Spatial_Ref pSptRef, int pre_precision)
	{
		if(m_pGisTool == null)
		{
			return 0d;
		}
		
		return m_pGisTool.GetMeasureResult(lpt, size, pSptRef, pre_precision);
	}
	
	/**
	 * Changes only the Java-side type read by isSameTool, the GPS checks and the node-edit
	 * branches; nothing is sent to the native tool.
	 */
	public void SetToolType(IEMapView_Base.EMAP_TOOL toolType)
	{
		m_gisToolType = toolType;
	}

	public IEMapView_Base.EMAP_TOOL GetToolType() {
		return m_gisToolType;
	}
	
	/**
	 * Afterwards most wrappers return defaults, and isSameTool compares against EMAP_TOOL_NULL.
	 */
	public void ClearGisTool()
	{
		m_pGisTool = null;
		m_gisToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL;
	}

	/**
	 * Starts a render pass with this tool's paint; subclasses call super.Draw first and then issue
	 * their own render calls into that pass.
	 */
	@Override
	public boolean Draw(Canvas canvas) {
		render.begin(canvas, m_paint);

		return true;
	}
	/**
	 * Hook that returns true; the selected-feature draw methods call it before drawing.
	 */
	public boolean DrawSelectedTrack(Canvas canvas) {
		return true;
	}
	
	/**
	 * Sizes m_wpt and m_wptIntArray for ptNum points. Requests up to 10240 keep the arrays unless
	 * m_ptNum is above 10240, in which case they shrink back to 10240; larger requests reallocate
	 * only when ptNum exceeds m_ptNum. E.g. m_ptNum 0 and ptNum 15000 give 15000 points and 30000
	 * ints, and a later 12000 keeps them. DrawGisToolTrack also writes the live vertex count into
	 * m_ptNum, so the comparison uses whichever value was set last.
	 */
	public void CheckPtBuff(int ptNum) {
		boolean isChanged = false;
		
		if(ptNum <= 10240) {
			if(m_ptNum > 10240) {
				isChanged = true;
				ptNum = 10240;
			} else {
				isChanged = false;
				ptNum = 0;
			}
		}
		else {
			if(ptNum > m_ptNum) {
				isChanged = true;
			} else {
				isChanged = false;
				ptNum = 0;
			}
		}
		
		if(isChanged) {
			m_wpt = new IEStruct.Array<IEStruct.lPoint>(IEStruct.lPoint.class, ptNum);
			m_wptIntArray = new int[ptNum*2];
			m_ptNum = ptNum;
		}
	}
	
	/**
	 * Converts the native tool's current vertices to screen positions in the shared buffers and
	 * sets m_ptNum to their count; it draws nothing itself. Returns false when there are no
	 * vertices, leaving the buffers untouched. Needs a native tool and coord.
	 */
	public boolean DrawGisToolTrack(Canvas canvas) {
		boolean ret = true;
		
		int ptNum = m_pGisTool.GetPointsNum();
		CheckPtBuff(ptNum);
		m_ptNum = ptNum;
		
		if(m_ptNum <= 0) { ret = false; }
		else {
			IEStruct.l4Point[] pts = m_pGisTool.GetPoints();
			if(pts == null || pts.length <= 0) { ret = false; }
			else {
				CheckPtBuff(m_ptNum);				
				// setUsed sets how many entries toIntArray flattens; e.g. 3 points become the 6
				// ints x0,y0,x1,y1,x2,y2.
				m_wpt.setUsed(pts.length);
				for (int i = 0; i < pts.length; i++) {
					coord.lp2wp(pts[i].x(), pts[i].y(), m_wpt.Get(i));
				}
				m_wpt.toIntArray(m_wptIntArray);
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Draws one XOR dot at the latest pointer position while a press has happened and
	 * shouldDrawClickTrack is on; XOR is switched off afterwards so later render calls in the same
	 * pass draw normally.
	 */
	public void DrawClickTrack(Canvas canvas, int track_color, int hmode)
	{
		m_DrawTrackColor = track_color;

		if(null != m_wPtDown && shouldDrawClickTrack)
		{
			m_paint.isDrawXOR = true;
			m_paint.xor_color = track_color;
			render.drawPoint(m_wPtMove.x, m_wPtMove.y);
			
			m_paint.isDrawXOR = false;
		}
	}
	/**
	 * Draws the dragged rectangle in XOR while a press has happened and shouldDrawRectTrack is on,
	 * then restores normal drawing.
	 */
	public void DrawRectTrack(Canvas canvas, int track_color, int hmode)
	{
		m_DrawTrackColor = track_color;
		
		if(null != m_wPtDown && shouldDrawRectTrack)
		{
			// Normalises the rectangle for any drag direction: down (100,50) and move (40,80) give
			// dw 60 and dh -30, so x 40, y 50, w 60, h 30.
			int dw = m_wPtDown.x - m_wPtMove.x;
			int dh = m_wPtDown.y - m_wPtMove.y;
			int x = dw > 0 ? m_wPtMove.x : m_wPtDown.x;
			int y = dh > 0 ? m_wPtMove.y : m_wPtDown.y;
			int w = Math.abs(dw);
			int h = Math.abs(dh);

			m_paint.isDrawXOR = true;
			m_paint.xor_color = track_color;
			render.drawRect(x, y, w, h);

			m_paint.isDrawXOR = false;
		}
	}
	
	/**
	 * Same rectangle as DrawRectTrack, drawn without switching XOR on; a press must have set
	 * m_wPtDown.
	 */
	public void ClearRectTrack(Canvas canvas, int hmode)
	{
		int dw = m_wPtDown.x - m_wPtMove.x;
		int dh = m_wPtDown.y - m_wPtMove.y;
		int x = dw > 0 ? m_wPtMove.x : m_wPtDown.x;
		int y = dh > 0 ? m_wPtMove.y : m_wPtDown.y;
		int w = Math.abs(dw);
		int h = Math.abs(dh);

		render.drawRect(x, y, w, h);
	}
	
	/**
	 * Keeps the caller's point object as both down and move position; the manager builds a fresh
	 * one for every press. m_Moved restarts so it covers only this drag.
	 */
	public boolean OnLButtonDown(int nFlags, lPoint_t point)
	{
		m_wPtMove = point;
		m_wPtDown = point;
		m_Moved = new lPoint_t();

		return true;
	}
	
	/**
	 * m_Moved accumulates point.sub(m_wPtMove) across moves; release sets it to null, hence the
	 * null check that recreates it.
	 */
	public boolean OnMouseMove(int nFlags, lPoint_t point)
	{
		if(m_Moved == null) {
			m_Moved = new lPoint_t();
		}
		
		m_Moved.add(point.sub(m_wPtMove));
		
		m_wPtMove = point;
		
		return true;
	}
	
	/**
	 * The manager passes its one reused m_wPtUp object here, so these references see the
	 * coordinates of the next release when the manager writes them.
	 */
	public boolean OnLButtonUp(int nFlags, lPoint_t point)
	{
		m_Moved = null;
		m_wPtMove = point;
		m_wPtUp = point;

		return true;
	}
	
	/**
	 * Only OV_EditTool overrides these three; on any other tool they throw
	 * UnsupportedOperationException.
	 */
	public int GetAddPntDirection() {
		throw new UnsupportedOperationException("GetAddPntDirection");
	}
	
	public int SetAddPntDirection(int addPntDirection) {
		throw new UnsupportedOperationException("SetAddPntDirection");
	}
	
	public boolean SetOperType(IEMapView_Base.EMAP_TOOL operType) {
		throw new UnsupportedOperationException("SetOperType");
	}
	
	/**
	 * Needs AttachView first, since render is null until then.
	 */
	public void setPolygonAlpha(int alpha) {
		render.setPolygonAlpha(alpha);
	}
	
	/* ----------------------------------------*
	 *			类型定义							*
	 *----------------------------------------*/
	public static class OV_ZoominTool extends OV_GisTool {
		/**
		 * Zoom-in by rectangle: press records the start on the map view and turns the rectangle
		 * on; release records the end and only then sets the zoom action, so SetOperEnd must
		 * precede SetAction. Nothing is sent to the native tool.
		 */
		public OV_ZoominTool(IELayerVectorEd2 pLayer) {
			super(pLayer, IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ZOOMIN);
		}

		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			super.OnLButtonDown(nFlags, point);

			shouldDrawRectTrack = true;
			m_pIEMapView.SetOperStart(point);
			
			IELog.d("OV_ZoominTool OnLButtonDown", "point " + point.x + "|" + point.y);
					
			return true;
		}

		@Override
		public boolean OnMouseMove(int nFlags, lPoint_t point) {
			super.OnMouseMove(nFlags, point);

			return true;
		}

		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			super.OnLButtonUp(nFlags, point);
			shouldDrawRectTrack = false;
			
			m_pIEMapView.SetOperEnd(point);
			IELog.d("OV_ZoominTool OnLButtonUp", "point " + point.x + "|" + point.y);
			m_pIEMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_ZOOMIN_BY_RECT);

			return true;
		}
		
		/**
		 * Draws the dragged rectangle in dark grey while shouldDrawRectTrack is on.
		 */
		@Override
		public boolean Draw(Canvas canvas) {
			super.Draw(canvas);
			
			super.DrawRectTrack(canvas, Color.DKGRAY, 0);
			
			return true;
		}
	}
	
	public static class OV_ZoomoutTool extends OV_GisTool {
		/**
		 * Same flow as OV_ZoominTool but ends with the zoom-out-by-rectangle action.
		 */
		public OV_ZoomoutTool(IELayerVectorEd2 pLayer) {
			super(pLayer, IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ZOOMOUT);
		}

		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			super.OnLButtonDown(nFlags, point);

			shouldDrawRectTrack = true;
			m_pIEMapView.SetOperStart(point);

			return true;
		}

		@Override
		public boolean OnMouseMove(int nFlags, lPoint_t point) {
			super.OnMouseMove(nFlags, point);

			return true;
		}

		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			super.OnLButtonUp(nFlags, point);
			shouldDrawRectTrack = false;

			m_pIEMapView.SetOperEnd(point);
			m_pIEMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_ZOOMOUT_BY_RECT);

			return true;
		}
		
		@Override
		public boolean Draw(Canvas canvas) {
			super.Draw(canvas);
			
			super.DrawRectTrack(canvas, Color.DKGRAY, 0);
			
			return true;
		}
	}
	
	public static class OV_PanTool extends OV_GisTool {
		/**
		 * Tracks the pointer through the base class but returns false from every event, so the
		 * manager's event methods report the event as not handled.
		 */
		public OV_PanTool(IELayerVectorEd2 pLayer) {
			super(pLayer, IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
		}
		
		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			super.OnLButtonDown(nFlags, point);
			
			return false;
		}
		
		@Override
		public boolean OnMouseMove(int nFlags, lPoint_t point) {
			super.OnMouseMove(nFlags, point);

			return false;
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			super.OnLButtonUp(nFlags, point);
			return false;
		}
	}
	
	public static class OV_MeasureTool extends OV_TrackTool {

		/**
		 * The geometry type comes from the argument, so measuring draws the same way whatever the
		 * layer geometry is.
		 */
		public OV_MeasureTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType,
				IEGisDB_Base.E_GEO_TYPE type) {
			super(pLayer, toolType, type);
		}

		/**
		 * Does not call super: it converts the release point to map coordinates, lets the native
		 * tool handle the release, appends the same point as a vertex and sends
		 * EditStatus_Measure. Base screen tracking is therefore not updated on release, and GPS
		 * types return false without adding a point.
		 */
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			if(null != m_pGisTool && isGPSTool(m_gisToolType)==false)
			{
				IEStruct.lPoint[] lp4pt = {new IEStruct.lPoint()};
				coord.wp2lp(point.x, point.y, lp4pt[0]);
				m_pGisTool.OnLButtonUp(nFlags, lp4pt[0]);
				
				// The native tool takes vertices as l4Point, so the converted lPoint is copied
				// field by field.
				IEStruct.l4Point[] t_point = {new IEStruct.l4Point()};
				t_point[0].x(lp4pt[0].x());
				t_point[0].y(lp4pt[0].y());
				m_pGisTool.AddPoints(t_point);
				
				Notify(this, ToolNotify.EditStatus.EditStatus_Measure, null);
				
				ret = true;
			}
			
			return ret;
		}
		
		/**
		 * DrawGisToolTrack refills the shared buffer with all measured vertices before the
		 * polyline or polygon is drawn from it; other geometry types draw no track.
		 */
		public boolean Draw(Canvas canvas)
		{
			super.Draw(canvas);

			super.DrawGisToolTrack(canvas);
			
			switch(type)
			{
			case E_GEO_TYPE_LIN:					// 画线
				render.drawPolyLine(m_wptIntArray, 0, m_ptNum);
				break;
				
			case E_GEO_TYPE_REG:					// 画面
				render.drawPolygon(m_wptIntArray, 0, m_ptNum);
				break;
				
			default:
				break;
			}
			
			return true;
		}
	}
	
	public static class OV_MakeTool extends OV_TrackTool {
		public OV_MakeTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}
		
		@Override
		public int OnConfirm()
		{
			// The base OnConfirm only returns -1 and is ignored; the result is the native commit
			// result, or -1 without a native tool.
			super.OnConfirm();
			
			if(m_pGisTool == null) {
				return -1;
			} else {
				int oid = m_pGisTool.OnConfirm();
				return oid;
			}
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			// Each non-GPS release is forwarded to the native tool and appended as a new vertex,
			// then EditStatus_Add is sent with null data. With no native tool or a GPS type it
			// returns false and changes nothing.
			boolean ret = false;
			
			if(null != m_pGisTool && isGPSTool(m_gisToolType)==false)
			{
				IEStruct.lPoint[] lp4pt = {new IEStruct.lPoint()};
				coord.wp2lp(point.x, point.y, lp4pt[0]);
				m_pGisTool.OnLButtonUp(nFlags, lp4pt[0]);
				
				IEStruct.l4Point[] t_point = {new IEStruct.l4Point()};
				t_point[0].x(lp4pt[0].x());
				t_point[0].y(lp4pt[0].y());
				m_pGisTool.AddPoints(t_point);
				
				Notify(this, ToolNotify.EditStatus.EditStatus_Add, null);
				
				ret = true;
			}
			
			return ret;
		}
		
		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			// Forwards the press, with screen tracking and the native down event through
			// OV_TrackTool, only for non-GPS types.
			boolean ret = false;
			
			if(null != m_pGisTool && isGPSTool(m_gisToolType)==false)
			{
				super.OnLButtonDown(nFlags, point);
				ret = true;
			}
			
			return ret;
		}
		
		@Override
		public boolean Draw(Canvas canvas) {
			// super.Draw begins the render pass; DrawMakeTrack then fills the buffers and draws by
			// geometry.
			super.Draw(canvas);
			super.DrawMakeTrack(canvas);
			
			return true;
		}
	}
	
	/**
	 * Vertex editing on a picked feature: a release first runs the OV_PointSelectTool flow, which
	 * sends EditStatus_Select, and then getToolData sends a NodeInsert, NodeDelete or NodeUpdate
	 * event with ExtraData. Add-direction and oper-type calls go to the native tool instead of
	 * throwing.
	 */
	public static class OV_EditTool extends OV_PointSelectTool {
		public OV_EditTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}
		
		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			super.OnLButtonDown(nFlags, point);
			return true;
		}
		
		@Override
		public boolean OnMouseMove(int nFlags, lPoint_t point) {
			super.OnMouseMove(nFlags, point);
			return true;
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			super.OnLButtonUp(nFlags, point);
			
			// 触发节点编辑事件
			getToolData();
			
			return true;
		}
		
		/**
		 * Returns the native result directly and skips OV_PointSelectTool.OnConfirm, so
		 * shouldDrawClickTrack is left as it is; OnCancel below likewise skips its parent. Both
		 * need a native tool.
		 */
		@Override
		public int OnConfirm()
		{
			int oid = m_pGisTool.OnConfirm();
			return oid;
		}
		public boolean OnRollBack() {
			return true;
		}
		@Override
		public void OnCancel() {
			m_pGisTool.OnCancel();
		}
		
		@Override
		public int GetAddPntDirection() {
			int direction = m_pGisTool.GetAddPntDirection();
			return direction;
		}
		
		@Override
		public int SetAddPntDirection(int addPntDirection) {
			int ret = m_pGisTool.SetAddPntDirection(addPntDirection);
			return ret;
		}
		
		/**
		 * Keeps the Java-side type and the native tool in step; getToolData and DrawGisToolNodes
		 * branch on m_gisToolType.
		 */
		@Override
		public boolean SetOperType(IEMapView_Base.EMAP_TOOL operType) {
			m_gisToolType = operType;
			m_pGisTool.SetOperType(operType);
			return true;
		}
		
		/**
		 * Highlights the segment next to the selected vertex while adding vertices to a line or
		 * region, reading the buffer that DrawEditingTrack filled in the same Draw; other tool
		 * types draw nothing here.
		 */
		boolean DrawGisToolNodes(int selectIndex)
		{
			// 只有 对线或面节点操作时才做 节点操作
			if(m_gisToolType != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_LIN && 
					m_gisToolType != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_ADD_PNT_ON_LIN && 
					m_gisToolType != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_REG && 
					m_gisToolType != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_ADD_PNT_ON_REG) {
				return true;
			}
			
			if(m_pGisTool == null) {
				return true;
			}
			
			// With direction 1 the segment runs from the selected vertex to the next; otherwise
			// from the previous vertex to the selected one. Region rings wrap, so the last vertex
			// with direction 1, or the first with any other direction, highlights the closing
			// segment between first and last vertex.
			int direct = m_pGisTool.GetAddPntDirection();
			
			if(selectIndex >= 0) {
				// XOR with 0x00FFFFFF inverts red, green and blue but keeps alpha, e.g. 0xFF00FF00
				// becomes 0xFFFF00FF; the matching XOR after drawing restores the colour exactly.
				m_paint.lin_color ^= 0x00FFFFFF;
				
				if(direct == 1) {
					if(selectIndex < m_ptNum-1) {
						// selectIndex<<1 is the int offset of that vertex in the interleaved
						// buffer; e.g. vertex 3 starts at int 6 and two points cover ints 6 to 9.
						render.drawPolyLine(m_wptIntArray, selectIndex<<1, 2);
					} else if(type == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG || type == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG) {
						// A separate four-int array holds the first vertex and then the last, so
						// the closing segment is drawn without touching the shared buffer.
						int[] drawData = new int[4];
						drawData[0] = m_wptIntArray[0];
						drawData[1] = m_wptIntArray[1];
						drawData[2] = m_wptIntArray[(m_ptNum-1)<<1];
						drawData[3] = m_wptIntArray[((m_ptNum-1)<<1)+1];
						
						render.drawPolyLine(drawData);
					}
				} else {
					if(type == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN || type == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN) {
						// A line has no segment before its first vertex, so nothing is highlighted
						// for index 0.
						if(selectIndex != 0) {
							render.drawPolyLine(m_wptIntArray, (selectIndex-1)<<1, 2);
						}
					} else if(type == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG || type == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG){
						if(selectIndex == 0) {
							int[] drawData = new int[4];
							drawData[0] = m_wptIntArray[0];
							drawData[1] = m_wptIntArray[1];
							drawData[2] = m_wptIntArray[(m_ptNum-1)<<1];
							drawData[3] = m_wptIntArray[((m_ptNum-1)<<1)+1];
							
							render.drawPolyLine(drawData);
						} else {
							render.drawPolyLine(m_wptIntArray, (selectIndex-1)<<1, 2);
						}
					}
				}
				
				m_paint.lin_color ^= 0x00FFFFFF;
			}
			
			return true;
		}
		
		/**
		 * Two-call pattern: GetChangedData(null) returns the size of the pending change, then a
		 * record initialised to that size is filled by the second call. A size of 0 or less means
		 * no change and no event.
		 */
		private void getToolData()
		{
			int size = m_pGisTool.GetChangedData(null);
			if(size > 0)
			{
				IEStruct.ToolDataChanged changed = new IEStruct.ToolDataChanged();
				changed.Init(size);
				m_pGisTool.GetChangedData(changed);
				
				OV_GisTool.ToolNotify.ExtraData data = new OV_GisTool.ToolNotify.ExtraData();
				data.index = changed.index();
				data.pointNum = changed.point_num();
				data.points = changed.points();
				// tooltype is null when the native code is not 1, 2 or 3.
				data.tooltype = OV_GisTool.ToolNotify.ChangeStyle.fromInt(changed.change_style());

				// The event kind follows the Java-side tool type; types outside these three groups
				// send no event.
				if(m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_LIN || 
						m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_ADD_PNT_ON_LIN || 
						m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_REG || 
						m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_GPS_ADD_PNT_ON_REG)
				{
					Notify(this, OV_GisTool.ToolNotify.EditStatus.EditStatus_NodeInsert, data);
				}
				else if(m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_DEL_PNT_ON_LIN || 
						m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_DEL_PNT_ON_REG)
				{
					Notify(this, OV_GisTool.ToolNotify.EditStatus.EditStatus_NodeDelete, data);
				}
				else if(m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MOVE_PNT_ON_LIN || 
						m_gisToolType == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MOVE_PNT_ON_REG)
				{
					Notify(this, OV_GisTool.ToolNotify.EditStatus.EditStatus_NodeUpdate, data);
				}
			}
		}
		
		@Override
		public boolean Draw(Canvas canvas) {
			// Order matters: DrawEditingTrack fills m_wptIntArray and m_ptNum, which the vertex
			// dots, DrawGisToolNodes and the selected-vertex marker all read.
			super.Draw(canvas);
			super.DrawEditingTrack(canvas);
			render.drawPoints(m_wptIntArray, 0, m_ptNum);
			
			// -1 means no selected vertex; any other value indexes the interleaved buffer.
			int selectIndex = m_pGisTool.GetSelectPntIndex();
			if(selectIndex != -1) {
				DrawGisToolNodes(selectIndex);
				
				int xInt = selectIndex<<1;
				
				// The marker is drawn straight to the canvas with its own Android Paint in XOR
				// transfer mode and a stroke as wide as the point size, leaving m_paint untouched.
				Paint mPnt = new Paint();
				mPnt.setStyle(Paint.Style.STROKE);
				mPnt.setXfermode(new PixelXorXfermode(0xFF888888));
				mPnt.setStrokeWidth(m_paint.PointSize);
				canvas.drawPoint(m_wptIntArray[xInt], m_wptIntArray[xInt+1], mPnt);
			}
			
			return true;
		}
	}
	
	/**
	 * Deletion by rectangle: the release runs the OV_RectSelectTool flow, which sends
	 * EditStatus_Select, and then EditStatus_Delete; OnConfirm returns the native commit result
	 * rather than a selected OID.
	 */
	public static class OV_DeleteTool extends OV_RectSelectTool {
		public OV_DeleteTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			if(null != m_pGisTool)
			{
				super.OnLButtonUp(nFlags, point);
				
				Notify(this, ToolNotify.EditStatus.EditStatus_Delete, null);
				
				ret = true;
			}
			
			return ret;
		}
		
		@Override
		public int OnConfirm() {
			// super.OnConfirm switches the click flag off and looks up the selected OID, which is
			// discarded here.
			super.OnConfirm();
			
			if(m_pGisTool == null) {
				return -1;
			} else {
				int oid = m_pGisTool.OnConfirm();
				return oid;
			}
		}
		
		@Override
		public void OnCancel() {
			super.OnCancel();
			
			shouldDrawClickTrack = false;
		}
	}
	
	/**
	 * Copy of a picked feature: the release picks through OV_PointSelectTool, sending
	 * EditStatus_Select, then sends EditStatus_Copy; OnConfirm returns the native commit result
	 * and needs a native tool.
	 */
	public static class OV_CopyTool extends OV_PointSelectTool {
		public OV_CopyTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			if(null != m_pGisTool)
			{
				super.OnLButtonUp(nFlags, point);
				
				Notify(this, ToolNotify.EditStatus.EditStatus_Copy, null);
				
				ret = true;
			}
			
			return ret;
		}
		
		@Override
		public int OnConfirm() {
			return m_pGisTool.OnConfirm();
		}
		
		@Override
		public void OnCancel() {
			super.OnCancel();
			shouldDrawClickTrack = false;
		}
		
		@Override
		public boolean Draw(Canvas canvas) {
			// super.Draw draws the picked feature and stores its part layout in the selected_*
			// fields, which DrawMovingTrack needs to split the native track, so it must come
			// first.
			super.Draw(canvas);
			
			super.DrawClickTrack(canvas, Color.DKGRAY, 0);
			super.DrawMovingTrack(canvas);
			
			return true;
		}
	}
	
	/**
	 * Same flow as OV_CopyTool with EditStatus_Move; its OnConfirm and OnCancel go straight to the
	 * native tool and skip OV_PointSelectTool, so they leave shouldDrawClickTrack as it is.
	 */
	public static class OV_MoveTool extends OV_PointSelectTool {
		public OV_MoveTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			if(null != m_pGisTool)
			{
				super.OnLButtonUp(nFlags, point);
				Notify(this, ToolNotify.EditStatus.EditStatus_Move, null);
				ret = true;
			}
			
			return ret;
		}
		
		@Override
		public int OnConfirm() {
			int oid = m_pGisTool.OnConfirm();
			return oid;
		}
		
		@Override
		public void OnCancel() {
			m_pGisTool.OnCancel();
		}
		
		@Override
		public boolean Draw(Canvas canvas) {
			super.Draw(canvas);
			
			super.DrawClickTrack(canvas, Color.DKGRAY, 0);
			super.DrawMovingTrack(canvas);
			
			return true;
		}
	}
	
	// 拉框选择要素
	public static class OV_RectSelectTool extends OV_TrackTool {
		/**
		 * The type parameter lets OV_DeleteTool reuse the rectangle flow under its own type; the
		 * one-argument form is the plain EMAP_TOOL_RECT_SELECT tool.
		 */
		public OV_RectSelectTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}
		
		public OV_RectSelectTool(IELayerVectorEd2 pLayer) {
			this(pLayer, IEMapView_Base.EMAP_TOOL.EMAP_TOOL_RECT_SELECT);
		}
		
		@Override
		public int OnConfirm() {
			// Returns the OID of the feature the native tool holds, or -1 with none; nothing is
			// committed through the native tool.
			super.OnConfirm();
			
			shouldDrawClickTrack = false;
			
			IEFeature feature = m_pGisTool.GetFeature();
			if(feature == null) {
				return -1;
			} else {
				return feature.GetOID();
			}
		}
		
		@Override
		public void OnCancel() {
			super.OnCancel();
			
			shouldDrawClickTrack = false;
		}
		
		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			super.OnLButtonDown(nFlags, point);

			shouldDrawRectTrack = true;
			
			return true;
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			// The native tool selects inside OV_TrackTool.OnLButtonUp, so by the time the listener
			// is told, GetFeature and GetFeatureSet already reflect the new selection.
			boolean ret = false;
			
			if(null != m_pGisTool)
			{
				super.OnLButtonUp(nFlags, point);
				
				shouldDrawRectTrack = false;

				Notify(this, ToolNotify.EditStatus.EditStatus_Select, null);
				
				ret = true;
			}
			
			return ret;
		}
		
		@Override
		public boolean Draw(Canvas canvas) {
			super.Draw(canvas);
			
			super.DrawRectTrack(canvas, Color.DKGRAY, 0);
			// Draws every feature of the native feature set with m_pLayer's geometry and module,
			// so a layer is required.
			super.DrawSelectedFeatureSet(canvas);
			
			return true;
		}
	}
	
	// 拉框选择要素 接口增强
	public static class OV_RectSelectToolEx extends OV_TrackTool {
		/**
		 * Rectangle select whose result is grouped by layer: it sends EditStatus_Select_Ex and
		 * draws each layer's set from GetRectSelExFeatureSet. Create builds it without a layer as
		 * a view tool.
		 */
		public OV_RectSelectToolEx(IELayerVectorEd2 pLayer) {
			super(pLayer, IEMapView_Base.EMAP_TOOL.EMAP_TOOL_RECT_SELECT_EX);
		}
		
		public OV_RectSelectToolEx(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}
		
		@Override
		public int OnConfirm() {
			super.OnConfirm();
			
			shouldDrawClickTrack = false;
			
			IEFeature feature = m_pGisTool.GetFeature();
			if(feature == null) {
				return -1;
			} else {
				return feature.GetOID();
			}
		}
		
		@Override
		public void OnCancel() {
			super.OnCancel();
			
			shouldDrawClickTrack = false;
		}
		
		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			super.OnLButtonDown(nFlags, point);

			shouldDrawRectTrack = true;
			
			return true;
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			if(null != m_pGisTool)
			{
				super.OnLButtonUp(nFlags, point);
				
				shouldDrawRectTrack = false;

				Notify(this, ToolNotify.EditStatus.EditStatus_Select_Ex, null);
				
				ret = true;
			}
			
			return ret;
		}
		
		@Override
		public boolean Draw(Canvas canvas) {
			super.Draw(canvas);
			
			super.DrawRectTrack(canvas, Color.DKGRAY, 0);
			super.DrawSelectedFeatureSetEx(canvas);
			
			return true;
		}
	}
	
	// 选择最近要素
	public static class OV_PointSelectTool extends OV_TrackTool {
		/**
		 * Picks a feature on release; OV_EditTool, OV_CopyTool and OV_MoveTool build on this flow,
		 * and a press turns on the dot that DrawClickTrack shows.
		 */
		public OV_PointSelectTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}

		@Override
		public int OnConfirm() {
			super.OnConfirm();
			
			shouldDrawClickTrack = false;
			
			IEFeature feature = m_pGisTool.GetFeature();
			if(feature == null) {
				return -1;
			} else {
				return feature.GetOID();
			}
		}
		
		@Override
		public void OnCancel() {
			super.OnCancel();
			shouldDrawClickTrack = false;
		}
		
		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			super.OnLButtonDown(nFlags, point);
			
			shouldDrawClickTrack = true;
			
			return true;
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			if(null != m_pGisTool) {
				if(coord != null) {
					// Passes the current device-to-map scale before the release is forwarded, so
					// the native pick runs with the scale in effect when the tap ends.
					m_pGisTool.SetScale(coord.dev2map().scale());
				}
				
				super.OnLButtonUp(nFlags, point);
				
				shouldDrawClickTrack = false;

				Notify(this, ToolNotify.EditStatus.EditStatus_Select, null);
				
				ret = true;
			}
			
			return ret;
		}
		
		/**
		 * Returns 0 when nothing is picked, whereas OnConfirm returns -1 in the same case.
		 */
		public int GetSelectGeoID()
		{
			IEFeature feature = m_pGisTool.GetFeature();
			if(feature != null)
			{
				return feature.GetOID();
			}
			return 0;
		}

		@Override
		public boolean Draw(Canvas canvas) {
			super.Draw(canvas);
			super.DrawSelectedFeature(canvas);
			
			return true;
		}
	}
	
	// 选择最近要素 接口增强
	public static class OV_PointSelectToolEx extends OV_TrackTool {
		/**
		 * Pick variant whose hit result carries its own layer as well as the feature;
		 * DrawSelectedFeatureEx and OnConfirm read both through GetHitSelExFeature, and releases
		 * send EditStatus_Hit_Select_Ex.
		 */
		public OV_PointSelectToolEx(IELayerVectorEd2 pLayer) {
			super(pLayer, IEMapView_Base.EMAP_TOOL.EMAP_TOOL_HIT_SELECT_EX);
		}
		
		public OV_PointSelectToolEx(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}

		@Override
		public int OnConfirm() {
			super.OnConfirm();
			
			shouldDrawClickTrack = false;
			
			// GetHitSelExFeature must return a result object; only the feature inside it is
			// null-checked.
			IEFeature feature = m_pGisTool.GetHitSelExFeature().getFeature();
			if(feature == null) {
				return -1;
			} else {
				return feature.GetOID();
			}
		}
		
		@Override
		public void OnCancel() {
			super.OnCancel();
			shouldDrawClickTrack = false;
		}
		
		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			super.OnLButtonDown(nFlags, point);

			shouldDrawRectTrack = true;
			
			return true;
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			if(null != m_pGisTool) {
				if(coord != null) {
					m_pGisTool.SetScale(coord.dev2map().scale());
				}
				
				super.OnLButtonUp(nFlags, point);
				
				shouldDrawRectTrack = false;

				Notify(this, ToolNotify.EditStatus.EditStatus_Hit_Select_Ex, null);
				
				ret = true;
			}
			
			return ret;
		}
		
		@Override
		public boolean Draw(Canvas canvas) {
			super.Draw(canvas);
			super.DrawSelectedFeatureEx(canvas);
			
			return true;
		}
	}

	// 捕捉节点要素
	public static class OV_SnapNodesToolRect extends OV_SnapNodesTool {
		/**
		 * Behaves like OV_SnapNodesTool with EMAP_TOOL_SNAP_NODES_RECT as its default type; Create
		 * uses it for both snap types.
		 */
		public OV_SnapNodesToolRect(IELayerVectorEd2 pLayer) {
			this(pLayer, IEMapView_Base.EMAP_TOOL.EMAP_TOOL_SNAP_NODES_RECT);
		}
		
		public OV_SnapNodesToolRect(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}
	}
	
	/**
	 * Rectangle drag for snap nodes: the native tool handles the drag through OV_TrackTool, a
	 * release sends EditStatus_NodeSelect, and Draw shows the snap feature with its vertices plus
	 * each snapped node as an XOR dot.
	 */
	public static class OV_SnapNodesTool extends OV_TrackTool {
		public OV_SnapNodesTool(IELayerVectorEd2 pLayer) {
			this(pLayer, IEMapView_Base.EMAP_TOOL.EMAP_TOOL_SNAP_NODES);
		}
		
		public OV_SnapNodesTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			super(pLayer, toolType);
		}
		
		@Override
		public int OnConfirm() {
			super.OnConfirm();
			
			shouldDrawClickTrack = false;
			
			IEFeature feature = m_pGisTool.GetFeature();
			if(feature == null) {
				return -1;
			} else {
				return feature.GetOID();
			}
		}
		
		@Override
		public void OnCancel() {
			super.OnCancel();
			
			shouldDrawClickTrack = false;
		}
		
		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			super.OnLButtonDown(nFlags, point);

			shouldDrawRectTrack = true;
			
			return true;
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			if(null != m_pGisTool)
			{
				super.OnLButtonUp(nFlags, point);
				
				shouldDrawRectTrack = false;

				Notify(this, ToolNotify.EditStatus.EditStatus_NodeSelect, null);
				
				ret = true;
			}
			
			return ret;
		}
		
		@Override
		public boolean Draw(Canvas canvas) {
			super.Draw(canvas);
			
			super.DrawRectTrack(canvas, Color.DKGRAY, 0);

			// The result reports whether the snap feature could be drawn.
			return DrawGisToolSnapFeatureNodes(canvas);
		}
		
		protected boolean DrawGisToolSnapFeatureSelectNodes(Canvas canvas, IEStruct.l4Point[] selectNodes) {
			
			return false;
		}
			
		/**
		 * Returns false when there is no native tool, no snap feature or no vector feature class.
		 */
		protected boolean DrawGisToolSnapFeatureNodes(Canvas canvas) {
			boolean ret = true;
			
			if(m_pGisTool == null) {
				ret = false;
			} else {
				IEFeature snapNodesFeature = m_pGisTool.GetSnapNodesFeature();
				if(snapNodesFeature == null) {
					ret = false;
				} else {
					// The cast requires the feature class to be an IEFeatureClassVectorEd2.
					final IEFeatureClassVectorEd2 pFeatureClass = (IEFeatureClassVectorEd2)(snapNodesFeature.GetFeatureClassVector());
					if(pFeatureClass == null) {
						ret = false;
					} else {
						final IEStruct.ed2_module mapModule = pFeatureClass.GetModule();
		
						final IEGisDB_Base.E_GEO_TYPE geo_type = pFeatureClass.GetGeoType();
						// true for isDrawNodes draws every vertex of the snap feature over its
						// outline.
						ret = DrawFeature(mapModule, geo_type, coord, snapNodesFeature, true);
		
						// 绘制 选中点集
						if(ret) {
							int nodesCount = m_pGisTool.GetSnapNodesCount();
		
							if(nodesCount > 0) {
								final Paint mPnt = new Paint();
								mPnt.setStyle(Paint.Style.STROKE);
								mPnt.setXfermode(new PixelXorXfermode(0xFF888888));
								mPnt.setStrokeWidth(m_paint.PointSize);
								
								// Grows the shared buffer for the node count; the loop converts
								// and draws one node at a time without flattening to
								// m_wptIntArray. It reads nodesCount entries, so GetSnapNodes must
								// return at least that many.
								CheckPtBuff(nodesCount);
								
								IEStruct.l4Point[] pts = m_pGisTool.GetSnapNodes();
								
								m_wpt.setUsed(nodesCount);
								for(int i=0; i<nodesCount; ++i) {
									coord.lp2wp(pts[i].x(), pts[i].y(), m_wpt.Get(i));
									
									canvas.drawPoint(m_wpt.Get(i).x(), m_wpt.Get(i).y(), mPnt);
								}
							}
						}
					}
				}
			}
			
			return ret;
		}
	}
	
	/**
	 * Keeps view, snap and edit tool slots that can all be live together; m_CurToolType picks the
	 * one that receives input while Draw renders all present tools. Edit tools are also cached per
	 * layer geometry so returning to that geometry reuses the tool and its native state.
	 */
	public static class OV_GisToolManager extends OV_Overlay
	{
		/**
		 * Package-private; it adds itself to the map view's overlay manager so it is drawn with
		 * the other overlays, and starts with an empty feature set.
		 */
		OV_GisToolManager(OV_MapView pOvMapView)
		{
			super(Overlay_Config.Overlay_Config_Default);
			m_pOvMapView = pOvMapView;
			
			m_pIEMapView = m_pOvMapView.getMapView();
			m_pIEDispManager = m_pIEMapView.GetDispManager();
			
			m_pOvMapView.getOverlayManager().add(this);
			m_pFeatureSet = new IEFeatureSet();
		}
		
		public ToolNotify getNotify() {
			return notify;
		}

		/**
		 * Also pushes the listener to the tools now in the three slots; tools created later get it
		 * in setGisTool, setViewTool and setSnapTool, while cached edit tools outside the live
		 * slot keep their old one.
		 */
		public void setNotify(ToolNotify notify) {
			this.notify = notify;
			
			if(null != m_pGisTool)
			{
				m_pGisTool.setNotify(notify);
			}

			if(null != m_pViewTool)
			{
				m_pViewTool.setNotify(notify);
			}
			
			if(null != m_pSnapNodeTool)
			{
				m_pSnapNodeTool.setNotify(notify);
			}
		}
		
		public IELayerVectorEd2 GetCurEditLayer()
		{
			return m_pCurEditLayer;
		}
		
		public double GetMeasureResult()
		{
			if(!preCheck())
			{
				return 0d;
			}

			return 0d;
		}

		/**
		 * Makes the cached tool for the geometry the live edit tool; ANNO and other geometries
		 * leave m_pGisTool unchanged, and an empty cache slot clears it.
		 */
		private void SwitchCurTool(IEGisDB_Base.E_GEO_TYPE curGeoType)
		{
			switch(curGeoType)
			{
			case E_GEO_TYPE_PNT:
				m_pGisTool = m_pGisToolPnt;
				break;
			case E_GEO_TYPE_LIN:
				m_pGisTool = m_pGisToolLin;
				break;
			case E_GEO_TYPE_REG:
				m_pGisTool = m_pGisToolReg;
				break;
			case E_GEO_TYPE_MPNT:
				m_pGisTool = m_pGisToolMPnt;
				break;
			case E_GEO_TYPE_MLIN:
				m_pGisTool = m_pGisToolMLin;
				break;
			case E_GEO_TYPE_MREG:
				m_pGisTool = m_pGisToolMReg;
				break;
			default:
				break;
			}
		}
		
		/**
		 * Reverse of SwitchCurTool: saves the live edit tool into the slot for the geometry.
		 */
		private void StoreCurTool(IEGisDB_Base.E_GEO_TYPE curGeoType)
		{
			switch(curGeoType)
			{
			case E_GEO_TYPE_PNT:
				m_pGisToolPnt = m_pGisTool;
				break;
			case E_GEO_TYPE_LIN:
				m_pGisToolLin = m_pGisTool;
				break;
			case E_GEO_TYPE_REG:
				m_pGisToolReg = m_pGisTool;
				break;
			case E_GEO_TYPE_MPNT:
				m_pGisToolMPnt = m_pGisTool;
				break;
			case E_GEO_TYPE_MLIN:
				m_pGisToolMLin = m_pGisTool;
				break;
			case E_GEO_TYPE_MREG:
				m_pGisToolMReg = m_pGisTool;
				break;
			default:
				break;
			}
		}
		
		/**
		 * Switching layers swaps in the cached tool for the new geometry, points it at the layer,
		 * rebuilds the working feature for that layer's class and resets the map view action to
		 * none. A null layer is ignored.
		 */
		public void SetCurEditLayer(IELayerVector pLayer)
		{
			if(pLayer != null)
			{
				SwitchCurTool(pLayer.GetLayerGeoType());
				// As converts the layer to its Ed2 form, which SetFeature reads for the feature
				// class.
				m_pCurEditLayer = pLayer.As(IELayerVectorEd2.class);
				if(m_pGisTool != null)
				{
					m_pGisTool.SetLayer(m_pCurEditLayer);
				}
				
				SetFeature();
				m_pOvMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_NULL, true);
			}
		}
		
		/**
		 * CancelTool runs first, clearing the live tools and the selection before the layer is
		 * dropped.
		 */
		public void ClearCurEditLayer() {
			CancelTool();
			m_pCurEditLayer = null;
		}
		
		/**
		 * Wraps x,y in a fresh point per press, since the tool keeps that object as its down and
		 * move position. Returns the tool's answer, or false when the chosen slot is empty.
		 */
		public boolean OnLButtonDown(int x, int y)
		{
			boolean ret = false;
			OV_GisTool ovGisTool = getCurTool();
			if(ovGisTool != null)
			{
				lPoint_t point = new lPoint_t();
				point.x = x;
				point.y = y;
				
				ret = ovGisTool.OnLButtonDown(0, point);
			}
			
			return ret;
		}
		
		public boolean OnMouseMove(int x, int y)
		{
			boolean ret = false;
			OV_GisTool ovGisTool = getCurTool();
			if(ovGisTool != null)
			{
				lPoint_t point = new lPoint_t();
				point.x = x;
				point.y = y;

				ret = ovGisTool.OnMouseMove(0, point);
			}
			return ret;
		}
		
		public boolean OnLButtonUp(int x, int y)
		{
			boolean ret = false;
			OV_GisTool ovGisTool = getCurTool();
			if(ovGisTool != null)
			{
				// m_wPtUp is written only when a tool is active, and that same object is handed to
				// the tool.
				m_wPtUp.x = x;
				m_wPtUp.y = y;

				ret = ovGisTool.OnLButtonUp(0, m_wPtUp);
			}

			return ret;
		}
		
		/**
		 * A view type selects the view slot, a snap type the snap slot and anything else the edit
		 * slot; the chosen slot may be null.
		 */
		public OV_GisTool getCurTool()
		{
			return isViewTool(m_CurToolType) ? m_pViewTool :

			isSnapTool(m_CurToolType) ? m_pSnapNodeTool : m_pGisTool;
		}
		
		public OV_GisTool getCurGisTool()
		{
			return m_pGisTool;
		}
		
		public OV_GisTool getCurViewTool() {
			return m_pViewTool;
		}
		
		public OV_GisTool getCurSnapTool()
		{
			return m_pSnapNodeTool;
		}
		
		/**
		 * Tools that need no valid layer pass regardless of pLayer; for the rest the map's
		 * IsLayerValid decides.
		 */
		public boolean validLayer(IEMapView_Base.EMAP_TOOL e, IELayerVectorEd2 pLayer)
		{
			return !isNeedValidLayer(e) || m_pOvMapView.getMap().IsLayerValid(pLayer);
		}
		
		/**
		 * The set is kept even without a live tool; SetFeature() later empties this same object
		 * and refills it with the working feature.
		 */
		public boolean SetFeatureSet(IEFeatureSet pFeatureSet)
		{
			m_pFeatureSet = pFeatureSet;
			if(m_pGisTool == null)
			{
				return false;
			}
			
			return m_pGisTool.SetFeatureSet(pFeatureSet);
		}
		
		/**
		 * Prepares the working feature for the edit layer: a new IEFeature is made when there is
		 * none or when its geometry differs from the layer's, after clearing the old one with
		 * Copy(null). The feature set is emptied to hold only this feature, and both go to the
		 * live tool. m_pCurEditLayer must be set.
		 */
		public boolean SetFeature()
		{
			if(m_pFeature == null)
			{
				m_pFeature = new IEFeature(m_pCurEditLayer.GetFeatureClass());
			}
			else
			{
				// E.g. a feature made on a line layer meets a region layer, so it is cleared and
				// replaced by one for the region class.
				IEGisDB_Base.E_GEO_TYPE g_type = IEGisDB_Base.E_GEO_TYPE.fromInt(m_pFeature.GetGeoType());
				if(g_type != m_pCurEditLayer.GetLayerGeoType())
				{
					m_pFeature.Copy(null);
					m_pFeature = new IEFeature(m_pCurEditLayer.GetFeatureClass());
				}
			}
			
			if(m_pFeatureSet == null) 
			{
				m_pFeatureSet = new IEFeatureSet();
			}

			m_pFeatureSet.RemoveAllFeature();
			m_pFeatureSet.AddFeature(m_pFeature);

			if(m_pGisTool != null)
			{
				m_pGisTool.SetFeature(m_pFeature);
				m_pGisTool.SetFeatureSet(m_pFeatureSet);
			}
			
			return true;
		}
		
		/**
		 * Replaces the working feature; unlike SetFeature() it leaves the feature set alone.
		 */
		public boolean SetFeature(IEFeature pFeature)
		{
			m_pFeature = pFeature;
			if(m_pGisTool == null)
			{
				return false;
			}
			
			return m_pGisTool.SetFeature(m_pFeature);
		}
		
		/**
		 * The snap pass-throughs return false, null or 0 while there is no snap tool.
		 */
		public boolean SetSnapNodesFeature(IEFeature snapNodes_Feature) {
			if(m_pSnapNodeTool == null) {
				return false;
			}

			return m_pSnapNodeTool.SetSnapNodesFeature(snapNodes_Feature);
		}
		
		public IEFeature GetSnapNodesFeature() {
			if(m_pSnapNodeTool == null) {
				return null;
			}

			return m_pSnapNodeTool.GetSnapNodesFeature();
		}
		
		public int GetSnapNodesCount() {
			if(m_pSnapNodeTool == null) {
				return 0;
			}

			return m_pSnapNodeTool.GetSnapNodesCount();
		}
		
		public IEStruct.f643Point[] GetSnapNodes() {
			if(m_pSnapNodeTool == null) {
				return null;
			}

			return m_pSnapNodeTool.GetSnapNodes();
		}
		
		public IEFeatureSet GetFeatureSet()
		{
			return m_pFeatureSet;
		}

		/**
		 * Returns null both when there is no working feature and when Valid() is false.
		 */
		public IEFeature GetFeature()
		{
			if(m_pFeature != null && m_pFeature.Valid()){
				return m_pFeature;
			}
			return null;
		}
		
		public OV_GeoRender.OV_Paint getPaint() {
			return m_paint;
		}

		public void setPaint(OV_GeoRender.OV_Paint paint) {
			this.m_paint = paint;
		}

		/**
		 * Makes the edit tool for pLayer and toolType live: it swaps in the cached tool for the
		 * layer geometry, marks the layer as being edited, then reuses or replaces the tool. Fails
		 * only when the map is not open or pLayer is null.
		 */
		public boolean setGisTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType)
		{
			if(!preCheck() || pLayer == null)
			{
				return false;
			}

			IEGisDB_Base.E_GEO_TYPE curGeoType = pLayer.GetLayerGeoType();
			
			SwitchCurTool(curGeoType);
			
			// The layer is put into edit state before any tool is attached to it.
			pLayer.SetLayerState(IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_EDIT);
			
			m_pCurEditLayer = pLayer;
			
			// An equal tool per isSameTool is kept and only retyped, preserving its native
			// vertices; otherwise a new tool replaces it.
			if(m_pGisTool != null && isSameTool(toolType, m_pGisTool))
			{
				if(m_pGisTool != null) {
					m_pGisTool.SetToolType(toolType);
				}
			}
			else
			{
				OV_GisTool pGisTool = OV_GisTool.Create(pLayer, toolType);
				if(pGisTool != null)
				{
					pGisTool.AttachView(m_pOvMapView.getMapView());
					m_pGisTool = pGisTool;
					m_pGisTool.setPolygonAlpha(polygonAlpha);
					// Each new tool receives the manager's tolerance, alpha, working feature,
					// feature set and paint, so these settings carry over across tool changes.
					m_pGisTool.asIEGisTool().SetTolerance(m_tolerance);
					
					SetFeature();
					m_pGisTool.SetFeature(m_pFeature);
					m_pGisTool.SetFeatureSet(m_pFeatureSet);
					m_pGisTool.setPaint(m_paint);
					
					m_pOvMapView.invalidate();
				}

				// Stored in the cache slot for the layer geometry so SwitchCurTool can bring it
				// back; then the tool gets the edit layer and the shared listener.
				StoreCurTool(curGeoType);
				if(m_pGisTool != null)
				{
					m_pGisTool.SetLayer(m_pCurEditLayer);
					m_pGisTool.setNotify(this.notify);
				}
			}
			
			return true;
		}
		/**
		 * EMAP_TOOL_NULL cancels every tool, not only the view tool, and returns false. Otherwise
		 * each call builds a new layerless view tool; a type Create does not know leaves the old
		 * one in place and still returns true.
		 */
		public boolean setViewTool(IEMapView_Base.EMAP_TOOL toolType) {
			if(!preCheck()) {
				return false;
			}
			
			if(toolType.toInt() == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL.toInt()) {
				CancelTool();
				return false;
			} else {
				OV_GisTool pViewTool = OV_GisTool.Create(null, toolType);
				if(pViewTool != null) {
					pViewTool.AttachView(m_pOvMapView.getMapView());
					m_pViewTool = pViewTool;
					m_pViewTool.setPolygonAlpha(polygonAlpha);
					m_pViewTool.setNotify(this.notify);
					
					m_pOvMapView.invalidate();
				}
			}
			
			return true;
		}
		/**
		 * Needs an edit layer. It first activates a make tool through setGisTool(EMAP_TOOL_MAKE),
		 * which maps to the layer geometry and sets m_CurToolType to that make type; the caller
		 * then overwrites m_CurToolType with the snap type. The snap tool is created once and
		 * reused until CancelSnapTool or releaseTool drops it.
		 */
		public boolean setSnapTool(IEMapView_Base.EMAP_TOOL toolType)
		{
			if(!preCheck() || m_pCurEditLayer == null)
			{
				return false;
			}
			
			setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE);

			if(m_pSnapNodeTool == null) {
				m_pSnapNodeTool = OV_GisTool.Create(null, toolType);
			}
			
			m_pSnapNodeTool.AttachView(m_pOvMapView.getMapView());
			m_pSnapNodeTool.setPolygonAlpha(polygonAlpha);
			m_pSnapNodeTool.setNotify(this.notify);
			
			m_pOvMapView.invalidate();
			
			return true;
		}
		
		/**
		 * All tool switching requires a map view whose map is open.
		 */
		private boolean preCheck()
		{
			return m_pOvMapView != null && m_pOvMapView.getMap() != null && m_pOvMapView.getMap().IsOpend();
		}
		
		/**
		 * Public entry for tool changes; returns 1 when a slot was set and 0 otherwise. Generic
		 * types are first specialised with mapToolType when an edit layer exists, then sent down
		 * the view, snap or edit path.
		 */
		public int setGisTool(IEMapView_Base.EMAP_TOOL toolType)
		{
			int ret = 0;
			
			if( !preCheck() )
			{
				return ret;
			}
			
			if(m_pCurEditLayer != null)
			{
				toolType = mapToolType(toolType, m_pCurEditLayer.GetLayerGeoType());
			}
			
			if(isViewTool(toolType))
			{
				if( setViewTool(toolType))
				{
					m_pViewToolType = toolType;
					m_CurToolType = toolType;
					ret = 1;
				}
			}
			else if(isSnapTool(toolType))
			{
				if( setSnapTool(toolType) )
				{
					m_pSnapToolType = toolType;
					m_CurToolType = toolType;
					ret = 1;
				}
			}
			else if(!isNeedFeature(toolType) || (m_pFeature != null && m_pFeature.Valid()) )
			{
				if( validLayer(toolType, m_pCurEditLayer) )
				{
					if(isSameTool(toolType, m_pGisTool))
					{
						if(m_pGisTool != null)
						{
							m_pGisTool.SetToolType(toolType);
						}
					}
					else
					{
						// When no listener was given, one is installed that only invalidates the
						// map view, so edits show up without caller code.
						if(this.notify == null) {
							this.notify = new ToolNotify() {
								@Override
								public void onEditStatusChange(OV_GisTool tool, EditStatus status, ExtraData data) {
									m_pOvMapView.invalidate();
								}
							};
						}
						setGisTool(m_pCurEditLayer, toolType);
					}

					// m_gisToolType records the edit type so CancelGisTool can tell whether the
					// current type belongs to the edit slot.
					m_gisToolType = toolType;
					m_CurToolType = toolType;
					ret = 1;
				}
			}

			return ret;
		}
		
		/**
		 * Stored so tools created later get the same alpha; only the live edit tool is updated
		 * now.
		 */
		public void setPolygonAlpha(int alpha) {
			if(null != m_pGisTool)
			{
				m_pGisTool.setPolygonAlpha(alpha);
			}
			this.polygonAlpha = alpha;
		}
		
		/**
		 * Empties the working feature through Copy(null) while keeping the same object, which the
		 * live tools still reference.
		 */
		public void clearSelectFeatures()
		{
			if(m_pFeature != null)
				m_pFeature.Copy(null);
			
			if(m_pFeatureSet != null)
				m_pFeatureSet.RemoveAllFeature();
		}
		
		/**
		 * Drops every tool reference, cache included, without calling OnCancel, then empties and
		 * drops the feature and feature set; SetFeature() recreates both on next use.
		 */
		public void releaseTool() {
			m_pGisToolPnt = null;
			m_pGisToolLin = null;
			m_pGisToolReg = null;
			m_pGisToolMPnt = null;
			m_pGisToolMLin = null;
			m_pGisToolMReg = null;
			m_pGisTool = null;
			m_pViewTool = null;
			m_pSnapNodeTool = null;
			
			if(m_pFeatureSet != null) {
				m_pFeatureSet.RemoveAllFeature();
				m_pFeatureSet = null;
			}
			if(m_pFeature != null) {
				m_pFeature.Copy(null);
				m_pFeature = null;
			}
		}
		
		/**
		 * Cancels edit, snap and view tools, clears the working feature and set, and requests a
		 * redraw.
		 */
		public void CancelTool() {
			CancelGisTool();
			CancelSnapTool();
			CancelViewTool();
			
			clearSelectFeatures();
			
			m_pOvMapView.postInvalidate();
		}
		
		/**
		 * The cache keeps its copy of the tool, so a later SwitchCurTool for that geometry brings
		 * it back. If the edit type was current, the current type falls back to EMAP_TOOL_PAN,
		 * which makes getCurTool pick the view slot.
		 */
		public void CancelGisTool() {
			if(m_pGisTool != null) {
				m_pGisTool.OnCancel();
				m_pGisTool = null;
			}
			if(m_CurToolType == m_gisToolType) {
				m_CurToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN;
			}
			m_gisToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL;
		}
		
		public void CancelSnapTool() {
			if(m_pSnapNodeTool != null) {
				m_pSnapNodeTool.OnCancel();
				m_pSnapNodeTool = null;
			}
			
			if(m_CurToolType == m_pSnapToolType) {
				m_CurToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN;
			}
			m_pSnapToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL;
		}
		
		public void CancelViewTool() {
			if(m_pViewTool != null) {
				m_pViewTool.OnCancel();
				m_pViewTool = null;
			}
			
			if(m_CurToolType == m_pViewToolType) {
				m_CurToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN;
			}
			m_pViewToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL;
		}
		
		/**
		 * Commits only when the layer check passes for the type the tool was created with; the
		 * tool is then cancelled and dropped. The view tool is dropped without OnCancel, the
		 * selection cleared and the view's draw mode set to 0; the snap tool stays. Returns the
		 * commit result or -1.
		 */
		public int ConfirmTool()
		{
			int oid = -1;
			if(m_pGisTool != null)
			{
				if(validLayer(m_pGisTool.m_gisTool, m_pCurEditLayer))
				{
					oid = m_pGisTool.OnConfirm();
					m_pGisTool.OnCancel();
					m_pGisTool = null;
				}
			}
			
			if(m_pViewTool != null) {
				m_pViewTool = null;
			}
			
			clearSelectFeatures();
			m_pIEMapView.SetDrawMode(0);
			m_pOvMapView.postInvalidate();
			
			return oid;
		}
		
		public void CommitPart()
		{
			;
		}
		
		public void CommitGeo()
		{
			;
		}
		
		/**
		 * Undo and Redo report success only when the native call returns exactly 1.
		 */
		public boolean Undo()
		{
			if(m_pGisTool == null)
			{
				return false;
			}
			return m_pGisTool.asIEGisTool().Undo() == 1;
		}
		
		public boolean Redo()
		{
			if(m_pGisTool == null)
			{
				return false;
			}
			return m_pGisTool.asIEGisTool().Redo() == 1;
		}

		/**
		 * Draws view, snap and edit tools in that order, so the edit track lands on top. Each is
		 * wrapped in save and restore so the overlay translate and scale, applied only when that
		 * tool's config has the float flags, do not leak into the next.
		 */
		@Override
		public boolean Draw(Canvas canvas) {
			canvas.save();
			if(null != this.m_pViewTool)
			{
	            if (m_pViewTool.cfg.hasConfiged(Overlay_Config.Overlay_Config_Position_Float)) {
	                canvas.translate(translate_x, translate_y);
	            }
	            if (m_pViewTool.cfg.hasConfiged(Overlay_Config.Overlay_Config_Size_Float)) {
	                canvas.scale(s_x, s_y, s_px, s_py);
	            }
				m_pViewTool.Draw(canvas);
			}
			canvas.restore();
			
			canvas.save();
			if(null != this.m_pSnapNodeTool)
			{
	            if (m_pSnapNodeTool.cfg.hasConfiged(Overlay_Config.Overlay_Config_Position_Float)) {
	                canvas.translate(translate_x, translate_y);
	            }
	            if (m_pSnapNodeTool.cfg.hasConfiged(Overlay_Config.Overlay_Config_Size_Float)) {
	                canvas.scale(s_x, s_y, s_px, s_py);
	            }
				m_pSnapNodeTool.Draw(canvas);
			}
			canvas.restore();
			
			canvas.save();
			if(null != this.m_pGisTool)
			{
				if(m_pGisTool.cfg.hasConfiged(Overlay_Config.Overlay_Config_Position_Float))
				{
					canvas.translate(translate_x, translate_y);
				}
				if(m_pGisTool.cfg.hasConfiged(Overlay_Config.Overlay_Config_Size_Float))
				{
					canvas.scale(s_x, s_y, s_px, s_py);
				}
				m_pGisTool.Draw(canvas);
			}
			canvas.restore();

			return true;
		}
		
		/**
		 * The same object is reused for every release, so callers see it change unless they copy
		 * it.
		 */
		public IEBase.lPoint_t GetLastClickPoint() {
			return m_wPtUp;
		}
		
		OV_MapView				m_pOvMapView;
		IEMapView				m_pIEMapView;
		IEDispManager 			m_pIEDispManager;

		IELayerVectorEd2		m_pCurEditLayer;			// Current Editable Layer
		
		/**
		 * Chooses which slot getCurTool returns; the Cancel methods reset it to EMAP_TOOL_PAN when
		 * their slot was current.
		 */
		IEMapView_Base.EMAP_TOOL			m_CurToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL;
		
		/**
		 * One cached edit tool per geometry, filled by StoreCurTool and read by SwitchCurTool;
		 * ANNO has no slot.
		 */
		OV_GisTool			m_pGisToolPnt = null;
		OV_GisTool			m_pGisToolLin = null;
		OV_GisTool			m_pGisToolReg = null;
		OV_GisTool			m_pGisToolMPnt = null;
		OV_GisTool			m_pGisToolMLin = null;
		OV_GisTool			m_pGisToolMReg = null;
		OV_GisTool			m_pGisTool = null;
		IEMapView_Base.EMAP_TOOL			m_gisToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL;
		
		OV_GisTool			m_pViewTool = null;				// View Tools Gis Tool
		IEMapView_Base.EMAP_TOOL			m_pViewToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL;
		
		OV_GisTool			m_pSnapNodeTool = null;			// Snap Nodes Tool
		IEMapView_Base.EMAP_TOOL			m_pSnapToolType = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL;
		
		IEFeatureSet			m_pFeatureSet = null;
		IEFeature				m_pFeature = null;
		
		/**
		 * Passed to each new edit tool through SetTolerance.
		 */
		int 					m_tolerance = 30;

		lPoint_t				m_wPtUp = new lPoint_t();
		OV_GeoRender.OV_Paint m_paint = OV_GeoRender.OV_Paint.Paint_Tool();
		
		/**
		 * Default 255; given to every tool the manager creates.
		 */
		protected int			polygonAlpha = 255;
		
		/**
		 * Shared listener for every tool the manager creates; setGisTool(EMAP_TOOL) installs a
		 * redraw-only one if none is set.
		 */
		private ToolNotify notify = null;

	}
	
	/* ----------------------------------------*
	 *			类型定义							*
	 *----------------------------------------*/
	// Inner class
	public static class OV_TrackTool extends OV_GisTool {
		// functions
		public OV_TrackTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType) {
			// Base for tools that feed the native tool: it keeps the geometry type the draw
			// helpers switch on and forwards each pointer event, converted to map coordinates, to
			// the native tool.
			super(pLayer, toolType);
			// With a null layer, as for tools made by setViewTool and setSnapTool, type stays
			// null.
			if(pLayer != null) {
				type = pLayer.GetLayerGeoType();
			}
		}
		
		/**
		 * Lets the measure tools choose the geometry type directly instead of taking it from a
		 * layer.
		 */
		public OV_TrackTool(IELayerVectorEd2 pLayer, IEMapView_Base.EMAP_TOOL toolType, IEGisDB_Base.E_GEO_TYPE geot) { 
			super(pLayer, toolType);
			
			type = geot;
		}
		
		@Override
		public boolean OnLButtonDown(int nFlags, lPoint_t point) {
			// super runs first so screen tracking updates even without a native tool; m_lPtDown,
			// like m_lPtMove and m_lPtUp below, is reused for every event and holds only the
			// latest converted position.
			boolean ret = false;
			
			super.OnLButtonDown(nFlags, point);
			
			if(null == m_pGisTool)
			{
				return ret;
			}
			
			coord.wp2lp(point.x, point.y, m_lPtDown);
			m_pGisTool.OnLButtonDown(nFlags, m_lPtDown);
			ret = true;
			
			return ret;
		}
		
		@Override
		public boolean OnMouseMove(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			super.OnMouseMove(nFlags, point);
			
			if(null == m_pGisTool)
			{
				return ret;
			}
			
			coord.wp2lp(point.x, point.y, m_lPtMove);
			m_pGisTool.OnMouseMove(nFlags, m_lPtMove);
			ret = true;
			
			return ret;
		}
		
		@Override
		public boolean OnLButtonUp(int nFlags, lPoint_t point) {
			boolean ret = false;
			
			super.OnLButtonUp(nFlags, point);
			
			if(null == m_pGisTool)
			{
				return ret;
			}

			coord.wp2lp(point.x, point.y, m_lPtUp);
			m_pGisTool.OnLButtonUp(nFlags, m_lPtUp);
			ret = true;
			
			return ret;
		}
		
		/**
		 * DrawGisToolTrack refills the buffer from the native tool's vertices, and the helpers
		 * split them with the selected_* layout left by the last DrawFeature call, so the
		 * selected-feature pass must run earlier in the same Draw. Returns false when the native
		 * tool has no vertices.
		 */
		public boolean DrawMovingTrack(Canvas canvas)
		{
			boolean ret = false;
			
			if(super.DrawGisToolTrack(canvas) == false) {
				ret = false;
			} else {
				ret = true;
				switch(type)
				{
				case E_GEO_TYPE_PNT:					// 画点
				case E_GEO_TYPE_MPNT:					// 画多点
				case E_GEO_TYPE_ANNO:					// 画注记
					DrawMovingTrackPnts();
					break;
					
				case E_GEO_TYPE_LIN:					// 画线
					DrawMovingTrackLine();
					break;
					
				case E_GEO_TYPE_REG:					// 画面
					DrawMovingTrackReg();
					break;
					
				case E_GEO_TYPE_MLIN:					// 画多线
					DrawMovingTrackMLin();
					break;
					
				case E_GEO_TYPE_MREG:					// 画多面
					DrawMovingTrackMReg();
					break;
					
				default:
					break;
				}
			}
			return ret;
		}
		
		protected void DrawMovingTrackPnts()
		{
			render.drawPoints(m_wptIntArray, 0, selected_pnt_num);
		}
		
		protected void DrawMovingTrackLine()
		{
			render.drawPolyLineEx(m_wptIntArray, 0, selected_pnt_num);
		}
		
		/**
		 * Subtracts 1 from every ring entry in place, e.g. {5, 4} becomes {4, 3}; each call shifts
		 * selected_circle again until DrawFeatureReg fetches a fresh array.
		 */
		protected void DrawMovingTrackReg()
		{
			for(int i=0;i<selected_circle.length;i++)
			{
				selected_circle[i] -= 1;
			}
			render.drawPolygon(m_wptIntArray, selected_circle, selected_num);
		}
		
		protected void DrawMovingTrackMLin()
		{
			render.drawPolyPolyLine(m_wptIntArray, selected_circle, selected_num);
		}
		
		protected void DrawMovingTrackMReg()
		{
			render.drawPolyPolygon(m_wptIntArray, selected_reg, selected_circle, selected_shift, selected_num);
		}
		
		/**
		 * Draws the whole native track with m_ptNum vertices as one part, independent of any
		 * selected feature.
		 */
		public boolean DrawEditingTrack(Canvas canvas)
		{
			boolean ret = false;
			
			if(super.DrawGisToolTrack(canvas) == false) {
				ret = false;
			} else {
				ret = true;
				switch(type)
				{
				case E_GEO_TYPE_PNT:					// 画点
				case E_GEO_TYPE_MPNT:					// 画多点
				case E_GEO_TYPE_ANNO:					// 画注记
					DrawEditingTrackPnts();
					break;
					
				case E_GEO_TYPE_LIN:					// 画线
					DrawEditingTrackLine();
					break;
					
				case E_GEO_TYPE_REG:					// 画面
					DrawEditingTrackReg();
					break;
					
				case E_GEO_TYPE_MLIN:					// 画多线
					DrawEditingTrackMLin();
					break;
					
				case E_GEO_TYPE_MREG:					// 画多面
					DrawEditingTrackMReg();
					break;
					
				default:
					break;
				}
			}
			return ret;
		}
		
		protected void DrawEditingTrackPnts()
		{
			render.drawPoints(m_wptIntArray, 0, m_ptNum);
		}
		
		protected void DrawEditingTrackLine()
		{
			render.drawPolyLineEx(m_wptIntArray, 0, m_ptNum);
		}
		
		protected void DrawEditingTrackReg()
		{
			render.drawPolygon(m_wptIntArray, 0, m_ptNum);
		}
		
		/**
		 * Multi-line and multi-region tracks are drawn as one part holding all m_ptNum vertices.
		 */
		protected void DrawEditingTrackMLin()
		{
			render.drawPolyPolyLine(m_wptIntArray, new int[] {m_ptNum}, 1);
		}
		
		protected void DrawEditingTrackMReg()
		{
			render.drawPolyPolygon(m_wptIntArray, new int[] {1}, new int[] {m_ptNum}, new int[] {1}, 1);
		}
		
		/**
		 * Like DrawEditingTrack, except regions use drawPolygonEx; it returns true also for
		 * geometry types that draw nothing.
		 */
		public boolean DrawMakeTrack(Canvas canvas)
		{
			boolean ret = true;
			
			if(super.DrawGisToolTrack(canvas) == false) {
				ret = false;
			} else {
				switch(type)
				{
				case E_GEO_TYPE_PNT:					// 画点
				case E_GEO_TYPE_MPNT:					// 画多点
				case E_GEO_TYPE_ANNO:					// 画注记
					DrawMakeTrackPnts();
					break;
					
				case E_GEO_TYPE_LIN:					// 画线
					DrawMakeTrackLine();
					break;
					
				case E_GEO_TYPE_REG:					// 画面
					DrawMakeTrackReg();
					break;
					
				case E_GEO_TYPE_MLIN:					// 画多线
					DrawMakeTrackMLin();
					break;
					
				case E_GEO_TYPE_MREG:					// 画多面
					DrawMakeTrackMReg();
					break;
					
				default:
					break;
				}
			}
			return ret;
		}
		
		protected void DrawMakeTrackPnts()
		{
			render.drawPoints(m_wptIntArray, 0, m_ptNum);
		}
		
		protected void DrawMakeTrackLine()
		{
			render.drawPolyLineEx(m_wptIntArray, 0, m_ptNum);
		}
		
		protected void DrawMakeTrackReg()
		{
			render.drawPolygonEx(m_wptIntArray, 0, m_ptNum);
		}
		
		protected void DrawMakeTrackMLin()
		{
			render.drawPolyPolyLine(m_wptIntArray, new int[] {m_ptNum}, 1);
		}
		
		protected void DrawMakeTrackMReg()
		{
			render.drawPolyPolygon(m_wptIntArray, new int[] {1}, new int[] {m_ptNum}, new int[] {1}, 1);
		}
		
		/**
		 * Draws the native tool's current feature without vertex dots, using m_pLayer's geometry
		 * and its Ed2 feature class module, so a layer is required. Returns false when nothing is
		 * picked.
		 */
		public boolean DrawSelectedFeature(Canvas canvas)
		{
			super.DrawSelectedTrack(canvas);
			
			IEStruct.ed2_module mapModule = null;
			IEGisDB_Base.E_GEO_TYPE geo_type = m_pLayer.GetLayerGeoType();
			mapModule = m_pLayer.GetFeatureClassEd2().GetModule();
			
			IEFeature feature = m_pGisTool.GetFeature();
			
			return DrawFeature(mapModule, geo_type, coord, feature, false);
		}
		
		// Hit Select Feature Ex
		public boolean DrawSelectedFeatureEx(Canvas canvas)
		{
			boolean ret = false;
			
			super.DrawSelectedTrack(canvas);
			
			// A null layer in the hit result, or one without an Ed2 form, gives false.
			IEStruct.QueryHit_Layer_Feature ex = m_pGisTool.GetHitSelExFeature();
			IELayerVector layerVector = ex.getLayer();
			if(layerVector != null) {
				IELayerVectorEd2 layerEd2 = layerVector.As(IELayerVectorEd2.class);
				if(layerEd2 != null) {
					IEStruct.ed2_module mapModule = null;
					IEGisDB_Base.E_GEO_TYPE geo_type = layerVector.GetLayerGeoType();
					mapModule = layerEd2.GetFeatureClassEd2().GetModule();
					
					IEFeature feature = ex.getFeature();
					
					ret = DrawFeature(mapModule, geo_type, coord, feature, false);
				}
			}
			
			return ret;
		}
		
		/**
		 * Returns false only when the native tool has no feature set; an empty set still counts as
		 * drawn.
		 */
		public boolean DrawSelectedFeatureSet(Canvas canvas) {
			super.DrawSelectedTrack(canvas);
			
			IEStruct.ed2_module mapModule = null;
			IEGisDB_Base.E_GEO_TYPE geo_type = m_pLayer.GetLayerGeoType();
			mapModule = m_pLayer.GetFeatureClassEd2().GetModule();
			
			IEFeatureSet selector = m_pGisTool.GetFeatureSet();
			
			boolean ret = selector == null ? false : DrawFeatureSet(mapModule, geo_type, coord, selector);
			return ret;
		}
		
		// Select Rect Feature Set Ex
		public boolean DrawSelectedFeatureSetEx(Canvas canvas) {
			// The result is that of the last editable layer drawn; an editable layer with a null
			// or empty set stops the loop and makes it false, and non-editable layers do not
			// change it.
			boolean ret = false;
			
			super.DrawSelectedTrack(canvas);
			
			IEStruct.QueryRect_Layer_FeatureSet selector = m_pGisTool.GetRectSelExFeatureSet();
			if(selector != null) {
				IEStruct.Layer_FeatureSet[] layerFeaturesets = selector.getLayerQuery();
				if(layerFeaturesets != null) {
					ret = true;
					for(int i=0; i<layerFeaturesets.length; ++i) {
						IELayerVector pVecLayer = layerFeaturesets[i].getLayer();
						IELayerVectorEd2 layerEd2 = pVecLayer.As(IELayerVectorEd2.class);
						
						// layers that are not editable are skipped
						if(layerEd2 != null) {
							IEFeatureSet featureset = layerFeaturesets[i].getFeatureSet();
							if(featureset != null && featureset.GetFeatureCount() > 0) {
								IEStruct.ed2_module mapModule = null;
								IEGisDB_Base.E_GEO_TYPE geo_type = layerEd2.GetLayerGeoType();
								mapModule = layerEd2.GetFeatureClassEd2().GetModule();
								
								ret = DrawFeatureSet(mapModule, geo_type, coord, featureset);
							} else {
								ret = false;
								break;
							}
						}
					}
				}
			}
			
			return ret;
		}
		
		/**
		 * Walks the set with GetFirstFeature and GetNextFeature, drawing each feature without
		 * vertex dots; single draw results are ignored, so any non-null set gives true.
		 */
		public boolean DrawFeatureSet(IEStruct.ed2_module mapModule, IEGisDB_Base.E_GEO_TYPE geo_type, IEStruct.emap_coord coord, IEFeatureSet pFeatureSet)
		{
			boolean ret = false;
			IEFeature feature;
			
			if(pFeatureSet != null)		{
				ret = true;
				feature = pFeatureSet.GetFirstFeature();
				while(feature != null) {
					DrawFeature(mapModule, geo_type, coord, feature, false);
					feature = pFeatureSet.GetNextFeature(feature);
				}
			}
			
			return ret;
		}
		
		/**
		 * Dispatches by geometry; isDrawNodes only matters for line and region kinds. Each helper
		 * also leaves selected_pnt_num and, where the geometry has parts, the part layout in the
		 * selected_* fields for DrawMovingTrack, and overwrites the shared screen buffer.
		 */
		public boolean DrawFeature(IEStruct.ed2_module mapModule, IEGisDB_Base.E_GEO_TYPE geo_type, IEStruct.emap_coord coord, IEFeature feature, boolean isDrawNodes)
		{
			boolean ret = false;
			if(feature == null) {
				ret = false;
			} else {
				ret = true;
				switch(geo_type)
				{
				case E_GEO_TYPE_PNT:					// 画点
				case E_GEO_TYPE_ANNO:					// 画注记
					DrawFeaturePnt(mapModule, coord, feature);
					break;
					
				case E_GEO_TYPE_LIN:					// 画线
					DrawFeatureLin(mapModule, coord, feature, isDrawNodes);
					break;
					
				case E_GEO_TYPE_REG:					// 画面
					DrawFeatureReg(mapModule, coord, feature, isDrawNodes);
					break;
					
				case E_GEO_TYPE_MPNT:					// 画多点
					DrawFeatureMPnt(mapModule, coord, feature);
					break;
					
				case E_GEO_TYPE_MLIN:					// 画多线
					DrawFeatureMLin(mapModule, coord, feature, isDrawNodes);
					break;
					
				case E_GEO_TYPE_MREG:					// 画多面
					DrawFeatureMReg(mapModule, coord, feature, isDrawNodes);
					break;
					
				default:
					break;
				}
			}
			return ret;
		}
		
		protected boolean DrawFeaturePnt(IEStruct.ed2_module mapModule, IEStruct.emap_coord coord, IEFeature feature)
		{
			boolean ret = true;
			
			IEStruct.ed2_index_pnt index = new IEStruct.ed2_index_pnt();
			IEStruct.lPoint refPt = new IEStruct.lPoint();
			
			// The point record for the OID is read from offset 0 and its point drawn as one dot;
			// selected_pnt_num becomes 1 for DrawMovingTrackPnts.
			int oid = feature.GetOID();
			
	        index.offset(0);
			mapModule.ed2_get_pnt(oid, index, null);
			
			coord.lp2wp(index.point(), refPt);
			selected_pnt_num = 1;
			render.drawPoint(refPt.x(), refPt.y());
			
			return ret;
		}
		
		/**
		 * Fetches the line entity for the OID, sizes the shared buffer, converts every vertex with
		 * fastlp2wp into m_wpt and flattens it into m_wptIntArray before drawing; e.g. a 4-vertex
		 * line fills 8 ints.
		 */
		protected boolean DrawFeatureLin(IEStruct.ed2_module mapModule, IEStruct.emap_coord coord, IEFeature feature, boolean isDrawNodes)
		{
			boolean ret = true;

			IEStruct.ed2_index_lin index = new IEStruct.ed2_index_lin();
			IEStruct.ed2_entity_lin entity = new IEStruct.ed2_entity_lin();
			int oid = feature.GetOID();
			
	        index.offset(0);
	        mapModule.ed2_get_lin(oid, index, entity);
	        
	        selected_pnt_num = entity.pnt_num();

			CheckPtBuff(selected_pnt_num);
			
			m_wpt.setUsed(selected_pnt_num);
			
			coord.fastlp2wp(entity.points(), m_wpt);
			
			m_wpt.toIntArray(m_wptIntArray);
			
			render.drawPolyLine(m_wptIntArray, 0, selected_pnt_num);
			
			if(isDrawNodes) {
				render.drawPoints(m_wptIntArray, 0, selected_pnt_num);
			}
			
			return ret;
		}
		
		/**
		 * Same steps as the line helper, but the ring layout from arr() and circle_num() is kept
		 * in selected_circle and selected_num and passed to drawPolygon.
		 */
		protected boolean DrawFeatureReg(IEStruct.ed2_module mapModule, final IEStruct.emap_coord coord, IEFeature feature, boolean isDrawNodes)
		{
			boolean ret = true;

			final IEStruct.ed2_index_reg index = new IEStruct.ed2_index_reg();
			final IEStruct.ed2_entity_reg entity = new IEStruct.ed2_entity_reg();
			int oid = feature.GetOID();
			
	        index.offset(0);
	        mapModule.ed2_get_reg(oid, index, entity);
	        
	        selected_pnt_num = entity.pnt_num();
	        selected_circle = entity.arr();
	        selected_num = entity.circle_num();

			CheckPtBuff(selected_pnt_num);
			
			m_wpt.setUsed(selected_pnt_num);
			
			coord.fastlp2wp(entity.points(), m_wpt);
			
			m_wpt.toIntArray(m_wptIntArray);
			
			render.drawPolygon(m_wptIntArray, selected_circle, selected_num);
			
			if(isDrawNodes) {
				render.drawPoints(m_wptIntArray, 0, selected_pnt_num);
			}
			
			return ret;
		}
		
		/**
		 * Takes no isDrawNodes because every point of a multipoint is already drawn as a dot.
		 */
		protected boolean DrawFeatureMPnt(IEStruct.ed2_module mapModule, IEStruct.emap_coord coord, IEFeature feature)
		{
			boolean ret = true;

			IEStruct.ed2_index_mpnt index = new IEStruct.ed2_index_mpnt();
			IEStruct.ed2_entity_mpnt entity = new IEStruct.ed2_entity_mpnt();
			int oid = feature.GetOID();
			
			index.offset(0);
			mapModule.ed2_get_mpnt(oid, index, entity);
			
			selected_pnt_num = entity.pnt_num();

			CheckPtBuff(selected_pnt_num);
			
			m_wpt.setUsed(selected_pnt_num);
			
			coord.fastlp2wp(entity.points(), m_wpt);
			
			m_wpt.toIntArray(m_wptIntArray);
			
			render.drawPoints(m_wptIntArray, 0, selected_pnt_num);
			
			return ret;
		}
		
		/**
		 * lin() and num() give the part layout, kept in selected_circle and selected_num for
		 * DrawMovingTrackMLin.
		 */
		protected boolean DrawFeatureMLin(IEStruct.ed2_module mapModule, IEStruct.emap_coord coord, IEFeature feature, boolean isDrawNodes)
		{
			boolean ret = true;

			IEStruct.ed2_index_mlin index = new IEStruct.ed2_index_mlin();
			IEStruct.ed2_entity_mlin entity = new IEStruct.ed2_entity_mlin();
			int oid = feature.GetOID();
			
	        index.offset(0);
	        mapModule.ed2_get_mlin(oid, index, entity);
	        
	        selected_pnt_num = entity.pnt_num();
	        selected_circle = entity.lin();
	        selected_num = entity.num();

			CheckPtBuff(selected_pnt_num);
			
			m_wpt.setUsed(selected_pnt_num);
			
			coord.fastlp2wp(entity.points(), m_wpt);
			
			m_wpt.toIntArray(m_wptIntArray);
			
			render.drawPolyPolyLine(m_wptIntArray, selected_circle, selected_num);
			
			if(isDrawNodes) {
				render.drawPoints(m_wptIntArray, 0, selected_pnt_num);
			}
			
			return ret;
		}
		
		/**
		 * Keeps reg(), arr(), shift() and num() in the selected_* fields, the same four values
		 * DrawMovingTrackMReg passes to drawPolyPolygon.
		 */
		protected boolean DrawFeatureMReg(IEStruct.ed2_module mapModule, IEStruct.emap_coord coord, IEFeature feature, boolean isDrawNodes)
		{
			boolean ret = true;

			IEStruct.ed2_index_mreg index = new IEStruct.ed2_index_mreg();
			IEStruct.ed2_entity_mreg entity = new IEStruct.ed2_entity_mreg();
			int oid = feature.GetOID();
			
	        index.offset(0);
	        mapModule.ed2_get_mreg(oid, index, entity);
	        
	        selected_pnt_num = entity.pnt_num();
	        selected_reg = entity.reg();
	        selected_circle = entity.arr();
	        selected_shift = entity.shift();
	        selected_num = entity.num();

			CheckPtBuff(selected_pnt_num);

			m_wpt.setUsed(selected_pnt_num);
			
			coord.fastlp2wp(entity.points(), m_wpt);

			m_wpt.toIntArray(m_wptIntArray);
			
			render.drawPolyPolygon(m_wptIntArray, selected_reg, selected_circle, selected_shift, selected_num);
			
			if(isDrawNodes) {
				render.drawPoints(m_wptIntArray, 0, selected_pnt_num);
			}
			
			return ret;
		}
		
		// Data
		protected IEGisDB_Base.E_GEO_TYPE 	type;
	}
	
	/* ----------------------------------------*
	 *			数据定义							*
	 *----------------------------------------*/
	protected IEMapView				m_pIEMapView;

	/**
	 * Native tool behind all editing; null after Release or ClearGisTool, which most wrappers
	 * check first.
	 */
	protected IEGisTool				m_pGisTool;
	protected IELayerVectorEd2		m_pLayer;
	
	/**
	 * Java-side type that SetToolType and SetOperType update; isSameTool, the GPS checks and
	 * node-edit branches read it.
	 */
	protected IEMapView_Base.EMAP_TOOL m_gisToolType;
	/**
	 * Set by the constructor and left alone by SetToolType; ConfirmTool validates the layer
	 * against it.
	 */
	public IEMapView_Base.EMAP_TOOL	m_gisTool;
	
	protected int					m_DrawTrackColor;		// 画追踪线颜色
	
	protected IEStruct.Array<IEStruct.lPoint>		m_wpt = new IEStruct.Array<IEStruct.lPoint>(IEStruct.lPoint.class, 1024*10);				// 世界坐标系
	/**
	 * Interleaved x,y ints for the render calls: point i sits at indices 2i and 2i+1.
	 */
	protected int[]					m_wptIntArray = new int[1024*2*10];
	protected int[]					circle;
	protected int[]					reg;
	protected int[]					shift;
	/**
	 * Part layout of the last feature drawn by a DrawFeature helper, reused by the DrawMovingTrack
	 * helpers; null until such a draw runs.
	 */
	protected int[]					selected_circle;
	protected int[]					selected_reg;
	protected int[]					selected_shift;
	protected IEStruct.emap_coord	coord = null;
	
	/**
	 * Vertex and part counts of that same feature.
	 */
	protected int					selected_pnt_num = 0;
	protected int					selected_num = 0;
	
	/**
	 * Screen positions of the current gesture; m_wPtDown stays null until the first press, which
	 * the click and rectangle drawers check.
	 */
	protected lPoint_t				m_wPtDown;
	protected lPoint_t				m_wPtMove;
	protected lPoint_t				m_wPtUp;
	protected lPoint_t				m_Moved = new lPoint_t();
	/**
	 * Reused holders for map-coordinate conversions in OV_TrackTool, one per event kind.
	 */
	protected IEStruct.lPoint				m_lPtDown = new IEStruct.lPoint();
	protected IEStruct.lPoint				m_lPtUp = new IEStruct.lPoint();
	protected IEStruct.lPoint				m_lPtMove = new IEStruct.lPoint();
	protected IEStruct.lPoint				m_lMoved = new IEStruct.lPoint();
	/**
	 * Live vertex count from DrawGisToolTrack, also compared by CheckPtBuff when sizing the
	 * buffers.
	 */
	protected int					m_ptNum = 0;
	
	/**
	 * Subclasses switch these on at press and off at release or cancel; the click and rectangle
	 * drawers paint only while they are on.
	 */
	protected boolean				shouldDrawRectTrack = false;
	protected boolean				shouldDrawClickTrack = false;

	/**
	 * The manager replaces this with its shared paint for edit tools, so changes made through the
	 * manager's paint reach the live tool.
	 */
	protected OV_GeoRender.OV_Paint m_paint = new OV_GeoRender.OV_Paint();
	/**
	 * Null until AttachView.
	 */
	protected OV_GeoRender			render = null;
	
}
