/*
 * Measurement view with one call that starts map measurement and one that ends it.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginMeasureView  extends IPluginContract.IPluginView{

    /**
     * 开始测量
     */
    void startMapMeasure();

    /**
     * 结束测量
     */
    void stopMapMeasure();
}
