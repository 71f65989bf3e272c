/*
 * Draws two screen-fixed widgets over the map view, a compass arrow and a scale bar, with Create
 * picking the subclass. Placement is shared: layout turns the Anchor bit flags, the path_rect
 * margin and size, ZoomScale and the view size from OnSize into a top-left position, then calls
 * createPath so the subclass rebuilds its Path there. setAnchor, setPosition, setZoomScale and
 * OnSize all end in a rebuild, while Draw only paints the prepared path and does nothing once hide
 * was called. Scale reads the map through the weak reference, so attach must run before its first
 * Draw.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IELog;
import EMap.IO_Map.IEMap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import java.lang.ref.WeakReference;

public abstract class OV_Widget extends OV_Overlay{
	/**
	 * The POS_ values are bit flags meant to be or-ed together, and POS_POS is zero so layout
	 * matches no flag and keeps an explicit position.
	 */
	public enum Widget{
		Compass,
		Scale;
		public final static int POS_BOTTOM=8;
		public final static int POS_CENTER_H=1<<5;
		public final static int POS_CENTER_V=1<<4;
		public final static int POS_LEFT=1;
		public final static int POS_POS=0;
		public final static int POS_RIGHT=1<<1;
		public final static int POS_TOP=1<<2;

	};
	public OV_Widget(Overlay_Config config)
	{
		super(config);
	}
	/**
	 * Logs an error and returns null for any value the switch does not handle.
	 */
	static public OV_Widget Create(Widget widgetName)
	{switch(widgetName){
	case Compass:return new Compass();
	case Scale: return new Scale();
	}
	IELog.e("OV_Widget", "Unkown Widget type.");
	return null;
	}
	protected boolean isShow=true;
	/**
	 * Held weakly so a widget does not keep its map view alive; it is filled in by attach.
	 */
	protected WeakReference<OV_MapView> mapView;
	public static class Compass extends OV_Widget{

		public Compass()
		{
			super(Overlay_Config.Overlay_Config_Position_Absolute);
			setAnchor(Widget.POS_RIGHT|Widget.POS_TOP);
			path_rect=new Rect(10,10,40,40);
		}
		@Override
		protected void createPath() {
			path.reset();
			pathLeft.reset();
			// Example with ZoomScale 1 and position (100,10): apex (110,20), centre (110,35), base
			// corners (100,45) and (120,45); pathLeft is only the left half of the arrow.
			int x1 = 10*ZoomScale+position.x;
			int y1 = 25*ZoomScale+position.y;
			int x2 = 10*ZoomScale+position.x;
			int y2 = 10*ZoomScale+position.y;
			int x3 = 0*ZoomScale+position.x;
			int y3 = 35*ZoomScale+position.y;
			int x4 = 20*ZoomScale+position.x;
			int y4 = 35*ZoomScale+position.y;
			pathLeft.moveTo(x1, y1);
			pathLeft.lineTo(x3,y3);
			pathLeft.lineTo(x2,y2);
			pathLeft.lineTo(x1, y1);

			path.moveTo(x1, y1);
			path.lineTo(x3,y3);
			path.lineTo(x2,y2);
			path.lineTo(x4,y4);
			path.lineTo(x1, y1);
		}
		Path path=new Path(), pathLeft=new Path();
		Paint paint=new Paint();
		@Override
		public boolean Draw(Canvas canvas) {
			if(isShow==false)
				return false;
			// Paint draws filled shapes by default, so the whole arrow is painted red and then its
			// left half is painted black over it.
			paint.setStrokeWidth(2);
			paint.setColor(0xffff0000);
			canvas.drawPath(path, paint);
			paint.setColor(0xff000000);
			canvas.drawPath(pathLeft, paint);
			return true;
		}
		
	}
	static public class Scale extends OV_Widget
	{
		public Scale()
		{
			super(Overlay_Config.Overlay_Config_Position_Absolute);
			// ZoomScale is set before setScale, because setScale runs layout and that first layout
			// must already use the doubled size.
			ZoomScale=2;
			path_rect=new Rect(10,10,50,6);
			setScale(1000);
			setAnchor(Widget.POS_LEFT| Widget.POS_BOTTOM);
			paint.setAntiAlias(true);
		}

		@Override
		protected void createPath() {
			path.reset();

			// The label sits 2*ZoomScale to the right of the bar and string_size*ZoomScale/2 above
			// its top, which is 4 and 10 pixels at ZoomScale 2.
			position_string.x=position.x+2*ZoomScale;
			position_string.y=position.y-string_size*ZoomScale/2;


			// Three joined segments make the bar: one end tick, the top line and the other tick;
			// path_rect width 40 at ZoomScale 2 gives an 80-pixel line.
			int x1=0*ZoomScale+position.x;
			int y1=path_rect.height()*ZoomScale+position.y;
			int x2=0*ZoomScale+position.x;
			int y2=0*ZoomScale+position.y;
			int x3=ZoomScale*path_rect.width()+position.x;
			int y3=0*ZoomScale+position.y;
			int x4=ZoomScale*path_rect.width()+position.x;
			int y4=path_rect.height()*ZoomScale+position.y;
			path.moveTo(x1, y1);
			path.lineTo(x2,y2);
			path.lineTo(x3,y3);
			path.lineTo(x4,y4);
		}

		private String text="Scale";
		private Point position_string=new Point(10,10);
		private static final int string_size=10; 
		private Paint paint=new Paint();
		private Path path=new Path();
		private double scale=10000;
		/**
		 * The value is read as centimetres: below 100 it stays in cm, below 100000 it is divided
		 * by 100 to give metres, and above that by 100000 to give km, so 250000 shows "2.50 km";
		 * the field keeps the converted number, and every call also redoes layout.
		 */
		public void setScale(double scale)
		{
			this.scale=scale;
			if(this.scale<100)
				text=String.format("%.2f cm",this.scale);
			else if(this.scale>=100&&this.scale<100000)
			{
				this.scale/=100;
				text=String.format("%.2f m",this.scale);
			}
			else {
				this.scale/=100000;
				text=String.format("%.2f km",this.scale);
			}
			layout();
		}
		/**
		 * A null map leaves the previous text in place.
		 */
		private void setScale(IEMap map)
		{
			if(map!=null)
				setScale(map.GetScale());
		}
		@Override
		public boolean Draw(Canvas canvas) {
			if(isShow==false)
				return false;
			// The label is refreshed from the map on every frame, which needs attach to have been
			// called first.
			setScale(mapView.get().getMap());
			paint.setStrokeWidth(ZoomScale*2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xffff0000);
			canvas.drawPath(path, paint);

			paint.setColor(0xff000000);
			paint.setStrokeWidth(ZoomScale);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(string_size*ZoomScale);
			canvas.drawText(text, position_string.x, position_string.y, paint);

			return true;
		}

	}
	/**
	 * 绑定所属的地图视图
	 * @return 当前Widget
	 */
	public OV_Widget attach(OV_MapView mapView)
	{
		this.mapView=new WeakReference<OV_MapView>(mapView);
		return this;
	}
	public void show()
	{
		isShow=true;
	}
	public void hide()
	{
		isShow=false;
	}

	/**
	 * 一种更简洁的位置定位方式
	 * 
	 */
	protected int Anchor=Widget.POS_RIGHT|Widget.POS_TOP;
	protected Point position=new Point(100,10);
	protected int ZoomScale=1;
	protected Rect path_rect=new Rect(10,10,40,40);
	public void setAnchor(int pos)
	{
		Anchor=pos;
		layout();
	}
	public void setPosition(int x,int y)
	{
		Anchor=Widget.POS_POS;
		this.position.x=x;
		this.position.y=y;
		createPath();
	}
	/**
	 * The flags are tested in this order and a later match overwrites an earlier one. Example for
	 * POS_RIGHT: width 480, path_rect width 30, ZoomScale 1 and left 10 give x = 480-30-10 = 440.
	 */
	protected void layout()
	{
		if((Anchor&Widget.POS_LEFT)!=0)
			position.x=path_rect.left;
		if((Anchor&Widget.POS_RIGHT)!=0)
			position.x=width-path_rect.width()*ZoomScale-path_rect.left;
		if((Anchor&Widget.POS_TOP)!=0)
			position.y=path_rect.top;
		if((Anchor&Widget.POS_BOTTOM)!=0)
			position.y=height-path_rect.height()*ZoomScale-path_rect.top;
		if((Anchor&Widget.POS_CENTER_V)!=0)
			position.x=(width-path_rect.width()*ZoomScale)/2;
		if((Anchor&Widget.POS_CENTER_H)!=0)
			position.y=(height-path_rect.height()*ZoomScale)/2;
		createPath();
	}
	public void setZoomScale(int scale)
	{
		this.ZoomScale=scale;
		createPath();
	}
	/**
	 * Throws unless a subclass overrides it, and layout, setPosition and setZoomScale all call it.
	 */
	protected void createPath()
	{
		throw new UnsupportedOperationException("createPath");
	}
	/**
	 * The base class gets the new size first, then the widget re-anchors and rebuilds its path for
	 * that size.
	 */
	@Override
	public boolean OnSize(int width, int height) {
		super.OnSize(width, height);
		layout();
		return true;
	}

}
