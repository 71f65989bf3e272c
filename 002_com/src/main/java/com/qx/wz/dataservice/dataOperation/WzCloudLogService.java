package com.qx.wz.dataservice.dataOperation;

import android.content.Context;

import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.dataservice.dataUploader.WzCloudLogUploader;
import com.qx.wz.external.fastjson.JSON;
import com.qx.wz.pop.rpc.dto.CloudLog;
import com.qx.wz.pop.rpc.dto.ServerConfig;

import java.util.Date;

/**
 * Description : cloud log service class
 */
public class WzCloudLogService extends BaseDataOperationService {

    private WzCloudLogUploader mWzCloudLogUploader = null;
    private Context mContext;

    private String mAppKey;
    private String mDeviceId;
    private long mTrackId;

    /**
     * Constructor.
     *
     * @param context a context.
     */
    public WzCloudLogService(Context context, String appId, String appSecret, long trackId,String deviceId,WzSdkType type) {
        super(context);
        mContext = context;
        mAppKey = appId;
        mTrackId = trackId;
        mDeviceId = deviceId;
        if(mWzCloudLogUploader == null) {
            mWzCloudLogUploader = new WzCloudLogUploader(mContext, appId, appSecret, trackId,deviceId,type);
        }
    }

    /**
     * Constructor.
     *
     * @param context a context.
     */
    public WzCloudLogService(Context context, String appId, String appSecret, long trackId,String deviceId,WzSdkType type, ServerConfig serverConfig) {
        super(context);
        mContext = context;
        mAppKey = appId;
        mTrackId = trackId;
        mDeviceId = deviceId;
        if(mWzCloudLogUploader == null) {
            mWzCloudLogUploader = new WzCloudLogUploader(mContext, appId, appSecret, trackId, deviceId,type,serverConfig);
        }
    }

    /**
     * insert log to database, stamped with the current time.
     *
     * @param seqNo log type.
     * @param msg log message.
     * @param time not used.
     */
    public void insertCloudLog(String seqNo, String msg, long time) {
        CloudLog cloudLog = new CloudLog(mAppKey,mDeviceId,mTrackId,
                new Date().getTime(), seqNo, 1, msg, null);
        String cloudLogJson = JSON.toJSONString(cloudLog);
        mWzDBHelper.insertCloudLog(cloudLogJson);
    }

    /**
     * insert log to database, stamped with the given date.
     *
     * @param seqNo log type.
     * @param msg   log message.
     * @param time  not used.
     * @param date  log time.
     */
    public void insertCloudLogWithTime(String seqNo, String msg, long time,Date date) {
        CloudLog cloudLog = new CloudLog(mAppKey, mDeviceId, mTrackId,
                date.getTime(), seqNo, 1, msg, null);
        String cloudLogJson = JSON.toJSONString(cloudLog);
        mWzDBHelper.insertCloudLog(cloudLogJson);
    }

    /**
     * quit normally.
     */
    @Override
    public void quit() {
        if (mWzCloudLogUploader != null) {
            mWzCloudLogUploader.quit();
        }
    }
}
