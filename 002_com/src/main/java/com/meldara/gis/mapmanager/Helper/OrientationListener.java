/*
 * Derives a compass heading from the accelerometer and magnetometer and reports it to an optional
 * callback. start registers for both sensors at the fastest rate, and each event replaces the
 * latest reading of its own type before the heading is recomputed from both latest readings. stop
 * unregisters through the manager that start sets, so start must run first.
 */
package com.meldara.gis.mapmanager.Helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationListener implements SensorEventListener {

    private static final String TAG = OrientationListener.class.getSimpleName();
    private SensorManager mSensorManager;
    private Context       mContext;
    private Sensor        mAccelerometer;
    private Sensor        mMagnetic;

    /**
     * Latest readings of each sensor, all zeros until that sensor first reports.
     */
    private float[] mAccelerometerValues = new float[3];
    private float[] mMagneticFieldValues = new float[3];
    private float   mLastX;

    private OnOrientationListener mOnOrientationListener;

    public OrientationListener(Context context) {
        mContext = context;
    }

    public void start() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        mSensorManager.registerListener(this, mMagnetic, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied so the stored reading no longer depends on the event object after this call.
            mAccelerometerValues = event.values.clone();
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mMagneticFieldValues = event.values.clone();
        }
        // Recomputed on every event of either type, so the callback fires at the combined rate of
        // both sensors.
        float x = calculateOrientation(mAccelerometerValues, mMagneticFieldValues);
        mLastX = x;
        if (mOnOrientationListener != null) {
            mOnOrientationListener.onOrientationChanged(x);
        }
    }

    /**
     * Azimuth from the rotation matrix: getOrientation puts it in values[0] in radians from -π to
     * π, and negative degrees are shifted up by 360, so -90 becomes 270.
     */
    private float calculateOrientation(float[] accelerometerValues, float[] magneticFieldValues) {
        float[] values = new float[3];
        float[] rotate = new float[9];
        SensorManager.getRotationMatrix(rotate, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(rotate, values);
        double x = Math.toDegrees(values[0]);
        if (x < 0) {
            x += 360;
        }
        return (float)x;
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    /**
     * Receives the heading in degrees, shifted to be non-negative.
     */
    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
