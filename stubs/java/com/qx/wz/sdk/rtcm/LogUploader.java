// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): uploads warnings to the QianXun log server. That server is not here, so they are only
// written to the SDK log.
package com.qx.wz.sdk.rtcm;

import android.content.Context;

import com.cyrenex.android.common.util.Ulog;

public class LogUploader {
    private long mNtripUserId;

    public LogUploader(int type, String appKey, String appSecret, Context context) {
    }

    public void setNtripUserId(long ntripUserId) {
        mNtripUserId = ntripUserId;
    }

    public void upload(String deviceId, String tag, String message, String extra, String sdkType) {
        Ulog.w("LogUploader", tag + " " + deviceId + " " + sdkType + ": " + message);
    }
}
