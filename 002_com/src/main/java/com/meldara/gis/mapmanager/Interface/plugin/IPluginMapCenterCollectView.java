/*
 * Map-centre collection view. Besides the base map toolbar toggle and an open dialog call, it
 * exposes an untyped overlay object and the screen centre as an int array, and it plays the
 * collection sound.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginMapCenterCollectView extends IPluginContract.IPluginView{

    /**
     * 显示对话框(对应为停止对话框)
     */
    void showOpenMapCenterDialog();

    /**
     * 设置底图Toolbar是否显示
     * @param isShow
     */
    void setBackgroundInfo(boolean isShow);

    /**
     * 获取关键要素
     */
    Object getMapCenterOverlay();

    /**
     * 根据获取中心坐标
     */
    int[] getScreenCenter();

    /**
     * 播放采集声音
     */
    void playCollectSound();
}
