/*
 * Notifies the listener, with no arguments, after the map's data has been saved.
 */
package com.meldara.gis.mapmanager.Interface.map;

/**
 * 保存数据回调
 *
 */
public interface ISaveDataOnExitCallBack {

    void onAfterSaved();
}
