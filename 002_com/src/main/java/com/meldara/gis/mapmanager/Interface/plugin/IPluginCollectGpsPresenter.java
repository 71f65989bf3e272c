package com.meldara.gis.mapmanager.Interface.plugin;

/**
 * GPS采集
 */
public interface IPluginCollectGpsPresenter  extends IPluginContract.IPluginPresenter {

}
