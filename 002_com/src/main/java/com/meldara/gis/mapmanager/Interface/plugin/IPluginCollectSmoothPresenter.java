package com.meldara.gis.mapmanager.Interface.plugin;

/**
 * 流畅采集
 * */
public interface IPluginCollectSmoothPresenter extends IPluginContract.IPluginPresenter {

}
