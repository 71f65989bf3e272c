/*
 * Draws a dashed crosshair over the screen, leaving a gap around its centre. Every constructor
 * goes through init, which reads line length, width and colour from XML attributes into one shared
 * Paint. Each onDraw calls drawCrossWithGap, which sizes the lines from the display's dimensions,
 * not from this view's own bounds. Touches are not consumed, so they pass through to whatever lies
 * underneath.
 */
package com.meldara.gis.mapmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.meldara.gis.mapmanager.R;
import com.meldara.utils.DensityUtil;

public class CrossView extends View
{

	private Paint m_paint;
	/**
	 * Read in init with 500 as the fallback; only drawCenterCross uses it, as the horizontal
	 * line's length.
	 */
	private int m_iLength = 500;
	private int m_iWidth = 10; 		//十字线的宽度
	private int m_iColor = Color.RED;
	private Context m_context;
	/**
	 * Half the width of the centre gap: 10 by default, or m_iWidth/2 when the stroke is wider than
	 * 20.
	 */
	private int m_iRadius = 10;

	public CrossView(Context context)
	{
		super(context);
		init(context,null);
	}

	public CrossView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public CrossView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context,attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		m_context = context;
		// With null attrs, as from the one-argument constructor, every getter below returns its
		// fallback: length 500, width 1, colour blue.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CrossView);
		m_iLength = (int) ta.getDimension(R.styleable.CrossView_lineLength, 500);
		m_iWidth = (int) ta.getDimension(R.styleable.CrossView_lineWidth, 1);
		m_iColor = ta.getColor(R.styleable.CrossView_lineColor, Color.BLUE);
		
		m_paint = new Paint();
		m_paint.setColor(m_iColor);
		m_paint.setStrokeWidth(m_iWidth);
		m_paint.setAntiAlias(true);
		// Dash pattern of 2 px drawn, then 2 px skipped, starting at phase 0.
		PathEffect effect = new DashPathEffect(new float[] { 2, 2 }, 0);
		m_paint.setPathEffect(effect);
		//圆心与直线的距离
		if(m_iWidth > 2 * m_iRadius)
		{
			// The gap only widens for strokes wider than the default gap of 20, making it as wide
			// as the stroke; for example, width 30 gives radius 15 and a 30 px gap.
			m_iRadius = m_iWidth/2;
		}
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		drawCrossWithGap(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch unhandled here, so the gesture reaches the views
		// beneath.
		return false;
	}

	@SuppressWarnings("deprecation")
	private void drawCenterCross(Canvas canvas)
	{
		WindowManager wm = (WindowManager)m_context.getSystemService(Context.WINDOW_SERVICE);
		
		int setwidth = wm.getDefaultDisplay().getWidth();
		int setheight = wm.getDefaultDisplay().getHeight();

		Rect outRect = new Rect();  
	    getWindowVisibleDisplayFrame(outRect);
	    // The visible frame's top is used as the status bar height; with a 1080x1920 display and
	    // top 72, the lines cross at (540, 924).
	    int statusBarHeight = outRect.top;  
	    
		/**
		 * 竖直方向线
		 */
		int a = 0;
		int x1 = setwidth / 2;
		int y1 = 0;
		int x2 = setwidth / 2;
		int y2 = setheight - statusBarHeight + a -5;
		Log.d("CrossView", statusBarHeight +"");
		canvas.drawLine(x1, y1, x2, y2, m_paint);
		/**
		 * 水平方向线
		 */
		int b = 0;
		int x3 = b;
		int y3 = (setheight-statusBarHeight )/ 2;
		int x4 = b + m_iLength;
		int y4 = y3;
		canvas.drawLine(x3, y3, x4, y4, m_paint);
		/**
		 * 画圆
		 */
		int x5 = setwidth /2;
		int y5 = (setheight - statusBarHeight)/2;
		int radius =(m_iWidth+1) / 2;
		// These colour, stroke and style changes stay on the shared m_paint and apply to every
		// later draw that uses it.
		m_paint.setColor(Color.RED);
		m_paint.setStrokeWidth(1);
		m_paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(x5, y5, radius, m_paint);
	}

	private void drawCrossWithGap(Canvas canvas)
	{
		WindowManager wm = (WindowManager)m_context.getSystemService(Context.WINDOW_SERVICE);

		int setwidth = wm.getDefaultDisplay().getWidth();
		int setheight = wm.getDefaultDisplay().getHeight();
		// The vertical centre leaves out this dip2px(50) value and the map button height. For
		// example, with height 1920, 150 here and a 120 button, y3 = 825.
		int statusBarHeight = DensityUtil.dip2px(m_context, 50);
		int mapButtionHeight = (int) getContext().getResources().getDimension(R.dimen.map_button_height);

		/**
		 * 水平方向线
		 */
		int b = 0;
		int x3 = b;
		int y3 = (setheight-statusBarHeight-mapButtionHeight)/ 2;
		int x4 = b+setwidth /2 -m_iRadius;
		int y4 = y3;
		canvas.drawLine(x3, y3, x4, y4, m_paint);

		// The right segment starts 2*m_iRadius past the left one's end, so the gap is centred on x
		// = width/2; with width 1080 and radius 10, the segments run 0–530 and 550–1080.
		int x5 = x4+m_iRadius*2;
		int y5 = y3;
		int x6 = setwidth;
		int y6 = y5;
		canvas.drawLine(x5, y5, x6, y6, m_paint);

		/**
		 * 竖直方向线
		 */
		int x1 = setwidth / 2;
		int y1 = b;
		int x2 = x1;
		int y2 = b+(setheight-statusBarHeight -mapButtionHeight)/ 2-m_iRadius;
		canvas.drawLine(x1, y1, x2, y2, m_paint);

		int x7 = x1;
		int y7 =y2+m_iRadius*2;
		int x8 = x1;
		// The lower segment runs to the full display height; anything past the view's bounds is
		// clipped by the canvas.
		int y8 = setheight ;
		canvas.drawLine(x7, y7, x8, y8, m_paint);


	}
}
