/*
 * Holds one shared set of data services (network flow, cloud log and, when no server config is
 * given, location) and routes each save call to one of them. A static synchronized getter builds
 * the instance on its first call and afterwards returns it unchanged. The constructor creates the
 * services once. It picks the config-aware constructors when a ServerConfig is supplied.
 * closeDataManager quits the services and clears the shared instance, so the next getter call
 * builds a new one.
 */
package com.qx.wz.dataservice.dataManager;

import android.content.Context;

import com.cyrenex.android.common.beans.WzOutLocation;
import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.dataservice.dataOperation.WzCloudLogService;
import com.qx.wz.dataservice.dataOperation.WzLocationService;
import com.qx.wz.dataservice.dataOperation.WzNetworkFlowService;
import com.qx.wz.pop.rpc.dto.ServerConfig;

import java.util.Date;

public class ChipDiffDataManager implements BaseDataManager {

    /**
     * Shared instance. It is read and written only under the ChipDiffDataManager class lock, by
     * the static synchronized getters and by the block in closeDataManager.
     */
    private static ChipDiffDataManager mChipDiffDataManager = null;

    private String mAppKey;
    private Context mContext;

    private WzNetworkFlowService mWzNetworkFlowService;
    private WzCloudLogService mWzCloudLogService;
    private WzLocationService mWzLocationService;

    /**
     * Services are created in the order network flow, cloud log, location. Each init method stores
     * its service in a field, so the return values can be ignored. trackId is unboxed into the
     * services' long parameter, so a null trackId throws NullPointerException.
     */
    private ChipDiffDataManager(Context context, String appKey, String appSecret, String deviceId,
                                  Long trackId, WzSdkType wzSdkType,ServerConfig config) {
        mContext = context;
        mAppKey = appKey;
        initWzNetworkFlowService(context, appKey, appSecret, deviceId, trackId,
                wzSdkType,config);
        initWzCloudLogService(context, appKey, appSecret, deviceId, trackId,
                wzSdkType,config);
        initWzLocationService(context, appKey, appSecret, deviceId, trackId,
                wzSdkType,config);
    }

    /**
     * Same as the seven-argument getter with a null config: the default service constructors are
     * used and a location service is created.
     */
    public static synchronized ChipDiffDataManager getChipDiffDataManager(Context context,
                                                                        String appKey,
                                                                        String appSecret,
                                                                        String deviceId,
                                                                        Long trackId,
                                                                        WzSdkType wzSdkType) {
        // Arguments only count on the first call, or on the first call after close. If an instance
        // exists it is returned as is, even when appKey or deviceId differ.
        if (mChipDiffDataManager == null) {
            mChipDiffDataManager = new ChipDiffDataManager(context, appKey, appSecret, deviceId, trackId,
                    wzSdkType,null);
        }
        return mChipDiffDataManager;
    }

    /**
     * A non-null config is passed to the network flow and cloud log services, and no location
     * service is created, so saveLocation does nothing for that instance.
     */
    public static synchronized ChipDiffDataManager getChipDiffDataManager(Context context,
                                                                        String appKey,
                                                                        String appSecret,
                                                                        String deviceId,
                                                                        Long trackId,
                                                                        WzSdkType wzSdkType,ServerConfig config) {
        if (mChipDiffDataManager == null) {
            mChipDiffDataManager = new ChipDiffDataManager(context, appKey, appSecret, deviceId, trackId,
                    wzSdkType,config);
        }
        return mChipDiffDataManager;
    }

    /**
     * A null config picks the six-argument constructor; any other config is forwarded. The null
     * check keeps a service that already exists.
     */
    private WzCloudLogService initWzCloudLogService(Context context,
                                                    String appKey,
                                                    String appSecret,
                                                    String deviceId,
                                                    Long trackId,
                                                    WzSdkType wzSdkType
                                                    ,ServerConfig config){
        if (mWzCloudLogService == null) {
            if (config==null){
                mWzCloudLogService = new WzCloudLogService(context,appKey,appSecret,trackId,deviceId,wzSdkType);
            }else{
                mWzCloudLogService = new WzCloudLogService(context,appKey,appSecret,trackId,deviceId,wzSdkType,config);
            }
        }
        return mWzCloudLogService;
    }

    // the location service is only created when no server config is given
    private WzLocationService initWzLocationService(Context context,
                                                    String appKey,
                                                    String appSecret,
                                                    String deviceId,
                                                    Long trackId,
                                                    WzSdkType wzSdkType
                                                    ,ServerConfig config){
        // With a non-null config this field stays null, which closeDataManager and saveLocation
        // both check for.
        if (mWzLocationService == null) {
            if (config==null){
                mWzLocationService = new WzLocationService(context,appKey,appSecret,trackId,deviceId,wzSdkType);
            }
        }
        return mWzLocationService;
    }
    private WzNetworkFlowService initWzNetworkFlowService(Context context,
                                                          String appKey,
                                                          String appSecret,
                                                          String deviceId,
                                                          Long trackId,
                                                          WzSdkType wzSdkType,ServerConfig config) {
        if (mWzNetworkFlowService == null) {
            if (config==null){
                mWzNetworkFlowService = new WzNetworkFlowService(context, appKey, appSecret, trackId, deviceId, wzSdkType);
            }else{
                mWzNetworkFlowService = new WzNetworkFlowService(context, appKey, appSecret, trackId, deviceId, wzSdkType,config);
            }
        }
        return mWzNetworkFlowService;
    }

    @Override
    public void closeDataManager() {
        // Quits network flow, then cloud log, then location. The location service can be null when
        // the manager was built with a config.
        mWzNetworkFlowService.quit();
        mWzCloudLogService.quit();
        if (mWzLocationService != null) {
            mWzLocationService.quit();
        }
        // Uses the same lock as the static synchronized getters, so clearing cannot interleave
        // with a getter creating or returning the instance.
        synchronized (ChipDiffDataManager.class) {
            // Clears the shared slot only if it still points to this object, so closing a replaced
            // instance does not drop the newer one.
            if (mChipDiffDataManager == this) {
                mChipDiffDataManager = null;
            }
        }
    }

    @Override
    public void saveCloudLog(String seqNo, String msg, long time) {
        mWzCloudLogService.insertCloudLog(seqNo, msg, time);
    }

    /**
     * Stamps the record with date instead of the current time. date must not be null, since
     * getTime is called on it.
     */
    public void saveCloudLog(String seqNo, String msg, long time,Date date) {
        mWzCloudLogService.insertCloudLogWithTime(seqNo, msg, time,date);
    }
    /**
     * Drops the location without error when no location service exists, which happens when a
     * ServerConfig was given.
     */
    public void saveLocation(WzOutLocation wzOutLocation) {
        if (mWzLocationService != null) {
            mWzLocationService.insertLocation(wzOutLocation);
        }
    }
    @Override
    public void saveNetworkFlow(String protoName, String protoVer, long bytesNum, String dataType) {
        mWzNetworkFlowService.insertNetworkFlow(protoName, protoVer, bytesNum, dataType);
    }
}
