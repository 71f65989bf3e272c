package com.meldara.gis.mapmanager.Interface.plugin;

/**
 * 居中
 */
public interface IPluginCenterView extends IPluginContract.IPluginView {
    /**
     * 执行居中
     */
    void showCenter(double x, double y);
}
