/*
 * Draws a track layer's points, polylines and polygons over the map. Each kind of geometry is
 * walked with the layer's first/next cursor, converted from map to screen coordinates through the
 * view's Lp2Wp, and passed to a simple OV_GeoRender that uses the paint set in the constructor.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IEStruct;
import EMap.IO_Map.IELayerTrack;
import EMap.IO_MapView.IEMapView;

import android.graphics.Canvas;
import android.graphics.Color;

import java.lang.ref.WeakReference;

/**
 * 轨迹图层对象。
 */
public class OV_TrackLayer extends OV_Overlay
{
	private IELayerTrack   			m_IELayer = new IELayerTrack();
	private OV_GeoRender			render = null;
	protected OV_GeoRender.OV_Paint	paint = new OV_GeoRender.OV_Paint();
	private WeakReference<OV_MapView>    m_ovmapview = null;
	/**
	 * 构造OV_TrackLayer对象
	 */
	public OV_TrackLayer(OV_MapView ovmapview,IELayerTrack layer)
	{
		super(OV_Overlay.Overlay_Config.Overlay_Config_Position_Float);
		m_ovmapview = new WeakReference<OV_MapView>(ovmapview);
		// A null layer keeps the empty IELayerTrack created when the field is initialised.
		if (layer != null)
			m_IELayer = layer;
		this.render = OV_GeoRender.Create(ovmapview.getMap(),OV_GeoRender.GEO_RENDER_TYPE.GEO_RENDER_TYPE_SIMPLE);
        this.paint.pnt_color = Color.RED;
        this.paint.reg_color = Color.BLUE;
        this.paint.lin_color = Color.RED;
	}
	/* (非 Javadoc)
	 * @see EMap.OV_MapView.OV_Overlay#Draw(android.graphics.Canvas)
	 */
	@Override
	public boolean Draw(Canvas canvas)
	{
		// The render is primed with the paint before any kind is drawn; regions are drawn last, so
		// they sit on top of points and lines.
		this.render.begin(canvas, paint);
		if (m_IELayer.GetTrackPntCount() > 0)
			this.DrawPnt(canvas);
		if (m_IELayer.GetTrackLinCount() > 0)
			this.DrawLin(canvas);
		if (m_IELayer.GetTrackRegCount() > 0)
			this.DrawReg(canvas);
		return true;
	}
	/**
	 * Draw pnt.
	 */
	protected boolean DrawPnt(Canvas canvas)
	{
		IEStruct.TrackPnt pnt = m_IELayer.GetFirstTrackPnt();
		IEBase.lPoint_t wpnt = new IEBase.lPoint_t();
		IEMapView coord = m_ovmapview.get().getMapView();
		// The layer keeps the iteration position between GetFirstTrackPnt and GetNextTrackPnt, and
		// the loop ends when null comes back.
		while (pnt != null)
		{
			IEStruct.f64Point lpnt = pnt.point();
			coord.Lp2Wp(lpnt.x(), lpnt.y(), wpnt);
			this.render.drawPoint(wpnt.x, wpnt.y);
			pnt = m_IELayer.GetNextTrackPnt();
		}
		return true;
	}
	/**
	 * Draw lin.
	 */
	protected boolean DrawLin(Canvas canvas)
	{
		IEStruct.TrackLin lin = m_IELayer.GetFirstTrackLin();
		IEBase.lPoint_t wpnt = new IEBase.lPoint_t();
		IEMapView coord = m_ovmapview.get().getMapView();
		while (lin != null)
		{
			IEStruct.Array<IEStruct.f64Point> array = lin.points();
			IEStruct.f64Point[] ptr = new IEStruct.f64Point[array.Used()];
			// Screen coordinates are interleaved x,y pairs, so n points need 2n ints.
			int[] ptsw = new int[ptr.length << 1];
			array.GetArray(ptr);
			int idx = 0;
			for (int i = 0; i < ptr.length; ++i)
			{
				coord.Lp2Wp(ptr[i].x(), ptr[i].y(), wpnt);
				ptsw[idx++] = wpnt.x;
				ptsw[idx++] = wpnt.y;
			}
            this.render.drawPolyLine(ptsw);
			lin = m_IELayer.GetNextTrackLin();
		}
		return true;
	}
	/**
	 * Draw reg.
	 */
	protected boolean DrawReg(Canvas canvas)
	{
		IEStruct.TrackReg reg = m_IELayer.GetFirstTrackReg();
		IEBase.lPoint_t wpnt = new IEBase.lPoint_t();
		IEMapView coord = m_ovmapview.get().getMapView();
		while (reg != null)
		{
			IEStruct.Array<IEStruct.f64Point> array = reg.points();
			IEStruct.f64Point[] ptr = new IEStruct.f64Point[array.Used()];
			int[] ptsw = new int[ptr.length << 1];
			array.GetArray(ptr);
			int idx = 0;
			for (int i = 0; i < ptr.length; ++i)
			{
				coord.Lp2Wp(ptr[i].x(), ptr[i].y(), wpnt);
				ptsw[idx++] = wpnt.x;
				ptsw[idx++] = wpnt.y;
			}
            // The vertex count passed is ptr.length, which is the number of points rather than the
            // number of ints.
            this.render.drawPolygon(ptsw, 0, ptr.length);
			reg = m_IELayer.GetNextTrackReg();
		}
		return true;
	}
}
