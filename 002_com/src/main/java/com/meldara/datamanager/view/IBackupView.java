/*
 * Callbacks a backup screen implements, so backup logic can show progress, read names and report
 * the results of a backup or cache wipe.
 */
package com.meldara.datamanager.view;

import java.util.List;

/**
 * 备份地图界面回调
 *
 */

public interface IBackupView {

    //设置界面加载进度条
    public void showProgress();
    //关闭加载进度条
    public void hideProgress();

    //获取文件名字
    public String getFileName();
    //获取所有图像名字
    public List<String> getLayerNames();


    //备份成功，失败，图层列表只能为空情况
    public void showBackupErrorMsg();
    public void showBackupSuccessMsg();
    public void showBackupNoDataMsg();

    //清除缓存提示
    public void showWipeCacheSuccessMsg();
    public void showWipeCacheErrorMsg();


}
