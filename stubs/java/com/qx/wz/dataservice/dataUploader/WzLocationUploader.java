// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): uploads queued rows to the QianXun server. That
// server is not here, so nothing is sent; the rows stay in the SDK database.
package com.qx.wz.dataservice.dataUploader;

import android.content.Context;

import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.pop.rpc.dto.ServerConfig;

public class WzLocationUploader {
    public WzLocationUploader(Context context, String appKey, String appSecret, long trackId, String deviceId, WzSdkType type) {
    }

    public WzLocationUploader(Context context, String appKey, String appSecret, long trackId, String deviceId, WzSdkType type,
              ServerConfig serverConfig) {
    }

    public void quit() {
    }
}
