/*
 * Keeps one shared manager that holds a cloud log service and a network flow service. Both are
 * built once in the constructor from the same app key, device id and track id. A static
 * synchronized getter creates the manager on its first call and returns it afterwards, whatever
 * arguments are passed. Cloud log saves go to the cloud log service, and closeDataManager quits
 * both services.
 */
package com.qx.wz.dataservice.dataManager;

import android.content.Context;

import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.dataservice.dataOperation.WzCloudLogService;
import com.qx.wz.dataservice.dataOperation.WzNetworkFlowService;

/**
 * Description : general data manager class
 */
public class GeneralDataManager implements BaseDataManager {

    private static GeneralDataManager mGeneralDataManager = null;

    private String mAppKey;
    private String mDeviceId;
    private Long mTrackId;
    private Context mContext;

    private WzNetworkFlowService mWzNetworkFlowService;
    private WzCloudLogService mWzCloudLogService;

    /**
     * trackId is unboxed into the services' long parameter, so a null value throws
     * NullPointerException. The network flow service is created before the cloud log service.
     */
    private GeneralDataManager(Context context, String appKey, String appSecret, String deviceId,
                                  Long trackId, WzSdkType wzSdkType) {
        mContext = context;
        mAppKey = appKey;
        mDeviceId = deviceId;
        mTrackId = trackId;
        initWzNetworkFlowService(context, appKey, appSecret, deviceId, trackId, wzSdkType);
        initWzCloudLogService(context, appKey, appSecret, deviceId, trackId, wzSdkType);
    }

    public static synchronized GeneralDataManager getGeneralDataManager(Context context,
                                                                        String appKey,
                                                                        String appSecret,
                                                                        String deviceId,
                                                                        Long trackId,
                                                                        WzSdkType wzSdkType) {
        // Later calls get the existing instance and their arguments are ignored.
        if (mGeneralDataManager == null) {
            mGeneralDataManager = new GeneralDataManager(context, appKey, appSecret, deviceId,
                    trackId, wzSdkType);
        }
        return mGeneralDataManager;
    }

    private WzCloudLogService initWzCloudLogService(Context context,
                                                    String appKey,
                                                    String appSecret,
                                                    String deviceId,
                                                    Long trackId,
                                                    WzSdkType wzSdkType){
        // The null check keeps an existing service. The constructor ignores the returned value and
        // relies on the field assignment.
        if (mWzCloudLogService == null) {
            mWzCloudLogService = new WzCloudLogService(context,appKey,appSecret,trackId,deviceId,wzSdkType);
        }
        return mWzCloudLogService;
    }

    private WzNetworkFlowService initWzNetworkFlowService(Context context,
                                                          String appKey,
                                                          String appSecret,
                                                          String deviceId,
                                                          Long trackId,
                                                          WzSdkType wzSdkType) {
        if (mWzNetworkFlowService == null) {
            mWzNetworkFlowService = new WzNetworkFlowService(context, appKey, appSecret, trackId, deviceId, wzSdkType);
        }
        return mWzNetworkFlowService;
    }

    @Override
    public void closeDataManager() {
        mWzCloudLogService.quit();
        mWzNetworkFlowService.quit();
    }

    @Override
    public void saveCloudLog(String seqNo, String msg, long time) {
        mWzCloudLogService.insertCloudLog(seqNo, msg, time);
    }

    @Override
    public void saveNetworkFlow(String protoName, String protoVer, long bytesNum, String dataType) {

    }
}
