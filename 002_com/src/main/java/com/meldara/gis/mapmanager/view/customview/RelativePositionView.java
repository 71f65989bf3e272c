/*
 * Draws concentric rings spaced DIS_CIRCLE pixels apart, a striped scale bar, and GPS points
 * placed relative to the first point in the array. onMeasure picks the ring count and view size
 * and derives the centre, maxRadius and the pixels-per-metre factor k; setScale recomputes k and
 * redraws. onDraw draws the rings, then the scale bar, then the points. The computed screen
 * positions are written back into the ScreenGPSPoint objects passed in.
 */
package com.meldara.gis.mapmanager.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meldara.gis.mapmanager.Entity.ScreenGPSPoint;

/**
 * 结合GPS显示相对地理位置比例尺、中心点等参数
 */

public class RelativePositionView extends View {
    //圆环间距
    private static final int DIS_CIRCLE=18;
    //最大圆环数量
    private static final int MAX_CIRCLE_NUM=7;
    public static final int SCALE_1=1;
    public static final int SCALE_2=2;
    public static final int SCALE_5=5;
    public static final int SCALE_8=8;
    public static final int SCALE_10=10;
    public static final int SCALE_20=20;
    //中心点
    private float centerX=0;
    private float centerY=0;
    /**
     * Radius of the outermost ring, cirleNum*DIS_CIRCLE, set in onMeasure.
     */
    private float maxRadius=0;
    /**
     * Only stored and returned by its accessors; drawing does not read it.
     */
    private float limitValue=10;
    /**
     * Pixels per metre, so that the outer ring stands for scale metres. For example, 7 rings give
     * maxRadius 126, and with scale 8 that makes k 15.75.
     */
    private float k=0;
    //圆环能代表的米数
    private int scale=8;
    private Paint paint=new Paint();
    private int coordinateColor= Color.BLACK;
    private int gpsPointColor= Color.GREEN;
    private boolean isVertical =true;//是否是竖屏
    private int cirleNum=MAX_CIRCLE_NUM;
    private ScreenGPSPoint selectedPoint;
    private ScreenGPSPoint[] gpsPoints;
    public RelativePositionView(Context context) {
        super(context);
    }

    public RelativePositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativePositionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public void setCoordinateColor(int coordinateColor) {
        this.coordinateColor = coordinateColor;
    }
    public void setSelectedPoint(ScreenGPSPoint selectedPoint) {
        this.selectedPoint = selectedPoint;
    }

    public ScreenGPSPoint[] getGpsPoints() {
        return gpsPoints;
    }

    public void setGpsPoints(ScreenGPSPoint[] gpsPoints) {
        this.gpsPoints = gpsPoints;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
        // Before the first measure maxRadius is 0, so k is 0 here; onMeasure recomputes it from
        // the stored scale.
        k=maxRadius/this.scale;
        invalidate();
    }

    public float getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(float limitValue) {
        this.limitValue = limitValue;
    }

    public int getGpsPointColor() {
        return gpsPointColor;
    }

    public void setGpsPointColor(int gpsPointColor) {
        this.gpsPointColor = gpsPointColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);
        // Ring count and size are derived from the given limits, so a parent that gives no limit
        // is rejected.
        if(widthMode==MeasureSpec.UNSPECIFIED||heightMode==MeasureSpec.UNSPECIFIED){
            throw new RuntimeException("widthMode or heightMode cannot be UNSPECIFIED");
        }
        if (widthMode==MeasureSpec.EXACTLY){
            // Ring count comes from the width, for example 300/36 = 8 rings.
            cirleNum=widthSize/(DIS_CIRCLE*2);
        }else if (widthMode==MeasureSpec.AT_MOST){
            cirleNum=MAX_CIRCLE_NUM;
            // A width of 2*7*18+8 = 260 fits seven rings plus a small margin.
            widthSize=2*MAX_CIRCLE_NUM*DIS_CIRCLE+8;
        }
        if (heightMode==MeasureSpec.EXACTLY){
            int maxCicle=widthSize/(DIS_CIRCLE*2);
            // The ring count is capped by the rings that fit in the height. For example, width 300
            // and height 200 give min(8, 182/36=5) = 5.
            maxCicle=maxCicle>=(heightSize-DIS_CIRCLE)/(DIS_CIRCLE*2)?(heightSize-DIS_CIRCLE)/(DIS_CIRCLE*2):maxCicle;
            cirleNum=maxCicle;
        }else if (heightMode==MeasureSpec.AT_MOST){
            // Height is the width plus room for the scale bar, capped at half the screen height.
            // If the cap applies, the ring count and width are recomputed from that height.
            heightSize=widthSize+DIS_CIRCLE+2;
            int maxHeight=getResources().getDisplayMetrics().heightPixels;
            if (heightSize>maxHeight/2){
                heightSize=maxHeight/2;
                cirleNum=(heightSize-DIS_CIRCLE)/(DIS_CIRCLE*2);
                widthSize=2*cirleNum*DIS_CIRCLE+8;
            }
        }
        // widthSize/2 is integer division, so a width of 261 gives centre 130. centerY sits 2 px
        // lower so the top ring is not clipped.
        centerX = widthSize / 2;
        centerY = centerX + 2;
        maxRadius=cirleNum*DIS_CIRCLE;
        k=maxRadius/scale;
        setMeasuredDimension(widthSize,heightSize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBaseMap(canvas);
        drawGpsPoint(canvas);
    }
    //画基图
    private void drawBaseMap(Canvas canvas){
        drawRing(canvas);
        drawScale(canvas);
    }

