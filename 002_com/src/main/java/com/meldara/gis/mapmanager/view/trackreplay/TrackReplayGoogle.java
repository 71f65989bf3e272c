/*
 * Replays a stored track on a Google map: a polyline of the whole track plus a flat marker that
 * steps to the next point every 500 ms, with running distance and time sent to the presenter's
 * callback. startPlayTrack resumes a paused replay of the same time range, or re-queries and
 * converts the points through GoogleLayerManager. drawTrack draws the line and posts the first
 * mDrawTrack step, and each step reposts itself until the list ends. Segment lengths come from
 * calculationByDistance, a haversine formula on a sphere of radius 6371 km.
 */
package com.meldara.gis.mapmanager.view.trackreplay;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.meldara.gis.mapmanager.Interface.map.IPluginNotifyMapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPlugTrackReplayView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.helper.TrackPoint;
import com.meldara.trackmanager.model.helper.TrackReplayHelper;
import com.meldara.utils.U;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 1、功能描述：轨迹回放，Google
 */

public class TrackReplayGoogle implements IPlugTrackReplayView
{
    private static final String TAG = TrackReplayBd.class.getSimpleName();

    //region Variables
    private Context mContext;
    private MapView mMapView;
    private ISupportMapPresenter mGoogleMapPresenter;
    private boolean mIsPlayingTrack;//是否正在播放轨迹
    private int mTrackPosIndex = 0;//当前轨迹回放位置
    private List<LatLng> mPointList;//要绘制的点集合
    private Marker mMarkerOverlay;//移动的覆盖物
    private Polyline mPolylineOverlay;//移动的线覆盖
    private double mTrackTotalLength;//轨迹总长度
    private long mTrackTotalTime;//轨迹总时长
    private List<TrackPoint> mPoints;//轨迹点集合
    private String mStartTime;//当前轨迹开始时间
    private String mEndTime;//当前轨迹结束时间
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The polyline and every marker are added through this map object.
     */
    private GoogleMap mGoogleMap;
    //endregion

    //region Construct

    /**
     * Constructor
     */
    public TrackReplayGoogle(Context context, ISupportMapView mapView, ISupportMapPresenter presenter, GoogleMap googleMap)
    {
        mContext = context;
        mMapView = (MapView) mapView.getMapView();
        mGoogleMapPresenter = presenter;
        mGoogleMap = googleMap;
    }

    @Override
    public void startPlayTrack(String startTime, String endTime)
    {
        // Removing pending steps first keeps a single mDrawTrack chain; on resume, the next step
        // shows the point at mTrackPosIndex.
        mHandler.removeCallbacks(mDrawTrack);
        // This is the resume path: an existing polyline of the same time range with an index
        // inside the list continues without a new query. After exitPlayTrack the list is empty, so
        // a fresh query runs.
        if (mPolylineOverlay != null && mTrackPosIndex >= 0 && mTrackPosIndex < mPointList.size()
                && TextUtils.equals(startTime, mStartTime) && TextUtils.equals(endTime, mEndTime))
        {
            mIsPlayingTrack = true;
            mHandler.post(mDrawTrack);
            return;
        }
        exitPlayTrack();
        mStartTime = startTime;
        mEndTime = endTime;
        mPointList = new ArrayList<>();
        //获取数据库查询结果
        mPoints = TrackReplayHelper.queryAllTrackPoints(startTime, endTime);
        if (mPoints != null && mPoints.size() >= 1)
        {
            for (int i = 0; i < mPoints.size(); i++)
            {
                // Each point is converted from its latitude and longitude, with the
                // system-language flag from U passed to getGoogleLocation.
                LatLng googleLatLng = GoogleLayerManager.getGoogleLocation(mPoints.get(i).getLat(), mPoints.get(i).getLng(), U.isChineseSystem(mContext));
                mPointList.add(googleLatLng);
            }
            drawTrack(mPointList);
        }
    }

    @Override
    public void pausePlayTrack()
    {
        // Clearing the flag stops the chain at its next step; the index and totals are kept, so a
        // resume of the same range continues from there.
        if (mIsPlayingTrack || mTrackPosIndex > 0)
            mIsPlayingTrack = false;
    }

    @Override
    public void exitPlayTrack()
    {
        if (mIsPlayingTrack)
            mIsPlayingTrack = false;
        if (mMarkerOverlay != null)
            mMarkerOverlay.remove();
        if (mPolylineOverlay != null)
            mPolylineOverlay.remove();
        // Clearing mPoints in place empties the list object that the query returned and this field
        // still holds.
        if (mPoints != null && mPoints.size() > 0)
            mPoints.clear();
        if (mPointList != null && mPointList.size() > 0)
            mPointList.clear();
        resetTrackReplayInfo();
    }

