/*
 * Keeps two screen-sized ARGB bitmaps for the map view and swaps which one is front and which is
 * back. Create sizes both from the view, rounding odd dimensions up to even, and must run before
 * Begin and Draw, which do nothing without a view. Begin clears the current front bitmap to light
 * grey and lays a 10-pixel grid centred on a point; Draw copies that same bitmap to the screen
 * canvas, and Flip swaps the two references. The bitmaps are static, so every instance shares them
 * and each Create recycles the previous pair.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IELog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 使用双缓冲，根据FBNO选择当前渲染的FB或者显示的FB，FB1 FB2同样大小，FB1为前置缓冲，FB2为后置缓冲
 */
class OV_FrameBuffer {

	/**
	 * Identifies which static bitmap is currently the front one; Flip toggles between the two
	 * values.
	 */
	public static class OV_FB_NO {
		public final static int OV_FB_1 = 1;
		public final static int OV_FB_2 = 2;
	}
	/* 屏幕内显示的BITMAP */
	public static Bitmap mFb1 = null;
	/**
	 * Non-null only between Create and Delete; it gates Begin and Draw and blocks a second Create.
	 */
	private OV_MapView mView = null;
	private final IEBase.lPoint_t mPoint = new IEBase.lPoint_t(); // 画图中心点的xy位置，默认为屏幕中心
	private final IEBase.lRect_t mRange = new IEBase.lRect_t(); // 画图范围

	/* 屏幕外显示的BITMAP */
	public static Bitmap mFb2 = null;

	public Bitmap mPFb1 = null; // 当前显示的FB
	public Bitmap mPFb2 = null; // 当前后置的FB
	private int mFbNo = OV_FB_NO.OV_FB_1;

	public int mWid = 0;
	public int mHei = 0;

	public OV_FrameBuffer() {

	}

	@Override
	protected void finalize(){
		Delete();
	}

	/**
	 * Returns false without changes if already created. Example: a 721x1281 view gives 722x1282
	 * buffers with centre 361,641 and range 0..722 by 0..1282.
	 */
	public boolean Create(final OV_MapView View) {
		if (mView != null) {
			return false;
		}
		// 得到MapView的尺寸
		mWid = View.getWidth();
		mHei = View.getHeight();

		// 这里我们保证FB大小都是偶数的，不然中心点会产生0.5的零头
		if ((mWid % 2) != 0)
			mWid += 1;
		if ((mHei % 2) != 0)
			mHei += 1;
		mPoint.x = mWid / 2;
		mPoint.y = mHei / 2;
		mRange.ymin = mRange.xmin = 0;
		mRange.xmax = mWid;
		mRange.ymax = mHei;

		// Recycling frees the pixels of any earlier pair, including one made by another instance,
		// before both statics are replaced.
		if (mFb1 != null) {
			mFb1.recycle();
		}
		mFb1 = Bitmap.createBitmap(mWid, mHei, Bitmap.Config.ARGB_8888);
		if (mFb2 != null) {
			mFb2.recycle();
		}
		mFb2 = Bitmap.createBitmap(mWid, mHei, Bitmap.Config.ARGB_8888);
		mView = View;
		// Starts with the first static bitmap as front, matching the state Flip expects.
		mFbNo = OV_FB_NO.OV_FB_1;
		mPFb1 = mFb1;
		mPFb2 = mFb2;
		return true;
	}

	/**
	 * Only drops the view reference, so Begin and Draw become no-ops and Create may run again; the
	 * bitmaps stay allocated.
	 */
	public void Delete() {
		if (mView != null) {
			mView = null;
		}
	}