    /**
     * 画圆环
     * @param canvas
     */
    private void drawRing(Canvas canvas) {
        paint.reset();
        paint.setColor(coordinateColor);
        paint.setStyle(Paint.Style.STROKE);
        // 圆环半径
        float radius = 0;
        int circle = cirleNum;
        while (circle > 0) {
            radius += DIS_CIRCLE;
            canvas.drawCircle(centerX, centerY, radius, paint);
            circle--;
        }
    }

    /**
     * 画比例尺
     * @param canvas
     */
    private void drawScale(Canvas canvas) {
        // Five segments of two-fifths of maxRadius each span the full ring diameter. For example,
        // maxRadius 126 gives 50.4 px per segment and 252 px in total.
        float scalePer=2*maxRadius/5;
        // 比例尺
        if(!isVertical){
            float x=centerX-centerY-20;
            float y=centerY-maxRadius;
            paint.setTextSize(18);
            // Text is drawn with the paint left by drawRing, which still has the coordinate colour
            // and stroke style; the colour is switched to black only afterwards.
            canvas.drawText(String.format("%sm",scale),x+15,y+15,paint);
            canvas.drawText(String.format("%sm",scale),x+15,centerY+maxRadius,paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            canvas.drawRect(x, y, x+10, y+scalePer, paint);
            canvas.drawRect(x, y+2*scalePer, x+10, y+3*scalePer, paint);
            canvas.drawRect(x, y+4*scalePer, x+10, y+5*scalePer, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(x, y+scalePer, x+10, y+2*scalePer, paint);
            canvas.drawRect(x, y+3*scalePer, x+10, y+4*scalePer, paint);
        }else {
            float x=centerX-maxRadius;
            // Puts the bar just below the bottom of the rings, since centerY+centerX is roughly
            // centerY+maxRadius plus the margin.
            float y=centerY+centerX+8;
            paint.setTextSize(18);
            canvas.drawText(String.format("%sm",scale),x,y-15,paint);
            canvas.drawText(String.format("%sm",scale),x+2*maxRadius-30,y-15,paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            // Segments alternate between filled and outlined, starting and ending with a filled
            // one.
            canvas.drawRect(x, y, x+scalePer, y+10, paint);
            canvas.drawRect(x+2*scalePer, y, x+3*scalePer, y+10, paint);
            canvas.drawRect(x+4*scalePer, y, x+5*scalePer, y+10, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(x+scalePer, y, x+2*scalePer, y+10, paint);
            canvas.drawRect(x+3*scalePer, y, x+4*scalePer, y+10, paint);
        }
    }


    /**
     * 画当前位置
     * @param canvas
     */
    private void drawGpsPoint(Canvas canvas) {

        if(gpsPoints!=null&&gpsPoints.length!=0){
            paint.reset();
            paint.setColor(gpsPointColor);
            paint.setStyle(Paint.Style.FILL);
            //画坐标点
            ScreenGPSPoint centerPoint=gpsPoints[0];
            if (centerPoint==null){
                return;
            }
            centerPoint.setScreenX(centerX);
            centerPoint.setScreenY(centerY);
            canvas.drawCircle(centerPoint.getScreenX(),centerPoint.getScreenY(),4,paint);
            boolean selectedPlaced=false;
            for (int i=0;i<gpsPoints.length;i++){
                ScreenGPSPoint gpsPoint=gpsPoints[i];
                if (gpsPoint==null){
                    continue;
                }
                float dx=(float)gpsPoint.E-(float)centerPoint.E;
                // North is reversed because screen y grows downward.
                float dy=(float)centerPoint.N-(float)gpsPoint.N;
                dx*=k;
                dy*=k;
                // The bound is a square of side 2*maxRadius, so points in its corners beyond the
                // outer ring are still drawn. With k 15.75, a point 9 m east gives dx 141.75 > 126
                // and is skipped.
                if (dx>maxRadius||dx<-maxRadius||dy>maxRadius||dy<-maxRadius){
                    continue;
                }
                gpsPoint.setScreenX(dx+centerX);
                gpsPoint.setScreenY(dy+centerY);
                if (gpsPoint.getScreenX()<0||gpsPoint.getScreenY()<0){
                    continue;
                }
                // Compared by identity. The selected point is held back so it can be drawn last,
                // on top, in red. Index 0 also passes through this loop with offset 0 and is drawn
                // again at the centre.
                if (selectedPoint==gpsPoints[i]){
                    selectedPlaced=true;
                    continue;
                }
                canvas.drawCircle(gpsPoint.getScreenX(),gpsPoint.getScreenY(),4,paint);
            }

            // The red dot is drawn only if the selected object is in the array and passed the
            // range checks in this pass, so its screen position is current.
            if (selectedPoint!=null&&selectedPlaced){
                paint.setColor(Color.RED);
                canvas.drawCircle(selectedPoint.getScreenX(),selectedPoint.getScreenY(),4,paint);
            }
        }

    }

}
