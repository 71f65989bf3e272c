/*
 * Host contract that gives fragments the activity's DirectoryManager.
 */
package com.meldara.trackmanager.model.view;

import com.meldara.utils.file.DirectoryManager;

public interface ITrackActivityCallBack {
    /**
     * 获取文件目录管理器
     */
    DirectoryManager getDirectoryManager();
}
