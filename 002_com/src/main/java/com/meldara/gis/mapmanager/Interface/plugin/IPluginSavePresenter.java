package com.meldara.gis.mapmanager.Interface.plugin;

/**
 * 一键采集保存
 * */
public interface IPluginSavePresenter extends IPluginContract.IPluginPresenter {

}
