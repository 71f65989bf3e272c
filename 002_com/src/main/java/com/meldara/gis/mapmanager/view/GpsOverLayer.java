/*
 * Draws the GPS track overlay on the map. The listener registered with GpsManager turns each
 * positioned fix into a ScreenGPSPoint, keeps the newest ones in a bounded queue sized from the
 * track-count setting, and records the latest as mCurrentLocation. Draw projects the queued points
 * to the screen, drawing crosses, an optional polyline, an optional buffer circle and a
 * ship-shaped heading marker. The queue and current location are written by the listener and read
 * by Draw, and onDestroy unregisters the listener.
 */
package com.meldara.gis.mapmanager.view;

import EMap.IO_Base.IEBase;
import EMap.OV_MapView.OV_MapView;
import EMap.OV_MapView.OV_Overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.Log;

import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.ScreenGPSPoint;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsLocationType;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.math.GeoCalculator;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * GPS显示层
 */
public class GpsOverLayer extends OV_Overlay
{
	public static final String TAG = "gps_overlay_user";

    private static final int DRAW_SCALE = 3;

    /**
     * Two-stop gradient colours, each with alpha 100 of 255, for the left and right halves of the
     * heading marker.
     */
    private int[] mLeftTriangleFillColor = new int[]{Color.argb(100,0, 204, 255),Color.argb(100,0, 153, 255)};
    private int[] mRightTriangleFillColor = new int[]{Color.argb(100,0, 0, 255),Color.argb(100,0, 0, 204)};

    private Paint mPaint, mCrossPaint,mTrianglePaint,mPointLinkPaint;

    private int mCrossColor = 0xFF00FF00;

    /**
     * Heading in radians passed to drawShipForm; it is kept between frames so the marker holds its
     * direction while no new fix arrives.
     */
    private double mAzi;

    private ScreenGPSPoint mCurrentLocation;

    /**
     * The location seen by the previous Draw call, compared by reference to detect a new fix.
     */
    private ScreenGPSPoint tempLoc;
    
    private OV_MapView mMapView;

    /**
     * Capacity the queue was built with, compared with the setting on every fix.
     */
    private int mLastPointCount=20;
    private ArrayBlockingQueue<ScreenGPSPoint> gpsQueue;//当前显示点项目点改变情况下重新创建队列滤掉原点

    public GpsOverLayer(OV_MapView mapView)
    {
        super(Overlay_Config.Overlay_Config_Position_Float.and(
                Overlay_Config.Overlay_Config_Size_Float));
        mLastPointCount=SystemSettingManager.getInstance().getTrackDisplayPointCount();
        // ArrayBlockingQueue rejects a capacity below 1, so the setting must be at least 1.
        gpsQueue=new ArrayBlockingQueue<>(mLastPointCount);
        initPaint();
        Tag=TAG;
	    mMapView = mapView;

	    // Registration is skipped when no GpsManager instance exists, and onDestroy makes the same
	    // check before removing.
	    if (GpsManager.getInstance() != null)
        {
		    GpsManager.getInstance().addLocationListener(mGpsListener);
	    }
    }

    private void initPaint()
    {
        mPaint = new Paint();
        mCrossPaint = new Paint();
        mTrianglePaint = new Paint();
	    mPointLinkPaint = new Paint();

        mPaint.setAntiAlias(true);
        mCrossPaint.setAntiAlias(true);
        mTrianglePaint.setAntiAlias(true);
	    mPointLinkPaint.setAntiAlias(true);

        mPaint.setColor(Color.CYAN);
        mCrossPaint.setColor(mCrossColor);
	    mPointLinkPaint.setColor(mCrossColor);
	    mPointLinkPaint.setStyle(Paint.Style.STROKE);
	    mPointLinkPaint.setStrokeWidth(2.0f);
    }

    /**
     * gps列表创建
     */
    private IPositionListener mGpsListener = new IPositionListener() {
        @Override
		public void onReceived(GpsPoint location)
        {
            try {
                if (null != location&&location.isPositioned())//如果有点进行显示
                {
                    int trackCout=SystemSettingManager.getInstance().getTrackDisplayPointCount();
                    //数值不同重新定义队列大小并重新创建队列 避免数字不同时由于不够空间多余显示老旧轨迹
                    if(mLastPointCount!=trackCout){
                        mLastPointCount=SystemSettingManager.getInstance().getTrackDisplayPointCount();
                        gpsQueue=new ArrayBlockingQueue<ScreenGPSPoint>(mLastPointCount);
                    }
                    GpsLocation loc = new GpsLocation(location);
                    loc.setBdLocationType(0);
                    loc.setGpsLocationType(GpsLocationType.ZHD);
                    ScreenGPSPoint mp = new ScreenGPSPoint(loc);
                    //队列插入，满却无法offer则踢掉一个点再重新offer
                    if (!gpsQueue.offer(mp)){
                        gpsQueue.remove();
                        gpsQueue.offer(mp);
                    }

                    // The current location is the same object as the queue's newest entry, so
                    // Draw's loop stores its screen position before drawShipForm reads it.
                    mCurrentLocation=mp;

                }
            } catch (Exception e) {
                // String.valueOf turns a null exception message into "null", because Log.e needs a
                // non-null message.
                Log.e(TAG,String.valueOf(e.getMessage()));
            }

        }
    };

