/*
 * Draws a red, 2 px dashed circle outline (5 px on, 5 px off) at a centre and radius set from
 * outside.
 */
package com.meldara.gis.mapmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

public class CircleView extends View {

	private float mRadius;
	private Context mContext;
	private float pointX;
	private float pointY;


	public CircleView(Context context) {
		super(context);
		mContext=context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 创建画笔
		Paint p = new Paint();
		p.setAntiAlias(true);// 抗锯齿
		p.setColor(Color.RED);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		p.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

		canvas.drawCircle(pointX, pointY, mRadius, p);
	}

	public void setRadius(float radius){
		mRadius=radius;
	}

	public void setCirclePoint(double x,double y){
		pointX=(float)x;
		pointY=(float)y;

		// Only setting the centre calls invalidate, so a new radius shows on the next redraw.
		invalidate();
	}


}
