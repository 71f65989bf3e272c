// Stand-in for the Tencent app-store self-update SDK (not served; a host that is not rebuilt): update-check and app-download callbacks.
package com.tencent.tmselfupdatesdk;

import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

public interface ITMSelfUpdateListener {
    void onUpdateInfoReceived(TMSelfUpdateUpdateInfo updateInfo);

    void onDownloadAppStateChanged(int state, int errorCode, String errorMsg);

    void onDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);
}
