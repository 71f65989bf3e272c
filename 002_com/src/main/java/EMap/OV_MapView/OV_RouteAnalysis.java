/*
 * Lets the user pick a start edge and an end edge on the map, asks the network layer for a path
 * between them, draws that path over the map and can move the map centre along it once a second.
 * The constructor opens the network layer from a file that sits next to the current edit layer.
 * SetStartPoint and SetEndPoint fill two site records, RouteAnalysis turns them into
 * m_NetworkPath, and Draw renders that path. Navigate starts or stops a Timer whose NavTask moves
 * cur_pnt_idx forward, and the tool returned by GisTool drives this order of calls on alternate
 * taps.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IENetworkPath;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerNetwork;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_MapView.IEDispManager;
import EMap.IO_MapView.IEMapView_Base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Class OV_RouteAnalysis.
 */
public class OV_RouteAnalysis extends OV_Overlay implements IRouteAnalysis
{
	
	/** The m_ cur network layer. */
	IELayerNetwork			m_CurNetworkLayer;
	
	/** The network path. */
	IENetworkPath  			m_NetworkPath;
	
	/** The m_ start site. */
	IEStruct.HDNET_SITE    	m_StartSite = new IEStruct.HDNET_SITE();
	
	/** The m_ end site. */
	IEStruct.HDNET_SITE    	m_EndSite = new IEStruct.HDNET_SITE();
	
	/** The nav_timer. */
	Timer                 	nav_timer;
	
	/** The nav_pt. */
	IEStruct.f64Point		nav_pt = new IEStruct.f64Point();
	
	/** The m_is navigating. */
	boolean					m_isNavigating = false;
	
	/** The cur_pnt_idx. */
	int 					cur_pnt_idx = 0;
	/**
	 * Weak reference to the owning view, so the overlay and its timer task do not keep the view
	 * alive; every method dereferences it with get() and assumes the view is still present.
	 */
	WeakReference<OV_MapView>                       main_view;
	
	/**
	 * Instantiates a new oV_ route analysis.
	 * 
	 * @param view
	 *            the view
	 */
	public OV_RouteAnalysis(OV_MapView view)
	{
		// Registers the overlay with both a floating position and a floating size.
		super(OV_Overlay.Overlay_Config.Overlay_Config_Position_Float
				.and(OV_Overlay.Overlay_Config.Overlay_Config_Size_Float));
		main_view = new WeakReference<OV_MapView>(view);
		// An edit layer must be active when the overlay is built.
		IELayer vlayer = main_view.get().GetCurEditLayer();
		String lname = vlayer.GetLayerName();
		// The network file path is the layer's directory plus its name with the last three
		// characters replaced by edn, so a layer roads.abc under /maps/ opens /maps/roads.edn.
		String path = vlayer.GetLayerPath() + lname.substring(0, lname.length() - 3) + "edn";
		IELayerNetwork network = new IELayerNetwork();
		network.Open(path);
		this.SetCurNetworkLayer(network);
	}
	
	/**
	 * Sets the cur network layer.
	 * 
	 * @param layer
	 *            the new cur network layer
	 * @return true, if successful
	 */
	public boolean  SetCurNetworkLayer(IELayerNetwork layer)
	{
		// Always reports success; a null layer is accepted and makes the site setters and
		// RouteAnalysis return false.
		m_CurNetworkLayer = layer;
		return true;
	}
	
	/**
	 * Gets the cur network layer.
	 * 
	 * @return the cur network layer
	 */
	public IELayerNetwork GetCurNetworkLayer()
	{
		return m_CurNetworkLayer;
	}
	/** 
	* Gets the network path.
	* 
	* @return the network path
	*/
	public IENetworkPath GetNetworkPath() {
		return m_NetworkPath;
	}
	
	/**
	 * Sets the start point.
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return true 设置成功，false 设置失败
	 */
	public boolean SetStartPoint(double x,double y)
	{
		if (m_CurNetworkLayer == null)
			return false;
		// The site is accepted only when the tool manager currently holds a hit feature, whose
		// object ID becomes the site's edge.
		IEFeature feature = main_view.get().mToolmgr.GetFeature();
		if (feature == null)
			return false;
		IEBase.lPoint_t lpnt = main_view.get().mToolmgr.GetLastClickPoint();
		// The point is the last click, converted from screen to map coordinates and written
		// straight into the site's point structure.
		main_view.get().mMapView.Wp2Lp(lpnt.x, lpnt.y, m_StartSite.point());
		m_StartSite.edge_id(feature.GetOID());
		m_StartSite.perc((short) 50);
		m_StartSite.type((short) 0);
		return true;
	}
	
	/**
	 * Sets the end point.
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return true 设置成功，false 设置失败
	 */
	public boolean SetEndPoint(double x,double y)
	{
		if (m_CurNetworkLayer == null)
			return false;
		IEFeature feature = main_view.get().mToolmgr.GetFeature();
		if (feature == null)
			return false;
		IEBase.lPoint_t lpnt = main_view.get().mToolmgr.GetLastClickPoint();
		// Same steps as SetStartPoint, but filling m_EndSite.
		main_view.get().mMapView.Wp2Lp(lpnt.x, lpnt.y, m_EndSite.point());
		m_EndSite.edge_id(feature.GetOID());
		m_EndSite.perc((short) 50);
		m_EndSite.type((short) 0);
		return true;
	}
	
