// Stand-in for the device-id SDK (com.utsdk / com.ut.device; not served, a host that is not rebuilt): app ids are issued by a server that is not here, so no aid is ever issued: getAid
// gives null and getAidAsync reports AID_FAILED.
package com.utsdk.core.aid;

import android.content.Context;

import com.ut.device.AidCallback;

public class AidManager {
    public static final int AID_FAILED = -1;
    private static AidManager sInstance;

    public static synchronized AidManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AidManager();
        }
        return sInstance;
    }

    public String getAid(String appName, String token, String utdid) {
        return null;
    }

    public void getAidAsync(String appName, String token, String utdid, AidCallback callback) {
        if (callback != null) {
            callback.onAidEventChanged(AID_FAILED, null);
        }
    }
}