    private void drawTrack(List<LatLng> recordList)
    {
        if (recordList == null || recordList.size() < 1)
            return;
        // One point gives no polyline, so the resume test in startPlayTrack never passes for it
        // and each start queries again.
        if (recordList.size() > 1)
        {
            //绘制线覆盖物
            PolylineOptions polylineOption = new PolylineOptions().addAll(recordList).width(5).color(Color.GREEN);
            mPolylineOverlay = mGoogleMap.addPolyline(polylineOption);
        }
        //开启轨迹回放
        mIsPlayingTrack = true;
        mTrackPosIndex = 0;
        mHandler.post(mDrawTrack);
    }

    /**
     * Handler
     */
    private Handler mHandler = new Handler();
    /**
     * 绘制轨迹
     */
    private Runnable mDrawTrack = new Runnable()
    {

        @Override
        public void run()
        {
            if (!mIsPlayingTrack)
                return;
            // At the end, the index and totals reset and the presenter receives
            // onTrackReplayFinish. mIsPlayingTrack is left true, so the chain stops only because
            // nothing is reposted, and a start of the same range then replays from index 0 over
            // the kept polyline.
            if (mTrackPosIndex >= mPointList.size())
            {
                resetTrackReplayInfo();
                mGoogleMapPresenter.getTrackReplayResultCallBack().onTrackReplayFinish();
                return;
            }
            if (mMarkerOverlay != null)
            {
                mMarkerOverlay.remove();
            }
            // flat(true) lays the marker on the map surface so it turns and tilts with the map;
            // the previous marker is removed first, so only one is shown.
            MarkerOptions option = new MarkerOptions().position(mPointList.get(mTrackPosIndex)).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_track_replay_point)).flat(true);
            mMarkerOverlay = mGoogleMap.addMarker(option);
            //刷新轨迹总长和总时长
            try
            {
                // From the second point on, each step adds the segment length in meters and the
                // record-time gap, so 08:00:00 to 08:00:30 adds 30000 ms, then reports both. A
                // parse failure is logged and playback still advances.
                if (mTrackPosIndex > 0)
                {
                    //轨迹长度
                    mTrackTotalLength += calculationByDistance(mPointList.get(mTrackPosIndex - 1), mPointList.get(mTrackPosIndex));
                    //轨迹时间
                    Date previousDate = mDateFormat.parse(mPoints.get(mTrackPosIndex - 1).getRecordTime());
                    Date currentDate = mDateFormat.parse(mPoints.get(mTrackPosIndex).getRecordTime());
                    mTrackTotalTime += (currentDate.getTime() - previousDate.getTime());
                    //轨迹回放结果回调
                    mGoogleMapPresenter.getTrackReplayResultCallBack().onTrackReplayResultCallBack(mTrackTotalLength, TrackReplayHelper.getDatePoor(mTrackTotalTime));
                }
            }
            catch (Exception e)
            {
                LogUtil.addError(e, TAG, "mDrawTrack");
            }
            mTrackPosIndex++;
            // With n points, the last marker appears (n-1) x 0.5 s after the first, and the finish
            // step follows half a second later.
            mHandler.postDelayed(TrackReplayGoogle.this.mDrawTrack, 500);
        }
    };

    /**
     * Returns meters between two points: a is the haversine of the central angle, c is that angle,
     * and the result is c times 6371 km. For 0.01 degrees of latitude at equal longitude, dLat and
     * c are about 0.00017453 rad, giving about 1.112 km, so 1111.9 m. Each call also logs the
     * value.
     */
    public double calculationByDistance(LatLng StartP, LatLng EndP)
    {
        int Radius = 6371;// radius of earth in Km
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        // km equals valueResult, and the method returns the meter value.
        double km = valueResult / 1;
        double meter = valueResult * 1000;
        double meterInDec = Double.valueOf(meter);
        Log.i("Radius Value", "" + valueResult + "   KM  " + km
                + " Meter   " + meterInDec);

        return meterInDec;
    }

    //endregion

    //region Override Method
    @Override
    public void setPresenter(Object presenter)
    {
    }

    @Override
    public void setPluginNotifyViewCallBack(IPluginNotifyMapView pluginNotifyViewCallBack)
    {
    }
    //endregion

    //region Private method

    private void resetTrackReplayInfo()
    {
        // Zeroes the step index and both totals, so the next counted step starts from the track's
        // beginning.
        this.mTrackPosIndex = 0;
        mTrackTotalLength = 0;
        mTrackTotalTime = 0;
    }
    //endregion
}