	/**
	 * Route analysis.
	 * 
	 * @return true 路径计算成功，false 路径计算失败
	 */
	public boolean RouteAnalysis()
	{
		// Both sites need a positive edge ID, so each setter must have succeeded at least once
		// before a route can be computed.
		if (m_CurNetworkLayer == null || m_StartSite.edge_id() <= 0 || m_EndSite.edge_id() <= 0)
			return false;
		// The path object is created once and reused across analyses; ClearRoute drops it again.
		if (m_NetworkPath == null)
			m_NetworkPath = new IENetworkPath();
		m_NetworkPath.ClearPath();
		// Resetting the index hides any old navigation marker in Draw.
		cur_pnt_idx = 0;
		// The start is added before the end, which gives the path its direction.
		m_NetworkPath.AddSite(m_StartSite);
		m_NetworkPath.AddSite(m_EndSite);
		// A positive result from PathAnalysis counts as a found route; only then are display
		// points built from the reference vector layer.
		if (m_CurNetworkLayer.PathAnalysis(m_NetworkPath) > 0)
		{
			IELayerVector vlayer = main_view.get().GetCurEditLayer().As(IELayerVector.class);
			m_CurNetworkLayer.SetRefVectorLayer(vlayer);// 需要提前设置其对应的向量图层，以便后面的取形状点
			m_CurNetworkLayer.ConstructPathPoints(m_NetworkPath);
			return true;
		}
		return false;
	}
	
	/**
	 * Navigate.
	 * 
	 * @return true 开始路径导航，false 结束路径导航
	 */
	public boolean Navigate()
	{
		// Toggles navigation: on a computed path the first call starts it and returns true, and
		// the next call stops it and returns false; with no path nothing changes.
		boolean flag = false;
		if (m_NetworkPath != null)
		{
			if (!m_isNavigating)
			{
				// Resamples the path with step 100.0 before walking it; the stop branch calls
				// Restore on the same path.
				m_NetworkPath.ReSample(100.0);
				// A positive return is the position of the first point, and it also seeds
				// cur_pnt_idx for the marker in Draw.
				if ((cur_pnt_idx = m_NetworkPath.GetFirstPathPoint(nav_pt)) > 0)
				{
					main_view.get().mMapView.SetCenterD(nav_pt.x(), nav_pt.y());
					main_view.get().SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
					nav_timer = new Timer();
					// The first tick runs at once, then one runs every 1000 ms on the Timer's own
					// thread.
					nav_timer.scheduleAtFixedRate(new NavTask(main_view), 0, 1000);// 1秒钟间隔处理
					flag = true;
				}
			}
			else
			{
				if (nav_timer != null)
				{
					// A cancelled Timer cannot be rescheduled, so each start creates a new one.
					nav_timer.cancel();
				}
				m_NetworkPath.Restore();
				cur_pnt_idx = 0;
			}
			m_isNavigating = !m_isNavigating;
		}
		return flag;
	}

	/* (非 Javadoc)
	 * @see EMap.OV_MapView.IRouteAnalysis#ClearRoute()
	 */
	@Override
	public boolean ClearRoute()
	{
		// Stops any running timer, resets the navigation state and drops the path; after that Draw
		// returns false and Navigate does nothing until RouteAnalysis runs again.
		if(m_NetworkPath != null)
		{
			if (m_isNavigating && nav_timer != null)
				nav_timer.cancel();
			m_isNavigating = false;
			cur_pnt_idx = 0;
			m_NetworkPath.ClearPath();
			m_NetworkPath = null;
		}
		return true;
	}
	
