/*
 * NTRIP shortcut view that toggles the base map toolbar and opens the CORS manager activity.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginShortcutNtripView extends IPluginContract.IPluginView {
    /**
     * 设置底图Toolbar是否显示
     * @param isShow
     */
    void setBackgroundInfo(boolean isShow);

    /**
     * 开始模块化设置
     */
    void startCorsManagerActivity();
}