    @Override
    public void onDestroy()
    {
	    if (GpsManager.getInstance() != null)
	    {
		    GpsManager.getInstance().removeLocationListener(mGpsListener);
	    }
    }

    @Override
    public boolean Draw(Canvas canvas)
    {

        // With no fixes yet, nothing is drawn and false is returned.
        if (!gpsQueue.isEmpty())
        {
            //轨迹线
            Path path = new Path();
            IEBase.lPoint_t screen = null;

            int indexFlag = 0;
            for (ScreenGPSPoint point : gpsQueue)
            {
                if (null == point)
                {
                    // A null entry aborts the whole frame without drawing the marker.
                    return false;
                }
                screen = computeScreen(point);

                //非最后一点进行十字丝与轨迹点绘制
                if (indexFlag != gpsQueue.size() - 1)
                {
                    drawCross(canvas, screen.x, screen.y);
                    //第一个点作为轨迹起点
                    if (indexFlag == 0)
                    {
                        path.moveTo(screen.x, screen.y);
                    }
                    else
                    {
                        path.lineTo(screen.x, screen.y);
                    }
                }
                // Screen coordinates are stored on every point, including the newest, because the
                // marker is positioned from them.
                point.setScreenX(screen.x);
                point.setScreenY(screen.y);
                indexFlag++;
            }
            //根据轨迹绘制模式进行绘制
            int trackStyle=SystemSettingManager.getInstance().getTrackDisplayStyle();
            //模式
            if (trackStyle == 1) {
                //连接最后一个点，但是要判断定时器实时点是否为空，不能添加空路径
                if (mCurrentLocation != null) {
                    ScreenGPSPoint gpsPoint = new ScreenGPSPoint(mCurrentLocation);
                    screen = computeScreen(gpsPoint);
                    if (null != screen) {
                        path.lineTo(screen.x, screen.y);
                    }
                }
                drawTrackLine(canvas, path);
            }

            // The heading is taken from the location of the previous frame to the current one, and
            // kept when no new location has arrived. The first frame uses 0.
            if (null == tempLoc)
            {
                mAzi = 0;
            }
            else if (tempLoc != mCurrentLocation)
            {
                double[] iXYZ_temp = new double[3];
                double[] iXYZ_real = new double[3];
                MathTool.blhToXyh(tempLoc.B, tempLoc.L, tempLoc.H, iXYZ_temp);
                MathTool.blhToXyh(mCurrentLocation.B, mCurrentLocation.L,
                        mCurrentLocation.H, iXYZ_real);
                // Index 1 of each converted array is passed before index 0, for both points.
                mAzi = GeoCalculator.getAzi(iXYZ_temp[1], iXYZ_temp[0], iXYZ_real[1], iXYZ_real[0]);
            }
            drawBufferHintLine(canvas);
            // Saved after the heading is computed so the next frame compares against this fix.
            tempLoc = mCurrentLocation;

            drawShipForm(canvas, mCurrentLocation.getScreenX(), mCurrentLocation.getScreenY(), mAzi);

            return true;
        }

        return false;
    }

    private void drawCross(Canvas canvas, float x, float y)
    {
        // A 10-pixel cross centred on the point.
        canvas.drawLine(x-5, y, x + 5 , y, mCrossPaint);
        canvas.drawLine(x, y-5, x, y + 5, mCrossPaint);
    }

    /**
     * 绘制轨迹线
     * @param canvas
     * @param path 轨迹线路径
     */
    private void drawTrackLine(Canvas canvas,Path path)
    {
	    canvas.drawPath(path,mPointLinkPaint);
    }

