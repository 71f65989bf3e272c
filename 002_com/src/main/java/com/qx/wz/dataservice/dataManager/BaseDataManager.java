package com.qx.wz.dataservice.dataManager;

/**
 * Description : data manager interface class
 */
public interface BaseDataManager {

    // save cloud log data
    void saveCloudLog(String seqNo, String msg, long time);

    // save network flow data
    void saveNetworkFlow(String deviceId, String protocol, long byteNum, String state);

    // close data manager
    void closeDataManager();
}
