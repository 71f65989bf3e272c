/*
 * Requests for backing up layer data to a path and for wiping cached data.
 */
package com.meldara.datamanager.presenter;

import java.util.List;

public interface IBackupPresenter {
    /**
     * 备份图层数据
     */
    void backupData(String path, List<String> layerName);

    /**
     * 清除缓存
     */
    void wipeCache(String path);
}
