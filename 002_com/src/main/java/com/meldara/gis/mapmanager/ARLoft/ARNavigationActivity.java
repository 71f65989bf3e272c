/*
 * Keeps one list of target points, holding the intent's navigation point if one was passed. Their
 * distance and relative angle are refreshed from two inputs: receiver fixes from GpsManager and
 * orientation sensor readings. A fix converts B/L from radians to degrees and recomputes
 * distances, then updates the text, list and views on the UI thread. A sensor reading stores
 * azimuth and pitch and redraws. Both sources are registered in onResume and removed in onPause,
 * so updates arrive only between those calls.
 */
package com.meldara.gis.mapmanager.ARLoft;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.TextView;

import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gis.mapmanager.R;
import com.meldara.gpsmanager.GpsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * AR stake-out: the target point (extra "ar_navigation_one_point_data", a NearlyPoint in WGS84
 * degrees) is shown on the radar (ScanView) and the camera view (MarkView) at its distance from the
 * current receiver position and at its bearing relative to the compass heading (0..360, clockwise,
 * as MarkView reads it); MarkView takes the pitch of the phone (about -90 when held upright).
 */
public class ARNavigationActivity extends AppCompatActivity implements SensorEventListener, IPositionListener {
    private ScanView mScanView;
    private MarkView mMarkView;
    private TextView mTvInfo;
    private NearlyPointAdapter mAdapter;
    private final List<NearlyPoint> mNearlyPoints = new ArrayList<>();
    private NearlyPoint mNavigationPoint;
    private SensorManager mSensorManager;
    private float mDegreeZ;
    private float mAzimuth;
    private double mLat;
    private double mLon;
    private boolean mHasPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_navigation);
        // The screen stays on only when the caller passes isKeepScreenON as true.
        if (getIntent().getBooleanExtra("isKeepScreenON", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mScanView = (ScanView) findViewById(R.id.ar_scan_view);
        mMarkView = (MarkView) findViewById(R.id.ar_mark_view);
        mTvInfo = (TextView) findViewById(R.id.ar_tv_info);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ar_rv_points);
        // With no point in the intent, the list stays empty and the info text is never set.
        mNavigationPoint = (NearlyPoint) getIntent().getSerializableExtra(Constant.AR_NAVIGATION_ONE_POINT_DATA);
        if (mNavigationPoint != null) {
            mNearlyPoints.add(mNavigationPoint);
        }
        mAdapter = new NearlyPointAdapter(this, mNearlyPoints);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        GpsManager.getInstance().addLocationListener(this);
        GpsPoint current = GpsManager.getInstance().getCurrentLocation();
        if (current != null) {
            // Feeds the last known position at once, so distances appear without waiting for the
            // next fix.
            onReceived(current);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
        // Mirrors onResume. Because onResume registers again on every resume, removing here keeps
        // the listener from being added twice.
        GpsManager.getInstance().removeLocationListener(this);
    }

    /**
     * Bearing in degrees (0..360, clockwise from north) from the first point to the second, all
     * in degrees.
     */
    static double bearing(double lon0, double lat0, double lon1, double lat1) {
        double phi0 = Math.toRadians(lat0);
        double phi1 = Math.toRadians(lat1);
        double dLon = Math.toRadians(lon1 - lon0);
        // Initial great-circle bearing. atan2 gives -180..180, and adding 360 then taking % 360
        // maps it to 0..360. For example, due east from (0,0) to lon 1 gives y > 0 and x = 0, so
        // the result is 90.
        double y = Math.sin(dLon) * Math.cos(phi1);
        double x = Math.cos(phi0) * Math.sin(phi1) - Math.sin(phi0) * Math.cos(phi1) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** A bearing relative to the heading, in -180..180. */
    static double relativeAngle(double bearing, double heading) {
        // Java's % keeps the sign of the dividend, so a falls in -359..359 before folding. For
        // example, bearing 10 and heading 350 give -340, then +360 = 20.
        double a = (bearing - heading) % 360;
        if (a >= 180) {
            a -= 360;
        } else if (a < -180) {
            a += 360;
        }
        return a;
    }

    /** The receiver position (B/L in radians) updates each target's distance. */
    @Override
    public void onReceived(GpsPoint point) {
        // Stored in degrees because bearing and measureDistance take degrees.
        mLat = Math.toDegrees(point.B);
        mLon = Math.toDegrees(point.L);
        mHasPosition = true;
        for (NearlyPoint p : mNearlyPoints) {
            p.setDistance(MeasureUtil.getInstance().measureDistance(mLon, mLat, p.getLongitude(), p.getLatitude()));
        }
        // Views are touched only through runOnUiThread, so this method works from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNavigationPoint != null) {
                    mTvInfo.setText(String.format("%s %.3fm", mNavigationPoint.getAddress(),
                            mNavigationPoint.getDistance()));
                }
                mAdapter.notifyDataSetChanged();
                refreshViews();
            }
        });
    }

    private void refreshViews() {
        if (mHasPosition) {
            for (NearlyPoint p : mNearlyPoints) {
                // Folds the -180..180 relative angle into 0..360 for the views, e.g. -30 becomes
                // 330. Before the first fix the angles are left as they are.
                p.setAngle((relativeAngle(bearing(mLon, mLat, p.getLongitude(), p.getLatitude()), mAzimuth) + 360) % 360);
            }
        }
        mScanView.updateNearlyPoints(mNearlyPoints);
        mMarkView.setAngle(mDegreeZ, mNearlyPoints, mNavigationPoint != null, mNavigationPoint);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // With the orientation sensor, values[0] is the azimuth (compass heading) and values[1] is
        // the pitch.
        mAzimuth = event.values[0];
        mDegreeZ = event.values[1];
        refreshViews();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
