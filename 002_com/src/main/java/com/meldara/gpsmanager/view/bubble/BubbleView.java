/*
 * Custom view that renders a RoundWorld holding one BubbleEntity. The constructor loads the normal
 * and overrun bubble bitmaps and builds the world, controller and entity. On the first draw, and
 * whenever the scaled size changes, prepare centers and sizes the world. Each onDraw paints the
 * world into an offscreen bitmap that is then copied onto the view. start launches a background
 * thread that requests redraws at the frame rate until stop, while pause and resume only gate
 * those requests.
 */
package com.meldara.gpsmanager.view.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import com.meldara.gpsmanager.R;
import com.meldara.utils.DensityUtil;

public class BubbleView extends View {
	public static final int UPDATE_ONCE = 1;
	private Context mContext;
	private WorldController mController;
	private volatile DrawThread mDrawThread;
	
	private volatile boolean mRun = false;
	private boolean mPause = false, mIsInit;
	private int mFps = 80;
	private float mScale = 1.0f;
	
	private RoundWorld mWorld;
	private BubbleEntity mBubbleEntity;
	private Bitmap[] mBitmaps = new Bitmap[2];
	private Bitmap mDrawBitmap;
	private Canvas mCanvas;
	private Paint mPaint;
	
	public BubbleView(Context context) {
		this(context, null);
	}
	
	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.TRANSPARENT);
		
		mBitmaps[BubbleEntity.STATE_NORMAL] = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_bubble_d);
		mBitmaps[BubbleEntity.STATE_OVERRUN] = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_bubble_out);
		
		init(context);
	}
	
	public WorldController getController() {
		return mController;
	}
	
	public BubbleEntity getBubble() {
		return mBubbleEntity;
	}
	
	public void setIsDirShow(boolean isShow) {
		mWorld.setIsDirShow(isShow);
	}
	
	public void scale(float scale) {
		if (scale != mScale) {
			mScale = scale;
			mBubbleEntity.scale(scale);
			invalidate();
		}
	}
	
	public float getScale() {
		return mScale;
	}
	
	private void init(Context context) {
		// The world starts with zero center and radius; prepare sets the real geometry once the
		// view has a size.
		mWorld = new RoundWorld(context, 0, 0, 0);
		mController = new WorldController(mWorld);
		
		mBubbleEntity = new BubbleEntity(mWorld, mBitmaps);
		mWorld.addEntity(mBubbleEntity);
		mController.setSensity(WorldController.SENSITY_HIGH);
		mController.setFps(mFps);
		mController.setBackgroundColor(mContext.getResources().getColor(R.color.layout_bubble_calibrate_background));
	}
	
	private void prepare() {
		// Center and radius use the view size times mScale, matching the offscreen bitmap size
		// used in drawWorld.
		mWorld.cx = (int) (getWidth() * mScale / 2);
		mWorld.cy = (int) (getHeight() * mScale / 2);
		
		// Spacing grows with the square root of the width measured in 105 dp units, times 15 dp: a
		// width of 420 dp in pixels gives sqrt(4) × 15 dp = 30 dp, which is then scaled.
		double space = Math.sqrt(getWidth() / DensityUtil.dip2px(getContext(), 105))
				* DensityUtil.dip2px(getContext(), 15);
		mWorld.setSpace(space * mScale);
		// The radius is half the smaller scaled side minus 2 pixels.
		mWorld.setRadius((Math.min(getWidth() * mScale, getHeight() * mScale)) / 2 - 2);
		mWorld.analyseRotate(mWorld.rx + 0.000000001, mWorld.ry, mWorld.orientation);
	}
	
	public void start() {
		// A new thread is created only when none is registered; calling start after stop makes a
		// fresh one.
		if (mDrawThread == null) {
			mRun = true;
			mDrawThread = new DrawThread();
			mDrawThread.start();
		}
	}
	
	public void pause() {
		if (mPause == false) {
			mPause = true;
		}
	}
	
	public void resume() {
		if (mPause == true) {
			mPause = false;
		}
	}
	
	public void stop() {
		if (mDrawThread != null) {
			// Clearing mDrawThread makes the running thread's loop test fail, so that thread ends
			// after its current pass.
			mRun = false;
			mDrawThread = null;
		}
		if (mDrawBitmap != null) {
			// Releasing the buffer makes the next onDraw call prepare and allocate a new one.
			mDrawBitmap.recycle();
			mDrawBitmap = null;
		}
	}
	
	public boolean isRunning() {
		return mRun && mDrawThread != null;
	}
	
	private void drawWorld(Canvas canvas) {
		int width = (int) (getWidth() * mScale);
		int height = (int) (getHeight() * mScale);
		if (mDrawBitmap == null) {
			mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mDrawBitmap);
		} else if (mDrawBitmap.getWidth() != width
				|| mDrawBitmap.getHeight() != height) {
			mDrawBitmap.recycle();
			mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mDrawBitmap);
		}
		
		mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		mCanvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
		mWorld.draw(mCanvas);
		// The buffer is aligned to the right edge: a 400-pixel view at scale 0.5 gets a 200-pixel
		// buffer drawn at x = 200.
		canvas.drawBitmap(mDrawBitmap, getWidth() - mDrawBitmap.getWidth(), 0, null);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		int width = (int) (getWidth() * mScale);
		int height = (int) (getHeight() * mScale);
		
		// Re-prepares on the first draw, after stop released the buffer, or when the scaled size
		// differs from the buffer's size.
		if (!mIsInit || mDrawBitmap == null
				|| mDrawBitmap.getWidth() != width
				|| mDrawBitmap.getHeight() != height) {
			prepare();
			mIsInit = true;
		}
		
		drawWorld(canvas);
		
		super.onDraw(canvas);
	}
	
	private class DrawThread extends Thread {
		
		@Override
		public void run() {
			super.run();
			// Checking mDrawThread == this lets a stopped or replaced thread exit even if mRun has
			// been set true again.
			while (mRun && mDrawThread == this) {
				if (!mPause) {
					postInvalidate(0, 0, getWidth(), getHeight());
					try {
						// At the default 80 fps this sleeps 12 ms; rates below 20 are treated as
						// 20, giving 50 ms. An interrupt only ends the sleep early.
						sleep(1000 / Math.max(20, mFps));
					} catch (InterruptedException e) {

					}
				}
			}
		}
	}
}
