/*
 * Offset picking view that toggles the base map toolbar and starts the offset editing activity
 * with an OffsetData value.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.mapmanager.Entity.OffsetData;

public interface IPluginPickOffsetView extends IPluginContract.IPluginView {
    /**
     * 设置底图Toolbar是否显示
     * @param isShow
     */
    void setBackgroundInfo(boolean isShow);

    /**
     * 开始编辑偏移
     */
    void startPickOffsetActivity(OffsetData offsetData);
}
