/*
 * Records GPS fixes as track points and stores them in the local database. startRecord subscribes
 * iTimeListener with the current interval. gps2Track turns each fix into a TrackInfo, and
 * convertToBd parks it in mHashMap under a fresh key. The point is then either posted straight to
 * mHandler if it is already converted, or handed to a LngLatTransThread that posts its result
 * back. On the main looper, dealTransResult fills in the Baidu coordinates, inserts the point
 * through dbDataControl and drops the key. Inserts need a TrackInfoBll from setBllFactory; until
 * then dbDataControl returns false and handled points are lost.
 */
package com.meldara.gis.systemsetting.presenter.track;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.bll.TrackInfoBll;
import com.meldara.gis.hiqiipe.entity.TrackInfo;
import com.meldara.gis.systemsetting.model.track.DBControlType;
import com.meldara.gis.systemsetting.model.track.DBObjectInfo;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.IGpsListener;
import com.meldara.log.LogUtil;
import com.meldara.utils.SystemHelper;

import java.util.Date;
import java.util.HashMap;

public class ITrackSettingPresenterImpl implements ITrackSettingPresenter {
    private static final String TAG = ITrackSettingPresenterImpl.class.getSimpleName();
    /**
     * Passed to the GPS manager only in startRecord, so a changed value applies from the next
     * start.
     */
    private float mInterval = 15;
    private static final String LOCATION_LISTENER = "LocationListener";
    /**
     * User id written into every new point; the account callback replaces it.
     */
    private String mUserId = "demo";
    private BllFactory mBllFactory;
    /**
     * Set only by the first constructor call and returned by getInstance.
     */
    private static ITrackSettingPresenter mInstance;
    private static GpsManager mGpsManagerInstance;
    private Context mContext;
    /**
     * 最近一次收到定位数据的时间
     */
    private Date receivedDataTime;
    /**
     * 标示是否正在记录轨迹数据
     */
    private static boolean mIsRecording = false;
    /**
     * Holds points between convertToBd and dealTransResult, keyed by the id that travels with the
     * handler message; each handled message removes its entry.
     */
    private HashMap<String, TrackInfo> mHashMap;
    private ITimerPresenter mITimerPresenter;
    private static final int GET_TRANS_CODE = 1;
    private static final int HAS_TRANSFORMED_CODE = 3;
    /**
     * Bound to the main looper, so conversion results are handled and inserted on the main thread
     * whichever thread sent them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_TRANS_CODE:
                case HAS_TRANSFORMED_CODE:
                    //获取转换后数据，并存储到数据库
                    dealTransResult(msg);
                    break;
            }
        }
    };

    private static TrackInfoBll mTrackInfoBll;

    public static ITrackSettingPresenter getInstance() {
        return mInstance;
    }

    /**
     * Only the first instance is set up; a later construction leaves its context, map and timer
     * null and does not replace the singleton.
     */
    public ITrackSettingPresenterImpl(Context context) {
        if (null == mInstance) {
            mContext = context;
            mGpsManagerInstance = GpsManager.getInstance();
            mInstance = this;
            mITimerPresenter = new ITimerPresenterImpl(mHandler, 10, true);
            mHashMap = new HashMap<>();
        }
    }


    /**
     * Returns false when GPS is disabled or the subscription throws.
     */
    @Override
    public boolean startRecord() {
        boolean rc = false;
        if (SystemHelper.getIsGpsEnable(mContext)) {
            try {
                mIsRecording = true;
                mGpsManagerInstance.startTimeLocation(mInterval, iTimeListener);
                rc = true;
            } catch (Exception e) {
                rc = false;
                e.printStackTrace();
            }
        } else {
            rc = false;
        }
        return rc;
    }

    /**
     * Returns false without touching the GPS manager unless the shared recording flag is set; the
     * flag is static, so it spans all instances.
     */
    @Override
    public boolean stopRecord() {
        boolean rc = false;
        if (mIsRecording && null != mGpsManagerInstance) {
            try {
                mGpsManagerInstance.endTimeLocation(iTimeListener);
                mIsRecording = false;
                rc = true;
            } catch (Exception e) {
                rc = false;
                e.printStackTrace();
            }
        }
        return rc;
    }

    /**
     * Float.compare keeps values under 1.0 out: 0.5 leaves the default 15 in place, while 2.0
     * replaces it.
     */
    @Override
    public void setInterval(float interval) {
        if (Float.compare(interval, 1.0f) >= 0) {
            mInterval = interval;
        }
    }

    @Override
    public float getInterval() {
        return mInterval;
    }

    @Override
    public boolean getIsRecording() {
        return mIsRecording;
    }

    @Override
    public void setBDTransParameters(String key, String BDTransParameters) {

    }

    @Override
    public void convertToBd(TrackInfo trackInfo) {
        //生成唯一ID
        String key = ResHelper.getUUID();
        // Every point passes through the map and the handler, so the database insert always runs
        // on the main thread.
        mHashMap.put(key, trackInfo);

        // Points that already carry Baidu coordinates skip the conversion thread.
        if (trackInfo.getIsConverted()) {
            //发送通知，已转换
            Message msg = new Message();
            msg.what = HAS_TRANSFORMED_CODE;
            msg.obj = key;
            mHandler.sendMessage(msg);
        } else {
            // With false the thread skips the network check and converts locally with the map SDK;
            // its reply carries GET_TRANS_CODE and the key.
            new LngLatTransThread(mContext, mHandler, GET_TRANS_CODE, key, trackInfo.getLongitude(), trackInfo.getLatitude(), false).start();
        }
    }

