package com.meldara.trackmanager.model.export;

/**
 * Called first with progress 0, then with the count of features handled.
 */
public interface IConvertProgressListener {
    /**
     * @param name        文件名
     * @param progress    当前进度
     * @param totalNumber 总量
     */
    void onProgressUpdate(String name, int progress, int totalNumber);
}
