/*
 * Replays a stored track on a Baidu map by stepping a marker along it every 500 ms while reporting
 * running distance and elapsed time. startPlayTrack either resumes a paused replay of the same
 * time range, or clears the old one, queries the points, converts them to Baidu coordinates and
 * passes them to drawTrack. drawTrack adds the polyline and starts the mDrawTrack chain on
 * mHandler, which reposts itself until it passes the last point. pausePlayTrack and exitPlayTrack
 * end the chain by clearing mIsPlayingTrack. mPoints and mPointList share indexes, so one index
 * gives both a record time and a map position.
 */
package com.meldara.gis.mapmanager.view.trackreplay;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.meldara.gis.mapmanager.Interface.map.IPluginNotifyMapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPlugTrackReplayView;
import com.meldara.gis.mapmanager.R;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.helper.TrackPoint;
import com.meldara.trackmanager.model.helper.TrackReplayHelper;
import com.meldara.utils.CoordinateTransformUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 1、功能描述：轨迹回放，百度
 */

public class TrackReplayBd implements IPlugTrackReplayView
{
    private static final String TAG = TrackReplayBd.class.getSimpleName();

    //region Variables
    private Context mContext;
    private MapView mMapView;
    private ISupportMapPresenter mBdMapPresenter;
    private boolean mIsPlayingTrack;//是否正在播放轨迹
    /**
     * Index of the next point the marker moves to; it is kept across a pause so a resume continues
     * from there.
     */
    private int mTrackPosIndex = 0;//当前轨迹回放位置
    private List<LatLng> mPointList;//要绘制的点集合
    private Overlay mPointOverlay;//移动的覆盖物
    private Overlay mPolylineOverlay;//移动的线覆盖
    private double mTrackTotalLength;//轨迹总长度
    private long mTrackTotalTime;//轨迹总时长
    private List<TrackPoint> mPoints;//轨迹点集合
    private String mStartTime;//当前轨迹开始时间
    private String mEndTime;//当前轨迹结束时间
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //endregion

    //region Construct

    /**
     * Constructor
     */
    public TrackReplayBd(Context context, ISupportMapView mapView, ISupportMapPresenter presenter)
    {
        mContext = context;
        mMapView = (MapView) mapView.getMapView();
        mBdMapPresenter = presenter;
    }
    //endregion

    //region Method
    @Override
    public void setPresenter(Object presenter)
    {
    }

    @Override
    public void setPluginNotifyViewCallBack(IPluginNotifyMapView pluginNotifyViewCallBack)
    {
    }

    @Override
    public void pausePlayTrack()
    {
        // Only the flag changes; the already scheduled step sees it and returns without reposting,
        // leaving the index and totals in place for a resume.
        if (mIsPlayingTrack)
            mIsPlayingTrack = !mIsPlayingTrack;
    }

    @Override
    public void startPlayTrack(String startTime, String endTime)
    {
        // Dropping any pending step first means only one mDrawTrack chain runs, even if start is
        // called while already playing.
        mHandler.removeCallbacks(mDrawTrack);
        // This is the resume path: an existing polyline of the same time range with an index
        // inside the list continues without a new query. After exitPlayTrack the list is empty, so
        // this check fails and a fresh query runs.
        if (mPolylineOverlay != null && mTrackPosIndex >= 0 && mTrackPosIndex < mPointList.size()
                && TextUtils.equals(startTime, mStartTime) && TextUtils.equals(endTime, mEndTime))
        {
            // The resume test needs a polyline, so a single-point track is queried again on every
            // start. After a finished replay, the index is back at 0 and the list is kept, so the
            // same range replays from the start.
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
                // WGS84ToBD09 takes longitude then latitude and returns them in that order, while
                // LatLng wants latitude first, hence the swapped indexes.
                double[] bds = CoordinateTransformUtil.WGS84ToBD09(mPoints.get(i).getLng(), mPoints.get(i).getLat());
                LatLng p = new LatLng(bds[1], bds[0]);
                mPointList.add(p);
            }
            drawTrack(mPointList);
        }
    }

    @Override
    public void exitPlayTrack()
    {
        if (mIsPlayingTrack)
            mIsPlayingTrack = false;
        if (mPointOverlay != null)
            mPointOverlay.remove();
        if (mPolylineOverlay != null)
            mPolylineOverlay.remove();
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
        // A polyline is added only for two or more points; a single point still plays, showing
        // just the marker for one step.
        if (recordList.size() > 1)
        {
            //绘制线覆盖物
            OverlayOptions polylineOption = new PolylineOptions().points(recordList).color(Color.GREEN).width(5);
            mPolylineOverlay = this.mMapView.getMap().addOverlay(polylineOption);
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
            // Reaching the end stops the chain, zeroes the index and totals, and notifies the
            // presenter; the polyline stays on the map.
            if (mTrackPosIndex >= mPointList.size())
            {
                mIsPlayingTrack = false;
                resetTrackReplayInfo();
                mBdMapPresenter.getTrackReplayResultCallBack().onTrackReplayFinish();
                return;
            }
            // The marker is re-created on each step: the previous one is removed and a new one is
            // added at the current point.
            if (mPointOverlay != null)
            {
                mPointOverlay.remove();
            }
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.img_track_replay_point);
            OverlayOptions option = new MarkerOptions().position(mPointList.get(mTrackPosIndex)).icon(bitmap);
            mPointOverlay = mMapView.getMap().addOverlay(option);
            //刷新轨迹总长和总时长
            try
            {
                // Totals grow one segment at a time: the distance between the previous and current
                // map points, and the gap between their record times, so 10:00:00 to 10:00:05 adds
                // 5000 ms. The first point adds nothing and sends no result.
                if (mTrackPosIndex > 0)
                {
                    //轨迹长度
                    mTrackTotalLength += DistanceUtil.getDistance(mPointList.get(mTrackPosIndex - 1), mPointList.get(mTrackPosIndex));
                    //轨迹时间
                    Date previousDate = mDateFormat.parse(mPoints.get(mTrackPosIndex - 1).getRecordTime());
                    Date currentDate = mDateFormat.parse(mPoints.get(mTrackPosIndex).getRecordTime());
                    mTrackTotalTime += (currentDate.getTime() - previousDate.getTime());
                    //轨迹回放结果回调
                    mBdMapPresenter.getTrackReplayResultCallBack().onTrackReplayResultCallBack(mTrackTotalLength, TrackReplayHelper.getDatePoor(mTrackTotalTime));
                }
            }
            catch (Exception e)
            {
                // A parse failure skips the time and the result callback for this step but keeps
                // the distance already added, and playback still advances.
                LogUtil.addError(e, TAG, "mDrawTrack");
            }
            mTrackPosIndex++;
            // With n points, the last marker appears (n-1) x 0.5 s after the first, and the finish
            // step follows half a second later.
            mHandler.postDelayed(TrackReplayBd.this.mDrawTrack, 500);
        }
    };
    //endregion

    private void resetTrackReplayInfo()
    {
        this.mTrackPosIndex = 0;
        mTrackTotalLength = 0;
        mTrackTotalTime = 0;
    }

}
