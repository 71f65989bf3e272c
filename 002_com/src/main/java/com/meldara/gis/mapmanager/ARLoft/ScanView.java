/*
 * Draws a circular radar-style panel: an outlined disc with a translucent fill, a translucent
 * 60-degree wedge, and a small dot for each nearby point. Callers pass points to
 * updateNearlyPoints, which stores the list and asks for a redraw. A null list is ignored, so the
 * previous dots stay. Each dot starts directly above the center, at a distance set by its list
 * index. It is then rotated about the center by 360 minus the point's angle.
 */
package com.meldara.gis.mapmanager.ARLoft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ScanView extends View {
    private int width;
    private int height;
    private static final double CONVERSION_ANGLE_CONST = Math.PI / 180;

    private List<NearlyPoint> nearlyPoints;
    private Paint circlePaint, circleFillPaint, arcPaint, nearlyPointsPaint;

    public ScanView(Context context) {
        super(context);
        init();
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#00BFFF"));
        circlePaint.setStrokeWidth(4);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);

        circleFillPaint = new Paint();
        circleFillPaint.setColor(Color.parseColor("#66000000"));
        circleFillPaint.setStrokeWidth(4);
        circleFillPaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setColor(Color.parseColor("#33ffffff"));
        arcPaint.setStrokeWidth(4);
        arcPaint.setAntiAlias(true);

        nearlyPointsPaint = new Paint();
        nearlyPointsPaint.setColor(Color.parseColor("#00E5FF"));
        nearlyPointsPaint.setStrokeWidth(4);
        nearlyPointsPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // Height is set equal to width so the drawing fits a square. Only this field changes; the
        // measured height is left as the parent gave it.
        height = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is inset by 4 pixels so the 4-pixel stroke stays inside the view's bounds.
        canvas.drawCircle(width / 2, height / 2, width / 2 - 4, circlePaint);
        canvas.drawCircle(width / 2, height / 2, width / 2 - 4, circleFillPaint);
        // Canvas angles start at three o'clock and run clockwise, so the sweep from 240 to 300
        // degrees is a wedge pointing straight up.
        canvas.drawArc(new RectF(4, 4, width - 4, height - 4), 240, 60, true, arcPaint);
        if (nearlyPoints != null) {
            for (int i = 0; i < nearlyPoints.size(); i++) {
                // Subtracting the angle from 360 makes angles run clockwise from the top: 90
                // places the dot right of center and 180 below it.
                float pointAngle = 360 - (float) nearlyPoints.get(i).getAngle();
                // Integer division spaces the dots evenly toward the top: with height 400 and 3
                // points, 200/4 = 50, so the dots sit 50, 100 and 150 above center before
                // rotation.
                canvas.drawCircle(getRotatePointX(pointAngle, width / 2, height / 2 - (height / 2 / (nearlyPoints.size() + 1) * (i + 1))), getRotatePointY(pointAngle, width / 2, height / 2 - (height / 2 / (nearlyPoints.size() + 1) * (i + 1))), 5, nearlyPointsPaint);
            }
        }

    }

    public void updateNearlyPoints(List<NearlyPoint> nearlyPoints) {
        if (nearlyPoints != null) {
            this.nearlyPoints = nearlyPoints;
            invalidate();
        }
    }

    //点绕视图中心旋转angle度后的X坐标
    private float getRotatePointX(float angle, float x0, float y0) {
        // With screen y pointing down, a positive angle turns the offset counterclockwise on
        // screen, so a point above center moved by 90 ends up to its left.
        float x1 = (float) ((x0 - width / 2) * Math.cos(angle * CONVERSION_ANGLE_CONST) + (y0 - height / 2) * Math.sin(angle * CONVERSION_ANGLE_CONST)) + width / 2;
        return x1;
    }

    //点绕视图中心旋转angle度后的Y坐标
    private float getRotatePointY(float angle, float x0, float y0) {
        float y1 = (float) ((y0 - height / 2) * Math.cos(angle * CONVERSION_ANGLE_CONST) - (x0 - width / 2) * Math.sin(angle * CONVERSION_ANGLE_CONST)) + height / 2;
        return y1;
    }
}