    /**
     * Returns false when no TrackInfoBll is set, when the argument is null, or when the type is
     * neither Insert nor Update; Update writes only the fields named by getFieldName.
     */
    @Override
    public boolean dbDataControl(DBObjectInfo<TrackInfo> dbObjectInfo) {
        boolean result = false;
        if (mTrackInfoBll != null && dbObjectInfo != null) {
            DBControlType controlType = dbObjectInfo.getDbControlType();
            TrackInfo trackInfo = dbObjectInfo.getObject();
            //更新时只修改指定字段的内容
            String[] propertyFilter = dbObjectInfo.getFieldName();
            switch (controlType) {
                case Insert:
                    result = mTrackInfoBll.save(trackInfo);
                    break;
                case Update:
                    result = mTrackInfoBll.update(trackInfo, propertyFilter);
                    break;
            }
        }
        return result;
    }

    private void dealTransResult(Message msg) {
        switch (msg.what) {
            case GET_TRANS_CODE:
                //读取转换线程返回的结果
                Bundle bundle = msg.getData();
                String key = bundle.getString(LngLatTransThread.getTagUUId());
                double[] results = bundle.getDoubleArray(LngLatTransThread.getTagTransResult());
                //更新缓存中的轨迹数据并存储到数据库
                TrackInfo trackInfo = mHashMap.get(key);

                if (trackInfo != null) {
                    if (results != null) {
                        // Both values must be nonzero for the point to count as converted; the
                        // thread sends [0.0, 0.0] on failure, so the point is saved with
                        // IsConverted false and Baidu coordinates of 0.
                        if (results[0] != 0.0 && results[1] != 0.0) {
                            //获取到数据，说明转换过
                            trackInfo.setIsConverted(true);
                        } else {
                            trackInfo.setIsConverted(false);
                        }
                        trackInfo.setBdLongitude(results[0]);
                        trackInfo.setBdLatitude(results[1]);
                    }
                    // Every handled point becomes a new row; nothing here updates an existing one.
                    DBObjectInfo<TrackInfo> dbObjectInfo = new DBObjectInfo<>(DBControlType.Insert, trackInfo);
                    dbDataControl(dbObjectInfo);
                }
                // Removed whether or not the insert succeeded, so a failed insert is not retried.
                mHashMap.remove(key);
                break;
            case HAS_TRANSFORMED_CODE:
                //已转换的数据，不需要再做坐标转换
                String key1 = (String) msg.obj;
                TrackInfo trackInfo1 = mHashMap.get(key1);
                if (null != trackInfo1) {
                    DBObjectInfo<TrackInfo> dbObjectInfo = new DBObjectInfo<>(DBControlType.Insert, trackInfo1);
                    dbDataControl(dbObjectInfo);
                }
                mHashMap.remove(key1);
                break;
        }
    }

    /**
     * A null factory keeps any earlier TrackInfoBll; that field is static and shared by all
     * instances.
     */
    @Override
    public void setBllFactory(BllFactory businessFactory) {
        mBllFactory = businessFactory;
        if (null != mBllFactory) {
            mTrackInfoBll = mBllFactory.getTrackInfoBll();
        }
    }

    @Override
    public Date getReceivedDataTime() {
        return receivedDataTime;
    }

    // <editor-fold desc="属性、操作与状态变化事件监听器">

    /**
     * 属性、操作与状态变化事件监听器
     * 创建监听
     */
    private IGpsListener.ITimeListener iTimeListener = new IGpsListener.ITimeListener() {
        @Override
        public void onLocationChanged(GpsLocation location) {
            //获取经纬度，进行坐标系转换，并记录转换后的经纬度
            convertToBd(gps2Track(location));
            // Stamped once the point is queued for conversion, not when it reaches the database.
            receivedDataTime = new Date();
        }
    };

    // </editor-fold> 属性、操作与状态变化事件监听器

    /**
     * GPS与轨迹数据的转换
     *
     * @param location
     * @return 转换后的轨迹数据
     */
    private TrackInfo gps2Track(GpsLocation location) {
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setUserId(mUserId);
        // L and B arrive in radians and are stored in degrees: 0.5 rad becomes about 28.65.
        trackInfo.setLongitude(Math.toDegrees(location.L));
        trackInfo.setLatitude(Math.toDegrees(location.B));
        // Baidu coordinates stay 0 until dealTransResult fills them in.
        trackInfo.setBdLongitude(0);
        trackInfo.setBdLatitude(0);
        trackInfo.setH(location.H);
        trackInfo.setAzi(location.AziMagneticNorth);
        trackInfo.setAntH(location.Undulation);
        trackInfo.setUTCTime(location.Utc);
        trackInfo.setHDOP(location.HDop);
        trackInfo.setSolType(location.Quality);
        trackInfo.setIsConverted(false);
        //跟上传和不上传有关系
        trackInfo.setIsUpload(TrackUploadState.UnUpload.toInt());

        return trackInfo;
    }

    /**
     * An account change affects only points created afterwards; points already waiting in the map
     * keep the old id.
     */
    private OnTrackUploadAccountChangCallBack mOnTrackUploadAccountChangCallBack = new OnTrackUploadAccountChangCallBack() {
        @Override
        public void onAccountChangeCallBack(String account) {
            LogUtil.d("轨迹新版", "回到设置p层");
            mUserId = account;
        }
    };

    @Override
    public OnTrackUploadAccountChangCallBack getOnTrackUploadAccountChangCallBack() {
        return mOnTrackUploadAccountChangCallBack;
    }
}
