package com.meldara.gis.mapmanager.Interface.plugin;

/**
 * 自动采集
 */
public interface IPluginCollectAutoView extends IPluginContract.IPluginView {

    /**
     * 开始自动采集
     */
    void showStart();

    /**
     * 停止自动采集
     */
    void showStop();
}
