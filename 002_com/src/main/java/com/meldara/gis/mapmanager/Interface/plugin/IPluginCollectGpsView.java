/*
 * GPS collection view with calls that show the GPS screen and save a point.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginCollectGpsView extends IPluginContract.IPluginView {
    /**
     * 显示GPS采集界面
     */
    void showGPS();

    /**
     * 保存点
     */
    void performClickSave();
}
