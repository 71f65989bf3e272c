package EMap.OV_MapView;

import EMap.IO_Base.IEStruct;
import EMap.IO_Map.IEMap;
import EMap.IO_Systemlib.IESymbol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the engine's geometry renderer (the native drawing of points, lines, polygons,
 * symbols and annotations onto a canvas). It keeps the canvas and paint that begin hands it and
 * draws nothing; DrawSymbol gives a blank bitmap of the asked size.
 */
public class OV_GeoRender
{
	public enum GEO_RENDER_TYPE
	{
		GEO_RENDER_TYPE_SIMPLE,
		GEO_RENDER_TYPE_SYMBOL,
		GEO_RENDER_TYPE_HILIGHT,
	}

	/** A paint with the colours and sizes that the renderer draws with. */
	public static class OV_Paint extends Paint
	{
		public int pnt_color = 0xFF000000;
		public int lin_color = 0xFF000000;
		public int reg_color = 0xFF000000;
		public int outline_color = 0xFF000000;
		public int font_color = 0xFF000000;
		public int xor_color = 0xFF000000;
		public boolean antiAlias = true;
		public boolean isDrawOutline = false;
		public boolean isDrawXOR = false;
		public float StrokeWidth = 1;
		public float PointSize = 4;
		public IESymbol symbol = null;

		/** The paint the editing tools start with. */
		public static OV_Paint Paint_Tool()
		{
			OV_Paint paint = new OV_Paint();
			paint.pnt_color = 0xFFFF0000;
			paint.lin_color = 0xFF00FF00;
			paint.reg_color = 0xFF0000FF;
			paint.isDrawOutline = true;
			paint.StrokeWidth = 2;
			paint.PointSize = 8;
			return paint;
		}
	}

	protected final GEO_RENDER_TYPE type;
	protected Canvas canvas;
	protected OV_Paint paint;
	protected int polygonAlpha = 255;

	protected OV_GeoRender(GEO_RENDER_TYPE type)
	{
		this.type = type;
	}

	public static OV_GeoRender Create(IEMap map, GEO_RENDER_TYPE type)
	{
		return new OV_GeoRender(type);
	}

	/** A renderer whose symbols come from the font file path/fontName. */
	public static OV_GeoRender Create(String path, String fontName, GEO_RENDER_TYPE type)
	{
		return new OV_GeoRender(type);
	}

	public void begin(Canvas canvas, OV_Paint paint)
	{
		this.canvas = canvas;
		this.paint = paint;
	}

	public void setPolygonAlpha(int alpha)
	{
		polygonAlpha = alpha;
	}

	public void drawPoint(int x, int y)
	{
	}

	public void drawPoints(int[] pts, int offset, int num)
	{
	}

	public void drawPolyLine(int[] pts)
	{
	}

	public void drawPolyLine(int[] pts, int offset, int num)
	{
	}

	public void drawPolyLineEx(int[] pts, int offset, int num)
	{
	}

	public void drawPolygon(int[] pts, int offset, int num)
	{
	}

	public void drawPolygon(int[] pts, int[] circles, int circleNum)
	{
	}

	public void drawPolygonEx(int[] pts, int offset, int num)
	{
	}

	public void drawPolyPolyLine(int[] pts, int[] lines, int num)
	{
	}

	public void drawPolyPolygon(int[] pts, int[] regs, int[] circles, int[] shifts, int num)
	{
	}

	public void drawRect(int x, int y, int w, int h)
	{
	}

	public void drawAnnotation(IEStruct.HDANNOTATION annotation, int x, int y)
	{
	}

	public Bitmap DrawSymbol(IESymbol symbol, int sizeWH)
	{
		return Bitmap.createBitmap(sizeWH, sizeWH, Bitmap.Config.ARGB_8888);
	}
}
