/*
 * Collection view that shows a type selection dialog built from an ArrayList of MapCollectPlugin
 * entries, plus a separate stopDialog call.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.mapmanager.Entity.MapCollectPlugin;

import java.util.ArrayList;

public interface IPluginCollectView extends IPluginContract.IPluginView {

    /**
     * 显示采集类型选择对话框
     */
    void showSelectCollectTypeDialog(ArrayList<MapCollectPlugin> mapCollectPlugins);

    /**
     * 停止对话框
     */
    void stopDialog();

}
