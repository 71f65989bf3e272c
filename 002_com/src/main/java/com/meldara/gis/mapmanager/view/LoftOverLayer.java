/*
 * Draws a guide from the live GPS position to a target point on a map overlay and reports arrival.
 * A location listener registered in the constructor turns each positioned fix into a
 * ScreenGPSPoint and, through calculateLoftInfo, into a distance, two axis offsets, an azimuth and
 * their display text. Draw then projects both points to screen pixels on every frame and paints
 * the circles, banner, line and text from those cached values. Computation runs whenever a target
 * is set, but drawing also needs start(). setResultsStr must supply the format strings before
 * fixes arrive, and onDestroy must run to unregister the listener.
 */
package com.meldara.gis.mapmanager.view;

import EMap.IO_Base.IEBase.lPoint_t;
import EMap.OV_MapView.OV_MapView;
import EMap.OV_MapView.OV_Overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.ScreenGPSPoint;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsLocationType;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.DrawFactory;
import com.meldara.utils.math.Arith;
import com.meldara.utils.math.GeoCalculator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class LoftOverLayer extends OV_Overlay {
    public static final String TAG = "loft_overlay_user";

    /**
     * Gates only Draw; the GPS listener keeps computing distance and text whenever mLoftPoint is
     * set, even before start().
     */
    private boolean mIsStart = false;//是否开始放样
    private OV_MapView mMapView;
    private LoftPoint mLoftPoint;

    private ScreenGPSPoint mCurrentPoint;
    /**
     * Format strings read by index: 0 wraps the distance, 1 and 2 the north/other offset on the
     * first axis, 3 and 4 the other/east offset on the second, so at least five entries are
     * required.
     */
    private String[] mResultsStr;
    private String mDistanceStr;
    private String [] mDirectionStr;
    private String mAziStr;
    private double mAzi;//导航方位角
    private double mDistance;//当前点和目标点距离
    private double mDirection;

    private Paint mLoftCirclePaint;
    private Paint mLoftAccuracyCirclePaint;
    private Paint mLoftLinePaint;
    private Paint mTextPaint;

    //默认样式参数
    private float mTargetSize = 30;
    private int mLoftTargetColor = Color.GREEN;

    /**
     * Shared default stroke width: the prompt circle starts with it through mStrokeWidth, while
     * the accuracy circle keeps it permanently.
     */
    private static final int DRAW_SCALE = 3;
    private float mStrokeWidth = DRAW_SCALE;
    private int mLoftCircleColor = Color.CYAN;
    private int mLoftLineColor = Color.BLUE;
    private float mTextSize = 30;
    private int mTextColor = Color.BLACK;

    private NumberFormat mNumberFormat;
    private IAutoStopLoftCallBack mIAutoStopLoftCallBack;

    private GpsLocation mLocation;
    private double mRadius;

    /**
     * Paints are built before anything else, so the style setters below always find a non-null
     * Paint after construction.
     */
    public LoftOverLayer(OV_MapView mapView) {
        super(Overlay_Config.Overlay_Config_Position_Float.and(Overlay_Config.Overlay_Config_Size_Float));
        initPaint();
        this.Tag = TAG;
        mMapView = mapView;
        // The listener is registered only if the GPS manager exists; onDestroy removes it again
        // under the same check.
        if (GpsManager.getInstance() != null) {
            GpsManager.getInstance().addLocationListener(mGpsListener);
        }
    }

    private void initPaint() {
        mLoftCirclePaint = new Paint();
        mLoftAccuracyCirclePaint = new Paint();
        mLoftLinePaint = new Paint();
        mTextPaint = new Paint();

        mLoftCirclePaint.setAntiAlias(true);
        mLoftAccuracyCirclePaint.setAntiAlias(true);
        mLoftLinePaint.setAntiAlias(true);
        mTextPaint.setAntiAlias(true);

        mLoftCirclePaint.setStyle(Paint.Style.STROKE);
        mLoftCirclePaint.setStrokeWidth(mStrokeWidth);
        mLoftCirclePaint.setColor(mLoftCircleColor);

        mLoftAccuracyCirclePaint.setStyle(Paint.Style.STROKE);
        mLoftAccuracyCirclePaint.setStrokeWidth(DRAW_SCALE);
        mLoftAccuracyCirclePaint.setColor(Color.RED);

        mLoftLinePaint.setColor(mLoftLineColor);

        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    public void onDestroy() {
        if (GpsManager.getInstance() != null) {
            GpsManager.getInstance().removeLocationListener(mGpsListener);
        }
    }

    /**
     * Returns true only when something was drawn, i.e. started and both points known; screen
     * positions are recomputed on every frame so they follow panning and zooming.
     */
    @Override
    public boolean Draw(Canvas canvas) {
        if (mIsStart){
            if (mCurrentPoint!= null && mLoftPoint!= null){
                // ScreenGPSPoint stores B and L in radians, so they are converted to degrees to
                // match the target's latitude and longitude.
                lPoint_t currentPoint = computeScreen(Math.toDegrees(mCurrentPoint.B), Math.toDegrees(mCurrentPoint.L));
                lPoint_t targetPoint = computeScreen(mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
                mCurrentPoint.setScreenX(currentPoint.x);
                mCurrentPoint.setScreenY(currentPoint.y);
                mLoftPoint.setScreenX(targetPoint.x);
                mLoftPoint.setScreenY(targetPoint.y);
                // The prompt precision is refreshed from settings each frame; calculateLoftInfo
                // later reads this same value for the arrival test.
                mLoftPoint.setPromptPrecision(SystemSettingManager.getInstance().getLoftPromptPrecisionAccuracy());
                Log.i("Loft", mCurrentPoint.getScreenX()+"__"+mCurrentPoint.getScreenY()+"___"+mLoftPoint.getScreenX()+"___"+mLoftPoint.getScreenY());

                if (mLoftPoint.isIsDrawPoint()){
                    drawLoftCircle(mLoftPoint, canvas);
                    drawLoftLocationCircle(mLoftPoint, canvas);
                    drawLoftTarget(mLoftPoint, canvas);
                }
                // The text relies on mDistanceStr and mDirectionStr, which the listener fills
                // right after it assigns mCurrentPoint.
                if (mLoftPoint.isIsDrawOtherInfo()) {
                    drawLoftLine(mCurrentPoint, mLoftPoint, canvas);
                    drawLoftInfo(mCurrentPoint, canvas);
                }
                return true;
            }
        }
        return false;
    }

    private void drawLoftTarget(LoftPoint loftPoint, Canvas canvas) {
        float[] points = {loftPoint.getScreenX(),loftPoint.getScreenY()};
        DrawFactory.drawBanner(canvas, points, mTargetSize, mLoftTargetColor, false);
    }

    private void drawLoftCircle(LoftPoint loftPoint, Canvas canvas){
        canvas.drawCircle(loftPoint.getScreenX(), loftPoint.getScreenY(), getPromptPrecisionRadius(loftPoint), mLoftCirclePaint);
    }
    
    private void drawLoftLocationCircle(LoftPoint loftPoint, Canvas canvas){
        canvas.drawCircle(loftPoint.getScreenX(), loftPoint.getScreenY(), getPrecisionRadius(loftPoint), mLoftAccuracyCirclePaint);
    }
    
    private void drawLoftLine(ScreenGPSPoint currentPoint, LoftPoint targetPoint, Canvas canvas){
        canvas.drawLine(currentPoint.getScreenX(), currentPoint.getScreenY(), targetPoint.getScreenX(), targetPoint.getScreenY(), mLoftLinePaint);
    }

    private void drawLoftInfo(ScreenGPSPoint currentPoint, Canvas canvas) {
        // Text sits to the upper left of the current position: with the default size 30, x is
        // screenX minus 50 and the three lines fall at screenY minus 100, 70 and 40.
        canvas.drawText(mDistanceStr, currentPoint.getScreenX() - (20 + mTextSize), currentPoint.getScreenY() - (10 + mTextSize * 3), mTextPaint);
        canvas.drawText(mDirectionStr[0], currentPoint.getScreenX() - (20 + mTextSize), currentPoint.getScreenY() - (10 + mTextSize * 2), mTextPaint);
        canvas.drawText(mDirectionStr[1], currentPoint.getScreenX() - (20 + mTextSize), currentPoint.getScreenY() - (10 + mTextSize), mTextPaint);
    }

    /**
     * 获取放样提示精度（圆环半径像素）
     */
    private float getPromptPrecisionRadius(LoftPoint point) {
        double[] result = new double[3];
        MathTool.latLngToMap(point.getLatitude(), point.getLongitude(), 0, result);
        lPoint_t screenPoint = mMapView.getMapView().Lp2Wp(result[0], result[1]-point.getPromptPrecision());
        return Math.abs(point.getScreenY()-screenPoint.y);
    }

    /**
     * 获取当前位置精度（圆环半径像素）
     */
    private float getPrecisionRadius(LoftPoint point) {
        double[] result = new double[3];
        MathTool.latLngToMap(point.getLatitude(), point.getLongitude(), 0, result);
        // Same approach as the prompt radius, but the offset comes from the positioning accuracy
        // setting instead of the point's own precision.
        double accuracy = SystemSettingManager.getInstance().getLoftPrecisionAccuracy();
        lPoint_t screenPoint = mMapView.getMapView().Lp2Wp(result[0], result[1]-accuracy);
        return Math.abs(point.getScreenY()-screenPoint.y);
    }

    private IPositionListener mGpsListener = new IPositionListener() {
        @Override
        public void onReceived(GpsPoint aGpsPoint) {
            try {
                // Fixes that are null, not positioned, or arrive before a target is set are
                // ignored; any exception in the calculation is caught and logged, so one bad fix
                // does not stop later ones.
                if (aGpsPoint != null && aGpsPoint.isPositioned()) {
                    if (mLoftPoint != null) {
                        GpsLocation location = new GpsLocation(aGpsPoint);
                        mLocation = location;
                        location.setBdLocationType(0);
                        location.setGpsLocationType(GpsLocationType.ZHD);
                        // mCurrentPoint is assigned before the text is computed, so if
                        // calculateLoftInfo throws, Draw can still see a current point with text
                        // left over from an earlier fix.
                        mCurrentPoint = new ScreenGPSPoint(location);
                        calculateLoftInfo(location, mLoftPoint);
                    }
                }
            } catch (Exception Err) {
                Log.e(TAG, Err.getMessage());
            }
        }
    };

    public void start() {
        mIsStart=true;
    };

    /**
     * Clearing the callback means no further arrival events fire until setIsAutoStopCallBack is
     * called again.
     */
    public void stop() {
        mIsStart=false;
        mIAutoStopLoftCallBack = null;
    }

    public void setIsAutoStopCallBack(IAutoStopLoftCallBack callBack){
        mIAutoStopLoftCallBack = callBack;
    }

    public void setResultsStr(String[] resultsStr){
        mResultsStr = resultsStr;
    }

    public void setLoftPoint(LoftPoint point,double length){
        this.mLoftPoint =point;
        this.mRadius=length;
    }

    /**
     * Both points go into planar coordinates; offsets are current minus target per axis, so a
     * negative value means the target lies further along that axis.
     */
    private void calculateLoftInfo(GpsLocation location, LoftPoint loftPoint){
        double[] currentXyz = new double[3];
        double[] targetXyz = new double[3];
        MathTool.blhToXyh(location.B, location.L, 0, currentXyz);
        MathTool.latLngToXyz(loftPoint.getLatitude(), loftPoint.getLongitude(), 0, targetXyz);
        double xAxisValue = currentXyz[1] - targetXyz[1];
        double yAxisValue = currentXyz[0] - targetXyz[0];
        mDistance = GeoCalculator.dis(currentXyz[0], currentXyz[1], targetXyz[0], targetXyz[1]);
        // Fires on every fix while inside the prompt radius, not only on the first one, and only
        // when the info layer is shown.
        if (mDistance <= loftPoint.getPromptPrecision()
                && mLoftPoint.isIsDrawOtherInfo()
                && mIAutoStopLoftCallBack != null) {
            mIAutoStopLoftCallBack.isArrived(true);
        }
        mAzi = GeoCalculator.getAzi(currentXyz[1], currentXyz[0], targetXyz[1], targetXyz[0]);
        mDistanceStr = getDistanceStr(mDistance);
        mDirectionStr = getDirectionStr(xAxisValue, yAxisValue);
        // mAzi is in radians; converted here to degrees with three decimals.
        mAziStr = String.format("%1$.3f°", mAzi * 180 / Math.PI);
    }

    private String getDistanceStr(double value) {
        String result =null;
        String deviationStr = null;
        // The settings-driven unit formatter wins; only when it returns an empty string does the
        // fallback apply, e.g. 1234.5 gives "1.23km" and exactly 1000 gives "1000.00m".
        deviationStr = UnitsFormatHelper.getInstance().getLengthFormat(mMapView.getContext(), value);
        if (!TextUtils.isEmpty(deviationStr)) {
            result =  String.format(mResultsStr[0], deviationStr);
        }else {
            if (value > 1000) {
                deviationStr = numberFormat().format(value / 1000) + "km";
            } else {
                deviationStr = numberFormat().format(value) + "m";
            }
            result = String.format(mResultsStr[0], deviationStr);
        }
        return result;
    }

    private String [] getDirectionStr(double xValue, double yValue) {
        String [] result = new String[2];
        String xstr = null;
        String ystr = null;
        // Signs come from calculateLoftInfo's differences: a negative first-axis difference
        // selects format 4, otherwise 3; a negative second-axis difference selects format 1,
        // otherwise 2.
        boolean east = (xValue<0) ;
        boolean north = (yValue<0);
        // Only magnitudes are formatted; direction is carried entirely by which format string is
        // chosen.
        double x = Arith.round(Math.abs(xValue),2);
        double y = Arith.round(Math.abs(yValue),2);
        xstr = UnitsFormatHelper.getInstance().getLengthFormat(mMapView.getContext(), x);
        if (TextUtils.isEmpty(xstr)) {
            if (x > 1000) {
                xstr = numberFormat().format(x / 1000) + "km";
            } else {
                xstr = numberFormat().format(x) + "m";
            }
        }

        ystr = UnitsFormatHelper.getInstance().getLengthFormat(mMapView.getContext(), y);
        if (TextUtils.isEmpty(ystr)) {
            if (y > 1000) {
                ystr = numberFormat().format(y / 1000) + "km";
            } else {
                ystr = numberFormat().format(y) + "m";
            }
        }

        if(east) {
            result[0] = String.format(mResultsStr[4], xstr);
        } else {
            result[0] = String.format(mResultsStr[3], xstr);
        }
        if(north) {
            result[1] = String.format(mResultsStr[1], ystr);
        } else {
            result[1] = String.format(mResultsStr[2], ystr);
        }
        return result;
    }

    /**
     * Built lazily and reused; US symbols keep a period as the decimal separator whatever the
     * device locale, and "0.00" always shows two decimals.
     */
    private NumberFormat numberFormat() {
        if (mNumberFormat == null) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            mNumberFormat = new DecimalFormat("0.00", symbols);
        }
        return mNumberFormat;
    }

    /**
     * Converts latitude and longitude to map coordinates, then to screen pixels through the map
     * view's Lp2Wp.
     */
    private lPoint_t computeScreen(double lat, double lon) {
        double[] result = new double[3];
        MathTool.latLngToMap(lat, lon, 0, result);
        lPoint_t screenPoint = mMapView.getMapView().Lp2Wp(result[0], result[1]);
        return screenPoint;
    }

    /**
     * Only stores the values; drawLoftTarget reads them on the next frame.
     */
    public void setLoftTargetStyle(float size, int color){
        mTargetSize = size;
        mLoftTargetColor = color;
    }

    /**
     * Updates the existing paint in place so the next Draw uses the new width and colour; the null
     * branch only rebuilds the base settings.
     */
    public void setLoftCircleStyle(float strokeWidth, int color){
        mStrokeWidth = strokeWidth;
        mLoftCircleColor = color;
        if (mLoftCirclePaint == null) {
            mLoftCirclePaint = new Paint();
            mLoftCirclePaint.setAntiAlias(true);
            mLoftCirclePaint.setStyle(Paint.Style.STROKE);
        }
        mLoftCirclePaint.setStrokeWidth(mStrokeWidth);
        mLoftCirclePaint.setColor(mLoftCircleColor);
    }

    public void setLoftLineStyle(int color){
        mLoftLineColor = color;
        if (mLoftLinePaint == null) {
            mLoftLinePaint = new Paint();
            mLoftLinePaint.setAntiAlias(true);
        }
        mLoftLinePaint.setColor(mLoftLineColor);
    }

    /**
     * Text size also moves the info text, because drawLoftInfo derives its offsets from mTextSize.
     */
    public void setLoftInfoTextStyle(float size, int color){
        mTextSize = size;
        mTextColor = color;
        if (mTextPaint == null) {
            mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
        }
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
    }
}
