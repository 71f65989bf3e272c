/*
 * Records network traffic amounts in the database and owns a WzNetworkFlowUploader. Rows come
 * either from direct insertNetworkFlow calls or from PopEventBus events. Each instance registers
 * itself on the default bus in its constructor and unregisters in quit.
 */
package com.qx.wz.dataservice.dataOperation;

import android.content.Context;

import com.cyrenex.android.common.beans.WzSdkType;
import com.cyrenex.android.common.eventbus.MessageEvent;
import com.cyrenex.android.common.eventbus.PopEventBus;
import com.qx.wz.dataservice.dataUploader.WzNetworkFlowUploader;
import com.qx.wz.external.eventbus.Subscribe;
import com.qx.wz.pop.rpc.dto.ServerConfig;

/**
 * Description : network flow service class
 */
public class WzNetworkFlowService extends BaseDataOperationService {
    private static final String TAG="WzNetworkFlowService";
    private Context mContext;

    private String mAppKey;
    private String deviceId;
    private long mTrackId;
    private WzNetworkFlowUploader mWzNetworkFlowUploader;

    /**
     * Constructor.
     *
     * @param context a context.
     */
    public WzNetworkFlowService(Context context, String appKey, String ak, long trackId,String id,WzSdkType wzSdkType) {
        super(context);
        mContext = context;
        mAppKey = appKey;
        mTrackId = trackId;
        deviceId = id;
        // Registering here means the instance receives events from the moment it is constructed.
        // quit must be called to unregister it.
        PopEventBus.getDefault().register(this);
        if (mWzNetworkFlowUploader == null) {
            mWzNetworkFlowUploader = new WzNetworkFlowUploader(mContext, appKey, ak, mTrackId, id,wzSdkType);
        }
    }

    /**
     * Constructor.
     *
     * @param context      a context.
     * @param serverConfig serverConfig.
     */
    public WzNetworkFlowService(Context context, String appKey, String ak, long trackId,String id,WzSdkType wzSdkType,ServerConfig serverConfig) {
        super(context);
        mContext = context;
        mAppKey = appKey;
        mTrackId = trackId;
        deviceId = id;
        PopEventBus.getDefault().register(this);
        // The ServerConfig is handed only to the uploader; database writes are the same for both
        // constructors.
        if (mWzNetworkFlowUploader == null) {
            mWzNetworkFlowUploader = new WzNetworkFlowUploader(mContext, appKey, ak, mTrackId, id, wzSdkType,serverConfig);
        }
    }
    /**
     * insert network flow data to database.
     *
     * @param protoName first value stored with the record (the device id when fed from events).
     * @param protoVer  network protoVer.
     * @param bytesNum  network bytesNum.
     * @param dataType  network dataType.
     */
    public void insertNetworkFlow(String protoName, String protoVer, long bytesNum, String dataType) {
        // Places the caller's four values around this service's app key and track id, in the order
        // the helper expects.
        mWzDBHelper.insertNetworkFlow(mAppKey, protoName, mTrackId, protoVer, bytesNum, dataType);
    }
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Only type 11 events are stored. The service's device id fills the first slot, the
        // message the second, and the extra value, turned into text and parsed, gives the byte
        // count. An extra of 512 becomes "512" and then 512L. A null or non-numeric extra makes
        // Long.valueOf throw NumberFormatException.
        if (messageEvent.getType() == 11) {
            insertNetworkFlow(deviceId, messageEvent.getMessage(), Long.valueOf("" + messageEvent.getExtra()), "");
        }
    }
    @Override
    public void quit() {
        // Unregistering sits inside the uploader null check. Both constructors set the uploader,
        // so it runs for any constructed instance.
        if (mWzNetworkFlowUploader != null) {
            mWzNetworkFlowUploader.quit();
            PopEventBus.getDefault().unregister(this);
        }
    }
}
