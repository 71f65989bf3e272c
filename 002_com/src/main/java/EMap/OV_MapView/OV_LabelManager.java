/*
 * Collects map labels for one frame and draws them as a floating overlay, so the overlay manager
 * shifts them with map pans. Begin rewinds the underlying label manager to the view size and
 * creates the paint if needed; the add methods then measure each text with that paint and hand its
 * size, anchor points and geometry type to the label manager, which decides placement. Draw walks
 * the placed labels in the manager's order and paints each at its rectangle. Begin must run before
 * any add or setPaint call, since the paint is only created there.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_MapView.IELabelManager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;

public class OV_LabelManager extends OV_Overlay {
	IELabelManager mLabelManager;
	OV_GeoRender.OV_Paint paint;
	/**
	 * Held weakly so the overlay does not keep the view alive; once the view is gone, Begin skips
	 * the rewind and paint setup.
	 */
	WeakReference<OV_MapView> viewRef;

	public OV_LabelManager(OV_MapView composite) {
		super(Overlay_Config.Overlay_Config_Position_Float);
		viewRef = new WeakReference<OV_MapView>(composite);
		mLabelManager = new IELabelManager();
	}

	public void Begin(OV_GeoRender.OV_Paint paint) {
		OV_MapView view = viewRef.get();
		if (view != null) {
			mLabelManager.Rewind(view.getWidth(), view.getHeight());
			if (this.paint == null) {
				this.paint = new OV_GeoRender.OV_Paint();
			}
			this.paint.setAntiAlias(true);
		}
	}

	/**
	 * A point label is anchored 20 pixels right of the point and passed as a single point.
	 */
	public void addPnt(String text, int x, int y) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int[] pnt = { x + 20, y };
		mLabelManager.Add(text, bounds.width(), bounds.height(), pnt, 1,
				IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT);
	}

	public void addLin(String text, int[] pnts) {
		add(text, pnts, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN);
	}

	public void addReg(String text, int[] pnts) {
		add(text, pnts, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG);
	}

	/**
	 * The array holds interleaved x,y pairs, so the point count is half its length: 8 ints give 4
	 * points.
	 */
	private void add(String text, int[] pnts, IEGisDB_Base.E_GEO_TYPE type) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		mLabelManager.Add(text, bounds.width(), bounds.height(), pnts,
				pnts.length / 2, type);
	}

	public void addLin(String text, IEStruct.Array<IEStruct.lPoint> pnts) {
		add(text, pnts, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN);
	}

	public void addReg(String text, IEStruct.Array<IEStruct.lPoint> pnts) {
		add(text, pnts, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG);
	}

	public void addmpnt(String text, IEStruct.Array<IEStruct.lPoint> pnts) {

		add(text, pnts, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MPNT);
	}

	public void addmlin(String text, IEStruct.Array<IEStruct.lPoint> pnts) {

		add(text, pnts, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN);
	}

	public void addmreg(String text, IEStruct.Array<IEStruct.lPoint> pnts) {
		add(text, pnts, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG);
	}

	/**
	 * Passes Used() as the point count, so only the entries the array reports as used are taken as
	 * points.
	 */
	private void add(String text, IEStruct.Array<IEStruct.lPoint> pnts, IEGisDB_Base.E_GEO_TYPE type) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		mLabelManager.Add(text, bounds.width(), bounds.height(), pnts,
				pnts.Used(), type);

	}

	public void reset() {
		mLabelManager.ClearAll();
	}

	/**
	 * Sets size, colour and a bold typeface of the font's family on the shared paint, affecting
	 * measurement and drawing of labels from then on.
	 */
	public void setPaint(IEStruct.FONT_INFO font) {
		paint.setTextSize((float) font.FontSize());
		paint.setColor(font.FontColor());
		paint.setTypeface(Typeface.create(font.FontName(), Typeface.BOLD));
	}

	/**
	 * Tabs become spaces before drawing. The baseline is the rectangle's top minus the font
	 * ascent, which is negative, so the text top sits at the rectangle top: ymin 100 with ascent
	 * -18 draws at baseline 118.
	 */
	@Override
	public boolean Draw(Canvas canvas) {
		IEStruct.ELabel l = mLabelManager.FirstNode();
		Paint.FontMetrics metrics = new Paint.FontMetrics();
		String text = null;
		while (l != null) {
			IEStruct.lRect rect = l.rect();
			text = l.text();
			if (text != null) {
				text = text.replace("\t", " ");
			}
			paint.getFontMetrics(metrics);
			canvas.drawText(text, rect.xmin(), rect.ymin() - metrics.ascent, paint);
			l = mLabelManager.NextNode();
		}
		return true;
	}

}
