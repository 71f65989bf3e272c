/*
 * Shortcut view whose one added call sets whether the base map toolbar is shown.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginShortcutDtlView extends IPluginContract.IPluginView {
    /**
     * 设置底图Toolbar是否显示
     * @param isShow
     */
    void setBackgroundInfo(boolean isShow);
}
