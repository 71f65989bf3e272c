/*
 * Smooth collection view that opens the smooth collection activity for a GeoType and sets whether
 * the base map toolbar is shown.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.mapmanager.Entity.GeoType;

public interface IPluginCollectSmoothView extends IPluginContract.IPluginView {

    /**
     * 开始流畅采集
     */
    void startSmoothCollectActivity(GeoType type);

    /**
     * 设置底图Toolbar是否显示
     * @param isShow
     */
    void setBackgroundInfo(boolean isShow);
}
