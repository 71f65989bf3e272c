/*
 * PPK shortcut view that toggles the base map toolbar and opens the PPK collection activity.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginShortcutPPKView extends IPluginContract.IPluginView {
    /**
     * 设置底图Toolbar是否显示
     * @param isShow
     */
    void setBackgroundInfo(boolean isShow);

    /**
     * 开始PPK
     */
    void startPPKCollectActivity();
}