	/* (非 Javadoc)
	 * @see EMap.OV_MapView.OV_Overlay#Draw(android.graphics.Canvas)
	 */
	public boolean Draw(Canvas canvas)
	{
		// Draws the route in screen coordinates as yellow segments, with a white dot at the start
		// of each segment and a magenta dot at the navigation position; returns false when there
		// is no path.
		int[] wph = null;
		int pt_num;
		if (m_NetworkPath != null)
		{
			IEStruct.Array<IEStruct.f64Point> lph = m_NetworkPath.GetAllPathPoints();
			pt_num = m_NetworkPath.GetPathPointNum();
			IEDispManager dp = main_view.get().mMapView.GetDispManager();
			IEStruct.emap_coord coord = main_view.get().getMapView().GetCoord();
			// The render's shared gWpoints buffer is grown to hold pt_num points before use; it is
			// reused across draws, so wph must not be kept beyond this call.
			main_view.get().getMapRender().CheckPtBuff(pt_num);
			int ptr[] = main_view.get().getMapRender().gWpoints;
			// Path points go from double map coordinates to integer map points, then through
			// fastlp2wp into interleaved screen x,y pairs.
			IEStruct.Array<IEStruct.lPoint> lp = dp.Convertf64Points(lph);
			lph.GetArray();
			coord.fastlp2wp(lp, pt_num, ptr);
			wph = ptr;

			Paint p = new Paint();
			// Point i sits at wph[2i] and wph[2i+1]; with 3 points this draws segments 0-1 and 1-2
			// and dots points 0 and 1, but not the last point.
			for (int i = 0; i < pt_num - 1; i++)// draw_route
			{
				p.setColor(Color.YELLOW);
				canvas.drawLine(wph[i * 2], wph[i * 2 + 1], wph[i * 2 + 2], wph[i * 2 + 3], p);
				p.setColor(Color.WHITE);
				canvas.drawPoint(wph[i * 2], wph[i * 2 + 1], p);
			}
			// cur_pnt_idx is treated as one-based, so a value of 1 marks the first point.
			p.setColor(Color.MAGENTA);
			// the current point exists only once navigation has started
			if (cur_pnt_idx > 0)
				canvas.drawPoint(wph[(cur_pnt_idx - 1) * 2], wph[(cur_pnt_idx - 1) * 2 + 1], p);
			return true;
		}
		return false;
	}

	/* (非 Javadoc)
	 * @see EMap.OV_MapView.OV_Overlay#GisTool()
	 */
	public OV_GisTool GisTool()
	{
		// Tool for picking the route by tapping features: odd hits set the start, even hits set
		// the end and run RouteAnalysis, and the route is shown only after a successful analysis.
		class      OV_RouteAnalysisTool extends OV_GisTool.OV_PointSelectTool
		{	
			boolean            		valid = false;
			boolean					flag = true;
			IEStruct.lPoint       	startL = null, endL = null;
			IEStruct.lPoint       	startW = new IEStruct.lPoint(), endW = new IEStruct.lPoint();
			public OV_RouteAnalysisTool()
			{
				super(main_view.get().GetCurEditLayer().As(IELayerVectorEd2.class),IEMapView_Base.EMAP_TOOL.EMAP_TOOL_HIT_SELECT);
			}
			@Override
			public boolean OnLButtonUp(int nflag, IEBase.lPoint_t pt)
			{
				super.OnLButtonUp(nflag, pt);
				// A tap that hits no feature hides the route but leaves flag unchanged, so the
				// next hit still sets the same endpoint.
				if(m_pGisTool.GetFeature() != null)
				{
					valid = false;
		            if(flag) 
		            {
		                startL = m_lPtUp.clone();
		                // The clicked point is copied so that later taps cannot change the stored
		                // start.
		                SetStartPoint(startL.x(),startL.y());
		            } 
		            else 
		            {
		                endL = m_lPtUp.clone();
		                SetEndPoint(endL.x(),endL.y());
		                if(RouteAnalysis())
		                	valid = true;
		            }
		            flag = flag ? false : true;
				}
				else
				{
					valid = false;
				}
				return true;
			}
			@Override
			public boolean Draw(Canvas canvas) 
			{
				super.Draw(canvas);
				// startL and endL are both set whenever valid is true, because valid only becomes
				// true when an end tap follows a start tap.
				if(valid)
				{
					OV_RouteAnalysis.this.Draw(canvas);
					coord.lp2wp(startL, startW);
					coord.lp2wp(endL, endW);
					render.drawPoint(startW.x(), startW.y());
					render.drawPoint(endW.x(), endW.y());
				}
				return true;
			}
		}
		return new OV_RouteAnalysisTool();
	}
	
	/**
	 * The Class      NavTask.
	 */
	class NavTask extends TimerTask
	{
		
		/** The m_view. */
		WeakReference<OV_MapView> m_view;
		
		/**
		 * Instantiates a new nav task.
		 * 
		 * @param view_r
		 *            the view_r
		 */
		public NavTask(WeakReference<OV_MapView> view_r)
		{
			m_view = view_r;
		}
		
		/* (非 Javadoc)
		 * @see java.util.TimerTask#run()
		 */
		public void run()
		{
			// Runs on the Timer thread; reading the field once keeps this tick on one path object
			// even if ClearRoute sets the field to null meanwhile.
			IENetworkPath path = m_NetworkPath;
			if (path == null)
			{
				nav_timer.cancel();
				return;
			}

			// Advances to the next point; at the end the walk wraps to the first point, and the
			// timer stops only when neither point exists.
			if ((cur_pnt_idx = path.GetNextPathPoint(nav_pt)) > 0)
			{
				main_view.get().mMapView.SetCenterD(nav_pt.x(), nav_pt.y());
			}
			else if ((cur_pnt_idx = path.GetFirstPathPoint(nav_pt)) > 0)
			{
				main_view.get().mMapView.SetCenterD(nav_pt.x(), nav_pt.y());
			}
			else
			{
				nav_timer.cancel();
			}
			// Requests a redraw on every tick so Draw shows the new marker position.
			main_view.get().SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
		}
	}
	
}
