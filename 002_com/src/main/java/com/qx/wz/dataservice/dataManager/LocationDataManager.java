/*
 * Keeps one shared manager that owns a network flow, a cloud log and a location service, and
 * forwards each save call to the matching service. The static synchronized getter constructs it on
 * first use and returns it unchanged on every later call. The constructor creates all three
 * services up front, so each save method calls its service without a null check. closeDataManager
 * quits the three services in the order they were created.
 */
package com.qx.wz.dataservice.dataManager;

import android.content.Context;

import com.cyrenex.android.common.beans.WzOutLocation;
import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.dataservice.dataOperation.WzCloudLogService;
import com.qx.wz.dataservice.dataOperation.WzLocationService;
import com.qx.wz.dataservice.dataOperation.WzNetworkFlowService;

/**
 * Description : location data manager class
 */
public class LocationDataManager implements BaseDataManager {

    private static LocationDataManager mLocationDataManager = null;

    private String mAppKey;
    private Context mContext;

    private WzNetworkFlowService mWzNetworkFlowService;
    private WzCloudLogService mWzCloudLogService;
    private WzLocationService mWzLocationService;

    /**
     * Services are built in the order network flow, cloud log, location, all with the same
     * credentials. A null trackId fails when it is unboxed into the services' long parameter.
     */
    private LocationDataManager(Context context, String appKey, String appSecret, String deviceId,
                                  Long trackId, WzSdkType wzSdkType) {
        mContext = context;
        mAppKey = appKey;
        initWzNetworkFlowService(context, appKey, appSecret, deviceId, trackId,
                wzSdkType);
        initWzCloudLogService(context, appKey, appSecret, deviceId, trackId,
                wzSdkType);
        initWzLocationService(context, appKey, appSecret, deviceId, trackId,
                wzSdkType);
    }


    public static synchronized LocationDataManager getLocationDataManager(Context context,
                                                                        String appKey,
                                                                        String appSecret,
                                                                        String deviceId,
                                                                        Long trackId,
                                                                        WzSdkType wzSdkType) {
        // An existing instance is returned without looking at the new arguments.
        if (mLocationDataManager == null) {
            mLocationDataManager = new LocationDataManager(context, appKey, appSecret, deviceId, trackId,
                    wzSdkType);
        }
        return mLocationDataManager;
    }

    private WzCloudLogService initWzCloudLogService(Context context,
                                                    String appKey,
                                                    String appSecret,
                                                    String deviceId,
                                                    Long trackId,
                                                    WzSdkType wzSdkType) {
        // The guards in the three init methods keep a service that is already set. The constructor
        // ignores the returned value and relies on the field.
        if (mWzCloudLogService == null) {
            mWzCloudLogService = new WzCloudLogService(context, appKey, appSecret, trackId, deviceId,
                    wzSdkType);
        }
        return mWzCloudLogService;
    }

    private WzLocationService initWzLocationService(Context context,
                                                    String appKey,
                                                    String appSecret,
                                                    String deviceId,
                                                    Long trackId,
                                                    WzSdkType wzSdkType) {
        if (mWzLocationService == null) {
            mWzLocationService = new WzLocationService(context, appKey, appSecret, trackId, deviceId,
                    wzSdkType);
        }
        return mWzLocationService;
    }

    private WzNetworkFlowService initWzNetworkFlowService(Context context,
                                                          String appKey,
                                                          String appSecret,
                                                          String deviceId,
                                                          Long trackId,
                                                          WzSdkType wzSdkType) {
        if (mWzNetworkFlowService == null) {
            mWzNetworkFlowService = new WzNetworkFlowService(context, appKey, appSecret, trackId, deviceId,
                    wzSdkType);
        }
        return mWzNetworkFlowService;
    }

    @Override
    public void closeDataManager() {
        // Quits in the order of creation. The static instance stays set afterwards, so the getter
        // keeps returning this manager.
        mWzNetworkFlowService.quit();
        mWzCloudLogService.quit();
        mWzLocationService.quit();
    }

    @Override
    public void saveCloudLog(String seqNo, String msg, long time) {
        mWzCloudLogService.insertCloudLog(seqNo, msg, time);
    }

    public void saveLocation(WzOutLocation wzOutLocation) {
        // The location is turned into a stored record inside WzLocationService. A location with no
        // extra map is not stored.
        mWzLocationService.insertLocation(wzOutLocation);
    }
    /**
     * The four arguments are forwarded in order. The service adds its app key and track id before
     * writing.
     */
    @Override
    public void saveNetworkFlow(String protoName, String protoVer, long bytesNum, String dataType) {
        mWzNetworkFlowService.insertNetworkFlow(protoName, protoVer, bytesNum, dataType);
    }
}
