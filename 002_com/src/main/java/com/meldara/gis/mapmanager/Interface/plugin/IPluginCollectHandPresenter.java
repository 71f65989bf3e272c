package com.meldara.gis.mapmanager.Interface.plugin;

/**
 * 手动采集
 */
public interface IPluginCollectHandPresenter  extends IPluginContract.IPluginPresenter {

    /**
     * 添加坐标
     * @param northing
     * @param easting
     */
    void addCoordinate(double northing, double easting);
}
