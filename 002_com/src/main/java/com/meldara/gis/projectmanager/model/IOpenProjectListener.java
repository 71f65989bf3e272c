package com.meldara.gis.projectmanager.model;

/**
 * Check for -1 before treating a progress value as a percentage.
 */
public interface IOpenProjectListener {
    /**
     * 打开工程进度回调接口
     * @param progress (-1为打开工程失败，0-100为打开工程百分比)
     */
    void onResult(int progress);
}
