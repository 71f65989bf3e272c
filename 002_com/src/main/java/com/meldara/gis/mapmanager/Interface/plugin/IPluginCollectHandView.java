/*
 * Manual collection view: showStartHandCollect takes the GeoType to collect, and
 * showStopHandCollect takes no arguments.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.mapmanager.Entity.GeoType;

public interface IPluginCollectHandView extends IPluginContract.IPluginView {

    /**
     * 开始手动采集
     */
    void showStartHandCollect(GeoType type);

    /**
     * 停止手动采集
     */
    void showStopHandCollect();
}
