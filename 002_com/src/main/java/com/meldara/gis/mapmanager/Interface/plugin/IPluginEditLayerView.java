/*
 * Edit layer view whose one call shows the list of layers.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginEditLayerView extends IPluginContract.IPluginView {
    /**
     * 显示图层列表
     */
    void showLayers();
}
