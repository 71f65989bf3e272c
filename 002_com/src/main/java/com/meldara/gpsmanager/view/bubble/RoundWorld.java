/*
 * Renders a circular World onto a Canvas in one of two modes chosen by mIsDirShow. By default it
 * fills and outlines the disc, draws a dashed inner circle sized from the inherited limit and
 * senseSlant, advances and draws every entity, and adds a small white crosshair. In direction mode
 * it draws full axes, E and N labels and four lines rotated by the stored orientation. Tilt and
 * orientation arrive through analyseRotate, which WorldController.pushRotation calls; the same
 * controller writes the tuning fields read here.
 */
package com.meldara.gpsmanager.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.meldara.utils.DensityUtil;

public class RoundWorld extends World {
    protected int cx = 0;
    protected int cy = 0;

    /**
     * 安全气泡半径
     */
    protected double senseRadius;
    /**
     * 圆总半径
     */
    protected double totalRadius;
    /**
     * mPaint is shared by the fill, outline, axes and labels, so each step sets its own color and
     * style first; mDashPaint keeps the dash and stroke set in the constructor, and only its color
     * changes per frame.
     */
    private Paint mPaint = new Paint();
    private Paint mDashPaint = new Paint();
    private Context mContext;
    /**
     * 安全区和临界区间距，单位为像素
     */
    private double mSpaceDistance;
    /**
     * 是否显示方向
     */
    private boolean mIsDirShow;

