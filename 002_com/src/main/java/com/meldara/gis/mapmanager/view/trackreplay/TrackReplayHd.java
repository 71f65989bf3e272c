/*
 * Replays recorded track points through a Runnable on a Handler: each step redraws the moving
 * point and reposts itself until the points run out. startPlayTrack queries the points for a time
 * range, draws the whole line once and starts the chain. For the same range with a paused or
 * unfinished replay, it restarts the chain at the saved index instead. The only brake is
 * mIsPlayingTrack: pause and exit clear it, and the next step returns without reposting. Each step
 * reports the running length and time to the presenter's callback.
 */
package com.meldara.gis.mapmanager.view.trackreplay;

import EMap.OV_MapView.OV_MapView;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meldara.gis.mapmanager.Interface.map.IPluginNotifyMapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPlugTrackReplayView;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.helper.TrackPoint;
import com.meldara.trackmanager.model.helper.TrackReplayHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 1、功能描述：轨迹回放，EMap engine map. The track is drawn by a TrackPolylineReplayLayer and the
 * moving point by a TrackPointRelayLayer, one step each 500 ms, like the Baidu and Google replays.
 */
public class TrackReplayHd implements IPlugTrackReplayView
{
    private static final String TAG = TrackReplayHd.class.getSimpleName();

    private Context mContext;
    private OV_MapView mMapView;
    private ISupportMapPresenter mMapPresenter;
    private boolean mIsPlayingTrack;//是否正在播放轨迹
    private int mTrackPosIndex = 0;//当前轨迹回放位置
    private TrackPointRelayLayer mPointOverlay;//移动的覆盖物
    private TrackPolylineReplayLayer mPolylineOverlay;//线覆盖物
    private double mTrackTotalLength;//轨迹总长度
    private long mTrackTotalTime;//轨迹总时长
    private List<TrackPoint> mPoints;//轨迹点集合
    private String mStartTime;//当前轨迹开始时间
    private String mEndTime;//当前轨迹结束时间
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Created with the constructing thread's looper, so every replay step runs on that thread.
     */
    private Handler mHandler = new Handler();

    public TrackReplayHd(Context context, ISupportMapView mapView, ISupportMapPresenter presenter)
    {
        mContext = context;
        mMapView = (OV_MapView) mapView.getMapView();
        mMapPresenter = presenter;
    }

    @Override
    public void setPresenter(Object presenter)
    {
    }

    @Override
    public void setPluginNotifyViewCallBack(IPluginNotifyMapView pluginNotifyViewCallBack)
    {
    }

    @Override
    public void startPlayTrack(String startTime, String endTime)
    {
        // Removing any pending step first keeps a second call from running two chains at once.
        mHandler.removeCallbacks(mDrawTrack);
        // Resumes only for the same time range, with a line still drawn and a valid index. A
        // one-point track has no line, so it is always queried again.
        if (mPolylineOverlay != null && mPoints != null && mTrackPosIndex >= 0 && mTrackPosIndex < mPoints.size()
                && TextUtils.equals(startTime, mStartTime) && TextUtils.equals(endTime, mEndTime))
        {
            mIsPlayingTrack = true;
            mHandler.post(mDrawTrack);
            return;
        }
        exitPlayTrack();
        mStartTime = startTime;
        mEndTime = endTime;
        mPoints = TrackReplayHelper.queryAllTrackPoints(startTime, endTime);
        if (mPoints == null || mPoints.size() < 1)
            return;
        if (mPoints.size() > 1)
        {
            mPolylineOverlay = new TrackPolylineReplayLayer(mContext, mMapView, mPoints);
            mMapView.addOverlay(mPolylineOverlay);
        }
        mIsPlayingTrack = true;
        mTrackPosIndex = 0;
        mHandler.post(mDrawTrack);
    }

    @Override
    public void pausePlayTrack()
    {
        if (mIsPlayingTrack)
            mIsPlayingTrack = false;
    }

    @Override
    public void exitPlayTrack()
    {
        // Clearing the flag stops the pending step when it runs. The step itself stays posted on
        // the Handler.
        mIsPlayingTrack = false;
        if (mPointOverlay != null)
            mMapView.removeOverlay(mPointOverlay);
        if (mPolylineOverlay != null)
            mMapView.removeOverlay(mPolylineOverlay);
        mPointOverlay = null;
        mPolylineOverlay = null;
        if (mPoints != null && mPoints.size() > 0)
            mPoints.clear();
        resetTrackReplayInfo();
        mMapView.invalidate();
    }

    private Runnable mDrawTrack = new Runnable()
    {
        @Override
        public void run()
        {
            if (!mIsPlayingTrack)
                return;
            // Past the last point, the index and totals are reset before completion is reported. A
            // later start of the same range then replays from the first point without a new query.
            if (mTrackPosIndex >= mPoints.size())
            {
                mIsPlayingTrack = false;
                resetTrackReplayInfo();
                mMapPresenter.getTrackReplayResultCallBack().onTrackReplayFinish();
                return;
            }
            // Only one moving point is on the map at a time, because the previous step's overlay
            // is removed before the next is added.
            if (mPointOverlay != null)
                mMapView.removeOverlay(mPointOverlay);
            mPointOverlay = new TrackPointRelayLayer(mContext, mMapView, mPoints.get(mTrackPosIndex));
            mMapView.addOverlay(mPointOverlay);
            mMapView.invalidate();
            try
            {
                // Totals grow per segment from the second point on: records at 10:00:00 and
                // 10:00:05 add 5000 ms. A time that fails to parse is logged and skips that step's
                // callback, but the length already added stays and the replay continues.
                if (mTrackPosIndex > 0)
                {
                    mTrackTotalLength += distance(mPoints.get(mTrackPosIndex - 1), mPoints.get(mTrackPosIndex));
                    Date previousDate = mDateFormat.parse(mPoints.get(mTrackPosIndex - 1).getRecordTime());
                    Date currentDate = mDateFormat.parse(mPoints.get(mTrackPosIndex).getRecordTime());
                    mTrackTotalTime += (currentDate.getTime() - previousDate.getTime());
                    mMapPresenter.getTrackReplayResultCallBack().onTrackReplayResultCallBack(mTrackTotalLength, TrackReplayHelper.getDatePoor(mTrackTotalTime));
                }
            }
            catch (Exception e)
            {
                LogUtil.addError(e, TAG, "mDrawTrack");
            }
            mTrackPosIndex++;
            mHandler.postDelayed(TrackReplayHd.this.mDrawTrack, 500);
        }
    };

    /**
     * Great-circle distance in metres between two track points (degrees), on a 6371 km sphere.
     */
    private double distance(TrackPoint p0, TrackPoint p1)
    {
        // Haversine form. Two points 0.001° apart in latitude on one meridian give dLat ≈ 1.745e-5
        // rad and about 111 m.
        double lat1 = Math.toRadians(p0.getLat());
        double lat2 = Math.toRadians(p1.getLat());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(p1.getLng() - p0.getLng());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    private void resetTrackReplayInfo()
    {
        this.mTrackPosIndex = 0;
        mTrackTotalLength = 0;
        mTrackTotalTime = 0;
    }
}
