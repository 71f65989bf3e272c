/*
 * Application class that sets up crash handling, update checks, logging and the map and location
 * SDKs at process start. It also offers static helpers that start GNSS positioning with the
 * last-used differential server. The constructor stores the instance for getInstance. onCreate
 * installs UnExpectExceptionHandler, picks a user id (the default device's machine number, or else
 * the DeviceManager device id), and passes it to Bugly's crash report and to the log system on
 * external storage. initGpsManager works only when no device is connected: it feeds
 * getLastDiffServerInfo into GPSUtilHelper, registers a result listener, then starts GpsManager.
 */
package com.meldara.application;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.WebFactory;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.GNSSDevice;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.BdLocationManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.hiqiipe.R;
import com.meldara.utils.U;

import java.io.File;
import java.util.Date;

public class ZhdGisApplication extends MultiDexApplication {
    /**
     * Copied into Beta.autoCheckUpgrade in onCreate, before Bugly.init runs.
     */
    private boolean isAutoCheckSoftwareUpdate = true;
    private static ZhdGisApplication mApplication = null;
    private static UnExpectExceptionHandler mUnExpectHandler;
    /**
     * Set in the constructor, so getInstance returns this object from then on, including during
     * attachBaseContext.
     */
    public ZhdGisApplication(){
        mApplication = this;
    }
    public static ZhdGisApplication getInstance(){
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        U.BuildType = "release";
        // Installed before anything else, so exceptions thrown by the remaining initialisation
        // reach it.
        mUnExpectHandler = UnExpectExceptionHandler.getInstance();
        mUnExpectHandler.init(getApplicationContext());
        String strUID;
        // The machine number is used only when a default device exists and its number is
        // non-empty. With no default device, for example, the id comes from
        // DeviceManager.getDeviceID.
        if(GNSSDevice.getDefualtDevice() !=null && !TextUtils.isEmpty(GNSSDevice.getDefualtDevice().getMachineNum())){
            strUID = GNSSDevice.getDefualtDevice().getMachineNum();
        } else {
            strUID = DeviceManager.getDeviceID(this);
        }
        Beta.autoCheckUpgrade = isAutoCheckSoftwareUpdate;
        Bugly.init(getApplicationContext(), getString(R.string.soft_update_bugly_appid), false);
		CrashReport.setUserId(strUID);
        // Log directory is the external storage root plus the app_name_dir string resource. Both
        // log systems below write there.
        String strLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + getString(com.meldara.dam.R.string.app_name_dir);
        // An exception here is printed and startup continues. Any init in this block after the
        // failing one is skipped.
        try {
            com.meldara.log.LogUtil.init(getApplicationContext(), strUID, "com.meldara.log.db.DbLogManager",strLogPath, "log.qpe");
            com.meldara.gpsmanager.rio.LogUtil.init(getApplicationContext(),new File(strLogPath));
            NotifySystemScanFile.init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastHelper.init(getApplicationContext());

        SDKInitializer.initialize(this);
        new BdLocationManager(getApplicationContext());
        new WebFactory(getApplicationContext());

    }

    /**
     * MultiDex支持
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded when onCreate executes.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 未连接设备时，先设置差分服务信息和操作监听，再调用GpsManager.start
     * @param context
     * @return GpsManager不可用时返回false
     */
    public static boolean initGpsManager(Context context){
        // The unbraced outer if makes the whole inner if/else apply only when no device is
        // connected. A connected device therefore skips everything and returns true; false comes
        // only from a null GpsManager.
        boolean result = true;

        if(!DeviceManager.getInstance().isConnected())
        if(GpsManager.getInstance() != null) {
            GPSUtilHelper.getInstance(context).setDiffServerInfo(getLastDiffServerInfo());
            GPSUtilHelper.getInstance(context).setOperatorListener(new GPSUtilHelper.IOperatorListener() {
                @Override
                public void onFinished(Object o) {
                    // A Boolean result is ignored and leaves the listener in place. Any other
                    // result is cast to EnumCommResult and the listener then removes itself. On
                    // OK, with the latest network differential setting enabled, the last-used CORS
                    // record is marked as in use with the current time and saved.
                    if(!o.getClass().getName().equals("java.lang.Boolean")) {
                        if (((EnumCommResult) o) == EnumCommResult.OK && SystemSettingManager.getInstance().useLatestNetDifferent()) {
                            CorsTypeZHDInfo zhdinfo= GlobalManager.getPublicDAL().getCorsTypeZHDInfoBll().getLastUse();
                            if(zhdinfo!=null) {
                                zhdinfo.setIsUsing(true);
                                zhdinfo.setUpdateTime(new Date());
                                GlobalManager.getPublicDAL().getCorsTypeZHDInfoBll().update(zhdinfo);
                            }
                        }
                        GPSUtilHelper.getInstance(context).setOperatorListener(null);
                    }
                }
            });
            // Called after the listener is set, so the results of start reach it.
            GpsManager.getInstance().start(context, SystemSettingManager.getInstance().useLatestDataSource(), SystemSettingManager.getInstance().useLatestNetDifferent());
        } else {
            result = false;
        }
        return result;
    }


    /**
     * 获取上次使用的差分服务信息
     * @return 无记录、类型未知或出错时返回null
     */
    public static DiffServerInfo getLastDiffServerInfo(){
        // Stays null unless the last-used record's net type matches one of the two branches.
        DiffServerInfo result =null;
        try{
            CorsTypeZHDInfo zhdinfo= GlobalManager.getPublicDAL().getCorsTypeZHDInfoBll().getLastUse();
            if(zhdinfo!=null){
                // "VRS" builds the server info from user, password and source node; "ZHD" builds
                // it from area id and a numeric group id. A missing record, another net type, or
                // an exception (such as a non-numeric port or a null net type) all yield null.
                if (zhdinfo.getNetType().equals("VRS")) {
                    return new DiffServerInfo(zhdinfo.getAddress(), Integer.parseInt(zhdinfo.getPort()), zhdinfo.getUser(), zhdinfo.getPassword(), zhdinfo.getSrcNode());

                } else if (zhdinfo.getNetType().equals("ZHD")) {
                    return new DiffServerInfo(zhdinfo.getAddress(), Integer.parseInt(zhdinfo.getPort()), zhdinfo.getAreaId(), Integer.parseInt(zhdinfo.getGroupId()));
                }
            }
        }catch (Exception e){
            // 读取失败时返回null
        }
        return result;
    }
}
