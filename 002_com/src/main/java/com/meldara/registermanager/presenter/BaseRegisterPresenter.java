/*
 * Shared base for the registration presenters. It keeps a time value, exposes the trial-mode
 * preferences, and leaves register and getRegisterInfo to subclasses. Construction starts GPS
 * location updates and schedules one system-time update two seconds later. Whichever update
 * arrives first while the static first-time flag is set goes to the view through the callback from
 * setGpsTimeCallBack; later updates only change the stored time. setIsFirstTimeCallBack re-arms
 * that single notification for all instances, and unregisterLocationManager stops the GPS updates.
 */
package com.meldara.registermanager.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.meldara.gpsmanager.helper.LicenceInfo;
import com.meldara.log.LogUtil;
import com.meldara.registermanager.RegisterHelper;
import com.meldara.registermanager.view.IRegisterView;

import java.util.Calendar;
import java.util.Date;

/**
 * 类名： BaseRegisterPresenter
 * <br>功能描述: 注册基类
 */
public abstract class BaseRegisterPresenter implements IRegisterPresenter {

    /**
     * Context对象
     */
    protected Context mContext;
    private LocationManager mLocationManager;
    /**
     * LicenceInfo对象
     */
    protected LicenceInfo mLicenceInfo;
    /**
     * IRegisterView接口对象
     */
    protected IRegisterView mView;
    /**
     * 是否第一次回调获取GPS时间
     */
    private static boolean isFirstTimeCallBack = true;
    /**
     * OnGpsTimeCallBack对象
     */
    private RegisterHelper.OnGpsTimeCallBack mOnGpsTimeCallBack;

    /**
     * LocationListener对象，当定位发生变化时回调并更新GPS时间
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each GPS fix replaces the stored time with the fix's time in milliseconds.
            updateTime(location.getTime());
            LogUtil.d("轨迹新版","google");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Starts at the system time of construction, so getGPSTime has a value even before any update.
     */
    private long mGpsTime = Calendar.getInstance().getTimeInMillis();

    /**
     * Runnable对象，用系统时间更新时间
     */
    private Runnable mGpsTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted only once, from the constructor; it overwrites the stored time with system
            // time even if a GPS fix arrived first.
            updateTime(Calendar.getInstance().getTimeInMillis());
        }
    };
    /**
     * Created on the constructing thread, which therefore needs a Looper; the delayed runnable
     * runs on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * 功能描述：构造函数
     *
     * @param context  Context
     * @param iregView IRegisterView接口对象
     */
    public BaseRegisterPresenter(Context context, IRegisterView iregView) {
        mView = iregView;
        mContext = context;
        mLicenceInfo = new LicenceInfo();
        // Listener registration happens inside the constructor with zero minimum time and
        // distance, so the location service and its permission must be available when a presenter
        // is built.
        initGpsLocation();
        //2秒后以系统时间更新时间
        mHandler.postDelayed(mGpsTimeRunnable, 2000);
    }

    /**
     * 功能描述：初始化定位管理器
     */
    private void initGpsLocation() {
        // 获取Location Manager对象
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // 注册定位事件监听器
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
    }

    @Override
    public abstract boolean register(Object registerCode);

    @Override
    public void resetTrialMode() {
        // The preferences file is named after the context's class, so with RegisterMainActivity as
        // context these are the entries its trial callback writes; both are reset to false and
        // zero.
        SharedPreferences preferences = mContext.getSharedPreferences(mContext.getClass().getSimpleName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean("Is_Trial_Mode", false).apply();
        preferences.edit().putFloat("Trial_Mode_Spend_Time", 0).apply();

    }

    @Override
    public double getTrialSpendTime() {
        SharedPreferences preferences = mContext.getSharedPreferences(mContext.getClass().getSimpleName(), Context.MODE_PRIVATE);
        // Zero when no trial time has been stored.
        float spendTime = preferences.getFloat("Trial_Mode_Spend_Time", 0);
        return spendTime;
    }

    @Override
    public abstract LicenceInfo getRegisterInfo();

    @Override
    public Date getGPSTime() {
        Calendar calendar = Calendar.getInstance();
        // Converts the stored milliseconds to a Date on each call.
        calendar.setTimeInMillis(mGpsTime);
        Date currentDate = calendar.getTime();
        return currentDate;
    }

    @Override
    public void unregisterLocationManager() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * 功能描述：在界面上更新GPS时间
     *
     * @param gpsTime GPS时间
     */
    private void updateTime(long gpsTime) {
        mGpsTime = gpsTime;
        // The flag is static, so only the first update after a reset notifies, across all
        // presenter instances; setGpsTimeCallBack must already have been called when that update
        // arrives.
        if (isFirstTimeCallBack) {
            isFirstTimeCallBack = false;
            // 将GPS时间传递到界面
            mOnGpsTimeCallBack.onGpsTimeCallBack(getGPSTime());
        }
    }

    @Override
    public void setGpsTimeCallBack(RegisterHelper.OnGpsTimeCallBack onGpsTimeCallBack) {
        mOnGpsTimeCallBack = onGpsTimeCallBack;
    }

    @Override
    public void setIsFirstTimeCallBack() {
        isFirstTimeCallBack = true;
    }
}
