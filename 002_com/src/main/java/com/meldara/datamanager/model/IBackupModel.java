package com.meldara.datamanager.model;

import com.meldara.datamanager.presenter.OnBackupCallBack;

import java.util.List;

/**
 * 数据备份接口
 */
public interface IBackupModel {
    /**
     * 备份数据
     * @param destDir 目标路径
     * @param sourceDirs 压缩路径
     * @param zipName 压缩名称
     * @param callBack 回调接口
     */
    void backupData(String destDir, List<String> sourceDirs, String zipName, OnBackupCallBack callBack);

    /**
     * 清空数据
     * @param desDir 路径
     * @param callBack 回调接口
     */
    void wipeCache(String desDir, OnBackupCallBack callBack);
}
