package com.meldara.gis.mapmanager.Interface.plugin;

/**
 * 连续采集
 * */
public interface IPluginCollectActionPresenter extends IPluginContract.IPluginPresenter {

}
