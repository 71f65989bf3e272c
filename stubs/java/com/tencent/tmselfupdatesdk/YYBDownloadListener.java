// Stand-in for the Tencent app-store self-update SDK (not served; a host that is not rebuilt): app-store client download callbacks.
package com.tencent.tmselfupdatesdk;

public interface YYBDownloadListener {
    void onDownloadYYBStateChanged(String packageName, int state, int errorCode, String message);

    void onDownloadYYBProgressChanged(String packageName, long receiveDataLen, long totalDataLen);

    void onCheckDownloadYYBState(String packageName, int state, long receiveDataLen, long totalDataLen);
}
