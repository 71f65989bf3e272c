// Stand-in for the Tencent app-store self-update SDK (not served; a host that is not rebuilt): there is no app store here, so every update check answers "no update" and nothing is
// downloaded or installed.
package com.tencent.tmselfupdatesdk;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

public class TMSelfUpdateManager {
    /** checkYYBInstallState: the app-store client is not installed. */
    public static final int YYB_NOT_INSTALLED = 1;

    private static TMSelfUpdateManager sInstance;
    private ITMSelfUpdateListener mListener;

    public static synchronized TMSelfUpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new TMSelfUpdateManager();
        }
        return sInstance;
    }

    public void init(Context context, String channelId, ITMSelfUpdateListener listener,
                     YYBDownloadListener yybListener, Bundle extra) {
        mListener = listener;
    }

    public void checkSelfUpdate() {
        if (mListener != null) {
            mListener.onUpdateInfoReceived(new TMSelfUpdateUpdateInfo(
                    TMSelfUpdateUpdateInfo.STATUS_CHECKUPDATE_NO_UPDATE, 0, null, null));
        }
    }

    public int checkYYBInstallState() {
        return YYB_NOT_INSTALLED;
    }

    public void startPreDownloadYYB(boolean wifiOnly) {
    }

    public void startSelfUpdate(boolean useYYB) {
    }

    public void onActivityResume() {
    }

    public void destroy() {
        mListener = null;
    }
}