    /**
     * 绘制缓冲区提示线
     * @param canvas
     */
    private void drawBufferHintLine(Canvas canvas)
    {
        //提示线开关
        if(SystemSettingManager.getInstance().isBufferHintLineOpen()){
            ScreenGPSPoint pointCentre=new ScreenGPSPoint(mCurrentLocation);
            ScreenGPSPoint pointRadius=new ScreenGPSPoint(mCurrentLocation);
            //在E上加上缓冲区半径
            pointRadius.E += (double) SystemSettingManager.getInstance().getBufferHintLineRadius();
            //计算缓冲区半径点所在的大地坐标
            double B[]=new double[3];
            MathTool.xyzToBLH(pointRadius.E,pointRadius.N,pointRadius.H,B);
            pointRadius.B = B[0];
            pointRadius.L = B[1];
            IEBase.lPoint_t screenCentre=computeScreen(pointCentre);
            IEBase.lPoint_t screenRadius=computeScreen(pointRadius);
            //画圆
            canvas.drawCircle(screenCentre.x,screenCentre.y
                    ,Math.abs(screenRadius.x-screenCentre.x),mPointLinkPaint);
        }
    }

    private void drawShipForm(Canvas canvas, float centreX, float centreY, double azi)
    {
        mPaint.setColor(Color.CYAN);

        // Pixel sizes: R is the nose distance and half-width, c is the tail distance, and r is the
        // depth of the rear notch.
        int R = 21;
        int r = 15;
        int c = 27;

        // Subtracting π/2 makes azimuth 0 point up on screen, and larger azimuths turn the marker
        // clockwise.
        float theta = (float) (azi - Math.PI / 2);

        // Each vertex rotates a local (forward, side) offset by theta. With azi 0 and centre
        // (100,100), the nose H is (100,79), the tail corners A and B are (79,127) and (121,127),
        // and the notch C is (100,115).
        float x_H = R * (float) Math.cos(theta) - 0 * (float) Math.sin(theta) + centreX;
        float y_H = R * (float) Math.sin(theta) + 0 * (float) Math.cos(theta) + centreY;

        float x_A = -c * (float) Math.cos(theta) - (-R) * (float) Math.sin(theta) + centreX;
        float y_A = -c * (float) Math.sin(theta) + (-R) * (float) Math.cos(theta) + centreY;

        float x_B = -c * (float) Math.cos(theta) - R * (float) Math.sin(theta) + centreX;
        float y_B = -c * (float) Math.sin(theta) + R * (float) Math.cos(theta) + centreY;

        float x_C = -r * (float) Math.cos(theta) - 0 * (float) Math.sin(theta) + centreX;
        float y_C = -r * (float) Math.sin(theta) + 0 * (float) Math.cos(theta) + centreY;


        // The two halves share the edge from H to C, each with its own gradient.
        drawTriangle(canvas,mLeftTriangleFillColor,x_H, y_H,x_A, y_A,x_C, y_C);

        drawTriangle(canvas,mRightTriangleFillColor,x_H, y_H,x_B, y_B,x_C, y_C);

        canvas.drawLine(x_A, y_A, x_H, y_H, mPaint);
        canvas.drawLine(x_B, y_B, x_H, y_H, mPaint);
        canvas.drawLine(x_A, y_A, x_C, y_C, mPaint);
        canvas.drawLine(x_B, y_B, x_C, y_C, mPaint);
    }

    private void drawTriangle(Canvas canvas, int[] nColor, float nSX, float nSY, float nSX1, float nSY1, float nSX2, float nSY2)
    {
        // The gradient runs from the nose to that half's tail corner and repeats beyond it.
        Shader shader = new LinearGradient(nSX, nSY, nSX1, nSY1, nColor, null, Shader.TileMode.REPEAT);
        // The one triangle paint is reused, so each call replaces the previous shader.
        mTrianglePaint.setShader(shader);

        Path path = new Path();
        path.moveTo(nSX, nSY);
        path.lineTo(nSX1, nSY1);
        path.lineTo(nSX2, nSY2);
        path.close();
        canvas.drawPath(path, mTrianglePaint);
    }

    private IEBase.lPoint_t computeScreen(GpsLocation gpsLocation)
    {
        double[] Lp = new double[3];
        // For XYZ maps the height is passed as 0; B and L are stored in radians and converted to
        // degrees here.
        if(!MathTool.MapIsXYZ()){
            MathTool.latLngToMap(Math.toDegrees(gpsLocation.B),
                    Math.toDegrees(gpsLocation.L), gpsLocation.H, Lp);
        }else {
            MathTool.latLngToMap(Math.toDegrees(gpsLocation.B),
                    Math.toDegrees(gpsLocation.L), 0, Lp);
        }

        // Converts map coordinates into the screen point used for all drawing in this overlay.
        return mMapView.getMapView().Lp2Wp(Lp[0], Lp[1]);
    }

    /**
     * One colour serves the crosses, the track line and the buffer circle, which share
     * mPointLinkPaint.
     */
    public void setCrossColor(int color)
    {
        mCrossColor = color;
        if (null != mCrossPaint)
	    {
		    mCrossPaint.setColor(mCrossColor);
	    }

	    if (mPointLinkPaint != null)
	    {
		    mPointLinkPaint.setColor(mCrossColor);
	    }
    }
}
