package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.mapmanager.Entity.GeoType;

/**
 * 捕捉采集
 */
public interface IPluginCollectCatchView extends IPluginContract.IPluginView {

    /**
     * 开始捕捉采集
     */
    void showStart(GeoType type);

    /**
     * 停止捕捉采集
     */
    void showStop();

}
