/*
 * Backs the smooth-collection screen. It keeps the smoothing count, solve-type threshold and
 * sampling interval in a private SharedPreferences file, and checks a point's solve type against
 * the chosen threshold. While registered, a timed GPS listener started at the stored interval
 * passes each new location to the view. addPoint stores a location as a point on the layer manager
 * chosen by the map type and plays a short record sound. Map type and edit-layer geometry type are
 * set from outside before points are added.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.communication.object.GpsPoint;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.ISmoothCollectView;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.IGpsListener;
import com.meldara.gpsmanager.helper.PostDiffStatic;
import com.meldara.trackmanager.model.GpsData.PickMode;

public class SmoothCollectPresenterImpl implements ISmoothCollectPresenter {
	private ISmoothCollectView mSmoothCollectView;
	private Context mContext;
	/**
	 * Opened once in the constructor with a file name from a string resource; every setter and
	 * getter below goes through it.
	 */
	private SharedPreferences mSharedPreferences;

	/**
	 * Holds the pool created by the latest playCollectSound call; each pool is released by the
	 * handler shortly after it plays.
	 */
	private SoundPool soundPool;

	/**
	 * 0 routes points to BdLayerManager, 1 to GoogleLayerManager, and any other value to
	 * CollectHelper.
	 */
	private int mCurrentMapType;
	/**
	 * Null until setCurrentEditLayerType is called, and passed unchanged to the layer manager in
	 * addPoint.
	 */
	private GeoType mCurrentEditLayerType;
	
	public SmoothCollectPresenterImpl(Context context,
			ISmoothCollectView smoothCollectView) {
		mContext = context;
		this.mSmoothCollectView = smoothCollectView;
		// 在指定的文件中读取数据
		mSharedPreferences = mContext.getSharedPreferences(context.getString(
				R.string.fragment_smooth_collect_share_preferences_name),
				Context.MODE_PRIVATE);
	}

	@Override
	public void setSmoothCount(int smoothCount) {

		setSpIntvalue(mContext
				.getString(R.string.fragment_smooth_collect_share_preferences_smooth_count),
				smoothCount);
	}

	@Override
	public void setSolveTypeLimitIndex(int solveTypeIndex) {
		setSpIntvalue(mContext
				.getString(R.string.fragment_smooth_collect_share_preferences_solve_type_limit_index),
				solveTypeIndex);
	}

	@Override
	public int getSmoothCount() {

		// Defaults to 10 smoothing passes when nothing has been saved; the threshold defaults to 0
		// and the interval to 1.
		return this
				.getSpIntValue(
						mContext.getString(R.string.fragment_smooth_collect_share_preferences_smooth_count),
						10);
	}

	@Override
	public int getSolveTypeLimitIndex() {
		return this
				.getSpIntValue(
						mContext.getString(R.string.fragment_smooth_collect_share_preferences_solve_type_limit_index),
						0);
	}

	@Override
	public void setSmoothPickTimeInterval(int interval) {

		setSpIntvalue(mContext
				.getString(R.string.fragment_smooth_collect_share_preferences_smooth_time_interval),
				interval);
	}

	@Override
	public int getSmoothPickTimeInterval() {
		return this
				.getSpIntValue(
						mContext.getString(R.string.fragment_smooth_collect_share_preferences_smooth_time_interval),
						1);
	}

	@Override
	public int getCoordFormat() {
		return SystemSettingManager.getInstance().getCoordinateFormat();
	}

	@Override
	public boolean isGpsQualityValid(int limitSolveType, int smoothSolveType) {
		// Starts as true, so with the precision limit switched off, or with an unknown level, the
		// point passes.
		boolean flag = true;
		// 开启精度限制时，按阈值档位检查解算状态
		if (SystemSettingManager.getInstance().isIsOpenCollectPrecisionLimit()) {
			// Each level has its own pass rule. With level 3, a solve type of 6 fails and 4
			// passes. Levels 4 and 5 accept only the values they list, so with level 5 a type of 4
			// fails. An unknown level such as 7 accepts everything.
			switch (limitSolveType) {
			case 0:
				if (smoothSolveType <= 0) {
					flag = false;
				}
				break;
			case 1:
				if (smoothSolveType <= 1) {
					flag = false;
				}
				break;
			case 2:
				if (smoothSolveType <= 1 || smoothSolveType == 9) {
					flag = false;
				}
				break;
			case 3:
				if (smoothSolveType <= 2 || smoothSolveType == 6
						|| smoothSolveType == 8 || smoothSolveType == 9) {
					flag = false;
				}
				break;
			case 4:
				flag = smoothSolveType == 4 || smoothSolveType == 7
						|| smoothSolveType == 126;
				break;
			case 5:
				flag = smoothSolveType == 7 || smoothSolveType == 126;
				break;
			default:
				break;
			}
		}
		return flag;
	}

	@Override
	public void saveRspPoint(GpsPoint p,GpsPoint rspPoint) {
		PostDiffStatic.getInstance(mContext).saveRspPoint(p,rspPoint);
	}

	
	@Override
	public void addPoint(GpsLocation location) {
		// 添加采集点
		CoordinatePoint coordinatePoint = CoordinatePoint
				.convert(location);
		coordinatePoint.recordType = PickMode.Smooth.getByte();
		// The layer name is whatever layer CollectHelper currently reports as being edited.
		coordinatePoint.layerName = CollectHelper.getInstance()
				.getCurrentEditLayer();
		// 平滑采集的点，使用大地坐标
		coordinatePoint.longitude = location.L;
		coordinatePoint.latitude = location.B;
		coordinatePoint.altitude = location.H;
		// Same routing as offset picking, but it passes the stored edit-layer type rather than
		// always a point.
		if (mCurrentMapType == 0) {
			BdLayerManager.getInstance().addPoint(coordinatePoint,mCurrentEditLayerType);
		} else if (mCurrentMapType == 1) {
			GoogleLayerManager.getInstance().addPoint(coordinatePoint,mCurrentEditLayerType);
		} else {
			CollectHelper.getInstance().addPoint(coordinatePoint,mCurrentEditLayerType);
		}
		
		playCollectSound();
	}

	Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries a SoundPool to release on the main thread.
            switch (msg.what) {
                case 1:
                    ((SoundPool) msg.obj).release();
                    break;
            }
        }
    };
	private IGpsListener.ITimeListener mTimeListener = new IGpsListener.ITimeListener() {
		@Override
		public void onLocationChanged(GpsLocation location) {
		    // Updates arriving with no view or no location are dropped.
		    if (mSmoothCollectView == null || location == null) {
                return;
            }
			mSmoothCollectView.onLocationChange(location);
		}
	};
	
	private void setSpIntvalue(String key, int value) {
		// apply writes asynchronously, so getInt sees the new value at once while the file on disk
		// is updated later.
		mSharedPreferences.edit().putInt(key, value).apply();
	}

	private int getSpIntValue(String key, int defaultValue) {
		return this.mSharedPreferences.getInt(key, defaultValue);
	}

	/**
	 * 播放记录声音
	 */
	private void playCollectSound() {
		// A new pool is built for each sound; loading is asynchronous, so playback starts only in
		// onLoadComplete.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(mContext, R.raw.record, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId,
                    int status) {
                pool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
                Message m = new Message();
                m.what = 1;
                m.obj = pool;
                // Release is delayed 200 ms so the sound can start before the pool is freed.
                handler.sendMessageDelayed(m, 200);
            }
        });
	}
	
	/**
	 * 注册时间距离监听回调
	 */
	@Override
	public void registerGpsLocationListener() {
		// The interval is read at registration, so a changed interval applies only after
		// unregistering and registering again.
		GpsManager.getInstance().startTimeLocation(getSmoothPickTimeInterval(), mTimeListener);
	}
	/**
	 * 注销时间距离监听回调
	 */
	@Override
	public void unRegisterGpsLocationListener() {
		GpsManager.getInstance().endTimeLocation(mTimeListener);
	}

	/**
	 * 获得天线高开启状态
	 */
	@Override
	public boolean isEnableAntennaHeight() {
		return SystemSettingManager.getInstance().isAntennaHeightEnable();
	}
	/**
	 * 获得相位中心高
	 */
	@Override
	public double getAntennaHeight() {
		// Returns 0 when antenna height is disabled, whatever height is stored.
		return isEnableAntennaHeight() ? SystemSettingManager.getInstance().getAntennaHeight() : 0;
	}
	@Override
	public void setCurrentEditLayerType(GeoType type) {
		mCurrentEditLayerType = type;
	}
	private GeoType getCurrentEditLayerGeoType(int intType){
        GeoType curType = GeoType.Type_Unknown;
        if(intType == GeoType.Type_Unknown.toInt()){
            curType = GeoType.Type_Unknown;
        }else if(intType == GeoType.Type_Point.toInt()){
            curType = GeoType.Type_Point;
        }else if(intType == GeoType.Type_Polyline.toInt()){
            curType = GeoType.Type_Polyline;
        }else if(intType == GeoType.Type_Polygon.toInt()){
            curType = GeoType.Type_Polygon;
        }else{
            curType = GeoType.Type_Note;
        }
        return curType;
    }
	@Override
	public void setCurrentMapType(int currentMapType) {
		mCurrentMapType = currentMapType;
	}
}
