/*
 * Draws a sky plot of satellites: a circular compass dial with dashed elevation rings, north-up
 * bearing ticks and degree labels, then one bitmap and formatted PRN per satellite placed by
 * azimuth and elevation. Styling comes from XML attributes read once in the constructor. The
 * center and radius are recomputed from the view size on every onDraw and shared through fields
 * with all drawing helpers. Every helper draws with the single mPaint, so each sets the color,
 * style, stroke and path effect it needs, and the order of calls decides what later draws inherit.
 * Callers hand in the satellite list and, optionally, display metrics; each change to the list
 * triggers a redraw.
 */
package com.meldara.gpsmanager.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.meldara.communication.object.Satellite;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.helper.SatellitesViewHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SatellitesPositionView extends View {
	/** 刻度间隔10度 */
	private static final int DEGREE_10 = 10;
	/** 相距30度画一条刻度并标注角度 */
	private static final int DEGREE_30 = 30;
	/** 刻度间隔5度 */
	private static final int DEGREE_5 = 5;
	/** 北0，东90，南180，西270 */
	private static final int DEGREE_0 = 0;
	private static final int DEGREE_90 = 90;
	private static final int DEGREE_180 = 180;
	private static final int DEGREE_270 = 270;
	private static final int DEGREE_360 = 360;

	private Paint mPaint = new Paint();
	private DisplayMetrics mDisplayMetrics;
	private NumberFormat mIntFormat;
	/** 卫星编号的显示格式 */
	private String mPoundKeyStr = "#,####";
	private SatellitesViewHelper mSatellitesViewHelper;
	// ==============属性变量========================
	private int mCircleStoke;// 外圆环线宽
	private int mDashLineStoke;
	
	private float mCircleMargin;// 外圆环与控件边界的间距
	private float mAngleTextSize;// 角度字体大小
	private float mDirectionTextSize;// 方向字体大小
	private float mSatelliteTextSize;
	private int mAngleTextColor;// 角度字体颜色
	private int mSatelliteTextColor;
	private int mDirectionTextColor;// 方向字体颜色
	private int mDashLineColor;// 虚线颜色
	private int mCircleColor;// 圆环颜色
	// =========内部参数变量============
	private float mCenterX;// 中心点坐标
	private float mCenterY;
	private float mRadius;// 圆半径
	private PathEffect mPathEffect;
	/**
	 * Degrees-to-radians factor, set to PI/180 in initParameters and multiplied by whole-degree
	 * angles in getSin and getCos.
	 */
	private double mRadian;
	private List<Satellite> mGpsSatelliteList;

	public SatellitesPositionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSatellitesViewHelper = new SatellitesViewHelper(context);
		// US symbols keep the grouping separator a comma whatever the device locale is.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		mIntFormat = new DecimalFormat(mPoundKeyStr, dfs);
		// Clears the will-not-draw flag so that onDraw is run for this view.
		setWillNotDraw(false);

		TypedArray typedArray = context.obtainStyledAttributes(
				attrs,
				R.styleable.CustomSatellitesPositionViewStyle);
		initParameters(typedArray);
		// Recycled only after initParameters has copied every attribute value into fields.
		typedArray.recycle();
	}

	private void initParameters(TypedArray typedArray) {

		// Starts from an empty list so drawSatellitePosition draws nothing until
		// setGpsSatelliteList supplies data.
		if (mGpsSatelliteList == null) {
			mGpsSatelliteList = new ArrayList<Satellite>();
		}
		if (!mGpsSatelliteList.isEmpty()) {
			mGpsSatelliteList.clear();
		}

		mCenterX = 0;// 中心点坐标
		mCenterY = 0;
		mRadius = 0;// 圆半径
		// 设置虚线绘制样式
		mPathEffect = new DashPathEffect(new float[] { 10, 10, 10, 10 }, 10);
		mRadian = Math.PI / 180;// 角度转弧度系数

		// 圆圈线的宽度
		int defaultCircleStroke = 2;
		mCircleStoke = typedArray.getInteger(
				R.styleable.CustomSatellitesPositionViewStyle_circleStroke,
				defaultCircleStroke);
		// 虚线的宽度
		int defaultDashLineStroke = 1;
		mDashLineStoke = typedArray.getInteger(
				R.styleable.CustomSatellitesPositionViewStyle_dashLineStroke,
				defaultDashLineStroke);
		// 圆圈和控件边界的间隙
		float defaultCircleMargin = 40;
		mCircleMargin = typedArray.getDimension(
				R.styleable.CustomSatellitesPositionViewStyle_circleMargin,
				defaultCircleMargin);

		// 角度大小
		float defaultTextSize = 20;
		mAngleTextSize = typedArray.getDimension(
				R.styleable.CustomSatellitesPositionViewStyle_angleTextSize,
				defaultTextSize);
		// 方向标志的大小
		float defaultDirectionTextSize = 40;
		mDirectionTextSize = typedArray.getDimension(
				R.styleable.CustomSatellitesPositionViewStyle_directionTextSize,
				defaultDirectionTextSize);

		float defaultSatelliteTextSize = 24;
		mSatelliteTextSize = typedArray.getDimension(
				R.styleable.CustomSatellitesPositionViewStyle_satelliteTextSize,
				defaultSatelliteTextSize);
		// -1 is a marker read by drawSatellitePosition: while it stays -1, each PRN label takes a
		// color from the helper based on that satellite's NoiseL1.
		int defaultSatelliteTextColor = -1;
		mSatelliteTextColor = typedArray.getColor(
				R.styleable.CustomSatellitesPositionViewStyle_satelliteTextColor,
				defaultSatelliteTextColor);

		// 圆环颜色
		int defaultCircleColor = Color.BLACK;
		mCircleColor = typedArray.getColor(
				R.styleable.CustomSatellitesPositionViewStyle_circleColor,
				defaultCircleColor);
		// 虚线颜色
		int defaultDashLineColor = Color.BLACK;
		mDashLineColor = typedArray.getColor(
				R.styleable.CustomSatellitesPositionViewStyle_dashLineColor,
				defaultDashLineColor);
		// 角度大小颜色
		int defaultAngleTextColor = Color.BLACK;
		mAngleTextColor = typedArray.getColor(
				R.styleable.CustomSatellitesPositionViewStyle_angleTextColor,
				defaultAngleTextColor);
		// 方向文字颜色
		int defaultDirectionTextColor = Color.BLACK;
		mDirectionTextColor = typedArray.getColor(
				R.styleable.CustomSatellitesPositionViewStyle_directionTextColor,
				defaultDirectionTextColor);
	}
	

	/**
	 * 设置卫星列表
	 * 
	 * @param list
	 *            传入卫星信息列表
	 */
	public void setGpsSatelliteList(List<Satellite> list) {
		// Keeps the caller's list itself, so clearGpsSatelliteList later empties that same list;
		// the list must not be null because drawSatellitePosition calls size() on it.
		mGpsSatelliteList = list;
		invalidate();
	}

	public void clearGpsSatelliteList() {
		mGpsSatelliteList.clear();
		invalidate();
	}

	public void setDisplayMetrics(DisplayMetrics displayMetrics) {
		// Optional: while null, drawDashLine treats the screen as not low density and draws every
		// tick set.
		mDisplayMetrics = displayMetrics;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Background first, so satellite bitmaps and labels are painted on top of the dial.
		drawSatelliteViewBack(canvas);
		drawSatellitePosition(canvas);
	}

	private void drawSatelliteViewBack(Canvas canvas) {
		// Recomputed on each draw so the dial follows size changes; integer division drops the
		// half pixel of an odd width or height.
		mCenterX = getWidth() / 2;
		mCenterY = getHeight() / 2;
		float halfWeight = mCenterX > mCenterY ? mCenterY : mCenterX;
		// The radius fits the shorter side minus the margin: a 600x800 view with the default
		// margin of 40 gives center (300, 400) and radius 260.
		mRadius = halfWeight - mCircleMargin;
		// 绘制卫星距阵圆环
		drawCircle(canvas);
		// 绘制虚线
		drawDashLine(canvas);
		// 绘制方向(北南东西)
		drawDirection(canvas);
	}

	/**
	 * 绘制卫星距阵圆环
	 * 
	 * @param canvas
	 */
	private void drawCircle(Canvas canvas) {
		mPaint.setAntiAlias(true);// 设置抗锯齿
		mPaint.setColor(mCircleColor);
		mPaint.setStyle(Paint.Style.STROKE);

		mPaint.setPathEffect(mPathEffect);
		// Rings at one and two thirds of the radius match the mapping in drawSatellitePosition,
		// where distance is radius*(1 - elevation/90): elevation 60 lands on the inner ring and 30
		// on the middle one.
		float d = mRadius / 3;
		canvas.drawCircle(mCenterX, mCenterY, 2 * d, mPaint);
		canvas.drawCircle(mCenterX, mCenterY, d, mPaint);
		// 取消虚线
		mPaint.setPathEffect(null);
		// Set after the dashed rings are drawn, so the configured circle stroke applies to the
		// outer ring.
		mPaint.setStrokeWidth(mCircleStoke);
		canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
	}

	/**
	 * 绘制方向虚线、刻度和角度标注
	 * 计算机坐标系的y轴与数学坐标系相反：y1 = -y
	 * 
	 * @param canvas
	 */
	private void drawDashLine(Canvas canvas) {
		float cx = mCenterX;
		float cy = mCenterY;
		mPaint.setColor(mDashLineColor);
		mPaint.setStrokeWidth(mDashLineStoke);
		mPaint.setTextSize(mAngleTextSize);
		// Label radius sits a third of the margin outside the ring; with radius 260 and margin 40
		// it is about 273.3.
		float r = mRadius + mCircleMargin / 3;
		float x0, y0, x, y;
		Path path = null;
		double cosValue, sinValue;
		// 判断屏幕密度
		boolean inchSixTeen = mDisplayMetrics != null ? mDisplayMetrics.densityDpi < DisplayMetrics.DENSITY_MEDIUM
				: false;
		double percent1 = 0.98;
		double percent2 = 0.92;
		if (inchSixTeen) {
			percent1 = 0.85;
			percent2 = 0.875;
		}
		// Bearings run clockwise from north: x = cx + R*sin and y = cy - R*cos because screen y
		// grows downward, so 90 degrees gives (cx + R, cy), the east point.
		for (int i = DEGREE_0; i < DEGREE_360; i += DEGREE_90) {
			sinValue = getSin(mRadian, i);
			cosValue = getCos(mRadian, i);
			x = (float) (cx + mRadius * sinValue);
			y = (float) (cy - mRadius * cosValue);
			// 从中心点画到圆周
			path = new Path();
			path.moveTo(cx, cy);
			path.lineTo(x, y);
			drawPath(canvas, path);
		}
		// Every 30 degrees this draws a tick from percent1 of the radius to the rim plus a label
		// such as "30°". drawPath resets the color to the dash color, so the label color must be
		// set again on each pass.
		for (int i = DEGREE_0; i < DEGREE_360; i += DEGREE_30) {
			sinValue = getSin(mRadian, i);
			cosValue = getCos(mRadian, i);
			x = (float) (cx + mRadius * sinValue);
			y = (float) (cy - mRadius * cosValue);
			// 计算不同精度虚线起始点
			x0 = (float) (cx + mRadius * percent1 * sinValue);
			y0 = (float) (cy - mRadius * percent1 * cosValue);
			path = new Path();
			path.moveTo(x0, y0);
			path.lineTo(x, y);
			drawPath(canvas, path);
			// 绘制角度
			String angle = String.valueOf(i) + "°";
			float textX = getAngleTextX(i, r * sinValue);
			float textY = getAngleTextY(i, r * cosValue);
			mPaint.setColor(mAngleTextColor);
			mPaint.setTextSize(mAngleTextSize);
			canvas.drawText(angle, textX, textY, mPaint);
		}
		// 绘制不同精度的虚线
		for (int i = DEGREE_0; i < DEGREE_360; i += DEGREE_10) {
			sinValue = getSin(mRadian, i);
			cosValue = getCos(mRadian, i);
			x = (float) (cx + mRadius * sinValue);
			y = (float) (cy - mRadius * cosValue);
			// 计算不同精度虚线起始点
			x0 = (float) (cx + mRadius * percent2 * sinValue);
			y0 = (float) (cy - mRadius * percent2 * cosValue);
			path = new Path();
			path.moveTo(x0, y0);
			path.lineTo(x, y);
			drawPath(canvas, path);
		}
		// 非低密度屏幕绘制小刻度
		if (!inchSixTeen) {
			// 5 degree ticks from 0.94 and 1 degree ticks from 0.95 of the radius; both are drawn
			// again over the coarser ticks at shared angles.
			for (int i = DEGREE_0; i < DEGREE_360; i += DEGREE_5) {
				sinValue = getSin(mRadian, i);
				cosValue = getCos(mRadian, i);
				x = (float) (cx + mRadius * sinValue);
				y = (float) (cy - mRadius * cosValue);
				// 计算不同精度虚线起始点
				x0 = (float) (cx + mRadius * 0.94 * sinValue);
				y0 = (float) (cy - mRadius * 0.94 * cosValue);
				path = new Path();
				path.moveTo(x0, y0);
				path.lineTo(x, y);
				drawPath(canvas, path);
			}
			for (int i = DEGREE_0; i < DEGREE_360; i += 1) {
				sinValue = getSin(mRadian, i);
				cosValue = getCos(mRadian, i);
				x = (float) (cx + mRadius * sinValue);
				y = (float) (cy - mRadius * cosValue);
				// 计算不同精度虚线起始点
				x0 = (float) (cx + mRadius * 0.95 * sinValue);
				y0 = (float) (cy - mRadius * 0.95 * cosValue);
				path = new Path();
				path.moveTo(x0, y0);
				path.lineTo(x, y);
				drawPath(canvas, path);
			}
		}

		// Drawn after all spokes so the center mark sits over their meeting point.
		drawPoint(canvas);
	}

	// 计算sin
	private double getSin(double mRadian, int i) {
		return Math.sin(mRadian * i);
	}

	// 计算cos
	private double getCos(double mRadian, int i) {
		return Math.cos(mRadian * i);
	}

	// 计算角度的X坐标
	private float getAngleTextX(int i, double sinValue) {
		// Receives the offset already scaled by the label radius and uses only its magnitude. The
		// angle range picks the side of center, then a quarter margin and the text size shift the
		// text clear of the tick. At 90 degrees with offset 273.3, margin 40 and size 20: cx +
		// 273.3 + 10 - 10.
		float x;
		if (i == 0) {
			x = (float) (mCenterX + Math.abs(sinValue)) + mCircleMargin / 4
					- mAngleTextSize;
		} else if (i > DEGREE_0 && i < DEGREE_90) {
			x = (float) (mCenterX + Math.abs(sinValue)) + mCircleMargin / 4 - mAngleTextSize;
		} else if (i == DEGREE_90) {
			x = (float) (mCenterX + Math.abs(sinValue)) + mCircleMargin / 4 - mAngleTextSize
					/ 2;
		} else if (i > DEGREE_90 && i < DEGREE_180) {
			x = (float) (mCenterX + Math.abs(sinValue)) + mCircleMargin / 4 - mAngleTextSize;
		} else if (i == DEGREE_180) {
			x = (float) (mCenterX + Math.abs(sinValue)) + mCircleMargin / 4 - mAngleTextSize;
		} else if (i > DEGREE_180 && i < DEGREE_270) {
			x = (float) (mCenterX - Math.abs(sinValue)) - mCircleMargin / 4 - mAngleTextSize;
		} else if (i == DEGREE_270) {
			x = (float) (mCenterX - Math.abs(sinValue)) + mCircleMargin / 4 - mAngleTextSize * 2;
		} else {
			x = (float) (mCenterX - Math.abs(sinValue)) - mCircleMargin / 4 - mAngleTextSize;
		}
		return x;
	}

	// 计算角度的Y坐标
	private float getAngleTextY(int i, double cosValue) {
		// Same scheme vertically, with y as the text baseline: labels from 0 up to 90 and past 270
		// go above center, and the rest go below.
		float y;
		if (i == 0) {
			y = (float) (mCenterY - Math.abs(cosValue)) - mCircleMargin / 4 + mAngleTextSize
					/ 3;
		} else if (i > DEGREE_0 && i < DEGREE_90) {
			y = (float) (mCenterY - Math.abs(cosValue)) - mCircleMargin / 4 + mAngleTextSize
					/ 3;
		} else if (i == DEGREE_90) {
			y = (float) (mCenterY + Math.abs(cosValue)) + mCircleMargin / 4;
		} else if (i > DEGREE_90 && i < DEGREE_180) {
			y = (float) (mCenterY + Math.abs(cosValue)) + mCircleMargin / 4 + mAngleTextSize
					/ 3;
		} else if (i == DEGREE_180) {
			y = (float) (mCenterY + Math.abs(cosValue)) - mCircleMargin / 4 + mAngleTextSize;
		} else if (i > DEGREE_180 && i < DEGREE_270) {
			y = (float) (mCenterY + Math.abs(cosValue)) + mCircleMargin / 4 + mAngleTextSize
					/ 3;
		} else if (i == DEGREE_270) {
			y = (float) (mCenterY + Math.abs(cosValue)) + mCircleMargin / 4;
		} else {
			y = (float) (mCenterY - Math.abs(cosValue)) - mCircleMargin / 4 + mAngleTextSize
					/ 3;
		}

		return y;
	}

	// 计算cos的绝对值
	private double getAngleTextY(double mRadian, int i) {
		return Math.abs(getCos(mRadian, i));
	}

	/**
	 * 绘画中心点
	 * 
	 * @param canvas
	 */
	private void drawPoint(Canvas canvas) {
		// Stroke 2 with FILL_AND_STROKE makes the point visible; afterwards the paint is put back
		// to the dash stroke width, no effect and FILL style.
		mPaint.setStrokeWidth(2);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(mDashLineColor);
		mPaint.setPathEffect(mPathEffect);
		canvas.drawPoint(mCenterX, mCenterY, mPaint);
		mPaint.setPathEffect(null);
		mPaint.setStrokeWidth(mDashLineStoke);
		mPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 绘画虚线
	 * @param canvas
	 * @param path
	 */
	private void drawPath(Canvas canvas, Path path) {
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(mDashLineColor);
		// The dash effect is applied only for this path and removed straight after, so the text
		// and bitmaps drawn later come out solid.
		mPaint.setPathEffect(mPathEffect);
		canvas.drawPath(path, mPaint);
		mPaint.setPathEffect(null);
		mPaint.setStyle(Paint.Style.FILL);
	}
	/**
	 * 方向标识(N,S,E,W)
	 * @param canvas
	 */
	private void drawDirection(Canvas canvas) {
		mPaint.setAntiAlias(true);// 设置抗锯齿
		mPaint.setColor(mDirectionTextColor);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(mDirectionTextSize);
		
		drawNorth(canvas);
		drawEast(canvas);
		drawSouth(canvas);
		drawWest(canvas);
	}

	/***
	 * 绘制北
	 * @param canvas
	 */
	private void drawNorth(Canvas canvas) {
		// drawText takes the baseline, so adding one text size to the top of the ring puts N just
		// inside it; the other letters are offset inward in the same way.
		canvas.drawText("N", mCenterX - mDirectionTextSize / 3, mCenterY - mRadius + mDirectionTextSize, mPaint);
	}

	/**
	 * 绘制南
	 * @param canvas
	 */
	private void drawSouth(Canvas canvas) {
		canvas.drawText("S", mCenterX - mDirectionTextSize / 3, mCenterY + mRadius - mDirectionTextSize / 2, mPaint);
	}
	/**
	 * 绘制东
	 * @param canvas
	 */
	private void drawEast(Canvas canvas) {
		canvas.drawText("E", mCenterX + mRadius - mDirectionTextSize, mCenterY + mDirectionTextSize / 3, mPaint);
	}
	/**
	 * 绘制西
	 * @param canvas
	 */
	private void drawWest(Canvas canvas) {
		canvas.drawText("W", mCenterX - mRadius + mDirectionTextSize / 2, mCenterY + mDirectionTextSize / 3, mPaint);
	}
	
	/**
	 * 绘制卫星
	 * 
	 * @param canvas
	 */
	private void drawSatellitePosition(Canvas canvas) {
		// An empty list draws nothing over the dial.
		if (mGpsSatelliteList.size() > 0) {
			mPaint.setAntiAlias(true);// 设置抗锯齿
			mPaint.setTextSize( mSatelliteTextSize);
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			for (Satellite gpsSatellite : mGpsSatelliteList) {
				float azimuth = gpsSatellite.Azimuth;//方位角
				float elevation = gpsSatellite.Elevation;
				float x, y;
				// Polar mapping: distance from center is R*(1 - elevation/90), so elevation 90
				// sits at the center and 0 on the ring. cos(90 - azimuth) and sin(90 - azimuth)
				// equal sin and cos of azimuth, which matches the clockwise-from-north ticks.
				// Azimuth 90 and elevation 45 with R 260 give (cx + 130, cy).
				x = (float) (mCenterX + mRadius * (1 - (elevation / 90))
						* Math.cos((90 - azimuth) * mRadian));
				y = (float) (mCenterY - mRadius * (1 - (elevation / 90))
						* Math.sin((90 - azimuth) * mRadian));

				float snr = gpsSatellite.NoiseL1;
				String prn;
				//卫星编号按一定格式显示
				prn = mIntFormat.format(gpsSatellite.Prn);
				Bitmap bitmap = mSatellitesViewHelper
						.getBitmap(gpsSatellite);
				// The bitmap is centered on the computed point; the PRN is drawn to its right with
				// its baseline at the bitmap's vertical middle.
				float deviationX = bitmap.getWidth() / 2.0F;
				float deviationY = bitmap.getHeight() / 2.0F;
				float px = x - deviationX;
				float py = y - deviationY;
				canvas.drawBitmap(bitmap, px, py, mPaint);
				// -1 is the unset marker from initParameters, so the color follows signal
				// strength; any other attribute value is used for every label.
				if (mSatelliteTextColor == -1) {
					mPaint.setColor(mSatellitesViewHelper.getSnrColor(snr));
				} else {
					mPaint.setColor(mSatelliteTextColor);
				}
				canvas.drawText(prn, px+bitmap.getWidth(), py+bitmap.getHeight()/2, mPaint);
			}
		}
	}

}