    public RoundWorld(Context context, int x, int y, int radius) {
        super();
        this.mContext = context;
        this.cx = x;
        this.cy = y;
        this.totalRadius = radius;
        // mSpaceDistance is still 0 here, so senseRadius equals totalRadius until setSpace is
        // called.
        senseRadius = totalRadius - mSpaceDistance;
        mPaint.setAntiAlias(true);
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{5, 3}, 2));
        mDashPaint.setAntiAlias(true);
        mDashPaint.setColor(Color.BLACK);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(2);

    }

    public double getSenseRadius() {
        return senseRadius;
    }

    public double getTotalRadius() {
        return totalRadius;
    }

    public double getSpace() {
        return mSpaceDistance;
    }

    public boolean IsDirShow() {
        return mIsDirShow;
    }

    public void setSpace(double space) {
        // Negative gaps become 0, and re-applying the radius keeps totalRadius at least the gap:
        // radius 100 with space 30 gives senseRadius 70, while space 150 raises totalRadius to 150
        // and senseRadius to 0.
        mSpaceDistance = Math.max(0, space);
        setRadius(totalRadius);
    }

    public void setRadius(double radius) {
        this.totalRadius = Math.max(mSpaceDistance, radius);
        senseRadius = totalRadius - mSpaceDistance;
    }

    public void setIsDirShow(boolean isDirShow) {
        this.mIsDirShow = isDirShow;
    }

    /**
     * In direction mode the disc shrinks by 10 dp so the E and N labels sit outside it, while the
     * axes and rotated lines still reach the full totalRadius.
     */
    @Override
    public void draw(Canvas canvas) {
        //实心圆
        float actualRadius = (float) (mIsDirShow ? (totalRadius - DensityUtil.dip2px(mContext, 10)) : totalRadius);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, actualRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStrokeWidth(2);

        //安全气泡
        mDashPaint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, actualRadius, mPaint);
        if (!mIsDirShow) {
            // senseRadius is kept while limit exceeds senseSlant; otherwise it is scaled by the
            // square root of their ratio. With World's defaults limit is about half of senseSlant,
            // giving roughly 0.71 × senseRadius.
            float safeRadius = (float) ((limit > senseSlant) ? senseRadius : (senseRadius * Math.sqrt(limit / senseSlant)));
            canvas.drawCircle(cx, cy, safeRadius, mDashPaint);

            // Each entity is advanced by fps and collision-tested before being drawn; this loop is
            // skipped in direction mode.
            for (Entity b : getEntities()) {
                b.nextFrame(fps);
                b.testCollisionToWorld();

                b.draw(canvas);
            }
            // Crosshair arms run from 2 dp to 8 dp off centre, leaving a gap at the centre.
            float lineLenght = DensityUtil.dip2px(mContext, 8);
            float space = DensityUtil.dip2px(mContext, 2);
            mPaint.setColor(Color.WHITE);
            canvas.drawLine(cx - lineLenght, cy, cx - space, cy, mPaint);
            canvas.drawLine(cx + space, cy, cx + lineLenght, cy, mPaint);
            canvas.drawLine(cx, cy - lineLenght, cx, cy - space, mPaint);
            canvas.drawLine(cx, cy + space, cx, cy + lineLenght, mPaint);

        } else {
            float lineLenght = DensityUtil.dip2px(mContext, 5);
            float radius = (float) totalRadius;
            mPaint.setColor(Color.WHITE);
            canvas.drawLine(cx - radius, cy, cx, cy, mPaint);
            canvas.drawLine(cx, cy, cx + radius, cy, mPaint);
            canvas.drawLine(cx, cy - radius, cx, cy, mPaint);
            canvas.drawLine(cx, cy, cx, cy + radius, mPaint);

            mPaint.setColor(Color.GRAY);
            canvas.drawText("E", cx + actualRadius + lineLenght, cy + 5, mPaint);
            canvas.drawText("N", cx - 5, cy - actualRadius - lineLenght, mPaint);

            //绘制南北方向
            mDashPaint.setColor(Color.RED);
            // At orientation 0 this dashed red line runs from 5 dp below the centre down to the
            // rim, since canvas y grows downward, and the solid red one points up; a positive
            // orientation in radians turns both clockwise on screen.
            float x1 = (float) (-lineLenght * Math.sin(orientation));
            float y1 = (float) (lineLenght * Math.cos(orientation));
            float x2 = (float) (-radius * Math.sin(orientation));
            float y2 = (float) (radius * Math.cos(orientation));
            canvas.drawLine(cx + x1, y1 + cy, cx + x2, cy + y2, mDashPaint);

            mPaint.setColor(Color.RED);
            x1 = (float) (lineLenght * Math.sin(orientation));
            y1 = (float) (-lineLenght * Math.cos(orientation));
            x2 = (float) (radius * Math.sin(orientation));
            y2 = (float) (-radius * Math.cos(orientation));
            canvas.drawLine(cx + x1, y1 + cy, cx + x2, cy + y2, mPaint);

            //绘制西方向
            mDashPaint.setColor(Color.DKGRAY);
            // This grey pair is perpendicular to the red pair: at orientation 0 this line points
            // left and the next one right.
            x1 = (float) (-lineLenght * Math.cos(orientation));
            y1 = (float) (-lineLenght * Math.sin(orientation));
            x2 = (float) (-radius * Math.cos(orientation));
            y2 = (float) (-radius * Math.sin(orientation));
            canvas.drawLine(cx + x1, y1 + cy, cx + x2, cy + y2, mDashPaint);

            //绘制东方向
            x1 = (float) (lineLenght * Math.cos(orientation));
            y1 = (float) (lineLenght * Math.sin(orientation));
            x2 = (float) (radius * Math.cos(orientation));
            y2 = (float) (radius * Math.sin(orientation));
            canvas.drawLine(cx + x1, y1 + cy, cx + x2, cy + y2, mDashPaint);
        }
    }

    @Override
    public void analyseRotate(double rx, double ry, double orientation) {
        // Orientation is stored only together with a tilt change larger than sensity_redraw on
        // either axis. An orientation change with unchanged rx and ry is not recorded.
        if (this.rx != rx || this.ry != ry) {
            if (Math.abs(this.rx - rx) > sensity_redraw || Math.abs(this.ry - ry) > sensity_redraw) {
                this.rx = rx;
                this.ry = ry;
                this.orientation = orientation;
                for (Entity p : getEntities())
                    p.analyseForce(rx, ry);
            }

        }
    }
}