	public void Begin(IEBase.lPoint_t Point) {
		if (mView == null) {
			return;
		}
		final Canvas mCanvas = new Canvas(mPFb1);
		mCanvas.drawColor(Color.argb(0xff, 0xdc, 0xdc, 0xdc));
		Paint paint = new Paint();
		float p10 = 10.0f;
		paint.setStrokeWidth(1);
		paint.setColor(Color.argb(255, 180, 180, 180));
		// A null point falls back to the buffer centre set by Create.
		if (Point == null) {
			Point = mPoint;
		}
		int backx = Point.x;
		int backy = Point.y;
		int mypointx = backx;

		final int hei = mHei;
		final int wid = mWid;
		// Vertical grid lines every 10 pixels, each drawn as two segments from the centre row to
		// the top and bottom edges; the int position advances by a compound assignment that
		// narrows the float step.
		for (; mypointx < wid; mypointx += p10) {
			mCanvas.drawLine(mypointx, backy, mypointx, 0, paint);
			mCanvas.drawLine(mypointx, backy, mypointx, hei, paint);
		}
		// Starts 10 pixels left of the centre so the centre column is not drawn twice; the two row
		// loops below split the same way.
		mypointx = backx - 10;
		for (; mypointx > 0; mypointx -= p10) {
			mCanvas.drawLine(mypointx, backy, mypointx, 0, paint);
			mCanvas.drawLine(mypointx, backy, mypointx, hei, paint);
		}
		int mypointy = backy;

		for (; mypointy < hei; mypointy += p10) {
			mCanvas.drawLine(backx, mypointy, 0, mypointy, paint);
			mCanvas.drawLine(backx, mypointy, wid, mypointy, paint);
		}
		mypointy = backy - 10;
		for (; mypointy > 0; mypointy -= p10) {
			mCanvas.drawLine(backx, mypointy, 0, mypointy, paint);
			mCanvas.drawLine(backx, mypointy, wid, mypointy, paint);
		}
	}

	/**
	 * Swaps only the references; pixels are neither copied nor cleared.
	 */
	public void Flip() {
		if (mFbNo == OV_FB_NO.OV_FB_1) {
			mFbNo = OV_FB_NO.OV_FB_2;
			mPFb1 = mFb2;
			mPFb2 = mFb1;
		} else {
			mFbNo = OV_FB_NO.OV_FB_1;
			mPFb1 = mFb1;
			mPFb2 = mFb2;
		}

	}

	public void End() {

	}

	/**
	 * Writes the front bitmap as JPEG at quality 0 to frame1.jpeg in the view's data directory,
	 * overwriting it; file errors are printed, not thrown.
	 */
	public void SaveFrame() {
		try {
			FileOutputStream out = new FileOutputStream(mView.mDataDir
					+ "/frame1.jpeg");
			try {
				mPFb1.compress(Bitmap.CompressFormat.JPEG, 0, out);

				out.flush();
			} finally {
				out.close();
			}
			IELog.i("OV_FrameBuffer","Save frame to " + mView.mDataDir + "/frame1.jpeg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blits the front bitmap at the canvas origin without scaling.
	 */
	public void Draw(Canvas canvas) {
		if (mView == null || canvas == null ){
			return;
		}
		canvas.drawBitmap(mPFb1, 0, 0, null);
		return;
	}

	public IEBase.lPoint_t GetPoint() {
		return mPoint;
	}

	public Rect GetRange() {
		Rect r = new Rect();
		r.top = 0;
		r.left = 0;
		r.right = mWid;
		r.bottom = mHei;
		return r;
	}
	/**
	 * Returns a rectangle of the buffer size times level, centred on the buffer centre shifted by
	 * dx, dy. Example: 720x1280, dx 10, dy -20, level 0.5 gives centre 370,620 and size 360x640,
	 * so left 190, right 550, top 300, bottom 940.
	 */
	public Rect GetScaleRange(int dx, int dy, double level) {
		Rect r = new Rect();
		int jlMidX = (mWid / 2 + dx);
		int jlMidY = (mHei / 2 + dy);
		int zoomwidth = (int) (mWid * level);
		int zoomheight = (int) (mHei * level);
		r.left = (jlMidX - zoomwidth / 2);
		r.right = (jlMidX + zoomwidth / 2);
		r.top = (jlMidY - zoomheight / 2);
		r.bottom = (jlMidY + zoomheight / 2);
		return r;
	}

}
