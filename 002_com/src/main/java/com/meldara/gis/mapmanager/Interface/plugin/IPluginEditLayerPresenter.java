/*
 * Edit layer presenter. It sets the layer to edit from a string ID and returns a boolean result,
 * takes a flag saying whether the edit layer changes, and lists the visible layers.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.mapmanager.Entity.EditLayerItem;

import java.util.ArrayList;

public interface IPluginEditLayerPresenter extends IPluginContract.IPluginPresenter {
    /**
     * 设置编辑图层
     *
     * @param layerID
     */
    boolean setEditLayer(String layerID);

    /**
     * 是否改变编辑图层
     *
     * @param isChange
     */
    void isChangeEditLayer(boolean isChange);

    /**
     * Returns the visible layers as EditLayerItem entries, with no argument to filter them.
     */
    ArrayList<EditLayerItem> getVisibleLayers();
}
