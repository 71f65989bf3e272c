/*
 * Draws a round compass dial that turns opposite the device's azimuth so its N mark points north,
 * with a fixed needle at the top and an optional diamond arrow. While the view is attached,
 * orientation sensor events update bearing and, for the loft arrow type, recompute loftBearing
 * from the current and target points projected through MathTool, then trigger a redraw. onMeasure
 * asks for a 2 * radius square, and onDraw turns the canvas by the bearing, draws the ticks, then
 * turns it further by loftBearing for the arrow. waterMake draws the same dial onto a supplied
 * canvas from given angles instead of the sensor. setRadius reruns initCompassView, which resets
 * the arrow switch, bearings and text sizes, so those setters must be called after it.
 */
package com.meldara.peripheral.view.ItemViews;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.utils.U;

public class CompassView extends View {


    /**
     * Called on each orientation reading after bearing holds the new azimuth but before
     * loftBearing is recomputed and the view redraws, so getBearing already returns the new value.
     */
    public interface OnOrientationSensorChangeListener {

        void onSensorChanged();
    }

    /**
     * how big is the radius
     */
    private float                                radius;
    /**
     * text paint
     */
    private Paint                                textPaint;
    /**
     * calibration paint
     */
    private Paint                                markerPaint;
    /**
     * The paint of cardinal needle
     */
    private Paint                                linePaint;
    /**
     * Length of each dial tick, radius / 10; the arrow tip and the label positions are measured
     * from it.
     */
    private float                                calibrationHight;
    private float                                textWidth;
    private float                                textHeight;
    /**
     * Downward shift of the dial labels, the tick length plus 10 pixels, so the labels sit below
     * the ticks.
     */
    private float                                textMarginTop;
    //是否绘制箭头
    private boolean                              isArrowOn;
    /**
     * Latest azimuth in degrees, from the sensor or setBearing; onDraw turns the dial by minus
     * this value.
     */
    private float                                bearing;
    /**
     * Angle in degrees by which the arrow is turned from the dial's N; onDraw uses its absolute
     * value.
     */
    private float                                loftBearing;
    /**
     * object
     */
    private double                               loftLon, loftLat;
    /**
     * Current position in degrees as given to setGpsPoint; loftAngle measures from here to loftLon
     * and loftLat.
     */
    private double                               curLon, curLat;
    private Activity                             mActivity;
    private Context                              mContext;
    private SensorManager                        mSensorManager;
    private OnOrientationSensorChangeListener    mOnOrientationSensorChangeListener;
    private SensorEventListener                  mOrientationSensorEventListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				// DATA_X is index 0, which for TYPE_ORIENTATION holds the azimuth in degrees, 0 to
				// 360.
				final float x = event.values[mSensorManager.DATA_X];
				bearing = x;
				if (null != mOnOrientationSensorChangeListener) {
					mOnOrientationSensorChangeListener.onSensorChanged();
				}
				// The arrow angle is recomputed from the two points only with the arrow on and
				// arrowType equal to ARROW_TYPE_LOFT; otherwise loftBearing keeps the value it
				// last had.
				if (getArrowSitch() && arrowType == ARROW_TYPE_LOFT) {
					loftBearing = loftAngle();
				}
				// setLoftBearing does not redraw; the invalidate in setBearing covers both new
				// angles.
				setLoftBearing(loftBearing);
				setBearing(x);
			}
			@Override
			public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {

			}
		};

    /**
     * The background color of circle
     */
    private int                                  circleBGColor;
    /**
     * The color of calibration marks and text
     */
    private int                                  calibrationColor;
    /**
     * The color of arrow
     */
    private int                                  arrowColor;
    /**
     * The color of the north needle
     */
    private int                                  agulhaNorteColor;
    /**
     * The size of numbers around the compass
     */
    private int                                  numberSize;
    /**
     * The size of letters around the compass
     */
    private int                                  letterSize;
    /**
     * Brush circle
     */
    private Paint                                circlePaint;
    /**
     * The arrow Pointed
     */
    private Paint                                arrowPaint;
    private String                               northString;
    private String                               southString;
    /**
     * The north, south, east and west
     */
    private String                               westString;
    /**
     * The north, south, east and west
     */
    private String                               eastString;
    private float                                pointX, pointY;
    /**
     * Starts as ARROW_TYPE_AZIMUTH (2); only the value 1 makes the sensor listener compute the
     * arrow angle.
     */
    private int                                  arrowType   = 2;
    private final int                            ARROW_TYPE_LOFT = 1;
    private final int                            ARROW_TYPE_AZIMUTH = 2;

    public CompassView(Activity context) {
        super(context);
        mContext = context;
        mActivity = context;
        radius = 100;
        circleBGColor = Color.BLACK;
        calibrationColor = Color.WHITE;
        arrowColor = Color.RED;
        agulhaNorteColor = Color.WHITE;
        initCompassView();
    }

    public CompassView(Activity context, float radius, int circleBGColor,
            int calibrationColor, int arrowColor, int agulhaNorteColor) {
        super(context);
        mContext = context;
        mActivity = context;
        this.circleBGColor = circleBGColor;
        this.calibrationColor = calibrationColor;
        this.arrowColor = arrowColor;
        this.radius = radius;
        this.agulhaNorteColor = agulhaNorteColor;
        initCompassView();
    }

	/**
	 * Unlike the two Activity constructors, this one does not set mActivity, which onDraw passes
	 * to U.getDisplayRotation.
	 */
	public CompassView(Context context, float radius, int circleBGColor,
			int calibrationColor, int arrowColor, int agulhaNorteColor) {
		super(context);
		mContext = context;
		this.circleBGColor = circleBGColor;
		this.calibrationColor = calibrationColor;
		this.arrowColor = arrowColor;
		this.radius = radius;
		this.agulhaNorteColor = agulhaNorteColor;
		initCompassView();
	}

    /**
     * Rebuilds every paint and derived size from radius and the colour fields, and resets
     * isArrowOn to false and both bearings to 0. The centre is (radius, radius), the middle of the
     * 2 * radius square that measure asks for. With radius 100: ticks 10 long, labels shifted 20,
     * number size 16, letter size 20.
     */
    protected void initCompassView() {
        setFocusable(true);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleBGColor);
        circlePaint.setStrokeWidth(1);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        northString = "N";
        eastString = "E";
        southString = "S";
        westString = "W";

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(calibrationColor);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStrokeWidth(2);
        markerPaint.setColor(calibrationColor);

        linePaint = new Paint();
        linePaint.setColor(agulhaNorteColor);
        linePaint.setStrokeWidth(2);

        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setStrokeWidth(2);
        arrowPaint.setColor(arrowColor);

        pointX = radius;
        pointY = radius;

        calibrationHight = radius / 10;
        textMarginTop = calibrationHight + 10;

        loftBearing = 0;
        bearing = 0;

        numberSize = (int) (radius / 6);
        letterSize = (int) (radius / 5);

        /**********指北针和箭头*************/
        isArrowOn = false;
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * The sensor is listened to while the view is in a window: from here until
     * onDetachedFromWindow, so a removed view, or one only drawn onto a bitmap, holds no listener.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the default orientation sensor, null on a device without one.
        final android.hardware.Sensor orientationSensor =
                this.mSensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ORIENTATION);
        if (null != orientationSensor) {
            mSensorManager.registerListener(mOrientationSensorEventListener,
                    orientationSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mSensorManager.unregisterListener(mOrientationSensorEventListener);
        super.onDetachedFromWindow();
    }

    public float getBearing() {
        return bearing;
    }

    /**
     * Sends a TYPE_VIEW_TEXT_CHANGED event, whose text dispatchPopulateAccessibilityEvent fills
     * with the bearing, and invalidates so the dial is redrawn.
     */
    public void setBearing(float bearing) {
        this.bearing = bearing;
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
        invalidate();
    }

    /**
     * Does not invalidate; the new angle shows on the next redraw, such as the one setBearing
     * triggers.
     */
    public void setLoftBearing(float loftBearing) {
        this.loftBearing = loftBearing;
    }

    /**
     * initCompassView resets isArrowOn, both bearings, the text sizes and the needle width, so
     * call arrowSwitch, setTextSize and setLoftBearing after this. No invalidate or requestLayout
     * is issued here.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        initCompassView();
        calibrationHight = radius / 10;
        textMarginTop = calibrationHight + 10;
    }

    /**
     * Overrides the radius-derived sizes until the next initCompassView; takes effect at the next
     * draw.
     */
    public void setTextSize(int numberSize, int letterSize) {
        this.numberSize = numberSize;
        this.letterSize = letterSize;
    }

    /**
     * Target point in degrees, read by loftAngle on each sensor event while the loft arrow is on.
     */
    public void setLoftPoint(double loftLon, double loftLat) {
        this.loftLon = loftLon;
        this.loftLat = loftLat;
    }

    public void setArrowType(int type) {
        this.arrowType = type;
    }

    /**
     * 指北针界面是否显示箭头
     * @param open
     */
    public void arrowSwitch(boolean open) {
        this.isArrowOn = open;
    }

    public boolean getArrowSitch() {
       return isArrowOn;
    }

    /**
     * Adds the bearing text, cut to 500 characters, while the view is shown, and then returns
     * true.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(android.view.accessibility.AccessibilityEvent event) {
        super.dispatchPopulateAccessibilityEvent(event);
        if (isShown()) {
            String bearingStr = String.valueOf(bearing);
            if (bearingStr.length() > 500) {
                bearingStr = bearingStr.substring(0, 500);
            }
            event.getText().add(bearingStr);
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides take the smaller size, so the view is square: width EXACTLY 300 and height
        // AT_MOST with radius 100 give min(300, 200) = 200.
        int measureWidth = (int) Math.min(measure(widthMeasureSpec),
                measure(heightMeasureSpec));
        setMeasuredDimension(measureWidth, measureWidth);
    }

    /**
     * Asks for the full diameter, 2 * radius, unless the parent fixes the size exactly; then that
     * size is used.
     */
    private float measure(int measureSpec) {
        float result = 0;
        int model = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);
        switch (model) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = radius + radius;
                break;
            case MeasureSpec.EXACTLY:
                result = value;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background disc is drawn before save and rotate, so it is not turned with the dial.
        canvas.drawCircle(pointX, pointY, radius, circlePaint);
        canvas.save();
		new U();
		// Shifts the bearing by the display rotation: 90 adds 90, 180 subtracts 180, 270 subtracts
		// 90. Only the drawn angle is shifted; the bearing field keeps the sensor's reading.
		float mbearing = bearing;
		switch (U.getDisplayRotation(mActivity)) {
			case 90:
				mbearing = bearing + 90;
				break;
			case 180:
				mbearing = bearing - 180;
				break;
			case 270:
				mbearing = bearing -90;
				break;
		}
		// Turning the canvas by minus the bearing keeps N on the dial toward north. The arrow is
		// then turned by loftBearing from the dial's north; a shifted bearing below zero turns it
		// the other way.
		canvas.rotate(-mbearing, pointX, pointY);
        drawCalibration(canvas);
        // The 24 turns of 15 degrees in drawCalibration add up to 360, so the canvas is back at
        // the dial's orientation here; the arrow then turns by the absolute loftBearing, so -30
        // and 30 draw alike.
        float loftbearing = Math.abs(loftBearing);
        canvas.rotate(loftbearing, pointX, pointY);
		if (isArrowOn) {
			drawArrow(canvas);
		}
		canvas.restore();
		// After restore, this fixed line from 5 pixels outside the circle down to half the radius
		// marks the top of the view, the heading the dial is read against.
		canvas.drawLine(pointX, pointY - radius - 5, pointX, pointY - radius / 2, linePaint);
    }

    /**
     * Draws 24 ticks 15 degrees apart, each at the top before the canvas turns 15 degrees. Letters
     * go at i = 0, 6, 12, 18 (0, 90, 180, 270 degrees) and numbers at i = 3, 9, 15, 21 as 45, 135,
     * 225, 315; the other ticks get no label.
     */
    private void drawCalibration(Canvas canvas) {
        for (int i = 0; i < 24; i++) {
            canvas.drawLine(pointX, pointY - radius, pointX,
                    pointY - radius + calibrationHight, markerPaint);
            canvas.save();
            // The save and restore around this shift keep the translate out of the running
            // rotation.
            canvas.translate(0, textMarginTop);
            // The size is reset to letterSize on each pass because the number branch changes it.
            textPaint.setTextSize(letterSize);
            if (i % 6 == 0) {
                switch (i) {
                    case 0:
                        drawText(canvas, northString);
                        break;
                    case 6:
                        drawText(canvas, eastString);
                        break;
                    case 12:
                        drawText(canvas, southString);
                        break;
                    case 18:
                        drawText(canvas, westString);
                        break;
                }
            } else if (i % 3 == 0) {
                textPaint.setTextSize(numberSize);
                drawText(canvas, String.valueOf((i * 15)));
            }
            canvas.restore();
            canvas.rotate(15, pointX, pointY);
        }
    }

    /**
     * Centres the text horizontally on the tick by its measured width; the vertical offset uses a
     * third of that same measured width, stored in textHeight.
     */
    private void drawText(Canvas canvas, String text) {
        textWidth = (int) textPaint.measureText(text);
        textHeight = (int) textPaint.measureText(text);
        canvas.drawText(text, (pointX - textWidth / 2), pointY - radius
                + calibrationHight + textHeight / 3, textPaint);
    }

	/**
	 * Draws a closed diamond on the upward axis from just inside the ticks to the centre, widest
	 * radius / 5 above the centre with half-width radius / 10. With radius 100 and centre (100,
	 * 100): tip (100, 10), sides (90, 80) and (110, 80), end (100, 100).
	 */
	private void drawArrow(Canvas canvas) {
		float y1 = (pointY - radius + calibrationHight);
		float y2 = (pointY - radius / 5);
		Path path = new Path();
		path.moveTo(pointX, y1);
		path.lineTo(pointX - radius / 10, y2);
		path.lineTo(pointX, pointY);
		path.lineTo(pointX + radius / 10, y2);
		path.lineTo(pointX, y1);
		canvas.drawPath(path, arrowPaint);
	}

	/**
	 * Draws the dial onto a caller's canvas at (x, y) from the given azimuth and arrow angle, not
	 * from the sensor fields. It overwrites pointX and pointY, so later onDraw calls use the new
	 * centre, and it leaves linePaint at width 4.
	 */
	public void waterMake(Canvas canvas, float x, float y, float mOrientAzimuth, float angle, boolean isOpen) {
		pointX = x;
		pointY = y;
		canvas.drawCircle(pointX, pointY, radius, circlePaint);
		canvas.save();
		float bearingAngle = mOrientAzimuth;
		Configuration config = getResources().getConfiguration();
		// Adding 90 to both angles turns only the dial; the arrow's net turn stays angle minus
		// azimuth. Azimuth 30 and angle 100 give a dial turn of -120 and an arrow turn of -120 +
		// 190 = 70, the same as 100 - 30.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏时旋转90度
			bearingAngle = mOrientAzimuth + 90;
			angle = angle + 90;
		}

		canvas.rotate(-bearingAngle, pointX, pointY);
		drawCalibration(canvas);
		canvas.rotate(angle, pointX, pointY);
		if (isOpen) {
			drawArrow(canvas);
		}
		canvas.restore();
		linePaint.setStrokeWidth(4);
		canvas.drawLine(pointX, pointY - radius - 5, pointX, pointY - radius / 2, linePaint);
	}

	public void setOnOrientationSensroChangeListener(OnOrientationSensorChangeListener mOnOrientationSensorChangeListener) {
		this.mOnOrientationSensorChangeListener = mOnOrientationSensorChangeListener;
	}

    /**
     * lon is a boxed Double, so passing null throws NullPointerException when it is unboxed into
     * curLon.
     */
    public void setGpsPoint(Double lon, double lat) {
        this.curLon = lon;
        this.curLat = lat;
    }

    /**
     * Converts degrees to radians and passes them, with height 0 and a three-element array, to
     * MathTool.blhToXyh; loftAngle reads elements 0 and 1 of the returned array.
     */
    private double[] transformation(double lon, double lat) {
        // 转弧度
        double latRad = Math.toRadians(lat);
        double lonRad = Math.toRadians(lon);
        //存放平面坐标
        double[] xyh = new double[3];
        //调用blhToXyh()进行转化
        MathTool.blhToXyh(latRad, lonRad, 0, xyh);
        return xyh;
    }

    //计算二维偏角
    private float loftAngle() {
        double[] gpsXY = transformation(this.curLon, this.curLat);
        double[] objXY = transformation(this.loftLon, this.loftLat);
        double dx = objXY[0] - gpsXY[0];
        double dy = objXY[1] - gpsXY[1];
        float result = 0.0f;
        // 正北
        if (dx == 0.0 && dy > 0.0) {
            result = 0.0f;
        }
        //  正南
        if (dx == 0.0 && dy < 0.0) {
            result = 180.0f;
        }
        //  正东
        if (dy == 0.0 && dx > 0.0) {
            result = 90.0f;
        }
        //正西
        if (dy == 0.0 && dx < 0.0) {
            result = 270.0f;
        }
        // 第一象限
        if (dx > 0.0 && dy > 0.0) {
            result = 90.0f - angle(dy, dx);
        }
        // 第四象限
        if (dx > 0.0 && dy < 0.0) {
            result = angle(dy, dx) + 90.0f;
        }
        // 第三象限
        if (dx < 0.0 && dy < 0.0) {
            result = 90.0f - angle(dy, dx) + 180.0f;
        }
        // 第二象限
        if (dx < 0.0 && dy > 0.0) {
            result = angle(dy, dx) + 270.0f;
        }
        return result;
    }

    /**
     * Uses absolute values, so the result is 0 to 90 degrees; loftAngle only calls it when both
     * differences are non-zero.
     */
    private float angle(double tan, double cot) {
        double angle = Math.atan(Math.abs(tan) / Math.abs(cot));
        return (float) Math.toDegrees(angle);
    }
}
